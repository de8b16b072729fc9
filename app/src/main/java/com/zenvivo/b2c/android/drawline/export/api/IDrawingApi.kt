/*
 * Declares three canvas drawing calls that each take an Android Canvas and the same DrawLineParam.
 */
package com.zenvivo.b2c.android.drawline.export.api

import android.graphics.Canvas
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam

/**
 * Only drawLines carries the cross-period flag; a call that omits it passes true.
 */
interface IDrawingApi {
    /**
     * 绘制基础线条
     */
    fun drawLinesBasic(canvas: Canvas, param: DrawLineParam)

    /**
     * 绘制线条
     * @param containsCrossPeriod 是否包含跨周期
     */
    fun drawLines(canvas: Canvas, param: DrawLineParam, containsCrossPeriod: Boolean = true)

    /**
     * 绘制当前选中的线
     */
    fun drawSelectedLines(canvas: Canvas, param: DrawLineParam)
}
