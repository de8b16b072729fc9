/*
 * Declares the step that renders onto a Canvas with a supplied Paint.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

import android.graphics.Canvas
import android.graphics.Paint

interface IGSDrawer {
    /**
     * 画图
     */
    fun draw(canvas: Canvas, paint: Paint, params: GSDrawerParams)
}
