/*
 * Builds one piece of text from an ordered list of segments, each with its own color and an
 * optional click listener, and renders it into a TextView. The add methods append beans and return
 * the parser so calls can be chained. Each render joins all bean texts and then walks the beans
 * again with a running offset to put spans over each one's range. Clicks go through
 * MyClickableSpan, which calls both the bean's listener and the parser-wide selectListener with
 * the bean's list position.
 */
package com.evtanix.hexinuilib.component.text;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.hexinlistview.CustomMovementMethod;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TextParser {

	public class MyClickableSpan extends ClickableSpan {

		private int index;

		/**
		 * The index is the bean's position in the list at render time, not its index field.
		 */
		public MyClickableSpan(View.OnClickListener l, int index) {
			super();
			this.listener = l;
			this.index = index;
		}

		private View.OnClickListener listener;

		@Override
		public void onClick(View widget) {
			// Nothing runs unless setOnClickSelectListener has also been called.
			if (listener != null && selectListener != null) {
				listener.onClick(widget);
				selectListener.callback(index);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {

		}
	}

	public class TextBean {
		public String text;
		public int color;
		public View.OnClickListener clickListener;
		public Map<String, String> action;
		public String actionType;
		public int index;
		public int size;
	}

	public interface OnClickSelectListener {
		public void callback(int index);
	}

	/**
	 * The order of the beans is the order of the rendered text.
	 */
	public List<TextBean> beans = new LinkedList<TextBean>();

	public OnClickSelectListener selectListener = null;

	public TextParser addText(String t, int size,int color) {
		// A null segment is skipped but the chain goes on, so a null does not break a chained
		// build.
		if (t == null) {
			return this;
		}
		TextBean bean = new TextBean();
		bean.text = t;
		bean.size = size;
		bean.color = color;
		beans.add(bean);
		return this;
	}

	public TextParser addClickableText(String t, int size, int color, int pos, View.OnClickListener l) {
		if (t == null) {
			return this;
		}
		TextBean bean = new TextBean();
		bean.text = t;
		bean.size = size;
		bean.color = color;
		bean.index = pos;
		bean.clickListener = l;
		beans.add(bean);
		return this;
	}
	public TextParser addActionText(String t, int size, int color, String at, Map<String,String> action, View.OnClickListener l) {
		if (t == null) {
			return this;
		}
		TextBean bean = new TextBean();
		bean.text = t;
		bean.size = size;
		bean.color = color;
		bean.action = action;
		bean.actionType = at;
		bean.clickListener = l;
		beans.add(bean);
		return this;
	}

	public void clear() {
		beans.clear();
	}

	public void renderClickable(TextView textView) {
		StringBuilder str = new StringBuilder();
		for (TextBean bean : beans) {
			str.append(bean.text);
		}
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
		int pos = 0;
		for (int i = 0; i < beans.size(); i++) {
			TextBean bean = beans.get(i);
			if (bean.clickListener != null) {
				// For beans "ab" then "cde", the second bean's spans cover 2 to 5.
				// EXCLUSIVE_INCLUSIVE lets text typed at a span's end join that span.
				spannableBuilder.setSpan(new MyClickableSpan(bean.clickListener, i), pos, pos + bean.text.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			spannableBuilder.setSpan(new ForegroundColorSpan(bean.color), pos, pos + bean.text.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			pos += bean.text.length();
		}
		// A movement method is needed for ClickableSpan taps to reach onClick.
		textView.setMovementMethod(CustomMovementMethod.getInstance());
		textView.setText(spannableBuilder);
	}

	/**
	 * Matches on the index field, which only addClickableText sets. Beans from the other add
	 * methods keep 0, so they also match removeAt(0); only the first match is removed.
	 */
	public void removeAt(int index) {
		for (int i = 0; i < beans.size(); i++) {
			if (index == beans.get(i).index) {
				beans.remove(i);
				break;
			}
		}
	}

	public void setOnClickSelectListener(OnClickSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * Uses the same joined text but makes every segment gray and adds no click spans, so taps do
	 * nothing.
	 */
	public void renderGrayed(TextView textView) {
		StringBuilder str = new StringBuilder();
		for (TextBean bean : beans) {
			str.append(bean.text);
		}
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
		int pos = 0;
		for (int i = 0; i < beans.size(); i++) {
			TextBean bean = beans.get(i);
			spannableBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), pos, pos + bean.text.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			pos += bean.text.length();
		}
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableBuilder);
	}
}
