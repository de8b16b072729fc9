/*
 * Checks touches on time-rule, box and regression lines against the price data. The touch x
 * becomes a price index, offset by the param's status. An index past the last price shows a toast
 * and returns true. An index before the first price returns true with no toast. An index within
 * range returns false, as does any other line type.
 */
package com.zenvivo.b2c.android.drawline.rule.gesture

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineToastUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

/** 特殊线白位处理 */
class DrawLineSpecialLinesGestureExecutor : DrawLineGestureRuleExecutor {

    /**
     * Only these three line types are handled. Every other tag makes handle return false before
     * any index is computed.
     */
    private fun isSpecialLine(lineType: String): Boolean {
        return when (DrawLineUtils.findLineType(lineType)) {
            LineType.TIME_RULE_LINE,
            LineType.BOX_LINE,
            LineType.REGRESSION_LINE -> true

            else -> false
        }
    }

    private fun notifyNotSupported() {
        DrawLineToastUtil.showToast(R.string.draw_line_special_lines_not_support_white_blank)
    }

    override fun handle(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine,
        event: DrawLineMotionEventType,
    ): Boolean {
        if (!isSpecialLine(line.tag)) {
            return false
        }
        // This is the same index math as for cross-period lines: status plus the axis index for
        // eventX within the clip rectangle.
        val index = drawLineParam.status + drawLineParam.run {
            DrawLineCalculateUtil.getAxisIndex(
                lineWidths!!, eventX, clipRect.left, clipRect.right - clipRect.left
            )
        }
        // For example, with 12 prices, an index of 12 or more shows the toast.
        if (index >= drawLineParam.prices!!.size) {
            notifyNotSupported()
            return true
        }
        // A negative index is reported as true without a toast.
        if (index < 0) {
            return true
        }
        return false
    }
}
