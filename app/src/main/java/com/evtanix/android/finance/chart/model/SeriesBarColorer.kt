/*
 * Gives each bar a stroke colour style taken from the series' plot row at that index.
 */
package com.evtanix.android.finance.chart.model

// 根据 barIndex 获取对应 bar 的颜色样式
class SeriesBarColorer(private val series: Series) {

    private fun findRow(barIndex: Int): PlotRow? = series.plotList.findRow(barIndex)

    /**
     * Only candlestick rows carry a colour; any other row type, or no row found, gets an empty
     * colour string.
     */
    fun getBarStyle(barIndex: Int): LineStrokeColorerStyle {
        val data = findRow(barIndex)
        return if (data is CandlestickPlotRow) {
            LineStrokeColorerStyle(data.color)
        } else LineStrokeColorerStyle("")
    }
}
