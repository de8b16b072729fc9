/*
 * Stateless helpers for quote detail screens: number formatting, sign-based text colouring, stock
 * code lookup and page jumps through HxModuleManager module events, and building and sorting the
 * holding-fund table. For the table, sortHoldFundCompanyModelByIndex can first reorder the model's
 * list in place. buildHoldFundChart then sizes the arrays and fillTableRows walks the rows.
 * fillCellValue writes the text of each cell. No state is kept between calls.
 */
package com.evtanix.ifind.market.detail.quotation

import android.text.TextUtils
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableLineChartModel
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse
import com.evtanix.ifind.market.detail.quotation.relatedplate.StockMappingDataManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.HexinUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 行情工具类
 *
 */
object QuotationUtils {

    /**
     * 是否是正数
     *
     * @param s
     * @return
     */
    private fun isPositiveNumber(s: String?): Boolean {
        // The parameter is shadowed so a trailing percent sign can be stripped: "12.5%" splits
        // into ["12.5", ""] and only "12.5" is checked.
        var s = s
        if (s == null) return false
        if (s.endsWith("%")) {
            val parts = s.split("%").toTypedArray()
            s = parts[0]
        }
        // The result depends on HexinUtils.isNumeric accepting the text before toFloat parses it;
        // zero and negatives give false.
        return HexinUtils.isNumeric(s) && s.toFloat() > 0f
    }

    /**
     * 填充单元格的值
     * @param columnIndex 列坐标
     * @param rowIndex 行坐标
     * @param data 数据
     * @param table 表格二维数组
     */
    private fun fillCellValue(
        columnIndex: Int,
        rowIndex: Int,
        data: List<QuotationHoldFundCompanyModel.DataBean?>,
        table: Array<Array<String?>>
    ) {
        // A new "0.00" formatter with HALF_UP is built on each call, so 3.456 becomes "3.46"; it
        // is used only by column 4.
        val df = DecimalFormat("0.00")
        df.roundingMode = RoundingMode.HALF_UP
        // Column 1 has no branch, so that cell keeps the null it was allocated with. Callers reach
        // this only for non-null rows, which the !! below relies on.
        when (columnIndex) {
            0 ->
                // 基金名称
                table[rowIndex][columnIndex] = data[rowIndex]!!.orgName
            2 ->
                // 流通市值
                table[rowIndex][columnIndex] =
                    if (data[rowIndex]!!.marketValueOfPosition >= 0) {
                        // The stored amount is multiplied by 10000 before formatting (1.5 is
                        // passed as 15000.0). The result is the text that formatAmountWithUnit
                        // appends to suffix, followed by the value it returns. Zero is formatted;
                        // only negatives give "--".
                        val newValue: Double = data[rowIndex]!!.marketValueOfPosition * 10000
                        val suffix = StringBuffer()
                        val unit = MarketUtil.formatAmountWithUnit(newValue, suffix)
                        suffix.toString() + unit
                    } else {
                        "--"
                    }
            3 ->
                // 最近一期持仓
                table[rowIndex][columnIndex] =
                    if (data[rowIndex]!!.numberOfSharesHeld >= 0) {
                        // Same scaling and formatting as column 2, applied to numberOfSharesHeld.
                        val newValue: Double = data[rowIndex]!!.numberOfSharesHeld * 10000
                        val suffix = StringBuffer()
                        val unit = MarketUtil.formatAmountWithUnit(newValue, suffix)
                        suffix.toString() + unit
                    } else {
                        "--"
                    }
            4 ->
                // 基金比例
                table[rowIndex][columnIndex] =
                    if (data[rowIndex]!!.proportionOfTradableShares >= 0) df.format(data[rowIndex]!!.proportionOfTradableShares) + "%"
                    else "--"
        }
    }

    /**
     * 填充表格行
     *
     * @param data 数据
     * @param table 表格二维
     * @param tableColors 表格单元格颜色
     * @param lineDatas 折线数据
     * @param cellTextColor 正常文本颜色
     * @param maxSize 最大数据长度
     */
    private fun fillTableRows(
        data: List<QuotationHoldFundCompanyModel.DataBean?>,
        table: Array<Array<String?>>, tableColors: Array<IntArray>,
        lineDatas: Array<FloatArray>,
        cellTextColor: Int,
        maxSize: Int
    ) {
        // At most maxSize rows are written; a null entry still counts toward the limit and leaves
        // its row at the preallocated defaults.
        for (i in 0 until minOf(data.size, maxSize)) {
            // Null entries are skipped, so their cells stay null, their colours stay 0, and their
            // line data stays the preallocated four zeros.
            if (data[i] != null) {
                for (j in 0..4) {
                    fillCellValue(j, i, data, table)
                    // Each of the five colour slots gets the colour, including column 1, which has
                    // no text.
                    tableColors[i][j] = cellTextColor
                }
                // The preallocated array is replaced by one sized to the trend list, so rows can
                // differ in length from each other and from four.
                val positionValues =
                    FloatArray(data[i]!!.positionTrend.size)
                for (k in data[i]!!.positionTrend.indices) {
                    // The unchecked cast throws ClassCastException if an element is not a
                    // PositionTrendBean; value is narrowed to Float.
                    val valueBean =
                        data[i]!!.positionTrend[k] as QuotationHoldFundCompanyModel.DataBean.PositionTrendBean
                    positionValues[k] = valueBean.value.toFloat()
                }
                lineDatas[i] = positionValues
            }
        }
    }

    /**
     * 保留小数位
     *
     * @param value
     * @param decimalPlaces
     * @return
     */
    fun formatDecimal(
        value: Double,
        decimalPlaces: Int
    ): String {
        // With zero or a negative count the pattern is "0", so the value is formatted with no
        // fractional digits; 3.7 rounds to "4".
        val stringBuilder = java.lang.StringBuilder(if (decimalPlaces > 0) "0." else "0")
        // Two places gives the pattern "0.00", so 3.14159 formats as "3.14".
        if (decimalPlaces > 0) {
            for (i in 0 until decimalPlaces) {
                stringBuilder.append("0")
            }
        }
        // This DecimalFormat keeps its default HALF_EVEN rounding, unlike the HALF_UP in
        // fillCellValue: with two places 0.125 gives "0.12" here. Separators follow the default
        // locale.
        val format = DecimalFormat(stringBuilder.toString())
        return format.format(value)
    }

    /**
     * 根据hxCode获取stockCode
     * @param stockHangqingCode
     * @return String
     */
    fun getStockCode(stockHangqingCode: String?): String? {
        // The code is resolved by the "ifind" module handling this event. The result is whatever
        // that module returns, and null is passed through to the caller.
        val event = ModuleEvent(
            53,
            "get_stock_code"
        )
        event.putExtra("stock_hang_qing_code", stockHangqingCode)
        return HxModuleManager.getInstance().getResult<String>(
            "ifind",
            event
        )
    }

    /**
     * 判断是否有对应的正股
     * @param stockInfo EQBasicStockInfo
     * @return Boolean
     */
    fun hasStockMapping(stockInfo: EQBasicStockInfo?): Boolean {
        // A null stockInfo sends null code and market to the lookup instead of returning early.
        return StockMappingDataManager.getInstance().findStockInfo(stockInfo?.mStockCode, stockInfo?.mMarket) != null
    }

    /**
     * 判断是否有对应正股
     * @param stockInfo EQBasicStockInfo
     * @return Boolean
     */
    fun hasRelatedPlate(stockInfo: EQBasicStockInfo?): Boolean {
        val list =
            StockMappingDataManager.getInstance().findBondStockInfos(stockInfo?.mStockCode, stockInfo?.mMarket)
        // True only when the bond lookup returns a non-null, non-empty list.
        return list != null && list.isNotEmpty()
    }

    /**
     * 设置字体颜色
     *
     * @param textView TextView
     * @param value    String
     */
    fun setValueTextColor(textView: TextView, value: String?) {
        if (value == null) return
        // && binds before ||, so numeric zero or "--" gets the neutral colour. This runs before
        // the "-" test, which keeps "-0" neutral.
        if (HexinUtils.isNumeric(value) && value.toFloat() == 0f || value == "--") {
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        } else if (value.startsWith("-")) {
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green))
        } else if (isPositiveNumber(value)) {
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red))
        } else {
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        }
    }

    /**
     * 跳转个股页面
     * @param stockName String
     * @param stockCode String
     * @param hxCode String
     * @param marketId String
     * @param titleLabelListStruct TitleLabelListStruct?
     */
    fun openStockDetail(
        stockName: String?,
        stockCode: String?,
        hxCode: String?,
        marketId: String?,
        titleLabelListStruct: TitleLabelListStruct?
    ) {
        // With isBond false, the bond branch in openStockFrame is never taken from here.
        openStockFrame(stockName, stockCode, hxCode, marketId, "", titleLabelListStruct, false)
    }

    /**
     * 跳转个股页面
     * @param stockName String
     * @param stockCode String
     * @param hxCode String
     * @param marketId String
     * @param template String
     * @param titleLabelListStruct TitleLabelListStruct?
     * @param isBond Boolean
     */
    fun openStockFrame(stockName: String?,
                       stockCode: String?,
                       hxCode: String?,
                       marketId: String?,
                       template: String?,
                       titleLabelListStruct: TitleLabelListStruct?,
                       isBond: Boolean) {
        val manager = HxModuleManager.getInstance()
        // The target frame id is fetched from the "ifind" module each time through a module event.
        val frameId = manager.getResult<Int>(
            "ifind",
            ModuleEvent(
                73,
                5231
            )
        )
        val action = EQGotoFrameAction(
            1,
            frameId
        )
        action.setReplaceOld(true) // 跳转个股时，替换历史页面，不入历史
        action.setmIsForceCreateNewPage(true)
        // hxCode 为空时通过 stockCode 获取
        val result = if (TextUtils.isEmpty(hxCode)) getStockCode(stockCode) else hxCode
        val basicInfo = EQBasicStockInfo(stockName, stockCode, result, marketId)
        basicInfo.template = template
        // 债券跳转债券行情页
        if (isBond && StockTypeAnalyse.isMarketInList(
                EQSwitchFrameId.MARKET_CODES_E,
                marketId
            )
        ) {
            // Type and both frame ids are overridden together, so the jump opens frame 5333 as a
            // bond quote.
            basicInfo.stockType = IStockType.TTOFstockType.TTOF_ZQ
            basicInfo.defaultFrameId = 5333
            basicInfo.stockFrameId = 5333
        }
        val param = EQGotoParam(1, basicInfo)
        action.setParam(param)
        // The assembled action is handed to AppProvider, which carries out the jump.
        AppProvider.jumpUnKnowPage(action)
    }

    /**
     * 构建持仓基金图表
     *
     * @param quotationHoldFundCompanyModel 数据
     * @param textColor 正常文本颜色
     * @param maxSize 最大数据长度，小于0时不限制
     * @return AndroidColumnDragableLineChartModel
     */
    fun buildHoldFundChart(
        quotationHoldFundCompanyModel: QuotationHoldFundCompanyModel?,
        textColor: Int,
        maxSize: Int
    ): AndroidColumnDragableLineChartModel {
        val chartModel = AndroidColumnDragableLineChartModel()
        val beanData: List<QuotationHoldFundCompanyModel.DataBean?>? = quotationHoldFundCompanyModel?.data?.data
        // Null or empty data returns a bare model with no cell arrays or sizes set.
        if (beanData != null && !beanData.isEmpty()) {
            var innerMaxSize = beanData.size
            // A negative limit means no cap. With 10 rows and maxSize 5, five rows are built;
            // maxSize 0 yields zero-length arrays and a row count of 0.
            if (maxSize >= 0) {
                innerMaxSize = innerMaxSize.coerceAtMost(maxSize)
            }
            // All three arrays share innerMaxSize rows, which matches the limit passed to
            // fillTableRows, so its indices stay in bounds.
            val table = Array(innerMaxSize) { Array<String?>(5) { null } }
            val tableColors = Array(innerMaxSize) { IntArray(5) }
            val lineDatas = Array(innerMaxSize) { FloatArray(4) }
            fillTableRows(beanData, table, tableColors, lineDatas, textColor, innerMaxSize)
            chartModel.cellValues = table
            chartModel.cellColors = tableColors
            chartModel.lineData = lineDatas
            // Total size and row count are both the capped count, not the full list size.
            chartModel.setTotalSize(innerMaxSize)
            chartModel.setRowCount(innerMaxSize)
        }
        return chartModel
    }

    /**
     * The list is sorted by column: index 0 uses marketValueOfPosition, 1 uses numberOfSharesHeld
     * and 2 uses proportionOfTradableShares. These differ from the table's column positions 2, 3
     * and 4. The same model instance is returned with its list replaced, so the caller's object
     * changes.
     */
    fun sortHoldFundCompanyModelByIndex(
        quotationHoldFundCompanyModel: QuotationHoldFundCompanyModel?,
        index: Int,
        sortDescending: Boolean
    ): QuotationHoldFundCompanyModel? {
        // Null model, null data or an empty list returns the input unchanged.
        if (quotationHoldFundCompanyModel?.data?.data != null) {
            if (quotationHoldFundCompanyModel.data?.data!!.isNotEmpty()) {
                // sortedWith builds a new stable list, so rows that compare equal keep their
                // order, e.g. for an unknown index.
                val tempData = quotationHoldFundCompanyModel.data?.data!!.sortedWith(object : Comparator<QuotationHoldFundCompanyModel.DataBean?> {
                    /**
                     * @param beanA QuotationHoldFundCompanyModel.DataBean
                     * @param beanB QuotationHoldFundCompanyModel.DataBean
                     */
                    override fun compare(
                            beanA: QuotationHoldFundCompanyModel.DataBean?,
                            beanB: QuotationHoldFundCompanyModel.DataBean?
                    ): Int {
                        if (beanA == null || beanB == null) {
                            // 任一为空认为相等，默认0
                            return 0
                        }

                        // Descending mode swaps the signs: a smaller value returns 1 and so sorts
                        // later.
                        if (sortDescending) {
                            // 降序
                            when (index) {
                                0 -> return if (beanA.marketValueOfPosition < beanB.marketValueOfPosition) {
                                    1
                                } else if (beanA.marketValueOfPosition == beanB.marketValueOfPosition) {
                                    0
                                } else {
                                    -1
                                }
                                1 -> return if (beanA.numberOfSharesHeld < beanB.numberOfSharesHeld) {
                                    1
                                } else if (beanA.numberOfSharesHeld == beanB.numberOfSharesHeld) {
                                    0
                                } else {
                                    -1
                                }
                                2 -> return if (beanA.proportionOfTradableShares < beanB.proportionOfTradableShares) {
                                    1
                                } else if (beanA.proportionOfTradableShares == beanB.proportionOfTradableShares) {
                                    0
                                } else {
                                    -1
                                }
                                else -> return 0
                            }
                        } else {
                            // 升序
                            when (index) {
                                0 -> return if (beanA.marketValueOfPosition > beanB.marketValueOfPosition) {
                                    1
                                } else if (beanA.marketValueOfPosition == beanB.marketValueOfPosition) {
                                    0
                                } else {
                                    -1
                                }
                                1 -> return if (beanA.numberOfSharesHeld > beanB.numberOfSharesHeld) {
                                    1
                                } else if (beanA.numberOfSharesHeld == beanB.numberOfSharesHeld) {
                                    0
                                } else {
                                    -1
                                }
                                2 -> return if (beanA.proportionOfTradableShares > beanB.proportionOfTradableShares) {
                                    1
                                } else if (beanA.proportionOfTradableShares == beanB.proportionOfTradableShares) {
                                    0
                                } else {
                                    -1
                                }
                            }
                        }
                        // Reached only in ascending mode with an index outside 0 to 2; every pair
                        // then compares equal and the order is kept.
                        return 0
                    }
                })
                // The sorted copy replaces the list on the model, so a later buildHoldFundChart
                // sees the new order.
                quotationHoldFundCompanyModel.data?.data = tempData
            }
        }
        return quotationHoldFundCompanyModel
    }
}
