/*
 * Loads a filter configuration from the server, builds a horizontal multi-filter bar from it, and
 * posts the user's choices to a list endpoint whose rows fill a twelve-column table.
 * initFilterLayout starts requestFilterConfig, and a successful response leads to
 * setupFilterLayout, which attaches listeners and registers each selection control as the layout
 * adds it. Picking an item gathers the pending selections and asks the count endpoint how many
 * products match, showing that number on every commit button. Committing gathers the applied
 * selections, resets to page 1 and reloads the list. Every request body is built from
 * selectedConditions, so that list must be refilled before each request.
 */
package com.evtanix.android.component.financing.page

import android.text.TextUtils
import android.view.View
import com.google.gson.JsonObject
import com.evtanix.android.component.financing.model.FinancingBankSubItemModel
import com.evtanix.android.component.financing.model.FinancingBankSubResponseModel
import com.evtanix.android.component.financing.model.FinancingFilterConfigModel
import com.evtanix.android.component.financing.model.FinancingFilterConfigResponseModel
import com.evtanix.android.component.financing.model.FinancingFilterCountResponseModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.uiframe.annotation.FragmentInfo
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
import com.evtanix.router.annotation.RouterUri
import okhttp3.Call
import okhttp3.MediaType
import java.io.IOException

/**
 * 银行理财子类页面：筛选配置 + 表格列表联动
 */
@FragmentInfo(title = "银行理财子", cbasId = "yinhanglicaizi")
@RouterUri(path = ["ifind.id/3339"])
class HangQingFinancingBankSubPageFragment : HangQingFinancingBasePageFragment() {
    // result count of the pending filter selection
    private var filterCount: Int = 0

    // total count returned by the list request
    private var totalCount: Int = 0

    /**
     * Cleared and refilled by collectSelectedConditions and read by buildRequestBody, where each
     * entry with a name becomes one key of the JSON body.
     */
    private val selectedConditions = mutableListOf<SelectedConditionModel>()
    /**
     * Set only from a successful config response; while it is null, applySubFilterConfigs returns
     * at once and toFilterConfigList receives null.
     */
    private var filterConfig: FinancingFilterConfigModel? = null
    /**
     * Keyed by allSelectedName, or by name when that is empty. The first control stored under a
     * key is kept and later ones with the same key are ignored.
     */
    private val selectionControls = LinkedHashMap<String, ISelectionControl>()
    /**
     * Holds tab, grid and tile controls. All of them get theme and commit-text updates, but only a
     * tile control whose config id equals BANK_NAME_CODE adds request conditions.
     */
    private val tileSelectionControls = LinkedHashMap<String, ISelectionControl>()

    /**
     * Sets base-class sort and layout defaults; sortIds and columnWidths each have twelve entries,
     * index-aligned with HEADER_TITLES.
     */
    init {
        sortField = "QSR"
        sortIds = HEADER_SORT_IDS
        columnWidths = COLUMN_WIDTHS
        setSearchTabId(12)
    }

    override fun getTabName(): String =
        context.getString(com.evtanix.ifind.android.R.string.bank_financing_sub)

    /**
     * getOrNull plus orEmpty turns an out-of-range position into an empty title instead of an
     * exception.
     */
    override fun getHeaderTitle(position: Int): String =
        HEADER_TITLES.getOrNull(position).orEmpty()

    /**
     * The list request starts as soon as the view exists; the filter configuration is fetched
     * separately through initFilterLayout.
     */
    override fun initContentView(contentView: View) {
        super.initContentView(contentView)
        loadData()
    }

    /**
     * Only controls that are BaseSelectionControl instances have their button backgrounds redrawn;
     * other ISelectionControl implementations are left as they are.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        selectionControls.values.forEach { control ->
            if (control is BaseSelectionControl) {
                control.updateButtonBackgrounds()
            }
        }
        tileSelectionControls.values.forEach { control ->
            if (control is BaseSelectionControl) {
                control.updateButtonBackgrounds()
            }
        }
    }

    override fun initFilterLayout() {
        multipleFilterLayout.visibility = View.VISIBLE
        requestFilterConfig()
    }

    /**
     * Passing false gathers the committed selections, so the list reflects the filters the user
     * applied and not the ones still being edited.
     */
    override fun loadData() {
        collectSelectedConditions(null, false)
        requestList()
    }

    override fun openStockDetail(position: Int) {
        tableEnabled = false
        super.openStockDetail(position)
    }

    /**
     * Besides the base retry, this fetches the filter configuration again, because the config
     * request is what drives commonPage between loading, complete and failed on this page.
     */
    override fun onRetry() {
        super.onRetry()
        requestFilterConfig()
    }

    /**
     * Cancels any config request still running under FILTER_CONFIG_TAG, so only the newest
     * response is applied. The body is empty and both timeouts are 8000 ms. A success flag stores
     * the config and builds the filter bar; a false flag or a parse error marks the page failed.
     */
    private fun requestFilterConfig() {
        commonPage.loading()
        OkHttpUtils.getInstance().cancelTag(FILTER_CONFIG_TAG)
        val appProvider = AppProvider
        val api = appProvider.getServer(KEY_FILTER_CONFIG_URL)
        OkHttpUtils.postString().url(api).tag(FILTER_CONFIG_TAG)
            .addHeader("cookie", appProvider.getCookie())
            .mediaType(MediaType.parse(JSON_MEDIA_TYPE))
            .content("")
            .build(null)
            .readTimeOut(8000L)
            .writeTimeOut(8000L)
            .execute(object : OkCallback<FinancingFilterConfigResponseModel>(
                FinancingFilterConfigResponseModel::class.java
            ) {
                override fun onSuccess(call: Call?, result: FinancingFilterConfigResponseModel?) {
                    if (result?.requestSuccess() == true) {
                        commonPage.complete()
                        filterConfig = result.data
                        setupFilterLayout()
                    } else {
                        commonPage.failed()
                    }
                }

                // Sets the failed state through GlobalHandler.runOnMain, with the fragment held in
                // self for use inside the lambda; onSuccess and onParseError update commonPage
                // directly.
                override fun onFailure(call: Call?, e: IOException) {
                    val self = this@HangQingFinancingBankSubPageFragment
                    GlobalHandler.runOnMain {
                        self.commonPage.failed()
                    }
                }

                override fun onParseError(e: Exception?) {
                    commonPage.failed()
                }
            })
    }

    /**
     * The listeners are attached before init, so any control the layout adds while initialising is
     * already routed to a registry and given its commit text.
     */
    private fun setupFilterLayout() {
        multipleFilterLayout.setOnActionListener(object : HorizontalMultipleFilterLayout.OnActionListener {
            override fun onFilterInitialized(view: FilterView) {}

            override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
                // Tab, grid and tile controls go into tileSelectionControls; every other kind goes
                // into selectionControls.
                if (iSelectionControl is MultiTabSelectionLayoutControl ||
                    iSelectionControl is MultiGridSelectionLayoutControl ||
                    iSelectionControl is SelectionTileLayoutControl
                ) {
                    registerTileSelectionControl(iSelectionControl)
                } else {
                    registerSelectionControl(iSelectionControl)
                }
                // The first commit text uses totalCount from the latest list response. Before any
                // list response this is "0", which is non-empty and so is still formatted as a
                // count.
                iSelectionControl.refreshCommitText(buildCommitText(totalCount.toString()))
            }

            override fun onReset() {}

            // Refreshes the count for the current selections before the filter view acts, and
            // always returns true.
            override fun onBeforeSelect(view: FilterView): Boolean {
                requestFilterCount()
                return true
            }
        })
        multipleFilterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener {
            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel
            ) {
                // The conditions are rebuilt from pending selections for the control that fired,
                // then sent to the count endpoint. This replaces selectedConditions with pending
                // values, and the next requestList gathers the committed ones again.
                collectSelectedConditions(selectionControl, true)
                requestFilterCount()
            }

            // On commit the committed selections are gathered and paging restarts at 1, so
            // buildTableData clears the rows it has accumulated.
            override fun onSelectResultChanged(model: FilterConfigModel) {
                collectSelectedConditions(null, false)
                pageNumber = 1
                requestList()
            }
        })
        // Runs before parsing, so the items passed to toFilterConfigList already carry their
        // supportSubFilterConfig.
        applySubFilterConfigs()
        val filterConfigList = MultipleFilterParseUtils
            .toFilterConfigList(filterConfig?.selectFilterItems)
        // Splits the screen evenly across filters. For example, a width of 1080 with 4 filters
        // gives 270 each; without a context or with no filters, -1 is passed.
        val filterWidth = if (context != null && filterConfigList.isNotEmpty()) {
            ScreenUtils.getDefaultScreenWidth() / filterConfigList.size
        } else {
            -1
        }
        multipleFilterLayout.setCbas("")
        multipleFilterLayout.init(filterConfigList, filterWidth, null)
    }

    /**
     * For each top-level item, attaches a clone of each entry in filters that has the same
     * searchCode. If several match, the last one is kept. Nothing happens when either list is
     * null.
     */
    private fun applySubFilterConfigs() {
        val filterItems = filterConfig?.selectFilterItems ?: return
        filterItems.forEach { model ->
            val filterConfigModels = filterConfig?.filters ?: return@forEach
            for (filterConfigModel in filterConfigModels) {
                if (model.searchCode == filterConfigModel.searchCode) {
                    model.supportSubFilterConfig = filterConfigModel.clone()
                }
            }
        }
    }

    /**
     * For selectionControls, a start/end date control adds one condition per selected item, named
     * by the item id and holding its requestContent; any other control adds one combined condition
     * through addSelectedCondition. From tileSelectionControls only the bank-name tile counts: its
     * item ids, with null or empty ones dropped, form one condition. For example, ids "A" and ""
     * give ["A"], and a tile with no selection adds nothing.
     */
    private fun collectSelectedConditions(selectionControl: ISelectionControl?, isTempSelectedList: Boolean) {
        selectedConditions.clear()
        selectionControls.forEach { (_, control) ->
            val filterConfigModel = control.getFilterConfigModel()
            val selectList = resolveSelectList(isTempSelectedList, selectionControl, filterConfigModel, control)
            if (filterConfigModel != null && selectList != null && selectList.isNotEmpty()) {
                if (control is SelectionStartEndDateLayoutControl) {
                    selectList.forEach { item ->
                        val model = SelectedConditionModel()
                        model.name = item.id
                        model.selectedValues = arrayListOf(item.requestContent.orEmpty())
                        selectedConditions.add(model)
                    }
                } else {
                    addSelectedCondition(filterConfigModel, selectList)
                }
            }
        }
        tileSelectionControls.forEach { (_, control) ->
            val filterConfigModel = control.getFilterConfigModel()
            if (BANK_NAME_CODE == filterConfigModel?.id && control is SelectionTileLayoutControl) {
                val list = if (isTempSelectedList) {
                    control.getAllUnCommitSelectList()
                } else {
                    control.getAllSelectList()
                }
                if (list.isNotEmpty()) {
                    val ids = ArrayList<String>()
                    list.forEach { item ->
                        if (!item.id.isNullOrEmpty()) {
                            ids.add(item.id.orEmpty())
                        }
                    }
                    val model = SelectedConditionModel()
                    model.name = control.getFilterConfigModel()?.id
                    model.selectedValues = ids
                    selectedConditions.add(model)
                }
            }
        }
    }

    /**
     * Committed mode always uses the config's selectList. Pending mode uses the uncommitted list
     * when the config sets isUseUnCommitCondition, or when this control's config id equals the id
     * of the control currently being edited. Otherwise it uses the committed list. With a null
     * selectionControl the current id is null, so only a config with a null id matches.
     */
    private fun resolveSelectList(
        isTempSelectedList: Boolean,
        selectionControl: ISelectionControl?,
        filterConfigModel: FilterConfigModel?,
        control: ISelectionControl
    ): List<FilterSelectionItemModel>? {
        return if (isTempSelectedList) {
            if (filterConfigModel?.isUseUnCommitCondition == true) {
                resolveUnCommitSelectList(control)
            } else {
                val currentControl = selectionControl?.getCurrentSelectionControl()
                val currentControlId = currentControl?.getFilterConfigModel()?.id
                if (currentControlId == filterConfigModel?.id) {
                    resolveUnCommitSelectList(control)
                } else {
                    filterConfigModel?.selectList
                }
            }
        } else {
            filterConfigModel?.selectList
        }
    }

    /**
     * Title-grid controls whose config type is "16" supply getResultSelectList instead of their
     * uncommitted list.
     */
    private fun resolveUnCommitSelectList(control: ISelectionControl): List<FilterSelectionItemModel>? {
        if (control is CommonTitleGridSelectionLayoutControl) {
            val type = control.getFilterConfigModel()?.type
            if ("16" == type) {
                return control.getResultSelectList()
            }
        }
        return control.getUnCommitSelectList()
    }

    /**
     * The request key is requestKey, falling back to id. The code is allSelectedName, falling back
     * to name, and is also sent as the tracked tabName. Configs marked isMustSelect get isSelected
     * set to false. Request values are appended to any selectedValues the new model already holds.
     */
    private fun addSelectedCondition(
        filterConfigModel: FilterConfigModel,
        selectList: List<FilterSelectionItemModel>
    ) {
        val selectedConditionModel = SelectedConditionModel()
        if (filterConfigModel.isMustSelect) {
            selectedConditionModel.isSelected = false
        }
        selectedConditionModel.name = filterConfigModel.requestKey ?: filterConfigModel.id
        selectedConditionModel.id = filterConfigModel.id
        if (!TextUtils.isEmpty(filterConfigModel.allSelectedName)) {
            selectedConditionModel.code = filterConfigModel.allSelectedName
        } else {
            selectedConditionModel.code = filterConfigModel.name
        }
        val requestContentArray = ArrayList<String>()
        collectSelectContents(
            selectList,
            LinkedHashMap<String, String>(),
            requestContentArray
        )
        selectedConditionModel.selectedValues += requestContentArray
        selectedConditions.add(selectedConditionModel)
        val sb = StringBuilder()
        // Builds a list such as "a,b,"; trackFilterCbas removes the trailing comma.
        for (item in selectList) {
            sb.append(item.name + ",")
        }
        trackFilterCbas(selectedConditionModel.code, sb.toString())
    }

    /**
     * Adds each item's request content to requestContentArray in list order; items whose content
     * is empty add nothing.
     */
    private fun collectSelectContents(
        selectList: List<FilterSelectionItemModel>,
        tempSelectContentMap: LinkedHashMap<String, String>,
        requestContentArray: MutableList<String>
    ) {
        var index = 0
        selectList.forEach { item ->
            val itemContent = item.content ?: item.name ?: item.id ?: ""
            val builder = StringBuilder()
            val parentName = item.parentName
            if (!TextUtils.isEmpty(parentName)) {
                if (tempSelectContentMap.containsKey(parentName)) {
                    val oldValue = tempSelectContentMap[parentName]
                    tempSelectContentMap[parentName!!] = "$oldValue,$itemContent"
                } else {
                    tempSelectContentMap[parentName!!] = itemContent
                }
            } else {
                builder.append(itemContent)
            }
            if (!TextUtils.isEmpty(buildRequestContent(item))) {
                requestContentArray.add(buildRequestContent(item))
            }
            index++
        }
    }

    /**
     * Cancels any earlier count request and sends the same body as the list request, page fields
     * included. Only a success flag updates filterCount and the button texts; a null data value
     * gives 0. Failures and parse errors leave the previous text unchanged.
     */
    private fun requestFilterCount() {
        OkHttpUtils.getInstance().cancelTag(FILTER_COUNT_TAG)
        val appProvider = AppProvider
        val api = appProvider.getServer(KEY_FILTER_COUNT_URL)
        OkHttpUtils.postString().url(api).tag(FILTER_COUNT_TAG)
            .addHeader("cookie", appProvider.getCookie())
            .mediaType(MediaType.parse(JSON_MEDIA_TYPE))
            .content(buildRequestBody())
            .build(null)
            .readTimeOut(8000L)
            .writeTimeOut(8000L)
            .execute(object : OkCallback<FinancingFilterCountResponseModel>(
                FinancingFilterCountResponseModel::class.java
            ) {
                override fun onSuccess(call: Call?, result: FinancingFilterCountResponseModel?) {
                    if (result?.requestSuccess() == true) {
                        filterCount = result.data ?: 0
                        refreshCommitTexts(filterCount.toString())
                    }
                }

                override fun onFailure(call: Call?, e: IOException) {}

                override fun onParseError(e: Exception?) {}
            })
    }

    /**
     * Gives every registered control in both maps the same commit text.
     */
    private fun refreshCommitTexts(count: String?) {
        selectionControls.values.forEach { control ->
            control.refreshCommitText(buildCommitText(count))
        }
        tileSelectionControls.values.forEach { control ->
            control.refreshCommitText(buildCommitText(count))
        }
    }

    /**
     * A null or empty count keeps the plain confirm string. For example, "12" is put into
     * PRODUCT_COUNT_FORMAT in place of %s.
     */
    private fun buildCommitText(count: String?): String {
        var text = context.resources.getString(R.string.sure)
        if (!TextUtils.isEmpty(count)) {
            text = String.format(PRODUCT_COUNT_FORMAT, count)
        }
        return text
    }

    /**
     * Cancels any list request still under LIST_TAG, so overlapping requests from fast commits or
     * paging cannot both apply. On success it stores total (0 if missing), rebuilds the table and
     * refreshes it. Every failure path goes to onRequestFailed.
     */
    private fun requestList() {
        OkHttpUtils.getInstance().cancelTag(LIST_TAG)
        val appProvider = AppProvider
        val api = appProvider.getServer(KEY_LIST_URL)
        OkHttpUtils.postString().url(api).tag(LIST_TAG)
            .addHeader("cookie", appProvider.getCookie())
            .mediaType(MediaType.parse(JSON_MEDIA_TYPE))
            .content(buildRequestBody())
            .build(null)
            .readTimeOut(8000L)
            .writeTimeOut(8000L)
            .execute(object : OkCallback<FinancingBankSubResponseModel>(FinancingBankSubResponseModel::class.java) {
                override fun onSuccess(call: Call?, result: FinancingBankSubResponseModel?) {
                    if (result?.requestSuccess() == true) {
                        totalCount = result.data?.total ?: 0
                        tableData = buildTableData(result)
                        refreshTableView()
                    } else {
                        onRequestFailed()
                    }
                }

                override fun onFailure(call: Call?, e: IOException) {
                    onRequestFailed()
                }

                override fun onParseError(e: Exception?) {
                    onRequestFailed()
                }
            })
    }

    /**
     * Page 1 clears the accumulated itemList and sets refresh mode 2 on the table view; later
     * pages append to itemList. Only the rows of this response go into the returned model.
     */
    private fun buildTableData(response: FinancingBankSubResponseModel): HMTableDataModel {
        val dataList: List<FinancingBankSubItemModel>? = response.getDataList()
        if (pageNumber == 1) {
            itemList.clear()
            tableComponentView.setRefreshTableViewMode(2)
        }
        dataList?.let {
            itemList.addAll(it)
        }
        val hmTableDataModel = HMTableDataModel().apply {
            // The table model pages from zero, so pageNumber 3 becomes currentPage 2.
            currentPage = pageNumber - 1
            // mutableListOf returns an ArrayList on the JVM, so these casts succeed.
            headerTitles = HEADER_TITLES as ArrayList<String?>
            sortIds = HEADER_SORT_IDS as ArrayList<String?>
        }

        val listValues = ArrayList<HMTableDataListValueModel?>()
        dataList?.forEach { item ->
            val dataModel = HMTableDataListValueModel()
            // The order must match HEADER_TITLES column by column; null fields show as empty
            // cells.
            val values = listOf(
                item.stockName.orEmpty(),
                item.yh.orEmpty(),
                item.yqsyl.orEmpty(),
                item.tzpz.orEmpty(),
                item.gdflbl.orEmpty(),
                item.lcts.orEmpty(),
                item.yzmsCn.orEmpty(),
                item.tzzdxCn.orEmpty(),
                item.xsqy.orEmpty(),
                item.fxqsr.orEmpty(),
                item.fxzzr.orEmpty(),
                item.bz.orEmpty()
            )
            dataModel.value = ArrayList(values)
            // The row's thscode is kept as a sub value alongside the visible cells.
            dataModel.subValue = arrayListOf(item.thscode.orEmpty())
            listValues.add(dataModel)
        }
        hmTableDataModel.list = listValues

        return hmTableDataModel
    }

    /**
     * For example, allSelectedName "X" gives key "X"; an empty allSelectedName with name "Y" gives
     * key "Y". When both are empty, or the key is already taken, nothing is stored.
     */
    private fun registerSelectionControl(iSelectionControl: ISelectionControl) {
        val filterConfigModel = iSelectionControl.getFilterConfigModel() ?: return
        val id = filterConfigModel.allSelectedName
        if (!TextUtils.isEmpty(id) && !selectionControls.containsKey(id!!)) {
            selectionControls[id] = iSelectionControl
        } else if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(filterConfigModel.name)) {
            val name = filterConfigModel.name!!
            if (!selectionControls.containsKey(name)) {
                selectionControls[name] = iSelectionControl
            }
        }
    }

    /**
     * Follows the same key rules as registerSelectionControl, but stores into
     * tileSelectionControls.
     */
    private fun registerTileSelectionControl(iSelectionControl: ISelectionControl) {
        val filterConfigModel = iSelectionControl.getFilterConfigModel() ?: return
        val id = filterConfigModel.allSelectedName
        if (!TextUtils.isEmpty(id) && !tileSelectionControls.containsKey(id!!)) {
            tileSelectionControls[id] = iSelectionControl
        } else if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(filterConfigModel.name)) {
            val name = filterConfigModel.name!!
            if (!tileSelectionControls.containsKey(name)) {
                tileSelectionControls[name] = iSelectionControl
            }
        }
    }

    /**
     * Each condition with a non-null name becomes one property with its values joined by commas,
     * so ["1","2"] gives "1,2". Page size is fixed at 20 and fromChild at "1". The paging and sort
     * properties are added last, so a condition with one of those names would be replaced by them.
     */
    private fun buildRequestBody(): String {
        val body = JsonObject()
        if (selectedConditions.isNotEmpty()) {
            selectedConditions.forEach { item ->
                item.name?.let { key ->
                    body.addProperty(key, item.selectedValues.joinToString(","))
                }
            }
        }
        body.addProperty("page", pageNumber.toString())
        body.addProperty("pageSize", "20")
        body.addProperty("sortField", sortField)
        body.addProperty("sortType", sortMode)
        body.addProperty("fromChild", "1")
        return body.toString()
    }

    private fun buildRequestContent(filterSelectionItemModel: FilterSelectionItemModel): String {
        // Items with the second or third title-grid style send their requestContent; all others
        // send their id.
        var requestContent: String? =
            if (filterSelectionItemModel.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType ||
                filterSelectionItemModel.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType
            ) {
                filterSelectionItemModel.requestContent
            } else {
                filterSelectionItemModel.id
            }
        if (requestContent == null) {
            requestContent = ""
        }
        // A parentId is put in front. For example, parentId "P" with id "c" gives "P,c", and a
        // null content with parentId "P" gives "P,", which is non-empty and so is still sent.
        if (!TextUtils.isEmpty(filterSelectionItemModel.parentId)) {
            requestContent = "${filterSelectionItemModel.parentId},$requestContent"
        }
        return requestContent
    }

    /**
     * Removes one trailing comma, so "a,b," becomes "a,b". A lone "," is sent unchanged because
     * its length is 1.
     */
    private fun trackFilterCbas(tabName: String?, selectContent: String?) {
        var content = selectContent
        if (content?.endsWith(",") == true && content.length > 1) {
            content = content.substring(0, content.length - 1)
        }
        NewCBASBuilder()
            .addParam("tabName", tabName)
            .addParam("itemName", content)
            .send("marketFinancing_shaiXuanQi_shaixuan")
    }

    /**
     * The three KEY_ constants are keys that AppProvider.getServer turns into endpoint URLs. The
     * *_TAG constants label requests so that a newer request of the same kind cancels an older
     * one.
     */
    companion object {
        const val TAG = "FinancingBankSubPage"
        const val JSON_MEDIA_TYPE = "application/json"
        private const val KEY_FILTER_CONFIG_URL = "financing_integrated_bank_sub_filter_config_url"
        private const val KEY_FILTER_COUNT_URL = "financing_integrated_bank_sub_filter_count_url"
        private const val KEY_LIST_URL = "financing_integrated_bank_sub_list_url"
        const val FILTER_CONFIG_TAG = "filter_config_request_tag"
        const val FILTER_COUNT_TAG = "filter_request_count_tag"
        const val LIST_TAG = "request_list_tag"
        const val BANK_NAME_CODE = "yhmc"
        const val PRODUCT_COUNT_FORMAT = "查看%s支产品"

        /**
         * Twelve column titles, index-aligned with HEADER_SORT_IDS, COLUMN_WIDTHS and the row
         * values built in buildTableData.
         */
        private val HEADER_TITLES = mutableListOf(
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

        /**
         * The first column has an empty sort id; every other entry is the field name sent as
         * sortField when that column is sorted.
         */
        private val HEADER_SORT_IDS = mutableListOf(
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

        /**
         * Column widths in the same order as the titles, one value per column.
         */
        private val COLUMN_WIDTHS = intArrayOf(175, 80, 104, 96, 104, 88, 110, 96, 88, 120, 120, 80)
    }
}
