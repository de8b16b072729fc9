package com.zenvivo.android.b2c.libandroid;

import android.view.View;

/**
 * 垂直方向可以滑动的View，滑动冲突时常用
 */
public interface IVerticalScroller {

    /**
     * 垂直方向是否可以滑动
     *
     *
     * @return true: 可以滑动
     */
    boolean canScrollVertical(int direction);

    /**
     * 获取可以滑动的子View属性
     *
     *
     * @return View
     */
    View getCanVerticalScrollChildView();
}
