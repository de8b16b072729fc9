/*
 * Sends a realtime request for one stock, either for JiTu data or for AI CNN signal data, and
 * hands the response to JiTuDataHelper, which parses it and posts it to a DispatchHandler.
 * sendRequest stores the request model and handler in fields. receive later reads those same
 * fields to pick the parsing branch, so sendRequest must run first, and each accepted call
 * replaces what the next response is matched against. Both the stock code and the market id must
 * be non-empty before anything is stored or sent.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import android.text.TextUtils
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager.DispatchHandler
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager.RequestInfo
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * 极图
 */
class JiTuClient : NetWorkClinet {

    /**
     * Reads a stored on/off switch for the JiTu request; true is passed as the default, so an
     * unset preference leaves the request enabled.
     */
    private fun isJiTuEnabled(): Boolean {
        return SPUtils.getBooleanDefault(
            "sp_name_ji_tu",
            "sp_key_ji_tu",
            true
        )
    }

    private var requestModel: RequestModel? = null
    private var dispatchHandler: DispatchHandler? = null

    fun sendRequest(requestModel: RequestModel, dispatchHandler: DispatchHandler?) {
        if (!TextUtils.isEmpty(requestModel.marketId) &&
            !TextUtils.isEmpty(requestModel.stockCode)
        ) {
            // The model and handler are stored before the per-type checks below, so a request that
            // a check then stops still replaces the ones receive uses.
            this.requestModel = requestModel
            this.dispatchHandler = dispatchHandler
            var stuffString: String? = null
            when (requestModel.requestType) {
                REQUEST_TYPE_JITU -> {
                    // The JiTu payload is built only when the isUserInfoFlagAt(19) check passes
                    // and the stored switch is on; otherwise the method returns without sending.
                    if (!HexinUtils.isUserInfoFlagAt(19) || !isJiTuEnabled()) {
                        return
                    }
                    // The payload is key=value lines joined by CRLF: the request key, the stock
                    // code and the market code.
                    stuffString = "key=${JiTuDataHelper.JITU_KEY}" +
                            "\r\nstockcode=${requestModel.stockCode}" +
                            "\r\nmarketcode=${requestModel.marketId}"
                }
                REQUEST_TYPE_AI_CNN_SIGNAL -> {
                    if (!HexinUtils.isUserInfoFlagAt(27)) {
                        return
                    }
                    stuffString = "key=aiCNNSignal" +
                            "\r\nstockcode=${requestModel.stockCode}" +
                            "\r\nmarketcode=${requestModel.marketId}"
                }
                else -> {

                }
            }
            // Any request type other than the two constants leaves the payload null, so nothing is
            // sent.
            if (stuffString != null) {
                RequestEmitter.createRealtimeBuilder().setTargetWithClient(
                    6001,
                    1002,
                    this,
                    stuffString
                ).setRequestType(1048576 ushr 2)
                    .sendNow()
            }
        }

    }


    /**
     * Requests go out only from sendRequest; this override does nothing.
     */
    override fun request() {

    }

    override fun receive(paramStuffBaseStruct: StuffBaseStruct?) {
        // Without a prior accepted sendRequest, one of these fields is null and the response is
        // ignored.
        val localDispatchHandler = dispatchHandler ?: return
        val localReqesutModel = requestModel ?: return
        when (localReqesutModel.requestType) {
            REQUEST_TYPE_JITU -> {
                if (paramStuffBaseStruct is StuffResourceStruct) {
                    // Only resource structs of type 5 with a buffer are handled; the buffer is
                    // parsed here just to look for the JiTu key and is parsed again inside
                    // dispatchJituResult.
                    if (paramStuffBaseStruct.type == 5 && paramStuffBaseStruct.buffer != null) {
                        try {
                            paramStuffBaseStruct.buffer?.let {
                                val result = JSONObject(String(it))
                                Log.info(TAG, "receive: $result")
                                if (result.has(JiTuDataHelper.JITU_KEY)) {
                                    JiTuDataHelper.dispatchJituResult(
                                        localReqesutModel.stockCode,
                                        paramStuffBaseStruct.buffer,
                                        localDispatchHandler,
                                        localReqesutModel.requestInfo
                                    )
                                }
                            } ?: Log.warn(TAG, "receive: struct buffer is null.")
                        } catch (e: JSONException) {
                            // A buffer that is not valid JSON is logged and dropped, so no message
                            // reaches the handler.
                            Log.printStackTrace(e)
                        }
                    }
                }
            }
            REQUEST_TYPE_AI_CNN_SIGNAL -> {
                if (paramStuffBaseStruct is StuffResourceStruct) {
                    // No JSON check is made here; dispatchSignalResult parses the buffer itself
                    // and stops on malformed data.
                    if (paramStuffBaseStruct.type == 5) {
                        paramStuffBaseStruct.buffer?.let {
                            JiTuDataHelper.dispatchSignalResult(
                                localReqesutModel.stockCode,
                                it,
                                localDispatchHandler,
                                localReqesutModel.requestInfo
                            )
                        }
                    }
                }
            }
            else -> {
            }
        }


    }

    companion object {
        const val TAG = "JiTuClient"
        const val REQUEST_TYPE_JITU = 0
        const val REQUEST_TYPE_AI_CNN_SIGNAL = 1
    }

    /**
     * requestInfo defaults to null and is copied onto the requestInfo of the struct sent to the
     * handler.
     */
    data class RequestModel constructor(
        val requestType: Int,
        val stockCode: String?,
        val marketId: String?,
        val requestInfo: RequestInfo? = null,
    )
}
