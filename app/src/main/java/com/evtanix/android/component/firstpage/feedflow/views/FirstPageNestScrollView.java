/*
 * The first page's CompatNestedScrollView, which FeedflowNestedScrollHelper finds under id
 * scrollview in the page content layout. It implements IFlingHelper with an empty onFlingFinished,
 * so the end of a fling triggers no action in this view, and the three constructors only pass
 * their arguments to the superclass.
 */
package com.evtanix.android.component.firstpage.feedflow.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.listview.CompatNestedScrollView;

/**
 * 首页 NestScrollView
 *
 */
public class FirstPageNestScrollView extends CompatNestedScrollView implements FeedflowNestedScrollHelper.IFlingHelper {


    public FirstPageNestScrollView(@NonNull Context context) {
        super(context);
    }

    public FirstPageNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * fling 结束时的回调，此处不做处理
     *
     * @param velocityY Y 轴上的滑动速度
     */
    @Override
    public void onFlingFinished(int velocityY) {
    }
}
