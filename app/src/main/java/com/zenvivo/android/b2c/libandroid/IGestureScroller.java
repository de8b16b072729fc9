package com.zenvivo.android.b2c.libandroid;

/**
 * 手势滑动接口
 */
public interface IGestureScroller {

    /**
     * 是否使用手势
     *
     *
     * @return true：使用手势
     */
    boolean useGesture();

    /**
     * 重置滑动数据
     */
    void reset();

    /**
     * 吸顶条件下垂直方向是否可以滑动
     *
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     * @return true if this view can be scrolled in the specified direction, false otherwise.
     */
    boolean canScrollVerticalWhenSticky(int direction);
}
