package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces

import android.view.MotionEvent
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint

/**
 * Callbacks for touches on a line's key points; a cancel has no point, so it carries no arguments.
 */
interface DrawLinePointInterface {
    /**
     * 按下关键点
     * @param keyPoint 点击的关键点
     * @param motionEvent 点击事件
     */
    fun onKeyPointDown(keyPoint: KeyPoint, motionEvent: MotionEvent)

    /**
     * 松开关键点
     * @param keyPoint 松开的关键点
     * @param motionEvent 松开事件
     */
    fun onKeyPointUp(keyPoint: KeyPoint, motionEvent: MotionEvent)

    /**
     * 点击事件取消
     */
    fun onPointCancel()
}
