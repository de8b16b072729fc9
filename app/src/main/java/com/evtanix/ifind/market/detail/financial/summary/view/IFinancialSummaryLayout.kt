/*
 * Declares what a financial summary layout provides: its column configuration and switching among
 * the loading, no-data, retry and content states.
 */
package com.evtanix.ifind.market.detail.financial.summary.view

import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel

interface IFinancialSummaryLayout {
    /**
     * 获取列配置
     */
    fun getColumns():List<FinancialSummaryColumnConfigModel>

    /**
     * 展示加载页面
     */
    fun showLoading()

    /**
     * 展示无数据页面
     */
    fun showNoData()

    /**
     * 显示重试页面
     */
    fun showRetry()

    /**
     * 显示数据内容
     */
    fun showContent()
}
