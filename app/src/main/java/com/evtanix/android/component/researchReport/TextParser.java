/*
 * Builds styled, partly clickable text for a TextView from ordered text segments. Each add method
 * appends one TextBean for a non-null string and returns this, so calls can be chained.
 * findIndexByText and removeAt look segments up by their stored index. applyTo joins all segments
 * in list order into one spannable string and adds color and click spans to it. Each public method
 * first offers the call to the Robust PatchProxy redirect, and returns that result instead when
 * the redirect reports it handled the call.
 */
package com.evtanix.android.component.researchReport;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TextParser {
    /**
     * Robust hot-patch redirect shared by every instance. When it is null or does not support a
     * method, PatchProxy lets the normal body run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Segments in display order. applyTo uses a segment's place in this list for both its
     * character range and the position sent to the department callback.
     */
    public List<TextBean> textBeans = new LinkedList<>();
    public OnClickDepartmentSelectListener onClickDepartmentSelectListener = null;

    public interface OnClickDepartmentSelectListener {
        /**
         * Receives the segment's list position at the time applyTo ran, not the index passed to
         * addClickableText.
         */
        void callback(int i);
    }

    /**
     * Segments added with addText or addActionText keep the default index 0, so they can match
     * findIndexByText and removeAt(0).
     */
    public class TextBean {
        public Map<String, String> action;
        public String actionType;
        public View.OnClickListener clickListener;
        public int color;
        public int index;
        public int size;
        public String text;

        public TextBean() {
        }
    }

    public class MyClickableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View.OnClickListener clickListener;
        /**
         * The list position recorded by applyTo, forwarded to
         * OnClickDepartmentSelectListener.callback.
         */
        private int index;

        public MyClickableSpan(View.OnClickListener onClickListener, int i) {
            this.clickListener = onClickListener;
            this.index = i;
        }

        /**
         * An empty body replaces ClickableSpan's default link styling, which recolors and
         * underlines the text. The segment keeps the color from its ForegroundColorSpan and gets
         * no underline.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29475, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            View.OnClickListener onClickListener = this.clickListener;
            // Both listeners must be set, or the click does nothing at all. The segment's own
            // listener runs first, then the department callback.
            if (onClickListener != null && TextParser.this.onClickDepartmentSelectListener != null) {
                onClickListener.onClick(view);
                TextParser.this.onClickDepartmentSelectListener.callback(this.index);
            }
        }
    }

    /**
     * Adds a plain segment with no click listener, so applyTo gives it only a color span.
     */
    public TextParser addText(String text, int size, int color) {
        Object[] objArr = {text, new Integer(size), new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 29469, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, TextParser.class);
        if (result.isSupported) {
            return (TextParser) result.result;
        } else if (text == null) {
            return this;
        } else {
            TextBean textBean = new TextBean();
            textBean.text = text;
            textBean.size = size;
            textBean.color = color;
            this.textBeans.add(textBean);
            return this;
        }
    }

    /**
     * The index is only a key for findIndexByText and removeAt. Duplicates are allowed, and the
     * first match in list order wins.
     */
    public TextParser addClickableText(String text, int size, int color, int index, View.OnClickListener onClickListener) {
        Object[] objArr = {text, new Integer(size), new Integer(color), new Integer(index), onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 29470, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, TextParser.class);
        if (result.isSupported) {
            return (TextParser) result.result;
        } else if (text == null) {
            return this;
        } else {
            TextBean textBean = new TextBean();
            textBean.text = text;
            textBean.size = size;
            textBean.color = color;
            textBean.index = index;
            textBean.clickListener = onClickListener;
            this.textBeans.add(textBean);
            return this;
        }
    }

    /**
     * The action map and type are stored only. In the shown code, the click listener is the only
     * field applyTo reacts to.
     */
    public TextParser addActionText(String text, int size, int color, String actionType, Map<String, String> map, View.OnClickListener onClickListener) {
        Object[] objArr = {text, new Integer(size), new Integer(color), actionType, map, onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 29471, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, Map.class, View.OnClickListener.class}, TextParser.class);
        if (result.isSupported) {
            return (TextParser) result.result;
        } else if (text == null) {
            return this;
        } else {
            TextBean textBean = new TextBean();
            textBean.text = text;
            textBean.size = size;
            textBean.color = color;
            textBean.action = map;
            textBean.actionType = actionType;
            textBean.clickListener = onClickListener;
            this.textBeans.add(textBean);
            return this;
        }
    }

    /**
     * Both sides are trimmed before comparing, so " A " matches "A". A null text throws. Returns -1
     * when no segment matches.
     */
    public int findIndexByText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 29473, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Plain segments are compared too, so matching the text of one added with addText returns
        // 0.
        for (TextBean textBean : this.textBeans) {
            if (text.trim().equals(textBean.text.trim())) {
                return textBean.index;
            }
        }
        return -1;
    }

    public void applyTo(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 29474, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the full text first so that span offsets in the next loop index into it. For
        // example, segments "ab" and "cde" give "abcde".
        StringBuilder sb = new StringBuilder();
        for (TextBean textBean : this.textBeans) {
            sb.append(textBean.text);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb);
        int start = 0;
        // start is the running offset. With "ab" and "cde", the spans cover [0,2) and then [2,5).
        for (int position = 0; position < this.textBeans.size(); position++) {
            TextBean textBean2 = this.textBeans.get(position);
            // Only segments that have a click listener become clickable. Their span gets the list
            // position, not the bean's index.
            if (textBean2.clickListener != null) {
                spannableStringBuilder.setSpan(new MyClickableSpan(textBean2.clickListener, position), start, textBean2.text.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // EXCLUSIVE_INCLUSIVE means text later inserted right at a span's end is taken into
            // that span.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(textBean2.color), start, textBean2.text.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start += textBean2.text.length();
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so this is
        // set before the text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    public void removeAt(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29472, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only the first segment with a matching index and then returns, so a shifted list
        // is never iterated further. No match leaves the list unchanged.
        for (int position = 0; position < this.textBeans.size(); position++) {
            if (i == this.textBeans.get(position).index) {
                this.textBeans.remove(position);
                return;
            }
        }
    }

    public void setOnClickDepartmentSelectListener(OnClickDepartmentSelectListener onClickDepartmentSelectListener2) {
        this.onClickDepartmentSelectListener = onClickDepartmentSelectListener2;
    }
}
