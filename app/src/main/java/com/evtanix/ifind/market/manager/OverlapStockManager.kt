/*
 * Shows a popup with a search list for choosing one stock to overlay, and reports the choice
 * through a listener. Each keyword change cancels the previous request and posts a new search. The
 * reply for the latest request is parsed into filtered OverlapStockModel rows. Those rows go into
 * datas, the list that the adapter and searchListView share. Tapping a row toggles its selection,
 * notifies the listener and closes the popup. selectedModel outlives the popup, so reopening shows
 * the last pick alone.
 */
package com.evtanix.ifind.market.manager

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.app.model.EQHttpManager
import com.evtanix.app.model.EQHttpReqContent
import com.evtanix.app.model.IHttpNofity
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.customview.CustomSearchListView
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse
import com.evtanix.ifind.market.first.model.OverlapStockAdapter
import com.evtanix.ifind.market.first.model.OverlapStockModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.middleware.MiddlewareNetworkProxy
import org.apache.http.HttpEntity
import java.net.HttpURLConnection
import java.net.URLEncoder

/**
 * 叠加标的选择弹窗管理类
 */
class OverlapStockManager(
    private val mContext: Context,
    private var height: Int
) : CustomSearchListView.OnSearchKeyListener, IHttpNofity {
    /**
     * Callback for the outcome of a tap; it receives null when the tap deselected the current row.
     */
    interface OnSelectOverlapStockListener {
        fun onStockSelected(stockInfo: EQBasicStockInfo?)
    }

    private var popupManager: PopupDialogManager? = null
    private lateinit var searchListView: CustomSearchListView
    private lateinit var adapter: OverlapStockAdapter
    /**
     * Remembers the chosen row across searches and popup openings; it is compared by mHexinCode
     * when new results arrive.
     */
    private var selectedModel: OverlapStockModel? = null
    private var searchKeyword: String? = null
    /**
     * Id of the latest search request; it is used both to cancel that request and to match
     * replies.
     */
    private var searchRequestId: Int = 0
    private val datas = ArrayList<Any>()
    var listener: OnSelectOverlapStockListener? = null

    init {
        initView()
    }

    private fun initView() {
        adapter = OverlapStockAdapter(mContext, datas, R.layout.item_overlap_stock_view)
        searchListView = CustomSearchListView(mContext)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        searchListView.searchKeyListener = this
        searchListView.layoutParams = layoutParams
        searchListView.setAdapter(adapter)
        val editHint = mContext.resources.getString(R.string.market_overlap_self_edit_hint)
        searchListView.setEditTextHint(editHint)

        // Exactly one row can be selected. Tapping the selected row clears it and the listener
        // gets null. Tapping another row marks only that row. Every other model in datas is reset
        // to false.
        adapter.setOnItemClickListener { view, position ->
            datas.forEachIndexed { index, obj ->
                if (obj is OverlapStockModel) {
                    if (index == position && obj.isAdded) { //选中，再点击取消选中
                        obj.isAdded = false
                        selectedModel = null
                    } else if (index == position && !obj.isAdded) { //选中
                        obj.isAdded = true
                        selectedModel = obj
                        obj.searchString = ""
                    } else {
                        obj.isAdded = false
                    }
                }
            }
            searchListView.refreshData(datas)

            listener?.onStockSelected(selectedModel?.stockInfo)
            closePopup()
        }
    }

    fun showOverlapPopup() {
        // After the first build, except on iPad, the existing dialog is reused. The input is
        // cleared and the list is cut down to the previous selection, if any.
        if (null != popupManager && !AppProvider.instance.isIpad(mContext)) {
            searchListView.clearEditText()
            searchKeyword = ""
            datas.clear()
            selectedModel?.let {
                datas.add(it)
            }
            searchListView.refreshData(datas)
        } else {
            (searchListView.parent as? ViewGroup)?.removeView(searchListView)
            popupManager = PopupDialogManager.Builder(mContext)
                .setMiddleTextId(R.string.market_overlap_self_code)
                .setLeftVisible(View.GONE)
                .setRightVisible(View.GONE)
                .setHeight(height)
                .setContentView(searchListView)
                .build()
        }
        popupManager?.show()
    }

    private fun closePopup() {
        popupManager?.let {
            if (it.isShowing)
                it.dismiss()
        }
    }

    /**
     * Stores the height for later builds and also resizes a popup that already exists.
     */
    fun setHeight(height: Int) {
        this.height = height
        popupManager?.setHeight(height)
    }

    override fun onSearchKeyChanged(key: String?) {
        searchKeyword = key
        // Cancelling comes before the empty check, so clearing the input also drops a pending
        // search.
        EQHttpManager.cancelHttpRequest(searchRequestId)
        if (!TextUtils.isEmpty(key)) {
            try {
                if (MiddlewareNetworkProxy.isNetworkAvailable(mContext)) {
                    val wd = key
                    // URLEncoder encodes spaces as "+", so they are rewritten. For example, "a b"
                    // becomes "a+b" and then "a%20b". A typed "+" is already encoded as "%2B" and
                    // is left alone.
                    val encodeWd: String = URLEncoder.encode(wd, "UTF-8").replace("+", "%20") //处理 wd;
                    val server = AppProvider.instance.getServer("new_search_net")
                    // The server entry serves as a format pattern, and the encoded keyword is put
                    // into it.
                    val queryApi = String.format(server, encodeWd)
                    val reqContent = EQHttpReqContent("new_search_net", queryApi)
                    val model = HxModuleManager.getInstance()
                        .getResult("ifind", ModuleEvent(17)) as String?
                    searchRequestId = EQHttpManager.sendPostWithTimeoutToast(
                        reqContent, null, 5000, model, this, false
                    )
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        } else {
            // An empty keyword empties the list and hides the no-data view rather than showing it.
            datas.clear()
            searchListView.refreshData(datas)
            searchListView.hideNoData()
        }
    }

    /**
     * 解析搜索结果
     */
    private fun parseSearchResult(jsonStr: String?): ArrayList<Any> {
        return ArrayList<Any>().apply {
            HexinUtils.parseStockInfoList(jsonStr).forEach {
                // Keeps only stocks that have the template flag and whose market is not among the
                // convertible markets.
                if (StockTypeAnalyse.hasTemplateFlag(it) && !StockMarketUtils.isMarketInList(it.mMarket, StockMarketUtils.convertibleMarkets)
                ) {
                    OverlapStockModel().apply {
                        stockInfo = it
                        // The selection mark is recomputed for each new result set. A stock chosen
                        // earlier shows as selected again when it reappears.
                        isAdded = selectedModel?.stockInfo?.mHexinCode == it.mHexinCode
                        searchString = searchKeyword
                        add(this)
                    }
                }
            }
        }
    }

    /**
     * The POST carries no entity from this class.
     */
    override fun getRequestParams(nIndex: Int): HttpEntity? {
        return null
    }

    override fun NotifyHttpFinish(nIndex: Int, ret: Any?, nStatusCode: Int) {
        // Only the response for the most recent search is applied; earlier requests are cancelled
        // in onSearchKeyChanged, so a late reply cannot overwrite newer results.
        if (nIndex == searchRequestId) {
            // A non-200 status or a non-String result leaves the current list unchanged.
            if (HttpURLConnection.HTTP_OK == nStatusCode && ret is String) {
                val searchResult = ret
                datas.clear()
                datas.addAll(parseSearchResult(searchResult))
                // The no-data view appears when the filter removes every parsed stock, not only
                // when the server returns nothing.
                if (datas.isEmpty()) {
                    searchListView.showNoData()
                } else {
                    searchListView.hideNoData()
                }
                searchListView.refreshData(datas)
            }
        } else {
            // Any reply whose index differs from the latest request id shows the timeout toast for
            // 2000 ms.
            ToastUtil.showResToastOnMain(mContext, R.string.net_time_out, 2000)
        }
    }

    override fun onParse(nIndex: Int, content: String?): Any? {
        return null
    }

    override fun onProcessControl(httpStatusCode: Int): Any? {
        return null
    }
}
