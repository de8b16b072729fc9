/*
 * Provides a ScrollView whose vertical scrollbar is switched off in every constructor.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义滚动控件
 * 隐藏滚动条
 */
public class HXScrollView extends ScrollView {

    public HXScrollView(Context context) {
        super(context);
        // Called after super so that it overrides any scrollbar setting applied from XML
        // attributes.
        setVerticalScrollBarEnabled(false);
    }

    public HXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }

    public HXScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
    }

}
