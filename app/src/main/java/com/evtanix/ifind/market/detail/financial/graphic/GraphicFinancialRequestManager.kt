/*
 * Fetches graphic financial data for one code by posting the code and a type to a URL read from
 * MarketRequest, then unwraps the response envelope and passes only its inner GraphicFinancial
 * payload to the caller's listener. Each manager keeps at most one GsonBaseRequestImp, and every
 * new request stops it before reusing it. cancelRequest stops that request and clears its
 * listener. The companion holds three integer type constants and a helper that opens a URL in a
 * browser frame through the module dispatcher.
 */
package com.evtanix.ifind.market.detail.financial.graphic

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

class GraphicFinancialRequestManager {
    companion object {
        private const val TYPE_ONE = 1
        private const val TYPE_TWO = 2
        private const val TYPE_THREE = 3

        fun getTypeOne(): Int = TYPE_ONE

        fun getTypeTwo(): Int = TYPE_TWO

        fun getTypeThree(): Int = TYPE_THREE

        /**
         * Sends the cbas string for frame 2804 first, then dispatches a goto-frame action aimed at
         * the same frame number with a browser entity built from the URL and a null title, so
         * changing one number means changing the other.
         */
        fun openCommonBrowser(url: String?, cbas: String) {
            CBASUtil.sendCbasToFrame(cbas, 2804)
            val action: EQAction = EQGotoFrameAction(1, 2804)
            val enity: CommonBrowserEnity = CommonBrowserUtil.createWithTitle(null, url)
            action.param = EQGotoParam(19, enity)
            HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))

        }

    }

    private val thsCodeKey = "thscode"
    private val typeKey = "type"

    private var request: GsonBaseRequestImp? = null



    fun requestGraphicFinancial(thsCode: String?, type: Int, listener: BaseRequest.IOnParseFinishListener<GraphicFinancialModel.GraphicFinancial>?) {
        // Reuse the existing request after stopping it, or create it on first use
        request?.stopRequest() ?: GsonBaseRequestImp("url_graphic_financial", GraphicFinancialModel::class.java).also {
            request = it
        }

        val requestModel = HttpRequestModel()
        requestModel.setUrlStr(MarketRequest.getMarketValue("url_graphic_financial"))
        requestModel.setCookie(MarketRequest.getModuleString())
        // Insertion order keeps thscode before type in the post body; a null thsCode is sent as an
        // empty value rather than dropped.
        val post = LinkedHashMap<String, String>()
        post[thsCodeKey] = thsCode ?: ""
        post[typeKey] = type.toString()
        requestModel.setPostParams(post)
        requestModel.timeout = 8000
        // The inner listener is typed Any so it can cast the whole GraphicFinancialModel envelope;
        // a result of any other type casts to null and is reported as a failure.
        request?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<Any> {
            override fun onParseFinish(result: Any?) {
                val data = result as? GraphicFinancialModel
                // Only errno "0" with a non-null payload reaches onParseFinish; any other errno or
                // a null body is reported through onFailed.
                val payload = if (data != null && "0" == data.errno) data.data else null
                if (payload != null) {
                    listener?.onParseFinish(payload)
                } else {
                    listener?.onFailed(false)
                }
            }

            // Transport failures pass canToast through unchanged, while the envelope failures
            // above always report false.
            override fun onFailed(canToast: Boolean) {
                listener?.onFailed(canToast)
            }
        })
    }

    /**
     * The request object is kept after cancelling, so the next requestGraphicFinancial call stops
     * and reuses it instead of creating a new one.
     */
    fun cancelRequest() {
        request?.stopRequest()
        request?.setOnParseFinishListener(null)

    }

}
