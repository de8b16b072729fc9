/*
 * Builds a popup dialog for searching a list of components and picking one, then switches that
 * dialog between loading, failed, empty and result states. Construction works out the popup height
 * and builds the dialog once, inflating the content view and wiring the search field to the
 * adapter's filter. Callers load data through setComponentList, and the adapter reports filter
 * results back through onFilterResult as the user types. A selection is forwarded to the outer
 * listener and closes the dialog. Retry shows loading and calls the outer listener's onCancel so
 * the caller can load the data again.
 */
package com.evtanix.android.riskmonitor.component

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.riskmonitor.model.RiskMonitorSelectChangeComponentModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.hexinuilib.component.touch.HideKeyboardLinearLayout
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.landevex.utils.UIFrameworkConfig
import com.fennevex.R

class RiskMonitorComponentSearchDialogManager(
    mContext: Context,
    onItemClickListener: ComponentSearchAdapter.OnItemClickListener,
) : ComponentSearchAdapter.OnItemClickListener {
    private val context: Context = mContext
    private var popupWidth: Int = 0
    private var popupDialog: PopupDialogManager? = null
    private lateinit var componentSearchView: HideKeyboardLinearLayout
    private lateinit var llSearchContainer: LinearLayout
    private lateinit var searchBgLayout: LinearLayout
    private lateinit var searchClearView: ImageView
    private lateinit var searchEditText: EditText
    private lateinit var searchEmptyLayout: LinearLayout
    private lateinit var moreThanNotice: LinearLayout
    private lateinit var moreThanNoticeText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ComponentSearchAdapter
    private lateinit var commonPage: CommonPage
    private var maxCount: Int = DEFAULT_MAX_COUNT
    /**
     * Outer listener that receives the chosen item from onItemSelected and the onCancel call from
     * retry.
     */
    private var itemClickListener: ComponentSearchAdapter.OnItemClickListener? = onItemClickListener

    init {
        // Starts from the default screen height and subtracts any cached layout height, so 2000
        // minus a cached 300 leaves 1700.
        var width = ScreenUtils.getDefaultScreenHeight()
        val cacheHeight = UIFrameworkConfig.getCachedLayoutHeight(MiddlewareProxy.getCurrentActivity(), false, false)
        if (cacheHeight > 0) {
            width -= cacheHeight
        }
        popupWidth = width
        // 弹框高度为可用高度减去两倍标题栏高度
        popupWidth = width - context.resources.getDimensionPixelOffset(R.dimen.titlebar_height) * 2
        // 创建初始化，显示时再添加数据
        initDialog()
    }

    interface OnDialogClickListener {
        fun onDialogClick();
    }

    private fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, and the cast needs the layout root to be a
        // HideKeyboardLinearLayout, or a ClassCastException is thrown.
        componentSearchView = inflater.inflate(
            com.evtanix.ifind.android.R.layout.component_search_dialog_view,
            null
        ) as HideKeyboardLinearLayout
        llSearchContainer = componentSearchView.findViewById(com.evtanix.form.R.id.ll_search_container)
        searchBgLayout = componentSearchView.findViewById(com.evtanix.form.R.id.ll_search_bg)
        searchClearView = componentSearchView.findViewById(com.evtanix.form.R.id.iv_search_clear)
        searchEditText = componentSearchView.findViewById(com.evtanix.form.R.id.et_search)
        searchEmptyLayout = componentSearchView.findViewById(com.evtanix.ifind.android.R.id.search_empty)
        moreThanNotice = componentSearchView.findViewById(com.evtanix.ifind.android.R.id.more_than_notice)
        moreThanNoticeText = componentSearchView.findViewById(com.evtanix.ifind.android.R.id.notice_tv)
        recyclerView = componentSearchView.findViewById(com.evtanix.ifind.android.R.id.component_list)
        commonPage = componentSearchView.findViewById(com.evtanix.form.R.id.common_page)
        // These run after every findViewById above because they use those views; setupRecyclerView
        // creates the adapter that filterComponents later calls.
        bindSearchListeners()
        setupRecyclerView()
        setupCommonPage()
        return componentSearchView
    }

    private fun initDialog() {
        // Builds the dialog only once; createContentView is called only here, and it is what
        // assigns all the lateinit views the public methods use.
        if (popupDialog == null) {
            popupDialog = PopupDialogManager.Builder(context)
                .setMiddleTextId(com.evtanix.ifind.android.R.string.string_risk_monitor_component_title)
                .setLeftVisible(View.GONE)
                .setRightVisible(View.GONE)
                .setPadding(0)
                .setHeight(popupWidth)
                .setContentView(createContentView())
                .build()
        }
    }

    private fun setupCommonPage() {
        commonPage.setPageType(25)
            .setRetryListener(SearchDialogRetryListener(this))
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ComponentSearchAdapter(context)
        // Registers this manager with the adapter, so the adapter's selections and filter results
        // come back through onItemSelected and onFilterResult.
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter
    }

    private fun bindSearchListeners() {
        searchBgLayout.background =
            HxDrawableUtil.createShapeDrawable(
                SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color),
                context.resources.getDimensionPixelSize(R.dimen.DP_4),
                0,
                0
            )
        // Clearing sets empty text, which fires afterTextChanged below and so filters again and
        // hides this icon.
        searchClearView.setOnClickListener { clearSearchText()}
        componentSearchView.addFocusView(searchEditText)
        searchEditText.isFocusable = true
        searchEditText.isFocusableInTouchMode = true
        // 添加文本变化监听
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Runs on every text change, including the programmatic clears, so the adapter
                // filters again each time the text changes.
                filterComponents(s.toString())
                searchClearView.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        // 添加搜索按钮点击事件
        searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A null text becomes an empty keyword.
                val keyword = searchEditText.text?.toString() ?: ""
                filterComponents(keyword)
                componentSearchView.hideSoftKeyboard()
            }
            // Returns true for every editor action, so all actions are consumed, not only search.
            true
        }
    }

    private fun clearSearchText() {
        searchEditText.setText("")
    }

    private fun filterComponents(resule: String) {
        adapter.setSearchText(resule)
    }

    /**
     * Stores the limit and fills both placeholders of the notice text with it, so a max of 300
     * appears twice; whether the notice shows is decided later in showResult.
     */
    fun updateMoreThanTips(max: Int) {
        maxCount = max
        moreThanNoticeText.text = String.format(
            context.resources
                .getString(com.evtanix.ifind.android.R.string.ifind_monitor_section_component_more_than_500_tips),
            maxCount,
            maxCount
        )
    }

    /**
     * Changes only the limit used by showResult; the notice text keeps whatever updateMoreThanTips
     * last wrote.
     */
    fun setMaxCount(count: Int) {
        maxCount = count
    }

    /**
     * Passes the item on, null included, before closing the dialog.
     */
    override fun onItemSelected(data: RiskMonitorSelectChangeComponentModel.Data?) {
        itemClickListener?.onItemSelected(data)
        dismissDialog()
    }

    fun setSelectedComponent(componentId: String?) {
        adapter.setSelectedId(componentId)
    }

    /**
     * A null list shows the failed page, an empty list shows the no-data page, and only a
     * non-empty list reaches the adapter and the result view.
     */
    fun setComponentList(data: List<RiskMonitorSelectChangeComponentModel.Data>?) {
        if (data == null) {
            showFailed()
        } else if (data.isEmpty()) {
            showEmpty(false)
        } else {
            adapter.setSourceItems(data)
            showResult(false)
        }
    }

    /**
     * Clearing the text fires the watcher, so the adapter is filtered with empty text before the
     * dialog is shown.
     */
    fun resetSearch() {
        // 清空搜索
        searchEditText.setText("")
        // 回到顶部
        recyclerView.scrollToPosition(0)
        popupDialog?.show()
    }

    fun dismissDialog() {
        // Calls dismiss only while the dialog is showing.
        popupDialog?.takeIf {
            it.isShowing
        }?.dismiss()
    }

    fun showResult(isSearch: Boolean) {
        // While searching, the notice is always hidden.
        moreThanNotice.visibility = if (isSearch) {
            View.GONE
        } else {
            // With maxCount 500, 501 items gives 500, which is not below 500, so the notice shows;
            // 500 items gives 499 and hides it.
            if ((adapter.itemCount - 1) < maxCount) View.GONE else View.VISIBLE
        }
        llSearchContainer.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        searchEmptyLayout.visibility = View.GONE
        commonPage.complete()
    }

    /**
     * Adapter callback after filtering; a count of zero selects the empty state.
     */
    override fun onFilterResult(isSearch: Boolean, count: Int) {
        if (count > 0) {
            showResult(isSearch)
        } else {
            showEmpty(isSearch)
        }
    }

    fun showEmpty(isSearch: Boolean) {
        // During a search the search bar stays visible with the empty hint so the user can change
        // the text; otherwise the whole page shows no data and the search bar is hidden.
        if (isSearch) {
            llSearchContainer.visibility = View.VISIBLE
            searchEmptyLayout.visibility = View.VISIBLE
            commonPage.complete()
        } else {
            llSearchContainer.visibility = View.GONE
            commonPage.nodata()
        }
        moreThanNotice.visibility = View.GONE
        recyclerView.visibility = View.GONE
    }

    /**
     * Hides the search bar, list, empty hint and notice, leaving only the failed page.
     */
    fun showFailed() {
        llSearchContainer.visibility = View.GONE
        recyclerView.visibility = View.GONE
        commonPage.failed()
        searchEmptyLayout.visibility = View.GONE
        moreThanNotice.visibility = View.GONE
    }

    /**
     * Unlike the other states, this leaves the notice's visibility unchanged.
     */
    fun showLoading() {
        llSearchContainer.visibility = View.GONE
        recyclerView.visibility = View.GONE
        commonPage.loading()
        searchEmptyLayout.visibility = View.GONE
    }

    /**
     * Cancel callbacks from the adapter are ignored here.
     */
    override fun onCancel() {}

    companion object {
        const val DEFAULT_MAX_COUNT = 500

        @JvmStatic
        fun retry(manager: RiskMonitorComponentSearchDialogManager) {
            manager.showLoading()
            manager.itemClickListener?.onCancel()
        }
    }
}
