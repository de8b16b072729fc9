/*
 * A polyline drawing whose only state of its own is whether the shape is closed.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 多边线，折线
 */
class PolyLine : BaseLine() {
    private var closed: Boolean = false
    var isClosed: Boolean
        get() = closed
        set(value) {
            closed = value
        }
}
