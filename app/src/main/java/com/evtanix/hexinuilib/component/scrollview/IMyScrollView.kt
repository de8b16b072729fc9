/*
 * Contract for scroll views that take scroll listeners and scroll by a requested offset.
 */
package com.evtanix.hexinuilib.component.scrollview

interface IMyScrollView {

    fun addOnScrollListener(onScrollListener: MyScrollView.OnScrollListener?)
    fun removeOnScrollListener(onScrollListener: MyScrollView.OnScrollListener?)

    fun callScrollBy(x: Int, y: Int)
}
