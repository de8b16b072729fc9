/*
 * Shows a paged, sortable table of convertible bond issues for a chosen date range and bond type,
 * reloading it when the date range, bond type, sort column or scroll position changes.
 * onPageFinishInflate binds the views, sends the first request and then sets up the date picker.
 * requestData builds the query from the date text views and the shared fields bondType, sortType,
 * sortKey, pageNumber and startRow. requestListener passes each parsed response to onDataLoaded,
 * which fills the table; updateHeaders builds the adapter and its listeners only on the first
 * response that carries headers. dataLoaded separates the first load from later ones for the date
 * range, loading and retry views.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evtanix.android.component.bondissuer.Header.Header
import com.evtanix.android.component.convertiblebondissue.ConvertibleBondIssueUtils
import com.evtanix.android.component.convertiblebondissue.adapter.BaseBondIssueAdapter
import com.evtanix.android.component.convertiblebondissue.adapter.IssueCalenderAdapter
import com.evtanix.android.component.convertiblebondissue.model.IssueCalendarModel
import com.evtanix.android.component.convertiblebondissue.request.BondIssueRequestManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.request.BaseRequest
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener

import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 发行日历 tab
 */
class IssueCalendarTabPage : BaseBondIssueTabPage, View.OnClickListener {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var tvStartDate: TextView
    private lateinit var tvEndDate: TextView
    private lateinit var imgSelectDate: ImageView
    private lateinit var hxTableView: SupportHXHorizontalTableView

    private var issueCalendarAdapter: IssueCalenderAdapter? = null
    private var datePicker: DoubleAndSingleDatePicker? = null

    /**
     * Becomes true after the first response that is not an empty first page. Until then, loading
     * and retry use the base page's views, and response dates may replace the shown range.
     */
    private var dataLoaded = false

    /**
     * 表格当前请求的起始行
     */
    internal var startRow = 0

    /**
     * 表头
     */
    private var headers: Array<Header?>? = null

    /**
     * 请求页码
     */
    private var pageNumber = 1

    /**
     * 债券类型
     */
    private var bondType = 1
    /**
     * Sent as the sort order and overwritten by every response's sortType, with ASC when the
     * response has none.
     */
    private var sortType: String = ""
    /**
     * Lower-cased headerId of the column last sorted by the user; it stays empty until a sort
     * click.
     */
    private var sortKey = ""


    /**
     * The picker allows MIN_DATE to ten years after now and opens on today through that limit. The
     * text views start at seven days before to seven days after now. They are set only after the
     * first request in onPageFinishInflate has read them.
     */
    private fun initDatePicker() {
        val currentDate = DateUtil.formatCurrentDate("yyyy-MM-dd", true)
        val endMillis = DateUtil.getServiceOrLocalMillis(true)
        val endDate = DateUtil.addYears(Date(endMillis), 10)
        val maxDate = DateUtil.formatTimeOrNull(endDate.time, "yyyy-MM-dd")
        val startMillis = DateUtil.getServiceOrLocalMillis(true)
        val startDate = DateUtil.addDays(Date(startMillis), -7)
        val startDateText = DateUtil.formatTimeOrNull(startDate.time, "yyyy-MM-dd")
        val endMillis2 = DateUtil.getServiceOrLocalMillis(true)
        val endDate2 = DateUtil.addDays(Date(endMillis2), 7)
        val endDateText = DateUtil.formatTimeOrNull(endDate2.time, "yyyy-MM-dd")
        datePicker = DoubleAndSingleDatePicker(
            context,
            object : DoubleAndSingleDatePicker.ResultHandler {
                override fun handle(start: Array<String?>?, end: Array<String?>?) {
                    // Each side must arrive as exactly three parts (year, month, day); other
                    // shapes are ignored without a request.
                    if (start != null && start.size == 3 && end != null && end.size == 3) {
                        val startDate =
                            DateUtil.formatDate(
                                start[0] + "-" + start[1] + "-" + start[2],
                                "yyyy-MM-dd",
                                "yyyy-MM-dd"
                            )
                        val endDate =
                            DateUtil.formatDate(
                                end[0] + "-" + end[1] + "-" + end[2],
                                "yyyy-MM-dd",
                                "yyyy-MM-dd"
                            )
                        // Choosing the range already shown does nothing, so the table isn't
                        // reloaded for the same query.
                        if (tvStartDate.text.toString() == startDate && tvEndDate.text.toString() == endDate) {
                            return
                        }
                        tvStartDate.text = startDate
                        tvEndDate.text = endDate
                        // A changed range reloads from page 1 and row 0.
                        requestData(
                            true,
                            BondIssueRequestManager.getStatusDone()
                        )
                    }
                }

                override fun dialogDisMiss() {
                }
            },
            MIN_DATE,
            maxDate,
            null
        )
        // setDates takes the two dates as year, month and day parts split on "-".
        datePicker?.setDates(currentDate.split("-".toRegex()).toTypedArray(), maxDate.split("-".toRegex()).toTypedArray())
        tvStartDate.text = startDateText
        tvEndDate.text = endDateText
    }

    /**
     * Runs fully only while headers is null or empty, so columns, adapter and listeners are built
     * once. Later responses keep the first column layout.
     */
    private fun updateHeaders(data: IssueCalendarModel.Data) {
        if (headers.isNullOrEmpty()) {
            val headList = data.headList
            if (!headList.isNullOrEmpty()) {
                // Slot 0 is kept for Header.JC, so a headList of 3 entries gives an array of 4
                // with columns in slots 1 to 3.
                headers = arrayOfNulls(headList.size + 1)
                headList.forEachIndexed { i, item ->
                    item.keys.forEach {
                        // Each key of an entry writes the same slot, so if an entry has several
                        // keys, the last one wins.
                        headers!![i + 1] = ConvertibleBondIssueUtils.findHeader(it)
                    }
                }
            }
            headers.takeIf { !it.isNullOrEmpty() }?.run {
                this[0] = Header.JC
                hxTableView.setShowCompleteTitleWhenScroll(false)
                // Without a context no adapter is made, and the later adapter calls do nothing.
                issueCalendarAdapter = context?.let {
                    IssueCalenderAdapter(it, this)
                }
                if (!TextUtils.isEmpty(data.sortKey) && !TextUtils.isEmpty(data.sortType)) {
                    // A sort state from the server maps DESC to order 0 and anything else to 1.
                    // The click listener below uses the same mapping in reverse.
                    issueCalendarAdapter?.setSortState(ConvertibleBondIssueUtils.findHeader(data.sortKey!!), if ((data.sortType == SORT_DESC)) 0 else 1)
                }
                issueCalendarAdapter?.setSortClickListener(object : BaseBondIssueAdapter.SortClickListener{
                    override fun onSortChanged(header: Header, sortOrder: Int) {
                        sortType = if (sortOrder == 0) SORT_DESC else SORT_ASC
                        sortKey = header.headerId.lowercase(Locale.getDefault())
                        // A new sort reloads from page 1 and row 0.
                        requestData(true, BondIssueRequestManager.getStatusDone())
                    }
                })
                hxTableView.recyclerView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
                    override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                    }

                    override fun onScrollStart() {
                    }

                    override fun onScrollEnd(
                        isDataRangeChanged: Boolean,
                        visibleRanges: List<Int>?
                    ) {

                        // 可见区域仍在已请求的范围内时不再请求
                        val firstVisibleItem: Int = hxTableView.recyclerView.visibleFirstPosition
                        val lastVisibleItem: Int = hxTableView.recyclerView.visibleLastPosition
                        val lastPosition: Int = startRow + pageSize
                        // With startRow 0 and pageSize 20, visible rows 5 to 15 stay inside 0 to
                        // 19, so no request is sent. Rows 18 to 28 pass row 19, so startRow
                        // becomes 18 and the next page is requested. Scrolling above startRow also
                        // requests.
                        if (firstVisibleItem == startRow || firstVisibleItem > startRow && lastVisibleItem < lastPosition) {
                            return
                        }

                        // 可见区域超出已请求范围，从首个可见行开始重新请求
                        startRow = firstVisibleItem
                        // The Idle status makes requestData increase pageNumber and keep the new
                        // startRow, not reset it.
                        requestData(
                            false,
                            BondIssueRequestManager.getStatusIdle()
                        )
                    }
                })
                hxTableView.setItemOnClickListener(IssueCalendarItemClickListener(this@IssueCalendarTabPage))
                hxTableView.setAdapter(issueCalendarAdapter)
                hxTableView.hideMoreView()
                hxTableView.setTitleLineViewColor(
                    SkinManager.getInstance().getColor(R.color.common_main_line_color)
                )
                hxTableView.recyclerView.addItemDecoration(
                    CommonDivider(
                        1,
                        SkinManager.getInstance().getColor(R.color.common_main_line_color)
                    )
                )
            }
        }
    }

    /**
     * Receives only responses that requestListener has accepted. Bond types come from the first
     * response that has them. If no bond types have arrived and nothing has loaded yet, the retry
     * view is shown and the data is dropped.
     */
    fun onDataLoaded(data: IssueCalendarModel.Data) {
        if (getBondType() == null) {
            if (data.bondTypeMap != null) {
                setBondType(data.bondTypeMap)
                initBondTypeSelector()
            } else {
                if (!dataLoaded) {
                    showRetryView(IssueCalendarRetryListener(this))
                    return
                }
            }
        }
        if (!dataLoaded) {
            // Server dates replace the picker's default range only before the first successful
            // load.
            setDateRange(data.startDate, data.endDate)
        }
        updateHeaders(data)
        sortType = data.sortType ?: SORT_ASC
        // An empty first page shows the empty view and leaves dataLoaded unchanged. An empty later
        // page keeps the current rows and only records the page.
        if (data.data.isNullOrEmpty()) {
            if (pageNumber == 1) {
                showEmptyView()
            } else {
                dataLoaded = true
                pageNumber = data.page
            }
        } else {
            // The adapter gets the server's start row and total count, so the table can place this
            // page within the full row count.
            issueCalendarAdapter?.setStartRow(data.startRow)
            issueCalendarAdapter?.setDataCount(data.totalSize)
            issueCalendarAdapter?.setContentData(data.data)
            hxTableView.notifyDataChanged()
            dataLoaded = true
            pageNumber = data.page
        }
    }

    /**
     * 请求发行日历数据
     */
    @Suppress("SameParameterValue")
    internal fun requestData(isShowLoading: Boolean, refreshRequestType: Int) {
        // isShowLoading controls only the loading view. The request is sent either way.
        if (isShowLoading) {
            showLoading()
        }
        // Loading and Done both restart from page 1 at row 0 and scroll to the top. Idle moves to
        // the next page. Any other status keeps the current page and row.
        val isRefresh = (refreshRequestType == BondIssueRequestManager.getStatusLoading() ||
            refreshRequestType == BondIssueRequestManager.getStatusDone())
        if (isRefresh) {
            pageNumber = 1
            startRow = 0
            hxTableView.recyclerView.scrollToPosition(0)
        } else if (refreshRequestType == BondIssueRequestManager.getStatusIdle()) {
            pageNumber++
        }
        // The date parameters are taken from the text views, so what they show is exactly what is
        // queried.
        val paramsMap = LinkedHashMap<String, String>().apply {
            put("startDate", tvStartDate.text.toString())
            put("endDate", tvEndDate.text.toString())
            put("bondType", bondType.toString())
            put("sortType", sortType)
            put("sortKey", sortKey)
            put("page", pageNumber.toString())
            put("pageSize", pageSize.toString())
            put("startRow", startRow.toString())
        }
        BondIssueRequestManager.getInstance().requestIssueCalendar(paramsMap, requestListener)
    }

    /**
     * Each entry of each bond type map becomes a picker item (entry value, entry key). The first
     * item's name is shown, and its value is used as the initial bondType.
     */
    private fun initBondTypeSelector() {
        if (getBondType() != null) {
            val items = ArrayList<ExpandPopupWindowPickerView.Item>()
            for (bondTypeMap in getBondType()!!) {
                for (entry in bondTypeMap.entries) {
                    items.add(ExpandPopupWindowPickerView.Item(entry.value, entry.key))
                }
            }
            if (items.isNotEmpty()) {
                expandIndicatorLayout.setData(items)
                expandIndicatorLayout.notifyThemeChanged()
                items[0].name?.let {
                    expandIndicatorLayout.setExpandContent(
                        it
                    )
                }
                val value = items[0].value

                bondType =
                    Integer.parseInt(value as String)
                expandIndicatorLayout.onResultListener = object :
                    ExpandPopupWindowPickerView.OnResultListener {
                    override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                        item?.let {
                            // Only String item values are parsed. Picking one sets bondType and
                            // reloads from page 1.
                            if (it.value is String) {
                                bondType = Integer.parseInt((it.value as String))
                                requestData(
                                    true,
                                    BondIssueRequestManager.getStatusDone()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The picker's upper limit becomes ten years after the day seven days before endDate. The
     * lower limit stays MIN_DATE. Both text views then show the server's range. A null date on
     * either side leaves the picker and the text unchanged.
     */
    private fun setDateRange(startDate: String?, endDate: String?) {
        if (startDate != null && endDate != null) {
            val minDateTime = endDate.let {
                DateUtil.formatTimeOrNull(
                    DateUtil.addDays(Date(
                        DateUtil.parseDateMillis(it, "yyyy-MM-dd")), -7).time, "yyyy-MM-dd")
            }
            val maxDateTime = minDateTime.let {
                DateUtil.formatTimeOrNull(
                    DateUtil.addYears(Date(
                        DateUtil.parseDateMillis(it, "yyyy-MM-dd")), 10).time, "yyyy-MM-dd")
            }
            datePicker?.setInitDates(MIN_DATE, maxDateTime)
            tvStartDate.text = startDate
            tvEndDate.text = endDate
        }
    }

    override fun onBackground() {
        super.onBackground()
        // Closes an open picker when the page goes to the background.
        datePicker?.dismissPicker()
    }

    override fun onClick(v: View?) {
        if (v == imgSelectDate || v == llCalendar) {
            // Opens the picker on the range currently shown, split into year, month and day parts.
            datePicker?.setDates(tvStartDate.text.toString().split("-".toRegex()).toTypedArray(), tvEndDate.text.toString().split("-".toRegex()).toTypedArray())
            datePicker?.showStartPicker()
        }
    }

    override fun onPageFinishInflate() {
        super.onPageFinishInflate()
        tvStartDate = findViewById(R.id.tvStartDate)
        tvEndDate = findViewById(R.id.tvEndDate)
        imgSelectDate = findViewById(com.evtanix.ifind.android.R.id.iv_calendar_icon)
        imgSelectDate.setOnClickListener(this)
        llCalendar.setOnClickListener(this)
        hxTableView = findViewById(com.evtanix.ifind.android.R.id.hxTableView)
        requestData(
            true,
            BondIssueRequestManager.getStatusLoading()
        )
        initDatePicker()
    }

    public override fun showLoading() {
        // After the first load, only the content area is swapped for the loading view.
        if (dataLoaded) {
            contentView.visibility = GONE
            commonPage.visibility = VISIBLE
            commonPage.loading()
        } else {
            super.showLoading()
        }
    }

    public override fun showRetryView(listener: ICommonPageRetryListener) {
        showNormalView()
        // After the first load, the date, label and bond type controls stay visible. Only a failed
        // first page replaces the table with the failure view. A failed later page leaves the rows
        // on screen.
        if (dataLoaded) {
            llCalendar.visibility = VISIBLE
            tvExercise.visibility = VISIBLE
            expandIndicatorLayout.visibility = VISIBLE
            if (pageNumber == 1) {
                contentView.visibility = GONE
                commonPage.visibility = VISIBLE
                commonPage.setRetryListener(listener)
                commonPage.failed()
            }
        } else {
            super.showRetryView(listener)
        }
    }

    val requestListener: BaseRequest.IOnParseFinishListener<IssueCalendarModel> =
        object : BaseRequest.IOnParseFinishListener<IssueCalendarModel> {
            override fun onParseFinish(data: IssueCalendarModel?) {
                // A response counts as success only with code 1 and non-null data. Anything else
                // shows the retry view.
                if (data != null && data.code == 1 && data.data != null) {
                    showNormalView()
                    onDataLoaded(data.data!!)
                } else {
                    showRetryView(IssueCalendarReloadRetry(this@IssueCalendarTabPage))
                }
                // The parse listener is cleared after every parsed response, success or not.
                // onFailed does not clear it.
                BondIssueRequestManager.getInstance().clearParseListener()
            }

            override fun onFailed(canToast: Boolean) {
                showRetryView(IssueCalendarRequestRetry(this@IssueCalendarTabPage))
            }
        }

    companion object {
        private const val SORT_DESC = "DESC"
        private const val SORT_ASC = "ASC"

        /**
         * Used both as the request page size and as the row window that the scroll check compares
         * against.
         */
        internal const val pageSize = 20

        private const val MIN_DATE = "2000-01-01"

        /** The retry pages' listeners reload the calendar from its first page. */
        @JvmStatic
        fun refreshPage(page: IssueCalendarTabPage) {
            // Done status resets to page 1 and row 0, and shows the loading view.
            page.requestData(true, BondIssueRequestManager.getStatusDone())
        }

        /** Table row clicks (through IssueCalendarItemClickListener) open the row's bond. */
        @JvmStatic
        fun dispatchItemClick(page: IssueCalendarTabPage, position: Int) {
            page.issueCalendarAdapter?.onItemClick(position)
        }
    }
}
