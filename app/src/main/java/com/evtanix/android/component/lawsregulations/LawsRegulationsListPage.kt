/*
 * Shows a searchable, filterable list of laws and regulations in a Fragment. The search box, the
 * title/content picker and the filter bar all write into one shared requestParams map. Most
 * changes then go through request(), which posts that map to the "search_law_reg_list" server and
 * hands the model to LawRegListLogic to load the list from page one. initView runs once after the
 * view exists, guarded by initialized, and must come before any request because request uses
 * listLogic. Tracking events are sent on searching, filtering and resume.
 */
package com.evtanix.android.component.lawsregulations

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView

import com.evtanix.android.component.lawsregulations.list.LawRegListLogic
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.picker.TitleOrContentPickerView
import com.evtanix.hexinuilib.component.touch.HideKeyboardLinearLayout
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.HexinUtils
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action

@SupportPage(cbasId = "falvfagui", frameId = 11065)
@RouterUri(path = ["ifind.id/11065"])
class LawsRegulationsListPage : Fragment(R.layout.page_laws_regulations_list) {

    /**
     * Keys and fixed values for the POST parameter map; the page size travels as the string "20",
     * and searchType is either "title" or "content".
     */
    companion object {
        const val defaultPageSize = "20"
        const val pageSizeKey = "pageSize"
        const val keywordKey = "keyword"
        const val titleType = "title"
        const val contentType = "content"
        const val searchTypeKey = "searchType"
    }

    /**
     * Holds the first inflated root so that onCreateView returns the same view hierarchy if the
     * view is created again.
     */
    private var rootView: View? = null
    private lateinit var hideSoftKeyboardLL: HideKeyboardLinearLayout
    private lateinit var llSearchBg: LinearLayout
    private lateinit var titleOrContentPickerView: TitleOrContentPickerView
    private lateinit var etSearch: EditText
    private lateinit var ivSearchClear: ImageView
    private lateinit var filterLayout: HorizontalMultipleFilterLayout
    private lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    private lateinit var recyclerView: EmptyRecyclerView
    private lateinit var commonPage: CommonPage

    /**
     * Assigned only in initView; calling request() before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listLogic: LawRegListLogic
    private var requestListener: RequestListener? = null
    /**
     * Keeps initView from running twice when the cached root view is shown again; the public
     * setter can change it from outside.
     */
    private var initialized = false
    /**
     * The one shared request state: pageSize, searchType, keyword, filter values and page all live
     * here, and empty values are removed rather than stored.
     */
    private var requestParams = mutableMapOf<String, String>()
    private var cbas = ""

    /**
     * Skips the request when the value is unchanged, or when the key is absent and the new value
     * is empty. Example: keyword "tax" and param "" removes keyword and requests, while an absent
     * keyword with param "" returns at once.
     */
    fun updateParam(key: String?, param: String?) {
        if (requestParams[key] == param ||
            (requestParams[key] == null && TextUtils.isEmpty(param))
        ) {
            //没有实质性变化就不再请求了
            return
        }

        if (key != null) {
            if (TextUtils.isEmpty(param)) {
                //空字符串要从map中remove掉
                requestParams.remove(key)
            } else {
                // TextUtils.isEmpty returns true for null, so reaching this branch means param is
                // neither null nor empty.
                requestParams[key] = param!!
            }
        }
        request()
    }

    /**
     * Must run after filterLayout is found in initView; the listeners are attached before init so
     * that they are in place for the initial configs.
     */
    private fun initFilter() {
        filterLayout.setCbas(cbas)
        filterLayout.setOnActionListener(object : HorizontalMultipleFilterLayout.OnActionListener {
            override fun onFilterInitialized(filter: FilterView) {
                filter.setOnClickListener { v: View? ->
                    handleFilterClick(filter, v)
                }
            }

            private fun handleFilterClick(filter: FilterView, v: View?) {
                filter.handleOnClick(0L)
            }

            override fun onReset() {

            }

            override fun onBeforeSelect(filter: FilterView): Boolean {
                return true
            }

            override fun onSelectionAdded(selectionControl: ISelectionControl) {

            }
        })

        // The filter's id is used as the parameter key and its selectedParam as the value, then
        // the selected names are joined for tracking, e.g. names "A" and "B" give "A,B".
        filterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener {
            override fun onSelectResultChanged(model: FilterConfigModel) {
                //更新筛选参数
                updateParam(model.id, model.selectedParam)
                val builder = StringBuilder()
                val length = model.selectList.size
                for ((index, selectionItemModel) in (model.selectList.withIndex())) {
                    // Assumes every entry in selectList is a FilterSelectionItemModel; any other
                    // type throws ClassCastException.
                    builder.append((selectionItemModel as FilterSelectionItemModel).name)
                    if (index != length - 1) {
                        builder.append(",")
                    }
                }
                NewCBASBuilder()
                    .addParam("itemName", builder)
                    .send("faLvFaGui_faLvFaGuiShaiXuan_sxq")
            }

            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel
            ) {
            }
        })

        filterLayout.init(LawRegConfigManager.getInstance().getFilterConfigs())
    }

    /**
     * Relies on hideSoftKeyboardLL having been assigned already, which initView does before
     * calling this.
     */
    private fun initSearchViews() {
        llSearchBg = requireView().findViewById(R.id.ll_search_bg)
        titleOrContentPickerView = requireView().findViewById(R.id.titleOrContentPickerView)
        ivSearchClear = requireView().findViewById(R.id.iv_search_clear)
        etSearch = requireView().findViewById(R.id.et_search)

        // Rounded background with a DP_4 corner radius, falling back to a radius of 0 when the
        // fragment has no context.
        llSearchBg.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.color_E1),
            context?.resources?.getDimensionPixelSize(R.dimen.DP_4) ?: 0,
            0, 0
        )

        titleOrContentPickerView.setOnResultListener(object :
            TitleOrContentPickerView.OnResultListener {
            override fun onResult(item: TitleOrContentPickerView.Item?) {
                // Picker value 0 selects title search and 1 selects content search; a null item or
                // any other value changes nothing.
                if (item?.value == 0) {
                    updateSearchType(titleType)
                } else if (item?.value == 1) {
                    updateSearchType(contentType)
                }
            }
        })

        hideSoftKeyboardLL.addFocusView(etSearch)

        // Every edit sends a tracking event and goes through onSearchTextChanged, so each change
        // that alters the keyword starts a new request.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                NewCBASBuilder()
                    .addParam("type", getSearchTypeHint())
                    .addParam("itemName", s.toString())
                    .send("faLvFaGui_topsousuo_searchBox")

                onSearchTextChanged(s.toString())
            }

        })

        // The search key resubmits the current text; because updateParam ignores unchanged values,
        // this usually sends nothing new. Returning true consumes every editor action, not just
        // search.
        etSearch.setOnEditorActionListener { view, action: Int, event: KeyEvent? ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                //搜索按钮
                onSearchTextChanged(etSearch.text.toString())
                hideSoftKeyboardLL.hideSoftKeyboard()
            }
            return@setOnEditorActionListener true
        }

        etSearch.setOnFocusChangeListener { view: View, isFocused: Boolean ->
            if (isFocused) {
                CBASUtil.sendCbas("sousuo")
            }
        }

        // Setting empty text fires afterTextChanged, which removes keyword from the map and
        // requests again.
        ivSearchClear.setOnClickListener { etSearch.setText("") }
    }

    /**
     * The type is always stored, but a request is sent only when a keyword is present.
     */
    private fun updateSearchType(type: String) {
        if (requestParams[keywordKey].isNullOrEmpty()) {
            requestParams[searchTypeKey] = type
        } else {
            requestParams[searchTypeKey] = type
            request()
        }
    }

    /**
     * The clear icon is visible only while there is text.
     */
    private fun onSearchTextChanged(content: String?) {
        ivSearchClear.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        updateParam(keywordKey, content)
    }

    public fun getCbas(): String {
        return this.cbas
    }

    public fun isInitialized(): Boolean {
        return this.initialized
    }

    public fun getRequestListener(): RequestListener? {
        return this.requestListener
    }


    /**
     * Returns the full-text label only when searchType is "content"; a title or missing type gives
     * the title label.
     */
    private fun getSearchTypeHint(): String {
        return resources.getString(
            if (requestParams[searchTypeKey] == contentType) R.string.string_filter_quanwen else R.string.string_filter_title
        )
    }

    public fun setCbas(cbas: String) {
        this.cbas = cbas
    }

    public fun setInitialized(isInitialized: Boolean) {
        this.initialized = isInitialized
    }

    public fun setRequestListener(listener: RequestListener?) {
        requestListener = listener
    }


    /**
     * The order matters: hideSoftKeyboardLL must be found before initSearchViews, and listLogic
     * must exist before any request. Defaults are page size 20 and title search.
     */
    public fun initView() {
        hideSoftKeyboardLL = requireView().findViewById(R.id.hideKeyboardLinearLayout)
        filterLayout = requireView().findViewById(R.id.horizontalMultipleFilterLayout)
        val tag = requireContext().getString(R.string.pull_to_refresh_recyclerview_tag)
        pullToRefreshRecyclerView = requireView().findViewWithTag(tag)
        // Assumes the refreshable view inside the pull-to-refresh container is an
        // EmptyRecyclerView.
        recyclerView = pullToRefreshRecyclerView.refreshableView as EmptyRecyclerView
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        initSearchViews()
        initFilter()
        commonPage = CommonPage(context)
        commonPage.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        commonPage.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // commonPage is shown as the empty view and is also given to listLogic, which drives its
        // loading state.
        recyclerView.setEmptyView(commonPage)

        listLogic = LawRegListLogic(context, pullToRefreshRecyclerView, commonPage)

        requestParams[pageSizeKey] = defaultPageSize
        requestParams[searchTypeKey] = titleType
        // No keyword is set yet, so this only stores the type and sends no request; onResume
        // requests when the empty view is visible.
        updateSearchType(titleType)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!initialized) {
            initView()
            initialized = true
        }
    }

    /**
     * The listener sees the map before page is reset, so on the first call it has no page key. A
     * listener can still change the map, because the same map object is posted afterwards.
     */
    public fun request() {
        requestListener?.onRequest(requestParams)
        val model = HttpRequestModel()
        model.apply {
            urlStr = AppProvider.getServer("search_law_reg_list")
            cookie = AppProvider.getCookie()
        }
        //每次重新请求都从第一页开始
        requestParams["page"] = "1"

        // The map itself is assigned here, not a copy, so later edits to requestParams are visible
        // through model.postParams.
        model.postParams = requestParams
        model.timeout = 8000

        listLogic.showLoading()
        // Resets the list's paging to match page "1", so the next load replaces the list instead
        // of appending to it.
        listLogic.resetPageIndex()
        listLogic.startRequest("search_law_reg_list", model, null)
    }

    override fun onResume() {
        super.onResume()
        NewCBASBuilder().send("faLvFaGui", Action.SHOW)

        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = ResFinder.getStringResource(context, R.string.ifind_string_laws_regulations)
        (AppProvider.getTitleBar(context) as TitleBar?)?.setTitleBarStruct(
            titleBarStruct, titleBarStruct.title
        )

        filterLayout.refresh()
        // Requests again on resume only while the empty view is visible, so a list that already
        // has content is kept as it is.
        if (commonPage.visibility == View.VISIBLE) {
            request()
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells the filter bar the page is going to the background and hides the soft keyboard.
        filterLayout.onBackground()
        HexinUtils.hideSoftInput()
    }

    /**
     * Receives the live parameter map just before each request is posted.
     */
    interface RequestListener {
        fun onRequest(requestParam: MutableMap<String, String>)
    }
}
