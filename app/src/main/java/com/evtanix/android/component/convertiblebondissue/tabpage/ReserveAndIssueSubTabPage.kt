/*
 * Shows a paged, sortable horizontal table of reserve-plan and issue records and keeps it in step
 * with a remote list request. onPageFinishInflate binds the views and sends the first request.
 * request() adjusts the paging and sort state for its refresh type, sends the parameters through
 * BondIssueRequestManager, and on success hands the payload to parseReserveAndIssueSubData. That
 * method builds the headers and adapter once and then pushes the rows. Sort clicks, vertical
 * scroll ends and setRequestParams all loop back into request(), and they share startRow,
 * currentPage, sortKey and sortType.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.evtanix.android.component.bondissuer.Header.Header
import com.evtanix.android.component.convertiblebondissue.ConvertibleBondIssueUtils
import com.evtanix.android.component.convertiblebondissue.adapter.BaseBondIssueAdapter
import com.evtanix.android.component.convertiblebondissue.adapter.ReserveAndIssueSubTabAdapter
import com.evtanix.android.component.convertiblebondissue.model.ReservePlanAndIssueModel
import com.evtanix.android.component.convertiblebondissue.request.BondIssueRequestManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import java.util.LinkedHashMap

/**
 * Of the Component callbacks, only onPageFinishInflate does any work; the others are empty, and
 * OnNotifyProcess always returns 0.
 */
class ReserveAndIssueSubTabPage @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Component {

    /**
     * Assigned in onPageFinishInflate, so request() and the show methods must not run before that
     * point or the lateinit access throws.
     */
    private lateinit var hxTableView: SupportHXHorizontalTableView
    private lateinit var commonPage: CommonPage
    /**
     * Created lazily on the first request() call and reused for every later one.
     */
    private var request: GsonBaseRequestImp? = null
    /**
     * Stays null until a response with a non-empty headList arrives, so item clicks and row
     * updates before then do nothing.
     */
    private var adapter: ReserveAndIssueSubTabAdapter? = null

    /**
     * Zero-based index of the first row in the loaded window. Vertical scroll ends set it to the
     * first visible position, and loading or done requests reset it to 0.
     */
    internal var startRow = 0
    /**
     * Slot 0 holds Header.FXGS and slot i+1 holds the header for headList[i]. Once it is non-empty
     * it is never rebuilt, so a later response's headList is ignored.
     */
    private var headers: Array<Header?>? = null
    private var startDate = ""
    private var endDate = ""
    private var filterType = ""
    private var sortKey = ""
    private var sortType = ""
    /**
     * Changing this value through setRequestParams triggers a loading-type request, which also
     * clears the sort.
     */
    private var bondType = 1
    /**
     * A value of 1 marks the first page, which decides whether an empty or failed response
     * replaces the table. Idle requests increment it, and each response with records overwrites it
     * with data.page.
     */
    internal var currentPage = 1

    private fun notifyItemClick(position: Int) {
        adapter?.onItemClick(position)
    }

    private fun handlerHeadAdapter(data: ReservePlanAndIssueModel.Data) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 20224, arrayOf<Class<*>>(ReservePlanAndIssueModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // Returns early so the adapter and scroll listeners are set up only once per page
        // instance.
        val currentHeaders = headers
        if (currentHeaders != null && currentHeaders.isNotEmpty()) {
            return
        }
        val headList = data.headList
        if (headList != null && headList.isNotEmpty()) {
            // One extra slot is reserved for the leading FXGS column. For example, a headList of 3
            // maps gives an array of 4, filling slots 1 to 3 from the maps and slot 0 with FXGS.
            val headerArray = arrayOfNulls<Header>(headList.size + 1)
            headers = headerArray
            headList.forEachIndexed { index, headerMap ->
                val headerIndex = index + 1
                // Every key of one map is written to the same slot, so a map with several keys
                // keeps only the last key iterated.
                headerMap.keys.forEach { headerName ->
                    headerArray[headerIndex] = ConvertibleBondIssueUtils.findHeader(headerName)
                }
            }
        }
        val newHeaders = headers
        // If headList was null or empty, headers stays null and nothing is set up, so the next
        // response tries again.
        if (newHeaders == null || newHeaders.isEmpty()) {
            return
        }
        newHeaders[0] = Header.FXGS
        adapter = context?.let {
            ReserveAndIssueSubTabAdapter(it, newHeaders)
        }
        // The server's sort is applied only when both the key and the type are present. "DESC"
        // maps to state 0 and any other type maps to 1, which mirrors onSortChanged below.
        if (!TextUtils.isEmpty(data.sortKey) && !TextUtils.isEmpty(data.sortType)) {
            adapter?.setSortState(
                ConvertibleBondIssueUtils.findHeader(data.sortKey!!),
                if (data.sortType == sortTypeDesc) 0 else 1
            )
        }
        adapter?.setSortClickListener(object : BaseBondIssueAdapter.SortClickListener {
            override fun onSortChanged(header: Header, sortType: Int) {
                if (PatchProxy.proxy(arrayOf<Any>(header, Integer.valueOf(sortType)), this, changeQuickRedirect, false, 20232, arrayOf<Class<*>>(Header::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                // The lowercased headerId becomes the sort key. The done-type request that follows
                // returns to page 1 and row 0 but keeps this sort.
                this@ReserveAndIssueSubTabPage.sortKey = header.headerId.lowercase()
                this@ReserveAndIssueSubTabPage.sortType = if (sortType == 0) sortTypeDesc else sortTypeAsc
                this@ReserveAndIssueSubTabPage.request(true, BondIssueRequestManager.getStatusDone())
            }
        })
        val recyclerView = hxTableView.recyclerView
        recyclerView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) = Unit

            override fun onScrollStart() = Unit

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int?>?) {
                if (PatchProxy.proxy(arrayOf<Any?>(java.lang.Byte.valueOf(if (isDataRangeChanged) 1.toByte() else 0.toByte()), visibleRanges), this, changeQuickRedirect, false, 20233, arrayOf<Class<*>>(java.lang.Boolean.TYPE, MutableList::class.java), Void.TYPE).isSupported) {
                    return
                }
                val firstVisiblePosition = recyclerView.visibleFirstPosition
                val lastVisiblePosition = recyclerView.visibleLastPosition
                // Example with startRow 20: nextStartRow is 40. A visible range of 25 to 35, or a
                // first visible row of 20, causes no reload. A range of 32 to 45 reloads from row
                // 32, and scrolling back up so the first visible row is 10 reloads from row 10.
                val nextStartRow = startRow + pageSize
                // Only reload when the visible rows leave the currently loaded window
                if (firstVisiblePosition == startRow || (firstVisiblePosition > startRow && lastVisiblePosition < nextStartRow)) {
                    return
                }
                this@ReserveAndIssueSubTabPage.startRow = firstVisiblePosition
                // An idle request increments currentPage and leaves the table visible without a
                // loading view.
                this@ReserveAndIssueSubTabPage.request(false, BondIssueRequestManager.getStatusIdle())
            }
        })
        hxTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() = Unit

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(dScrollValue), Integer.valueOf(scrollValue)), this, changeQuickRedirect, false, 20234, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                // The "more" view appears only while the table sits at the far left, meaning
                // scrollX is 0 or less.
                if (hxTableView.currentHorizontalScrollX > 0) {
                    hxTableView.hideMoreView()
                } else {
                    hxTableView.showMoreView()
                }
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int?>) {
                if (PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (isDataRangeChanged) 1.toByte() else 0.toByte()), visibleRanges), this, changeQuickRedirect, false, 20235, arrayOf<Class<*>>(java.lang.Boolean.TYPE, MutableList::class.java), Void.TYPE).isSupported) {
                    return
                }
            }
        })
        hxTableView.setShowCompleteTitleWhenScroll(false)
        hxTableView.setItemOnClickListener(ReserveAndIssueItemClickListener(this))
        hxTableView.setAdapter(adapter)
        hxTableView.showMoreView()
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        // The title line and the row divider use the same skin colour.
        val dividerColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
        val divider = CommonDivider(1, dividerColor)
        hxTableView.recyclerView.addItemDecoration(divider)
    }

    /**
     * Called only when the first page comes back with no records.
     */
    private fun showEmpty() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20226, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        hxTableView.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.nodata()
    }

    private fun showLoading() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20228, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        hxTableView.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
    }

    /**
     * Unlike the other three states, this one leaves commonPage's visibility to
     * commonPage.complete().
     */
    internal fun showContent() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20229, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        hxTableView.visibility = View.VISIBLE
        commonPage.complete()
    }

    internal fun showFailed(listener: ICommonPageRetryListener) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 20227, arrayOf<Class<*>>(ICommonPageRetryListener::class.java), Void.TYPE).isSupported) {
            return
        }
        hxTableView.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.setRetryListener(listener)
        commonPage.failed()
    }

    private fun setReserveAndIssueListData(data: ReservePlanAndIssueModel.Data) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 20225, arrayOf<Class<*>>(ReservePlanAndIssueModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // The server's sort overrides the local one, defaulting to DESC and an empty key, so the
        // next request sends these values back.
        sortType = data.sortType ?: sortTypeDesc
        sortKey = data.sortKey ?: ""
        val records = data.data
        // When records are present, the adapter receives the window start, the total count and the
        // rows, and currentPage takes the server's page number.
        if (records != null && records.isNotEmpty()) {
            adapter?.run {
                setStartRow(data.startRow)
                setDataCount(data.totalSize)
                setContentData(data.data)
            }
            hxTableView.notifyDataChanged()
            currentPage = data.page
            return
        }
        // An empty result on a later page only updates currentPage and keeps the existing rows. An
        // empty result on the first page shows the empty view.
        if (currentPage != 1) {
            currentPage = data.page
            return
        }
        showEmpty()
    }

    override fun onForeground() = Unit

    override fun onBackground() = Unit

    override fun parseRuntimeParam(param: EQParam?) = Unit

    override fun onActivity() = Unit

    override fun onPageFinishInflate() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20221, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // This view ID comes from a different R class than the one used for common_page.
        hxTableView = findViewById(com.evtanix.ifind.android.R.id.hxTableView)
        commonPage = findViewById(R.id.common_page)
        // The first load uses the loading type, which resets paging and clears any sort.
        request(true, BondIssueRequestManager.getStatusLoading())
    }

    fun parseReserveAndIssueSubData(data: ReservePlanAndIssueModel.Data) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 20223, arrayOf<Class<*>>(ReservePlanAndIssueModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // The header step must run first, because the rows are delivered through the adapter it
        // creates.
        handlerHeadAdapter(data)
        setReserveAndIssueListData(data)
    }

    fun request(isShowLoading: Boolean, refreshRequestType: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (isShowLoading) 1.toByte() else 0.toByte()), Integer.valueOf(refreshRequestType)), this, changeQuickRedirect, false, 20222, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (isShowLoading) {
            showLoading()
        }
        // The loading type resets the page, the start row and the sort. The done type resets the
        // page and start row but keeps the sort. The idle type only advances the page and keeps
        // the startRow set by the scroll handler. Any other value leaves the state untouched.
        when (refreshRequestType) {
            BondIssueRequestManager.getStatusLoading() -> {
                currentPage = 1
                startRow = 0
                sortType = ""
                sortKey = ""
                hxTableView.recyclerView.scrollToPosition(0)
            }
            BondIssueRequestManager.getStatusDone() -> {
                currentPage = 1
                startRow = 0
                hxTableView.recyclerView.scrollToPosition(0)
            }
            BondIssueRequestManager.getStatusIdle() -> currentPage++
        }
        if (request == null) {
            request = GsonBaseRequestImp("bond_reserve_plan_and_issue_url", ReservePlanAndIssueModel::class.java)
        }
        // All values are sent as strings, and unset filters and sort go out as empty strings.
        val paramsMap = LinkedHashMap<String, String>().apply {
            put("startDate", startDate)
            put("endDate", endDate)
            put("filterType", filterType)
            put("bondType", bondType.toString())
            put("sortType", sortType)
            put("sortKey", sortKey)
            put("page", currentPage.toString())
            put("pageSize", pageSize.toString())
            put("startRow", startRow.toString())
        }
        BondIssueRequestManager.getInstance().requestReservePlanWithRequest(paramsMap, object : BaseRequest.IOnParseFinishListener<ReservePlanAndIssueModel> {
            override fun onParseFinish(baseRequestBean: ReservePlanAndIssueModel?) {
                if (PatchProxy.proxy(arrayOf<Any?>(baseRequestBean), this, changeQuickRedirect, false, 20236, arrayOf<Class<*>>(ReservePlanAndIssueModel::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A null bean, a code other than 1, or null data counts as a failure. On a later
                // page the current rows stay on screen, and only on page 1 does the failure view
                // appear.
                if (baseRequestBean == null || baseRequestBean.code != 1 || baseRequestBean.data == null) {
                    if (currentPage != 1) {
                        showContent()
                        return
                    }
                    showFailed(ReserveAndIssueReloadRetry(this@ReserveAndIssueSubTabPage))
                    return
                }
                // Content is shown before parsing, so an empty first page then switches to the
                // empty view inside setReserveAndIssueListData.
                showContent()
                parseReserveAndIssueSubData(baseRequestBean.data!!)
            }

            override fun onFailed(canToast: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (canToast) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 20237, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                    return
                }
                // This follows the same rule as a bad response: later pages keep the table, while
                // page 1 shows the failure view with a different retry listener.
                if (currentPage != 1) {
                    showContent()
                    return
                }
                showFailed(ReserveAndIssueRequestRetry(this@ReserveAndIssueSubTabPage))
            }
        }, request)
    }

    fun setRequestParams(startDate: String, endDate: String, filterType: String, bondType: Int, needRequest: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(startDate, endDate, filterType, Integer.valueOf(bondType), java.lang.Byte.valueOf(if (needRequest) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 20230, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, java.lang.Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // A call that changes none of the dates, filter type or bond type stores nothing and
        // requests nothing.
        if (this.startDate == startDate && this.endDate == endDate && this.filterType == filterType && this.bondType == bondType) {
            return
        }
        // When the bond type is unchanged, a done-type refresh keeps the sort. When the bond type
        // changes, a loading-type refresh clears it.
        val refreshRequestType = if (this.bondType == bondType) BondIssueRequestManager.getStatusDone() else BondIssueRequestManager.getStatusLoading()
        // The new values are stored even when needRequest is false, so a later request uses them.
        // A repeated call with the same values then returns early without requesting.
        this.startDate = startDate
        this.endDate = endDate
        this.bondType = bondType
        this.filterType = filterType
        if (!needRequest) {
            return
        }
        // The loading view appears only when the table is on its first page.
        request(currentPage == 1, refreshRequestType)
    }

    override fun lock() = Unit

    override fun unlock() = Unit

    override fun OnNotifyProcess(url: String?): Int = 0

    override fun onRemove() = Unit

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This string is sent as the sortType parameter and compared with the server's sortType to
         * pick adapter state 0.
         */
        private const val sortTypeDesc = "DESC"

        private const val sortTypeAsc = "ASC"

        /**
         * Serves both as the pageSize request parameter and as the width of the loaded window in
         * the vertical scroll check.
         */
        internal const val pageSize = 20

        /**
         * The retry pages' listeners: retry always restarts from a clean first page rather than
         * repeating the failed page.
         */
        @JvmStatic
        fun retryFirstPage(page: ReserveAndIssueSubTabPage) {
            page.request(true, BondIssueRequestManager.getStatusLoading())
        }

        /**
         * Forwards a row click to the adapter through the private notifyItemClick, and does
         * nothing until the adapter exists.
         */
        @JvmStatic
        fun dispatchItemClick(page: ReserveAndIssueSubTabPage, position: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(page, Integer.valueOf(position)), null, changeQuickRedirect, true, 20231, arrayOf<Class<*>>(ReserveAndIssueSubTabPage::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            page.notifyItemClick(position)
        }
    }
}
