/*
 * Opens the position tracking page for a stock, but only after the login check reports success. On
 * success it first sends a click event that carries the stock's name, codes and market id, and
 * then starts the page through a goto action that carries the same stock info.
 */
package com.evtanix.ifind.market.detail.positiontracking.tool

import android.content.Context
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.zenvivo.event_capture_api.event.Action

class PositionTrackingUtils {
    companion object {
        /**
         * stockInfo may be null. If the login fails, nothing is sent and no page is opened.
         */
        fun jumpToPositionTracking(context: Context, stockInfo: EQBasicStockInfo?){
            AppProvider.checkLoginAndGotoPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(success: Boolean, extData: Any?) {
                    if (success){
                        // When stockInfo is null, all four event parameters become empty strings
                        // and the page still opens, with a null stock in its param.
                        val itemName = stockInfo?.mStockName?:""
                        val secCode = stockInfo?.mHexinCode?:""
                        val stock = stockInfo?.mStockCode?:""
                        val marketId = stockInfo?.marketId?:""
                        NewCBASBuilder()
                            .addParam("itemName", itemName)
                            .addParam("secCode", secCode)
                            .addParam("stock", stock)
                            .addParam("marketId", marketId)
                            .send("chiCangZhuiZong_hangQingList_viewDetail",Action.CLICK)

                        // setReplaceOld is set before the action reaches startPage.
                        val  action = EQGotoFrameAction(1, 11112)
                        action.setReplaceOld(true)
                        action.param = EQGotoParam(1, stockInfo)
                        AppProvider.startPage(context, action)
                    }
                }
            })
        }
    }
}
