/*
 * A fund or fund-manager screening page. It reads a filter layout model from an updated file or an
 * asset, and builds a row of filter controls plus a single "已选条件" panel listing the active
 * conditions. It turns the controls' selections into a JsonObject that maps each request key to an
 * array of values. FundCountViewModel receives that object for a live count, and
 * FundResultViewModel receives it for the result list. primaryControlMap feeds selectedConditions,
 * which drives every request. Removals made in the panel are staged in pendingRemovals and
 * tempSelectedConditions and only applied when the panel commits. The page model and default
 * selections must be loaded before the filter row is initialised.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.MultipleFilterParseUtils
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SelectedConditionModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.CommonTitleGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.FilterSelectedConditionControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiTabSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundRetrievalPageModel
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundSearchModel
import com.evtanix.ifind.market.detail.fund.retrieval.viewmodel.FundCountViewModel
import com.evtanix.ifind.market.detail.fund.retrieval.viewmodel.FundResultViewModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONArray
import org.json.JSONException
import java.io.InputStream

/**
 * Subclasses choose the variant through getType, getTabId and getPageModelFileName. Type 0 uses
 * the fund title and count text, and any other type uses the manager ones. The search hint checks
 * for type 1 specifically. The page is also the listener for removals and resets in the
 * selected-condition panel.
 */
open class BaseFundRetrievalItemPage : Fragment(),
    FilterSelectedConditionControl.OnFilterConditionChangeListener {

    companion object {
        private const val TAG = "BaseFundRetrievalItemPage"
        /**
         * Used as the page title for CBAS events when getType() is 0, and as the prefix of the
         * search CBAS id.
         */
        private const val primaryTitle = "公募基金"
        private const val secondaryTitle = "基金经理"

        /** 已选条件CBAS标识 */
        private const val selectedConditionCbas = "yixuantiaojian"

        /** 已选条件筛选名称 */
        private const val selectedConditionFilterName = "已选条件"

        /** 已选筛选数格式化，如"已选12项" */
        private const val selectedCountFormat = "已选%d项"

        /** 查询基金数格式化，如"查看560只基金" */
        private const val fundCountFormat = "查看%d只基金"
        /**
         * Used instead of fundCountFormat whenever getType() is not 0.
         */
        private const val managerCountFormat = "查看%d位经理"
        /**
         * Commit text shown while no count has arrived yet, i.e. while the count is negative, as
         * with the initial lastFundCount of -1.
         */
        private const val defaultCountText = "确定"
        /**
         * Joins parentId and content in request values, and joins the parts of a condition's
         * display text.
         */
        private const val listSeparator = ","

        /**
         * Public read-only access to the private title constants.
         */
        val defaultPrimaryTitle: String
            get() = primaryTitle

        val defaultSecondaryTitle: String
            get() = secondaryTitle

        /**
         * Filter ids that also switch requestType. A selection under swFilterId sends "0", and one
         * under zjFilterId sends "1".
         */
        private const val swFilterId = "swhyfl"
        private const val zjFilterId = "zjhhyfl"
        private val requestTypeSw = "0"
        private val requestTypeZjhh = "1"

        /**
         * Appended to title for the CBAS id sent on a search-bar click.
         */
        private const val cbasSearchSuffix = ".sousuo"

        /**
         * Argument key whose value is expected to be a JSON array string of default selections.
         */
        private const val defSelectDatasKey = "defSelectDatas"

        /** 搜索页结果列表的CBAS标识：基金经理 / 公募基金（与检索页两个tab的标识相同） */
        const val LIST_ID_FUND_MANAGER = "jijinjingli"
        const val LIST_ID_FUND_LIST = "gongmujijin"
    }

    /**
     * Sent as the EQParam value when jumping to the search frame. The base class returns 0.
     */
    open fun getTabId(): Int {
        return 0
    }

    /**
     * Passed to both view models and to FundResultTagFragment. It also picks titles, hints and
     * count text.
     */
    open fun getType():Int{
        return 0
    }

    /**
     * Computed on each read, so it follows getType() of the concrete subclass.
     */
    private val title: String
        get() = if (getType() == 0) primaryTitle else secondaryTitle

    /**
     * Cached so onCreateView inflates and wires the layout only once per fragment instance; later
     * calls return the same view.
     */
    private var rootView: View? = null

    /**
     * Assigned in onCreateView; onConfigurationChanged and onPause read it and the other lateinit
     * views, so they rely on the view having been created first.
     */
    private lateinit var searchView: LinearLayout

    private lateinit var editText: HXEditText

    private lateinit var clearBtn: ImageView
    private lateinit var multipleFilterLayout: HorizontalMultipleFilterLayout
    private lateinit var filterSelectedCondition: HorizontalMultipleFilterLayout
    /**
     * FilterView of the selected-condition panel, captured in onFilterInitialized. It stays null
     * until then, hence the safe calls.
     */
    private var filterView: FilterView? = null
    /**
     * Stays null when the layout file is missing or empty. In that case the sort step is skipped
     * and the filter row gets no filters.
     */
    private var pageModel: FundRetrievalPageModel? = null
    private var multipleFilterContainer: LinearLayout? = null
    /**
     * Supplies the selected sub-tab name for CBAS parameters.
     */
    private var tagFragment: FundResultTagFragment? = null
    private lateinit var fundResultViewModel: FundResultViewModel
    private lateinit var fundCountViewModel: FundCountViewModel

    /** 一级筛选控件映射表：key=筛选名称 */
    private val primaryControlMap = LinkedHashMap<String, ISelectionControl>()

    /** 二级筛选控件映射表：key=筛选名称 */
    private val secondaryControlMap = LinkedHashMap<String, ISelectionControl>()

    /** 当前已选筛选条件列表 */
    private val selectedConditions = ArrayList<SelectedConditionModel>()

    /** 待删除的筛选条件列表 */
    private val pendingRemovals = ArrayList<SelectedConditionModel>()

    /** 临时已选条件列表（删除时） */
    private val tempSelectedConditions = ArrayList<SelectedConditionModel>()

    /** 上次查询的基金数 */
    private var lastFundCount = -1
    /**
     * Sent with every count and result request. Reset to "" on each rebuild and set only by
     * updateRequestType.
     */
    private var requestType = ""
    /**
     * Filled from arguments before the filter row is initialised, then handed to its init call.
     */
    private val defaultSelectModels = ArrayList<HMFilterDefaultSelectModel>()

    /**
     * Both view models are scoped to this fragment and feed the same commit-text update.
     * refreshFundCount runs before any control exists, so the first count is requested with an
     * empty condition object and an empty requestType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fundResultViewModel = ViewModelProviders.of(this).get(FundResultViewModel::class.java)
        fundResultViewModel.setSearchType(getType())
        fundResultViewModel.totalNum.observe(this, Observer { totalNum -> updateFundCountText(totalNum) })
        fundCountViewModel = ViewModelProviders.of(this).get(FundCountViewModel::class.java)
        fundCountViewModel.setSearchType(getType())
        fundCountViewModel.count.observe(this, Observer { fundCount -> fundCount?.let { updateFundCountText(it) } })
        refreshFundCount()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The whole setup runs only when there is no cached view, so returning to this fragment
        // does not re-register controls.
        if (rootView == null) {
            // Must run before initMultipleFilterLayout, which reads pageModel to build the filter
            // row.
            loadPageModel()
            rootView =
                inflater.inflate(R.layout.page_fund_retrieval_item_layout, container, false)
            searchView = rootView!!.findViewById(R.id.search_container)
            editText = rootView!!.findViewById(R.id.search_editview)
            clearBtn = rootView!!.findViewById(R.id.iv_search_clear)
            initSearchView()
            // 初始化筛选选择布局
            multipleFilterLayout = rootView!!.findViewById(R.id.horizontal_multiple_filter_layout)
            // Must precede initMultipleFilterLayout, which passes defaultSelectModels into the
            // layout's init.
            parseDefaultSelectData()
            initMultipleFilterLayout()
            filterSelectedCondition =
                rootView!!.findViewById(R.id.filter_selected_condition)
            // Wired after the filter row so that both layouts exist before the result fragments
            // are attached.
            initFilterSelectedLayout()
            multipleFilterContainer = rootView!!.findViewById(R.id.id_multiple_filter_container)
            initResultFragments()
        }
        return rootView
    }

    /**
     * On tablets the layout is left alone. On other devices, landscape hides the search bar and
     * filter container so the results fill the screen, and portrait shows them again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppProvider.isIpad(context)) {
            return
        }
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                searchView.visibility = View.GONE
                multipleFilterContainer?.visibility = View.GONE
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                searchView.visibility = View.VISIBLE
                multipleFilterContainer?.visibility = View.VISIBLE
            }

            else -> {

            }
        }
    }

    /** 初始化搜索栏视图和交互点击事件 */
    private fun initSearchView() {
        // The edit text is display only: with no key listener or movement method it cannot be
        // typed into, and clicks go to the search container. Disabling state saving stops a
        // restored state from replacing text set by the search callback.
        editText.setMovementMethod(null)
        editText.setKeyListener(null)
        editText.isSaveEnabled = false
        // Only type 1 gets the manager hint; every other type shows the fund hint.
        if (getType() == 1) {
            editText.hint = requireContext().resources.getString(R.string.market_fund_search_tip_manager)
        } else {
            editText.hint = requireContext().resources.getString(R.string.market_fund_search_tip_fund)
        }
        // Rounded background with a DP_3 radius, tinted from the current skin colour; the last two
        // arguments are passed as 0.
        val bgDrawable = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color),
            resources.getDimensionPixelSize(com.evtanix.hexinuilib.R.dimen.DP_3),
            0,
            0
        )
        searchView.background = bgDrawable
        // Sends two CBAS events, registers a callback on the shared data manager, then jumps to
        // frame 11142 with this page's tab id. The callback is assigned before navigating so that
        // the search page's choice comes back here, and it replaces any earlier listener.
        searchView.setOnClickListener { v ->
            CBASUtil.sendCbasToFrame(title + cbasSearchSuffix, 11142)
            NewCBASBuilder()
                .addParam("tabName", title)
                .addParam("subTab", tagFragment?.getSelectedTabName())
                .send("jiJinJianSuo_topsousuo_sousuoN",Action.CLICK)
            FundRetrievalDataManager.instance.listener = (object : FundRetrievalDataManager.CallBackListener {
                    // Forwards the chosen search data to both view models, then shows the clear
                    // button only when the keyword is non-empty, and writes the keyword into the
                    // bar.
                    override fun onDataReceived(data: FundSearchModel.Data?) {
                        dispatchSearchData(data)
                        val keyWord = data?.item
                        if (TextUtils.isEmpty(keyWord)) {
                            clearBtn.visibility = View.GONE
                        } else {
                            clearBtn.visibility = View.VISIBLE
                        }
                        editText.setText(keyWord)
                    }
                })
            val action = EQGotoFrameAction(1, 11142)
            val param = EQParam(7500, getTabId())
            action.setParam(param)
            AppProvider.executorAction(requireContext(), action)
        }
        // Hides the button and empties the bar. Dispatching null lets both view models drop the
        // keyword from their queries.
        clearBtn.setOnClickListener { v ->
            clearBtn.visibility = View.GONE
            editText.setText(null)
            dispatchSearchData(null)
        }
    }

    /** 按 [pageModel.selectedConditionOrder] 排序已选条件列表 */
    private fun sortSelectedConditions() {
        val order = pageModel?.selectedConditionOrder ?: return
        val ordered = order.flatMap { code ->
            selectedConditions.filter { it.code == code }
        }
        selectedConditions.clear()
        selectedConditions.addAll(ordered)
    }

    /**
     * 构建基金检索入参JsonObject
     * key为筛选条件name，value为选中内容的JsonArray
     */
    private fun parseConditionJson(isTempList: Boolean = false): JsonObject {
        val result = JsonObject()
        val list = if (isTempList) tempSelectedConditions else selectedConditions
        for (item in list) {
            val valueArray = JsonArray()
            for (selectedValue in item.selectedValues) {
                valueArray.add(selectedValue)
            }
            // name comes from requestKey, or from id when requestKey is null, as set in
            // addSelectedCondition.
            result.add(item.name!!, valueArray)
        }
        return result
    }

    /** 解析arguments中的默认选中数据 */
    private fun parseDefaultSelectData() {
        val any = arguments?.get(defSelectDatasKey)
        if (any is String) {
            try {
                // Cleared before parsing, so a string that org.json rejects leaves the list empty
                // rather than holding stale defaults.
                defaultSelectModels.clear()
                val jsonArray = JSONArray((any as String?))
                val length: Int = jsonArray.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        val model = HexinUtils.getGson().fromJson(
                            jsonArray.get(i)
                                .toString(),
                            HMFilterDefaultSelectModel::class.java
                        )
                        defaultSelectModels.add(model)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Prefers the cached copy of the file from FileUpdateCtrl and otherwise reads the asset with
     * the same name. An empty result leaves pageModel null.
     */
    private fun loadPageModel() {
        val filaName = getPageModelFileName()
        val fileCache: InputStream? = FileUpdateCtrl.getInstance()
            .getFileCache(filaName)
        var modelString: String? = null
        modelString = if (fileCache != null) {
            FileUtil.readStreamAsString(fileCache)
        } else {
            FileUtils.readAssetString(context?.assets, filaName)
        }
        if (!TextUtils.isEmpty(modelString)) {
            pageModel = HexinUtils.getGson()
                .fromJson(modelString, FundRetrievalPageModel::class.java)
        }
    }

    /**
     * Name of the page-model file, used both for the cache lookup and as the asset path. The base
     * class returns an empty name.
     */
    open fun getPageModelFileName() :String {
        return ""
    }


    /** 构建单个筛选项的请求参数内容 */
    private fun buildRequestContent(model: FilterSelectionItemModel): String {
        val content = if (model.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType
            || model.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType
        ) model.requestContent ?: "" else model.id ?: ""
        return if (!TextUtils.isEmpty(model.parentId)) {
            model.parentId + listSeparator + content
        } else {
            content
        }
    }

    /** 注册一级筛选控件到map */
    private fun registerPrimaryControl(control: ISelectionControl) {
        val filterModel = control.getFilterConfigModel() ?: return
        when {
            !TextUtils.isEmpty(filterModel.allSelectedName) -> {
                if (!primaryControlMap.containsKey(filterModel.allSelectedName!!)) {
                    primaryControlMap[filterModel.allSelectedName!!] = control
                }
            }
            TextUtils.isEmpty(filterModel.allSelectedName) && !TextUtils.isEmpty(filterModel.name) -> {
                if (!primaryControlMap.containsKey(filterModel.name!!)) {
                    primaryControlMap[filterModel.name!!] = control
                }
            }
            else -> {
            }
        }
    }

    /** 注册二级筛选控件到map */
    private fun registerSecondaryControl(control: ISelectionControl) {
        val filterModel = control.getFilterConfigModel() ?: return
        when {
            !TextUtils.isEmpty(filterModel.allSelectedName) -> {
                if (!secondaryControlMap.containsKey(filterModel.allSelectedName!!)) {
                    secondaryControlMap[filterModel.allSelectedName!!] = control
                }
            }
            TextUtils.isEmpty(filterModel.allSelectedName) && !TextUtils.isEmpty(filterModel.name) -> {
                if (!secondaryControlMap.containsKey(filterModel.name!!)) {
                    secondaryControlMap[filterModel.name!!] = control
                }
            }
            else -> {
            }
        }
    }

    /** 更新所有筛选控件的提交按钮文案 */
    private fun updateFundCountText(fundCount: Int) {
        val countText = formatFundCount(fundCount)
        filterView?.selectionControlInit?.refreshCommitText(countText)
        for ((_, control) in primaryControlMap) {
            control.refreshCommitText(countText)
        }
        for ((_, control) in secondaryControlMap) {
            control.refreshCommitText(countText)
        }
    }

    /** 更新筛选条件标题，若有已选条件则显示数量 */
    private fun updateFilterName(conditions: ArrayList<SelectedConditionModel>) {
        if (conditions.isEmpty()) {
            filterView?.setFilterName(selectedConditionFilterName)
        } else {
            filterView?.setFilterName(String.format(selectedCountFormat, conditions.size))
        }
    }
    /** 根据已选条件刷新基金数量 */
    private fun refreshFundCount(isTempList: Boolean = false) {
        val conditionModule = parseConditionJson(isTempList)
        fundCountViewModel.updateSearchModule(conditionModule,requestType)
    }

    /** 将所有一级筛选控件标记为需要生成条件 */
    private fun enableGenerateCondition() {
        for ((filterName, control) in primaryControlMap) {
            control.getFilterConfigModel()?.isGenerateCondition = true
        }
    }

    /** 根据筛选配置的id更新请求类型（swhyfl或zjhhyfl） */
    private fun updateRequestType(filterModel: FilterConfigModel) {
        if (filterModel.id == swFilterId) {
            requestType = requestTypeSw
        } else if (filterModel.id == zjFilterId) {
            requestType = requestTypeZjhh
        }
    }

    /** 构建已选条件Model并添加到列表 */
    private fun addSelectedCondition(filterModel: FilterConfigModel, selectList: List<FilterSelectionItemModel>) {
        updateRequestType(filterModel)
        val conditionModel = SelectedConditionModel()
        // Conditions from must-select filters are marked unselected on the model.
        if (filterModel.isMustSelect) {
            conditionModel.isSelected = false
        }
        conditionModel.name = filterModel.requestKey ?: filterModel.id
        conditionModel.id = filterModel.id
        if (!TextUtils.isEmpty(filterModel.allSelectedName)) {
            conditionModel.code = filterModel.allSelectedName
        } else {
            conditionModel.code = filterModel.name
        }
        val contentArray = ArrayList<String>()
        val stringBuilder = StringBuilder()
        val tempSelectContentMap = LinkedHashMap<String, String>()
        collectSelectedContent(selectList, tempSelectContentMap, contentArray, stringBuilder)
        if (tempSelectContentMap.isNotEmpty()) {
            for ((parentName, content) in tempSelectContentMap) {
                stringBuilder.append(
                    if (TextUtils.isEmpty(stringBuilder.toString())) "" else listSeparator
                )
                if (filterModel.subSupportMultiSelect) {
                    stringBuilder.append(parentName)
                    stringBuilder.append("（")
                    stringBuilder.append(content)
                    stringBuilder.append("）")
                } else {
                    stringBuilder.append(parentName)
                    stringBuilder.append(content)
                }
            }
        }
        conditionModel.value = stringBuilder.toString()
        conditionModel.selectedValues = contentArray
        selectedConditions.add(conditionModel)
    }

    /** 将子筛选配置绑定到对应的筛选项 */
    private fun bindSubFilterConfigs() {
        pageModel?.selectFilterItems?.forEach { selectFilterModel ->
            pageModel?.filters?.forEach { filterModel ->
                if (selectFilterModel.searchCode == filterModel.searchCode) {
                    selectFilterModel.supportSubFilterConfig = filterModel.clone()
                }
            }
        }
    }

    /** 重置单个筛选控件的选中状态并刷新UI */
    private fun resetControlSelection(control: ISelectionControl) {
        control.getUnCommitSelectList().forEach { model -> model.selectStatus = false }
        control.getUnCommitSelectList().clear()
        control.getFilterConfigModel()?.selectList?.forEach { model -> model.selectStatus = false }
        control.getFilterConfigModel()?.selectList?.let { it as? MutableList<FilterSelectionItemModel> }?.clear()
        control.refresh(control.getFilterConfigModel())
    }

    /** 将待删除的条件从已选列表中移除，并重置对应筛选控件的选中状态，最后刷新UI */
    private fun applyPendingRemovals() {
        if (pendingRemovals.isNotEmpty()) {
            selectedConditions.removeAll(pendingRemovals)
            for (removal in pendingRemovals) {
                for ((_, control) in primaryControlMap) {
                    if (control.getFilterConfigModel()?.id == removal.id) {
                        control.getUnCommitSelectList().forEach { model -> model.selectStatus = false }
                        control.getUnCommitSelectList().clear()
                        control.getFilterConfigModel()?.selectList?.forEach { model -> model.selectStatus = false }
                        control.getFilterConfigModel()?.selectList?.let { it as? MutableList<FilterSelectionItemModel> }?.clear()
                        control.refresh(control.getFilterConfigModel())
                    }
                }
            }
            // Every secondary control rebuilds its committed list from the allList items still
            // marked selected, whether or not a removal touched it.
            for ((_, control) in secondaryControlMap) {
                control.getFilterConfigModel()?.selectList?.let { it as? MutableList<FilterSelectionItemModel> }?.clear()
                control.getFilterConfigModel()?.allList?.forEach { model ->
                    if (model.selectStatus) {
                        (control.getFilterConfigModel()?.selectList as? MutableList<FilterSelectionItemModel>)?.add(model)
                    }
                }
            }
            multipleFilterLayout.refreshFilterName()
            pendingRemovals.clear()
            tempSelectedConditions.clear()
        }
    }

    /** 查询基金列表数据 */
    private fun queryFundResults() {
        rebuildSelectedConditions(null, false)
        val conditionModule = parseConditionJson()
        fundResultViewModel.updateSearchModule(conditionModule,requestType)
    }

    /** 将搜索结果分发到各个ViewModel */
    private fun dispatchSearchData(data: FundSearchModel.Data?) {
        fundResultViewModel.applySearchData(data)
        fundCountViewModel.applySearchData(data)
    }

    /**
     * 收集单个筛选控件已选项的请求参数内容和显示文本
     */
    private fun collectSelectedContent(
        selectList: List<FilterSelectionItemModel>,
        tempSelectContentMap: LinkedHashMap<String, String>,
        requestContentArray: MutableList<String>,
        stringBuilder: StringBuilder
    ) {
        for (model in selectList) {
            var content = model.content ?: model.name ?: model.id ?: ""
            val itemBuilder = StringBuilder()
            val parentName = model.parentName
            if (!TextUtils.isEmpty(parentName)) {
                if (tempSelectContentMap.containsKey(parentName)) {
                    val oldPart = tempSelectContentMap[parentName].toString()
                    tempSelectContentMap[parentName!!] = oldPart + listSeparator + content
                } else {
                    tempSelectContentMap[parentName!!] = content
                }
            } else {
                itemBuilder.append(content)
            }
            requestContentArray.add(buildRequestContent(model))
            // A separator is added only when the builder already has text and this item
            // contributes text, so parented items leave no stray commas.
            stringBuilder.append(
                if (TextUtils.isEmpty(stringBuilder.toString()) || itemBuilder.isEmpty()) "" else listSeparator
            )
            stringBuilder.append(itemBuilder.toString())
        }
    }

    /** 重新构建已选条件列表，遍历所有一级筛选控件 */
    private fun rebuildSelectedConditions(
        currentControl: ISelectionControl?,
        isUseTempSelectList: Boolean
    ) {
        requestType = ""
        selectedConditions.clear()
        for (entry in primaryControlMap) {
            val filterModel = entry.value.getFilterConfigModel()
            val selectList=getSelectListForControl(isUseTempSelectList, currentControl, filterModel, entry)
            if (filterModel != null && !selectList.isNullOrEmpty()) {
                addSelectedCondition(filterModel, selectList)
            }
        }
        sortSelectedConditions()
        updateFilterName(selectedConditions)
    }

    /** 根据基金数量格式化提交按钮文案 */
    private fun formatFundCount(fundCount: Int): String {
        var countText = defaultCountText
        if (fundCount >= 0) {
            lastFundCount = fundCount
            countText = if (getType() == 0) {
                String.format(fundCountFormat, fundCount)
            } else {
                String.format(managerCountFormat, fundCount)
            }
        }
        return countText
    }

    /** 根据是否使用待提交列表和当前控件，获取某个控件的筛选列表 */
    private fun getSelectListForControl(
        isUseTempSelectList: Boolean,
        currentControl: ISelectionControl?,
        filterModel: FilterConfigModel?,
        entry: Map.Entry<String, ISelectionControl>
    ): MutableList<FilterSelectionItemModel>? =
        if (isUseTempSelectList) {
            if (filterModel != null && !filterModel.isGenerateCondition) {
                null
            } else {
                if (filterModel != null && filterModel.isUseUnCommitCondition) {
                    entry.value.getUnCommitSelectList()
                } else {
                    if (currentControl?.getCurrentSelectionControl()?.getFilterConfigModel()?.id ==
                        filterModel?.id
                    ) {
                        entry.value.getUnCommitSelectList()
                    } else {
                        filterModel?.selectList as MutableList<FilterSelectionItemModel>?
                    }
                }
            }
        } else {
            filterModel?.selectList as MutableList<FilterSelectionItemModel>?
        }

    /** 初始化已选条件筛选布局，设置OnActionListener和OnSelectResultListener */
    private fun initFilterSelectedLayout() {
        filterSelectedCondition.setOnActionListener(object :
            HorizontalMultipleFilterLayout.OnActionListener {
            override fun onBeforeSelect(view: FilterView): Boolean {
                NewCBASBuilder()
                    .addParam("tabName", title)
                    .addParam("subTab", tagFragment?.getSelectedTabName())
                    .addParam("itemName", selectedConditionFilterName)
                    .send("jiJinJianSuo_filter_shaixuan",Action.CLICK)
                return true
            }

            // Each time the panel's control is added, the staging lists restart from the committed
            // conditions. The control is then given the list, this page as its change listener,
            // and the last count.
            override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
                if (iSelectionControl is FilterSelectedConditionControl) {
                    pendingRemovals.clear()
                    tempSelectedConditions.clear()
                    tempSelectedConditions.addAll(selectedConditions)
                    iSelectionControl.updateSelectedList(selectedConditions)
                    iSelectionControl.setConditionChangeListener(this@BaseFundRetrievalItemPage)
                    iSelectionControl.refreshCommitText(formatFundCount(lastFundCount))
                }
            }

            // After a panel reset, the filter names, panel title and count are refreshed from the
            // committed conditions.
            override fun onReset() {
                // 刷新筛选标题，并刷新基金数量
                multipleFilterLayout.refreshFilterName()
                updateFilterName(selectedConditions)
                refreshFundCount()
            }

            override fun onFilterInitialized(view: FilterView) {
                this@BaseFundRetrievalItemPage.filterView = view
            }
        })
        filterSelectedCondition.setOnSelectResultListener(object :
            FilterView.OnSelectResultListener {
            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel
            ) {
            }

            // On commit, staged removals are applied to the controls before querying, so the query
            // reads already-cleared selections.
            override fun onSelectResultChanged(model: FilterConfigModel) {
                // 应用已删除筛选条件到各个筛选控件，并查询基金列表数据
                applyPendingRemovals()
                queryFundResults()
            }
        })

        val filterConfigList = ArrayList<FilterConfigModel>()
        val conditionFilter = FilterConfigModel()
        conditionFilter.name = selectedConditionFilterName
        conditionFilter.type = "12"
        conditionFilter.cbas = selectedConditionCbas
        conditionFilter.initEmptyFilters = true
        filterConfigList.add(conditionFilter)
        filterSelectedCondition.setCbas(title)
        filterSelectedCondition.init(filterConfigList)
    }

    /** 初始化主筛选栏，设置OnActionListener和OnSelectResultListener，绑定子筛选配置并加载数据 */
    private fun initMultipleFilterLayout() {
        multipleFilterLayout.setOnActionListener(object :
            HorizontalMultipleFilterLayout.OnActionListener {
            // MultiTab and MultiGrid controls become secondary, and all others primary. Each new
            // control immediately shows the last known count.
            override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
                if (iSelectionControl is MultiTabSelectionLayoutControl ||
                    iSelectionControl is MultiGridSelectionLayoutControl
                ) {
                    registerSecondaryControl(iSelectionControl)
                } else {
                    registerPrimaryControl(iSelectionControl)
                }
                iSelectionControl.refreshCommitText(formatFundCount(lastFundCount))
            }

            override fun onBeforeSelect(view: FilterView): Boolean {
                NewCBASBuilder()
                    .addParam("tabName", title)
                    .addParam("subTab", tagFragment?.getSelectedTabName())
                    .addParam("itemName", view.filterModel?.name)
                    .send("jiJinJianSuo_filter_shaixuan",Action.CLICK)

                return true
            }

            override fun onFilterInitialized(view: FilterView) {
            }

            // A reset first re-enables condition generation, then rebuilds from committed lists
            // before asking for a new count.
            override fun onReset() {
                this@BaseFundRetrievalItemPage.enableGenerateCondition()
                this@BaseFundRetrievalItemPage.rebuildSelectedConditions(null, false)
                this@BaseFundRetrievalItemPage.refreshFundCount()
            }
        })
        multipleFilterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener {
            // Previews a tap: the tapped control's uncommitted picks are merged into
            // selectedConditions and the count is refreshed before any commit.
            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel
            ) {
                this@BaseFundRetrievalItemPage.rebuildSelectedConditions(
                    selectionControl,
                    true
                )
                this@BaseFundRetrievalItemPage.refreshFundCount()
            }

            // Records CBAS events for the committed filter. An empty selection sends the
            // restore-default and close events; otherwise the selected names are joined with "、",
            // e.g. "A、B". The result query always follows.
            override fun onSelectResultChanged(model: FilterConfigModel) {
                var content = ""
                val selectCount = model.selectList.size
                val name = model.name
                if (selectCount == 0) {
                    // 未选任何项（恢复默认）
                    NewCBASBuilder()
                        .addParam("type", name)
                        .send("jiJinJianSuo_filter_huiFuMoRen",Action.CLICK)
                    NewCBASBuilder()
                        .addParam("type", name)
                        .addParam("tabName", model.cbasPrefix)
                        .send("jiJinJianSuo_filter_popclose",Action.CLICK)
                } else {
                    // 生效的标签名称，多个以、分隔
                    val selectContent = StringBuilder()
                    var index = 0
                    for (selectItem in model.selectList) {
                        val selectName = selectItem.name
                        if (index == 0) {
                            selectContent.append(selectName)
                        } else {
                            selectContent.append("、").append(selectName)
                        }
                        index++
                    }
                    content = selectContent.toString()
                    NewCBASBuilder()
                        .addParam("type", name)
                        .addParam("itemName", content)
                        .addParam("tabName", model.cbasPrefix)
                        .send("jiJinJianSuo_filter_viewResult",Action.CLICK)
                }
                this@BaseFundRetrievalItemPage.queryFundResults()
            }
        })

        // Sub-filter configs must be attached before selectFilterItems is converted, so the
        // converted configs include them.
        bindSubFilterConfigs()
        // Stays -1 without a context or filters. Otherwise it is (screen width − DP_100 − DP_10) /
        // filter count, e.g. (1080 − 300 − 30) / 3 = 250 px.
        var columnSize = -1
        val filterConfigList=MultipleFilterParseUtils.toFilterConfigList(this@BaseFundRetrievalItemPage.pageModel?.selectFilterItems)
        if (context != null && !filterConfigList.isEmpty()) {
            columnSize =
                (ScreenUtils.getDefaultScreenWidth() - (requireContext().resources).getDimensionPixelSize(
                    R.dimen.DP_100
                ) - requireContext().resources.getDimensionPixelSize(R.dimen.DP_10)) / filterConfigList.size
        }
        multipleFilterLayout.setCbas(this@BaseFundRetrievalItemPage.title)
        multipleFilterLayout.init(filterConfigList, columnSize,defaultSelectModels)
    }

    /**
     * The tag fragment and result fragment are both added to the same container in one
     * transaction; the tag fragment receives getType().
     */
    private fun initResultFragments() {
        val fragment = FundResultTagFragment(getType())
        tagFragment = fragment
        val resultFragment = FundResultFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.id_fragment_content, fragment)
        transaction.add(R.id.id_fragment_content, resultFragment)
        transaction.commit()
    }

    /**
     * Both layouts are told the page went to the background.
     */
    override fun onPause() {
        super.onPause()
        multipleFilterLayout.onBackground()
        filterSelectedCondition.onBackground()
    }

    /**
     * Stages the removal, drops it from the temp list by position, and updates the panel list,
     * title and count from the temp list. Primary filters matching any pending removal have their
     * names grayed. Secondary filters are grayed when none of their sub-filter ids remain in the
     * temp list.
     */
    override fun onConditionRemoved(position: Int, item: SelectedConditionModel) {
        pendingRemovals.add(item)
        tempSelectedConditions.removeAt(position)
        val selectionControl = filterView?.selectionControlInit
        if (selectionControl is FilterSelectedConditionControl) {
            selectionControl.updateSelectedList(tempSelectedConditions)
        }
        updateFilterName(tempSelectedConditions)
        refreshFundCount(true)

        for (removal in pendingRemovals) {
            var isPrimaryMatch = false
            for ((filterName, control) in primaryControlMap) {
                // Removals without an id never match a primary control.
                if (removal.id == null) {
                    continue
                }
                if (control.getFilterConfigModel()?.id == removal.id) {
                    isPrimaryMatch = true
                    break
                }
            }
            if (isPrimaryMatch) {
                multipleFilterLayout.forceGrayFilterName(removal.id!!)
            }
        }

        // 二级筛选控件的子筛选在临时已选列表中已无条件时置灰
        for ((_, control) in secondaryControlMap) {
            var isTempExist = false
            val subFilters = control.getFilterConfigModel()?.subFilterConfigModel
            if (subFilters != null) {
                outer@ for (subFilter in subFilters) {
                    for (tempCondition in tempSelectedConditions) {
                        if (tempCondition.id == subFilter.id) {
                            isTempExist = true
                            break@outer
                        }
                    }
                }
            }
            if (!isTempExist && control.getFilterConfigModel()?.id != null) {
                multipleFilterLayout.forceGrayFilterName(control.getFilterConfigModel()?.id!!)
            }
        }
    }

    /**
     * With nothing selected, the panel just closes. Otherwise every control is cleared and the
     * conditions are emptied. The first must-select primary control with a default index gets that
     * item clicked, and the method returns without retitling or querying itself. Without such a
     * control, the title is reset and results are queried.
     */
    override fun onResetClick() {
        if (selectedConditions.isEmpty()) {
            filterView?.hideFilterContent()
            return
        }
        for ((filterName, control) in primaryControlMap) {
            resetControlSelection(control)
        }
        for ((filterName, control) in secondaryControlMap) {
            resetControlSelection(control)
        }
        multipleFilterLayout.refreshFilterName()
        selectedConditions.clear()
        for ((filterName, control) in primaryControlMap) {

            if (control.getFilterConfigModel() != null && control.getFilterConfigModel()
                    ?.isMustSelect == true && control.getFilterConfigModel()?.defaultSelectIndex != null
            ) {
                // 默认选择
                val filterSelectionItemModel = HMFilterDefaultSelectModel()
                filterSelectionItemModel.searchCode = control.getFilterConfigModel()?.id ?: ""
                filterSelectionItemModel.addSelectItemsIndex(control.getFilterConfigModel()?.defaultSelectIndex!!)
                control?.clickItem(filterSelectionItemModel)
                filterView?.hideFilterContent()
                return
            }
        }
        updateFilterName(selectedConditions)
        filterView?.hideFilterContent()
        queryFundResults()
    }
}
