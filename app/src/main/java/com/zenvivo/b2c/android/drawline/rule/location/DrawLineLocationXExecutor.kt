/*
 * For box, time-rule, equivalent-periodic, Fibonacci-period and regression lines, zeroes each key
 * point's pointX and lets DrawLineHelper.resetPointValue set it again. moveLocation also reports
 * the resulting x shift, while resetLocation only does the reset. Other line types are left
 * untouched.
 */
package com.zenvivo.b2c.android.drawline.rule.location

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.helper.DrawLineHelper
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

/**
 * Locate the key point in axis-x at the begin position, when the line has been moved.
 */
internal class DrawLineLocationXExecutor : DrawLineLocationRuleExecutor {

    /**
     * Only these five line types are handled; any other tag makes both methods do nothing.
     */
    private fun isSupportedLineType(type: String): Boolean {
        return when (DrawLineUtils.findLineType(type)) {
            LineType.BOX_LINE,
            LineType.TIME_RULE_LINE,
            LineType.EQUIVALENT_PERIODIC_LINE,
            LineType.FIBONACCI_PERIOD,
            LineType.REGRESSION_LINE -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override fun moveLocation(
        param: DrawLineParam,
        baseLine: BaseLine,
        movedPixel: Float,
        drawLineHelper: DrawLineHelper
    ): Float {

        // An unsupported line type reports no x shift, and its key points are not touched.
        if (!isSupportedLineType(baseLine.tag)) {
            return 0f
        }

        // Each key point overwrites this value, so the result is the shift of the last key point
        // in the list, or 0 when there are no key points.
        var diffX = 0f
        baseLine.keyPoints.forEach { keyPoint ->
            // calculate the move offset in axis-x
            val oldKeyPointX = keyPoint.pointX
            // The old x is saved before zeroing so it can be compared with whatever pointX
            // resetPointValue leaves.
            keyPoint.pointX = 0f
            drawLineHelper.resetPointValue(keyPoint, baseLine, param)
            diffX = keyPoint.pointX - oldKeyPointX
        }

        return diffX

    }

    override fun resetLocation(param: DrawLineParam, baseLine: BaseLine, drawLineHelper: DrawLineHelper) {

        if (!isSupportedLineType(baseLine.tag)) {
            return
        }

        // This does the same reset as moveLocation but measures no shift.
        baseLine.keyPoints.forEach { keyPoint ->
            keyPoint.pointX = 0f
            drawLineHelper.resetPointValue(keyPoint, baseLine, param)
        }

    }

}
