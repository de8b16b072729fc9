package com.evtanix.android.component.listview

/**
 * Reports a click position within the sliding view.
 */
interface OnSlidingRecyclerViewClickListener {
    /**
     * 点击事件
     * @param x 整个view坐标系的点击x坐标值
     * @param y 整个view坐标系的点击y坐标值
     */
    fun onSlidingClick(x: Float, y: Float)
}
