/*
 * Adds no behavior to FrameLayout; each constructor only forwards its arguments to the matching
 * FrameLayout constructor.
 */
package com.evtanix.android.component.supercall.view.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 来电界面底部滑动条的容器（callin_slideview），其中的按钮由布局给出。
 */
public class SlideView extends FrameLayout {

    public SlideView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML; the attributes go to FrameLayout unchanged.
     */
    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
