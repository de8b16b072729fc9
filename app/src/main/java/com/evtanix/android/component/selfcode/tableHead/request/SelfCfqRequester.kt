/*
 * Requests adjustment-factor curve data for watch-list stocks and caches the parsed factors per
 * stock. requestCfq chooses which code/market pairs need data and posts the request from the main
 * thread. receive then parses the curve response on a pool thread. That response holds per-stock
 * row counts plus parallel code and market lists in ext data, and flat data arrays in which each
 * stock's rows follow one another. Parsed rows newer than a stock's base time are grouped into
 * CfqFactor maps keyed by AddSelfHeadManager.makeKey and handed to
 * AddSelfHeadManager.updateFactors. The companion's lastRequestTime is shared by every instance.
 */
package com.evtanix.android.component.selfcode.tableHead.request

import android.text.TextUtils
import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.android.component.selfCode.tableHead.model.CfqFactor
import com.evtanix.android.component.selfCode.tableHead.model.CfqParam
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.util.Log

class SelfCfqRequester : NetWorkClinet {
    override fun request() {}
    override fun receive(res: StuffBaseStruct?) {
        // Deregistration happens on every response, whatever its type. Parsing is then moved off
        // the calling thread.
        QueueManagement.removeClient(this)
        if (res is StuffCurveStruct) {
            HexinThreadPool.getThreadPool().execute {
                cfqParse(
                    res
                )
            }
        } else {
            Log.debug("AddSelfHead", "ERROR cfqParse struct type error")
        }
    }

    private fun readCount(curveStruct: StuffCurveStruct): Int {
        val temp = curveStruct.getExtData(EXT_COUNT_KEY)
        // A missing or non-Int value gives 0, and cfqParse treats 0 as "nothing to parse".
        return if (temp is Int) {
            temp
        } else {
            0
        }
    }

    private fun parseExtList(curveStruct: StuffCurveStruct, extKey: Int): List<String>? {
        val temp = curveStruct.getExtData(extKey)
        if (temp is String) {
            val stringList =
                temp.split(SEPARATOR).dropLastWhile { it.isEmpty() }
            if (stringList.isNotEmpty()) {
                return stringList
            }
        }
        return null
    }

    private fun parseCounts(curveStruct: StuffCurveStruct): IntArray? {
        val temp = curveStruct.getExtData(EXT_CFQ_KEY)
        if (temp is String) {
            val countStrings =
                temp.split(SEPARATOR).dropLastWhile { it.isEmpty() }
            if (countStrings.isNotEmpty()) {
                val result = IntArray(countStrings.size)
                for (i in countStrings.indices) {
                    try {
                        result[i] = countStrings[i].toInt()
                        // A single negative count rejects the whole array, because counts are used
                        // as row offsets.
                        if (result[i] < 0) {
                            Log.debug("AddSelfHead", "ERROR cfq count error: " + result[i])
                            return null
                        }
                    } catch (e: Exception) {
                        Log.debug(
                            "AddSelfHead",
                            "ERROR cfq " + i + " : " + countStrings[i] + " can not to int"
                        )
                        return null
                    }
                }
                return result
            }
        }
        return null
    }

    private fun cfqParse(curveStruct: StuffCurveStruct) {
        val count = readCount(curveStruct)
        Log.info("AddSelfHead", "INFO cfqParse count: $count")
        if (count > 0) {
            val counts = parseCounts(curveStruct)
            val stockList = parseExtList(curveStruct, 4)
            val marketList = parseExtList(curveStruct, 34338)
            // Ext key 4 holds the code list and 34338 the market list. All three lists must exist
            // and have exactly count entries, or nothing is updated.
            if (counts == null || stockList == null || marketList == null) {
                Log.debug("AddSelfHead", "ERROR cfqParse ext data include null")
                return
            }
            if (counts.size != count || stockList.size != count || marketList.size != count) {
                Log.debug("AddSelfHead", "ERROR cfqParse ext data has different size")
                return
            }
            var sum = 0
            for (c in counts) {
                sum += c
            }
            Log.info("AddSelfHead", "INFO cfq total count: $sum")
            val timeArray = curveStruct.getData(DATA_KEY_1)
            val close = curveStruct.getData(DATA_KEY_463)
            val cfqList = curveStruct.getData(DATA_KEY_454)
            val hflqList = curveStruct.getData(DATA_KEY_455)
            val lflqList = curveStruct.getData(DATA_KEY_456)
            if (timeArray == null || close == null || cfqList == null ||
                hflqList == null || lflqList == null
            ) {
                Log.debug("AddSelfHead", "ERROR cfqParse data include null")
                return
            }
            // The data arrays hold the rows of all stocks together, so each must be exactly as
            // long as the sum of the counts.
            if (timeArray.size != sum ||
                close.size != sum ||
                cfqList.size != sum ||
                hflqList.size != sum ||
                lflqList.size != sum
            ) {
                Log.debug("AddSelfHead", "ERROR cfqParse data has different size")
                return
            }
            val map: MutableMap<String, CfqFactor> = HashMap()
            var start = 0
            // each stock owns counts[i] consecutive rows of the data arrays
            for (i in counts.indices) {
                // The offset is the sum of the earlier counts. For example, counts [2,3] give
                // stock 0 rows 0–1 and stock 1 rows 2–4. It is computed at the top of each pass,
                // so a skipped stock still advances it.
                if (i > 0) {
                    start += counts[i - 1]
                }
                val key = AddSelfHeadManager.makeKey(stockList[i], marketList[i])
                val baseData = AddSelfHeadManager.getBaseData(key)
                val timeValue = baseData?.timeValue
                // Stocks with no base data, or with a base time that is null or not positive, get
                // no entry and keep their old cached factor.
                if (timeValue == null || timeValue <= 0) {
                    continue
                }
                val factorData = CfqFactor()
                for (j in start until start + counts[i]) {
                    val time = timeArray[j].toInt()
                    // Only rows strictly later than the base time are kept. Params are keyed by
                    // time, so a repeated time keeps its last row.
                    if (time <= 0 || timeValue >= time) {
                        continue
                    }
                    factorData.params[time] =
                        CfqParam(time, close[j], cfqList[j], hflqList[j], lflqList[j])
                }
                // An entry is stored whenever the stock had rows, even if every row was filtered
                // out and params is empty.
                if (counts[i] > 0) {
                    map[key] = factorData
                }
            }
            if (map.isNotEmpty()) {
                Log.debug("AddSelfHead", "INFO cfqParse over, new data: " + map.size)
                AddSelfHeadManager.updateFactors(map)
            }
        }
    }

    /**
     * For example, codes [A,B] and markets [1,2] give "stocklist=A|B|\r\nmarketlist=1|2|", with a
     * trailing separator after each list.
     */
    private fun buildQuery(codeArray: MutableList<String>, marketArray: MutableList<String>) =
        "stocklist=" + codeArray.joinToString(SEPARATOR) +
                SEPARATOR.toString() + "\r\n" + "marketlist=" +
                marketArray.joinToString(SEPARATOR) + SEPARATOR

    private fun collectPending(
        codeArray: Array<String>?, marketArray: Array<String>?,
        addCodeArray: ArrayList<String>, addMarketArray: ArrayList<String>,
        timeUp: Boolean,
    ) {
        // Arrays that are null or of different lengths add nothing. Pairs with an empty code or
        // market are skipped.
        if (codeArray != null && marketArray != null && codeArray.size == marketArray.size) {
            for (i in codeArray.indices) {
                if (!TextUtils.isEmpty(codeArray[i]) && !TextUtils.isEmpty(marketArray[i])) {
                    val key = AddSelfHeadManager.makeKey(codeArray[i], marketArray[i])
                    val baseData = AddSelfHeadManager.getBaseData(key)
                    // A stock is requested only if its base data has a time text. It must also
                    // either have no cached factor yet or fall in a cycle where the interval has
                    // passed.
                    if (baseData != null && baseData.timeText.isNotEmpty() &&
                        (timeUp || AddSelfHeadManager.getFactor(key) == null)
                    ) {
                        addCodeArray.add(codeArray[i])
                        addMarketArray.add(marketArray[i])
                    }
                }
            }
        }
    }

    fun requestCfq(frameId: Int, codeArray: Array<String>?, marketArray: Array<String>?) {
        val addCodeArray: ArrayList<String> = ArrayList()
        val addMarketArray: ArrayList<String> = ArrayList()
        // once the interval has passed, all cached factors are dropped and refetched
        val timeUp = System.currentTimeMillis() - lastRequestTime >= REQUEST_INTERVAL
        collectPending(codeArray, marketArray, addCodeArray, addMarketArray, timeUp)
        // When nothing qualifies, no request is sent and lastRequestTime stays unchanged, so the
        // time-up state carries over to the next call.
        if (addCodeArray.isNotEmpty()) {
            GlobalHandler.postToMain {
                if (timeUp) {
                    // The timestamp is reset and the cache is cleared on the main thread, just
                    // before the request is sent.
                    lastRequestTime = System.currentTimeMillis()
                    Log.info("AddSelfHead", "INFO time up, clear cfq")
                    AddSelfHeadManager.clearFactors()
                }
                Log.info("AddSelfHead", "INFO request cfq: " + addCodeArray.size)
                MiddlewareProxy.sendRequest(
                    frameId, 4076, QueueManagement.getInstanceId(
                        this
                    ), buildQuery(
                        addCodeArray,
                        addMarketArray
                    ), true, false
                )
            }
        }
    }

    companion object {
        /**
         * Starting at -1 makes the first interval check come out true, so the first request always
         * clears and refetches.
         */
        var lastRequestTime: Long = -1
        /**
         * 600000 ms, which is ten minutes.
         */
        const val REQUEST_INTERVAL = 60 * 10 * 1000
        const val EXT_COUNT_KEY = 34056
        const val EXT_CFQ_KEY = 32789
        const val DATA_KEY_1 = 1
        const val DATA_KEY_463 = 463
        const val DATA_KEY_454 = 454
        const val DATA_KEY_455 = 455
        const val DATA_KEY_456 = 456
        const val SEPARATOR = "|"
    }
}
