/*
 * Turns a bond valuation response into line-chart data, and issues the request that fetches that
 * response. The charts cover four measures (yield, full price, net price, accrued interest) for
 * each institution. loadValuation sets up the shared HttpRequestModel, empties the selected
 * institution's series and starts the request. The parsed BondValuationModel then goes to
 * buildAllChartModels, buildSingleInstitutionCharts or buildSingleInstitutionModel.
 * buildAllChartModels rebuilds the shared chartModels map and sets its date labels, while
 * buildSingleInstitutionCharts appends into the existing models and aligns to those labels. Every
 * method first calls PatchProxy.proxy and, when the result is supported, returns that result
 * instead of running its own body.
 */
package com.evtanix.ifind.market.detail.request

import android.text.TextUtils
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.model.bond.BondValuationLineChartModel
import com.evtanix.ifind.market.detail.model.bond.BondValuationModel
import com.evtanix.ifind.market.detail.model.bond.BondValuationModel.BondValuationDateValue
import com.evtanix.ifind.market.detail.model.bond.BondValuationModel.BondValuationItemValue
import com.evtanix.ifind.market.detail.model.bond.BondValuationSingleInstitutionModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * @ClassName BondValuationRequest
 * @Description 债券估值请求
 */
class BondValuationRequest {

    /**
     * Reused for every load: loadValuation overwrites its URL, cookie, timeout, cache type and
     * post parameters on each call.
     */
    private var requestModel: HttpRequestModel = HttpRequestModel()
    /**
     * Created lazily by loadValuation on first use if it is still null.
     */
    private var requestImp: BondValuationRequestImp? = null
    /**
     * Keyed by chart key (YIELD_KEY, FULL_PRICE_KEY and so on). LinkedHashMap keeps the order in
     * which buildAllChartModels inserts them. The builders return this same instance, so callers
     * share it with this class.
     */
    private var chartModels: HashMap<String, BondValuationLineChartModel> = LinkedHashMap()

    /**
     * Returns the live map, so later builds and clears are visible to whoever holds it.
     */
    fun getChartModels(): HashMap<String, BondValuationLineChartModel> {
        return chartModels
    }

    fun setChartModels(chartModels: HashMap<String, BondValuationLineChartModel>) {
        val result = PatchProxy.proxy(arrayOf<Any?>(chartModels), this, changeQuickRedirect, false, 76207, arrayOf<Class<*>?>(HashMap::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // Later builds, clearSelectedInstitution and clearChartModels all work on the replacing
        // map.
        this.chartModels = chartModels
    }

    /**
     * 是否所有字段均无有效值（为空、锁定或"--"），全部无效时返回true
     * @return true全部无效，false存在有效值
     */
    private fun hasCompleteValues(itemValue: BondValuationItemValue): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(itemValue), this, changeQuickRedirect, false, 76216, arrayOf<Class<*>?>(BondValuationItemValue::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Each flag is true when its field is empty, LOCKED_VALUE or EMPTY_VALUE.
        val yield = (TextUtils.isEmpty(itemValue.yieldd) || itemValue.yieldd == LOCKED_VALUE || itemValue.yieldd == EMPTY_VALUE)
        val fullPrice = (TextUtils.isEmpty(itemValue.fullPrice) || itemValue.fullPrice == LOCKED_VALUE || itemValue.fullPrice == EMPTY_VALUE)
        val netPrice = (TextUtils.isEmpty(itemValue.netPrice) || itemValue.netPrice == LOCKED_VALUE || itemValue.netPrice == EMPTY_VALUE)
        val accruedInterest = (TextUtils.isEmpty(itemValue.accruedInterest) || itemValue.accruedInterest == LOCKED_VALUE || itemValue.accruedInterest == EMPTY_VALUE)

        // True means nothing usable: it is true only when all four fields are unusable. For
        // example, yieldd "--" with the others empty gives true, but yieldd "3.1" gives false.
        return yield && fullPrice && netPrice && accruedInterest
    }

    /**
     * 按机构填充各折线图的数值、权限标记与日期
     */
    private fun fillChartModels(data: BondValuationModel, lineChartModelMap: HashMap<String, BondValuationLineChartModel>, singleInstitution: Boolean, institution: String) {
        val result = PatchProxy.proxy(arrayOf<Any?>(data, lineChartModelMap, (if (singleInstitution) 1 else 0).toByte(), institution), this, changeQuickRedirect, false, 76217, arrayOf<Class<*>?>(BondValuationModel::class.java, HashMap::class.java, Boolean::class.javaPrimitiveType, String::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // A missing data object or date list leaves the chart models untouched.
        data.data ?: return
        data.data!!.datas ?: return
        // Drops dates that have no usable institution value before labels are built. This mutates
        // the caller's model.
        removeEmptyDates(data)
        val dateList = ArrayList<String>()
        // In single mode this ends as the key of the last non-null institution entry seen on any
        // date. It decides which series get aligned to the labels below.
        var permissionInstitution = ""
        data.data!!.datas!!.indices.forEach {
            val valuationDateValue = data.data!!.datas!![it] ?: return@forEach
            dateList.add(DateUtil.formatDate(valuationDateValue.date, "yyyy-MM-dd", "yyyy/MM/dd"))
            val values = valuationDateValue.values ?: return@forEach
            values.entries.forEach { institutionEntry ->
                lineChartModelMap.entries.forEach { chartEntry ->
                    var permission = institutionEntry.value?.hadPermission == "1"
                    // Lists are created for every institution in both modes, so later lookups by
                    // key always find a list.
                    if (chartEntry.value.valueSeries[institutionEntry.key] == null) {
                        chartEntry.value.valueSeries.put(institutionEntry.key, ArrayList())
                    }
                    // Values and NaN placeholders are only added in all-institution mode or for the
                    // selected institution, so other institutions' series stay as they were.
                    if (!singleInstitution || institution == institutionEntry.key) {
                        chartEntry.value.valueSeries[institutionEntry.key]!!.add(if (permission) parseValueByKey(chartEntry.key, institutionEntry.value) else Float.NaN)
                    }
                    if (chartEntry.value.flagSeries[institutionEntry.key] == null) {
                        chartEntry.value.flagSeries.put(institutionEntry.key, ArrayList())
                    }
                    if (!singleInstitution || institution == institutionEntry.key) {
                        // A null entry gets flag true with a NaN value. An entry whose
                        // hadPermission is not "1" gets NaN with flag false.
                        if (institutionEntry.value == null) {
                            permission = true
                        }
                        chartEntry.value.flagSeries[institutionEntry.key]!!.add(permission)
                    }
                }
                if (singleInstitution && institutionEntry.value != null) {
                    permissionInstitution = institutionEntry.key
                }
            }
        }

        // In all mode the labels become this response's dates. In single mode the labels are kept
        // and the chosen institution's series are padded to match them.
        lineChartModelMap.entries.forEach {
            if (!singleInstitution) {
                it.value.labels.clear()
                it.value.labels.addAll(dateList)
            }
            if (singleInstitution) {
                alignValueLists(it.value.labels, dateList, it.value.valueSeries[permissionInstitution], it.value.flagSeries[permissionInstitution])
            }
            // An institution is visible when any of its flags is true. An empty flag list, as left
            // by clearSelectedInstitution, gives false.
            it.value.flagSeries.entries.forEach { flagEntry ->
                var visible = false
                flagEntry.value.forEach { flag ->
                    if (flag) {
                        visible = true
                    }
                }
                it.value.visibilityMap[flagEntry.key] = visible
            }
        }
    }

    private fun parseValueByKey(key: String, data: BondValuationItemValue?): Float {
        val result = PatchProxy.proxy(arrayOf<Any?>(key, data), this, changeQuickRedirect, false, 76218, arrayOf<Class<*>?>(String::class.java, BondValuationItemValue::class.java), Float::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Float
        }
        // Stays NaN for an unknown key, null data, a null field or a field that fails
        // HexinUtils.isNumeric. For example, NET_PRICE_KEY with netPrice "101.25" gives 101.25f,
        // while LOCKED_VALUE gives NaN.
        var value: Float = Float.NaN
        when (key) {
            YIELD_KEY -> {
                if (data?.yieldd != null && HexinUtils.isNumeric(data?.yieldd)) {
                    value = data?.yieldd?.toFloat() ?: Float.NaN
                }
            }
            NET_PRICE_KEY -> {
                if (data?.netPrice != null && HexinUtils.isNumeric(data?.netPrice)) {
                    value = data?.netPrice?.toFloat() ?: Float.NaN
                }
            }
            FULL_PRICE_KEY -> {
                if (data?.fullPrice != null && HexinUtils.isNumeric(data?.fullPrice)) {
                    value = data?.fullPrice?.toFloat() ?: Float.NaN
                }
            }
            ACCRUED_INTEREST_KEY -> {
                if (data?.accruedInterest != null && HexinUtils.isNumeric(data?.accruedInterest)) {
                    value = data?.accruedInterest?.toFloat() ?: Float.NaN
                }
            }
        }
        return value
    }

    /**
     * 在缺少的日期位置补入NaN与权限标记，使数据与全部日期对齐
     */
    private fun alignValueLists(normalDateList: ArrayList<String>, currentDateList: ArrayList<String>, valueList: ArrayList<Float>?, permissionList: ArrayList<Boolean>?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(normalDateList, currentDateList, valueList, permissionList), this, changeQuickRedirect, false, 76219, arrayOf<Class<*>?>(ArrayList::class.java, ArrayList::class.java, ArrayList::class.java, ArrayList::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // Nothing is done when both date lists have the same size and the labels contain every
        // current date.
        if (normalDateList.size != currentDateList.size || !normalDateList.containsAll(currentDateList)) {
            // Alignment is skipped when either series is shorter than the current date list, so
            // the insert positions below match label positions.
            if (currentDateList.size > (valueList?.size ?: 0) || currentDateList.size > (permissionList?.size
                            ?: 0)) {
                return
            }
            // Example: labels [a, b, c], current [a, c], values [1.0, 3.0]. Label b at index 1 is
            // missing, so NaN is inserted at 1, giving [1.0, NaN, 3.0], and flag true goes in at
            // the same index. A missing label past the end of the series is appended instead.
            normalDateList.forEachIndexed { index, date ->
                if (!currentDateList.contains(date)) {
                    if (index >= (valueList?.size ?: 0)) {
                        valueList?.add(Float.NaN)
                        permissionList?.add(true)
                    } else {
                        valueList?.add(index, Float.NaN)
                        permissionList?.add(index, true)
                    }
                }
            }
        }
    }


    /**
     * 去掉没有权限锁股的日期
     */
    private fun removeEmptyDates(data: BondValuationModel) {
        val result = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 76215, arrayOf<Class<*>?>(BondValuationModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        data.data ?: return
        data.data!!.datas ?: return
        // Dates to drop. A date with null values is added here and again below, and removeAll
        // still removes it from datas.
        val emptyList = ArrayList<BondValuationDateValue>()
        data.data!!.datas!!.forEach { dateValue ->
            if (dateValue.values == null) {
                emptyList.add(dateValue)
            }
            // A date is kept only if some non-null institution value has a field that is not
            // empty, LOCKED_VALUE or EMPTY_VALUE. All-null values or an empty map leave it marked
            // for removal.
            var hadPermissions = true
            dateValue.values?.entries?.forEach {
                if (it.value != null && !hasCompleteValues(it.value!!)) {
                    hadPermissions = false
                }
            }
            if (hadPermissions) {
                emptyList.add(dateValue)
            }
        }
        // Removes the dates in place from the caller's model.
        data.data?.datas?.removeAll(emptyList)
    }

    /**
     * 清除选择的机构
     */
    private fun clearSelectedInstitution(params: HashMap<String, String>) {
        val result = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 76210, arrayOf<Class<*>?>(HashMap::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // No institutions parameter means nothing is cleared.
        if (params[INSTITUTIONS_KEY] == null) {
            return
        }
        val institution: String
        institution = when (params[INSTITUTIONS_KEY]) {
            // Only selectors INSTITUTION_SELECTOR_0 and INSTITUTION_SELECTOR_1 map to an
            // institution; any other value returns below without changes.
            INSTITUTION_SELECTOR_0 -> INSTITUTION_0
            INSTITUTION_SELECTOR_1 -> INSTITUTION_1
            else -> {
                ""
            }
        }
        if (TextUtils.isEmpty(institution)) {
            return
        }
        // Empties that institution's value and flag lists and hides it on every chart. The next
        // single-institution fill then starts these series from empty instead of appending after
        // old points.
        chartModels.entries.forEach {
            it.value.valueSeries[institution]?.clear()
            it.value.flagSeries[institution]?.clear()
            it.value.visibilityMap[institution] = false
        }
    }

    private fun createChartModel(): BondValuationLineChartModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 76212, arrayOf<Class<*>?>(), BondValuationLineChartModel::class.java)
        if (result.isSupported) {
            return result.result as BondValuationLineChartModel
        }
        // New charts show all four institutions until fillChartModels recomputes visibility from
        // the flags.
        val model = BondValuationLineChartModel()
        model.visibilityMap[INSTITUTION_0] = true
        model.visibilityMap[INSTITUTION_1] = true
        model.visibilityMap[INSTITUTION_2] = true
        model.visibilityMap[INSTITUTION_3] = true
        return model
    }

    fun getRequestImp(): BondValuationRequestImp? {
        return requestImp
    }

    fun getRequestModel(): HttpRequestModel {
        return requestModel
    }

    fun getChartModel(key: String): BondValuationLineChartModel? {
        val result = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 76214, arrayOf<Class<*>?>(String::class.java), BondValuationLineChartModel::class.java)
        if (result.isSupported) {
            return result.result as BondValuationLineChartModel?
        }
        // Null when no chart exists for the key, for example before buildAllChartModels or after
        // clearChartModels.
        return chartModels[key]
    }

    /**
     * 构建单机构（未选择“全部”）的图表数据
     * @param data 总数据
     */
    fun buildSingleInstitutionModel(data: BondValuationModel): BondValuationSingleInstitutionModel? {
        val result = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 76220, arrayOf<Class<*>?>(BondValuationModel::class.java), BondValuationSingleInstitutionModel::class.java)
        if (result.isSupported) {
            return result.result as BondValuationSingleInstitutionModel?
        }
        // Returns null only when the response lacks its data object or date list.
        data.data ?: return null
        data.data!!.datas ?: return null
        val dateList = ArrayList<String>()
        val chartModel = BondValuationSingleInstitutionModel()
        val size = data.data!!.datas!!.size
        (0 until size).forEach {
            val dateValue = data.data!!.datas!![it] ?: return@forEach
            // The title is the raw date string at the last list position; if that entry is null
            // the title stays unset.
            if (it == size - 1) {
                chartModel.title = dateValue.date
            }
            var isPermission = false
            // Each non-null institution entry of a date is handled separately, so one date can add
            // several points and several labels.
            dateValue.values?.entries?.forEach {
                if (it.value == null) {
                    return@forEach
                }
                isPermission = it.value?.hadPermission == "1"
                // Only the three VALUE_KEYS get series here, so accrued interest has no series in
                // this model.
                VALUE_KEYS.forEach { key ->
                    if (chartModel.seriesMap[key] == null) {
                        chartModel.seriesMap[key] = ArrayList()
                    }
                    // Entries without permission add no point at all rather than NaN. This keeps
                    // the series, dateList and dateValues the same length.
                    if (isPermission) {
                        chartModel.seriesMap[key]?.add(parseValueByKey(key, it.value))
                    }
                }
                if (isPermission) {
                    dateList.add(DateUtil.formatDate(dateValue.date, "yyyy-MM-dd", "yyyy/MM/dd"))
                    chartModel.dateValues.add(dateValue)
                }
                // Holds one flag per non-null entry, permitted or not, so it can be longer than
                // the series.
                chartModel.singlePermissionValues.add(isPermission)
            }
        }
        // Receives the formatted dates of the permitted entries.
        chartModel.institutionNames.clear()
        chartModel.institutionNames.addAll(dateList)
        // A series that is empty or all NaN is cleared, so it shows as having no data.
        chartModel.seriesMap.entries.forEach {
            var hadValue = false
            it.value.forEach { value ->
                if (!value.isNaN()) {
                    hadValue = true
                }
            }
            if (!hadValue) {
                chartModel.seriesMap[it.key]?.clear()
            }
        }
        var hadPermission = false
        chartModel.singlePermissionValues.forEach {
            if (it) {
                hadPermission = true
            }
        }
        // Valid is true if any entry had permission, even when every parsed value was NaN.
        chartModel.valid = hadPermission
        return chartModel
    }

    /**
     * 构建全机构（选择“全部”）折线图数据
     * @param data 总数据
     */
    fun buildAllChartModels(data: BondValuationModel): HashMap<String, BondValuationLineChartModel> {
        val result = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 76211, arrayOf<Class<*>?>(BondValuationModel::class.java), HashMap::class.java)
        if (result.isSupported) {
            return result.result as HashMap<String, BondValuationLineChartModel>
        }
        // Fresh models replace the old ones, discarding single-institution points appended
        // earlier.
        val model0 = createChartModel()
        val model1 = createChartModel()
        val model2 = createChartModel()
        val model3 = createChartModel()
        // Clearing and refilling keeps the same map instance, so references handed out earlier see
        // the new models. Insertion order is yield, full price, net price, accrued interest.
        chartModels.clear()
        chartModels[YIELD_KEY] = model0
        chartModels[FULL_PRICE_KEY] = model1
        chartModels[NET_PRICE_KEY] = model2
        chartModels[ACCRUED_INTEREST_KEY] = model3
        // The institution argument is ignored in all-institution mode.
        fillChartModels(data, chartModels, false, "")
        return chartModels
    }

    /**
     * 构建单个机构的折线图数据
     * @param data 总数据
     * @param institution 当前机构
     */
    fun buildSingleInstitutionCharts(data: BondValuationModel, institution: String): HashMap<String, BondValuationLineChartModel> {
        val result = PatchProxy.proxy(arrayOf<Any?>(data, institution), this, changeQuickRedirect, false, 76213, arrayOf<Class<*>?>(BondValuationModel::class.java, String::class.java), HashMap::class.java)
        if (result.isSupported) {
            return result.result as HashMap<String, BondValuationLineChartModel>
        }
        // Appends into the models built earlier and reuses their labels. If chartModels is empty
        // nothing is filled, though data still loses its empty dates.
        fillChartModels(data, chartModels, true, institution)
        return chartModels
    }


    fun loadValuation(params: HashMap<String, String>, parseFinishListener: BaseRequest.IOnParseFinishListener<BondValuationModel>) {
        val result = PatchProxy.proxy(arrayOf<Any?>(params, parseFinishListener), this, changeQuickRedirect, false, 76209, arrayOf<Class<*>?>(HashMap::class.java, BaseRequest.IOnParseFinishListener::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        if (requestImp == null) {
            requestImp = BondValuationRequestImp()
        }
        // The URL is looked up by key through MarketUtil on every call.
        requestModel.urlStr = MarketUtil.getUrlByKey(URL_HISTORY_VALUATION)
        // The cookie is HxModuleManager's result for ModuleEvent(17), cast to a nullable String.
        requestModel.cookie = HxModuleManager.getInstance().getResult<Any>("ifind", ModuleEvent(17)) as String?
        requestModel.setTimeout(8000)
        requestModel.cacheType = 1
        requestModel.postParams = params
        // Runs before the request starts, so the selected institution's old points are gone before
        // the new response is filled into the same lists.
        clearSelectedInstitution(params)
        // The parsed result is delivered through parseFinishListener.
        requestImp!!.startRequest(requestModel, parseFinishListener)
    }


    fun setRequestImp(requestImp: BondValuationRequestImp?) {
        this.requestImp = requestImp
    }

    fun setRequestModel(requestModel: HttpRequestModel) {
        val result = PatchProxy.proxy(arrayOf<Any?>(requestModel), this, changeQuickRedirect, false, 76206, arrayOf<Class<*>?>(HttpRequestModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        this.requestModel = requestModel
    }

    fun clearChartModels() {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 76208, arrayOf<Class<*>?>(), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // Empties the shared map in place; getChartModel then returns null for every key until
        // buildAllChartModels runs again.
        chartModels.clear()
    }

    companion object {
        val ZERO_VALUE: Int = 0
        /**
         * hasCompleteValues and removeEmptyDates treat fields equal to LOCKED_VALUE or EMPTY_VALUE
         * like empty strings.
         */
        const val LOCKED_VALUE = "锁"
        const val EMPTY_VALUE = "--"
        val URL_HISTORY_VALUATION = "url_bond_history_valuation"

        /**
         * INSTITUTION_0 to INSTITUTION_3 are the institution keys in valueSeries, flagSeries and
         * visibilityMap; only the first two have selector values.
         */
        val INSTITUTION_0: String = "institution0"
        val INSTITUTION_SELECTOR_0: String = "0"
        val INSTITUTION_SELECTOR_1: String = "1"
        val INSTITUTION_1: String = "institution1"
        val INSTITUTION_2: String = "institution2"
        val INSTITUTION_3: String = "institution3"
        /**
         * Chart keys of chartModels; parseValueByKey chooses the item field by them.
         */
        val YIELD_KEY: String = "yield"
        val FULL_PRICE_KEY: String = "fullPrice"
        val NET_PRICE_KEY: String = "netPrice"
        val ACCRUED_INTEREST_KEY: String = "accruedInterest"
        val FLAG_ONE: Int = 1
        val FLAG_TWO: Int = 2
        val FLAG_THREE: Int = 3
        val FLAG_FOUR: Int = 4
        val HEXIN_CODE_KEY: String = "hexincode"
        /**
         * Post-parameter key that clearSelectedInstitution reads to find the selected institution.
         */
        val INSTITUTIONS_KEY: String = "institutions"
        val DATE_KEY: String = "date"
        val FIRST_DATE_KEY: String = "firstDate"
        val LAST_DATE_KEY: String = "lastDate"
        val RELIABILITY_KEY: String = "reliability"

        //计算每日值的字段顺序
        val VALUE_KEYS: Array<String> = arrayOf(YIELD_KEY, NET_PRICE_KEY, FULL_PRICE_KEY)

        /**
         * Passed to every PatchProxy.proxy call in this class; null by default.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
