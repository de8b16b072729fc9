/*
 * Fetches a bond's history chart rows over HTTP and keeps them in memory for chart code to query.
 * loadData picks an index url key from the business type set earlier. It then posts the stock code
 * and date type to the server for that key and reports LOADING to the listener. The inner callback
 * either parses the response into points and reports SUCCESS, or reports FAILURE. The rows, auth
 * flags and status are shared state, read later through getRowsWithValues, getRowsWithKeys and the
 * public getters, while reset cancels the request and empties the rows. setBusinessType has to run
 * before loadData, because the key is resolved at load time.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.quotes.core.templatemodule.f5bond.history.model.BondF5HistoryChartResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okhttp3.Call
import java.io.IOException
import java.util.ArrayList

class BondF5HistoryChartDataManager {

    /**
     * One dated row of the response; values holds the whole row, including its date entry, keyed
     * by column id.
     */
    class Point {

        var date: String = ""
        var values: Map<String, String> = mutableMapOf()
    }

    /**
     * Receives every status change made through updateStatus, including the LOADING that loadData
     * sends synchronously before the request starts.
     */
    interface RequestListener {

        fun onStatusChanged(status: Int)
    }

    /**
     * Maps the OkCallback outcomes onto the manager's status; only a non-null response whose
     * requestSuccess() is true replaces the stored points.
     */
    private inner class BondF5HistoryChartCallback(
        clazz: Class<BondF5HistoryChartResponseModel>,
    ) : OkCallback<BondF5HistoryChartResponseModel>(
        clazz
    ) {

        override fun onParseError(e: Exception?) {
            HXLog.logLogger().e(TAG, "onParseError()\te:$e")
            this@BondF5HistoryChartDataManager.updateStatus(STATUS_FAILURE)
        }

        /**
         * A cancelled call is ignored, so the cancelTag in loadData or reset does not turn a
         * superseded request into a FAILURE report; real failures are logged and the status is
         * updated inside a GlobalHandler post.
         */
        override fun onFailure(call: Call, e: IOException) {
            if (call.isCanceled) {
                return
            }
            val thisDataManager = this@BondF5HistoryChartDataManager
            GlobalHandler.post {
                HXLog.logLogger().e(TAG, "onFailure()\te:$e")
                thisDataManager.updateStatus(STATUS_FAILURE)
            }
        }

        override fun onSuccess(call: Call?, result: BondF5HistoryChartResponseModel?) {
            // A null body, or one whose requestSuccess() is false, counts as failure and leaves
            // the earlier points untouched.
            if (result == null || !result.requestSuccess()) {
                this@BondF5HistoryChartDataManager.updateStatus(STATUS_FAILURE)
            } else {
                parseResponse(result)
                this@BondF5HistoryChartDataManager.updateStatus(STATUS_SUCCESS)
            }
        }
    }

    /**
     * The flags are copied from the last parsed response and fall back to false when its data is
     * null.
     */
    var isCbAuth: Boolean = false
        private set
    var isCreditBond: Boolean = false
        private set
    var isCsiAuth: Boolean = false
        private set
    var listener: RequestListener? = null
    var status: Int = STATUS_IDLE
        private set
    private val points: MutableList<Point> = mutableListOf()
    /**
     * Supplies the thsCode request parameter; when it is null, an empty code is sent.
     */
    var stockInfo: EQBasicStockInfo? = null
    private var businessType: String = ""

    // The index url key also serves as the tag of the running request.
    private var urlKey: String = ""

    companion object {

        // Request states reported to the RequestListener.
        const val STATUS_IDLE: Int = 0
        const val STATUS_LOADING: Int = 1
        const val STATUS_SUCCESS: Int = 2
        const val STATUS_FAILURE: Int = 3
        const val TAG: String = "BondF5HistoryChartDataManager"
        const val DATE_KEY: String = "date"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private fun resolveIndexUrlKey(): String {
        // When a patch redirect supports this call, its result replaces the body below; every
        // method in these files opens with the same guard.
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 108459,
            arrayOf(), String::class.java
        ).let {
            if (it.isSupported) {
                return it.result as String
            }
            // Any other business type, including the empty default, falls back to the broker key.
            return when (businessType) {
                "TRADINGCENTER_CHART" -> "bond_f5_history_tradingcenter_index_url"
                "EXCHANGE_CHART" -> "bond_f5_history_exchange_index_url"
                else -> "bond_f5_history_broker_index_url"
            }
        }
    }

    private fun parseResponse(result: BondF5HistoryChartResponseModel) {
        if (PatchProxy.proxy(
                arrayOf(result), this, changeQuickRedirect, false, 108455,
                arrayOf(BondF5HistoryChartResponseModel::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        // Old points are dropped first, so a response with no items leaves the list empty rather
        // than stale.
        points.clear()
        isCbAuth = result.data?.cbAuth ?: false
        isCsiAuth = result.data?.csiAuth ?: false
        isCreditBond = result.data?.creditBond ?: false
        result.data?.items?.let { dataItems ->
            for (map in dataItems) {
                val date = map[DATE_KEY]
                // Rows without a date are skipped; for example, items [{date:"d1", x:"1"},
                // {x:"2"}] yield a single point.
                if (!TextUtils.isEmpty(date)) {
                    points.add(Point().apply {
                        this.date = date!!
                        values = map as Map<String, String>
                    })
                }
            }
        }
    }

    /**
     * Returns the rows in which at least one of ids has a usable value, meaning present, non-empty
     * and not "--". With ids [a, b], the row {a:"--", b:"1.5"} is kept because of b, while
     * {a:"--"} and {a:""} are dropped. An empty ids list returns no rows.
     */
    fun getRowsWithValues(ids: List<String>): List<Map<String, String>> {
        PatchProxy.proxy(
            arrayOf<Any>(ids), this, changeQuickRedirect, false, 108457,
            arrayOf(MutableList::class.java), MutableList::class.java
        ).let {
            if (it.isSupported) {
                return it.result as MutableList<Map<String, String>>
            }
            val result = ArrayList<Map<String, String>>()
            for (point in points) {
                var found = false
                for (id in ids) {
                    if (point.values.containsKey(id) && !TextUtils.isEmpty(point.values.get(id)) && "--" != point.values.get(
                            id
                        )
                    ) {
                        found = true
                    }
                }
                if (found) {
                    result.add(point.values)
                }
            }
            return result
        }
    }

    /**
     * This is looser than getRowsWithValues: a row is kept when any id is merely present as a key,
     * even with an empty or "--" value. Rows come back in point order.
     */
    fun getRowsWithKeys(vararg ids: String): List<Map<String, String>> {
        PatchProxy.proxy(
            arrayOf<Any>(ids), this, changeQuickRedirect, false, 108456,
            arrayOf(Array<String>::class.java), List::class.java
        ).let {
            if (it.isSupported) {
                return it.result as List<Map<String, String>>
            }
            val result = ArrayList<Map<String, String>>()
            for (point in points) {
                var found = false
                for (id in ids) {
                    if (point.values.containsKey(id)) {
                        found = true
                    }
                }
                if (found) {
                    result.add(point.values)
                }
            }
            return result
        }
    }

    fun loadData(dateType: String) {
        if (PatchProxy.proxy(
                arrayOf<String?>(dateType), this, changeQuickRedirect, false, 108454,
                arrayOf(String::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        // urlKey still holds the previous key here, so the earlier request is cancelled before a
        // new key and request replace it.
        OkHttpUtils.getInstance().cancelTag(urlKey)
        updateStatus(STATUS_LOADING)
        urlKey = resolveIndexUrlKey()
        val targetUrl = urlKey
        val appProvider = AppProvider
        // The key is resolved to a server url and is also used as the request tag, which the next
        // loadData or reset cancels.
        val server: String = appProvider.getServer(targetUrl)
        val params = mutableMapOf<String, String>()
        params.put("thsCode", stockInfo?.mHexinCode ?: "")
        params.put("dateType", dateType)
        // The session cookie is sent as a header, and the read and write timeouts are 8000 ms
        // each.
        OkHttpUtils.post().tag(targetUrl).url(server).addHeader("cookie", appProvider.getCookie())
            .params(params)
            .build()
            .readTimeOut(8000)
            .writeTimeOut(8000)
            .execute(
                BondF5HistoryChartCallback(
                    BondF5HistoryChartResponseModel::class.java
                )
            )
    }

    fun reset() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 108458,
                arrayOf(), Void.TYPE
            ).isSupported) {
            return
        }
        OkHttpUtils.getInstance().cancelTag(urlKey)
        // Status becomes IDLE before the points are cleared, so a listener reacting to IDLE still
        // sees the old rows.
        updateStatus(STATUS_IDLE)
        points.clear()
    }

    fun setBusinessType(businessType: String) {
        if (PatchProxy.proxy(
                arrayOf<String>(businessType), this, changeQuickRedirect, false, 108460,
                arrayOf(String::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        this.businessType = businessType
    }

    fun updateStatus(status: Int) {
        if (PatchProxy.proxy(
                arrayOf<Int>(status), this, changeQuickRedirect, false, 108461,
                arrayOf(Int::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        // The status is stored before the listener is notified, so a listener that reads status
        // sees the new value.
        this.status = status
        listener?.onStatusChanged(status)
    }
}
