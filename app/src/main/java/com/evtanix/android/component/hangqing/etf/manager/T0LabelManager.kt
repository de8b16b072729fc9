/*
 * Keeps a cached list of fund codes, fetched from a configured URL and stored one entry per line
 * in a private file, to answer whether a market/code pair is on that list. refreshCacheIfExpired
 * refetches the list unless the file was saved on the current day. A successful response is
 * written to the file, the save date goes to SharedPreferences, and the in-memory map is cleared.
 * The cacheReady flag decides whether the file may be read at all. isT0Fund lazily fills the map
 * from the file, and getJsonArrayFromCache returns the file's valid lines as a JSON array.
 */
package com.evtanix.android.component.hangqing.etf.manager

import android.content.Context
import com.didi.hummer.core.engine.JSCallback
import com.evtanix.android.base_common_util.DateUtil
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.component.hangqing.etf.homepage.bridge.HummerUtil
import com.evtanix.android.component.hangqing.etf.model.T0LabelEntity
import com.evtanix.android.component.hangqing.etf.util.FixInfinityQueue
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.util.gson.GsonUtil
import com.landevex.utils.UnifyUrlManager
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray

object T0LabelManager {

    private const val CACHE_FILE_NAME = "t0fund.txt"
    /**
     * Only refreshCacheIfExpired sets this to false. Every request outcome sets it back to true,
     * except a write failure in saveDataToFile.
     */
    private var cacheReady = false//是否可以使用本地缓存的标记
    /**
     * Keyed by the whole cache line, e.g. "1:510300". An empty map is treated as not loaded, so
     * isT0Fund tries to reload it on every call until it has entries.
     */
    private var t0FundMap: MutableMap<String, T0FundStructure> = mutableMapOf()

    data class T0FundStructure(var marketId: String?, var stockCode: String?)

    /**
     * Returns an empty map while the cache is not ready. A missing file raises
     * FileNotFoundException, an IOException, which is caught, so the result is also empty.
     */
    private fun loadFundMap(context: Context?): MutableMap<String, T0FundStructure> {
        if (!cacheReady) {
            return Collections.emptyMap()
        }
        val map = mutableMapOf<String, T0FundStructure>()
        try {
            val fis = context?.openFileInput(CACHE_FILE_NAME)
            BufferedReader(InputStreamReader(fis)).use {
                val contentQueue = FixInfinityQueue.create<String>(5)
                // Each line goes into contentQueue before parsing, so a rejected line is logged
                // together with the queue's recent contents.
                it.forEachLine { line ->
                    contentQueue.add(line)
                    val split: List<String?> = line.split(":")
                    // "1:510300" splits into ["1","510300"] and is kept. "abc" (one part) and
                    // "a:b:c" (three parts) are only logged.
                    if (2 == split.size) {
                        // The raw line is the key, so it matches the "$marketId:$stockCode" string
                        // that isT0Fund builds.
                        map[line] = T0FundStructure(split[0], split[1])
                    } else {
                        ElkLogUploadManager.uploadLog(
                            "T0LabelManager",
                            "exception occur when parse T0Label from these lines: " +
                                    contentQueue.joinItems()
                        )
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * Applies the same two-part check as loadFundMap, but collects the raw line strings instead of
     * building a map.
     */
    fun getJsonArrayFromCache(context: Context?): JSONArray {
        val jsonArray = JSONArray()
        if (!cacheReady) {
            return jsonArray
        }
        try {
            val fis = context?.openFileInput(CACHE_FILE_NAME)
            BufferedReader(InputStreamReader(fis)).use {
                val contentQueue = FixInfinityQueue.create<String>(5)
                it.forEachLine { line ->
                    contentQueue.add(line)
                    val split: List<String?> = line.split(":")
                    if (2 == split.size) {
                        jsonArray.put(line)
                    } else {
                        ElkLogUploadManager.uploadLog(
                            "T0LabelManager",
                            "exception occur when parse T0Label from these lines: " +
                                    contentQueue.joinItems()
                        )
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return jsonArray
    }

    private fun saveDataToFile(context: Context?, t0LabelEntity: T0LabelEntity?) {
        // A null entity writes nothing but still marks the cache ready, so any file left from
        // before is used.
        if (t0LabelEntity == null) {
            cacheReady = true
            return
        }

        val list = t0LabelEntity.data?.list
        val contentBuffer = StringBuffer()
        list?.forEach {
            // Each list item is written through its string form, one per line, which is the
            // "market:code" format the readers split.
            contentBuffer.append(it).append("\n")
        }

        try {
            // MODE_PRIVATE replaces the whole file, so no entries from an earlier list remain.
            val fos = context?.openFileOutput(CACHE_FILE_NAME, Context.MODE_PRIVATE)
            val writer = BufferedWriter(OutputStreamWriter(fos))
            writer.use {
                it.write(contentBuffer.toString())
            }
            cacheReady = true
            // The yyyyMMdd save date is what isCacheFromToday later checks. It is stored only
            // after the write succeeds.
            SPUtils.commitStringDefault(
                "SP_ETF_EDUCATION_ARTICLE",
                "sp_t_0_save_file_time",
                DateUtil.formatMillis(DateUtil.getServiceMillis(), "yyyyMMdd")
            )
            // Uses the same monitor as the @Synchronized isT0Fund, so the map is not cleared while
            // a lookup runs. The next lookup then reloads the new file.
            synchronized(this) { t0FundMap.clear() }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun refreshCacheIfExpired(context: Context?) {
        if (isCacheFromToday()) {
            cacheReady = true
        } else {
            //这里先将标志设置为false，以免截止请求返回前调用了 isT0Fund 方法
            cacheReady = false
            requestT0FundList(context, null)
        }
    }

    fun isCacheFromToday(): Boolean {
        val saveTime =
            SPUtils.getStringDefault("SP_ETF_EDUCATION_ARTICLE", "sp_t_0_save_file_time")
        // Returns true only when a save date exists and DateUtil.isDateInService accepts it.
        return !saveTime.isNullOrEmpty() && DateUtil.isDateInService(saveTime, true)
    }

    @Synchronized
    fun isT0Fund(context: Context?, marketId: String?, stockCode: String?): Boolean {
        // Returns false for a null or empty market or code before any file is read.
        if (marketId.isNullOrEmpty() || stockCode.isNullOrEmpty()) {
            return false
        }
        if (t0FundMap.isEmpty()) {
            t0FundMap = loadFundMap(context)
        }
        if (t0FundMap.isEmpty()) {
            return false
        }
        val codePair = "$marketId:$stockCode"
        // The key lookup alone decides the result, since the stored fields are the two parts of
        // that same key.
        return t0FundMap.containsKey(codePair) &&
                marketId == t0FundMap[codePair]?.marketId &&
                stockCode == t0FundMap[codePair]?.stockCode
    }

    fun requestT0FundList(context: Context?, jsCallback: JSCallback?) {
        val emxActivityUrl = UnifyUrlManager.getInstance().getUrl(R.string.all_t_0_type_fund_url)
        OkHttpUtils.get().url(emxActivityUrl).build(HxHttpTools.okhttpTcpDnsService())
            .enqueue(object : Callback {
                // Even on failure the cache is marked ready, so lookups fall back to whatever file
                // already exists.
                override fun onFailure(call: Call, exception: IOException) {
                    cacheReady = true
                    ElkLogUploadManager.uploadLog(
                        "hq_etf_educate",
                        "requestT0FundList() \" -> onFailure() --> \nerrorMsg == " + exception
                    )
                    HXLog.logLogger().e("hq_etf_educate", "T+0 list request fail. Errormessage = {}", exception.message)
                    HummerUtil.postCallback(jsCallback, "")
                }

                override fun onResponse(call: Call, response: Response) {
                    val responseData = response.body()?.string()
                    // A non-200 status and an empty body are handled the same way: the cache is
                    // marked ready and the callback gets "".
                    if (response.code() != 200 || responseData.isNullOrEmpty()) {
                        cacheReady = true
                        HummerUtil.postCallback(jsCallback, "")
                        return
                    }
                    val transform = GsonUtil.fromJson(responseData, T0LabelEntity::class.java)
                    if (null != transform && transform.isSuccess()) {
                        // The JS callback gets the list before saveDataToFile runs, so it does not
                        // wait for the file write.
                        HummerUtil.postCallback(
                            jsCallback,
                            GsonUtil.toJson(transform.data?.list)
                        )
                        saveDataToFile(context, transform)
                    } else {
                        ElkLogUploadManager.uploadLog(
                            "hq_etf_educate",
                            "requestT0FundList() -> onResponse() -> t0LabelEntity == null " +
                                    "\nresponse = " + response
                        )
                        HXLog.logLogger().e("hq_etf_educate", "t0LabelEntity == null")
                        cacheReady = true
                        HummerUtil.postCallback(jsCallback, "")
                    }
                }
            })
    }

}
