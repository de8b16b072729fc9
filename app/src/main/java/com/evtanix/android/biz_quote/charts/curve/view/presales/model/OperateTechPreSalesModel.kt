package com.evtanix.android.biz_quote.charts.curve.view.presales.model

import androidx.annotation.Keep

/**
 * desc   : 动态指标买卖点信息
 */

@Keep
data class OperateTechPreSalesModel(
    val text: String?, // 说明：买卖点显示文字
    val textcolor: String?, // 说明：买卖点显示颜色
    var color: Int // 说明：买卖点显示颜色对应的id
)
