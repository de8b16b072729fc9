/*
 * Fetches band-radar buy and sell points for a stock, then turns them into a per-x-value series on
 * the stock's curve. requestBandRadar checks the request and starts a BandRadarClient. That client
 * sends a realtime request, and its receive decrypts the response buffer. sendRadarMessage then
 * posts the JSON to the dispatch handler, stored in a map under bandRadarJsonKey. applyRadarJson
 * later reads that same key back, parses a BandRadarRawData and calls fillCurveData, which stores
 * the series under curveItemId. The map key is shared by both halves, so changing it on one side
 * breaks the other.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.evtanix.util.DESCrypt
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log
import com.evtanix.util.gson.GsonUtil
import com.landevex.utils.UnifyUrlManager

object BandRadarModel {
    const val curveItemId = 37167
    private const val bandRadarJsonKey = "bandRadarJson"
    const val radarConfigKey = "aibdld"

    /**
     * Returns without doing anything when either argument is null, the stock code is blank or
     * shouldRequestRadar fails. Otherwise a new client is created for each call.
     */
    fun requestBandRadar(requestInfo: CurveDataManager.RequestInfo?, dispatchHandler: CurveDataManager.DispatchHandler?) {
        if (requestInfo == null || dispatchHandler == null) {
            return
        }
        if (requestInfo.stockCode.isNullOrBlank() || !shouldRequestRadar(requestInfo)) {
            return
        }
        BandRadarClient(requestInfo, dispatchHandler).send()
    }

    /**
     * Leaves the curve unchanged in any of these cases: there is no curve object, eq item 1 has no
     * x values, the JSON is blank, it fails to parse, it holds no points, or its stockCode differs
     * from the curve's. The stock-code check drops a response that belongs to a different stock
     * from the one the curve holds.
     */
    fun applyRadarJson(requestInfo: CurveDataManager.RequestInfo?, radarJson: HashMap<String, String>?) {
        val unitModel = requestInfo?.unitModel
        val curveObj = unitModel?.curveObj ?: return
        if (radarJson == null) {
            return
        }
        val json = radarJson[bandRadarJsonKey]
        // The data7 array of eq item 1 is used as the list of x values, and the output series gets
        // exactly one entry per element.
        val xVals7 = curveObj.getEqCurveItemData(1)?.data7
        if (xVals7 == null || xVals7.isEmpty() || json.isNullOrBlank()) {
            return
        }
        val data = GsonUtil.fromJson(json, BandRadarRawData::class.java)
            ?.takeIf { it.hasPoints() }
            ?.takeIf { it.mStockCode == curveObj.stockCode }
            ?: return
        fillCurveData(data, curveObj, xVals7)
    }

    /**
     * All four conditions must hold: curveType 0, stockPeriod 5, market "17" or "33", and either
     * isAiRadarEnabled or techId 7145. With techId 7145 the request goes out even when the radar
     * switch is off.
     */
    private fun shouldRequestRadar(requestInfo: CurveDataManager.RequestInfo): Boolean {
        return requestInfo.curveType == 0 &&
                requestInfo.stockPeriod == 5 &&
                isSupportedMarket(requestInfo.marketId) &&
                (isAiRadarEnabled() || requestInfo.techId == 7145)
    }

    private fun isSupportedMarket(market: String?): Boolean {
        return market == "17" || market == "33"
    }

    /**
     * Needs both the device flag and the stored preference. The preference defaults to true when
     * it has never been written, so for a new user the device flag alone decides.
     */
    fun isAiRadarEnabled(): Boolean {
        return isAiRadarDevice() && SPUtils.getBooleanDefault("sp_name_ai_radar", "sp_key_ai_radar", true)
    }

    fun isAiRadarDevice(): Boolean {
        return HexinUtils.isUserInfoFlagAt(29)
    }

    /**
     * Uses the provided key only when it is exactly 8 characters long, otherwise it falls back to
     * the constant. Any exception yields an empty string, which receive treats as no data.
     */
    private fun decrypt(string: String): String {
        return try {
            val key = UserInfoProvider.optionalDefault
                .takeIf { it?.length == 8 }
                ?: "DES_KEY_"
            DESCrypt(key).decrypt(string)
        } catch (e: Exception) {
            Log.debug("AM_CURVE", "BandRadarModel_decrypt exception = $e")
            ""
        }
    }

    private fun sendRadarMessage(
        dispatchHandler: CurveDataManager.DispatchHandler,
        jsonString: String,
        requestInfo: CurveDataManager.RequestInfo
    ) {
        // The message is obtained from dispatchHandler, so sendToTarget delivers it back to that
        // same handler.
        val message = dispatchHandler.obtainMessage()
        val struct = CurveDataManager.DispathStruct()
        struct.type = 4
        struct.subType = 3
        struct.extraMap = hashMapOf(bandRadarJsonKey to jsonString)
        struct.requestInfo = requestInfo
        message.obj = struct
        message.sendToTarget()
    }

    /**
     * Example: with times [t1, t2, t3] and only t2 listed in sellInHigh, the result is [0.0, 20.0,
     * 0.0].
     */
    private fun fillCurveData(radarRawData: BandRadarRawData, curveObj: CurveObj, times: DoubleArray) {
        val data = DoubleArray(times.size) { index ->
            radarRawData.pointTypeOf(times[index]).toDouble()
        }
        curveObj.putEqData(curveItemId, CurveObj.EQCurveItemData(curveItemId, data))
    }

    class BandRadarClient(
        private val requestInfo: CurveDataManager.RequestInfo?,
        private val dispatchHandler: CurveDataManager.DispatchHandler?
    ) : NetWorkClinet {
        /**
         * The URL resource is used as a format string, with the stock code filled in at its
         * placeholder. The instance id is taken from QueueManagement for this client.
         */
        fun send() {
            val urlPrefix: String = UnifyUrlManager.getInstance().getUrl(R.string.ai_radar_data)
            val url = String.format(urlPrefix, requestInfo?.stockCode)
            val text = "Host=vaserviece\r\nflag=get\r\nurl=$url"
            RequestEmitter.createRealtimeBuilder()
                .setFrameId(4237)
                .setPageId(1101)
                .setInstanceId(QueueManagement.getInstanceId(this))
                .setRequestText(text)
                .sendNow()
        }

        override fun receive(struct: StuffBaseStruct?) {
            // The client is unregistered first, so it is removed even when a later early return
            // drops the response.
            QueueManagement.removeClient(this)
            if (dispatchHandler == null || requestInfo == null) {
                return
            }
            val buffer = (struct as? StuffResourceStruct)?.buffer ?: return
            // The buffer is decoded with the platform default charset, and a blank decrypt result
            // is discarded.
            val result = BandRadarModel.decrypt(String(buffer)).takeIf { it.isNotBlank() } ?: return
            BandRadarModel.sendRadarMessage(dispatchHandler, result, requestInfo)
        }

        override fun request() {
            // The request is sent in send().
        }
    }
}
