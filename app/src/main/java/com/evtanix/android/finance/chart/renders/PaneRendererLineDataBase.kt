/*
 * Open base class for the settings that drawSeries reads for a line series. By default
 * visibleRange is null, which makes drawSeries draw nothing; the width is 1dp, the style is Solid,
 * and an empty color makes the line colour follow the visible price trend.
 */
package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.meituan.robust.ChangeQuickRedirect
import com.zenvivo.b2c.android.wvb_chart.R
import kotlin.ranges.IntRange

/**
 * 折线数据 基类
 */
open class PaneRendererLineDataBase<T : LineItemBase> constructor(
        val items: List<T>,                     // 折线数据
        val visibleRange: IntRange? = null,     // 可见范围，默认绘制可见范围的折线
        val lineWidth: Float = SizeUtils.getDimension2(R.dimen.dp_1),// 折线宽度，默认1dp
        val color: String = "",                 // 折线颜色
        val lineStyle: LineStyle = LineStyle.Solid,//折线样式，默认实线
        val upAndDownColor: UpAndDownColor?     // 指标用到的颜色
) {
    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
