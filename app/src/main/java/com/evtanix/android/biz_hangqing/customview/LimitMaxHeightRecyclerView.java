/*
 * RecyclerView whose measured height is capped at maxHeight, which is set in pixels through
 * setMaxHeight.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LimitMaxHeightRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so until setMaxHeight is called, any positive offered height is capped to 0.
     */
    int maxHeight;

    public LimitMaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LimitMaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 3867, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int heightSize = MeasureSpec.getSize(heightSpec);
        int i = this.maxHeight;
        // The cap only narrows the height. An offered 800 px with maxHeight 500 becomes AT_MOST
        // 500, while an offered 300 keeps the parent's spec unchanged, mode included.
        if (i < heightSize) {
            // The list may wrap smaller than maxHeight but never exceed it.
            heightSpec = MeasureSpec.makeMeasureSpec(i, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight2) {
        this.maxHeight = maxHeight2;
    }
}
