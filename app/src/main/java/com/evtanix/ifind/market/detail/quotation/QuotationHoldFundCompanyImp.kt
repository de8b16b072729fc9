/*
 * Request whose id also serves as its lookup key, with the response body parsed straight into
 * QuotationHoldFundCompanyModel by Gson.
 */
package com.evtanix.ifind.market.detail.quotation

import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest

class QuotationHoldFundCompanyImp : BaseRequest<QuotationHoldFundCompanyModel>() {
    private val requestId = "quotation_hold_fund_company"
    /**
     * Returns the same string as getRequestId.
     */
    fun getRequestKey(): String {
        return requestId
    }


    override fun getRequestId(): String {
        return requestId
    }

    override fun parseJson(json: String?): QuotationHoldFundCompanyModel? {
        // A null body yields null; otherwise the Gson result is returned, and it may itself be
        // null.
        return json?.let {
            val result: QuotationHoldFundCompanyModel = QuotationHoldFundCompanyModel()
            GsonUtil.fromJsonClass(it, QuotationHoldFundCompanyModel::class.java)
        }

    }
}
