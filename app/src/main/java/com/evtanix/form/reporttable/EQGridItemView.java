/*
 * Grid row made of two horizontal linear layouts side by side: a fixed part and a part that can
 * scroll sideways. The scrollable part is handed out through the scroll-item interface, and
 * SetTotalWidht supplies the full content width from which the remaining and total scroll
 * distances are computed.
 */
package com.evtanix.form.reporttable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网格的数据更新View
 */
public class EQGridItemView extends LinearLayout implements
		EQGirdListViewBase.EQGirdScrollableListItem {
	public static ChangeQuickRedirect changeQuickRedirect;
	public LinearLayout fixLinearLayout;// 固定不动的
	public LinearLayout otherLinearLayout;
	/**
	 * Full content width of the scrollable part, 0 until SetTotalWidht is called.
	 */
	private int totalWidth;

	public EQGridItemView(Context context) {
		super(context);

		fixLinearLayout = new LinearLayout(context);
		otherLinearLayout = new LinearLayout(context);

		LayoutParams fixParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams otherParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		fixLinearLayout.setLayoutParams(fixParams);
		otherLinearLayout.setLayoutParams(otherParams);

		fixLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		otherLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		this.addView(fixLinearLayout);
		this.addView(otherLinearLayout);

	}

	public EQGridItemView(Context context, AttributeSet atts) {
		super(context, atts);

		fixLinearLayout = new LinearLayout(context);
		otherLinearLayout = new LinearLayout(context);

		this.addView(fixLinearLayout);
		this.addView(otherLinearLayout);
	}

	public void SetTotalWidht(int nWidth){
		this.totalWidth = nWidth;
	}
	
	public View getScrollableView() {
		return otherLinearLayout;
	}

	public int availableToScroll() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51249, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Remaining distance to scroll right: with totalWidth 1000, a 600-pixel visible width and
		// scrollX 100, 300 pixels are left.
		return totalWidth - otherLinearLayout.getWidth() - otherLinearLayout.getScrollX();
	}

	public int totalToScroll() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51250, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		int nTotalWidth = 0;
		if (otherLinearLayout != null) {
			nTotalWidth = totalWidth
					- otherLinearLayout.getWidth();
		}
		// Negative results, when the content is narrower than the visible part, clamp to 0;
		// totalWidth 500 with width 600 gives 0.
		int total = nTotalWidth >= 0 ? nTotalWidth : 0;
		return total;
	}

	/**
	 * Reports the row as not scrollable and all column counts and widths as 0.
	 */
	public boolean isCanScrollAble() {
		return false;
	}

	public int getScrollColumnCount() {
		return 0;
	}

	public int getColumnCount() {
		return 0;
	}

	public int getColumnWidth() {
		return 0;
	}

	public int getFixCount() {
		return 0;
	}

}
