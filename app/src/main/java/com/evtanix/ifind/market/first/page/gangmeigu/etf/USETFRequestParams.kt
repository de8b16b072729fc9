/*
 * Turns US ETF screen data into request parameters and fills quote rows for display. Selected
 * filter children, matched by id, go through fillLeverageFilter and fillRequestParams, which write
 * sort order, leverage multiples, numeric ranges, date ranges and publisher names onto an
 * EtfFilterEntity. toRequestJson then reads those fields, so it must run after both fill calls to
 * send the current selection. The other methods turn stock lists into market-grouped code strings
 * or count them, or copy flow values and colors into an HQDataModel. The class keeps no state of
 * its own; the only shared data is the entity passed in and the publisher cache in
 * USEtfFilterDataHelper.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfFilterEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HotETFEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HttpRankEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.RegionEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.StringRegionEntity
import com.evtanix.ifind.tool.util.toDoubleOrDefault
import com.evtanix.ifind.tool.util.toFloatOrDefault
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Every member lives in the companion object, so callers use the class without an instance.
 */
class USETFRequestParams {
    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_FILTER_TYPE = "filter_type"
        private const val KEY_LEVER = "lever"
        private const val KEY_SUB_TYPE = "sub_type"
        private const val KEY_LONG_SHORT = "long_short"
        private const val KEY_LEVERAGE_RATIO = "leverage_ratio"
        private const val KEY_COST_RATIO = "cost_ratio"
        private const val KEY_DIVIDEND_YIELD = "dividend_yield"
        private const val KEY_PUBLISHER = "publisher"
        private const val KEY_LISTING_DATE = "listing_date"

        private const val KEY_LEFT = "left"
        private const val KEY_RIGHT = "right"

        private const val VALUE_COLUMN_COUNT = 4
        /**
         * The column of both values and colors that fillStockQuotes overwrites with flow data.
         */
        private const val COLOR_COLUMN_INDEX = 2

        const val INVALID_INT_VALUE = -1000
        /**
         * Passed as the fallback to toFloatOrDefault in getChangeColor.
         */
        const val INVALID_FLOAT_VALUE = -1001.0f

        /**
         * 将排行的多只股票的股票代码整理成请求的股票参数
         */
        fun buildRankParam(stockList: List<HttpRankEntity.ListBean>?): String? {
            // A null or empty list gives null rather than an empty string.
            if(stockList == null || stockList.isEmpty()) {
                return null
            } else {
                val tempStr = StringBuilder()
                // Each group adds marketCode, then its codes in parentheses, then a semicolon.
                // Groups M1 with c1,c2 and M2 with no codes give "M1(c1,c2);M2();".
                stockList.forEachIndexed { index, listBean ->
                    val tempList = listBean.stockList
                    tempStr.append(listBean.marketCode)
                    tempStr.append("(")
                    // A group with a null or empty stock list still adds its empty "()" pair.
                    if (tempList == null || tempList.isEmpty()) {
                    } else {
                        tempList.forEachIndexed { _index, etfBean ->
                            tempStr.append(etfBean.code)
                            // A comma goes only between codes, so there is no trailing comma,
                            // unlike joinStockCodes.
                            if (_index < tempList.size - 1) {
                                tempStr.append(",")
                            }
                        }
                    }
                    tempStr.append(");")
                }
                return tempStr.toString()
            }
        }

        /**
         * 将hot的多只股票的股票代码整理成请求的股票参数
         */
        fun buildStockParam(stockList: List<HotETFEntity.EtfBean>?): String? {
            return if(stockList == null || stockList.isEmpty()) {
                null
            } else {
                joinStockCodes(stockList)
            }
        }

        fun toRequestJson(dataBean: EtfFilterEntity, isRankOut: Boolean): String {
            val json = JSONObject()
            // The same total goes under "filter_type" when isRankOut is true, otherwise under
            // "type".
            json.putInt(if(isRankOut) KEY_FILTER_TYPE
            else KEY_TYPE, dataBean.total)
            json.putInt(KEY_LEVER, dataBean.pageSize)
            // sortOrder is the 0/1/2 long-short key and weights are the leverage multiples, both
            // set by fillLeverageFilter.
            json.putInt(KEY_LONG_SHORT, dataBean.sortOrder)
            json.putString(KEY_SUB_TYPE, dataBean.code)
            json.putDoubleArray(KEY_LEVERAGE_RATIO, dataBean.weights)

            // regions come from left_cost children, secondaryRegions from left_bonus, tags from
            // publishers and stringRegions from left_date, all set by fillRequestParams. Empty
            // range arrays leave their key out.
            putRegionArray(json, KEY_COST_RATIO, dataBean.regions)
            putRegionArray(json, KEY_DIVIDEND_YIELD, dataBean.secondaryRegions)
            json.putStringArray(KEY_PUBLISHER, dataBean.tags)
            putStringRegionArray(json, KEY_LISTING_DATE, dataBean.stringRegions)
            return json.toString()
        }

        /**
         * 用股票的流向数据填充行情数据的第2列及其颜色
         */
        fun fillStockQuotes(context: Context, hqDataModel: HQDataModel?, stockList: List<HotETFEntity.EtfBean>?): HQDataModel? {
            // An empty or null stock list returns null even when hqDataModel is not null.
            if (stockList == null || stockList.isEmpty()) {
                return null
            }
            hqDataModel?.run {
                var index = 0
                // index tracks the row, because the loop variable is unused. Column 4 of each row
                // is compared with secCode. The first match overwrites column 2 and its color.
                // Rows with no match keep their values, and each row needs at least five entries.
                for (stocks in values) {
                    for (stock in stockList) {
                        if (values[index][4] == stock.secCode) {
                            // A null flow becomes "--", which getChangeColor maps to the neutral
                            // skin color.
                            val volumeStr = stock.flow ?: "--"
                            values[index][COLOR_COLUMN_INDEX] = HangQingUsETFUtils.formatAmountWithUnit(volumeStr)
                            colors[index][COLOR_COLUMN_INDEX] = getChangeColor(context, volumeStr)
                            break
                        }
                    }
                    index++
                }
            }
            return hqDataModel
        }

        /**
         * Sums the sizes of the inner lists, with null inner lists counting 0. Groups of 2, null
         * and 3 give 5; a null outer list gives 0.
         */
        fun countStocks(stockList: List<HttpRankEntity.ListBean>?): Int = stockList?.fold(0) { accumulator, listBean -> accumulator + (listBean.stockList?.size ?: 0) } ?: 0

        /**
         * 处理杠杆筛选项，写入多空类型和杠杆倍数
         */
        fun fillLeverageFilter(context: Context, requestModel: EtfFilterEntity, datas: List<DoubleModel>?, ids: List<Int>?) {
            // Stays 0 when no selected child sets it. When several selected children set it, the
            // last one wins.
            var sortKey = 0
            val levers = mutableListOf<Double>()
            // Only children whose childId is in ids are used, so a null ids selects nothing.
            datas?.forEach { doubleModel: DoubleModel? ->
                doubleModel?.childList?.filter {
                    (ids?.contains(it.childId) == true)
                    
                }?.forEach { child ->
                    val leverTitle = child.childTitle
                    val buttonType = child.buttonType
                    // Type 1001 gives 0 and type 1002 with either lever string gives 1 or 2. Type
                    // 1000 is ignored. Any other child, including a 1002 child whose title matches
                    // neither string, has its title parsed as a multiple.
                    when {
                        buttonType == 1001 -> {
                            sortKey = 0
                        }
                        buttonType == 1002 && leverTitle == context.resources.getString(R.string.hq_us_etf_filter_lever_do_duo) -> {
                            sortKey = 1
                        }
                        buttonType == 1002 && leverTitle == context.resources.getString(R.string.hq_us_etf_filter_lever_do_empty) -> {
                            sortKey = 2
                        }
                        buttonType != 1000 -> {   // 具体的杠杆倍数, 要做个拆解，从字符串转数字
                            levers.add(leverTitle.toDoubleOrDefault())
                        }
                    }
                    
                }
            }
            // Both fields are replaced on every call. With nothing selected, that gives sortOrder
            // 0 and empty weights.
            requestModel.sortOrder = sortKey
            requestModel.weights = levers.toTypedArray()
        }

        /**
         * 填充请求参数，在这里过滤掉非法值
         */
        fun fillRequestParams(context: Context, requestModel: EtfFilterEntity, datas: List<DoubleModel>?, ids: List<Int>?) {
            // The four lists feed regions, secondaryRegions, stringRegions and tags.
            val reservedRegion = mutableListOf<RegionEntity>()
            val clearRegion = mutableListOf<RegionEntity>()
            val reservedStringRegion = mutableListOf<StringRegionEntity>()
            val clearStringRegion = mutableListOf<String>()
            
            // The publisher group, once the helper's cache is non-empty, draws its selection from
            // the cached children instead of its own childList. It adds their titles unchanged.
            datas?.forEach { doubleModel: DoubleModel? ->
                // 发行方另外处理
                if(doubleModel?.title == context.resources.getString(R.string.hq_us_etf_filter_publisher_text) &&
                    USEtfFilterDataHelper.getCachedChildren().isNotEmpty()) {
                    USEtfFilterDataHelper.getCachedChildren().filter {
                        (ids?.contains(it.childId) == true)
                        
                    }.forEach {
                        // 发行机构
                        clearStringRegion.add(it.childTitle)
                    }
                } else {
                    // 其他的
                    doubleModel?.childList?.filter {
                        (ids?.contains(it.childId) == true)
                        
                    }?.forEach {
                        // addFilterChild chooses the target list by typeBelong and drops titles
                        // that cannot be parsed.
                        addFilterChild(context, it, reservedRegion, clearRegion, reservedStringRegion, clearStringRegion)
                    }
                }
                
            }
            // All four arrays are replaced, so earlier selections do not carry over.
            requestModel.regions = reservedRegion.toTypedArray()
            requestModel.secondaryRegions = clearRegion.toTypedArray()
            requestModel.stringRegions = reservedStringRegion.toTypedArray()
            requestModel.tags = clearStringRegion.toTypedArray()
        }

        @ColorInt
        private fun getChangeColor(context: Context, flow: String): Int {
            // "--" and zero use the neutral skin color. A positive flow uses the red resource and
            // a negative flow the green one.
            return if (flow == "--") {
                SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333)
            } else {
                val volumeFloat = flow.toFloatOrDefault(INVALID_FLOAT_VALUE)
                when {
                    volumeFloat > 0 -> {
                        ContextCompat.getColor(context, R.color.ifind_color_fd4332_e93030)
                    }
                    volumeFloat < 0 -> {
                        ContextCompat.getColor(context, R.color.ifind_green_009900)
                    }
                    else -> {
                        SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333)
                    }
                }
            }
        }

        /**
         * "~" is checked before ">". "1~5" gives (1.0, 5.0), and only the first two pieces are
         * used. A title with neither sign gives null, and the child is then skipped.
         */
        private fun parseRegion(childValue: String?): RegionEntity? {
            return when {
                childValue?.contains("~") == true -> {
                    childValue.split("~").run {
                        RegionEntity(
                            this[0].toDoubleOrDefault(),
                            this[1].toDoubleOrDefault()
                        )
                    }
                }
                // ">10" splits into "" and "10", giving left 10.0 with right null, an open-ended
                // range.
                childValue?.contains(">") == true -> {
                    // 取右值当做左侧，右侧为空
                    childValue.split(">").run {
                        RegionEntity(
                            this[1].toDoubleOrDefault(),
                            null
                        )
                    }
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Only the four localized "recent period" titles produce a range. Any other title, or
         * null, yields null and is skipped.
         */
        private fun parseDateRegion(context: Context, childValue: String?): StringRegionEntity? {
            if(childValue == null) {
                return null
            } else {
                //"近一月"，"近三月"，"近六月"，"近一年" 的拆解
                val now = Date()
                // The start date is now moved back by 1, 3, 6 or 12 months, and the end is today,
                // both as yyyy-MM-dd.
                return when(childValue) {
                    context.resources.getString(R.string.hq_us_etf_filter_near_month_text) -> {
                        StringRegionEntity(
                            HangQingUsETFUtils.formatDateWithMonthOffset(now, -1, "yyyy-MM-dd"),
                            HangQingUsETFUtils.formatNow("yyyy-MM-dd")
                        )
                    }
                    context.resources.getString(R.string.hq_us_etf_filter_near_three_month_text) -> {
                        StringRegionEntity(
                            HangQingUsETFUtils.formatDateWithMonthOffset(now, -3, "yyyy-MM-dd"),
                            HangQingUsETFUtils.formatNow("yyyy-MM-dd")
                        )
                    }
                    context.resources.getString(R.string.hq_us_etf_filter_near_half_year_text) -> {
                        StringRegionEntity(
                            HangQingUsETFUtils.formatDateWithMonthOffset(now, -6, "yyyy-MM-dd"),
                            HangQingUsETFUtils.formatNow("yyyy-MM-dd")
                        )
                    }
                    context.resources.getString(R.string.hq_us_etf_filter_near_year_text) -> {
                        StringRegionEntity(
                            HangQingUsETFUtils.formatDateWithMonthOffset(now, -12, "yyyy-MM-dd"),
                            HangQingUsETFUtils.formatNow("yyyy-MM-dd")
                        )
                    }
                    else -> {
                        null
                    }
                }
            }
        }

        /**
         * 往请求扔json region array
         */
        private fun putRegionArray(json: JSONObject, key: String, regionArray: Array<RegionEntity>?) {
            // A null or empty array adds no key at all.
            if(regionArray.isNullOrEmpty()) {
                // 为空时不加入到json
            } else {
                val regionJsonArray = JSONArray()
                regionArray.forEach {
                    val item = JSONObject()
                    item.put(KEY_LEFT, it.left)
                    // org.json's put with a null value stores no "right" key, so a ">10" range is
                    // sent as {"left":10.0}.
                    item.put(KEY_RIGHT, it.right)
                    regionJsonArray.put(item)
                }
                json.put(key, regionJsonArray)
            }
        }

        /**
         * 往请求扔json string region array
         */
        private fun putStringRegionArray(json: JSONObject, key: String, stringRegionArray: Array<StringRegionEntity>?) {
            // Same shape as putRegionArray, but for date strings from parseDateRegion.
            if(stringRegionArray.isNullOrEmpty()) {
                // 为空时不加入到json
            } else {
                val regionJsonArray = JSONArray()
                stringRegionArray.forEach {
                    val item = JSONObject()
                    item.put(KEY_LEFT, it.left)
                    item.put(KEY_RIGHT, it.right)
                    regionJsonArray.put(item)
                }
                json.put(key, regionJsonArray)
            }
        }

        private fun addFilterChild(context: Context,
                                   it: DoubleModel.Child,
                                   reservedRegion: MutableList<RegionEntity>,
                                   clearRegion: MutableList<RegionEntity>,
                                   reservedStringRegion: MutableList<StringRegionEntity>,
                                   clearStringRegion: MutableList<String>
        ) {
            // left_bonus goes to secondaryRegions and left_cost to regions. left_publisher goes to
            // tags and left_date to stringRegions. Other types are ignored.
            when(it.typeBelong) {
                "left_bonus" -> {
                    parseRegion(it.childTitle)?.run {
                        clearRegion.add(this)
                    }
                }
                "left_publisher" -> {
                    clearStringRegion.add(it.childTitle)
                }
                "left_cost" -> {
                    parseRegion(it.childTitle)?.run {
                        reservedRegion.add(this)
                    }
                }
                "left_date" -> {
                    parseDateRegion(context, it.childTitle)?.run {
                        reservedStringRegion.add(this)
                    }
                }
                else -> {}
            }
        }
        
        /**
         * 按市场分组拼接股票代码，格式为 市场(代码1,代码2,);
         */
        private fun joinStockCodes(stockList: List<HotETFEntity.EtfBean>): String {
            // The stable sort groups stocks by marketCode while keeping the input order within a
            // market. [B:x, A:y, A:z] gives "A(y,z,);B(x,);", with a comma after every code.
            var lastMarketCode: String? = null
            return StringBuilder().apply { stockList.sortedWith { etfBean, etfBean1 ->
                compareValues(etfBean.marketCode, etfBean1.marketCode)
            }.forEachIndexed { index, stock ->
                if (lastMarketCode != stock.marketCode) {
                    // A market change closes the previous group before opening the next, except at
                    // the first stock.
                    if (index != 0) {
                        this@apply.append(");")
                    }
                    this@apply.append(stock.marketCode)
                    this@apply.append("(")
                }
                this@apply.append(stock.secCode)
                this@apply.append(",")
                // The sorted copy has the same size as stockList, so this check closes the last
                // group.
                if (index == stockList.size - 1) {
                    this@apply.append(");")
                }
                lastMarketCode = stock.marketCode
            } }.toString()
        }
    }
}
