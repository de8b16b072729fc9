package com.zenvivo.android.b2c.libandroid;

import android.view.View;

/**
 * 自己操作自己滑动的抽象
 */
public interface IScrollSelf {

    /**
     * 获取可以操作自身滑动的View
     *
     *
     * @return View
     */
    View getScrollSelfView();
}
