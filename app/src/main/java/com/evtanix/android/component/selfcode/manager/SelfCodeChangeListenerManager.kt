/*
 * Listens for stocks added to the watchlist and shows the group tip popup for each added stock
 * that carries a hexin code, always on the main thread. The instance registers itself with
 * MiddlewareProxy. refreshSelfCode removes it and then registers it again, so repeated calls leave
 * a single registration. The other two listener callbacks do nothing.
 */
package com.evtanix.android.component.selfcode.manager

import android.os.Looper
import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListenerEx
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选股新增管理类
 *
 */
class SelfCodeChangeListenerManager : SelfStockChangeListenerEx {

    /**
     * Builds a stock info that holds only the two codes and passes it to the popup, with null as
     * the first argument.
     */
    private fun addStock(stockCode: String, hexinCode: String) {
        val basicStockInfo = EQBasicStockInfo()
        basicStockInfo.mStockCode = stockCode
        basicStockInfo.mHexinCode = hexinCode
        SelfCodeAddGroupManager.getInstance().showTipPopup(null, basicStockInfo)
    }

    fun register() {
        MiddlewareProxy.addSelfStockListener(this)
    }

    /**
     * 刷新自选股监听：先移除再注册，启动后自选新增时弹出分组提示，重复调用也只注册一次
     */
    fun refreshSelfCode() {
        MiddlewareProxy.removeSelfStockListener(this)
        register()
    }

    override fun syncSelfStockSuccess() {

    }

    override fun selfStockChange(isAddSelfStock: Boolean, stockCode: String?) {

    }

    override fun onSelfStockCodesChanged(isAddSelfStock: Boolean, stockCode: String?, hexinCode: String?) {
        // Removals are ignored, and so are additions with an empty hexin code.
        if (TextUtils.isEmpty(hexinCode) || !isAddSelfStock) return
        // Calls addStock directly when already on the main thread; otherwise hands the call to
        // GlobalHandler.post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addStock(stockCode!!, hexinCode!!)
        } else {
            GlobalHandler.post { addStock(stockCode!!, hexinCode!!) }
        }
    }

    companion object {
        @Volatile
        private var sManager: SelfCodeChangeListenerManager? = null

        /**
         * Double-checked lazy creation: the volatile field and the class lock make concurrent
         * first calls share one instance.
         */
        fun getInstance(): SelfCodeChangeListenerManager? {
            if (sManager == null) {
                synchronized(SelfCodeChangeListenerManager::class.java) {
                    if (sManager == null) {
                        sManager = SelfCodeChangeListenerManager()
                    }
                }
            }
            return sManager
        }
    }
}
