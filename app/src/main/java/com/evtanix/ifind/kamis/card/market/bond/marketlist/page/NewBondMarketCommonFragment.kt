/*
 * Shows a bond market list page made of a filter bar, a tab strip and a pager whose adapter loads
 * and shows the list for each tab. The filter bar is built from a cached JSON config, and each
 * finished filter change rebuilds the request parameters from the registered selection controls
 * and passes them to the adapter. When the self-bond option is chosen, a list of bond codes is
 * fetched over HTTP first and added under thsCodes before the adapter is called. A view model
 * keeps the root view, adapter, control map and theme across view recreation. onResume rebuilds
 * the parameters and applies them without an automatic request, then puts the adapter in the
 * foreground; onPause puts it in the background.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.MultipleFilterParseUtils
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.MultipleFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SelectedConditionModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.CommonTitleGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiTabSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionTileLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.kamis.card.market.bond.marketlist.adapter.NewBondMarketCommonPageAdapter
import com.evtanix.ifind.kamis.card.market.bond.marketlist.model.BondMarketSelfBondResponseModel
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.market.bond.global.BondMarketConfigInstance
import com.evtanix.ifind.market.bond.model.BondMarketListConfigModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call

/**
 * Registered as a theme and user listener in onCreateView and removed in onDestroyView, so each
 * created view adds exactly one pair of registrations.
 */
open class NewBondMarketCommonFragment : Fragment(), OnThemeChangeListener, UserChangeListener {

    companion object {
       const val DEFAULT_BUSINESS_ID = "jjshq"
        const val KEY_TYPE = "type"
        const val FILTER_CONFIG_PATH = "bond/broker_quotation_filter.json"
        /**
         * The filter with this config id is never sent as a condition; it only switches whether
         * the self-bond code list is fetched.
         */
        const val KEY_ONLY_SELF_BOND= "onlySelfBond"
        const val VALUE_ALL = "all"
        const val KEY_THS_CODES = "thsCodes"
        const val VALUE_THS_CODES_IS_EMPTY = "thsCodesIsEmpty"
        const val COMMIT_TEXT = "筛选"

        // 请求自选债代码列表的url
        const val SELF_BOND_CODES_URL = "/standardgwapi/bff/mobile_bff/bond_quotation/get_self_bond_codes"

        /**
         * Only the businessId entry of the map is copied into the arguments; when it is missing,
         * onCreate falls back to DEFAULT_BUSINESS_ID.
         */
        @JvmStatic
        fun newInstance(map: Map<String?, Any?>?): NewBondMarketCommonFragment {
            val fragment = NewBondMarketCommonFragment()
            val bundle = Bundle()
            bundle.putString("businessId", map?.get("businessId") as String?)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 筛选栏
     */
    private lateinit var filterLayout: HorizontalMultipleFilterLayout

    /**
     * 市场列表tab
     */
    private lateinit var tabSegment: CommonStyleQMUITabSegment

    /**
     * 市场列表页面
     */
    private lateinit var viewPager: FixedViewPager

    /**
     * viewPager的适配器
     */
    private var pageAdapter: NewBondMarketCommonPageAdapter? = null

    /**
     * 页面配置模型
     */
    private var configModel: BondMarketListConfigModel? = null

    /**
     * tab名称
     */
    private var tabNames: ArrayList<String>? = null

    /**
     * 是否包含自选债筛选项
     */
    private var hasOnlySelfBond: Boolean = false

    /**
     * 针对当前页面的viewModel
     */
    private var viewModel: NewBondMarketCommonViewModel? = null

    /**
     * 页面配置信息
     */
    private var businessId = DEFAULT_BUSINESS_ID

    /**
     * 筛选条件
     */
    private var controlMap: LinkedHashMap<String, ISelectionControl> = LinkedHashMap()

    /**
     * 选中的筛选条件
     */
    private var selectedConditions: ArrayList<SelectedConditionModel> = ArrayList()

    /**
     * 请求参数
     */
    private var requestParams = HashMap<String, List<String>>()

    /**
     * 当根据筛选项的结果执行完动作后的回调
     */
    interface OnCallBackEvent {
        fun callback()
    }

    private fun bindViews(rootView: View) {
        filterLayout = rootView.findViewById(R.id.filter)
        tabSegment = rootView.findViewById(R.id.tabSegment)
        viewPager = rootView.findViewById(R.id.viewPager)
    }

    /**
     * 添加筛选项
     */
    private fun addSelectedCondition(config: FilterConfigModel, selectList: List<FilterSelectionItemModel>) {
        // Builds one condition per filter. For example, with requestKey null, id "rate" and
        // allSelectedName empty, the parameter name becomes "rate" and code becomes the filter's
        // display name.
        val requestArrayBean = SelectedConditionModel()
        if (config.isMustSelect) {
            requestArrayBean.isSelected = false
        }
        requestArrayBean.name = config.requestKey ?: config.id
        requestArrayBean.id = config.id
        if (!TextUtils.isEmpty(config.allSelectedName)) {
            requestArrayBean.code = config.allSelectedName
        } else {
            requestArrayBean.code = config.name
        }

        // When every real option is selected the whole filter collapses to the single value "all".
        // For example, 5 real options with 5 selected gives ["all"] instead of five separate
        // values.
        if (config.getRealAllList().size == config.selectList.size) {
            requestArrayBean.selectedValues = arrayListOf("all")
        } else {
            val selectedSb: MutableList<String> = ArrayList()
            collectRequestContents(selectList, selectedSb)
            requestArrayBean.selectedValues = selectedSb
        }

        selectedConditions.add(requestArrayBean)

        // 上报筛选的条件
        val selectedNames = StringBuilder()
        // Joins the selected names as "A,B,", leaving a trailing comma that reportFilterClick
        // trims before sending.
        for (selectionItemModel in selectList) {
            selectedNames.append(selectionItemModel.name).append(",")
        }
        reportFilterClick(requestArrayBean.code, selectedNames.toString())
    }

    /**
     * 拿到筛选项的选中项（选中项的请求内容）
     */
    private fun collectRequestContents(selectList: List<FilterSelectionItemModel>, requestContentArray: MutableList<String>) {
        // Collects each item's request value from getFilterItemValue, not from requestContent.
        // requestContent falls back from content to name to id and is only used to drop "all"
        // items. An item with content "all" adds nothing, and neither does an item whose
        // style-based value is empty.
        for (selectionItemModel in selectList) {
            var requestContent = selectionItemModel.content
            if (requestContent == null) {
                requestContent = selectionItemModel.name ?: selectionItemModel.id ?: ""
            }
            StringBuilder()
                .append(requestContent)
                .apply {
                    if (TextUtils.isEmpty(getFilterItemValue(selectionItemModel))) return@apply
                    if (requestContent == "all") return@apply
                    requestContentArray.add(getFilterItemValue(selectionItemModel))
                }
        }
    }

    /**
     * 每次筛选完成后，根据选中的条件生成请求参数
     */
    private fun generateSelectedCondition(autoRequest: Boolean = true, callback : (OnCallBackEvent)? = null) {
        // Both collections are rebuilt from scratch on every call, so a filter that was cleared
        // leaves no stale values behind.
        selectedConditions.clear()
        requestParams.clear()

        // Iterates in registration order because controlMap is a LinkedHashMap, so
        // selectedConditions keeps the order in which the filter bar added the controls.
        for ((_, control) in controlMap) {
            val selectConfig = control.getFilterConfigModel()
            val selectList = selectConfig?.selectList
            // A control without a config is skipped; selectList is read before this check but not
            // used until after it.
            if (selectConfig == null) continue
            // 针对是否拼接自选的筛选项，不会拼接到选中的筛选项中
            if (selectConfig.id == KEY_ONLY_SELF_BOND) {
                // hasOnlySelfBond is only recomputed when a control with this id is registered;
                // otherwise it keeps its previous value.
                hasOnlySelfBond = selectList != null && selectList.isNotEmpty()
                continue
            }
            if (selectList != null && selectList.isNotEmpty()) addSelectedCondition(selectConfig, selectList)
        }

        if (selectedConditions.isNotEmpty()) {
            for (selectedCondition in selectedConditions) {
                // A condition becomes a request parameter only when it has a non-empty name and at
                // least one value, and a later condition with the same name overwrites an earlier
                // one.
                if (!TextUtils.isEmpty(selectedCondition.name) && selectedCondition.selectedValues.size > 0) {
                    requestParams[selectedCondition.name!!] =  selectedCondition.selectedValues
                }
            }
        } else {
            resetAdapterData() // 当采取默认的筛选项时，无论前一次是否有选中的值，都清除参数中的值
        }

        // With autoRequest false, the caller's callback runs once the parameters are ready, either
        // right away or after the self-bond response.
        if (hasOnlySelfBond) {
            requestSelfBond(autoRequest, callback) // 需要先请求到 自选债的代码列表，然后再进行请求
        }else {
            // Removing the codes here stops a list fetched while the self-bond option was on from
            // being sent after it is turned off.
            requestParams.remove(KEY_THS_CODES)
            if (autoRequest) {
                request()
            }else {
                callback?.callback()
            }
        }
    }

    /**
     * 从文件中加载筛选配置 -> 文件存储 -> 解析json -> 转为 list
     */
    private fun loadFilterConfig() {
        // The cached file is looked up by the config's filterConfigName, or by FILTER_CONFIG_PATH
        // when there is no config or no name; with no cached path the filter bar is never
        // initialized.
        val path = FileUpdateCtrl.getInstance().getFileCache(configModel?.filterConfigName ?: FILTER_CONFIG_PATH)
        if (path == null) return
        val json = FileUtil.readStreamAsString(path)
        if (!TextUtils.isEmpty(json)) {
            val model = HexinUtils.getGson().fromJson(json, MultipleFilterModel::class.java)
            MultipleFilterParseUtils.attachSubFilterConfigs(model)
            val list = MultipleFilterParseUtils.toFilterConfigList(model?.selectFilterItems)
            // Both listeners are attached before init so that controls added during initialization
            // are already caught and registered.
            filterLayout.setOnActionListener(object: HorizontalMultipleFilterLayout.OnActionListener {
                override fun onFilterInitialized(control: FilterView) { }

                override fun onSelectionAdded(control: ISelectionControl) {
                    // These three control types are not registered, so their selections never
                    // reach controlMap or the request parameters; every added control still gets
                    // the commit button text.
                    if (control !is MultiTabSelectionLayoutControl && control !is MultiGridSelectionLayoutControl && control !is SelectionTileLayoutControl) {
                        registerSelectionControl(control)
                    }
                    control.refreshCommitText(COMMIT_TEXT)
                }

                override fun onReset() { }

                override fun onBeforeSelect(control: FilterView): Boolean {
                    return true
                }
            })
            filterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener{
                // Called when a filter's result changes; it triggers the full rebuild with an
                // automatic request.
                override fun onSelectResultChanged(config: FilterConfigModel) {
                    generateSelectedCondition()
                }

                override fun onItemSelected(control: ISelectionControl?, item: FilterSelectionItemModel) {
                }
            })
            filterLayout.init(list, -1, null, -1, model?.combinedFilter)
        }
    }

    /**
     * 获取选择项参与请求的值，区分样式
     * 两种特定样式以 FilterSelectionItemModel 中的 requestContent 作为请求内容，其他样式以 id 作为请求内容
     */
    private fun getFilterItemValue(filterSelectionItemModel: FilterSelectionItemModel): String {
        // For example, an item whose styleType is the second or third style sends its
        // requestContent, while any other item sends its id; a null value becomes "" and is then
        // skipped by collectRequestContents.
        val isSpecialStyle = filterSelectionItemModel.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType || filterSelectionItemModel.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType
        return (if (isSpecialStyle) filterSelectionItemModel.requestContent else filterSelectionItemModel.id) ?: ""
    }

    /**
     * 保存筛选项，防止重复
     */
    private fun registerSelectionControl(control: ISelectionControl) {
        // The map key is allSelectedName when present, otherwise name. A key that is already taken
        // is left as is, so the first control registered for a key wins, and a control with both
        // fields empty is not stored.
        val configModel = control.getFilterConfigModel() ?: return

        if (!TextUtils.isEmpty(configModel.allSelectedName) && !controlMap.containsKey(configModel.allSelectedName)) {
            controlMap[configModel.allSelectedName!!] = control
        } else if (TextUtils.isEmpty(configModel.allSelectedName) && !TextUtils.isEmpty(configModel.name) && !controlMap.containsKey(configModel.name)) {
            controlMap[configModel.name!!] = control
        }
    }

    /**
     * 没有选中的筛选条件时，同步 adapter 的请求参数
     */
    private fun resetAdapterData() {
        pageAdapter?.refreshAllRequestParams()
    }

    /**
     * Used when the view model already holds a root view: views are re-bound, and the theme is
     * reapplied only if it changed since the value stored in countData, which is then updated.
     */
    private fun restoreView(rootView: View) {
        bindViews(rootView)
        val isSameThemeWithCount = viewModel?.countData?.value == HxThemeManager.getCurrentTheme()
        if (!isSameThemeWithCount) {
            notifyThemeChanged()
            viewModel?.countData?.setValue(HxThemeManager.getCurrentTheme())
        }
        // Passes false to refreshTabModels, while a user name change passes true.
        pageAdapter?.refreshTabModels(false)
    }

    private fun setupViews(rootView: View) {
        bindViews(rootView)
        loadFilterConfig()
        initViewPager()
        initTab()
    }

    /**
     * 请求自选债代码列表
     */
    private fun requestSelfBond(autoRequest: Boolean = true, callback : OnCallBackEvent? = null) {
        // Cancelling by tag before each request means only the most recent self-bond request can
        // deliver a result and update requestParams.
        OkHttpUtils.getInstance().cancelTag(SELF_BOND_CODES_URL)
        OkHttpUtils.get()
            .url(AppProvider.completeUrl(SELF_BOND_CODES_URL))
            .addHeader("Cookie", AppProvider.getCookie(""))
            .tag(SELF_BOND_CODES_URL)
            .params(null)
            .build()
            .execute(object : OkCallback<BondMarketSelfBondResponseModel?>(BondMarketSelfBondResponseModel::class.java) {
                override fun onSuccess(call: Call?, result: BondMarketSelfBondResponseModel?) {
                    val bondModel = result?.data
                    val thsCodes = bondModel?.thsCodes
                    // A missing or empty code list is replaced by a one-item list holding
                    // VALUE_THS_CODES_IS_EMPTY, so thsCodes is still present in the parameters
                    // rather than absent.
                    if (bondModel == null || thsCodes.isNullOrEmpty()) {
                        requestParams[KEY_THS_CODES] = ArrayList()
                        (requestParams[KEY_THS_CODES]!! as MutableList<String>).add(VALUE_THS_CODES_IS_EMPTY)
                    } else {
                        requestParams[KEY_THS_CODES] = thsCodes
                    }
                    if (autoRequest) {
                        request()
                    }else {
                        callback?.callback()
                    }
                }

                // On a parse error nothing is requested; when no automatic request was asked for,
                // the callback still runs so the page is brought back with its parameters.
                override fun onParseError(exception: Exception?) {
                    if (!autoRequest) {
                        callback?.callback()
                    }
                }
            })
    }

    private fun reportFilterClick(tabName: String?, selectContent: String?) {
        // Drops one trailing comma: "A,B," becomes "A,B". A lone "," is longer than nothing by
        // only one character, so it stays unchanged, and null stays null.
        val itemName = selectContent.takeIf { it?.endsWith(",") == true && it.length > 1 }?.dropLast(1) ?: selectContent
        NewCBASBuilder()
            .addParam("tabName", tabName)
            .addParam("itemName", itemName)
            .let { params ->
                params.send("marketFinancing_shaiXuanQi_shaixuan")
            }
    }

    /**
     * 初始化tab
     */
    private fun initTab() {
        // Without a config for this businessId the tab strip is left untouched.
        if (configModel == null) return
        tabSegment.reset()
        tabNames?.let {
            tabSegment.initTab(it)
        }
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setItemSpaceInScrollMode(
            resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8)
        )
        // The first tab is selected before the strip is linked to the pager, matching the pager's
        // starting item 0.
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
        tabSegment.setupWithViewPager(viewPager, false)
    }

    /**
     * 初始化页面
     */
    private fun initViewPager() {
        // The adapter gets the config and tab names before it is set on the pager, so the pages
        // can be built from them.
        pageAdapter = NewBondMarketCommonPageAdapter(requireContext())
        pageAdapter?.configModel = configModel
        pageAdapter?.pageNames = tabNames

        viewPager.adapter = pageAdapter
        viewPager.currentItem = 0
        viewPager.setSlide(false)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Moves the foreground state from the old page to the new one: the old current page is
            // put in the background, the position is updated, and then the new page is put in the
            // foreground.
            override fun onPageSelected(position: Int) {
                pageAdapter?.onBackground()
                pageAdapter?.currentPosition = position
                pageAdapter?.onForeground()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 将请求参数交给 adapter 进行请求
     */
    private fun request() {
        // The same map is passed each time, so the adapter sees whatever generateSelectedCondition
        // or the self-bond response last put in it.
        pageAdapter?.applyFilterParamsAndSubscribe(requestParams)
    }

    override fun notifyThemeChanged() {
        filterLayout.notifyThemeChange()
        filterLayout.refresh(false)
        tabSegment.notifyThemeChanged()
        pageAdapter?.notifyThemeChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config has to be loaded before the model and tab titles are read for businessId.
        BondMarketConfigInstance.obtainInstance().loadConfig()
        businessId = arguments?.getString("businessId") ?: DEFAULT_BUSINESS_ID
        configModel = BondMarketConfigInstance.obtainInstance().getConfigModel(businessId)
        tabNames = BondMarketConfigInstance.obtainInstance().getTabTitles(businessId)

        // The view model is obtained here so that onCreateView can reuse its stored view, adapter
        // and controls.
        viewModel = NewBondMarketCommonViewModel.obtain(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view, adapter and control map are kept in the view model, so a view recreated
        // without a configuration change reuses the first inflated tree; only the first pass runs
        // setupViews and loads the filter config.
        rootView = viewModel?.viewData?.value
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_bond_market_common_layout, null)
            viewModel?.viewData?.setValue(rootView)

            setupViews(rootView!!)

            // Stores the newly built adapter, control map and current theme so a later restoreView
            // can reuse them and detect a theme change.
            viewModel?.adapterData?.setValue(this.pageAdapter)
            viewModel?.selectionData?.setValue(this.controlMap)
            viewModel?.countData?.setValue(HxThemeManager.getCurrentTheme())
        }else{
            pageAdapter = viewModel?.adapterData?.value
            // Falls back to an empty map when none was stored; in that case no filter conditions
            // are sent until controls are registered again.
            controlMap = viewModel?.selectionData?.value ?: LinkedHashMap()

            restoreView(rootView!!)
        }

        UserInfoManager.instance.addUserChangeListener(this)
        HxThemeManager.addThemeChangeListener(this)

        return rootView
    }

    /**
     * The inflated root, shared with the view model's viewData.
     */
    private var rootView: View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        HxThemeManager.removeThemeChangeListener(this)
        UserInfoManager.instance.removeUserChangeListener(this)
        // A kept view holds the old activity context, so it is dropped on a configuration change.
        if (activity?.isChangingConfigurations == true) {
            viewModel?.viewData?.setValue(null)
        }
    }

    /**
     * The sid callbacks are left empty; only a name change refreshes the page.
     */
    override fun onReceiveSid(sid: String?) {

    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {

    }

    override fun onNameChanged(oldName: String?, newName: String?) {
        // Only a real name change triggers authentication, and the tabs are reloaded with
        // refreshTabModels(true) whether or not authentication succeeds.
        if (oldName != newName) {
            AuthProcessListenerManager.instance.runWithHQAuthCallBack {
                HXAuthorManager.getInstance().getAuth(
                    "sessionid",
                    object : AuthListener() {
                        override fun authRet(bRet: Boolean, ret: Map<String?, Any?>?) {
                            pageAdapter?.refreshTabModels(true)
                        }
                    })
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which puts the adapter back in the foreground.
        pageAdapter?.onBackground()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the parameters without an automatic request; the callback applies them through
        // applyFilterParams and then puts the adapter in the foreground. When the self-bond option
        // is on, this waits for the code list response, or for a parse error.
        generateSelectedCondition(autoRequest = false, object : OnCallBackEvent {
            override fun callback() {
                pageAdapter?.applyFilterParams(requestParams)
                pageAdapter?.onForeground()
            }
        })
    }
}
