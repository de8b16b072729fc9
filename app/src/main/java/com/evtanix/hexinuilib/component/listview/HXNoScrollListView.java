/*
 * A list view that measures itself at the height of all its rows, so it shows its full content and
 * does not scroll by itself.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 按全部内容的高度测量，自身不滚动
 */
public class HXNoScrollListView extends HXListView{
    public static ChangeQuickRedirect changeQuickRedirect;
    public HXNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 54752, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Requests an AT_MOST height of Integer.MAX_VALUE >> 2, which fits MeasureSpec's
            // 30-bit size field and is effectively unbounded. The list then measures up to the
            // combined height of its rows rather than a parent-limited window.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
