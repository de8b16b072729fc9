/*
 * Handles the delayed guide-hide message: in continuous or cross-period drawing it puts the draw
 * container back into adding state, otherwise it calls onDeleteLine on it.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

import android.os.Handler
import android.os.Message
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.zenvivo.b2c.android.drawline.DrawLineState

class DrawLineHandler : Handler() {
    override fun handleMessage(msg: Message) {
        // Any other message code is ignored.
        if (msg.what == DrawLineGuideConfig.MSG_GUIDE_HIDE) {
            val drawLineState = DrawLineState

            if (drawLineState.isContinuous() || drawLineState.isCrossPeriodActive()) {
                DrawLineManager.drawContainer?.setAddingState(true)
            } else {
                DrawLineManager.drawContainer?.onDeleteLine()
            }
        }
    }
}
