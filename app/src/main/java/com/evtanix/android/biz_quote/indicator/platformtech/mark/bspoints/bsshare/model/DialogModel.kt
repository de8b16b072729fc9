/*
 * Holds the data behind a buy/sell-point share dialog and fetches the trade data that fills it.
 * The nested types are the market index tied to a stock, a random quote from resources, and the
 * trade result with its points and label. The two provide methods in TradeData each send a request
 * through WeituoProxy; its callback accepts only a JSONObject and passes it to showShareDialog.
 * That method fills a TradeData from the JSON and then calls BSShareDialog.showShareDialog, but it
 * returns without showing anything if the JSON is null, the share is not marked satisfied, or the
 * share type code is not recognised.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model

import android.content.Context
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.BSShareDialog
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.IBSShare
import com.evtanix.android.weituo.bspoint.KBSSharePriceAndTimeData
import com.evtanix.android.weituo.model.BSPointModel
import com.evtanix.android.weituo.model.KBSPointModel
import com.evtanix.android.weituo.proxy.WeituoProxy
import com.evtanix.android.weituo.proxy.WeituoProxyCallBack
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import java.math.BigDecimal
import java.util.LinkedList
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DialogModel {
    var displayMode: Int = UNSET
    var stockInfo: EQBasicStockInfo? = null
    var quote: Quote? = null
    var otherStockInfo: OtherStockInfo? = null
    var tradeData: TradeData? = null
    var sharePriceData: KBSSharePriceAndTimeData? = null
    var shareText: String? = null
    var enabled: Boolean = false
    var shareType: Int = UNSET

    companion object {
        /**
         * Sentinel (-1) that displayMode and shareType keep until a real value is assigned.
         */
        const val UNSET = -1;
    }

    data class OtherStockInfo(
        var dapan: EQBasicStockInfo?,
        var bankuai: EQBasicStockInfo?
    ) {
        companion object {
            /**
             * Picks an index from the first character of mStockCode and returns a new
             * EQBasicStockInfo filled for that index. For example, code "300750" starts with "3"
             * and gives the entry named 创业板指 with code 399006 and market "32". Codes starting with
             * any other character, or empty codes, return null.
             */
            fun resolveIndex(baseStockInfo: EQBasicStockInfo): EQBasicStockInfo? {
                val marketCode = baseStockInfo.mStockCode
                val resultStockInfo = EQBasicStockInfo()
                return when {
                    marketCode.startsWith("6") -> resultStockInfo.apply {
                        mStockName = "上证指数"
                        mStockCode = "1A0001"
                        mMarket = "16"
                    }
                    marketCode.startsWith("3") -> resultStockInfo.apply {
                        mStockName = "创业板指"
                        mStockCode = "399006"
                        mMarket = "32"
                    }
                    marketCode.startsWith("0") -> resultStockInfo.apply {
                        mStockName = "深证成指"
                        mStockCode = "399001"
                        mMarket = "32"
                    }
                    else -> null
                }
            }
        }
    }

    data class Quote(var text: String, var celebrity: String) {
        companion object {
            fun randomQuote(context: Context): Quote? {
                // Each array entry is expected as "text&celebrity". An empty array returns null.
                // An entry with no "&" also returns null rather than retrying, and parts after a
                // second "&" are dropped: "A&B&C" gives Quote("A", "B").
                val quoteList = context.resources.getStringArray(R.array.quotes)
                val size = quoteList.size
                if (size <= 0) return null
                val random = Random().nextInt(size)
                val splitList = quoteList[random].split(Regex("&"))
                return if (splitList.size >= 2) {
                    Quote(splitList[0], splitList[1])
                } else null
            }
        }
    }


    data class TradeData(
        var type: Int
    ) {
        var satisfied: Boolean = false
        var loggedIn: Boolean = false
        var operateData: OperateData? = null
        /**
         * Starts as the constructor type. showShareDialog then overwrites it with the server's
         * bssharetype, and the dialog is shown with that value.
         */
        var shareType: Int = type
        var kbsPoints: List<KBSPointModel>? = null
        var bsPoints: List<BSPointModel>? = null

        companion object {
            /**
             * @param type     进入弹框的类型
             * @param clearanceOrJZOperationData 进入弹框前获取的差价及标志价格
             * */
            fun provideClearanceOrJZOperationShareInfo(
                shareInterface: IBSShare,
                context: Context,
                frameId: Int,
                stockInfo: EQBasicStockInfo,
                type: Int,
                clearanceOrJZOperationData: KBSSharePriceAndTimeData?
            ) {
                //请求差价和盈亏数据
                WeituoProxy.requestKbsSharePrice(frameId, stockInfo, object : WeituoProxyCallBack {
                    // Only a JSONObject reply reaches showShareDialog; any other reply is logged
                    // and dropped, so no dialog appears. clearanceOrJZOperationData is sent with
                    // the request and is also forwarded to the dialog as sharePriceData.
                    override fun onDataReceived(data: Any) {
                        if (data !is JSONObject) {
                            HXLog.xcsKbsLogger().i(
                                "bs_share_log",
                                " TradeData provideClearanceOrJZOperationShareInfo data not json"
                            )
                            return
                        }
                        showShareDialog(
                            shareInterface,
                            context,
                            stockInfo,
                            type,
                            data,
                            clearanceOrJZOperationData
                        )
                    }

                }, clearanceOrJZOperationData)

            }

            fun provideTradeShareInfo(
                shareInterface: IBSShare,
                context: Context,
                stockInfo: EQBasicStockInfo,
                type: Int
            ) {
                WeituoProxy.queryHoldingPoint(stockInfo, object : WeituoProxyCallBack {
                    // Same reply check as the clearance path, but no price/time data exists here,
                    // so sharePriceData is passed as null.
                    override fun onDataReceived(data: Any) {
                        if (data !is JSONObject) {
                            HXLog.xcsKbsLogger().i(
                                "bs_share_log",
                                " TradeData provideTradeShareInfo data not json"
                            )
                            return
                        }
                        showShareDialog(shareInterface, context, stockInfo, type, data, null)
                    }

                })
            }

            /**
             * 处理价格格式
             */
            private fun formatIncrease(originData: String): String {
                // Rounds a numeric string half-up to two decimals, then goes back through Double,
                // so trailing zeros drop: "3.14159" gives "3.14" and "2.50" gives "2.5".
                // Non-numeric input such as the "--" default is returned unchanged.
                return originData.toDoubleOrNull()?.let { BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString() } ?: originData
            }

            /**
             * A null array gives an empty list. Each element is cast directly to JSONObject, so an
             * element of another kind throws a ClassCastException, which the caller's
             * JSONException handler does not catch.
             */
            private fun parsePoints(jsonArray: JSONArray?): List<KBSPointModel> {
                return LinkedList<KBSPointModel>().let {
                    if (jsonArray == null) return@let it
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray[i] as JSONObject
                        val type = obj.optString(KBSPointModel.TYPE_KEY)
                        val code = obj.optString(KBSPointModel.CODE_KEY)
                        val time = obj.optString(KBSPointModel.TIME_KEY)
                        val buyPrice = obj.optString(KBSPointModel.BUY_PRICE_KEY)
                        val buyNum = obj.optString(KBSPointModel.BUY_NUM_KEY)
                        val sellPrice = obj.optString(KBSPointModel.SELL_PRICE_KEY)
                        val sellNum = obj.optString(KBSPointModel.SELL_NUM_KEY)
                        // Only complete entries are added, so the list keeps the order of the
                        // array minus any skipped entries.
                        if (type != null && code != null && time != null && buyPrice != null && buyNum != null && sellPrice != null && sellNum != null) {
                            it.add(KBSPointModel(type, code, time, buyPrice, buyNum, sellPrice, sellNum))
                        }
                    }
                    it
                }
            }

            private fun showShareDialog(
                shareInterface: IBSShare,
                context: Context,
                stockInfo: EQBasicStockInfo,
                type: Int,
                jsonObject: JSONObject?,
                sharePriceData: KBSSharePriceAndTimeData?
            ) {
                // A null payload ends the flow without a dialog.
                if (jsonObject == null) return
                val shareType: CharSequence
                val tradeData = TradeData(type)
                try {
                    // Only the exact string "1" counts as satisfied; a missing key or any other
                    // value returns here, and no dialog is shown.
                    tradeData.satisfied = jsonObject.optString("satisfy") == "1"
                    if (!tradeData.satisfied)
                        return
                    val isLoggedIn = jsonObject.optBoolean("islogin")
                    // A missing "increase" key defaults to "--", which formatIncrease leaves as
                    // is.
                    val operateValue = formatIncrease(jsonObject.optString("increase", "--"))
                    //1 今日做t成功
                    when (jsonObject.optInt("bssharetype")) {
                        1 -> {
                            shareType = context.getText(R.string.bs_share_t_succ)
                            tradeData.shareType = 1
                        }
                        //抄底
                        2 -> {
                            shareType = context.getText(R.string.bs_share_chaodi)
                            tradeData.shareType = 2
                            tradeData.kbsPoints = parsePoints(jsonObject.optJSONArray("bs"))
                        }
                        //逃顶
                        3 -> {
                            shareType = context.getText(R.string.bs_share_taoding)
                            tradeData.shareType = 3
                            tradeData.kbsPoints = parsePoints(jsonObject.optJSONArray("bs"))
                        }
                        //今日已盈利 显示今日盈利
                        4 -> {
                            shareType = context.getText(R.string.bs_share_buy_increase)
                            tradeData.shareType = 4
                        }
                        //今日已盈利 显示现价盈利
                        5 -> {
                            shareType = context.getText(R.string.bs_share_sale_increase)
                            tradeData.shareType = 5
                        }
                        6 -> {
                            tradeData.shareType = 6
                            shareType = context.getText(R.string.bs_share_increase)
                        }
                        else -> {
                            return
                        }
                    }
                    // These two are set only after a recognised type, so in the normal path
                    // operateData always carries that type's label.
                    tradeData.loggedIn = isLoggedIn
                    tradeData.operateData = OperateData(shareType, operateValue)
                } catch (e: JSONException) {
                    // After the log, execution falls through to the dialog call with whatever
                    // fields were set before the failure, so operateData can still be null. The
                    // dialog receives both the entry type and tradeData.shareType.
                    HXLog.xcsKbsLogger().e("bs_share_log", "parseInfo " + e.message)
                }
                //若类型已改变，则使用改变过的类型进行展示
                BSShareDialog.showShareDialog(
                    shareInterface,
                    context,
                    stockInfo,
                    type,
                    tradeData.shareType,
                    tradeData,
                    sharePriceData
                )

            }
        }

        /**
         * Pairs the type's label from resources with the formatted increase value, for example a
         * value of "3.14".
         */
        data class OperateData(
            var text: CharSequence,
            var value: String
        )
    }
}
