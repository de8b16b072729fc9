package com.evtanix.android.biz_quote.charts.curve.zonestat.dialog

/**
 * @param title           标题
 * @param subTitle            副标题
 */
data class QuanStatItem(
    val title: String,
    val subTitle: String
)
