/*
 * Contract for a gesture rule. It takes the draw param, the touch x, the target line and the touch
 * phase, and returns true when it acts on the touch.
 */
package com.zenvivo.b2c.android.drawline.rule.gesture

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam

interface DrawLineGestureRuleExecutor {
    fun handle(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine,
        event: DrawLineMotionEventType,
    ): Boolean
}
