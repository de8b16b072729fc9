/*
 * A list view that, after each layout pass, scrolls a chosen row upward when its bottom is cut off
 * by the list's bottom edge. Callers set the row with setmPosition. onLayout runs the normal
 * layout and then scrollToSelectedPosition, and a NullPointerException from either step is logged
 * rather than thrown.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexinChiCangListView extends HexinAbsListView {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final int scrollDuration = 500;
    /**
     * This is the adapter position of the row to keep in view. It starts at 0, and a negative
     * value turns the scrolling off.
     */
    private int selectedPosition;

    public HexinChiCangListView(Context context) {
        super(context);
    }

    public HexinChiCangListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinChiCangListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
        Class[] argTypes = new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(new Object[]{changed?(byte)1:(byte)0, new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 54770, argTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
			super.onLayout(changed, l, t, r, b);
            scrollToSelectedPosition();
        } catch (NullPointerException e) {
            Log.printStackTrace(e);
        }
    }

	private void scrollToSelectedPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectedPosition < 0) {
            return;
        }
		//选中条目未完整显示在列表底部时，滚动使其完整显示
		Rect globalVisibleRect = new Rect();
		this.getGlobalVisibleRect(globalVisibleRect);
		// getChildAt takes an index among the visible children, so the adapter position is offset
		// by the first visible position. For a row that is off screen the index falls out of
		// range, getChildAt yields null, and no scroll happens.
		View firstChild = this.getChildAt(selectedPosition - this.getFirstVisiblePosition());
		if (firstChild != null) {
			int firstChildHeight = firstChild.getHeight();
			Rect firstChildrect = new Rect();
			firstChild.getGlobalVisibleRect(firstChildrect);
			// For example, a list bottom at 1000 on screen and a row height of 120 give y = 880. A
			// row top at 930 then scrolls by 50 over 500 ms, after which its top equals y and
			// later layouts do nothing.
			int y = globalVisibleRect.bottom - firstChildHeight;
			if (firstChildrect.top > y) {
				this.smoothScrollBy(firstChildrect.top - y, scrollDuration);
			}
		}
    }

	public void setmPosition(int position) {
        this.selectedPosition = position;
    }
}
