/*
 * Turns JiTu and AI CNN signal responses into maps from a time key to a signal name, posts each
 * map to a DispatchHandler, and later writes such maps into numeric arrays of a CurveObj. The
 * dispatch methods parse the raw bytes and send a DispathStruct of type 4; an empty or unparseable
 * result sends nothing. The fill methods receive a map back with a RequestInfo and look up time
 * series item 1 of its curve. They then write codes into item 33007 or 33008, which ensureItemData
 * creates or grows to the time series length.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import android.os.Message
import android.text.TextUtils
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager.DispatchHandler
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager.RequestInfo
import com.evtanix.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JiTuDataHelper {
    const val TAG = "JiTuDataHelper"
    const val JITU_KEY = "JiTu"

    private const val AI_CNN_SIGNAL_KEY = "aiCNNSignal"

    private const val BUY = "buy"
    private const val SELL = "sell"
    private const val STOCK_CODE_KEY = "stockcode"
    private const val VALUE_KEY = "value"
    private const val TIME_KEY = "time"
    private const val SIGNAL_KEY = "signal"

    /**
     * These are the codes written into curve arrays: JI and TU become 5 and 6, sell and buy become
     * 15 and 16, and any other signal string becomes 0.
     */
    const val JI_VALUE = 5
    const val TU_VALUE = 6
    const val SELL_VALUE = 15
    const val BUY_VALUE = 16
    private const val JI = "Ji"
    private const val TU = "Tu"

    fun dispatchJituResult(
        stockCode: String?,
        byteArray: ByteArray,
        dispatchHandler: DispatchHandler?,
        requestInfo: RequestInfo?,
    ) {
        if (TextUtils.isEmpty(stockCode)) {
            return
        }
        try {
            val obj = JSONObject(String(byteArray))
            Log.info(TAG, "onReceiveJituDate: $obj")
            val moduleIntroductionDataHashMap = parseTimeSignals(stockCode!!, obj)
            // The map is null when the JiTu array is missing, its first entry is for another
            // stock, or the value is malformed; it is empty when the value array has no entries;
            // in both cases no message is sent.
            if (moduleIntroductionDataHashMap.isNullOrEmpty()) {
                Log.debug(JiTuClient.TAG, "revceiveData::requestInfo == null")
                return
            }
            // With a null handler nothing is sent and the parsed map is discarded.
            dispatchHandler?.obtainMessage()?.apply {
                val dataStruct = CurveDataManager.DispathStruct()
                dataStruct.requestInfo = requestInfo
                dataStruct.type = 4
                dataStruct.extraData = moduleIntroductionDataHashMap
                dataStruct.count = 1 // 1极图 2的是AI CNN
                this.obj = dataStruct
                sendToTarget()
            }
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }
    }

    fun dispatchSignalResult(
        stockCode: String?,
        byteArray: ByteArray,
        dispatchHandler: DispatchHandler?,
        requestInfo: RequestInfo?,
    ) {
        if (TextUtils.isEmpty(stockCode)) {
            return
        }
        // parseSignals returns an empty map on any parse error, so malformed data stops here just
        // like data with no signals.
        val signalsHashMap = parseSignals(byteArray, stockCode!!)
        if (signalsHashMap.isNullOrEmpty()) {
            return
        }
        dispatchHandler?.obtainMessage()?.apply {
            val dataStruct = CurveDataManager.DispathStruct()
            dataStruct.requestInfo = requestInfo
            dataStruct.type = 4
            dataStruct.extraData = signalsHashMap
            dataStruct.count = 2 // 1极图 2的是AI CNN
            this.obj = dataStruct
            sendToTarget()
        }
    }

    /**
     * AI CNN信号解析
     */
    private fun parseSignals(byteArray: ByteArray, stockCode: String): HashMap<String, String> {
        // The expected shape is an aiCNNSignal array of objects, each with a stockcode and a value
        // holding JSON text with buy and sell arrays of time strings.
        var moduleIntroductionDataHashMap = HashMap<String, String>()
        try {
            val obj = JSONObject(String(byteArray))
            Log.info(TAG, "onReceiveSignalData: $obj")
            val resultArray = obj.getJSONArray(AI_CNN_SIGNAL_KEY)
            // 全部解析成功后才替换结果，解析出错时返回空表
            val signalsHashMap = HashMap<String, String>()
            for (i in 0 until resultArray.length()) {
                val signalObj = resultArray.optJSONObject(i) ?: continue
                // Every array entry whose stockcode equals the requested code is merged into one
                // map, so several entries for the same stock are combined.
                if (TextUtils.equals(stockCode, signalObj.optString(STOCK_CODE_KEY))) {
                    //循环 可能有多个信号
                    val value = signalObj.optString(VALUE_KEY) ?: continue
                    // value is JSON text inside a string, so it is parsed again; if it is not
                    // valid JSON the whole parse ends in the catch below.
                    val eachSignalObj = JSONObject(value)
                    // 类型 一笔数组 的信号 buy 买
                    val timeBuy = eachSignalObj.optJSONArray(BUY)
                    val buyLength = timeBuy?.length() ?: 0
                    for (j in 0 until buyLength) {
                        val time = timeBuy?.optString(j)
                        time?.let {
                            signalsHashMap[time] = BUY
                        }
                    }
                    // 类型 一笔数组 的信号 sell 卖
                    val timeSell = eachSignalObj.optJSONArray(SELL)
                    val sellLength = timeSell?.length() ?: 0
                    for (k in 0 until sellLength) {
                        val time = timeSell?.optString(k)
                        time?.let {
                            signalsHashMap[time] = SELL
                        }
                    }
                }
            }
            moduleIntroductionDataHashMap = signalsHashMap
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }
        return moduleIntroductionDataHashMap
    }

    /**
     * 极图信号 时间 极图
     */
    private fun parseTimeSignals(
        stockCode: String,
        rootJson: JSONObject?,
    ): HashMap<String, String>? {
        if (rootJson == null) return null
        val resultArray = rootJson.optJSONArray(JITU_KEY)
        if (resultArray == null || resultArray.length() < 1) {
            return null
        }
        // Only the first element of the JiTu array is read, and its stockcode must equal the
        // requested code exactly, otherwise null is returned.
        val jituObj = resultArray.optJSONObject(0) ?: return null
        val stockName = jituObj.optString(STOCK_CODE_KEY)
        if (TextUtils.isEmpty(stockName) || stockName != stockCode) {
            return null
        }
        val value = jituObj.optString(VALUE_KEY) ?: return null
        try {
            // value holds JSON array text of objects with time and signal fields; invalid array
            // text ends in the catch and returns null.
            val signalArray = JSONArray(value)
            val dataResults = HashMap<String, String>()
            val length = signalArray.length()
            if (length > 0) {
                var i = 0
                do {
                    val signalObj = signalArray.optJSONObject(i++)
                    val time: String? = signalObj?.optString(TIME_KEY)
                    val signal: String? = signalObj?.optString(SIGNAL_KEY)
                    // Only non-object elements are skipped here: optString returns an empty string
                    // for a missing field, so an object lacking time or signal is still stored
                    // with an empty key or value.
                    if (time != null && signal != null) {
                        // A later element with the same time overwrites an earlier one.
                        dataResults[time] = signal
                    }
                } while (i < length)
            }
            return dataResults
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }
        return null
    }

    /**
     * 填充AI cnn信号
     */
    fun fillSignalData(
        upRequestInfo: RequestInfo,
        moduleIntroductionDataMap: HashMap<String, String>,
    ) {
        // Any missing link from the request to the curve to time series item 1 ends the method
        // without writing anything.
        val cmdModule = upRequestInfo.unitModel ?: return
        val curveObj = cmdModule.curveObj ?: return
        val timeData = curveObj.getEqCurveItemData(1)
            ?: return
        val times = timeData.data
        val interpretationData = ensureItemData(
            curveObj,
            33008,
            times.size
        )
        interpretationData?.let {
            for (key in moduleIntroductionDataMap.keys) {
                try {
                    // The key is compared as a number directly with the time values, so it must be
                    // in the same units as item 1's data.
                    val shortValue = key.toDouble()
                    var i = 0
                    // The guard keeps the do-while from reading index 0 of an empty time array.
                    // Each key is scanned from index 0 and the scan stops at the first time
                    // greater than the key, so matches are found only when times ascend. For
                    // example, times [930, 931, 932] with key "931" mapped to buy set index 1 to
                    // 16.0.
                    if (times.size - 1 >= 0) {
                        do {
                            val compareValue = times[i].compareTo(shortValue)
                            if (compareValue == 0) {
                                it.data[i] = when (moduleIntroductionDataMap[key]) {
                                    SELL -> SELL_VALUE
                                    BUY -> BUY_VALUE
                                    else -> 0
                                }.toDouble()
                            } else if (compareValue > 0) break
                        } while (++i <= times.size - 1)
                    }
                } catch (e: NumberFormatException) {
                    // A key that is not a number is logged and skipped; the other keys are still
                    // applied.
                    Log.printStackTrace(e)
                }
            }
        }
    }

    /**
     * 填充极图数据
     */
    fun fillJituData(
        upRequestInfo: RequestInfo,
        moduleIntroductionDataMap: HashMap<String, String>,
    ) {
        val cmdModule = upRequestInfo.unitModel ?: return
        val curveObj = cmdModule.curveObj ?: return
        val timeData = curveObj.getEqCurveItemData(1)
            ?: return
        val times = timeData.data
        val interpretationData =
            ensureItemData(curveObj, 33007, times.size)
        val jituData = interpretationData!!.data
        // Positions with no matching key keep whatever the reused array already held.
        for (key in moduleIntroductionDataMap.keys) {
            try {
                // toInt rejects non-integer keys such as "9.5", which fall to the catch and are
                // skipped.
                val i = key.toInt()
                // The key is treated as a count of minutes and turned into hour times 100 plus
                // minute: 570 gives 570/60=9, 9*100=900, plus 570%60=30, so 930.0.
                val col = ((i / 60 * 100) + (i % 60)).toDouble()
                var i2 = 0
                if (times.size - 1 >= 0) {
                    do {
                        val compareValue = times[i2].compareTo(col)
                        if (compareValue == 0) {
                            jituData[i2] = when {
                                JI == moduleIntroductionDataMap[key] -> JI_VALUE
                                TU == moduleIntroductionDataMap[key] -> TU_VALUE
                                else -> 0
                            }.toDouble()
                            // Unlike in fillSignalData, the scan stops after the first matching
                            // index.
                            break
                        } else if (compareValue > 0) break
                    } while (++i2 <= times.size - 1)
                }
            } catch (e: NumberFormatException) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * Returns the item stored under the id in the curve's eqDataTable, creating it with a
     * zero-filled array of the given length if it is absent; null comes back only when curveObj is
     * null.
     */
    private fun ensureItemData(
        curveObj: CurveObj?,
        optitudeJituId: Int,
        length: Int,
    ): CurveObj.EQCurveItemData? {
        var eqCurveItemData: CurveObj.EQCurveItemData? = null
        curveObj?.let {
            val dataTable = it.eqDataTable
            if (dataTable.containsKey(optitudeJituId)) {
                eqCurveItemData = dataTable[optitudeJituId] as CurveObj.EQCurveItemData
                var data = eqCurveItemData?.data
                if (data == null) {
                    eqCurveItemData?.data = DoubleArray(length)
                } else {
                    val length1 = data.size
                    // A shorter array is grown with its old values kept and the rest zero, so
                    // [1,2,3] grown to length 5 gives [1,2,3,0,0]; a longer array is kept as it
                    // is, not shortened.
                    if (length > length1) {
                        val realData = DoubleArray(length)
                        data = data.copyInto(realData, 0, 0, length1)
                        eqCurveItemData?.data = data
                    }
                }
            } else {
                eqCurveItemData = CurveObj.EQCurveItemData(optitudeJituId)
                eqCurveItemData?.data = DoubleArray(length)
                // The new item is put into the table so that later fills write into the same
                // array.
                dataTable.put(optitudeJituId, eqCurveItemData)
            }
        }
        return eqCurveItemData
    }
}
