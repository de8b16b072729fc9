/*
 * Shows one announcement tab as a search bar, optional child tabs, a horizontal filter row and a
 * pull-to-refresh list built in code. Every user input (keyword, title/content switch, child tab,
 * filter choice) ends up in the one ordered map requestParams, mostly through putRequestParam, and
 * a real change there calls request(). request() builds an HttpRequestModel from that map and
 * hands it to CommonAnnouncementListLogic, which loads and shows the list. onFinishInflate must
 * run before init and the setters, because it looks up the views and creates the list logic they
 * use. Analytics events built from cbas, cbasPre and tabName are sent alongside these actions.
 */
package com.evtanix.ifind.announcement.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.picker.TitleOrContentPickerView
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.touch.HideKeyboardLinearLayout
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.announcement.CompanyAnnouncementTabConfigManager
import com.evtanix.ifind.announcement.R
import com.evtanix.ifind.announcement.list.CommonAnnouncementListLogic
import com.evtanix.ifind.announcement.list.IListItem
import com.evtanix.ifind.announcement.list.IRequest
import com.evtanix.ifind.announcement.model.CompanyAnnouncementTabConfigModel
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.request.model.HttpRequestModel
import com.qmuiteam.qmui.widget.QMUITabSegment

import java.util.ArrayList
import java.util.LinkedHashMap

// region 分Tab的公告筛选布局
class CompanyAnnouncementTabLayout : HideKeyboardLinearLayout, Component {

    /**
     * Keys and values placed in the POST parameters; the page size is a String because the
     * parameter map holds only Strings.
     */
    companion object {
        const val DEFAULT_PAGE_SIZE = "20"
        const val REQUEST_KEY_NODE_ID = "nodeId"

        const val KEY_KEYWORD = "keyword"
        const val KEY_PAGE_SIZE = "pageSize"
        const val KEY_SEARCH_TYPE = "ft"
        const val SEARCH_TYPE_TITLE = "2"
        const val SEARCH_TYPE_CONTENT = "1"
    }

    private var customDialog: CustomDialog? = null

    // #region start view
    private lateinit var llSearchBg: LinearLayout
    private lateinit var etSearch: EditText
    private lateinit var ivSearchClear: ImageView
    private lateinit var rlTab: RelativeLayout
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var filterLayout: HorizontalMultipleFilterLayout
    private lateinit var titleOrContentPickerView: TitleOrContentPickerView
    private lateinit var recyclerView: EmptyRecyclerView
    private lateinit var translateView: AnnouncementTranslateView
    /**
     * Created in onFinishInflate rather than inflated from XML, and readable but not replaceable
     * from outside.
     */
    lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
        private set
    private lateinit var commonPage: CommonPage
    // endregion end view

    private lateinit var commonListLogic: CommonAnnouncementListLogic
    /**
     * Null until init; while null, request() falls back to listUrlStr or the default server URL.
     */
    private var tabConfigModel: CompanyAnnouncementTabConfigModel? = null
    private var tabNames: MutableList<String>? = null
    var requestListener: RequestListener? = null
    var filterItemChangeListener: FilterItemChangeListener? = null
    /**
     * Insertion-ordered map that is itself passed to requestListener and to setPostParams on every
     * request.
     */
    private var requestParams: MutableMap<String, String> = LinkedHashMap()
    var cbas : String = ""
    var cbasPre : String = ""
    var tabName : String = ""
    var listUrlStr: String = ""

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The unchecked unwraps rely on this only being reached from the tab listener, which initTabs
     * registers after checking that child is non-empty; positions past the end are ignored.
     */
    private fun onChildTabSelected(pos: Int) {
        val configModel = tabConfigModel!!
        val childModel = configModel.child!!
        if (childModel.size > pos) {
            // 点击子tab埋点
            CBASUtil.sendCbas(cbas + '.' + (configModel.child!![pos].androidBuriedPointId ?: ""))

            putRequestParam(REQUEST_KEY_NODE_ID, childModel[pos].nodeId)
        }
    }
    /**
     * Writes the map directly, so it never issues a request through putRequestParam; it
     * re-requests only when a keyword exists, e.g. switching to content with keyword "abc"
     * reloads, with no keyword it only stores "1".
     */
    private fun switchSearchType(newType: String) {
        val keyword = requestParams[KEY_KEYWORD]
        if(null == keyword || keyword.isEmpty()){
            requestParams[KEY_SEARCH_TYPE] = newType
        }else{
            requestParams[KEY_SEARCH_TYPE] = newType
            request()
        }
    }

    /**
     * Builds the analytics text for one filter in three formats: 证券代码 with sub-names A and B gives
     * "证券代码_A,证券代码_B"; 日期 with ids d1 and d2 gives "d1至d2"; any other filter writes
     * name_selection_item for each sub-item, with a comma after all but the last item of the last
     * selection.
     */
    private fun appendFilterCbas(cbas: StringBuilder, model: FilterConfigModel) {
        val selectSize = model.selectList.size
        val name = model.name
        var selectIndex = 0
        for (item in model.selectList) {
            if (name == "证券代码") {
                cbas.append("${name}_${item.subName}")
                if (selectIndex != selectSize - 1) cbas.append(",")
            } else if (name == "日期") {
                cbas.append(item.id)
                if (selectIndex != selectSize - 1) cbas.append("至")
            } else {
                val s = item.name
                val itemSize = item.items?.size ?: 0
                var itemIndex = 0
                item.items?.forEach { filterItem ->
                    cbas.append("${name}_${s}_${filterItem.name}")
                    if (!(selectIndex == selectSize - 1 && itemIndex == itemSize - 1)) cbas.append(",")
                    itemIndex++
                }
            }
            selectIndex++
        }
    }

    /**
     * Each filter view's click is routed to handleOnClick(0L); a selection change stores
     * model.selectedParam under model.id, so an empty selection removes the key and reloads.
     */
    private fun initFilter() {
        filterLayout.setCbas(cbas)
        filterLayout.setOnActionListener(object: HorizontalMultipleFilterLayout.OnActionListener {
            override fun onReset() {
            }

            override fun onBeforeSelect(filterView: FilterView): Boolean {
                return true
            }

            override fun onSelectionAdded(selectControl: ISelectionControl) {
            }

            override fun onFilterInitialized(filterView: FilterView) {
                filterView.setOnClickListener {
                    filterView.handleOnClick(0L)
                }
            }
        })
        filterLayout.setOnSelectResultListener(object: FilterView.OnSelectResultListener{
            override fun onSelectResultChanged(model: FilterConfigModel) {
                putRequestParam(model.id, model.selectedParam)
                val cbas = StringBuilder()
                appendFilterCbas(cbas, model)
                filterItemChangeListener?.itemChangeSendCBAS(model.cbas, cbas.toString(), model.name, tabName);
            }

            override fun onItemSelected(selectControl: ISelectionControl?, item: FilterSelectionItemModel) {

            }
        })
        filterLayout.init(CompanyAnnouncementTabConfigManager.toFilterConfigs(tabConfigModel))
        // 控制翻译按钮显示
        if(tabConfigModel?.isSupportTranslate() == true) {
            commonListLogic.translateEnabled = true
            translateView.changeState(1)
        } else {
            commonListLogic.translateEnabled = false
        }
    }

    @SuppressLint("InflateParams")
    private fun initPlaceholder() {
    }

    /**
     * The list is appended after the inflated children, so it sits below the search bar, tabs and
     * filters; the page size is preset before the first request and the title search type is
     * stored without a request because no keyword exists yet.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        rlTab = findViewById(R.id.rl_tab)
        tabSegment = findViewById(R.id.commonStyleQMUITabSegment)
        filterLayout = findViewById(R.id.horizontalMultipleFilterLayout)
        translateView = findViewById(R.id.announcementTranslateView)
        pullToRefreshRecyclerView = PullToRefreshRecyclerView(context)
        addView(pullToRefreshRecyclerView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        // Assumes the refreshable view of PullToRefreshRecyclerView is an EmptyRecyclerView; any
        // other type throws here.
        recyclerView = pullToRefreshRecyclerView.getRefreshableView() as EmptyRecyclerView
        recyclerView!!.setOverScrollMode(View.OVER_SCROLL_NEVER)

        initSearchBar()

        commonPage = CommonPage(context)
        commonPage.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        commonPage.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // CommonPage shows in place of the list while it is empty and also takes the loading state
        // from the list logic.
        recyclerView.setEmptyView(commonPage)
        commonListLogic = CommonAnnouncementListLogic(context, pullToRefreshRecyclerView, commonPage, translateView)
        requestParams[KEY_PAGE_SIZE] = DEFAULT_PAGE_SIZE
        switchSearchType(SEARCH_TYPE_TITLE)
    }

    /**
     * Picker value 0 selects title search, 1 selects content search, any other value or null
     * changes nothing.
     */
    private fun initSearchBar() {
        llSearchBg = findViewById(R.id.ll_search_bg)
        titleOrContentPickerView = findViewById(R.id.titleOrContentPickerView)
        ivSearchClear = findViewById(R.id.iv_search_clear)
        etSearch = findViewById(R.id.et_search)
        llSearchBg.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color), context?.resources?.getDimensionPixelSize(R.dimen.DP_4) ?: 0, 0, 0)
        titleOrContentPickerView.setOnResultListener(object : TitleOrContentPickerView.OnResultListener{
            override fun onResult(item: TitleOrContentPickerView.Item?) {
                if(item?.value==0) {
                    switchSearchType(SEARCH_TYPE_TITLE)
                } else if(item?.value==1) {
                    switchSearchType(SEARCH_TYPE_CONTENT)
                }
            }
        })
        addFocusView(etSearch)
        etSearch.addTextChangedListener(object: TextWatcher{
            // Runs on every edit, so each keystroke updates the keyword, reloads when it changed
            // and sends a search-box analytics event.
            override fun afterTextChanged(s: Editable) {
                updateSearchKeyword(s.toString())
                NewCBASBuilder().addParam("type", getSearchTypeCBAS()).addParam("itemName", s.toString()).addParam("tabName", tabName).send(cbasPre + "_topsousuo_searchBox")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Returns true for every editor action; the search action re-puts the current text, which
        // reloads only if it differs from the stored keyword, then hides the keyboard.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                updateSearchKeyword(etSearch.text.toString())
                hideSoftKeyboard()
            }
            true
        }
        etSearch.setOnFocusChangeListener { _, hasFocus ->
            // 埋点 sousuo
            if (hasFocus) {
                CBASUtil.sendCbas("sousuo")
            }
        }
        // Clearing goes through the TextWatcher, which removes the keyword and reloads.
        ivSearchClear.setOnClickListener {
            etSearch.setText("")
        }
    }

    /**
     * Any stored type other than content, including none, is labelled as title.
     */
    private fun getSearchTypeCBAS():String{
        val type = requestParams[KEY_SEARCH_TYPE]
        return resources.getString(if(type == SEARCH_TYPE_CONTENT) R.string.string_filter_quanwen else R.string.string_filter_title)
    }
    /**
     * Without child tabs, the parent's nodeId is stored without requesting and init issues the
     * request; with children, storing the first child's nodeId uses the default requestNow, so
     * that call itself loads the list when the nodeId is non-empty and new.
     */
    private fun initTabs() {
        if (tabConfigModel == null || tabConfigModel?.child.isNullOrEmpty()) {
            // 上游tab无返回
            putRequestParam(REQUEST_KEY_NODE_ID, tabConfigModel?.nodeId, false)
            rlTab.visibility = View.GONE
            return
        }
        rlTab.visibility = View.VISIBLE
        putRequestParam(REQUEST_KEY_NODE_ID, tabConfigModel!!.child!![0].nodeId)

        tabNames = ArrayList()
        tabConfigModel?.apply {
            child?.forEach {
                tabNames!!.add(it.name ?: "")
            }
        }
        tabSegment.initTab(tabNames!!)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        // Tab 0 is selected before the listener is added, so no tab analytics event fires for it.
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(pos: Int) {
                onChildTabSelected(pos)
            }
            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
        })
    }

    private fun updateSearchKeyword(keyword: String?) {
        ivSearchClear.visibility = if(keyword.isNullOrEmpty()) View.GONE else View.VISIBLE
        putRequestParam(KEY_KEYWORD, keyword)
    }

    /**
     * Returns early when nothing would change: old null with new "" returns, old "x" with new ""
     * removes the key and reloads; a null key changes no entry but still reloads when param is
     * non-empty.
     */
    fun putRequestParam(key: String?, param: String?, requestNow: Boolean = true) {
        val oldParam = if(key == null) null else requestParams[key]
        if(oldParam == param ||
                (oldParam == null && TextUtils.isEmpty(param))) {
            return
        }
        if(key != null) {
            if (TextUtils.isEmpty(param)) {
                requestParams.remove(key)
            } else {
                requestParams[key] = param!!
            }
        }
        if(requestNow) {
            request()
        }
    }

    /**
     * The listener sees the map before "page" is reset, so after the first request it still holds
     * the previous page value.
     */
    fun request() {
        requestListener?.onRequestParams(requestParams)
        val requestModel = HttpRequestModel()
        val url = tabConfigModel?.url
        // URL priority is the tab config url completed by AppProvider, then listUrlStr, then the
        // default server entry.
        var urlStr = if (url.isNullOrEmpty()) {
            if(TextUtils.isEmpty(listUrlStr))
                AppProvider.getServer("search_announcement_list")
            else
                listUrlStr
        }
        else AppProvider.getCompleteUrl(url)
        requestModel.setUrlStr(urlStr)
        requestModel.setCookie(AppProvider.getCookie())
        // Every parameter change restarts at page 1, matching resetToFirstPage on the list logic.
        requestParams["page"] = "1"
        requestModel.setPostParams(requestParams)
        requestModel.setTimeout(8000)
        commonListLogic.showLoading()
        commonListLogic.resetToFirstPage()
        commonListLogic.request("search_announcement_list", requestModel, null)
    }

    /**
     * A null view is ignored; a non-null one starts hidden and is both registered as the empty
     * view of CommonPage and added to it.
     */
    fun setCustomEmptyView(view: View?){
        view?.apply {
            visibility = View.GONE
            commonPage.emptyView = this
            commonPage.addView(this)
        }
    }

    fun setIRequest(iRequest: IRequest){
        commonListLogic.requestCallback = iRequest
    }

    /**
     * A null listener leaves any existing item click listener in place.
     */
    fun setItemClickListener(iListItem: IListItem?, itemClickOutSide: Boolean){
        if(iListItem!=null)
            commonListLogic.setItemClickListener(iListItem, itemClickOutSide)
    }

    fun setListRequestUrl(listUrlStr: String) {
        this.listUrlStr = listUrlStr
    }

    fun setSupportPullInAbnormal(support: Boolean) {
        commonListLogic.headerPullEnabled = support
    }

    /**
     * Disabling search also drops the search-type parameter so it is no longer sent; enabling
     * restores title search, which reloads only if a keyword is stored.
     */
    fun setSupportSearch(support: Boolean) {
        if(support) {
            llSearchBg.visibility = View.VISIBLE
            switchSearchType(SEARCH_TYPE_TITLE)
        } else {
            llSearchBg.visibility = View.GONE
            requestParams.remove(KEY_SEARCH_TYPE)
        }
    }

    /**
     * Child tabs are set up before filters; the explicit request covers the no-child case, where
     * initTabs stored the nodeId without requesting.
     */
    fun init(tabModel: CompanyAnnouncementTabConfigModel) {
        tabConfigModel = tabModel
        initTabs()
        initFilter()
        if (tabConfigModel?.child.isNullOrEmpty()) {
            request()
        }
        initPlaceholder()
    }

    /**
     * Dismisses the dialog only if it is showing, then passes the event on to the filter layout.
     */
    override fun onBackground() {
        if (customDialog?.isShowing == true) {
            customDialog?.dismiss()
        }
        filterLayout.onBackground()
    }

    override fun onRemove() {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    /**
     * Reloads only while CommonPage is visible, meaning the list is showing its empty or loading
     * page.
     */
    override fun onForeground() {
        filterLayout.refresh()
        if(commonPage.visibility == View.VISIBLE){
            request()
        }
    }

    override fun onActivity() {

    }

    override fun onPageFinishInflate() {
    }

    override fun parseRuntimeParam(param: EQParam?) {

    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    // 筛选项变更事件
    interface FilterItemChangeListener {
        fun itemChangeSendCBAS(modelCbas : String?, itemName: String?, modelName: String? = "", subTab: String? = "")
    }
    // 请求参数变化事件
    interface RequestListener {
        fun onRequestParams(requestParam: Map<String, String>)
    }
}
// endregion
