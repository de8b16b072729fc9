package com.zenvivo.android.b2c.libandroid;

import android.view.View;

/**
 * 可以操作自身滑动的抽象
 */
public interface IMultiScrollSelf {

    /**
     * 获取可操作滑动的View属性
     *
     *
     * @return View
     */
    View[] getScrollSelfView();
}
