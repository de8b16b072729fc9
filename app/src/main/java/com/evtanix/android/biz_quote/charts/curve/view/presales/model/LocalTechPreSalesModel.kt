package com.evtanix.android.biz_quote.charts.curve.view.presales.model

import androidx.annotation.Keep

/**
 * desc   : 本地指标买卖点信息
 */

@Keep
data class LocalTechPreSalesModel(
    var resId: Int,
    var text: String
)
