package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.TimeScaleOptions
import kotlin.ranges.ClosedFloatingPointRange

/**
 * 功能描述：ITimeScaleApi 与图表绑定的价格时间时间尺
 *
 */
interface ITimeScaleApi {

    /**
     * Width in pixels of the time axis drawing area.
     */
    val width: Int

    /**
     * The range is in logical bar indices and may be fractional, for example 10.5..80.0.
     */
    fun setVisibleRange(range: ClosedFloatingPointRange<Float>)

    fun getRightOffset(): Float

    /**
     * 通过逻辑下标，拿到坐标系的x坐标
     *
     * @param logical Float
     * @return Float
     */
    fun logicalToCoordinate(logical: Float): Float

    /**
     * Maps an x coordinate to the bar index under it; logicalToCoordinate goes the other way using
     * float indices.
     */
    fun coordinateToIndex(x: Float): Int

    fun getBarSpacing(): Float
    fun applyOptions(options: TimeScaleOptions)

    /**
     * 根据给定的乘数更改条的间距
     *
     * @param pointX Float
     * @param scale Float
     */
    fun zoom(pointX: Float, scale: Float)

    /**
     * The handler receives the new visible logical range after each change.
     */
    fun subscribeVisibleRangeChange(handler: (ClosedFloatingPointRange<Float>?) -> Unit)

    /**
     * 将时间轴滚动到给定的位置值
     *
     * @param position Float
     */
    fun scrollToPosition(position: Float)

    /**
     * 按给定距离滚动
     *
     * @param deltaX Float 这次滚动距离
     */
    fun scrollBy(deltaX: Float)
}
