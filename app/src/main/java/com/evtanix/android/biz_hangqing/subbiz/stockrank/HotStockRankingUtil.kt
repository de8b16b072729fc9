/*
 * Parses a JSON feed of hot-ranked stocks and binds one stock's ranking header to views.
 * parseHotStocks turns each array element into a TopHotStockBean holding five days of hourly
 * ranks, built by parsePerHourData. bindHeadView feeds that bean to the chart and text views, and
 * updateChangeView picks a rise icon, a fall icon or a cleared state from the rank change through
 * applyChangeIcon. findRankBean does a separate lookup in a StockRankingList. Every method first
 * asks PatchProxy, and when the proxy reports the call as supported its result replaces the
 * method's own work.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.Log
import com.landevex.res.DimensHelper
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.jvm.JvmStatic
import org.json.JSONArray

object HotStockRankingUtil {
    /**
     * Handle passed to each PatchProxy.proxy call; the method's own body runs only when the proxy
     * does not report the call as supported.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val stockCodeKey = "stockCode"
    private const val marketCodeKey = "marketCode"
    private const val nameKey = "name"
    private const val orderKey = "order"
    private const val continueKey = "isContinue"
    private const val rankChangeKey = "hot_rank_chg"
    private const val surgeKey = "isSurge"
    private const val perHourKey = "chart_per_hour"
    /**
     * Size of the hourly rank array: five days of 24 slots, so 120 values in all.
     */
    private const val dataLength = 24 * 5
    private const val hoursPerDay = 24

    @JvmStatic
    fun findRankBean(rankList: StockRankingList?, stockCode: String?): StockRankingList.RankBean? {
        //取热度榜单指定股票的详细信息
        val proxyResult = PatchProxy.proxy(arrayOf(rankList, stockCode), null, changeQuickRedirect, true, 5109, arrayOf(StockRankingList::class.java, String::class.java), StockRankingList.RankBean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as StockRankingList.RankBean?
        }
        // A null list, a null inner list or no matching code all give null. TextUtils.equals
        // treats two nulls as equal, so a null stockCode matches the first item whose code is
        // null.
        if (rankList == null) return null;
        var result: StockRankingList.RankBean? = null
        rankList?.rankList?.let {
            for (item in it) {
                if (TextUtils.equals(stockCode, item.code)) {
                    result = item
                    break
                }
            }
        }
        return result
    }

    /**
     * Keeps the last five characters of the day key as its label and writes that day's values into
     * perHourData starting at slot hour. The key must be at least five characters long.
     */
    private fun parsePerHourData(key: String, dateArray: MutableList<String>, value: JSONArray, perHourData: IntArray, hour: Int) {
        if (PatchProxy.proxy(arrayOf(key, dateArray, value, perHourData, hour), this, changeQuickRedirect, false, 5111, arrayOf(String::class.java, MutableList::class.java, JSONArray::class.java, IntArray::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        var finalKey = key.substring(key.length - 5, key.length)
        Log.debug("AM_STOCK_RANKING", "dateArray item = $finalKey")
        dateArray.add(finalKey)
        var curHour = hour
        // Each element must be a String holding an integer, or the cast or toInt throws. For
        // example, with hour = 48 and ["5","7"], slots 48 and 49 get 5 and 7. A day with fewer
        // than 24 values leaves the rest of its block at 0. Values past slot 119 throw, which the
        // caller turns into a null result.
        val length = value.length()
        if (length > 0) {
            var j = 0
            while (true) {
                val v = value.get(j) as String
                perHourData[curHour++] = v.toInt()
                j++
                if (j >= length) {
                    break
                }
            }
        }
    }

    /**
     * Synchronized on the object, so only one parse runs at a time. Any exception, such as invalid
     * JSON, a non-object element or a missing chart_per_hour object, makes it return null. An
     * empty array gives an empty map.
     */
    @JvmStatic
    @Synchronized
    fun parseHotStocks(content: String): Map<String, TopHotStockBean>? {
        val proxyResult = PatchProxy.proxy(arrayOf(content), null, changeQuickRedirect, true, 5110, arrayOf(String::class.java), Map::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Map<String, TopHotStockBean>?
        }
        try {
            Log.debug("AM_STOCK_RANKING", "dateArray content = $content")
            val jsonArray = JSONArray(content)
            // Keeps the array order. A repeated stockCode|marketCode key overwrites the earlier
            // bean but keeps its original position.
            val rankings = LinkedHashMap<String, TopHotStockBean>()
            val len = jsonArray.length()
            if (len > 0) {
                var i = 0
                while (true) {
                    // i is incremented on the fetch, so the check at the end of the loop stops
                    // after element len-1.
                    val jsob = jsonArray.optJSONObject(i++)

                    val perHourData = IntArray(dataLength)
                    val dateArray = ArrayList<String>()
                    val perHourDataOb = jsob.optJSONObject(perHourKey)
                    var curHour = 0
                    // On API 19 and below, the day keys are sorted by string order through the
                    // TreeMap before parsing. On newer versions they are parsed in the order
                    // JSONObject.keys() returns them.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT/*Android 4.4*/) {
                        // 按key排序后再解析
                        val treeMap: MutableMap<String, JSONArray> = TreeMap<String, JSONArray>()
                        val keys = perHourDataOb.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = perHourDataOb.optJSONArray(key)
                            treeMap.put(key, value)
                        }

                        val entrys = treeMap.entries.iterator()
                        while (entrys.hasNext()) {
                            val entry = entrys.next()
                            val key = entry.key as String
                            val value = entry.value as JSONArray
                            parsePerHourData(key, dateArray, value, perHourData, curHour)
                            // Each day key moves the write position by exactly 24, whatever its
                            // array length, so day n always starts at slot 24*n.
                            curHour += hoursPerDay
                        }
                    } else {
                        // 直接按key的原有顺序解析
                        val keys = perHourDataOb.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = perHourDataOb.optJSONArray(key)
                            parsePerHourData(key, dateArray, value, perHourData, curHour)
                            curHour += hoursPerDay
                        }
                    }

                    val stockCode = jsob.optString(stockCodeKey)
                    val name = jsob.optString(nameKey)
                    val marketCode = jsob.optString(marketCodeKey)
                    val order = jsob.optString(orderKey)
                    val isContinue = jsob.optInt(continueKey)
                    val rankChange = jsob.optInt(rankChangeKey)
                    val isSurge = jsob.optInt(surgeKey)
                    val rankBean = TopHotStockBean(perHourData, dateArray, stockCode, name, marketCode, order, rankChange, isContinue, isSurge)
                    // Keyed as stockCode|marketCode. For example, stock 600000 on market 17 gives
                    // the key "600000|17".
                    rankings.put(stockCode + "|" + marketCode, rankBean)
                    if (i >= len) {
                        break
                    }
                }
            }
            return rankings
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * Puts the icon at the start of the text, with a 4dp gap between them, and sets a 12dp start
     * margin. layoutParams is changed in place, so the new margin depends on the view being laid
     * out again.
     */
    private fun applyChangeIcon(layoutParams: RelativeLayout.LayoutParams?, tvRankingChange: TextView?, context: Context, iconResId: Int) {
        if (PatchProxy.proxy(arrayOf(layoutParams, tvRankingChange, context, iconResId), this, changeQuickRedirect, false, 5108, arrayOf(RelativeLayout.LayoutParams::class.java, TextView::class.java, Context::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val pdTextDrawable = DimensHelper.getDimensionPixelSize(R.dimen.dp_4)
        val mtTextDrawable = DimensHelper.getDimensionPixelSize(R.dimen.dp_12)
        layoutParams?.marginStart = mtTextDrawable
        tvRankingChange?.compoundDrawablePadding = pdTextDrawable
        //获得icon
        tvRankingChange?.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(iconResId), null, null, null)
    }

    @JvmStatic
    fun updateChangeView(context: Context, changeNum: Int?, tvRankingChange: TextView?) {
        //rise/fell
        if (PatchProxy.proxy(arrayOf(context, changeNum, tvRankingChange), null, changeQuickRedirect, true, 5107, arrayOf(Context::class.java, Int::class.javaObjectType, TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null change counts as 0 and clears the view. The text shows only the size of the
        // change, and the icon gives the direction: -3 shows "3" with the fall icon.
        val tmpValue = changeNum ?: 0
        val finalValue = changeNum?.let {
            Math.abs(it).toString()
        }
        val defaultValue = ""
        val rise = CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.icon_rise)
        // Color-blind mode uses a separate fall icon, while the rise icon stays the same.
        val fell = CommonThemeManager.getDrawableRes(context, if (ColorBlindnessManager.isColorBlindMode()) com.evtanix.ifind.android.R.drawable.icon_down_blindness else com.evtanix.ifind.android.R.drawable.icon_down)

        // The text color is set in every case, before the branch.
        tvRankingChange?.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        val layoutParams = tvRankingChange?.layoutParams as? RelativeLayout.LayoutParams

        when {
            tmpValue > 0 -> {
                tvRankingChange?.text = finalValue
                applyChangeIcon(layoutParams, tvRankingChange, context, rise)
            }
            tmpValue < 0 -> {
                tvRankingChange?.text = finalValue
                applyChangeIcon(layoutParams, tvRankingChange, context, fell)
            }
            else -> {
                // Clears both margins, the padding and the icon so the view shows nothing. This
                // undoes an earlier rise or fall state when the view is reused.
                layoutParams?.marginStart = 0
                layoutParams?.marginEnd = 0
                tvRankingChange?.text = defaultValue
                tvRankingChange?.compoundDrawablePadding = 0
                tvRankingChange?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

    }

    fun bindHeadView(context: Context, curStockData: TopHotStockBean?, headView: View?) {
        if (PatchProxy.proxy(arrayOf(context, curStockData, headView), this, changeQuickRedirect, false, 5112, arrayOf(Context::class.java, TopHotStockBean::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        val rankingChart = headView?.findViewById<StockRankingLineChart?>(com.evtanix.ifind.android.R.id.rankingChart)
        val tvOrder = headView?.findViewById<TextView?>(com.evtanix.ifind.android.R.id.tvOrder)
        val tvRankChange = headView?.findViewById<TextView?>(com.evtanix.ifind.android.R.id.tvRankChange)
        val tvStockCode = headView?.findViewById<TextView?>(com.evtanix.ifind.android.R.id.tvStockCode)
        val tvStockName = headView?.findViewById<TextView?>(com.evtanix.ifind.android.R.id.tvStockName)
        rankingChart?.updateData(curStockData?.date, curStockData?.perHourData)
        tvOrder?.text = "No." + curStockData?.order
        updateChangeView(context, curStockData?.rankChange, tvRankChange)
        tvStockName?.text = curStockData?.name
        tvStockCode?.text = curStockData?.stockCode
    }
}
