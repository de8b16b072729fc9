/*
 * Builds and sends the request for fund-company holding data for one stock. The caller sets
 * stockInfo and then calls checkAuthAndRequest. Only after the session auth callback reports
 * success does requestData fill the URL template with the stock's code. It then reuses a single
 * QuotationHoldFundCompanyImp, stops that object's previous request, and starts a new one that
 * reports to listener.
 */
package com.evtanix.ifind.market.detail.quotation

import android.text.TextUtils
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel

/**
 * 行情资讯 数据请求 管理器
 */
class QuotationRequestManager(listener: BaseRequest.IOnParseFinishListener<QuotationHoldFundCompanyModel>) {
    /**
     * The URL template is read once, at construction; String.format later puts hexinCode into its
     * first placeholder.
     */
    private val urlFormat: String = HxModuleManager.getInstance().getResult<String>("market",
        ModuleEvent(3, "quotation_hold_fund_company_data"))
    var listener: BaseRequest.IOnParseFinishListener<QuotationHoldFundCompanyModel> = listener

    private var request: QuotationHoldFundCompanyImp? = null
    private var hexinCode: String? = null
    var stockInfo: EQBasicStockInfo? = null

    /**
     * 查询鉴权，鉴权通过之后，重新发送请求
     */
    fun checkAuthAndRequest() {
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any?>?) {
                // A failed auth sends nothing and produces no callback from this class.
                if (bRet) {
                    requestData()
                }
            }
        })
    }

    private fun requestData() {
        if (stockInfo != null) {
            // When stockInfo is null, the code from the previous call is reused.
            hexinCode = stockInfo!!.mHexinCode
        }

        // With no code available, no request is sent and the listener is not called.
        if (TextUtils.isEmpty(hexinCode)) {
            return
        }
        if (request == null) {
            request = QuotationHoldFundCompanyImp()
        }
        // The one reused request object is stopped before each new start.
        request?.stopRequest()

        val requestModel = HttpRequestModel()
        val string = String.format(urlFormat, hexinCode)
        requestModel.urlStr = string
        requestModel.timeout = 8000
        requestModel.setCookie(
            HxModuleManager.getInstance().getResult<String>("ifind",
                ModuleEvent(17)))
        requestModel.setCustomHandleStatusCode(true)
        request?.startRequest(requestModel, listener, null, true)
    }
}
