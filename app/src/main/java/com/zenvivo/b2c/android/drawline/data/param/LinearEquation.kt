package com.zenvivo.b2c.android.drawline.data.param

import com.zenvivo.b2c.android.drawline.data.line.KeyPoint

// Line in the form a * x + b * y + c = 0
data class LinearEquation(
    val a: Float,
    val b: Float,
    val c: Float
) {
    fun evaluate(keyPoint: KeyPoint): Float {
        return a * keyPoint.pointX + b * keyPoint.pointY + c
    }

    fun getX(y: Float): Float {
        return (-c - b * y) / a
    }

    fun getY(x: Float): Float {
        return (-c - a * x) / b
    }

    /**
     * Slope -a/b gives an angle in degrees within -90 to 90; with b zero the slope is infinite and
     * atan gives ±90.
     */
    fun getAngle(): Double {
        return Math.toDegrees(Math.atan((-a / b).toDouble()))
    }

    /**
     * Uses the absolute raw value without normalising by the line length, so points on either
     * side are treated alike.
     */
    fun isNearLine(keyPoint: KeyPoint): Boolean {
        val distance = a * keyPoint.pointX + b * keyPoint.pointY + c
        return Math.abs(distance) < 0.1f
    }
}
