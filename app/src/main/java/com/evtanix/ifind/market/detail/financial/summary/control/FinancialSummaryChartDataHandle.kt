/*
 * Turns a received financial summary payload into short report lists for a chart, chosen by an
 * index and a reporting period. dataReceive stores the payload and the index selector list.
 * getData then builds a year-to-type-to-report map once per index key via handleIndexList, caches
 * it in indexDataMap, and picks at most MAX_REPORT_COUNT reports from it. For index data whose
 * type is "1", each year's cumulative reports also get single-quarter parts, derived by
 * subtracting consecutive cumulative values. The last index, period and result are kept so that a
 * repeated request returns the same list, and clear resets this state along with the cache.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryReportBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummarySelectorBean
import java.math.BigDecimal

class FinancialSummaryChartDataHandle {
    companion object {
        const val TYPE_PERIOD_NEWEAT = "0"
        const val TYPE_PERIOD_FIRST = "1"
        const val TYPE_PERIOD_INTERIM = "2"
        const val TYPE_PERIOD_THIRD = "3"
        const val TYPE_PERIOD_ANNUAL = "4"
        const val TYPE_QUARTER_ONE = "5"
        const val TYPE_QUARTER_TWO = "6"
        const val TYPE_QUARTER_THREE = "7"
        const val TYPE_QUARTER_FOUR = "8"
        const val NAME_PERIOD_NEWEAT = "最新"
        const val NAME_PERIOD_FIRST = "一季报"
        const val NAME_PERIOD_INTERIM = "中报"
        const val NAME_PERIOD_THIRD = "三季报"
        const val NAME_PERIOD_ANNUAL = "年报"
        const val NAME_QUARTER_ONE = "一季度"
        const val NAME_QUARTER_TWO = "二季度"
        const val NAME_QUARTER_THREE = "三季度"
        const val NAME_QUARTER_FOUR = "四季度"
        const val NAME_TB = "同比"
        /**
         * Upper bound on the size of every list getData returns, in both the newest branch and the
         * per-period branch.
         */
        const val MAX_REPORT_COUNT = 5
    }

    /**
     * Source payload for handleIndexList; while it is null, each index builds to an empty map that
     * is not cached, so it is rebuilt on the next request.
     */
    private var baseData: FinancialSummaryColumnBean? = null
    private var indexListField: MutableList<FinancialSummarySelectorBean>? = null
    private var periodListField: MutableList<FinancialSummarySelectorBean>? = null

    private val typeNameMapping = mutableMapOf<String, String>().apply {
        put(TYPE_PERIOD_NEWEAT, NAME_PERIOD_NEWEAT)
        put(TYPE_PERIOD_FIRST, NAME_PERIOD_FIRST)
        put(TYPE_PERIOD_INTERIM, NAME_PERIOD_INTERIM)
        put(TYPE_PERIOD_THIRD, NAME_PERIOD_THIRD)
        put(TYPE_PERIOD_ANNUAL, NAME_PERIOD_ANNUAL)
        put(TYPE_QUARTER_ONE, NAME_QUARTER_ONE)
        put(TYPE_QUARTER_TWO, NAME_QUARTER_TWO)
        put(TYPE_QUARTER_THREE, NAME_QUARTER_THREE)
        put(TYPE_QUARTER_FOUR, NAME_QUARTER_FOUR)
        put(NAME_PERIOD_NEWEAT, TYPE_PERIOD_NEWEAT)
        put(NAME_PERIOD_FIRST, TYPE_PERIOD_FIRST)
        put(NAME_PERIOD_INTERIM, TYPE_PERIOD_INTERIM)
        put(NAME_PERIOD_THIRD, TYPE_PERIOD_THIRD)
        put(NAME_PERIOD_ANNUAL, TYPE_PERIOD_ANNUAL)
        put(NAME_QUARTER_ONE, TYPE_QUARTER_ONE)
        put(NAME_QUARTER_TWO, TYPE_QUARTER_TWO)
        put(NAME_QUARTER_THREE, TYPE_QUARTER_THREE)
        put(NAME_QUARTER_FOUR, TYPE_QUARTER_FOUR)
    }

    private var currentIndexSelectorBean: FinancialSummarySelectorBean? = null

    /**
     * Cache of handleIndexList results, mapping index key to year to report type name to report.
     * The maps come from mutableMapOf, so they keep insertion order, and getData relies on that
     * order when it takes the first reports.
     */
    private var indexDataMap: MutableMap<String, Map<String, Map<String, FinancialSummaryReportBean>>> = mutableMapOf()
    /**
     * Together with currentPeriod, this is the key of the last getData call. Because it starts at
     * "" and TYPE_PERIOD_ANNUAL, a first call with exactly those arguments returns the empty
     * initial lastDataList without building anything.
     */
    var currentIndex: String = ""
        set(value) {
            field = value
        }
    var currentPeriod: String = TYPE_PERIOD_ANNUAL
        set(value) {
            field = value
        }
    var lastDataList: List<FinancialSummaryReportBean> = mutableListOf()
        set(value) {
            field = value
        }

    /**
     * Replaces the payload but leaves indexDataMap and the last request untouched, so maps already
     * built for an index key keep being served until clear is called.
     */
    fun dataReceive(data: FinancialSummaryColumnBean) {
        baseData = data
        indexListField = data.index
    }

    fun getCurrentIndexName(): String {
        return currentIndexSelectorBean?.name ?: ""
    }

    fun getCurrentIndexSelectorBean(): FinancialSummarySelectorBean? {
        return currentIndexSelectorBean
    }

    fun setCurrentIndexSelectorBean(data: FinancialSummarySelectorBean?) {
        currentIndexSelectorBean = data
    }

    /**
     * Builds the per-year map for one index from the last dataList entry whose secName matches;
     * with no match or no payload, it returns an empty map without caching it.
     */
    private fun handleIndexList(indexKey: String): Map<String, Map<String, FinancialSummaryReportBean>> {
        val currentMap = mutableMapOf<String, Map<String, FinancialSummaryReportBean>>()
        val currenIndexData = baseData?.dataList?.lastOrNull { it.secName == indexKey } ?: return currentMap


        currenIndexData.detail?.forEach { (_, reportBean) ->
            val year = reportBean.year ?: return@forEach
            if (!currentMap.containsKey(year)) {
                currentMap[year] = mutableMapOf()
            }
            if (reportBean.type == null) return@forEach

            reportBean.convertToFloat()

            // Each report takes the unit of its index entry, and the quarter beans below copy that
            // unit.
            reportBean.unit = currenIndexData.unit
            (currentMap[year] as MutableMap)[reportBean.type!!] = reportBean
        }

        // For quarterly indexes, split each cumulative report into single-quarter parts
        currentMap.entries.forEach {
            // Cumulative reports of one year, looked up by their period names; any of them may be
            // missing.
            val tmpBean1 = it.value[NAME_PERIOD_FIRST]
            val tmpBean2 = it.value[NAME_PERIOD_INTERIM]
            val tmpBean3 = it.value[NAME_PERIOD_THIRD]
            val tmpBean4 = it.value[NAME_PERIOD_ANNUAL]

            if (currenIndexData.type == "1") {
                // Parts are emptied first so that building the same beans again does not append a
                // second set of quarters.
                tmpBean1?.parts?.clear()
                tmpBean2?.parts?.clear()
                tmpBean3?.parts?.clear()
                tmpBean4?.parts?.clear()

                // Quarter one equals the first-quarter cumulative value and is appended to every
                // cumulative report of the year that exists.
                if (tmpBean1 != null) {
                    val firstQuarter = FinancialSummaryReportBean()
                    firstQuarter.value = tmpBean1?.value
                    firstQuarter.year = tmpBean1?.year
                    firstQuarter.type = NAME_QUARTER_ONE
                    firstQuarter.unit = tmpBean1.unit
                    tmpBean1.parts.add(firstQuarter)
                    tmpBean2?.parts?.add(firstQuarter)
                    tmpBean3?.parts?.add(firstQuarter)
                    tmpBean4?.parts?.add(firstQuarter)
                }

                // Each later quarter is the difference of two consecutive cumulative values and is
                // built only when both reports exist with usable values. Example: first 100,
                // interim 250, third 420 and annual 600 give quarters 100, 150, 170 and 180, and
                // the annual report's parts hold all four.
                if (checkReport(tmpBean1, tmpBean2)) {
                    val secondQuarter = FinancialSummaryReportBean()
                    secondQuarter.year = tmpBean2?.year
                    secondQuarter.value = calculateDiff(tmpBean1?.value, tmpBean2?.value)
                    secondQuarter.type = NAME_QUARTER_TWO
                    secondQuarter.unit = tmpBean1?.unit
                    tmpBean2?.parts?.add(secondQuarter)
                    tmpBean3?.parts?.add(secondQuarter)
                    tmpBean4?.parts?.add(secondQuarter)
                }

                if (checkReport(tmpBean2, tmpBean3)) {
                    val thirdQuarter = FinancialSummaryReportBean()
                    thirdQuarter.year = tmpBean2?.year
                    thirdQuarter.value = calculateDiff(tmpBean2?.value, tmpBean3?.value)
                    thirdQuarter.type = NAME_QUARTER_THREE
                    thirdQuarter.unit = tmpBean2?.unit
                    tmpBean3?.parts?.add(thirdQuarter)
                    tmpBean4?.parts?.add(thirdQuarter)
                }

                if (checkReport(tmpBean3, tmpBean4)) {
                    val fourQuarter = FinancialSummaryReportBean()
                    // The quarter takes its year from the annual report.
                    fourQuarter.year = tmpBean4?.year
                    fourQuarter.value = calculateDiff(tmpBean3?.value, tmpBean4?.value)
                    fourQuarter.type = NAME_QUARTER_FOUR
                    fourQuarter.unit = tmpBean3?.unit
                    tmpBean4?.parts?.add(fourQuarter)
                }
            }
        }
        indexDataMap[indexKey] = currentMap
        return currentMap
    }

    /**
     * Returns value2 minus value1 as a plain decimal string, or "--" when either is null or not a
     * number. Example: value1 "100.10" and value2 "250.50" give 150.40, which is stripped to
     * "150.4". toPlainString keeps a stripped result such as 1000 from printing as 1E+3.
     */
    private fun calculateDiff(value1: String?, value2: String?): String {
        if (value1 == null || value2 == null) return "--"
        try {
            val bigValue1 = BigDecimal(value1)
            val bigValue2 = BigDecimal(value2)
            val result = (bigValue2 - bigValue1).stripTrailingZeros()
            return result.toPlainString()
        } catch (e: Exception) {
            e.printStackTrace()
            return "--"
        }
    }

    private fun checkReport(
        report1: FinancialSummaryReportBean?,
        report2: FinancialSummaryReportBean?
    ): Boolean {
        if (report1 == null || report2 == null) return false
        if (checkData(report1?.value) && checkData(report2?.value)) {
            return true
        }
        return false
    }

    /**
     * A value counts as usable unless it is null, empty or the "--" placeholder, the same string
     * that calculateDiff returns on failure.
     */
    private fun checkData(value: String?): Boolean {
        if (value == null || value == "" || value == "--") return false
        return true
    }


    /**
     * Returns the memoised list when both arguments match the previous call. Otherwise it updates
     * the selector, builds or reuses the index map, and selects reports. The returned list is the
     * same object stored in lastDataList.
     */
    fun getData(
        index: String,
        period: String
    ): List<FinancialSummaryReportBean> {
        if (currentIndex == index && currentPeriod == period) {
            return lastDataList
        } else {
            // If no selector in the index list has this key, the previous selector stays current
            // while currentIndex still moves to the new key.
            if (index != currentIndex) {
                indexListField?.find { index == it.key }?.let {
                    setCurrentIndexSelectorBean(it)
                }
            }
            currentIndex = index
            currentPeriod = period
            val currentIndexDataMap = indexDataMap[index] ?: handleIndexList(index)

            val resultlist: MutableList<FinancialSummaryReportBean> = mutableListOf()
            // Newest takes reports of any type in map order, going through each year's types in
            // turn, and stops at MAX_REPORT_COUNT.
            if (period == NAME_PERIOD_NEWEAT) {
                var newestCount = 0
                run newestLoop@{
                    currentIndexDataMap.entries.forEach { entry ->
                        entry.value.entries.forEach { itEntry ->
                            resultlist.add(itEntry.value)
                            // return@newestLoop leaves the run block, ending both loops at once.
                            if (++newestCount >= MAX_REPORT_COUNT) {
                                return@newestLoop
                            }
                        }
                    }
                }
            } else {
                var count = 0
                run loop@{
                    // Per period, this keeps reports whose type equals the selected period name,
                    // at most MAX_REPORT_COUNT across all years; return@loop ends both loops when
                    // the cap is hit. Inside this lambda, index is the year's position, not the
                    // function argument.
                    currentIndexDataMap.entries.forEachIndexed { index, entry ->
                        var firstReport: FinancialSummaryReportBean? = null
                        entry.value.entries.forEachIndexed { subIndex, itEntry ->
                            if (subIndex == 0)
                                firstReport = itEntry.value
                            //数据类型是选择的 季报类型
                            if (itEntry.value.type == period) {
                                count++
                                resultlist.add(itEntry.value)
                            }
                            if (count >= MAX_REPORT_COUNT) {
                                return@loop
                            }
                        }
                        //取第一个年份最新的一个数据
                        if (index == 0 && count == 0) {
                            // Only for the first year, and only when that year had no matching
                            // report, its first report is added as a fallback, so the result can
                            // hold one report of a different type.
                            firstReport?.let { resultlist.add(it) }
                        }
                    }
                }
            }
            lastDataList = resultlist
            return resultlist
        }
    }

    /**
     * Lazily creates an empty list when no payload has supplied one, and returns the field itself,
     * so a caller's changes affect the list getData searches for selectors.
     */
    fun getIndexList(): MutableList<FinancialSummarySelectorBean> {
        if (indexListField == null) {
            indexListField = mutableListOf()
        }
        return indexListField!!
    }


    /**
     * Built once with five entries, each using its period name for both fields, in the order
     * newest, annual, third, interim, first; clear does not reset it.
     */
    fun getPeriodList(): MutableList<FinancialSummarySelectorBean> {
        if (periodListField == null) {
            periodListField = mutableListOf()
            periodListField!!.add(FinancialSummarySelectorBean(NAME_PERIOD_NEWEAT, NAME_PERIOD_NEWEAT))
            periodListField!!.add(
                FinancialSummarySelectorBean(
                    NAME_PERIOD_ANNUAL,
                    NAME_PERIOD_ANNUAL
                )
            )
            periodListField!!.add(
                FinancialSummarySelectorBean(
                    NAME_PERIOD_THIRD,
                    NAME_PERIOD_THIRD
                )
            )
            periodListField!!.add(
                FinancialSummarySelectorBean(
                    NAME_PERIOD_INTERIM,
                    NAME_PERIOD_INTERIM
                )
            )
            periodListField!!.add(
                FinancialSummarySelectorBean(
                    NAME_PERIOD_FIRST,
                    NAME_PERIOD_FIRST
                )
            )
        }
        return periodListField!!
    }

    /**
     * True when the current selector's type is "1", the same value that, on the index data, makes
     * handleIndexList build quarter parts.
     */
    fun isShowQuarterPart(): Boolean {
        return currentIndexSelectorBean?.type == "1"
    }

    /**
     * Returns every field except periodListField to its starting value. The index list is emptied
     * in place rather than dropped, so getIndexList later returns that same list, now empty.
     */
    fun clear() {
        baseData  = null
        indexListField?.clear()
        indexDataMap  = mutableMapOf<String, Map<String, Map<String, FinancialSummaryReportBean>>>()
        currentIndex = ""
        currentPeriod = TYPE_PERIOD_ANNUAL
        lastDataList = mutableListOf<FinancialSummaryReportBean>()
        currentIndexSelectorBean  = null
    }
}
