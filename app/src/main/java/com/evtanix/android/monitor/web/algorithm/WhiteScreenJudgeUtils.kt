/*
 * Shrinks a bitmap by one factor so both judges count colours over fewer pixels.
 */
package com.evtanix.android.monitor.web.algorithm

import android.graphics.Bitmap
import android.graphics.Matrix

object WhiteScreenJudgeUtils {
    /**
     * Copies the width×height region from the origin, filtered, to about width×scaleRate by
     * height×scaleRate.
     */
    fun scaleBitmap(source: Bitmap, width: Int, height: Int, scaleRate: Float): Bitmap {
        val matrix = Matrix()
        matrix.postScale(scaleRate, scaleRate)
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true)
    }
}
