/*
 * Shows a reserve-plan and issue tab whose header holds a date range, a bond-type picker and a tab
 * strip, with a pager of ReserveAndIssueSubTabPage pages below. When inflation finishes, request()
 * loads the statistics and handleData() fills the bond types, the first date range and the tab
 * list, which builds the tab segment and pager. Each sub page is inflated on demand, cached in
 * subTabPages by position, and handed the shown dates, its tab code and selectedBondType through
 * setSubTabParams. Changing the dates or the page reloads only the visible sub page, while
 * changing the bond type runs a full request again.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.component.convertiblebondissue.model.ReservePlanAndIssueModel
import com.evtanix.android.component.convertiblebondissue.request.BondIssueRequestManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.request.BaseRequest
import java.util.Date

class ReservePlanAndIssueTabPage : BaseBondIssueTabPage, View.OnClickListener {

    private lateinit var tvStartDate: TextView
    private lateinit var tvEndDate: TextView
    private lateinit var imgSelectDate: ImageView
    private lateinit var commonStyleQMUITabSegment: CommonStyleQMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private var tabLayoutAdapter: ReservePlanAndIssueTabLayoutAdapter? = null
    private var datePicker: DoubleAndSingleDatePicker? = null
    private var dataLoaded = false// 是否加载过数据
    private var currentPosition = 0// pager当前所在位置
    /**
     * Sub pages cached by pager position; request() empties it, so the adapter inflates fresh
     * pages after every full reload.
     */
    private val subTabPages = mutableMapOf<Int, ReserveAndIssueSubTabPage>()
    private var tabNames = mutableListOf<String>()// 服务器tab code
    private var tabValues = mutableListOf<String>()// 服务器tab名称

    /**
     * Stays 1 until initBondTypePicker takes the first picker item, and is sent both as the
     * request's bondType and to every sub page.
     */
    private var selectedBondType = 1// ExpandHeadView 类型

    companion object {

        /**
         * Only the first page of PAGE_SIZE rows is asked for, because request() always sends page
         * 1 and startRow 0.
         */
        private const val PAGE_SIZE = 20

        /** The retry pages' listeners reload the statistics from their first page. */
        @JvmStatic
        fun reloadOnRetryEntry(page: ReservePlanAndIssueTabPage) {
            // request(true) shows loading and resets the pager position to 0 before reloading.
            page.request(true)
        }
        /**
         * Earliest date the picker allows, used both here and again when setDateRange resets the
         * bounds.
         */
        private const val DEFAULT_START_DATE = "2000-01-01"
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 日期选择
     */
    private fun initDatePicker() {
        // Before any server range arrives, the default selection runs from one year before today
        // up to today, and any end up to ten years after today can be picked.
        val currentDate = DateUtil.formatCurrentDate(DateUtil.PATTERN_yyyy_MM_dd, true)
        val limitStartDate = DateUtil.formatTimeOrNull(
            DateUtil.addYears(
                Date(DateUtil.getServiceOrLocalMillis(true)),
                -1
            ).time, DateUtil.PATTERN_yyyy_MM_dd
        )
        val maxEndDate = DateUtil.formatTimeOrNull(
            DateUtil.addYears(
                Date(DateUtil.getServiceOrLocalMillis(true)),
                10
            ).time, DateUtil.PATTERN_yyyy_MM_dd
        )
        datePicker = DoubleAndSingleDatePicker(
            context, object : DoubleAndSingleDatePicker.ResultHandler {
                override fun handle(startDate: Array<String?>?, endDate: Array<String?>?) {
                    // startDate 开始时间数组，endDate 结束时间 size = 3 ,0 = year,1 = month ,2 = day
                    if (startDate == null || startDate.size != 3 || endDate == null || endDate.size != 3) {
                        // 参数错误
                        return
                    }
                    // Each picked year, month and day array is joined and passed through
                    // formatDate with the same pattern, so both sides compare in the same form as
                    // the text views.
                    val start1 = DateUtil.formatDate(
                        startDate[0] + "-" + startDate[1] + "-" + startDate[2],
                        DateUtil.PATTERN_yyyy_MM_dd,
                        DateUtil.PATTERN_yyyy_MM_dd
                    )
                    val end1 = DateUtil.formatDate(
                        endDate[0] + "-" + endDate[1] + "-" + endDate[2],
                        DateUtil.PATTERN_yyyy_MM_dd,
                        DateUtil.PATTERN_yyyy_MM_dd
                    )
                    // An unchanged range returns here, so reopening the picker and confirming the
                    // same dates sends no request.
                    if (tvStartDate.text.toString() == start1 && tvEndDate.text.toString() == end1) {
                        // 日期没有发生变化
                        return
                    }
                    tvStartDate.text = start1
                    tvEndDate.text = end1
                    // Only the visible sub page gets the new dates; other pages take them when
                    // onPageSelected pushes params as they are shown.
                    subTabPages[currentPosition]?.run { setSubTabParams(this, currentPosition, true) }
                }

                override fun dialogDisMiss() {}
            },
            DEFAULT_START_DATE,
            maxEndDate,
            null
        ).apply {
            setDates(
                limitStartDate.split("-".toRegex()).toTypedArray(),
                currentDate.split("-".toRegex()).toTypedArray()
            )
        }
        // The text views are the only store of the range: request(), setSubTabParams and onClick
        // all read it back from them.
        tvStartDate.text = limitStartDate
        tvEndDate.text = currentDate
    }

    // 初始化TabSegment
    private fun initTabSegment() {
        commonStyleQMUITabSegment.run {
            setupWithViewPager(viewPager)
            reset()
            initTab(tabValues)// tab title赋值
            handleCompact = true
            setOptimizeSelectedTabCenter(true)
            setHasIndicator(false)
            selectTab(currentPosition)
        }
        initViewPager()
    }

    /**
     * 初始化子页面viewpager
     */
    private fun initViewPager() {
        tabLayoutAdapter = ReservePlanAndIssueTabLayoutAdapter()

        viewPager.run {
            adapter = tabLayoutAdapter
            setSlide(false)
            // Registered on every initViewPager call, so each rebuild of the tabs adds another
            // listener.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    subTabPages[currentPosition]?.onBackground()
                    currentPosition = position
                    subTabPages[currentPosition]?.onForeground()
                    // Passing needRequest true makes the newly shown page reload with the current
                    // dates and bond type each time it is selected.
                    subTabPages[currentPosition]?.run { setSubTabParams(this, currentPosition, true) }
                }
            })
        }
    }

    /**
     * 处理服务器返回数据
     */
    internal fun handleData(data: ReservePlanAndIssueModel.Data) {
        /* 1.显示ExpandHeadView 2.pager tab 资源 并设置，3.内容设置 结束显示 */
        if (getBondType() == null) {
            // Bond types are taken only once: when none are set and the response has none, a first
            // load stops at a retry view, while later loads carry on.
            data.bondTypeMap?.run {
                setBondType(this)
                initBondTypePicker()
            } ?: run {
                if (!dataLoaded) {
                    // 首次加载失败
                    showRetryView(ReservePlanAndIssueDataRetry(this@ReservePlanAndIssueTabPage))
                    return
                }
            }
        }
        // The server's date range replaces the picker defaults only on the first load; later
        // responses leave the user's choice alone.
        if (!dataLoaded) {
            // 首次加载刷新日期选择布局
            setDateRange(data.startDate, data.endDate)
        }

        // Tabs are rebuilt only when one of the lists is empty, which happens on the first load or
        // after a bond-type change clears tabValues.
        if (data.tabList != null && data.tabList!!.isNotEmpty() && (tabNames.isEmpty() || tabValues.isEmpty())) {
            tabNames.clear()
            tabValues.clear()
            // tab list
            for (map in data.tabList!!) {
                for (key in map.keys) {
                    // Each map in tabList may hold several entries; an entry with an empty code or
                    // name is skipped, so the two lists stay index-aligned.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(map[key])) {
                        tabNames.add(key)
                        tabValues.add(map[key] ?: "")
                    }
                }
            }
            if (tabValues.isNotEmpty()) {
                initTabSegment()
            } else {
                // Returning here leaves dataLoaded unchanged, so a first load whose tab names are
                // all empty keeps showing the full-page retry.
                showRetryView(ReservePlanAndIssueUpdateRetry(this@ReservePlanAndIssueTabPage))
                return
            }
        }
        dataLoaded = true
    }

    internal fun request(isShowLoading: Boolean) {
        if (isShowLoading) {
            showLoading()
        }
        // 重置position
        currentPosition = 0
        // Clearing the cache forces instantiateItem to inflate new sub pages with the new
        // parameters instead of reusing old ones.
        subTabPages.clear()
        val params = mutableMapOf<String, String>()
        // On the first call from onPageFinishInflate these views have not yet been filled by
        // initDatePicker, so the request carries whatever text the layout inflated.
        params["startDate"] = tvStartDate.text.toString()
        params["endDate"] = tvEndDate.text.toString()
        params["filterType"] = ""// 筛选
        params["bondType"] = selectedBondType.toString()// 类型
        params["sortType"] = ""// 排序方式
        params["sortKey"] = ""// 排序code
        params["page"] = "1"
        params["pageSize"] = PAGE_SIZE.toString()
        params["startRow"] = "0"
        BondIssueRequestManager.getInstance().requestReservePlanAndIssue(params,
            object : BaseRequest.IOnParseFinishListener<ReservePlanAndIssueModel> {

                override fun onParseFinish(data: ReservePlanAndIssueModel?) {
                    // A response counts as successful only when code is 1 and data is present; any
                    // other parse result shows the request-retry view.
                    if (data != null && data.code == 1 && null != data.data) {
                        showNormalView()
                        handleData(data.data!!)
                    } else {
                        showRetryView(ReservePlanAndIssueRequestRetry(this@ReservePlanAndIssueTabPage))
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    showRetryView(ReservePlanAndIssueReloadRetry(this@ReservePlanAndIssueTabPage))
                }
            })
    }

    // 设置子页面数据
    private fun setSubTabParams(
        tabPage: ReserveAndIssueSubTabPage,
        position: Int,
        needRequest: Boolean
    ) {
        // A position with no tab code is ignored, so a sub page created before the tab list
        // arrives receives no parameters.
        if (tabNames.size > position) {
            val start = tvStartDate.text.toString()
            val end = tvEndDate.text.toString()
            val filterType = tabNames[position]
            tabPage.setRequestParams(start, end, filterType, selectedBondType, needRequest)
        }
    }

    /**
     * 债券类型切换  picker
     */
    private fun initBondTypePicker() {
        val items = ArrayList<ExpandPopupWindowPickerView.Item>()
        // Every entry of every bond-type map becomes one picker item, in map order.
        getBondType()?.forEach {
            for (key in it.keys) {
                items.add(ExpandPopupWindowPickerView.Item(it[key], key))
            }
        }
        // With no items the expand indicator is left unset and selectedBondType keeps its default.
        if (items.isEmpty()) {
            return
        }
        expandIndicatorLayout.run {
            setData(items)
            notifyThemeChanged()

            items[0].name?.let { setExpandContent(it) }
            // The first item is the default selection; its value must be a numeric string, since
            // toInt() throws NumberFormatException otherwise.
            selectedBondType = (items[0].value as String).toInt()

            onResultListener = object : ExpandPopupWindowPickerView.OnResultListener {
                override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                    if (item != null && item.value is String) {
                        selectedBondType = (item.value as String).toInt()
                        // Emptying tabValues makes the next handleData rebuild the tab segment and
                        // adapter for the new bond type.
                        tabValues.clear()
                        tabValues.clear()
                        // 重新请求数据
                        request(true)
                    }
                }
            }
        }
    }

    /**
     * 刷新日期布局
     */
    private fun setDateRange(startDate: String?, endDate: String?) {
        // Nothing changes unless the server sends both dates; the upper bound then moves to ten
        // years after the server's end date.
        if (startDate != null && endDate != null) {
            val maxEndDate = DateUtil.formatTimeOrNull(
                DateUtil.addYears(
                    Date(
                        DateUtil.parseDateMillis(
                            endDate,
                            DateUtil.PATTERN_yyyy_MM_dd
                        )
                    ), 10
                ).time, DateUtil.PATTERN_yyyy_MM_dd
            )
            datePicker?.setInitDates(DEFAULT_START_DATE, maxEndDate)
            tvStartDate.text = startDate
            tvEndDate.text = endDate
        }
    }

    override fun onBackground() {
        super.onBackground()
        // The visible sub page goes to the background with this page, and an open date picker is
        // closed.
        subTabPages[currentPosition]?.onBackground()
        datePicker?.dismissPicker()
    }

    override fun onClick(v: View?) {
        if (v == imgSelectDate || v == llCalendar) {
            // 日期选择框
            datePicker?.run {
                // The picker is reset to the dates now shown before opening, because a range that
                // setDateRange loaded may differ from its last selection.
                val startDates: Array<String> = tvStartDate.text.toString().split("-".toRegex()).toTypedArray()
                val endDates: Array<String> = tvEndDate.text.toString().split("-".toRegex()).toTypedArray()
                setDates(startDates, endDates)
            }
            datePicker?.showStartPicker()
        }
    }

    override fun onForeground() {
        super.onForeground()
        subTabPages[currentPosition]?.onForeground()
    }

    override fun onPageFinishInflate() {
        super.onPageFinishInflate()
        tvStartDate = findViewById(R.id.tvStartDate)
        tvEndDate = findViewById(R.id.tvEndDate)
        imgSelectDate = findViewById(com.evtanix.ifind.android.R.id.iv_calendar_icon)
        imgSelectDate.setOnClickListener(this)
        llCalendar.setOnClickListener(this)
        commonStyleQMUITabSegment = findViewById(com.evtanix.ifind.android.R.id.reserve_tabSegment)
        viewPager = findViewById(com.evtanix.ifind.android.R.id.reserve_viewPager)
        // Loading starts here, before initDatePicker builds the picker and default dates.
        request(true)
        initDatePicker()
    }

    override fun showLoading() {
        // After the first load only the inner commonPage shows loading, so the header controls
        // stay on screen; before that the base page's loading view is used.
        if (dataLoaded) {
            contentView.visibility = View.GONE
            commonPage.visibility = View.VISIBLE
            commonPage.loading()
        } else {
            super.showLoading()
        }
    }

    override fun showRetryView(listener: ICommonPageRetryListener) {
        // After the first load a failure keeps the calendar, tvExercise and bond-type header
        // visible, so the user can change the filters and retry from the inner commonPage.
        showNormalView()
        if (dataLoaded) {
            llCalendar.visibility = View.VISIBLE
            tvExercise.visibility = View.VISIBLE
            expandIndicatorLayout.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            commonPage.visibility = View.VISIBLE
            commonPage.setRetryListener(listener)
            commonPage.failed()
        } else {
            super.showRetryView(listener)
        }
    }

    /**
     * 分页adapter
     */
    inner class ReservePlanAndIssueTabLayoutAdapter : PagerAdapter() {

        override fun getCount(): Int {
            // The page count follows tabValues, so clearing it for a bond-type change empties the
            // pager until the tabs are rebuilt.
            return tabValues.size
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            // Each page's key object is the sub page view itself, so identity decides ownership.
            return view == item
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = subTabPages[position]
            if (null == view) {
                view = LayoutInflater.from(getContext())
                    .inflate(
                        com.evtanix.ifind.android.R.layout.layout_reserve_and_issue_sub_tab_page,
                        null
                    ) as ReserveAndIssueSubTabPage
                // A new page gets its parameters without a request and then runs
                // onPageFinishInflate, before it is cached.
                setSubTabParams(view, position, false)
                view.onPageFinishInflate()
                subTabPages[position] = view
            }
            val viewGroup = view.parent
            // A cached page may still sit in its old parent; Android throws IllegalStateException
            // when adding a view that already has a parent, so it is detached first.
            viewGroup?.run {
                (viewGroup as ViewGroup).removeView(view)
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            if (item is View) {
                // The view is only removed from the pager; its cached entry stays, so the page
                // comes back with its loaded state when revisited.
                container.removeView(item)
            }
        }
    }
}
