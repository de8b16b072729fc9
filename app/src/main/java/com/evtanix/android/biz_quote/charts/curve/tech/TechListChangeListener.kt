package com.evtanix.android.biz_quote.charts.curve.tech

/**
 * 技术指标列表变化监听接口。
 */
fun interface TechListChangeListener {
    /**
     * 技术指标列表发生变化时回调。
     *
     * @param action 变化类型
     */
    fun onTechListChanged(action: Int)
}
