package com.zenvivo.b2c.android.drawline.export.proxy

import android.view.MotionEvent
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint

/**
 * 关于划线操作事件的代理
 */
interface DrawLineOperationNodeProxy {
    /**
     * Every callback has an empty default, so an implementer overrides only the events it needs.
     */
    fun onPointPressed(point: KeyPoint, event: MotionEvent) {}
    fun onPointReleased(point: KeyPoint, event: MotionEvent) {}

    /**
     * 有新Line添加成功
     */
    fun onLineCreated(line:BaseLine) {}

    /**
     * 有Line被选中
     */
    fun onLineSelected2(line:BaseLine) {}

    /**
     * 有Line取消选中
     */
    fun onLineDeselected(line:BaseLine) {}

    /**
     * 按下
     * @param line 按下的目标线
     * @param event 触摸事件
     */
    fun onLinePressed(line:BaseLine, event: MotionEvent) {}

    /**
     * 松手
     * @param line 按下的目标线
     * @param event 触摸事件
     */
    fun onLineReleased(line:BaseLine, event: MotionEvent) {}

    /**
     * 取消触摸事件
     */
    fun onTouchCancel() {}
}
