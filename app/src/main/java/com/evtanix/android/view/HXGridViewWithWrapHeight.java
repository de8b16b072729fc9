/*
 * Grid view that reports the height of all its rows instead of its parent's height limit.
 * onMeasure always measures with a very large AT_MOST height, and attaching to a window tells a
 * BaseAdapter to refresh, which makes the grid lay out its items again.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.evtanix.hexinuilib.component.listview.HXGridView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实现高度自适应的GridView
 * 
 */
public class HXGridViewWithWrapHeight extends HXGridView {
	
	public HXGridViewWithWrapHeight(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HXGridViewWithWrapHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HXGridViewWithWrapHeight(Context context) {
		super(context);
	}

	/**
     * 挂到窗口时通知适配器数据已变化
     */
	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45111, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onAttachedToWindow();
		// Only BaseAdapter subclasses are notified; other adapter types and a null adapter are
		// skipped because instanceof is false for them.
		ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
	}
	
	// 高度按最大值测量，使全部行都能展开显示
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Object[] params = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[2];
		paramTypes[0] = Integer.TYPE;
		paramTypes[1] = Integer.TYPE;
		// The limit is applied even when the parent passes an EXACTLY height.
		if (PatchProxy.proxy(params, this, redirect, false, 45110, paramTypes, Void.TYPE).isSupported) {
			return;
		}
		// MAX_VALUE >> 2 (0x1FFFFFFF) fits in the
		// 30-bit size field, so the grid measures every row and reports its full height instead of
		// scrolling. The incoming height limit is ignored.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
