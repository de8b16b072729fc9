/*
 * Collects time scale settings and callbacks, all nullable so that null means unset. merge
 * overlays another instance onto this one field by field, so callers can send partial updates and
 * keep earlier values. The callbacks for crosshair text, clicks, custom label drawing and marker
 * placement are only stored here and are never invoked in this class.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.evtanix.android.finance.chart.renders.RenderContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Represents the options of the TimeScale.
 */
class TimeScaleOptions(
    var visible: Boolean? = null,

    /**
     * Bar spacing is space in pixels between adjacent bars
     */
    var minBarSpacing: Float? = null,
    var maxBarSpacing: Float? = null,

    var crosshairFormat: ((Long) -> String)? = null,
    var clickHandler: ((x: Float, y: Float) -> Boolean)? = null,
    var markerCount: Int? = null,
    var markerUseDataSize: Boolean? = null,

    var barSpacing: Float? = null,
    var rightOffset: Float? = null,
    var rightOffsetWidth: Float? = null,

    var lockVisibleTimeRangeOnResize: Boolean? = null,

    var customTimeDrawer: ((TimeMark, RenderContext, Canvas, Float, Paint, RectF) -> Unit)? = null,

    var markXCoordinateBuilder: ((markerCount: Int, dataSize: Float, index: Int) -> Float)? = null,
    var markBuilder: ((highLightRange: IntRange) -> List<TimeScaleMarker>)? = null,
) {
    /**
     * Copies every non-null field of options onto this object and leaves the rest untouched, so a
     * null can never clear a value. With this.barSpacing at 6f and options holding only visible =
     * false, barSpacing stays 6f and visible becomes false. Lambdas are shared by reference, not
     * copied.
     */
    fun merge(options: TimeScaleOptions) {
        // If PatchProxy reports isSupported, the whole merge below is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(options), this, changeQuickRedirect, false, 40818, arrayOf<Class<*>>(
                    TimeScaleOptions::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        if (options.visible != null) this.visible = options.visible
        if (options.barSpacing != null) this.barSpacing = options.barSpacing
        if (options.crosshairFormat != null) this.crosshairFormat = options.crosshairFormat
        if (options.minBarSpacing != null) this.minBarSpacing = options.minBarSpacing
        if (options.maxBarSpacing != null) this.maxBarSpacing = options.maxBarSpacing
        if (options.markerCount != null) this.markerCount = options.markerCount
        if (options.customTimeDrawer != null) this.customTimeDrawer = options.customTimeDrawer
        if (options.markBuilder != null) this.markBuilder = options.markBuilder
        if (options.clickHandler != null) this.clickHandler = options.clickHandler
        if (options.rightOffsetWidth != null) this.rightOffsetWidth = options.rightOffsetWidth
        if (options.lockVisibleTimeRangeOnResize != null) this.lockVisibleTimeRangeOnResize =
            options.lockVisibleTimeRangeOnResize
        if (options.markerUseDataSize != null) this.markerUseDataSize = options.markerUseDataSize
        if (options.rightOffset != null) this.rightOffset = options.rightOffset
        if (options.markXCoordinateBuilder != null) this.markXCoordinateBuilder =
            options.markXCoordinateBuilder
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
