/*
 * Contract for a bar of text buttons: clear them, fill it from labels, report selection changes
 * and set the selected index.
 */
package com.evtanix.ifind.market.detail.view

interface OnTechButtonListListener {
    /**
     * 移除所有的button
     */
    fun removeChildView()

    /**
     * 设置选项
     */
    fun setItems(contents: Array<String>)

    /**
     * 设置监听
     */
    fun setOnSelectedChangeListener(onSelectedChangeListener: TextViewBar.OnSelectedChangeListener)

    /*
     * 设置选择下标
     */
    fun setSelectIndex(index: Int)
}
