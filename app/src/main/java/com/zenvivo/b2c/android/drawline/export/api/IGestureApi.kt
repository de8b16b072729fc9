/*
 * Declares gesture checks made against a DrawLineParam: whether drawing or dragging may start,
 * whether a line is hit, which line is touched, and whether a gesture is active.
 */
package com.zenvivo.b2c.android.drawline.export.api

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam

/**
 * findTouchedLine is the only call here that can yield null, so callers must handle that case.
 */
interface IGestureApi {

    /**
     * 是否允许绘制画线蒙层
     */
    fun canStartDrawing(param: DrawLineParam): Boolean

    /**
     * 是否允许绘制线条
     */
    fun canDragLine(param: DrawLineParam): Boolean

    /**
     * 是否命中在当前屏幕的线
     */
    fun isLineHit(param: DrawLineParam): Boolean

    /**
     * 根据点击位置查找触摸到的线
     */
    fun findTouchedLine(param: DrawLineParam): BaseLine?

    /**
     * 获取当前手势状态
     */
    fun isGestureActive(): Boolean
}
