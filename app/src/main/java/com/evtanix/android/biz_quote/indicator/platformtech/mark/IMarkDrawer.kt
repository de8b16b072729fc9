/*
 * Declares one call that paints a custom mark onto a canvas.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark

import android.graphics.Canvas
import android.graphics.Paint

/**
 * 自定义标记绘制器 接口
 */
interface IMarkDrawer {

    fun draw(canvas: Canvas, paint: Paint, params: MarkDrawerParams)

}
