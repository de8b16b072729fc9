/*
 * Implements the library's basic proxy by routing redraw requests to DrawLineManager, supplying
 * storage from DrawLineManager.lineInterface and resetting the draw container's buttons on attach.
 * The key, range and reset overrides simply defer to the interface defaults.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.imp

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.data.type.StorageType
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage

class DrawLineProxyImp : DrawLineBasicProxy {

    override fun notifyDraw() {
        HXLog.drawLineLogger().i(TAG, "notifyDraw()")
        DrawLineManager.notifyDraw()
    }

    override fun isEnabled(): Boolean {
        return CommonThemeManager.isNightTheme()
    }

    override fun getStorage(type: StorageType): AbsDrawLineStorage? {
        HXLog.drawLineLogger().i(TAG, "getDrawLineStorage(): type = {} ", type)
        // The type argument is only logged: the same delegate is returned for every type, or null
        // when no lineInterface is set.
        return DrawLineManager.lineInterface?.getDrawLineStorageDelegate()
    }

    override fun onDestroy() {
        HXLog.drawLineLogger().i(TAG, "notifyGuide()")
    }

    /**
     * 画线容器 重置按钮点击状态
     */
    override fun onAttach() {
        HXLog.drawLineLogger().i(TAG, "resetBtnState()")
        // Does nothing when no draw container is registered.
        DrawLineManager.drawContainer?.resetButtonState()
    }

    override fun onDetach() {
        HXLog.drawLineLogger().i(TAG, "refreshToolBar()")
    }


    companion object{
        /**
         * Shadows the package-level TAG, so this class's log calls use its own name.
         */
        const val TAG = "DrawLineProxyImp"
    }

    override fun buildKey(code: String, freq: String): String {
        return super.buildKey(code, freq)

    }
    override fun buildPeriodKey(tag: String, freq: String, code: String): String {
        return super.buildPeriodKey(tag, freq, code)
    }

    override fun getDefaultRange(): Pair<Long, Long> {
       return super.getDefaultRange()
    }

    override fun reset() {
        super.reset()
    }

}
