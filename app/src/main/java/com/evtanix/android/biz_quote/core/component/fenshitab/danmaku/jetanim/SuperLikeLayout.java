/*
 * Adds no behaviour to FrameLayout. Its only constructor takes Context and AttributeSet, the form
 * that layout inflation calls.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 点赞动画所在的布局，弹幕栏通过 setAnimLayout 持有它
 */
public class SuperLikeLayout extends FrameLayout {

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
