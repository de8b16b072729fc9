/*
 * Expandable list view that replaces the parent's height constraint with a very large AT_MOST
 * bound before measuring. The base measurement then sizes it to the height of all its rows rather
 * than to the space offered.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.listview.HXExpandableListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 作用：自定义HXExpandableListView，测量时高度按内容全部展开
 */
public class CustomExpandableListView extends HXExpandableListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 66666, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The incoming heightMeasureSpec is discarded; Integer.MAX_VALUE >> 2 is 536870911, which
        // fits in a MeasureSpec's size bits without spilling into the two mode bits.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
