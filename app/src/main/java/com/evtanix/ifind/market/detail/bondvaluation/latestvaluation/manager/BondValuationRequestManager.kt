/*
 * Posts a bond valuation query for one code and institution and hands the parsed
 * BondLatestValuationResponseModel to the caller's listener. A single GsonBaseRequestImp is
 * created on the first call and then reused; each later call stops it before starting again, and
 * cancelRequest stops it from outside.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager

import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model.BondLatestValuationResponseModel
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import java.util.LinkedHashMap

class BondValuationRequestManager {

    /**
     * Used twice: as the request key in the GsonBaseRequestImp constructor and to look up the URL
     * through MarketRequest.getMarketValue.
     */
    private val urlKey = "url_bond_latest_valuation"
    private val hexinCodeKey = "hexinCode"
    private val institutionKey = "institutions"

    private var request: GsonBaseRequestImp? = null

    fun requestLatestValuation(
        hexinCode: String,
        institution: String,
        listener: BaseRequest.IOnParseFinishListener<BondLatestValuationResponseModel>?
    ) {
        if (request == null) {
            request = GsonBaseRequestImp(urlKey, BondLatestValuationResponseModel::class.java)
        } else {
            // Stops the earlier request before the new one starts on the same object.
            request?.stopRequest()
        }
        val requestModel = HttpRequestModel()
        val bondValuationUrl = MarketRequest.getMarketValue(urlKey)
        requestModel.urlStr = bondValuationUrl
        requestModel.setCookie(MarketRequest.getModuleString())
        // LinkedHashMap keeps the hexinCode parameter ahead of institutions in the posted
        // parameters.
        val map: MutableMap<String, String> = LinkedHashMap()
        map[hexinCodeKey] = hexinCode
        map[institutionKey] = institution
        requestModel.setPostParams(map)
        requestModel.timeout = 8000
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.USER_CACHE
        // The wrapper forwards success and failure unchanged; with a null listener both results
        // are dropped.
        request?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<BondLatestValuationResponseModel> {
            override fun onParseFinish(data: BondLatestValuationResponseModel?) {
                listener?.onParseFinish(data)
            }

            override fun onFailed(canToast: Boolean) {
                listener?.onFailed(canToast)
            }
        }, config)
    }

    fun cancelRequest() {
        request?.stopRequest()
    }

    companion object {

        const val TAG = "BondValuationRequestManager"
    }
}
