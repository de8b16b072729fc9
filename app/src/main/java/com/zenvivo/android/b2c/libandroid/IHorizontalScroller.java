package com.zenvivo.android.b2c.libandroid;

/**
 * 水平方向可以滑动的View，滑动冲突时常用
 */
public interface IHorizontalScroller {

    /**
     * 水平方向是否可以滑动
     *
     *
     * @return true: 可以滑动
     */
    boolean isHorizontallyScrollable();
}
