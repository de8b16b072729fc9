/*
 * A grid view that ignores its parent's height limit and measures tall enough to show every row,
 * so it does not scroll within itself.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomGridView extends HexinAbsGridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 54719, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // AT_MOST with Integer.MAX_VALUE >> 2 gives an effectively unbounded height. The shift
            // keeps the size within MeasureSpec's 30-bit size field, because the top two bits hold
            // the mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
