package com.evtanix.android.biz_quote.charts.curve.view.presales.model

/**
 * desc   : PreSalesDrawer方法参数
 */

data class PreSalesDrawerParams(
    val x: Int,  // 说明：绘制买卖点时的起始坐标x
    val y: Int,  // 说明：绘制买卖点时的起始坐标y
    val startX: Int, // 说明：绘制买卖点时每总行买卖点横坐标起点
    val endX: Int, // 说明：绘制本地指标或动态指标买卖点时每行买卖点横坐标终点
    val rowHeight: Float, // 说明：绘制多行买卖点时每行高度
    val defaultColor: Int // 说明：动态指标未设置颜色时的默认颜色
)
