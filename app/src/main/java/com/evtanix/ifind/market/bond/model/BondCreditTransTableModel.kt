/*
 * Holds one row of the credit-trade flow table as display strings. loadFromJson fills the fields
 * from a JSONObject, takes hexinCode from "thscode" and stockName from "name", and derives
 * remainingMaturityDays from remainingMaturity. obtainValue then returns one of these fields by
 * its column key.
 */
package com.evtanix.ifind.market.bond.model

import org.json.JSONObject

/**
 * 债权成交流水组件表格model
 */
class BondCreditTransTableModel : BondHMTableDataListValueModel() {
    // 成交笔数、总成交笔数
    var dealNum: String = ""

    // 均价
    var avgPrice: String = ""

    // 估值
    var cbValuation: String = ""


    // 最高价
    var maxPrice: String = ""

    // 最低价
    var minPrice: String = ""

    // 最新成价
    var price: String = ""

    // 最新成交时间
    var time: String = ""

    // 成交涨跌
    var netPriceIncrease: String = ""

    // 成交额增减
    var bp: String = ""

    // 流水状态，0 表示删除
    var operate: String = ""

    // 剩余期限
    var remainingMaturity: String = ""

    // 剩余期限天数
    var remainingMaturityDays: String = ""


    /**
     * 从json数据加载到model
     */
    fun loadFromJson(data: Any?) {
        // Any value that is not a JSONObject leaves every field unchanged.
        if (data is JSONObject) {
            dealNum = readString(data, "dealNum")
            avgPrice = readString(data, "avgPrice")
            cbValuation = readString(data, "cbValuation")
            maxPrice = readString(data, "maxPrice")
            minPrice = readString(data, "minPrice")
            price = readString(data, "price")
            time = readString(data, "time")
            netPriceIncrease = readString(data, "netPriceIncrease")
            bp = readString(data, "bp")
            operate = readString(data, "operate")
            hexinCode = readString(data, "thscode")
            remainingMaturity = readString(data, "remainingMaturity")
            stockName = readString(data, "name")
            // Must run after remainingMaturity is read, since the day count is computed from it.
            remainingMaturityDays = convertToDays(remainingMaturity)
            parseStockInfo(data)
        }
    }

    override fun obtainValue(key: String): String {
        when (key) {
            "dealNum" -> {
                return dealNum
            }
            "avgPrice" -> {
                return avgPrice
            }
            "cbValuation" -> {
                return cbValuation
            }
            "maxPrice" -> {
                return maxPrice
            }
            "minPrice" -> {
                return minPrice
            }
            "price" -> {
                return price
            }
            "time" -> {
                return time
            }
            "netPriceIncrease" -> {
                return netPriceIncrease
            }
            "bp" -> {
                return bp
            }
            "remainingMaturityDays" -> {
                return remainingMaturityDays
            }
            else -> {
                // Keys with no case here, including operate and remainingMaturity, give "--".
                return "--"
            }
        }
    }

    /**
     * 剩余期限单位转为天数的单位
     */
    private fun convertToDays(remainingMaturity: String): String {
        // Examples: "1.5Y" gives "547.5", "30D" gives "30.0", and "2Y+1Y" uses only the part
        // before "+", giving "730.0". A parsed result always carries a decimal point from
        // Double.toString.
        if (remainingMaturity.isEmpty() || remainingMaturity == "--") {
            return "--"
        }
        var sourceText: String = remainingMaturity
        if (remainingMaturity.contains("+")) {
            sourceText = remainingMaturity.split("+").firstOrNull()?.trim().orEmpty().ifEmpty {
                remainingMaturity
            }
        }
        val containsYear: Boolean = sourceText.contains("Y")
        val containsDay: Boolean = sourceText.contains("D")
        // Only upper-case Y and D are recognised, so "6M" or "1y" gives "--".
        if (!containsYear && !containsDay) {
            return "--"
        }
        // Years win when both letters occur, and only "Y" is stripped, so "1Y30D" leaves "130D",
        // which fails to parse and gives "--".
        val unit: String = if (containsYear) "Y" else "D"
        val numeric: String = sourceText.replace(unit, "")
        val value: Double = numeric.toDoubleOrNull() ?: return "--"
        val daysPerUnit: Int = if (containsYear) DAYS_PER_YEAR else DEFAULT_DAY_FACTOR
        return (value * daysPerUnit).toString()
    }

    companion object {
        /**
         * A year is counted as 365 days, with no leap-year adjustment; day values are multiplied
         * by 1.
         */
        const val DAYS_PER_YEAR: Int = 365
        const val DEFAULT_DAY_FACTOR: Int = 1
    }
}
