/*
 * A singleton facade the chart UI uses to drive line drawing. It holds UI callbacks that other
 * code assigns, passes state questions to `DrawLineState`, and runs clear, reset, stop and resume
 * steps through the library. Its readiness check depends on `DrawLineInit` having finished its
 * background defaults.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline

import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.LineDrawContainerInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLinePointInterface
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineCache

object DrawLineManager {
    const val TAG = "DrawLineManager"
    /**
     * These UI callbacks may be null, and every call through them is skipped when they are.
     */
    var lineInterface: DrawLineInterface? = null
    var drawContainer: LineDrawContainerInterface? = null
    var pointInterface: DrawLinePointInterface? = null

    var isEnabled = true

    fun isInitialized(): Boolean {
        return DrawLineInit.isSetupDone()
    }

    /**
     * Clears the line being edited before the library's draw state, so the container drops its
     * editing UI first.
     */
    fun clearState() {
        HXLog.drawLineLogger().i(TAG, "clearState()")
        clearEditingLine()
        DrawLineApi.clearDrawLineState()
    }

    /**
     * Like `clearState`, but restarts drawing through `DrawLineApi.state` instead of clearing the
     * library state.
     */
    fun resetState() {
        HXLog.drawLineLogger().i(TAG, "resetState()")
        clearEditingLine()
        DrawLineApi.state.startDrawing()
    }

    fun isDrawStateOn(): Boolean {
        return DrawLineState.isCrossPeriodActive()
    }

    fun isDrawStateFlagSet(): Boolean {
        return DrawLineState.isLineSelected()
    }

    fun notifyDraw() {
        HXLog.drawLineLogger().i(TAG, "notifyDraw()")
        lineInterface?.notifyDraw()
    }

    /**
     * Returns false until setup is done. After that it is true in landscape, or when the
     * second-show switch is on.
     */
    fun isLandscapeDrawEnabled(): Boolean {
        if (!isInitialized()) {
            return false
        }
        return CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isLandscape() ||
                CurveNeedProxyUtil.curveNeedProxyApi.HeXinUserControlKeys_KEY_DRAWLINE_SECOND_SHOW_isSwitchOn()
    }

    /**
     * Cancels drawing in the library, then tells the container it is no longer in adding mode.
     */
    fun stopDrawing() {
        DrawLineState.cancelDrawing()
        drawContainer?.setAddingState(false)
    }

    fun resumeState() {
        DrawLineState.startDrawing()
    }

    // True for the intelligent propping line, except on tab 2 for markets that support auto hold
    fun shouldAutoHold(
        stockInfo: EQBasicStockInfo?,
        tabIndex: Int,
        data: LineTypeBean
    ): Boolean {
        val isHk = tabIndex == 2
        val isNumberFour = ProtocalDef.STOCK_SUPPORT_AUTO_HOLD.contains(stockInfo?.mMarket)
        val isAutoProp = data.index == LineType.INTELLIGENT_PROPPING_LINE.type
        // For example, a propping line on tab 2 for a market in the auto-hold set gives false. The
        // same line on tab 0 gives true, and any other line type always gives false.
        return (!isHk || !isNumberFour) && isAutoProp
    }

    @JvmStatic
    fun saveLine(line: BaseLine) {
        DrawLineBasicManager.saveLine(line)
    }

    /**
     * Deletion goes through the cloud delete call, whereas saving goes through the basic manager.
     */
    @JvmStatic
    fun deleteLine(line: BaseLine) {
        DrawLineApi.deleteLineToCloud(line)
    }

    private fun clearEditingLine() {
        // The cached editing line is cleared before the container's delete callback runs.
        DrawLineCache.mEditingLine.value = null
        drawContainer?.onDeleteLine()
    }
}
