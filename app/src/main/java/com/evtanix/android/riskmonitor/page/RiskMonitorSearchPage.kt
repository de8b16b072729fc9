/*
 * A risk-monitor search page that shows bond and company entries matching the typed query, and
 * shows a saved history list when the query is empty. Each edit of the search field is written to
 * the view model's query LiveData. Its observer either clears the list and reloads history, or
 * calls request(), whose result comes back on the list LiveData and fills the same adapter.
 * Tapping a row saves it to history, passes it to the callback held by RiskMonitorDataManager, and
 * navigates back. initRecyclerView must run before initHistory and initViewModel, because both use
 * adapter and commonPage through safe calls and would silently do nothing if these were still
 * null.
 */
package com.evtanix.android.riskmonitor.page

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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.ifind.EmptyRecyclerView

import com.evtanix.android.riskmonitor.model.RiskMonitorDataManager
import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorSearchViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.touch.HideKeyboardLinearLayout
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

import java.util.ArrayList

@SupportPage(cbasId = "fengxianjiankong_sousuo", frameId = 11140)
@RouterUri(path = ["ifind.id/11140"])
class RiskMonitorSearchPage : Fragment() {

    /**
     * Receives the row the user tapped. The argument is nullable because adapter entries are
     * nullable.
     */
    interface CallBackListener {
        fun onItemSelected(data: RiskMonitorSearchModel.Data?)
    }

    /**
     * Looks up the type label, name and id views once, for each inflated row.
     */
    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeLabel: ImageView = itemView.findViewById(com.evtanix.ifind.android.R.id.type_label)
        val nameView: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.id_tv_name)
        val idView: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.id_tv_id)
    }

    /**
     * A single list serves both search results and history rows. setData and clearData replace the
     * whole list and redraw every row.
     */
    inner class SearchAdapter : RecyclerView.Adapter<SearchViewHolder>() {

        private var items = arrayListOf<RiskMonitorSearchModel.Data?>()
        /**
         * The type code picks the row style. Type "1" shows the highlighted id and the bond label;
         * type "2" hides the id and shows the company label. The name is highlighted on every row,
         * using the current query text and the theme's main colour.
         */
        override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
            val type = items[position]?.type

            val name = items[position]?.name
            if (type == bondType) {
                holder.idView.visibility = View.VISIBLE
                holder.idView.text = StringUtils.highlightText(
                    items[position]?.id,
                    viewModel?.queryLiveData?.value,
                    SkinManager.getInstance().getColor(R.color.common_main)
                )
                holder.typeLabel.background =
                    SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.icon_label_bond)
            } else if (type == companyType) {
                holder.idView.visibility = View.GONE
                holder.typeLabel.background =
                    SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.icon_label_company)
            }
            holder.nameView.text = StringUtils.highlightText(
                name,
                viewModel?.queryLiveData?.value,
                SkinManager.getInstance().getColor(R.color.common_main)
            )
            // The steps run in order: the row is saved to history, the callback is notified, and
            // then the page closes. historyManager is already set, because initHistory creates it
            // during onCreateView.
            holder.itemView.setOnClickListener {
                //将此条搜索记录加入历史记录，通知回调后返回
                historyManager?.addHistory(items[position])
                RiskMonitorDataManager.instance.callBackListener?.onItemSelected(items[position])
                MiddlewareProxy.performBackAction(context)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.item_risk_monitor_search_list, parent, false)
            return SearchViewHolder(view)
        }

        fun clearData() {
            items.clear()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not reach the adapter.
         */
        fun setData(data: List<RiskMonitorSearchModel.Data?>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    //搜索页
    private var rootView: View? = null
    /**
     * Scoped to this fragment. Its queryLiveData is written by the text watcher and read again at
     * bind time for highlighting.
     */
    private var viewModel: RiskMonitorSearchViewModel? = null

    //搜索结果与历史列表
    private var recyclerView: EmptyRecyclerView? = null
    private var adapter: SearchAdapter? = null

    //搜索头部
    private var searchEdit: HXEditText? = null
    private var clearIcon: ImageView? = null
    private var backIcon: ImageView? = null
    private var commonPage: CommonPage? = null
    private var historyContainer: RelativeLayout? = null

    private var deleteText: TextView? = null
    private var deleteIcon: ImageView? = null

    /**
     * These codes are compared with Data.type in onBindViewHolder.
     */
    companion object {
        //        债券
        val bondType = "1"

        //        企业
        val companyType = "2"
    }

    //历史缓存记录管理类
    private var historyManager: RiskMonitorHistoryDataManager? = null

    /**
     * The !! requires rootView to be inflated first. This method is reached only through
     * initRecyclerView in onCreateView.
     */
    private fun initCommonPage() {
        commonPage = rootView!!.findViewById(R.id.id_commonpage)
    }

    private fun initSearchView() {
        backIcon = rootView?.findViewById(com.evtanix.ifind.android.R.id.id_btn_back)
        backIcon?.setOnClickListener {
            MiddlewareProxy.performBackAction(context)
        }
        clearIcon = rootView?.findViewById(R.id.iv_search_clear)
        searchEdit = rootView?.findViewById(R.id.et_search)
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every change sends the full text, including the empty text produced by
            // setText(null). An empty value switches the page back to history mode in the
            // observer.
            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                viewModel?.queryLiveData?.value = string
            }
        })
        // Clearing the text goes through the watcher, so the observer reloads history. complete()
        // is also called directly here.
        clearIcon?.setOnClickListener {
            searchEdit?.setText(null)
            commonPage?.complete()
        }
        searchEdit?.isFocusable = true
        searchEdit?.isFocusableInTouchMode = true
        searchEdit?.requestFocus()
        // The keyboard is requested 300 ms after the field asks for focus, and SHOW_FORCED is
        // used.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        GlobalHandler.postDelayed({
            imm.showSoftInput(
                searchEdit,
                InputMethodManager.SHOW_FORCED
            )
        }, 300)
        // The field is registered with the root only when the inflated layout root is a
        // HideKeyboardLinearLayout.
        if (rootView is HideKeyboardLinearLayout) {
            if (searchEdit != null) {
                (rootView as HideKeyboardLinearLayout).addFocusView(searchEdit!!)
            }
        }
    }

    private fun initHistory() {
        historyContainer = rootView?.findViewById(com.evtanix.ifind.android.R.id.history_contaienr)
        deleteText = rootView?.findViewById(com.evtanix.ifind.android.R.id.delete_tv)
        deleteIcon = rootView?.findViewById(com.evtanix.ifind.android.R.id.detele_iv)
        // The delete text and the delete icon open the same confirmation dialog.
        deleteText?.setOnClickListener {
            showDeleteDialog()
        }
        deleteIcon?.setOnClickListener {
            showDeleteDialog()
        }
        refreshHistory()
    }

    private fun initRecyclerView() {
        recyclerView = rootView?.findViewById(com.evtanix.ifind.android.R.id.id_risk_monitor_search_list)
        adapter = SearchAdapter()
        recyclerView?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        initCommonPage()
    }

    /**
     * Creates the manager lazily under a fixed key. It is called from both refreshHistory and the
     * delete dialog, so either can run first.
     */
    private fun ensureHistoryManager() {
        if (historyManager == null) {
            historyManager =
                RiskMonitorHistoryDataManager(requireContext(), "risk_monitor_history_key")
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this)[RiskMonitorSearchViewModel::class.java]
        // An empty query (null or "") clears the results, hides the clear icon and shows history.
        // Any other text shows the clear icon and starts a request.
        viewModel?.queryLiveData?.observe(this, Observer {
            if (TextUtils.isEmpty(it)) {
                adapter?.clearData()
                clearIcon?.visibility = View.GONE
                refreshHistory()
            } else {
                clearIcon?.visibility = View.VISIBLE
                viewModel?.request()
            }
        })
        // A null list is treated as a failed request: a toast is shown for 2000 ms and the list is
        // cleared. An empty list calls nodata() and still passes the empty list to setData. The
        // history header is hidden in every case.
        viewModel?.listLiveData?.observe(this, Observer {
            commonPage?.complete()
            historyContainer?.visibility = View.GONE
            if (it == null) {
                ToastUtil.showResToastOnMain(requireContext(), R.string.common_request_error_msg, 2000)
                adapter?.clearData()
            } else {
                if (it.size == 0) {
                    commonPage?.nodata()
                }
                adapter?.setData(it)
            }
        })
    }

    /**
     * Non-empty history fills the adapter and shows the header. Empty or missing history only
     * hides the header and leaves the adapter as it is; on the empty-query path the observer has
     * already cleared it.
     */
    private fun refreshHistory() {
        ensureHistoryManager()
        val historyList = historyManager?.loadHistory()
        if (historyList != null && historyList.isNotEmpty()) {
            adapter?.setData(historyList)
            historyContainer?.visibility = View.VISIBLE
        } else {
            historyContainer?.visibility = View.GONE
        }
        commonPage?.complete()
    }


    //删除历史业务
    private fun showDeleteDialog() {
        // Confirming removes the stored history, empties the list and hides the header. Cancelling
        // only closes the dialog.
        val builder = CustomDialog.Builder(context)
        builder.setMessageRes(R.string.ifind_string_fullsite_delete_all_history_tips)
        builder.setPositiveButtonRes(com.fennevex.R.string.button_text_delete) { dialog, _ ->
            ensureHistoryManager()
            historyManager?.clearHistory()
            adapter?.clearData()
            historyContainer?.visibility = View.GONE
            dialog.dismiss()
        }
        builder.setNegativeButtonRes(com.fennevex.R.string.button_cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and cached. Later calls return the same view without running
        // setup again, so listeners and observers are registered only once.
        if (rootView == null) {
            rootView = inflater.inflate(com.evtanix.ifind.android.R.layout.page_risk_monitor_search, container, false)
            initRecyclerView()
            initSearchView()
            initHistory()
            initViewModel()
        }
        return rootView
    }

    /**
     * On every resume the shared title bar is set to type 2 and hidden. The page's own layout
     * provides the back button and the search field.
     */
    override fun onResume() {
        super.onResume()
        val titleBar = MiddlewareProxy.getTitleBar(context)
        titleBar?.setTitleBarStruct(TitleBarStruct().apply {
            setTitleBarType(2)
            setTitleBarVisible(false)

        }, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
