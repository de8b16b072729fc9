/*
 * Keeps a bid/mid/ask table of price, change, yield, BP and credit-spread figures for one bond
 * current by merging a one-off HTTP snapshot with websocket pushes. A successful subscription or a
 * disconnect calls requestHistoryRealTimeData, which resets state, fetches the latest values on a
 * single-thread executor, builds a table and publishes it with notifyData. Pushes are parsed on a
 * pool thread; while historyLoaded is false the built table is parked in pendingTable, and
 * promotePendingTable later swaps it in and sets the flag so later pushes publish directly.
 * lockKey serialises the push path against that promotion, and clear cancels requests and shuts
 * the executor down.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager

import android.graphics.Color
import android.text.TextUtils
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.NewBondWsManager
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.squareup.moshi.Types
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class BondF5TodayRealTimeRiseDropDataManager : NewBondWsManager() {

    /**
     * Monitor shared by handlePushData and promotePendingTable, so a push either parks before
     * promotion and is picked up by it, or sees historyLoaded already true.
     */
    var lockKey: String = "lock"

    /**
     * False until a snapshot has been applied; resetState turns it back to false, and pushes that
     * arrive while it is false are parked instead of published.
     */
    var historyLoaded: AtomicBoolean = AtomicBoolean(false)

    /**
     * A single thread, so snapshot responses are handled one at a time in the order they were
     * submitted.
     */
    private var executor = newExecutor()

    private fun newExecutor() = Executors.newFixedThreadPool(1) { runnable ->
        Thread(runnable, "BondF5TodayRealTimeRiseDropDataManager.thread")
    }

    /**
     * Locks on this, the same monitor clear uses around shutdown, so the check-and-replace cannot
     * interleave with a shutdown.
     */
    @Synchronized
    private fun execute(task: () -> Unit) {
        // clear leaves the executor shut down; a fresh one is built so a response arriving after
        // reuse still runs instead of being rejected.
        if (executor.isShutdown) {
            executor = newExecutor()
        }
        executor.execute(task)
    }

    /**
     * Table last published; null after resetState until a snapshot is applied.
     */
    private var currentTable: HMTableDataModel? = null
    /**
     * Newest push-built table held back while no snapshot has been applied.
     */
    private var pendingTable: HMTableDataModel? = null

    override fun getBusinessId() = DOLLAR_BOND_TYPE

    override fun clear() {
        super.clear()
        // Requests are tagged with this, so in-flight snapshots are cancelled and their callbacks
        // return early on isCanceled.
        OkHttpUtils.getInstance().cancelTag(this)
        resetState()
        synchronized(this) { executor.shutdown() }
    }

    override fun loadData(businessParamModel: BusinessParamModel?) {
        sendSubscribeRequest(getChannelId())
    }

    override fun onRequestSucceeded(businessParamModel: BusinessParamModel?) {
        requestHistoryRealTimeData()
    }

    override fun onDataReceive(data: Any?) {
        HexinThreadPool.execute { handlePushData(this, data) }
    }

    override fun disconnect() {
        super.disconnect()
        // After the socket drops, a fresh snapshot is fetched so the table is refreshed over HTTP.
        requestHistoryRealTimeData()
    }

    private fun handlePushData(manager: BondF5TodayRealTimeRiseDropDataManager, data: Any?) {
        // Data that is null, not a PushData, or without a payload is ignored.
        synchronized(manager.lockKey) {
            (data as? PushData)?.data?.also(manager::parseRealData)
        }
    }

    private fun promotePendingTable() {
        synchronized(lockKey) {
            // A parked push is newer than the snapshot, so it replaces the snapshot table; the
            // slot is emptied either way.
            pendingTable?.let { currentTable = it }
            pendingTable = null
            // Only moves false to true; already-true stays true.
            historyLoaded.compareAndSet(false, true)
        }
    }

    private fun parseRealData(data: String?) {
        data ?: return
        try {
            // The payload must be a flat JSON object of string values; any parse or cast failure
            // lands in the catch and the push is dropped after logging.
            val jsonType = Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)
            val result: MutableMap<String, String>? =
                GsonUtil.getGson().fromJson<Any>(data, jsonType) as MutableMap<String, String>
            result?.let {
                val table = buildTableModel(it)
                if (isHistoryLoaded()) {
                    Log.i(TAG, "分发走势实时数据")
                    currentTable = table
                    notifyData(getSessionId(), currentTable)
                } else {
                    pendingTable = table
                    Log.i(TAG, "历史数据还未回来，不能直接分发实时数据，先暂存")
                }
            }
        } catch (e: Exception) {
            Log.i(TAG, "parseRealData error message = ${e.message}")
        }
    }

    private fun requestHistoryRealTimeData() {
        // Clears the flag first so pushes arriving before the response are parked rather than
        // published over stale state.
        resetState()
        // If completeUrl returns null the url stays null; a null stockInfo makes String.format
        // insert the text "null" as the code.
        val url = AppProvider.completeUrl(LATEST_AD_URL_FORMAT)?.let {
            String.format(it, stockInfo?.mHexinCode)
        }
        val cookie = AppProvider.getCookie("")
        // Tagged with this so clear can cancel it through cancelTag.
        OkHttpUtils.get()
            .url(url)
            .addHeader("Cookie", cookie)
            .tag(this)
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A cancelled call comes from clear, which has already reset state, so no
                    // error is reported.
                    if (call.isCanceled) {
                        return
                    }
                    // Code 3 is used for transport and HTTP-status failures, 4 for an empty body
                    // or a parse failure.
                    onReceiveError(
                        historyLoaded, 3,
                        "BondF5TodayRealTimeRiseDropDataManager.requestHistoryRealTimeData(): onFailure, msg = ${e.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled) {
                        response.close()
                        return
                    }
                    // Status check, body read and parsing run on the executor, off the OkHttp
                    // callback thread.
                    execute {
                        if (!response.isSuccessful) {
                            response.close()
                            onReceiveError(
                                historyLoaded, 3,
                                "BondF5TodayRealTimeRiseDropDataManager.requestHistoryRealTimeData(): onFailure, code = ${response.code()}, message = ${response.message()}"
                            )
                            return@execute
                        }
                        val responseBody = try {
                            // OkHttp's string() reads the whole body and closes it; a read failure
                            // is logged and treated as an empty body.
                            response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug(
                                "AM_BOND",
                                "BondF5TodayRealTimeRiseDropDataManager.requestHistoryRealTimeData(): read response body error = ${e.message}"
                            )
                            null
                        }
                        if (responseBody.isNullOrEmpty()) {
                            onReceiveError(
                                historyLoaded, 4,
                                "BondF5TodayRealTimeRiseDropDataManager.requestHistoryRealTimeData(): onFailure, response body is null."
                            )
                            return@execute
                        }

                        try {
                            // Only the "data" object is used; if it is missing, Gson gets null and
                            // returns null, the non-null cast then throws, and the catch reports
                            // code 4.
                            val json = JSONObject(responseBody)
                            val jsonType = Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)
                            val result: MutableMap<String, String>? = GsonUtil.getGson().fromJson<Any>(
                                json.optJSONObject("data")?.toString(), jsonType
                            ) as MutableMap<String, String>
                            result?.also {
                                // Reset again right before applying, so the flag is false and
                                // promotePendingTable is what turns it true.
                                resetState()
                                currentTable = buildTableModel(it)
                                // May replace the snapshot table with a newer parked push, so the
                                // table published next is the newest available.
                                promotePendingTable()
                                notifyData(getSessionId(), currentTable)
                            }
                        } catch (e: Exception) {
                            onReceiveError(
                                historyLoaded, 4,
                                "BondF5TodayRealTimeRiseDropDataManager.requestHistoryRealTimeData(): onParseError, msg = ${e.message}"
                            )
                        }
                    }
                }
            })
    }

    /**
     * Builds one row per COLUMN_DEFINITIONS entry: position 0 is the row label and positions 1 to
     * 3 are keys looked up in result for the bid, mid and ask columns. For example, bidPrice
     * "101.2" with bidADRange "0.15%" gives "101.2" in red, and a missing midPrice gives "--" in
     * white.
     */
    private fun buildTableModel(result: Map<String, String>): HMTableDataModel {
        val table = HMTableDataModel()
        val rows: MutableList<HMTableDataListValueModel> = mutableListOf()
        COLUMN_DEFINITIONS.forEach { column ->
            val rowModel = HMTableDataListValueModel()
            val values: MutableList<String> = mutableListOf()
            val colors: MutableList<Int> = mutableListOf()
            column.forEachIndexed { index, key ->
                if (index == 0) {
                    values.add(key)
                    colors.add(NO_COLOR)
                } else {
                    val value = result[key]
                    if (TextUtils.isEmpty(value)) {
                        values.add("--")
                        colors.add(NO_COLOR)
                    } else {
                        // value is non-empty here, so the "" fallback is never reached.
                        values.add(value ?: "")
                        colors.add(getValueColor(key, result))
                    }
                }
            }
            rowModel.value = ArrayList(values)
            rowModel.valueColor = ArrayList(colors)
            rows.add(rowModel)
        }
        table.headerTitles = ArrayList<String?>(HEADER_TITLES)
        table.list = ArrayList<HMTableDataListValueModel?>(rows)
        return table
    }

    private fun resetState() {
        // Only true goes to false; the table is dropped so nothing stale remains after a reset.
        historyLoaded.compareAndSet(true, false)
        currentTable = null
    }

    /**
     * Strips unit, then colours by sign; text that is still not numeric gets NO_COLOR. In price
     * mode "0.15%" gives 0.15 and red and a negative value green; BP mode is reversed, so "-3.5bp"
     * gives -3.5 and red.
     */
    private fun computeChangeColor(value: String?, mode: Int, unit: String): Int {
        val raw = value?.replace(unit, "")
        if (!HexinUtils.isNumeric(raw)) {
            return NO_COLOR
        }
        val number = raw?.toFloat() ?: 0f
        return if (mode == MODE_PRICE) {
            when {
                number > 0f -> RED_COLOR
                number < 0f -> GREEN_COLOR
                else -> NO_COLOR
            }
        } else {
            when {
                number > 0f -> GREEN_COLOR
                number < 0f -> RED_COLOR
                else -> NO_COLOR
            }
        }
    }

    /**
     * All keys of one side share a colour: price, change and range follow that side's ADRange,
     * yield and BP keys follow that side's BP, and credit spreads stay uncolored.
     */
    private fun getValueColor(key: String, result: Map<String, String>): Int {
        return when (key) {
            "bidPrice", "bidAD", "bidADRange" ->
                computeChangeColor(result["bidADRange"], MODE_PRICE, PERCENT_UNIT)

            "midPrice", "midAD", "midADRange" ->
                computeChangeColor(result["midADRange"], MODE_PRICE, PERCENT_UNIT)

            "askPrice", "askAD", "askADRange" ->
                computeChangeColor(result["askADRange"], MODE_PRICE, PERCENT_UNIT)

            "bidYieldMaturity", "bidYieldWorst", "bidBP" ->
                computeChangeColor(result["bidBP"], MODE_BP, BP_UNIT)

            "midYieldMaturity", "midYieldWorst", "midBP" ->
                computeChangeColor(result["midBP"], MODE_BP, BP_UNIT)

            "askYieldMaturity", "askYieldWorst", "askBP" ->
                computeChangeColor(result["askBP"], MODE_BP, BP_UNIT)

            "bidCreditSpread", "midCreditSpread", "askCreditSpread" -> NO_COLOR
            else -> NO_COLOR
        }
    }

    private fun isHistoryLoaded(): Boolean {
        return historyLoaded.get()
    }

    companion object {
        private const val TAG = "BondF5TodayRealTimeRiseDropDataManager"

        /**
         * Returned from getBusinessId.
         */
        const val DOLLAR_BOND_TYPE = "dollar_bond_f5"
        /**
         * %s receives the bond's mHexinCode; completeUrl is applied before formatting.
         */
        private const val LATEST_AD_URL_FORMAT =
            "/standardgwapi/api/mobile_service/dollar_bond_f5/realtime/get_latest_ad?thsCode=%s"

        private const val NO_COLOR = Color.WHITE
        private const val RED_COLOR = Color.RED
        private const val GREEN_COLOR = Color.GREEN
        private const val MODE_PRICE = 0
        private const val MODE_BP = 1
        private const val PERCENT_UNIT = "%"
        private const val BP_UNIT = "bp"

        /**
         * Each inner list is one table row: a label, then the bid, mid and ask keys in that order.
         */
        private val COLUMN_DEFINITIONS: List<List<String>> = listOf(
            listOf("价格", "bidPrice", "midPrice", "askPrice"),
            listOf("涨跌", "bidAD", "midAD", "askAD"),
            listOf("涨幅", "bidADRange", "midADRange", "askADRange"),
            listOf("YTM", "bidYieldMaturity", "midYieldMaturity", "askYieldMaturity"),
            listOf("行权YTM", "bidYieldWorst", "midYieldWorst", "askYieldWorst"),
            listOf("涨跌BP", "bidBP", "midBP", "askBP"),
            listOf("信用利差", "bidCreditSpread", "midCreditSpread", "askCreditSpread"),
        )

        /**
         * A label column followed by bid, mid and ask columns, matching positions 0 to 3 of each
         * row definition.
         */
        private val HEADER_TITLES: ArrayList<String> = arrayListOf(
            "类型",
            "买价",
            "中间价",
            "卖价",
        )

        private val UNITS: List<String> = listOf(
            "", "pt", "%", "", "", "bp", "bp"
        )
    }
}
