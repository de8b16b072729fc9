/*
 * Runs a search screen for funds or fund managers and returns the chosen entry to whoever opened
 * it. Typed text goes into the ViewModel's queryText, and an observer on it either starts a
 * request or clears the list. Results come back through searchResults into the SearchAdapter.
 * There are three ways to pick an entry: the keyboard search action, a history item or a result
 * row. Each saves the pick to history under searchTag, hands a FundSearchModel.Data to
 * FundRetrievalDataManager's listener and navigates back. onCreate must run first, because the
 * views and observers set up in onCreateView depend on the ViewModel and pageType it sets.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listview.CustomHistoryView
import com.evtanix.hexinuilib.component.touch.HideKeyboardLinearLayout
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.announcement.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundSearchModel
import com.evtanix.ifind.market.detail.fund.retrieval.viewmodel.FundSearchViewModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.ComponentCBASDisplay
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action
import java.io.Serializable
import java.util.ArrayList

@RouterUri(path = ["ifind.id/11142"])
@SupportPage(frameId = 11142, cbasId = "jijinjiansuo_sousuo", stackLevel = 20)
class FundRetrievalSearchPage : Fragment(), ComponentCBASDisplay {

    // ========== 布局与模型 ==========
    private var rootLayout: HideKeyboardLinearLayout? = null
    /**
     * Scoped to this fragment and created in onCreate, so it is null until then; every use goes
     * through a safe call.
     */
    private var viewModel: FundSearchViewModel? = null

    // ========== 输入与按钮 ==========
    private var searchEditText: HXEditText? = null
    private var clearButton: ImageView? = null
    private var backButton: ImageView? = null

    // ========== 空状态与列表 ==========
    private var emptyPage: CommonPage? = null
    /**
     * Shows emptyPage in place of the list when it has no rows.
     */
    private var recyclerView: EmptyRecyclerView? = null

    // ========== 适配器 ==========
    private var searchAdapter: SearchAdapter? = null

    // ========== 历史搜索 ==========
    private var historyView: FundSearchHistoryView? = null

    // ========== 其他 ==========
    private var searchTag = "FundRetrievalSearch"

    // 2 表示基金经理搜索，其余为基金搜索
    private var pageType = 1
    /**
     * First part of the id built by getCBASId.
     */
    private val cbasPrefix = "ijinjiansuo"
    /**
     * Analytics id sent when a history item is tapped.
     */
    private val listId = "sousuo.ssls.list"

    // ========== 生命周期方法 ==========
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onCreateView, because initViewModel observes its LiveData there.
        viewModel = ViewModelProviders.of(this).get(FundSearchViewModel::class.java)

        // ========== 解析页面类型参数 ==========
        var typeObj: Serializable? = null
        // The type is only applied when the argument is an Int; otherwise pageType stays 1 and
        // searchTag keeps its default.
        arguments?.let {
            typeObj = it.getSerializable("extra:general")
        }
        if (typeObj is Int) {
            // With argument 2, pageType becomes 2, the ViewModel type becomes "2" and searchTag
            // becomes "FundRetrievalSearch2", so each type keeps its own history.
            pageType = typeObj as Int
            viewModel?.setType((typeObj as Int).toString())
            searchTag = searchTag + typeObj.toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached, so a recreated view reuses the same widgets and the observers
        // are registered only once. initViewModel runs first, but its observers reach the adapter
        // and buttons through safe calls, and all of them are assigned before any text change can
        // fire.
        if (rootLayout == null) {
            rootLayout = inflater.inflate(com.evtanix.ifind.market.R.layout.layout_fund_search_page, container, false) as HideKeyboardLinearLayout
            initViewModel()
            initRecyclerView()
            initSearchInput()
            initHistoryView()
        }
        return rootLayout
    }

    override fun onResume() {
        super.onResume()
        // Hides the host title bar on every resume; the struct is only applied when the returned
        // object is a TitleBar.
        AppProvider.getTitleBar(context).apply {
            val struct = TitleBarStruct().apply {
                titleBarType = 2
                isTitleBarVisible = false
            }
            if (this is TitleBar) {
                setTitleBarStruct(struct, "")
            }
        }
    }

    // ========== 私有初始化方法 ==========
    private fun initSearchInput() {
        backButton = rootLayout?.findViewById(com.evtanix.ifind.market.R.id.id_btn_back)
        backButton?.setOnClickListener { AppProvider.goBack(it.context) }
        clearButton = rootLayout?.findViewById(com.evtanix.ifind.market.R.id.iv_search_clear)
        searchEditText = rootLayout?.findViewById(com.evtanix.ifind.market.R.id.et_search)

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            // Empty text reloads the history view; any other text hides it. The text is then
            // pushed into queryText, which drives the observer set up in initViewModel.
            override fun afterTextChanged(s: Editable) {
                s.toString().let {
                    if (TextUtils.isEmpty(it)) historyView?.refreshHistoryView() else historyView?.visibility = View.GONE
                    viewModel?.queryText?.value = it
                }
            }
        })

        // Returns true for every editor action, including ones other than search, so none of them
        // fall through to default handling.
        searchEditText?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                val text = v.text.toString()
                // An empty query only shows a toast and keeps the page open.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showResToastOnMain(requireContext(), com.evtanix.ifind.market.R.string.market_fund_search_empty_tip, 2000)
                } else {
                    val cBuilder = NewCBASBuilder()
                    cBuilder.addParam("text", text).send("jiJinJianSuo_sousuo_sousuoN", Action.CLICK)
                    rootLayout?.hideSoftKeyboard()
                    // Typed text is wrapped as Data with source "0", and its toString() form is
                    // what gets stored in history.
                    val data = FundSearchModel.Data().apply {
                        item = text
                        source = "0"
                    }
                    historyView?.saveSearchHistory(context, data.toString(), searchTag)
                    // If no listener is set, the selection is dropped but the page still goes
                    // back.
                    FundRetrievalDataManager.instance.listener?.onDataReceived(data)
                    AppProvider.goBack(v.context)
                }
            }
            true
        }

        // Setting null text triggers afterTextChanged with an empty string, which shows history
        // and cancels the request through the queryText observer.
        clearButton?.setOnClickListener { searchEditText?.setText(null) }
        searchEditText?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is requested 300 ms later through the global handler rather than right
        // away.
        GlobalHandler.postDelayed({ inputManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT) }, 300)
        searchEditText?.let { rootLayout?.addFocusView(it) }

        // pageType 2 gets the fund manager hint; every other value gets the fund hint.
        if (pageType == 2) {
            searchEditText?.hint = requireContext().resources.getString(com.evtanix.ifind.market.R.string.market_fund_search_tip_manager)
        } else {
            searchEditText?.hint = requireContext().resources.getString(com.evtanix.ifind.market.R.string.market_fund_search_tip_fund)
        }
    }

    private fun initHistoryView() {
        historyView = rootLayout?.findViewById(com.evtanix.ifind.market.R.id.id_history_view)
        historyView?.apply {
            // searchType must be set before initData so the view loads the history stored under
            // this page type's tag.
            searchType = searchTag
            initData()
            itemClickListener = (object : CustomHistoryView.HistoryItemClickListener {
                override fun onItemClick(item: Any?) {
                    // Only String items are handled. The stored entry is looked up by text and
                    // tag, rebuilt into Data and saved again, with an empty string saved when the
                    // lookup returns null.
                    if (item is String) {
                        val searchItem = historyView?.getSaveHistory(item, searchTag)
                        CBASUtil.sendCbas(listId)
                        val data = FundSearchModel.Data().assembleModel(searchItem)
                        historyView?.saveSearchHistory(this@FundRetrievalSearchPage.context, searchItem ?: "", searchTag)
                        FundRetrievalDataManager.instance.listener?.onDataReceived(data)
                        AppProvider.goBack(requireContext())
                    }
                }
            })
        }
    }

    private fun initRecyclerView() {
        recyclerView = rootLayout?.findViewById(com.evtanix.ifind.market.R.id.id_fund_search_list)
        searchAdapter = SearchAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = searchAdapter

        // Built in code and attached as the list's empty view, but hidden at first so nothing
        // appears before the first search.
        val emptyPage = CommonPage(context).apply {
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setOnlyUseEmptyView(
                com.evtanix.ifind.market.R.drawable.icon_common_hasnot_search,
                this@FundRetrievalSearchPage.resources.getString(com.evtanix.ifind.market.R.string.commonpage_empty_search)
            )
        }
        // Kept in a field so the observers and clearData can call complete() and nodata() on it.
        this.emptyPage = emptyPage
        recyclerView?.setEmptyView(emptyPage)
        recyclerView?.setEmptyViewVisibility(View.GONE)
    }

    private fun initViewModel() {
        // Fires on each text change. Empty text cancels any pending request, clears the rows and
        // hides the clear button; any other text shows the button and starts a new request.
        viewModel?.queryText?.observe(this, Observer {
            if (TextUtils.isEmpty(it)) {
                viewModel?.cancelRequest()
                searchAdapter?.clearData()
                clearButton?.visibility = View.GONE
            } else {
                clearButton?.visibility = View.VISIBLE
                viewModel?.request()
            }
        })
        // complete() resets the empty page first. A null result counts as a failure: it shows a
        // toast and clears the list. An empty list switches the empty page to its no-data state
        // and still replaces the rows with nothing.
        viewModel?.searchResults?.observe(this, Observer {
            emptyPage?.complete()
            if (it == null) {
                ToastUtil.showResToastOnMain(requireContext(), com.evtanix.ifind.market.R.string.common_request_error_msg, 2000)
                searchAdapter?.clearData()
            } else {
                if (it.size == 0) emptyPage?.nodata()
                searchAdapter?.replaceData(it)
            }
        })
    }

    /**
     * For example, pageType 2 gives "ijinjiansuo." followed by LIST_ID_FUND_MANAGER; any other
     * type uses LIST_ID_FUND_LIST.
     */
    override fun getCBASId(): String = "$cbasPrefix.${
        if (pageType == 2) {
            BaseFundRetrievalItemPage.LIST_ID_FUND_MANAGER
        } else {
            BaseFundRetrievalItemPage.LIST_ID_FUND_LIST
        }
    }"

    /**
     * This page supplies no special id.
     */
    override fun getSpecialId(): String? = null

    // ========== 内部类 ==========
    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(com.evtanix.ifind.market.R.id.id_fund_search_result_title)
    }

    inner class SearchAdapter : RecyclerView.Adapter<SearchViewHolder>() {
        /**
         * The adapter owns this list; replaceData copies entries into it instead of keeping the
         * caller's list.
         */
        private var items = arrayListOf<FundSearchModel.Data>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
            val itemView = LayoutInflater.from(context).inflate(com.evtanix.ifind.market.R.layout.item_fund_retrieval_search, parent, false)
            return SearchViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
            val data = items[position]
            val info = data.itemDisplay
            // Text wrapped in <em> and </em> in itemDisplay is shown in the skin's common_main
            // color.
            val color = StringUtils.colorTaggedText("<em>", "</em>", info, SkinManager.getInstance().getColor(com.evtanix.hexinuilib.R.color.common_main))
            holder.titleView.text = color
            // Follows the same path as the keyboard search, but passes the result's own Data
            // instead of one built from typed text.
            holder.itemView.setOnClickListener {
                historyView?.saveSearchHistory(context, data.toString() ?: "", searchTag)
                FundRetrievalDataManager.instance.listener?.onDataReceived(data)
                AppProvider.goBack(it.context)
            }
        }

        override fun getItemCount() = items.size

        /**
         * Clears and refills, then rebinds every row.
         */
        fun replaceData(data: ArrayList<FundSearchModel.Data>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Also resets the empty page, so a state shown for an earlier query does not stay on
         * screen.
         */
        fun clearData() {
            items.clear()
            notifyDataSetChanged()
            emptyPage?.complete()
        }
    }
}
