package com.zenvivo.b2c.android.drawline.rule.location

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.helper.DrawLineHelper

/**
 * A rule to move the point smartly when the line is being moved.
 *
 * @see DrawLineLocationXExecutor
 *
 * @see DrawLineLocationYExecutor
 */
internal interface DrawLineLocationRuleExecutor {

    /**
     * Returns a correction in pixels for the pending move; executors that do not handle the line's
     * type return 0f.
     */
    fun moveLocation(
        param: DrawLineParam,
        baseLine: BaseLine,
        movedPixel: Float,
        drawLineHelper: DrawLineHelper
    ): Float

    /**
     * Re-applies the executor's positioning rule to the line's key points without a pending move.
     */
    fun resetLocation(param: DrawLineParam, baseLine: BaseLine, drawLineHelper: DrawLineHelper)

}
