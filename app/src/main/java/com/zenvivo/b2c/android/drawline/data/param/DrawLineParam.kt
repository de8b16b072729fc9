/*
 * Mutable set of drawing state for one line: prices, widths, clip and bound rects, a motion event,
 * an optional absorbent series and stock data. copy() creates a blank instance and fills it
 * through copyInto, which duplicates arrays, rects, the motion event and the nested params. The
 * copy therefore shares no mutable object with its source.
 */
package com.zenvivo.b2c.android.drawline.data.param

import android.graphics.Rect
import android.view.MotionEvent

class DrawLineParam {
    var prices: DoubleArray? = null

    var lineWidths: FloatArray? = null

    var status: Int = 0

    var mode: Int = 0

    var clipRect: Rect = Rect()

    var bounds: Rect = Rect()

    var count: Int = 0

    var thickness: Int = 0

    var ratio: Double = 0.0

    var offset: Double = 0.0

    /**
     * The default is a cancel event taken from the MotionEvent pool, with every time and
     * coordinate zero.
     */
    var motionEvent: MotionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)

    var threshold: Float = 0.0f

    var absorbent: AbsorbentParam? = null

    var changed: Boolean = false

    var label: String = "invalid"

    var stock: StockRelatedParam = StockRelatedParam()
    var description: String = ""

    private fun copyInto(source: DrawLineParam, into: DrawLineParam) {
        with(into) {
            prices = source.prices?.copyOf()
            lineWidths = source.lineWidths?.copyOf()
            status = source.status
            mode = source.mode
            clipRect = Rect(source.clipRect)
            bounds = Rect(source.bounds)
            count = source.count
            thickness = source.thickness
            ratio = source.ratio
            offset = source.offset
            // obtain(source) builds a separate event with the same data; plain assignment would
            // leave both params sharing one event.
            motionEvent = MotionEvent.obtain(source.motionEvent)
            threshold = source.threshold
            label = source.label
            absorbent = source.absorbent?.copy()
            stock = source.stock.copyStockRelated()
            changed = source.changed
            description = source.description
        }
    }

    // Returns a deep copy of this parameter set
    fun copy(): DrawLineParam {
        val param = DrawLineParam()
        param.copyInto(this, param)
        return param
    }

}
