/*
 * Single callback receiving the clicked item's position in a list.
 */
package com.evtanix.hexinuilib.component.scrollview

// 列表item点击事件
interface OnItemClickListener {
    fun onItemClick(position: Int)
}
