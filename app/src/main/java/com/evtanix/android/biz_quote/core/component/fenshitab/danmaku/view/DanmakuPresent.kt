/*
 * Ties a danmaku canvas view and a switch widget into one presenter that receives page lifecycle
 * events, stock changes, switch changes, cursor visibility and requests to show danmaku. Every
 * override here has an empty body, so calls through any of its interfaces return without effect.
 * The constructor does not call switch.addSwitchListener, so onSwitchChanged runs only if some
 * other code registers this presenter.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view

import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.IDanmakuAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * view is a var so the canvas can be swapped after construction, while switch stays fixed.
 */
class DanmakuPresent constructor(var view: IDanmakuCanvasView, val switch: DanmakuSwitch) :
    IDanmakuPresent, DanmakuSwitch.OnSwitchChanged, IDanmakuAction, CurveUnit.OnCursorVisibleListener {
    override fun onInit() {}

    override fun onStockChanged(stockInfo: EQBasicStockInfo?) {

    }

    override fun showDanmaku(content: String, borderStyle: Int, iconUrl: String) {}

    /**
     * Differs from showDanmaku only by also taking a borderId alongside borderStyle.
     */
    override fun showDanmakuWithBorderId(content: String, borderId: Int, borderStyle: Int, iconUrl: String) {

    }

    fun setShowing(isShow: Boolean) {

    }


    override fun onReset() {
    }

    override fun onSwitchChanged(status: Boolean, isRemove: Boolean) {
    }

    override fun onForeground() {}

    override fun onActivity() {
    }

    override fun onBackground() {
    }

    override fun onPageQueueForeground() {}

    override fun onPageQueueBackground() {
    }

    override fun onCursorVisible(visible: Boolean) {
    }

    override fun onRemove() {

    }


}
