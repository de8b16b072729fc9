package com.evtanix.ifind.market.first.page.gangmeigu.statistical

import java.util.Queue

/**
 * The queue lists the components to pass through in order when locating the target.
 */
interface IFocusedScrollerCallBack {
    /**
     * 跳转到指定组件
     * @param components 用于定位到组件的队列 (an entry may be null: a sector without a code)
     */
    fun jumpToComponent(components: Queue<String?>)
}
