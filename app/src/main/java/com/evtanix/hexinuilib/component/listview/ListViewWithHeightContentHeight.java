/*
 * A list view whose height can switch between the size its container offers and a size driven by
 * its content. setWrapContent stores the mode and requests a new layout, and onMeasure then swaps
 * the height spec it passes up to the parent class.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListViewWithHeightContentHeight extends HXListView{
	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean wrapContent = false;
	/**
	 * Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can hold,
	 * so AT_MOST with it sets a cap that content never reaches.
	 */
	private static final int wrapContentHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

	public ListViewWithHeightContentHeight(Context context) {
		super(context);
	}

	public ListViewWithHeightContentHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewWithHeightContentHeight(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isWrapContent() {
		return wrapContent;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Class[] argTypes = new Class[]{Integer.TYPE, Integer.TYPE};
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 54772, argTypes, Void.TYPE).isSupported) {
			return;
		}
		super.onMeasure(widthMeasureSpec, wrapContent?wrapContentHeightSpec:heightMeasureSpec);
	}

	public void setWrapContent(boolean isWrapContent) {
		Class[] argTypes = new Class[]{Boolean.TYPE};
		if (PatchProxy.proxy(new Object[]{isWrapContent ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 54773, argTypes, Void.TYPE).isSupported) {
			return;
		}
		// Layout is requested only when the value actually changes, so repeated calls with the
		// same value trigger no extra layout pass.
		if (wrapContent != isWrapContent){
			this.wrapContent = isWrapContent;
			requestLayout();
		}
	}
}
