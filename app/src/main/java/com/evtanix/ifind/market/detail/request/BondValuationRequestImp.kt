/*
 * Parses a bond valuation JSON response into BondValuationModel with GsonUtil, returning null for
 * null or empty text, and reports a request id that appendRequestId can make distinct by suffixing
 * the base name.
 */
package com.evtanix.ifind.market.detail.request

import android.text.TextUtils
import com.evtanix.ifind.market.detail.model.bond.BondValuationModel
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest

class BondValuationRequestImp : BaseRequest<BondValuationModel>() {

    override fun parseJson(json: String?): BondValuationModel? {
        if (!TextUtils.isEmpty(json)) {
            return GsonUtil.fromJsonClass(json, BondValuationModel::class.java)
        }
        return null
    }

    /**
     * Each call replaces the whole id, so repeated suffixes never pile up.
     */
    fun appendRequestId(requestId: String) {
        requestName = "bond_valuation_request$requestId"
    }

    override fun getRequestId(): String {
        return requestName
    }

    var requestName = "bond_valuation_request"
}
