package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils

import android.content.Context
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionPlateData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.calendar.HkUsTradeDateManager
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.fennevex.R
import java.util.Calendar
import java.util.TimeZone

/**
 * 港股盘前集合竞价工具类
 */
object CallAuctionUtils {

    /**
     * 根据涨跌值返回对应的颜色
     * @param originValue 原始涨跌值，可能带有"+-"和"%"后缀，如"+5.02%"或"-2.30%"
     * @param context 上下文
     * @return 对应的颜色值，正值为红色，零值为灰色，其余为绿色
     */
    @JvmStatic
    fun getChangeColor(originValue: String?, context: Context): Int {
        if (originValue == null) {
            return CommonThemeManager.getColor(context, R.color.gray_323232)
        }

        // 移除"+"和"%"
        val cleanValue = originValue
            .replace("+", "")
            .replace("%", "")

        return try {
            val value = cleanValue.toDouble()
            when {
                value > 0 -> CommonThemeManager.getColor(context, R.color.red_E93030) // 红色
                // '0.00%' and '-0.00%' both parse to zero and land here as gray.
                value == 0.0 -> CommonThemeManager.getColor(context, R.color.gray_323232) // 灰色
                else -> CommonThemeManager.getColor(context, R.color.green_009900) // 绿色
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            CommonThemeManager.getColor(context, R.color.gray_323232)
        }
    }

    /**
     * 解析涨跌值
     * @param originValue 原始涨跌值，可能带有"+"和"%"后缀，如"+5.02%"、"-2.30%"等
     * @return 涨跌幅数值
     */
    @JvmStatic
    fun parseChangeValue(originValue: String?): Double {
        // Null, empty and unparsable input all return 0.0, so the result cannot be told apart from
        // a real zero change.
        if (originValue.isNullOrEmpty()) {
            return 0.0
        }

        // 移除"+"和"%"
        val cleanValue = originValue
            .replace("+", "")
            .replace("%", "")

        return try {
            cleanValue.toDouble()
        } catch (e: NumberFormatException) {
            0.0
        }
    }

    /**
     * 转换涨跌值，留两位小数并带上"+""-"值和"%"
     * @param originValue 原始涨跌值，可能带有"+-"和"%"后缀，如"+5.02%"或"-2.30%"
     * @return 转换后的涨跌值
     */
    @JvmStatic
    fun formatChangePercent(originValue: String?): String {
        if (originValue.isNullOrEmpty()) {
            return "--"
        }

        val cleanValue = originValue
            .replace("+", "")
            .replace("%", "")

        return try {
            val value = cleanValue.toDouble()
            val formatted = String.format("%.2f", value)
            // Only positive values gain a '+': '5' becomes '+5.00%', while '-2.3' keeps its own
            // minus as '-2.30%'.
            if (value > 0) "+$formatted%" else "$formatted%"
        } catch (e: NumberFormatException) {
            "--"
        }
    }

    /**
     * 转换对应的价格，保留两位小数
     * @param originPrice 原始股价
     * @return 转换后的股价
     */
    @JvmStatic
    fun formatPrice(originPrice: String?): String {
        if (originPrice.isNullOrEmpty()) {
            return "--"
        }

        return try {
            // No '+' or '%' is stripped here, so '+3.5' still parses but '3.5%' returns '--'.
            val value = originPrice.toDouble()
            String.format("%.2f", value)
        } catch (e: NumberFormatException) {
            "--"
        }
    }

    /**
     * 判断当前时间是否在港股盘前集合竞价时间段内
     * 港股集合竞价时间为09:00-09:15
     * @return true表示在集合竞价时间段内，false表示不在
     */
    @JvmStatic
    fun isCallAuctionTime(): Boolean {
        // 先检查今天是否为港股交易日
        if (!HkUsTradeDateManager.isHkTradeDayToday()) {
            // A non-trading day returns false before the clock is read.
            return false
        }

        val currentTime =
            ServerTimeProvider.getCurrentTimeMillis() // 当前时间
        // The calendar uses the Hong Kong time zone, so 09:00 and 09:15 are Hong Kong wall-clock
        // times regardless of the device time zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong"))
        calendar.timeInMillis = currentTime

        // 获取当前日期
        val year = calendar.get(Calendar.YEAR)
        // MONTH is zero-based, and set takes it the same way, so it is passed back unchanged.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // 集合竞价开始时间: 09:00:00
        calendar.set(year, month, day, 9, 0, 0)
        val callAuctionStartTime = calendar.timeInMillis

        // 集合竞价结束时间: 09:15:00
        calendar.set(year, month, day, 9, 15, 0)
        val callAuctionEndTime = calendar.timeInMillis

        // 判断当前时间是否在09:00-09:15之间
        return currentTime in callAuctionStartTime..callAuctionEndTime
    }

    /**
     * 为板块数据填充涨幅（从股票数据中查找对应股票的涨幅）
     * @param plateList 板块列表
     * @param stockMap 股票数据Map，Key为 "股票代码+市场ID"，Value为IStockData
     */
    @JvmStatic
    fun fillPlateProfit(plateList: List<CallAuctionPlateData>?, stockMap: Map<String, IStockData>?) {
        // A null or empty list or map leaves every item unchanged.
        if (plateList.isNullOrEmpty() || stockMap.isNullOrEmpty()) {
            return
        }

        for (plateData in plateList) {
            // 使用 股票代码+市场ID 作为Key查找
            val key = "${plateData.stockCode}${plateData.marketId}"
            // Unmatched plates are skipped and keep their previous newProfit.
            val iStockData = stockMap[key] ?: continue
            // 使用IStockData的填充涨幅值
            plateData.newProfit = iStockData.newProfit
        }
    }

    /**
     * 为股票数据填充更新数据
     * @param stockList 股票列表
     * @param stockMap 股票数据Map，Key为 "股票代码+市场ID"，Value为IStockData
     */
    @JvmStatic
    fun fillStockData(stockList: List<CallAuctionStockBean>?, stockMap: Map<String, IStockData>?) {
        if (stockList.isNullOrEmpty() || stockMap.isNullOrEmpty()) {
            return
        }

        for (stockData in stockList) {
            // 使用 股票代码+市场ID 作为Key查找
            val key = "${stockData.stockCode}${stockData.marketId}"
            // Each matched stock has its price, name and newProfit overwritten from the map entry;
            // unmatched ones keep their old values.
            val iStockData = stockMap[key] ?: continue
            // 使用IStockData的填充价格、名称、涨跌幅
            stockData.price = iStockData.price
            stockData.stockName = iStockData.stockName
            stockData.newProfit = iStockData.newProfit
        }
    }
}
