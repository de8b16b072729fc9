/*
 * Exposes the chart's horizontal axis: point count, conversion between logical index and X
 * coordinate, options, zoom, scrolling, visible range and a visible-range listener. The TimeScale
 * is taken from model.timeScaleState once at construction; conversions, options and the listener
 * act on it directly, while range changes, zooming and scrolling are sent to the ChartModel
 * through invalidateRange, zoomAt, invalidateOffset and scrollByPixels. Each method first offers
 * the call to PatchProxy with the shared changeQuickRedirect and returns the redirected result
 * when that result reports isSupported.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.model.TimeScaleOptions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.math.floor

/**
 * 横坐标轴的相关接口方法
 */
class TimeScaleApi(val model: ChartModel) : ITimeScaleApi {

    /**
     * Read once from the model; every later call uses this same TimeScale reference.
     */
    val timeScale: TimeScale = model.timeScaleState

    override val width: Int get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40395, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Reports the number of points on the time scale, not a pixel width.
        return timeScale.getPointCount()
    }

    /**
     * 设置横坐标轴的显示范围（基于数据的索引）
     */
    override fun setVisibleRange(range: ClosedFloatingPointRange<Float>) {
        if (PatchProxy.proxy(arrayOf<Any>(range), this, changeQuickRedirect, false, 40385, arrayOf<Class<*>>(ClosedFloatingPointRange::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // The range is in data-index units and may be fractional; the model, not the time
            // scale, applies it.
            model.invalidateRange(range)
        }
    }

    override fun getRightOffset(): Float {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40394, arrayOf<Class<*>>(), Float::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Float
        }
        return timeScale.barSpacing
    }

    /**
     * 将一个逻辑上的索引值转为实际的X横坐标
     */
    override fun logicalToCoordinate(logical: Float): Float {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(logical), this, changeQuickRedirect, false, 40392, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Float::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Float
        }
        // The fractional part is interpolated between neighbouring indexes, so 3.7 maps 70% of the
        // way from the X of index 3 to the X of index 4, and -0.5 maps between -1 and 0.
        val index = floor(logical).toInt()
        // floor, not toInt truncation, keeps negatives right: with logical 3.7 the index is 3, and
        // if X(3)=300 and X(4)=310 the result is 300 + 0.7 × 10 = 307; with -0.5 floor gives -1,
        // landing halfway between X(-1) and X(0), where toInt would have given 0.
        val startX = timeScale.indexToX(index)
        return startX + (logical - index) * (timeScale.indexToX(index + 1) - startX)
    }

    /**
     * 将实际X横坐标轴转换为逻辑上的索引
     */
    override fun coordinateToIndex(x: Float): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(x), this, changeQuickRedirect, false, 40393, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Goes straight to xToIndex, so how a position between two bars is rounded is decided
        // there.
        return timeScale.xToIndex(x)
    }

    override fun applyOptions(options: TimeScaleOptions) {
        if (PatchProxy.proxy(arrayOf<Any>(options), this, changeQuickRedirect, false, 40389, arrayOf<Class<*>>(TimeScaleOptions::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Options go to the time scale directly rather than through the model.
            timeScale.updateOptions(options)
        }
    }

    /**
     * 横坐标轴图表放大或缩小（用于外部更新整个图表的放大缩小操作）
     * @param pointX 触发操作时的X坐标轴的触碰点（距离左侧）
     * @param scale 当系数大于1时，表示向外扩张（放大）
     */
    override fun zoom(pointX: Float, scale: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(pointX, scale), this, changeQuickRedirect, false, 40387, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!, Float::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        } else {
            // The model applies the zoom anchored at pointX, measured from the left edge.
            model.zoomAt(pointX, scale)
        }
    }

    override fun subscribeVisibleRangeChange(handler: (visibleRange: ClosedFloatingPointRange<Float>?) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(handler), this, changeQuickRedirect, false, 40388, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Assigning replaces any earlier handler, so only the last subscriber is notified, and
            // the handler must accept a null range.
            timeScale.visibleRangeListener = handler
        }
    }

    /**
     * 将横坐标轴滚动到指定的位置
     * @param position 偏离最右侧的索引值（0表示最新数据的X坐标轴，当值>0时，指向最新数据的左侧，反之右侧）
     */
    override fun scrollToPosition(position: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 40391, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        } else {
            // Handled by the model's invalidateOffset; fractional positions are passed through
            // unchanged.
            model.invalidateOffset(position)
        }
    }

    override fun scrollBy(deltaX: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(deltaX), this, changeQuickRedirect, false, 40386, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        } else {
            // deltaX is in pixels, unlike scrollToPosition, which takes bar positions.
            model.scrollByPixels(deltaX)
        }
    }

    override fun getBarSpacing(): Float {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40390, arrayOf<Class<*>>(), Float::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Float
        }
        return timeScale.rightOffset
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
