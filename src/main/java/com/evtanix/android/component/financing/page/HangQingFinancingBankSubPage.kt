/*
 * Shows a paged, sortable table of bank wealth-management products under a horizontal multi-filter
 * bar. Showing the page or retrying requests the filter config. The config then builds the filter
 * bar, and every control the bar creates is stored in one of two maps. When the user picks items,
 * collectSelectedConditions rebuilds selectedConditions, which buildRequestBody turns into JSON.
 * Uncommitted picks drive only the count request that labels the commit buttons. Committed changes
 * reset to page 1 and reload the list. Any request must come after the conditions are collected,
 * because both requests read the shared selectedConditions list.
 */
package com.evtanix.android.component.financing.page

import android.text.TextUtils
import android.view.View
import com.google.gson.JsonObject
import com.evtanix.android.component.financing.model.FinancingBankSubResponseModel
import com.evtanix.android.component.financing.model.FinancingFilterConfigModel
import com.evtanix.android.component.financing.model.FinancingFilterConfigResponseModel
import com.evtanix.android.component.financing.model.FinancingFilterCountResponseModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.MultipleFilterParseUtils
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SelectedConditionModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.BaseSelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.CommonTitleGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiTabSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionStartEndDateLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionTileLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call
import okhttp3.MediaType
import java.io.IOException

/**
 * 银行理财子页面：筛选与列表
 */
class HangQingFinancingBankSubPage : HangQingFinancingBasePage() {
    // 筛选配置
    private var filterConfigModel: FinancingFilterConfigModel? = null

    // 筛选结果数量
    private var filterCount = 0

    // 列表总数
    private var listTotal = 0

    /**
     * Each collectSelectedConditions call rebuilds this list from scratch, and buildRequestBody
     * reads it as is, so callers collect first and request second.
     */
    private val selectedConditions = arrayListOf<SelectedConditionModel>()

    // 保存筛选名称和控件
    private val selectionControlMap = mutableMapOf<String, ISelectionControl>()
    /**
     * Holds tile, multi-tab and multi-grid controls. Of these, only the control whose config id
     * equals bankNameFilterId adds request conditions; the rest only get theme and commit-text
     * updates.
     */
    private val tileSelectionControlMap = mutableMapOf<String, ISelectionControl>()

    /**
     * Sets the default sort field and the column setup. columnCount is taken from headerTitles, so
     * headerTitles, sortIds and columnWidths must stay the same length (12 each).
     */
    init {
        sortField = "QSR"
        setHeaderNames(sortIds)
        setTitleWidths(columnWidths)
        columnCount = headerTitles.size
    }

    /**
     * Loads the first list as soon as the views exist, using whatever conditions the registered
     * controls hold at that moment.
     */
    override fun initViews(contentView: View) {
        super.initViews(contentView)
        refreshData()
    }

    /**
     * The config is fetched again on every show. requestFilterConfig cancels any config request
     * still in flight by its tag.
     */
    override fun onPageShow() {
        multipleFilterLayout.visibility = View.VISIBLE
        requestFilterConfig()
    }

    override fun onRetry() {
        super.onRetry()
        requestFilterConfig()
    }

    /**
     * Returns an empty name for any position outside the 12 header titles.
     */
    override fun getColumnName(position: Int): String {
        return if (position in headerTitles.indices) headerTitles[position] else ""
    }

    /**
     * Only BaseSelectionControl instances can redraw their buttons; other ISelectionControl
     * implementations in either map are left as they are.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        // 更新 selection controls 样式
        selectionControlMap.forEach { (_, control) ->
            if (control is BaseSelectionControl) {
                control.updateButtonBackgrounds()
            }
        }
        tileSelectionControlMap.forEach { (_, control) ->
            if (control is BaseSelectionControl) {
                control.updateButtonBackgrounds()
            }
        }
    }

    override fun getTitle(): String {
        return context.getString(com.evtanix.ifind.android.R.string.bank_financing_sub)
    }

    /**
     * Clears the authorized flag before the base class opens the row's detail.
     */
    override fun openStockDetail(position: Int) {
        setAuthorized(false)
        super.openStockDetail(position)
    }

    /**
     * Uses only committed selections (no active control, not temporary). Unlike
     * onSelectResultChanged, this keeps the current page.
     */
    override fun refreshData() {
        collectSelectedConditions(null, false)
        requestList()
    }

    /**
     * 收集已选条件
     */
    private fun collectSelectedConditions(
        selectionControl: ISelectionControl?,
        isTempSelected: Boolean
    ) {
        // A full rebuild, so a condition the user removed cannot survive into the next request
        // body.
        selectedConditions.clear()
        selectionControlMap.forEach { entry ->
            val value = entry.value
            val filterConfigModel = value.filterConfigModel
            val list = getSelectList(isTempSelected, selectionControl, filterConfigModel, entry)
            if (filterConfigModel != null && !list.isNullOrEmpty()) {
                // Date-range controls add one condition per selected item, keyed by the item's own
                // id with its requestContent as the single value. A start item and an end item
                // therefore become two separate request keys.
                if (value is SelectionStartEndDateLayoutControl) {
                    list.forEach {
                        selectedConditions.add(SelectedConditionModel().apply {
                            name = it.id
                            selectedValues = mutableListOf(it.requestContent ?: "")
                        })
                    }
                } else {
                    addSelectedCondition(filterConfigModel, list)
                }
            }
        }
        // 银行名称
        tileSelectionControlMap.forEach { (_, value) ->
            val filterConfigModel = value.filterConfigModel
            // Only the bank-name tile control contributes. It uses the uncommitted list during
            // temporary selection. Items with a null or empty id are skipped, but the condition is
            // still added even if no ids remain.
            if (filterConfigModel?.id == bankNameFilterId && value is SelectionTileLayoutControl) {
                val list = if (isTempSelected)
                    value.allUnCommitSelectList
                else value.allSelectList
                if (list.isNotEmpty()) {
                    val array = arrayListOf<String>()
                    list.forEach {
                        if (!it.id.isNullOrEmpty()) {
                            array.add(it.id!!)
                        }
                    }
                    selectedConditions.add(
                        SelectedConditionModel().apply {
                            name = value.filterConfigModel?.id
                            selectedValues = array
                        }
                    )
                }
            }

        }
    }

    /**
     * Committed mode always returns the config's selectList. In temporary mode, a config flagged
     * isUseUnCommitCondition always returns its uncommitted picks. Any other config returns them
     * only if it belongs to the control the user is working in. Example: while the user taps
     * inside one panel, that panel sends its pending picks and every other panel sends its
     * committed ones. Null ids on both sides also count as a match.
     */
    private fun getSelectList(
        isTempSelected: Boolean,
        selectionControl: ISelectionControl?,
        filterConfigModel: FilterConfigModel?,
        selectionEntry: Map.Entry<String, ISelectionControl>
    ): MutableList<FilterSelectionItemModel>? {
        var list = if (isTempSelected) {
            if (filterConfigModel != null && filterConfigModel.isUseUnCommitCondition) {
                getUnCommitSelectList2(selectionEntry)
            } else {
                if (selectionControl?.currentSelectionControl?.filterConfigModel?.id
                    == filterConfigModel?.id
                ) {
                    getUnCommitSelectList2(selectionEntry)
                } else {
                    filterConfigModel?.selectList
                }
            }
        } else {
            filterConfigModel?.selectList
        }
        return list
    }

    // 获取未提交的列表
    private fun getUnCommitSelectList2(entry: Map.Entry<String, ISelectionControl>): MutableList<FilterSelectionItemModel> {
        // A CommonTitleGridSelectionLayoutControl whose config type is "16" reads
        // resultSelectList. Every other control reads unCommitSelectList.
        return if (entry.value is CommonTitleGridSelectionLayoutControl) {
            val filterConfigModel = entry.value.filterConfigModel
            if (filterConfigModel?.type == "16") {
                (entry.value as CommonTitleGridSelectionLayoutControl).resultSelectList
            } else {
                entry.value.unCommitSelectList
            }
        } else {
            entry.value.unCommitSelectList
        }
    }

    /**
     * The condition name becomes the JSON key in buildRequestBody, so requestKey takes priority
     * over id. code is the label used for reporting, and it falls back from allSelectedName to
     * name.
     */
    private fun addSelectedCondition(
        filterConfigModel: FilterConfigModel,
        list: MutableList<FilterSelectionItemModel>
    ) {
        val model = SelectedConditionModel()
        if (filterConfigModel.isMustSelect) {
            model.isSelected = false
        }
        model.run {
            name = filterConfigModel.requestKey ?: filterConfigModel.id
            id = filterConfigModel.id
            code = if (!TextUtils.isEmpty(filterConfigModel.allSelectedName)) {
                filterConfigModel.allSelectedName
            } else {
                filterConfigModel.name
            }
        }
        // 收集已经选择的值
        val reqArray = mutableListOf<String>()
        // Only reqArray is used after this call. The map passed here is a fresh one per condition
        // and is dropped afterwards.
        collectRequestContents(list, linkedMapOf(), reqArray)

        model.run {
            selectedValues.addAll(reqArray)
        }
        selectedConditions.add(model)
        // Builds the reported item text as names joined with a trailing comma, for example "A,B,".
        // reportFilterSelection removes that last comma.
        val builder = StringBuilder()
        list.forEach { item ->
            builder.append(item.name + ",")
        }
        reportFilterSelection(model.code, builder.toString())
    }

    private fun collectRequestContents(
        selectList: MutableList<FilterSelectionItemModel>,
        tempSelectContentMap: LinkedHashMap<String, String>,
        requestContentArray: MutableList<String>
    ) {
        selectList.forEach {
            // 选择的数据的结果
            val result = it.content ?: it.name ?: it.id ?: ""
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(it.parentName)) {
                // 父级不为空时，以父级名称为key，拼接当前内容
                if (tempSelectContentMap.containsKey(it.parentName)) {
                    tempSelectContentMap[it.parentName!!] = tempSelectContentMap[it.parentName] + "," + result
                } else {
                    tempSelectContentMap[it.parentName!!] = result
                }
            } else {
                // 父级为空时直接添加
                builder.append(result)
            }
            // Only non-empty request contents are kept. They stay in selection order, and
            // duplicates are not removed.
            if (!TextUtils.isEmpty(buildRequestContent(it))) {
                requestContentArray.add(buildRequestContent(it))
            }
        }
    }

    // 上报用户的选择
    private fun reportFilterSelection(tabName: String?, selectContent: String?) {
        // Drops exactly one trailing comma when the text is longer than one character, so "A,B,"
        // is reported as "A,B". A lone "," or a null is reported unchanged.
        if (selectContent?.endsWith(",") == true && selectContent.length > 1) {
            var content = selectContent.dropLast(1)
            NewCBASBuilder().addParam("tabName",tabName).addParam("itemName", content)
                .report("marketFinancing_shaiXuanQi_shaixuan")
        } else {
            NewCBASBuilder().addParam("tabName",tabName).addParam("itemName", selectContent)
                .report("marketFinancing_shaiXuanQi_shaixuan")
        }
    }


    /**
     * Second and third style items send requestContent; other items send their id, and a null
     * becomes "". A parentId is added in front with a comma: parentId "P1" and id "X" give "P1,X".
     * buildRequestBody later joins several such values, so "P1,X" and "Q" become "P1,X,Q".
     */
    private fun buildRequestContent(model: FilterSelectionItemModel): String {
        var value = if (model.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType ||
            model.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType
        ) model.requestContent else model.id
        value = value ?: ""
        return if (!TextUtils.isEmpty(model.parentId)) {
            model.parentId + "," + value
        } else {
            value
        }
    }

    /**
     * 绑定筛选View
     */
    private fun bindFilterView() {
        multipleFilterLayout.setOnActionListener(object : HorizontalMultipleFilterLayout.OnActionListener { // 添加回调
            override fun onReset() {
            }

            override fun onFilterInitialized(view: FilterView) {
            }

            // Tile-type controls go to the tile map and all others to the common map. The starting
            // button text uses listTotal, the current list total, until a count response replaces
            // it.
            override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
                when (iSelectionControl) {
                    is MultiTabSelectionLayoutControl, is MultiGridSelectionLayoutControl, is SelectionTileLayoutControl ->
                        putTileSelectionControl(iSelectionControl)
                    else -> putSelectionControl(iSelectionControl)
                }
                // 设置确定按钮
                iSelectionControl.refreshCommitText(getCommitButtonText(listTotal.toString()))
            }

            // Requests a count for the conditions already collected, then returns true so the
            // selection goes ahead.
            override fun onBeforeSelect(view: FilterView): Boolean {
                requestFilterCount()
                return true
            }
        })
        // 仅负责结果回调
        multipleFilterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener {
            // Collects temporarily with the active control, so the count reflects the pending
            // picks before they are committed.
            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel
            ) {
                // 收集临时选择的条件并查询数量
                collectSelectedConditions(selectionControl, true)
                requestFilterCount()
            }

            // Committed change: rebuild from committed selections, go back to page 1 and reload.
            // Because the page is 1, buildTableData clears the items gathered so far.
            override fun onSelectResultChanged(model: FilterConfigModel) {
                // 只需要重新获取数据
                collectSelectedConditions(null, false)
                // 需要重置到第一页
                setPage(1)
                requestList()
            }
        })
        // 为 selectFilterItems 注入 supportSubFilterConfig
        attachSubFilterConfigs()
        // 初始化，并添加顶部的配置信息，类似列表表头
        val filterList = MultipleFilterParseUtils.toFilterConfigList(filterConfigModel?.selectFilterItems)
        // Splits the default screen width evenly among the filter tabs; for example, 1080 and 4
        // tabs give 270 each. The width is -1 when there is no context or no filter.
        val itemWidth = if (context != null && filterList.isNotEmpty())
            ScreenUtils.getDefaultScreenWidth() / filterList.size
        else -1
        // The filter layout is given an empty cbas value.
        multipleFilterLayout.setCbas("")
        multipleFilterLayout.init(filterList, itemWidth, null)
    }

    // 按 searchCode 为各 selectFilterItem 填充对应的 supportSubFilterConfig
    private fun attachSubFilterConfigs() {
        // Runs before toFilterConfigList so that the parsed configs carry the sub-configs. If
        // several filters share a searchCode, the last match in the list is the one assigned. Null
        // lists are skipped.
        filterConfigModel?.selectFilterItems?.forEach { item ->
            filterConfigModel?.filters?.forEach { config ->
                if (item.searchCode == config.searchCode) {
                    item.supportSubFilterConfig = config.clone()
                }
            }
        }
    }

    /**
     * 保存控件
     */
    private fun putSelectionControl(selectionControl: ISelectionControl) {
        // The key is allSelectedName if set, otherwise name. The first control registered under a
        // key wins. If allSelectedName is set but already taken, the control is dropped rather
        // than stored under its name. A control with neither value is not stored.
        val filter = selectionControl.filterConfigModel
        if (filter != null) {
            if (!TextUtils.isEmpty(filter.allSelectedName)
                && !selectionControlMap.containsKey(filter.allSelectedName)
            ) {
                selectionControlMap[filter.allSelectedName!!] = selectionControl
                return
            }
            if (TextUtils.isEmpty(filter.allSelectedName)
                && !TextUtils.isEmpty(filter.name) && !selectionControlMap.containsKey(filter.name)
            ) {
                selectionControlMap[filter.name!!] = selectionControl
            }
        }
    }

    /**
     * 保存控件 (平铺的)
     */
    private fun putTileSelectionControl(selectionControl: ISelectionControl) {
        // Same keying and first-wins rules as putSelectionControl, applied to the tile map.
        val filter = selectionControl.filterConfigModel
        if (filter != null) {
            if (!TextUtils.isEmpty(filter.allSelectedName)
                && !tileSelectionControlMap.containsKey(filter.allSelectedName)
            ) {
                tileSelectionControlMap[filter.allSelectedName!!] = selectionControl
                return
            }
            if (TextUtils.isEmpty(filter.allSelectedName)
                && !TextUtils.isEmpty(filter.name)
                && !tileSelectionControlMap.containsKey(filter.name)
            ) {
                tileSelectionControlMap[filter.name!!] = selectionControl
            }
        }
    }

    /**
     * 刷新筛选View查询数量
     */
    private fun refreshCommitTexts(count: String?) {
        // Every control in both maps gets the same label, for example "查看5支产品".
        selectionControlMap.forEach { (_, value) ->
            value.refreshCommitText(getCommitButtonText(count))
        }
        tileSelectionControlMap.forEach { (_, value) ->
            value.refreshCommitText(getCommitButtonText(count))
        }
    }

    /**
     * Returns the resource string when count is null or empty. Otherwise it fills
     * commitButtonFormat with the count, so "12" gives "查看12支产品".
     */
    private fun getCommitButtonText(count: String?):String {
         var commitText = context.resources.getString(R.string.sure)
        if (!TextUtils.isEmpty(count)) {
            commitText = java.lang.String.format(commitButtonFormat, count)
        }
        return commitText
    }

    /**
     * 请求配置信息
     */
    private fun requestFilterConfig() {
        // Shows loading first. Cancelling the earlier config request by its tag happens before the
        // new one starts. The body is an empty string, and both timeouts are 8000 ms.
        commonPage.loading()
        OkHttpUtils.getInstance().cancelTag(filterConfigRequestTag)
        val accountProvider = AppProvider
        val url = accountProvider.getServer("financing_integrated_bank_sub_filter_config_url")
        OkHttpUtils.postString()
            .url(url)
            .tag(filterConfigRequestTag)
            .addHeader("cookie", accountProvider.getCookie())
            .mediaType(MediaType.parse(jsonMediaType))
            .content("")
            .build(null)
            .connTimeOut(8000)
            .readTimeOut(8000)
            .execute(object : OkCallback<FinancingFilterConfigResponseModel>(
                FinancingFilterConfigResponseModel::class.java
            ) {
                override fun onSuccess(
                    call: Call?,
                    result: FinancingFilterConfigResponseModel?
                ) {
                    // The request counts as successful only when the result is non-null and
                    // requestSuccess() holds. In that case the config is stored before
                    // bindFilterView, which reads it.
                    if (result != null && result.requestSuccess()) {
                        commonPage.complete()
                        this@HangQingFinancingBankSubPage.filterConfigModel = result.data
                        bindFilterView()
                    } else {
                        commonPage.failed()
                    }
                }

                override fun onFailure(call: Call?, e: IOException) {
                    // The failure state is posted to the main thread through GlobalHandler.
                    GlobalHandler.runOnMain {
                        commonPage.failed()
                    }
                }

                override fun onParseError(e: Exception?) {
                    commonPage.failed()
                }
            })
    }

    /**
     * 请求筛选查询数量
     */
    private fun requestFilterCount() {
        // Cancels any pending count request before sending the current selectedConditions. Network
        // and parse failures are ignored, so the buttons keep their last label.
        OkHttpUtils.getInstance().cancelTag(filterCountRequestTag)
        val accountProvider = AppProvider
        val url = accountProvider.getServer("financing_integrated_bank_sub_filter_count_url")
        OkHttpUtils.postString()
            .url(url)
            .tag(filterCountRequestTag)
            .addHeader("cookie", accountProvider.getCookie())
            .mediaType(MediaType.parse(jsonMediaType))
            .content(buildRequestBody())
            .build(null)
            .connTimeOut(8000)
            .readTimeOut(8000)
            .execute(object : OkCallback<FinancingFilterCountResponseModel>(
                FinancingFilterCountResponseModel::class.java
            ) {
                override fun onSuccess(
                    call: Call?,
                    result: FinancingFilterCountResponseModel?
                ) {
                    if (result != null && result.requestSuccess()) {
                        // A null count becomes 0, so the buttons read "查看0支产品".
                        this@HangQingFinancingBankSubPage.filterCount = result.data ?: 0
                        refreshCommitTexts(filterCount.toString())
                    }
                }

                override fun onFailure(call: Call?, e: IOException) {

                }

                override fun onParseError(e: Exception?) {

                }
            })
    }

    private fun requestList() {
        // Only the most recent list request is kept alive; cancelling by the list tag leaves
        // config and count requests untouched.
        OkHttpUtils.getInstance().cancelTag(listRequestTag)
        val accountProvider = AppProvider
        val url = accountProvider.getServer("financing_integrated_bank_sub_list_url")
        OkHttpUtils.postString()
            .url(url)
            .tag(listRequestTag)
            .addHeader("cookie", accountProvider.getCookie())
            .mediaType(MediaType.parse(jsonMediaType))
            .content(buildRequestBody())
            .build(null)
            .connTimeOut(8000)
            .readTimeOut(8000)
            .execute(object : OkCallback<FinancingBankSubResponseModel>(
                FinancingBankSubResponseModel::class.java
            ) {
                override fun onSuccess(
                    call: Call?,
                    result: FinancingBankSubResponseModel?
                ) {
                    if (result != null && result.requestSuccess()) {
                        // Updated on every successful page. onSelectionAdded uses it as the
                        // starting commit text for controls created later.
                        listTotal = result.data?.total ?: 0
                        setTableData(buildTableData(result))
                        refreshTable()
                    } else {
                        // The non-success result, network failure and parse error paths all call
                        // postPreviousPage.
                        postPreviousPage()
                    }
                }

                override fun onFailure(call: Call?, e: IOException) {
                    postPreviousPage()
                }

                override fun onParseError(e: Exception?) {
                    postPreviousPage()
                }
            })
    }

    /**
     * Every value is sent as a string. For example, conditions {k: ["R1","R2"]} on page 2 give
     * {"k":"R1,R2","page":"2","pageSize":"20","sortField":...,"sortType":...,"fromChild":"1"}.
     * Conditions with a null name are skipped. Since Gson's addProperty replaces a key, a later
     * condition with the same name overwrites an earlier one.
     */
    private fun buildRequestBody(): String {
        val jsonObject = JsonObject()
        if (selectedConditions.isNotEmpty()) {
            selectedConditions.forEach { item ->
                val key = item.name
                val value = item.selectedValues.joinToString(",")
                if (key != null) jsonObject.addProperty(key, value)
            }
        }
        jsonObject.addProperty("page", page.toString())
        jsonObject.addProperty("pageSize", "20")
        jsonObject.addProperty("sortField", sortField)
        jsonObject.addProperty("sortType", sortType)
        jsonObject.addProperty("fromChild", "1")
        return jsonObject.toString()
    }

    /**
     * 构造表格数据
     */
    private fun buildTableData(response: FinancingBankSubResponseModel): HMTableDataModel {
        val list = response.dataList
        // Page 1 clears items and switches the table's refresh mode to 2. Later pages append to
        // items, so items holds every loaded row.
        if (page == 1) {
            items.clear()
            tableComponentView.setRefreshTableViewMode(2)
        }
        list?.let { items.addAll(it) }
        return HMTableDataModel().apply {
            // The table model's currentPage is zero-based, so page 1 maps to 0.
            currentPage = page - 1
            // mutableListOf yields an ArrayList on the JVM, so these casts hold.
            headerTitles = HangQingFinancingBankSubPage.headerTitles as ArrayList<String>
            sortIds = HangQingFinancingBankSubPage.sortIds as ArrayList<String>
            //  添加数据
            val dataList = arrayListOf<HMTableDataListValueModel>()
            list?.forEach { item ->
                dataList.add(HMTableDataListValueModel().apply {
                    // Twelve values in the same order as headerTitles. A null field is shown as an
                    // empty string.
                    value = arrayListOf(
                        item.stockName ?: "",
                        item.yh ?: "",
                        item.yqsyl ?: "",
                        item.tzpz ?: "",
                        item.gdflbl ?: "",
                        item.lcts ?: "",
                        item.yzmsCn ?: "",
                        item.tzzdxCn ?: "",
                        item.xsqy ?: "",
                        item.fxqsr ?: "",
                        item.fxzzr ?: "",
                        item.bz ?: ""
                    )
                    // The row's thscode goes in subValue and is not one of the shown columns.
                    subValue = arrayListOf(
                        item.thscode ?: ""
                    )
                })
            }
            this.list = dataList
        }
    }


    /**
     * sortIds, headerTitles and columnWidths are parallel arrays of 12. The first sort id is
     * empty, matching the name-code column.
     */
    companion object {
        const val TAG = "FinancingBankSubPage"

        // 网络请求标签
        const val filterConfigRequestTag = "filter_config_request_tag"
        /**
         * Each request type has its own tag, so cancelling one type never aborts another.
         */
        const val filterCountRequestTag = "filter_request_count_tag"
        const val listRequestTag = "request_list_tag"

        const val jsonMediaType = "application/json"

        // 银行名称筛选项的 id
        const val bankNameFilterId = "yhmc"

        // 列表表头的id
        private val sortIds = mutableListOf(
            "",
            "yh",
            "yqsyl",
            "tzpz",
            "gdflbl",
            "lcts",
            "yzms",
            "tzzdx",
            "xsqy",
            "fxqsr",
            "fxzzr",
            "bz"
        )

        // 列表表头的title
        private val headerTitles = mutableListOf(
            "名称代码",
            "发行人",
            "预计最高年化",
            "投资品种",
            "固定费用比例",
            "理财天数",
            "运作模式",
            "投资者对象",
            "销售区域",
            "销售起始日",
            "销售截止日",
            "币种"
        )

        // 列表表头的宽度
        private val columnWidths =
            intArrayOf(175, 80, 104, 96, 104, 88, 110, 96, 88, 120, 120, 80)

        // 筛选条件的提交按钮
        const val commitButtonFormat = "查看%s支产品"
    }
}
