package com.evtanix.android.component.listview

/**
 * Reports horizontal slide progress as an offset and its maximum.
 */
interface OnSlidingListener {
    /**
     * @param scrollX                  x方向滑动的偏移量
     * @param availableToScrollWidth 可以滑动的偏移量
     */
    fun onSlide(scrollX: Int, availableToScrollWidth: Int)
}
