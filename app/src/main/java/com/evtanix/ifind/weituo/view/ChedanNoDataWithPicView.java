/*
 * An empty RelativeLayout placeholder for the no-data picture in the small cancel-order area. Its
 * three constructors only pass through to RelativeLayout, for creation in code, from XML, or from
 * XML with a default style.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * 撤单小区域展示条目-占位(无数据图)
 */
public class ChedanNoDataWithPicView extends RelativeLayout {
    public ChedanNoDataWithPicView(Context context) {
        super(context);
    }

    public ChedanNoDataWithPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChedanNoDataWithPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

}
