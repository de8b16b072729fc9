/*
 * Parses pushed real-time auction data for the key dpjjyd_hk_real_data into one
 * CallAuctionRemoteBean. The payload may be a single object or an array. For an array only the
 * first element is parsed, and an empty string or an empty array gives null.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.net

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request.AbsDataClient
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRemoteBean
import com.evtanix.ifind.tool.util.gson.GsonUtil
import org.json.JSONArray

class HKCallAuctionRequestClient : AbsDataClient<CallAuctionRemoteBean>() {

    override fun parseData(json: String): CallAuctionRemoteBean? {
        if (json.isEmpty()){
            return null
        }
        var remoteDataJson:String?
        if (json.trimStart().startsWith("[")) {
            val callAuctionJsonArr = JSONArray(json)
            remoteDataJson = if (callAuctionJsonArr.length() > 0) callAuctionJsonArr.get(0).toString() else null
        } else {
            remoteDataJson = json
        }
        // The inner return exits parseData directly with the Gson result.
        return remoteDataJson?.run {
            return GsonUtil.fromJsonClass(remoteDataJson, CallAuctionRemoteBean::class.java)
        }
    }

    override fun getRequestKey(): String {
        return "dpjjyd_hk_real_data"
    }

    override fun getMaxMsgNum(): Int {
        return 61
    }

    override fun getLogTag(): String {
        return "HKCallAuctionRequestClient"
    }
}
