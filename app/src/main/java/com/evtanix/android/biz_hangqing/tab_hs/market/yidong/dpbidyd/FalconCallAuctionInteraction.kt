/*
 * Exposes a bridge API that lets a page's script switch tabs in the hosting CallAuctionBrowser.
 * callAuctionTabInteraction checks, in order, the context type, the web view type, the params
 * object, tabId, callbackId and param. Only when all pass does it post invokeChangeTab, which
 * calls changeTab on the browser. Only a wrong web view type resolves the callback, with an error;
 * every other failure just logs and returns, so the callback is never resolved.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

import android.webkit.WebView
import androidx.annotation.Keep
import com.evtanix.ifind.tool.log.Log
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent

@FalconComponent("fl")
class FalconCallAuctionInteraction: IFalconComponent {
    companion object {
        private const val TAG: String = "FalconCallAuctionInteraction"

        @FalconApi
        @JvmStatic
        fun callAuctionTabInteraction(context: FalconContext?, params: CallAuctionParam?, falconCallback: FalconCallback?) {
            if(context !is FalconWebViewContext) { //判断 FalconContext 类型
                Log.d(TAG, "callAuctionTabInteraction context is error!")
                return // 非 H5 环境
            }
            val webView = context.webView //获取 WebView 实例
            // API 只能在 CallAuctionBrowser 中使用
            if (webView !is CallAuctionBrowser) { //检查 WebView 类型
                falconCallback?.resolve(CallBackModel(ErrorInfo.JSAPI_NOT_SUPPORT, "this webView type is not support the api"))
                return
            }
            if(params == null) { //参数校验
                Log.d(TAG, "callAuctionTabInteraction params is null!")
                return
            }
            //验证 tabId
            val tabId = params.tabId
            // "3" passes, while "" or "a" fails; toIntOrNull also rejects numbers outside the Int
            // range, so the later toInt cannot throw.
            if (tabId.isNullOrEmpty() || tabId.toIntOrNull() == null) {
                Log.d(TAG, "callAuctionTabInteraction params.tabId is error!")
                return
            }
            //验证 callbackId
            val callbackId = params.callbackId
            if (callbackId.isNullOrEmpty()) {
                Log.d(TAG, "callAuctionTabInteraction params.callbackId is null!")
                return
            }
            //验证 param 参数
            if (params.param == null) {
                Log.d(TAG, "callAuctionTabInteraction params.param is null!")
                return
            }
            // post defers changeTab to the view's UI message queue, so the tab change runs after
            // this call returns.
            webView.post{
                invokeChangeTab(webView, params)
            }
        }
        
        /**
         * The cast and the !! operators hold only because callAuctionTabInteraction has already
         * checked the view type and every field.
         */
        private fun invokeChangeTab(webView: WebView, param: CallAuctionParam) {
            (webView as CallAuctionBrowser).changeTab(param.tabId!!.toInt(), param.callbackId!!, param.param!!)
        }
        @Keep
        data class CallAuctionParam(
            val action: String?,
            val tabId: String?,
            val callbackId: String?,
            val param: Map<String, Any>?
        )

    }
}
