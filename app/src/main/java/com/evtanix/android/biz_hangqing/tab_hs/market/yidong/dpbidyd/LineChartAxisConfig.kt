/*
 * Holds the drawing settings for one line chart: counts, sizes, colors, label layout and display
 * toggles, all mutable after construction.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.fennevex.R

/**
 * The text size and line width defaults are read from app resources each time an instance is
 * built, so the application object must already exist; getDimension returns pixel values.
 */
data class LineChartAxisConfig(
    //折线数量
    var valueCount: Int,
    //水平网格线数量
    var horLineCount: Int,
    //垂直网格线数量
    var verLineCount: Int,
) {
    /**
     * Alignment codes: 1 is left, 2 is center and 3 is right; nothing in this class reads them.
     */
    companion object {
        const val ALIGN_CENTER = 2
        const val ALIGN_LEFT = 1
        const val ALIGN_RIGHT = 3
    }

    //高亮点位下标
    var highlightIndex: Int = -1

    //缩小
    var scale: Float = 1f

    //X轴文字大小
    var axisTextSize: Float =
        HexinApplication.getApplication().resources.getDimension(R.dimen.font_24)

    //折线宽度
    var lineWidth: Float = HexinApplication.getApplication().resources.getDimension(R.dimen.dp_1)

    /**
     * Like the colors and labelGravity, this starts at -1 and nothing here replaces it.
     */
    var markerSize: Int = -1

    //描述文字大小
    var labelTextSize: Float =
        HexinApplication.getApplication().resources.getDimension(R.dimen.font_24)

    var fillColor: Int = -1

    //选中点颜色
    var pointColor: Int = -1

    //文字颜色
    var textColor: Int = -1

    //是否显示所有坐标轴
    var showAxis: Boolean = true

    //连接线样式
    var lineStyle: Int = 1

    //X轴标签位置
    var labelGravity: Int = -1

    //是否显示选中点文字
    var showValues: Boolean = false

    //是否显示网格线
    var showGrid: Boolean = true

    var labelSpacing: Int = 0

    //Y轴标签偏移值
    var labelOffset: Int = 0

    /**
     * tickCount, labelSpacing, labelOffset, labelMargin and labelPadding all start at 0.
     */
    var tickCount: Int = 0

    //labels 文字
    var labels: List<String>? = null

    //labels drawlines 间距
    var labelMargin: Int = 0

    var labelPadding: Int = 0
}
