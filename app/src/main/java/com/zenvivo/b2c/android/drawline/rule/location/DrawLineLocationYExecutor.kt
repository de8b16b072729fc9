/*
 * For long and short profit-loss lines, moveLocation works out how far snapping the first key
 * point pushes it past the requested y drag, so the caller can correct the move. It works on a
 * copy, so the line's key points are left unchanged, and resetLocation does nothing.
 */
package com.zenvivo.b2c.android.drawline.rule.location

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.helper.DrawLineHelper
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.pricePrecisionStep

/**
 * Corrects the moved distance in axis-y by how much the first key point is adjusted after moving, when the line is being moved.
 */
internal class DrawLineLocationYExecutor : DrawLineLocationRuleExecutor {

    private fun isSupportedLineType(type: String): Boolean {
        return when (DrawLineUtils.findLineType(type)) {
            LineType.LONG_PROFIT_LOSS_LINE,
            LineType.SHORT_PROFIT_LOSS_LINE -> {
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
        // An unsupported type or an empty key-point list gives a correction of 0.
        if (!isSupportedLineType(baseLine.tag) || baseLine.keyPoints.size < 1) {
            return 0f
        }

        val keyPoint = baseLine.keyPoints.firstOrNull() ?: return 0f
        // The copy takes the move and snap, so the first key point keeps its current pointY.
        val lastKeyPoint = keyPoint.copy()
        lastKeyPoint.pointY += movedPixel
        DrawLineCalculateUtil.updateKeyPointY(lastKeyPoint, param)
        // Snapping uses the price precision step, so the y after the move can land off the exact
        // dragged pixel.
        DrawLineCalculateUtil.snapKeyPoint(lastKeyPoint, param.pricePrecisionStep, param)

        // Extra offset added by snapping: with pointY 100, movedPixel 25 and a snapped copy at
        // 127, diffY is 127 - 100 - 25 = 2.
        val diffY = lastKeyPoint.pointY - keyPoint.pointY - movedPixel

        return diffY
    }

    /**
     * Profit-loss lines need no reset here.
     */
    override fun resetLocation(param: DrawLineParam, baseLine: BaseLine, drawLineHelper: DrawLineHelper) = Unit
}
