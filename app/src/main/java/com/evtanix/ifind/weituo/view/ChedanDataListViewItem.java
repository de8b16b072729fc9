/*
 * An empty LinearLayout placeholder for an item in the small cancel-order area. Its three
 * constructors only pass through to LinearLayout, for creation in code, from XML, or from XML with
 * a default style.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 撤单小区域展示条目-占位
 */
public class ChedanDataListViewItem extends LinearLayout {
    public ChedanDataListViewItem(Context context) {
        super(context);
    }

    public ChedanDataListViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChedanDataListViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


}
