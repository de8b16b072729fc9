/*
 * Builds two extra data series for a curve chart from a fetched JSON result, and turns values from
 * those series into display text and colors. parseDataToCurve parses the JSON and hands it to
 * applyDataToCurve. That method appends result items to the shared items list and indexes them by
 * date in itemMap. It then writes a signal series and an intention series, with one slot for each
 * date in the curve's series 1. updateTextItem later reads those values back through
 * getIntentionText, getIntentionColor and getForceLabel. items, itemMap and cachedData persist
 * across calls until resetData clears them.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import android.content.Context
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log
import com.evtanix.util.gson.GsonUtil
import com.landevex.dialog.DialogFactory
import com.fennevex.R

/**
 * 主力意图的处理工具类
 */
object MainForceCypherHelper {
    private const val TAG = "MainForceCypher"
    /**
     * Written to both series at the last date, unless a matching item overwrites it.
     */
    private const val SCALE = 100.0
    private const val INTENT_LABEL = "AI主力意图:"
    private const val FORCE_LABEL = "主力多空力量:"
    /**
     * Asset mapping concatenated level strings to signal values, used when an item's intention is
     * not one of the handled codes.
     */
    private const val DEFAULT_MAP_FILE = "main_force_cypher_default_map.txt"

    @JvmField
    val GRAY_COLOR = R.color.gray_666666

    /**
     * Parsed once, when the object is first accessed; the TypeToken makes Gson return the values
     * as Double.
     */
    private val defaultMap: Map<String, Double> = GsonUtil.fromJsonType(FileUtils.readAssetText(HexinApplication.getApplication().assets, DEFAULT_MAP_FILE), object : TypeToken<Map<String, Double>>() {}.type)

    var lineTitle: String? = null
    var intentTitle: String? = null

    /**
     * Longest date series seen so far from curve series 1, so that a shorter reload still covers
     * every date.
     */
    var cachedData: DoubleArray? = null

    /**
     * Grows with each call and is never deduplicated; only resetData empties it.
     */
    var items: MutableList<MainForceCypherClient.MainForceCypherBean.ItemBean> = arrayListOf()

    /**
     * Keyed by date, so a later item for the same date replaces an earlier one.
     */
    private val itemMap = hashMapOf<String, MainForceCypherClient.MainForceCypherBean.ItemBean>()

    @JvmStatic
    private fun applyDataToCurve(curveObj: CurveObj, data: MainForceCypherClient.MainForceCypherBean?) {
        try {
            // Appends rather than replaces, so results from earlier calls stay in use.
            data?.result?.let { items.addAll(it) }
            val currentData = curveObj.getEqCurveItemData(1)?.data

            // Use the cached array when the current one is shorter, otherwise cache the current one
            val lineDataArray = currentData.let {
                // A null current array counts as size 0. Example: current 200 entries and cached
                // 250 uses the cached 250; current 260 replaces the cache.
                if ((it?.size ?: 0) < (cachedData?.size ?: 0)) {
                    cachedData
                } else {
                    cachedData = it
                    it
                }
            }

            lineDataArray?.run {
                // Both arrays start at 0.0, so a date with no matching item stays 0.0 in both
                // series.
                val lineData = DoubleArray(size)
                val intentData = DoubleArray(size)
                items.forEach { it?.run { date?.let { itemMap.put(it, this) } } }
                // Parsed as (!flag && index > size - 6) || date < 20170103. When flag 30 is not
                // set, the last five indexes are filled with 100.0; with size 10 that is indexes 5
                // to 9.
                val userInfoFlag = HexinUtils.isUserInfoFlagAt(30)
                forEachIndexed { index, fl ->
                    val date = ForecastUtil.formatDate(fl.toLong().toString())
                    when {
                        !userInfoFlag && index > size - 6 || fl.toLong() < 20170103 -> {
                            lineData[index] = 100.0
                            intentData[index] = 100.0
                        }
                        else -> {
                            if (index == size - 1) {
                                lineData[index] = SCALE
                                intentData[index] = SCALE
                            }
                            if (itemMap.containsKey(date)) {
                                itemMap[date]?.run {
                                    // The intention series stores the raw intention code as a
                                    // number, for example "-2" becomes -2.0.
                                    intentData[index] = mainIntention?.toDouble() ?: 0.0
                                    // Codes 1 and 2 map to -3.0 and codes -1 to -4 map to 3.0; any
                                    // other code falls back to the level lookup.
                                    when (mainIntention) {
                                        "1" -> lineData[index] = -3.0
                                        "2" -> lineData[index] = -3.0
                                        "-1" -> lineData[index] = 3.0
                                        "-2" -> lineData[index] = 3.0
                                        "-3" -> lineData[index] = 3.0
                                        "-4" -> lineData[index] = 3.0
                                        else -> {
                                            // The three level values are joined into one key; a
                                            // key not found in defaultMap gives 0.0.
                                            val key = mainHoldCostProfitLevel + mainNetInflowLevel + volumePriceDeviationLevel
                                            if (defaultMap.containsKey(key)) {
                                                lineData[index] = defaultMap.getValue(key)
                                            } else {
                                                lineData[index] = 0.0
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                Log.verbose(TAG, "lineDataArray" + lineData.size)
                Log.verbose(TAG, "intentDataArray" + intentData.size)

                curveObj.putEqData(37168, CurveObj.EQCurveItemData(37168, lineData))
                curveObj.putEqData(37169, CurveObj.EQCurveItemData(37169, intentData))
            }
        } catch (e: Exception) {
            // Any exception is only logged, and the curve's previous extra series stay in place.
            Log.debug(TAG, e.toString())
        }
    }

    private fun getForceLabel(lineData: Double?): String {
        // Matches exact Double values only, so a value such as 0.25 shows "--".
        return when (lineData) {
            -3.0 -> "大幅看多"
            -2.0, -1.5, -1.0 -> "偏多"
            2.0, 1.5, 1.0 -> "偏空"
            3.0 -> "大幅看空"
            0.0, 0.5, -0.5 -> "势均力敌"
            else -> "--"
        }
    }

    private fun getIntentionText(mainIntentionDouble: Double?): String {
        return when (mainIntentionDouble) {
            1.0 -> "进场"
            2.0 -> "加仓"
            -1.0 -> "出场"
            -2.0, -3.0 -> "减仓"
            -4.0 -> "清仓"
            else -> "--"
        }
    }

    fun isPositive(mainIntentionDouble: Double?): Boolean {
        // True only for a non-null value strictly above zero.
        return mainIntentionDouble != null && mainIntentionDouble > 0
    }

    fun getIntentionColor(mainIntentionDouble: Double?): Int {
        var colorId: Int
        when (mainIntentionDouble) {
            1.0 -> colorId = com.evtanix.ifind.android.R.color.arrow_intent_in
            2.0 -> colorId = com.evtanix.ifind.android.R.color.arrow_intent_buy
            -1.0 -> colorId = com.evtanix.ifind.android.R.color.arrow_intent_sell
            -2.0 -> colorId = com.evtanix.ifind.android.R.color.arrow_intent_out
            -3.0 -> colorId = com.evtanix.ifind.android.R.color.arrow_intent_sell
            -4.0 -> colorId = com.evtanix.ifind.android.R.color.arrow_intent_out
            else -> colorId = GRAY_COLOR
        }
        // Converts the chosen resource id into a color value through the application's resources.
        return HexinApplication.getApplication().resources.getColor(colorId)
    }

    /**
     * Synchronized because every call mutates the shared items, itemMap and cachedData.
     */
    @JvmStatic
    @Synchronized
    fun parseDataToCurve(requestInfo: CurveDataManager.RequestInfo?, dataJson: String?) {
        Log.info(TAG, "parseDataToCurveObj $dataJson")

        val curveObj: CurveObj? = requestInfo?.unitModel?.curveObj
        curveObj?.let { obj ->
            val lineDataArray = obj.getEqCurveItemData(1)?.data7?.takeIf { it.isNotEmpty() }
            lineDataArray?.let {
                val rl = if (dataJson != null) GsonUtil.fromJson(dataJson, MainForceCypherClient.MainForceCypherBean::class.java) else null
                // A failed or unparseable response still calls applyDataToCurve with null, so the
                // series are rebuilt from items already accumulated.
                if (rl != null && rl.isSuccess()) {
                    applyDataToCurve(obj, rl)
                } else {
                    applyDataToCurve(obj, null)
                }
            }
        }
    }

    fun updateTextItem(textItem: ColorTextItem, curveObj: CurveObj, dataPosition: Int, desc: CurveLineParser.EQCurveLineDesc) {
        // Acts only on curves whose second tech type is 7144; all other text items are left
        // unchanged.
        if (curveObj.getTechType2() == 7144) {
            val value = textItem.value
            val valueDouble = value.toDoubleOrNull()

            val label = textItem.label
            if (label == INTENT_LABEL) {
                val intentDataArray = curveObj.getEqCurveItemData(desc.drawDataIds[0])?.data
                // A missing array gives 0.0, which shows "--" in gray.
                val intentionDouble = intentDataArray?.get(dataPosition) ?: 0.0
                val intentionColor = getIntentionColor(intentionDouble)
                textItem.value = getIntentionText(intentionDouble)
                textItem.labelColor = intentionColor
                textItem.valueColor = intentionColor

            } else if (label == FORCE_LABEL) {
                // Reads the number already in the item's value; non-numeric text becomes null and
                // shows "--".
                textItem.value = getForceLabel(valueDouble)
            }

        }
    }


    /**
     * Empties all shared state, so the next parse starts with no items and no cached dates.
     */
    fun resetData() {
        Log.info(TAG, "resetData")
        items.clear()
        itemMap.clear()
        cachedData = null
    }

    /**
     * name, des and button are string resource ids, and the dialog closes when its OK button is
     * tapped.
     */
    fun showOneButtonDialog(context: Context?, name: Int, des: Int, button: Int) {
        if (context != null) {
            val resources = context.resources
            val dialog = DialogFactory.getPromptDialog(context, resources.getString(name), resources.getString(des), resources.getString(button))
            val btnOK = dialog.findViewById<TextView>(R.id.ok_btn)
            btnOK.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }
}
