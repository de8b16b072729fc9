package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.CrosshairOptions

interface ICrosshairApi {
    /**
     * moveCrosshair
     * 提供移动及更新十字线的方法
     * @param isMovePrev Boolean 向前移。true：向左移动，false：向右移动
     * 如果某些变量不太理解，查看ChartModel的moveCrosshairByBar
     */
    fun moveCrosshair(isMovePrev: Boolean)

    /**
     * 更新十字线配置
     *
     * @param options CrosshairOptions
     */
    fun applyOptions(options: CrosshairOptions)

    /**
     * 清除所有图表操作
     *
     */
    fun clear()

    /**
     * Reports whether the crosshair is currently shown, which differs from whether it is enabled
     * in the options.
     */
    fun isVisible(): Boolean
}
