/*
 * Adds a bar chart and a no-data view to the credit analysis item, and swaps their visibility each
 * time the item enters its content or empty state. Tapping more opens an F9 page under the single
 * tag in the companion object.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.hexinuilib.component.customchart.view.CustomPopBarChart
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils

/**
 * 信用分析视图基类（带有柱状图）
 *
 * 用于信用分析页面的视图模板
 */
abstract class CreditAnalyseBarChartViewItem : CreditAnalyseViewItem() {

    /**
     * Both views must be assigned before either show method runs, or the lateinit access throws.
     */
    internal lateinit var barChartView: CustomPopBarChart
    internal lateinit var noDataView: ConstraintLayout

    /**
     * 统一处理空数据的展示逻辑：隐藏图表，显示无数据视图。
     */
    override fun showEmptyView() {
        // The parent is put in its content state, not an empty state, so the no-data view is shown
        // inside the item's content area.
        super.showContentView()
        barChartView.visibility = View.GONE
        noDataView.visibility = View.VISIBLE
    }

    /**
     * 点击更多时按 F9 标签跳转
     */
    override fun onClickMore() {
        F9JumpUtils.openF9Page(mContext, getStockInfo(), F9_TAG)
    }

    /**
     * 显示内容视图，收敛公共的图表可见性切换逻辑
     */
    override fun showContentView() {
        super.showContentView()
        barChartView.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
    }

    companion object {
        const val F9_TAG = "zqye"
    }
}
