/*
 * Shows up to maxItemSize reply rows from a list of reply maps, using HexinRichTextView children
 * of the inflated ll_container and a btn_more button labelled with the count of hidden replies.
 * setValue stores the list and calls refreshView, which also runs from onFinishInflate once the
 * child views are found. It does nothing until both the list and the container exist, so setValue
 * may come before or after inflation. Clicks on a row and on the more button go to the listeners
 * the owner set, after setMaidian reports a string built from a fixed prefix and maidianType.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.hexinlistview.HexinRichTextView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentItemView extends RelativeLayout {
	/**
	 * Each method first passes its arguments to PatchProxy.proxy with this field; when the result
	 * reports isSupported the method returns at once, using result.result where it returns a
	 * value.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Replies beyond this cap are only counted in the more button label; a new cap set by
	 * setMaxItemSize takes effect at the next refreshView.
	 */
	private int maxItemSize = 5; //显示的子项数量
	/**
	 * Filled by String.format with the hidden count as a string, e.g. 7 replies with a cap of 5
	 * gives 更多2条回复>.
	 */
	private String replyMoreFormat = "更多%s条回复>";
	private LinearLayout container;
	/**
	 * Held by reference as given to setValue; each entry that gets displayed is a Map whose "bx"
	 * value is itself a Map of rich text for one row.
	 */
	private List<Object> dataList;
	private TextView moreButton;
	private HexinRichTextView.OnRichTextViewClickListener richTextClickListener;
	private OnMoreClickListener moreClickListener;
	private String maidianType;

	/* 评论色值 */
	private static Map<String, Integer> colorMap = new HashMap<String, Integer>();

	static {
		colorMap.put("0", -1);
		Integer blue = -16776961;
		colorMap.put("1", blue);
		colorMap.put("2", blue);
		colorMap.put("3", blue);
	}

	/**
	 * Hex color string given to every new row through setDefaultTextColor.
	 */
	private String defaultTextColor = "#7c7c7c";

	public CommentItemView(Context context) {
		super(context);
		init();
	}

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	/**
	 * Builds one empty row: full width, wrapped height, top and right padding from global_6, text
	 * size in pixels from global_15. refreshView passes null and sets the value map later.
	 */
	private HexinRichTextView createRichTextView(Map<String, Object> map) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 64071,
				new Class[]{Map.class},
				HexinRichTextView.class);
		if (result.isSupported) {
			return (HexinRichTextView) result.result;
		}
		HexinRichTextView richTextView = new HexinRichTextView(getContext());
		richTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		int leftPadding = getContext().getResources().getDimensionPixelSize(R.dimen.global_6);
		richTextView.setPadding(0, leftPadding, leftPadding, 0);
		richTextView.setValueMap(map);
		richTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.global_15));
		richTextView.setDefaultTextColor(defaultTextColor);
		return richTextView;
	}

	@Override
	public void onFinishInflate() {
		// The child views exist only after inflation, so they are looked up here, and the
		// refreshView call shows a list that setValue stored earlier.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64070, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		container = (LinearLayout) findViewById(R.id.ll_container);
		moreButton = (TextView) findViewById(R.id.btn_more);
		refreshView();
	}

	public List<Object> getDataList() {
		return dataList;
	}

	public void refreshView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64069, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Until both the list and the inflated container exist there is nothing to bind; whichever
		// of setValue and onFinishInflate runs later does the work.
		if (dataList == null || container == null)
			return;
		int listSize = dataList.size();
		// An empty list hides the whole view, but the steps below still run, so surplus rows are
		// set GONE as well.
		if (listSize <= 0) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
		}
		// Rows are only added, never removed: 8 replies with a cap of 5 grow the container to 5
		// children, and a later list of 2 keeps those 5 with the last 3 set GONE.
		int shown = Math.min(listSize, maxItemSize);
		while (container.getChildCount() < shown) {
			container.addView(createRichTextView(null));
		}
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setVisibility(i < shown ? VISIBLE : GONE);
		}
		// Only the overflow past the cap is counted, so a list exactly maxItemSize long keeps the
		// button hidden.
		if (listSize > maxItemSize) {
			moreButton.setVisibility(VISIBLE);
			String str = String.format(replyMoreFormat, "" + (listSize - maxItemSize));
			moreButton.setText(str);
		} else {
			moreButton.setVisibility(GONE);
		}
		// A new listener is set on each refresh; it reads moreClickListener when clicked, so a
		// listener set after refreshView still gets the click, and with none set nothing is
		// reported.
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64073,
						new Class[]{View.class},
						Void.TYPE).isSupported) {
					return;
				}
				if (moreClickListener != null) {
					setMaidian("af_fshd_gdhf_");
					// The object argument is always null here; the owner has to supply its own
					// context.
					moreClickListener.onMoreClick(v, null);
				}
			}
		});
		// Bound up to the smaller of list size and child count, so rows past the current cap may
		// be bound while staying hidden.
		int length = Math.min(dataList.size(), container.getChildCount());
		for (int i = 0; i < length; i++) {
			Object item = dataList.get(i);
			// Null entries, non-Map entries and entries without a Map under "bx" leave that row
			// showing whatever it showed before.
			if (item == null)
				continue;
			if (item instanceof Map<?, ?>) {
				Map<?, ?> dataMap = (Map<?, ?>) item;
				Object bxObject = dataMap.get("bx");
				if (bxObject != null && bxObject instanceof Map<?, ?>) {
					Map<String, Object> bxMap = (Map<String, Object>) bxObject;
					HexinRichTextView richTextView = (HexinRichTextView) container.getChildAt(i);
					richTextView.setOnRichTextViewClickListener(new HexinRichTextView.OnRichTextViewClickListener() {

						@Override
						public void onViewClick(View clickedView, Map<String, Object> valueMap) { //点击整条回复
							if (PatchProxy.proxy(new Object[]{clickedView, valueMap}, this, changeQuickRedirect, false,
									64074, new Class[]{View.class, Map.class},
									Void.TYPE).isSupported) {
								return;
							}
							// The owner receives the whole reply entry, including fields outside
							// "bx", not the row's displayed value map.
							setMaidian("af_fshd_hfnr_");
							if (richTextClickListener != null) {
								richTextClickListener.onViewClick(clickedView, (Map<String, Object>) item);
							}
						}

						@Override
						public void onViewTextItemClick(View clickedView, Map<String, Object> valueMap) {
							if (PatchProxy.proxy(new Object[]{clickedView, valueMap}, this, changeQuickRedirect, false,
									64075, new Class[]{View.class, Map.class},
									Void.TYPE).isSupported) {
								return;
							}
							// Text item clicks are forwarded with the row's own value map and
							// without a setMaidian report.
							if (richTextClickListener != null) {
								richTextClickListener.onViewTextItemClick(clickedView, valueMap);
							}
						}
					});
					richTextView.setValueMap((Map<String, Object>) bxMap);
				}
			}
		}
	}

	public void setMaidian_type(String str) {
		maidianType = str;
	}

	/**
	 * Does not refresh by itself; call refreshView or setValue afterwards.
	 */
	public void setMaxItemSize(int max_item_size) {
		maxItemSize = max_item_size;
	}

	public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
		moreClickListener = onMoreClickListener;
	}

	public void setOnRichTextViewClickListener(HexinRichTextView.OnRichTextViewClickListener listener) {
		richTextClickListener = listener;
	}

	public void setValue(List<Object> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 64068,
				new Class[]{List.class},
				Void.TYPE).isSupported) {
			return;
		}
		dataList = list;
		refreshView();
	}


	/**
	 * Nothing is reported until setMaidian_type supplies a type; the reported string is the prefix
	 * followed by that type, e.g. af_fshd_hfnr_ plus the type.
	 */
	private void setMaidian(String str) {
		if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64072,
				new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		if (str != null && maidianType != null) {
			PublicInterface.reportBehavior(str + maidianType);
		}
	}

	/**
	 * Receives the more button click; CommentItemView always passes null as the object.
	 */
	public static interface OnMoreClickListener {
		void onMoreClick(View clickedView, Object object);
	}
}
