/*
 * Fills the name, latest-price and profit-rate cells of one table row for a stock. bindRow must
 * run first for each row: it reads the three column positions from headIndex and caches that row's
 * new and previous price strings. fillStockColumns then writes into values and colors, using the
 * cached state plus the base data and factor that AddSelfHeadManager holds for the stock key.
 * After reset, a fill writes nothing until bindRow runs again.
 */
package com.evtanix.android.component.selfcode

import android.graphics.Color
import android.text.TextUtils
import android.util.SparseIntArray
import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfBaseDataRequester
import com.evtanix.ifind.tool.log.Log

/**
 * 自选股数据加载器，负责从 AddSelfHeadManager 获取基础数据
 * 并填充到行数据中。Kotlin 实现。
 */
class AddSelfHeadDataLoader {

    // ---- 列索引及当前行价格（bindRow 时填充） ----
    private var nameIndex = -1
    /**
     * A value of -1 means the column is absent from the header, and fillStockColumns then leaves
     * that cell untouched.
     */
    private var priceIndex = -1
    private var profitRateIndex = -1
    private var newPrice = ""
    private var prePrice = ""

    /**
     * 填充自选股特有的数据（名称、最新价、盈亏率）到行数据中。
     */
    fun fillStockColumns(values: Array<String?>, colors: IntArray, stockKey: String) {
        val mgr =  AddSelfHeadManager

        // 名称列
        if (nameIndex >= 0 && nameIndex < values.size) {
            // Each present column is first set to "--" in black, so a stock without base data
            // shows placeholders instead of another row's values.
            values[nameIndex] = "--"
            colors[nameIndex] = Color.BLACK
            val baseData = mgr.getBaseData(stockKey)
            if (baseData != null) {
                // The name column shows the base data's display time, not a stock name.
                values[nameIndex] = baseData.getDisplayTime()
            }
        }

        // 最新价列
        var currentPrice = Double.NaN
        if (priceIndex >= 0 && priceIndex < values.size) {
            values[priceIndex] = "--"
            colors[priceIndex] = Color.BLACK
            val baseData = mgr.getBaseData(stockKey)
            val factor = mgr.getFactor(stockKey)
            // Requires a real price and a positive timeValue; otherwise the cell stays "--".
            if (baseData != null && !baseData.price.isNaN() && baseData.timeValue > 0) {
                currentPrice = factor?.computeAdjustedPrice(baseData.price, baseData.timeValue)
                    ?: baseData.price
                if (!currentPrice.isNaN()) {
                    // If the row's newPrice has no decimal point, including when it is empty, the
                    // base data's label is passed to formatNumber instead.
                    val priceLabel = if (newPrice.indexOf(".") < 0) baseData.label else newPrice
                    values[priceIndex] = mgr.formatNumber(currentPrice, priceLabel)
                }
            }
        }

        // 盈亏率列
        if (profitRateIndex >= 0 && profitRateIndex < values.size) {
            values[profitRateIndex] = "--"
            colors[profitRateIndex] = Color.BLACK
            val baseData = mgr.getBaseData(stockKey)
            val factor = mgr.getFactor(stockKey)
            if (baseData != null && !baseData.price.isNaN() && baseData.timeValue > 0) {
                // When the price column is absent, the adjusted price is computed here instead.
                if (currentPrice.isNaN()) {
                    currentPrice = factor?.computeAdjustedPrice(baseData.price, baseData.timeValue)
                        ?: baseData.price
                }
                if (!currentPrice.isNaN()) {
                    var tempNew = AddSelfBaseDataRequester.parseDoubleOrNaN(newPrice)
                    if (tempNew.isNaN()) {
                        Log.i("AddSelfHead", "INFO calculate profit newPrice=$newPrice prePrice=$prePrice")
                        // Falls back to the previous price when the new one is empty or does not
                        // parse.
                        tempNew = AddSelfBaseDataRequester.parseDoubleOrNaN(prePrice)
                    }
                    // A zero price is skipped to avoid dividing by zero, so the cell keeps "--".
                    if (!tempNew.isNaN() && currentPrice != 0.0) {
                        // Dividing by the absolute value keeps the sign tied to the move: 11
                        // against 10 gives 0.1, and -9 against -10 gives (-9+10)/10 = 0.1.
                        val profitRate = (tempNew - currentPrice) / kotlin.math.abs(currentPrice)
                        values[profitRateIndex] = mgr.formatChange(profitRate)
                        // A rise is red, a fall is green, and no change is black.
                        if (profitRate > 0) {
                            colors[profitRateIndex] = Color.RED
                        } else if (profitRate < 0) {
                            colors[profitRateIndex] = Color.GREEN
                        } else {
                            colors[profitRateIndex] = Color.BLACK
                        }
                    }
                }
            }
        }
    }

    /**
     * bindRow: 根据行索引从回调数据中提取当前行的最新价、前收盘价。
     */
    fun bindRow(
        pos: Int,
        priceArray: Array<String?>?,
        prePriceArray: Array<String?>?,
        headIndex: SparseIntArray
    ) {
        // 获取列索引
        nameIndex = headIndex.get(199151, -1)
        priceIndex = headIndex.get(199152, -1)
        profitRateIndex = headIndex.get(199153, -1)

        // 预取当前行 newPrice/prePrice
        newPrice = ""
        prePrice = ""
        // A null array, an out-of-range position, or a null or empty entry leaves the price as "".
        if (priceArray != null && priceArray.size > pos) {
            val p = priceArray[pos]
            if (p != null && !TextUtils.isEmpty(p)) {
                newPrice = p
            }
        }
        if (prePriceArray != null && prePriceArray.size > pos) {
            val p = prePriceArray[pos]
            if (p != null && !TextUtils.isEmpty(p)) {
                prePrice = p
            }
        }
    }

    /** 重置索引 */
    fun reset() {
        nameIndex = -1
        priceIndex = -1
        profitRateIndex = -1
        newPrice = ""
        prePrice = ""
    }

}
