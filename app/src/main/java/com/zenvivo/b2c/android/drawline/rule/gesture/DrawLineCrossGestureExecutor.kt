/*
 * Decides how a touch on an enabled line relates to the price data. The touch x is turned into a
 * price index, offset by the param's status. An index past the last price shows a toast and
 * returns true. An index before the first price returns true with no toast. Any other index, or a
 * disabled line, returns false.
 */
package com.zenvivo.b2c.android.drawline.rule.gesture

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineToastUtil

/** 跨周期线白位处理 */
class DrawLineCrossGestureExecutor : DrawLineGestureRuleExecutor {
    /**
     * Disabled lines are never checked, so the caller gets false for them at once.
     */
    private fun isSupportedLine(line: BaseLine) = line.enabled

    private fun notifyNotSupported() {
        DrawLineProxyManager.appContext
        DrawLineToastUtil.showToast(R.string.draw_line_cross_period_line_not_support_white_blank)
    }

    override fun handle(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine,
        event: DrawLineMotionEventType,
    ): Boolean {
        if (!isSupportedLine(line)) {
            return false
        }
        // getAxisIndex works from eventX, lineWidths and the clip rectangle's left edge and width;
        // status is added to its result, e.g. status 10 plus axis index 5 gives 15.
        val index = drawLineParam.status + drawLineParam.run {
            DrawLineCalculateUtil.getAxisIndex(
                lineWidths!!, eventX, clipRect.left, clipRect.right - clipRect.left
            )
        }
        // With 12 prices, index 15 is out of range here.
        if (index >= drawLineParam.prices!!.size) {
            notifyNotSupported()
            return true
        }
        // Index 0 up to the last price index falls through to false.
        if (index < 0) {
            return true
        }
        return false
    }
}
