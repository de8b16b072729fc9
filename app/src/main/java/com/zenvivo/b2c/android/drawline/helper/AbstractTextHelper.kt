/*
 * Gives text helpers one anti-aliased fill-and-stroke TextPaint and declares the hit-test hooks
 * that subclasses must implement.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Paint
import android.text.TextPaint

import com.zenvivo.b2c.android.drawline.data.line.BaseTextLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.util.textSize

abstract class AbstractTextHelper : DrawLineHelper() {

    private val tipTextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    /**
     * Reconfigures and returns the same TextPaint on every call, so settings for one line stay
     * until the next call.
     */
    protected fun preparePaint(line: BaseTextLine) = tipTextPaint.apply {
        textSize = line.textSetting.textSize()
        color = line.fixedWidth
    }

    abstract fun shouldSkipHit(param: DrawLineParam): Boolean

    abstract fun isTouchable(param: DrawLineParam): Boolean

}
