/*
 * Keeps lists of trade-date strings for the HK and US markets in memory, keyed by market and year,
 * and fills them from a network request, from a file in the app cache directory, or from a bundled
 * asset. Network and file work runs on HexinThreadPool. requestTradeDates and prefetchHkIfNeeded
 * post their in-memory writes to the main thread through GlobalHandler, while refreshHkDates
 * writes from the pool thread. Readers such as getTradeDates and isHkTradeDayToday look only at
 * memory, so they see nothing until a fetch or refresh has finished. Every parsed list keeps only
 * entries that begin with the current year of that market.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.calendar

import android.text.TextUtils
import android.util.SparseArray
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateTools
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.log.Log
import com.evtanix.util.HexinUtils
import com.landevex.utils.UnifyUrlManager
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * These strings serve as the tradeDateMap key, the key inside the server JSON, the first URL
 * format argument and the file-name suffix, so "hk" yields hx_trade_date_hk.dat.
 */
const val HK_MARKET = "hk"
const val USA_MARKET = "usa"

/**
 * Field names of the envelope that TradeDate.toJson writes and parseTradeDateJson reads back.
 */
private const val KEY_UPDATE_TIME = "update_time"
private const val KEY_DATA = "data"

/**
 * Freshness window used by isStale: a file cache older than this, measured against server time, is
 * not accepted on its own merit.
 */
private const val ONE_DAY_MILLIS: Long = 24 * 60 * 60 * 1000
private const val CACHE_DIR_NAME = "comm_cache"
private const val CACHE_FILE_PREFIX = "hx_trade_date_"

/**
 * 港美股交易日管理器。
 * 按市场和年份在内存中缓存交易日列表。
 */
object HkUsTradeDateManager {

    /**
     * Both callbacks run on the main thread; onDatesFailed defaults to doing nothing.
     */
    interface TradeDatesObtainListener {
        fun onDatesObtained(tradeDateList: List<String>)
        fun onDatesFailed() {}
    }

    /** 港股交易日是否已通过网络拉取并缓存到内存 */
    private var hkCached = false
    /** 港股交易日是否已从文件缓存加载到内存 */
    private var hkFetched = false
    /** 美股交易日是否已从文件缓存加载到内存 */
    private var usaFetched = false

    /**
     * Outer key is the market string and the inner SparseArray maps a year to its list; each
     * cacheTradeDates call replaces the list for that year.
     */
    private val tradeDateMap: HashMap<String, SparseArray<List<String>>> by lazy {
        HashMap()
    }

    /**
     * Only fetchTradeDate sets rawJson, so only network results can be serialized; instances
     * loaded from a file or an asset return null from toJson.
     */
    class TradeDate {
        var updateTime: Long = 0
        var dates: List<String>? = null
        /** 服务端返回的原始内容，持久化时作为 data 字段写入 */
        var rawJson: String? = null

        /** 缓存是否可用：跨年或无数据时不可用 */
        fun isUsable(): Boolean = isSameYear(updateTime) && !dates.isNullOrEmpty()

        /**
         * Returns null without raw content or with a non-positive updateTime. The raw server text
         * is stored as a JSON string under data, so reading it back needs two parses: the
         * envelope, then data through parseDateList.
         */
        fun toJson(): String? {
            if (TextUtils.isEmpty(rawJson) || updateTime <= 0) return null
            return try {
                JSONObject().apply {
                    put(KEY_UPDATE_TIME, updateTime)
                    put(KEY_DATA, rawJson)
                }.toString()
            } catch (e: JSONException) {
                Log.printStackTrace(e)
                null
            }
        }
    }

    /* ---------------- 公开入口 ---------------- */

    /**
     * 在后台向服务器请求指定年份的交易日数据，成功后写入内存缓存并回调；年份默认为当前服务器年份
     */
    fun requestTradeDates(market: String, listener: TradeDatesObtainListener? = null, year: Int = getCurrentYear(market)) {
        // A null or empty result reports failure and leaves memory as it was; otherwise the cache
        // write and the listener run together on the main thread.
        HexinThreadPool.getThreadPool().execute {
            val tradeDates = fetchTradeDates(market, year)
            GlobalHandler.postToMain {
                if (tradeDates.isNullOrEmpty()) {
                    listener?.onDatesFailed()
                    return@postToMain
                }
                cacheTradeDates(market, year, tradeDates)
                listener?.onDatesObtained(tradeDates)
            }
        }
    }

    /**
     * 从网络获取指定年份交易日数据后直接返回（不回调外部监听）
     */
    private fun fetchTradeDates(market: String, year: Int = getCurrentYear(market)): List<String>? {
        val originalUrl: String = UnifyUrlManager.getInstance().getUrl(R.string.url_trade_date_hk_us)
        // The URL template takes the market first, then the year.
        val url: String = String.format(originalUrl, market, year)
        return parseDateList(HexinUtils.fetchUrlContent(url), market, year)
    }

    /**
     * 获取交易日数据。仅使用内存缓存，不做同步 IO。
     * 默认使用当前服务器年份，也可按指定年份查询。
     */
    fun getTradeDates(market: String, year: Int = getCurrentYear(market)): List<String>? {
        // Returns null if the market was never cached or has no entry for that year. The default
        // argument calls getCurrentYear, which resets the default time zone on each call.
        return tradeDateMap[market]?.get(year)
    }

    /* ---------------- 内存缓存 ---------------- */

    private fun cacheTradeDates(market: String, year: Int, tradeDateList: List<String>?) {
        // Skipping empty lists keeps an earlier good list from being overwritten.
        if (tradeDateList.isNullOrEmpty()) {
            return
        }
        if (tradeDateMap[market] == null) {
            tradeDateMap[market] = SparseArray()
        }
        tradeDateMap[market]?.put(year, tradeDateList)
    }

    /* ---------------- 港股交易日快速缓存 ---------------- */

    /**
     * 若港股交易日尚未缓存，在后台从网络拉取当前年份数据，写入内存并持久化到文件。
     * 失败时静默。
     */
    fun prefetchHkIfNeeded() {
        // Neither flag is set until a load finishes, so calls made while a fetch is still running
        // start another fetch.
        if (hkCached || hkFetched) return
        val year = getCurrentYear(HK_MARKET)
        HexinThreadPool.getThreadPool().execute {
            // Null means the request gave no usable dates; then nothing is cached or written.
            val tradeDate = fetchTradeDate(HK_MARKET, year) ?: return@execute
            GlobalHandler.postToMain {
                cacheTradeDates(HK_MARKET, year, tradeDate.dates)
                hkCached = true
            }
            // 持久化到文件缓存
            saveTradeDateFile(tradeDate, HK_MARKET)
        }
    }

    /* ---------------- 港股交易日刷新（后台触发，文件缓存） ---------------- */

    /**
     * 在线程池中异步刷新港股交易日：文件缓存未过期则直接使用，否则使用 assets 中的数据。
     */
    fun refreshHkDates() {
        HexinThreadPool.getThreadPool().execute {
            refreshTradeDates(HK_MARKET)
        }
    }

    /**
     * Order: a fresh file cache wins outright; otherwise assets for the current year are tried,
     * and an existing file still wins if it is usable and newer than the assets. If the assets
     * yield nothing, memory is left as it was.
     */
    private fun refreshTradeDates(market: String) {
        val currentYear = getCurrentYear(market)
        val cachedTrade = loadFromCache(market)
        // Fresh means updateTime > 0, at most one day behind server time, in the current year,
        // with dates present.
        val cacheValid = cachedTrade != null && !isStale(cachedTrade.updateTime) && !cachedTrade.dates.isNullOrEmpty()
        if (cacheValid) {
            // 文件缓存可用：写入内存并标记已加载
            cacheTradeDates(market, currentYear, cachedTrade?.dates)
            markMarketUpdated(market)
            return
        }

        val tradeDate = loadFromAssets(market, currentYear)
        if (tradeDate != null && isSameYear(tradeDate.updateTime) && !tradeDate.dates.isNullOrEmpty()) {
            // 文件缓存可用且比 assets 数据更新时使用文件缓存，否则删除文件缓存并使用 assets 数据
            if (cachedTrade != null) {
                // Example: a file written two days ago in the current year is stale, but if its
                // updateTime exceeds the asset's it is still used, without setting hkFetched.
                if (cachedTrade.isUsable() && cachedTrade.updateTime > tradeDate.updateTime) {
                    cacheTradeDates(market, currentYear, cachedTrade.dates)
                    return
                }
                // The older or unusable file is removed, so later refreshes use the assets until a
                // prefetch writes a new file.
                FileUtils.deleteFile(getCacheFilePath(market))
            }
            cacheTradeDates(market, currentYear, tradeDate.dates)
        }
    }

    private fun markMarketUpdated(market: String) {
        if (market == HK_MARKET) hkFetched = true
        else if (market == USA_MARKET) usaFetched = true
    }

    private fun getCacheFilePath(market: String): String {
        // Resolves to cacheDir/comm_cache/hx_trade_date_<market>.dat; loadFromAssets looks up the
        // same file name.
        return HexinApplication.getApplication().cacheDir.absolutePath + File.separator + CACHE_DIR_NAME + File.separator + getCacheFileName(market)
    }

    private fun getCacheFileName(market: String): String {
        return CACHE_FILE_PREFIX + market + ".dat"
    }

    /**
     * 判断缓存是否过期：更新时间无效、超过一天或不在当前年份内
     */
    private fun isStale(updateTime: Long): Boolean {
        // Example: an updateTime 25 hours behind server time exceeds ONE_DAY_MILLIS and is stale.
        // An updateTime ahead of server time gives a negative difference and passes if the year
        // matches.
        return !(updateTime > 0 && getServerTime() - updateTime <= ONE_DAY_MILLIS && isSameYear(updateTime))
    }

    /**
     * 判断 updateTime 是否与当前服务器时间处于同一年份
     */
    private fun isSameYear(updateTime: Long): Boolean {
        // Both years come from the default time zone in effect at call time, which getCurrentYear
        // may have changed.
        if (updateTime <= 0) return false
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = getServerTime()
        val currentYear = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = updateTime
        return currentYear == calendar.get(Calendar.YEAR)
    }

    private fun getServerTime(): Long {
        return ServerTimeProvider.getCurrentTimeMillis()
    }

    /**
     * 获取当前年份：按市场设置默认时区（美股为纽约时区，其余为东八区）后，以服务器时间计算
     */
    private fun getCurrentYear(market: String): Int {
        // setDefault changes the time zone for the whole process, so later Calendar.getInstance
        // calls, including those in isSameYear, use it. Near year end the two zones can give
        // different years for the same server time.
        TimeZone.setDefault(TimeZone.getTimeZone(if (market == USA_MARKET) "America/New_York" else "GMT+8"))
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = getServerTime()
        return calendar.get(Calendar.YEAR)
    }

    /* ---------------- 网络 & 解析 ---------------- */

    private fun fetchTradeDate(market: String, year: Int): TradeDate? {
        // Unlike fetchTradeDates, this keeps the raw response and stamps server time so the result
        // can be persisted.
        val originalUrl: String = UnifyUrlManager.getInstance().getUrl(R.string.url_trade_date_hk_us)
        val url: String = String.format(originalUrl, market, year)
        val content = HexinUtils.fetchUrlContent(url)
        val dates = parseDateList(content, market, year)
        if (dates.isNullOrEmpty()) {
            return null
        }
        return TradeDate().apply {
            updateTime = getServerTime()
            this.dates = dates
            this.rawJson = content
        }
    }

    /**
     * 从 assets 读取内置的交易日数据，作为文件缓存不可用时的兜底
     */
    private fun loadFromAssets(market: String, year: Int): TradeDate? {
        val content = FileUtils.readAssetText(
            HexinApplication.getApplication().assets,
            getCacheFileName(market)
        )
        // The asset must use the same envelope as the cache file, since it goes through
        // parseTradeDateJson.
        return if (!TextUtils.isEmpty(content)) parseTradeDateJson(content, market, year) else null
    }

    private fun loadFromCache(market: String): TradeDate? {
        val cacheFile = File(getCacheFilePath(market))
        if (!cacheFile.exists()) {
            return null
        }
        val content = FileUtils.readFileText(cacheFile)
        // Filtering by the current year means a file from an earlier year yields no dates and
        // returns null.
        return if (!TextUtils.isEmpty(content)) parseTradeDateJson(content, market, getCurrentYear(market)) else null
    }

    private fun parseTradeDateJson(jsonString: String?, market: String, year: Int): TradeDate? {
        if (jsonString.isNullOrEmpty()) {
            return null
        }
        return try {
            val json = JSONObject(jsonString)
            val dates = parseDateList(json.optString(KEY_DATA), market, year)
            if (dates.isNullOrEmpty()) {
                null
            } else TradeDate().apply {
                // A missing update_time yields 0, which makes isSameYear false and isStale true.
                updateTime = json.optLong(KEY_UPDATE_TIME)
                this.dates = dates
            }
        } catch (e: JSONException) {
            Log.printStackTrace(e)
            null
        }
    }

    /**
     * 从 JSON 中按市场 key 取出日期数组，仅保留以指定年份开头的日期
     */
    private fun parseDateList(jsonString: String?, market: String, year: Int): List<String>? {
        if (jsonString.isNullOrEmpty()) {
            return null
        }
        return try {
            // optString on an array returns its JSON text, which is parsed again below. A missing
            // key gives an empty string and returns null.
            val dateStr = JSONObject(jsonString).optString(market)
            if (dateStr.isNullOrEmpty()) {
                null
            } else ArrayList<String>().apply {
                val jsonArray = JSONArray(dateStr)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val o = jsonArray.opt(i)
                    // Entries are matched by a prefix of the decimal year, and non-string elements
                    // are skipped. The list can end up empty; callers treat empty the same as
                    // null.
                    if (o is String && o.startsWith(year.toString())) {
                        add(o)
                    }
                }
            }
        } catch (e: JSONException) {
            Log.printStackTrace(e)
            null
        }
    }

    /* ---------------- 查询工具 ---------------- */

    /**
     * 判断今天是否为港股交易日，仅使用内存缓存。
     * - 港股交易日数据未拉取/拉取失败时，以周一到周五兜底（周末非交易日）。
     */
    fun isHkTradeDayToday(): Boolean {
        // Uses the HK current year, which also sets the default zone to GMT+8 before
        // DateTools.today() is read.
        val tradeDates = getTradeDates(HK_MARKET)
        if (tradeDates.isNullOrEmpty()) {
            return !DateTools.isWeekend(DateTools.today())
        }
        // A match requires list entries in exactly the yyyy-MM-dd form.
        val todayString = DateTools.today().format("yyyy-MM-dd")
        return tradeDates.contains(todayString)
    }

    /* ---------------- 文件持久化（仅由后台线程调用） ---------------- */

    private fun saveTradeDateFile(tradeDate: TradeDate, market: String): Boolean? {
        // 仅在后台线程调用，写入文件缓存
        val content = tradeDate.toJson() ?: return null
        // Runs on the pool thread after the memory update has been posted, so the file may be
        // written before or after that update runs. prefetchHkIfNeeded ignores the result.
        return FileUtils.writeFileTextWithMode(File(getCacheFilePath(market)), content, false)
    }
}
