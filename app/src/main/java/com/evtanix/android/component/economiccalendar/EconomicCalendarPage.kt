/*
 * Builds the economic calendar screen: a collapsible CalendarView above a tab strip bound to a
 * pager, with a share icon in the title bar. onContentViewCreated calls init, which finds the
 * views, wires the calendar listeners, builds the pager adapter, the EconomicCalendarTabManager
 * and the share manager, creates the tabs, and then scrolls the calendar to today. A date
 * selection updates the header text and is forwarded to manager.onCalendarSelect. Week, month and
 * view changes ask EconomicCalendarHelper for day status over the visible span. The helper holds
 * this page as its static OnSchemeRequestFinish callback until onRemove clears it, and
 * onRefreshScheme redraws the calendar; most methods first offer the call to PatchProxy.
 */
package com.evtanix.android.component.economiccalendar

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.economiccalendar.adapter.EconomicCalendarPagerAdapter
import com.evtanix.android.component.economiccalendar.control.EconomicCalendarShotShareManager
import com.evtanix.android.component.economiccalendar.control.EconomicCalendarTabCtrl
import com.evtanix.android.component.economiccalendar.control.EconomicCalendarTabManager
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarTabBean
import com.evtanix.hexinuilib.component.calendar.Calendar
import com.evtanix.hexinuilib.component.calendar.CalendarLayout
import com.evtanix.hexinuilib.component.calendar.CalendarView
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.garnodex.clicklimit.annotation.ClickLimit

import java.util.HashMap

class EconomicCalendarPage : AbstractPage(), EconomicCalendarHelper.OnSchemeRequestFinish,
    IEconomicCalendarPage {

    /**
     * Root view handed to onContentViewCreated; findOuterViewById searches inside it, so it must
     * be assigned before that method is used.
     */
    lateinit var contentView: View
    lateinit var tabSegment: QMUITabSegment

    /**
     * Pages are tied to tabSegment in init, and init also calls setSlide(false) on this pager.
     */
    lateinit var viewPager: FixedViewPager

    lateinit var calendarView: CalendarView

    lateinit var calendarLayout: CalendarLayout

    lateinit var llDate: LinearLayout

    lateinit var rlDate: RelativeLayout

    lateinit var tvTodayLocation: View

    lateinit var tvDaySelected: TextView

    lateinit var ivArrow: View

    private var handler: Handler? = null

    private var tvCalendarMonth: TextView? = null

    lateinit var pagerAdapter: EconomicCalendarPagerAdapter

    /**
     * Receives tab selections, page changes and calendar selections, and supplies tabList and
     * tabCtrl to this page.
     */
    lateinit var manager: EconomicCalendarTabManager

    lateinit var shotShareManager: EconomicCalendarShotShareManager

    /**
     * Entry point once the layout exists: sends the SHOW event with the CBAS_PRE id, keeps the
     * root view, then builds everything through init.
     */
    override fun onContentViewCreated(view: View) {
        // If a patch is installed and PatchProxy reports the call as supported, the patched code
        // has run and this body is skipped. The same guard opens the other patched methods and
        // listeners.
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                20638,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        NewCBASUtil.getInstance().sendEventById(CBAS_PRE, Action.SHOW)
        contentView = view
        init(contentView)
    }

    fun init(view: View) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                20639,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Every lateinit view is assigned here. Any member that reads one before init has run
        // throws UninitializedPropertyAccessException.
        tabSegment = view.findViewById(com.evtanix.evmelin.R.id.qmui_tab)
        viewPager = view.findViewById(R.id.fixedViewPager)
        calendarView = view.findViewById(com.fennevex.R.id.calendarView)
        calendarLayout = view.findViewById(R.id.calendarLayout)
        llDate = view.findViewById(R.id.ll_date)
        rlDate = view.findViewById(R.id.rl_date)
        tvTodayLocation = view.findViewById(R.id.tv_today_location)
        tvDaySelected = view.findViewById(R.id.tv_day_selected)
        ivArrow = view.findViewById(R.id.iv_arrow)

        // Runs before manager is created, but its select listener calls manager, so that listener
        // must not fire until init has finished.
        initCalendarView()

        // The adapter gets this page as its IEconomicCalendarPage so it can call back into the
        // page.
        pagerAdapter = EconomicCalendarPagerAdapter(context)
        pagerAdapter.iEconomicCalendarPage = this
        viewPager.adapter = pagerAdapter
        viewPager.setSlide(false)

        // With false, the tab strip does not take titles from the adapter; initTab adds each tab
        // itself.
        tabSegment.setupWithViewPager(viewPager, false)

        manager = EconomicCalendarTabManager(this)

        shotShareManager = EconomicCalendarShotShareManager(this)

        initTab()

        // Added after initTab, so both tab selections and pager page changes reach the same
        // manager.
        viewPager.addOnPageChangeListener(manager)

        // Runs last, so any selection callback it triggers finds manager, the adapter and the tabs
        // already in place.
        calendarView.scrollToCurrent()
    }

    override fun onRefreshScheme() {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                20643,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        calendarView.update()
    }

    /**
     * Clears the helper's static callback only while it still points at this page, so a newer page
     * that registered itself keeps its hook. This method has no patch guard.
     */
    override fun onRemove() {
        if (EconomicCalendarHelper.onSchemeRequestFinish === this) {
            EconomicCalendarHelper.onSchemeRequestFinish = null
        }
        super.onRemove()
    }

    /**
     * 初始化日历
     */
    private fun initCalendarView() {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                20640,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Registers this page as the helper's single static callback; onRemove undoes it.
        EconomicCalendarHelper.onSchemeRequestFinish = this

        calendarLayout.setContentScrollIntercept(false)
        calendarLayout.setContentOffset(context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_22dp))

        // Toggles the calendar between expanded and shrunk. It sends the _sjzk_click event with a
        // type parameter naming the action just taken.
        rlDate.setOnClickListener {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any>(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    20652,
                    arrayOf<Class<*>>(EconomicCalendarPage::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            // The branch reads isExpand before acting. An expanded calendar is therefore shrunk,
            // and a shrunk one is expanded.
            val type = if (calendarLayout.isExpand) {
                calendarLayout.shrink()
                "收起"
            } else {
                calendarLayout.expand()
                "展开"
            }
            NewCBASBuilder()
                .addParam("type", type)
                .send(CBAS_PRE + "_sjzk_click")
        }

        // Jumps the calendar back to today, passing true to scrollToCurrent.
        tvTodayLocation.setOnClickListener {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any>(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    20653,
                    arrayOf<Class<*>>(EconomicCalendarPage::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            calendarView.scrollToCurrent(true)
        }

        // 以月为单位的当前月份序号（从 0 开始），可选范围延伸到其后 END_MONTH_RANGE 个月
        val curMonth = calendarView.curYear * MONTH_SIZE + calendarView.curMonth - 1
        // The end bound is derived from a month count. Example: for May 2024, curMonth is 2024*12
        // + 5 - 1 = 24292, and adding 24 gives 24316. The end year is then 24316/12 = 2026 and the
        // end month is 24316%12 + 1 = 5, so the range runs from 1 January 1990 to May 2026. The
        // end day argument is -1.
        calendarView.setRange(
            START_YEAR, START_MONTH, START_DAY, (curMonth + END_MONTH_RANGE) / MONTH_SIZE,
            (curMonth + END_MONTH_RANGE) % MONTH_SIZE + 1, -1
        )

        // The select listener logs the date string, rewrites the header, then forwards the
        // calendar and isClick unchanged to the manager.
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            @SuppressLint("SetTextI18n")
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if (changeQuickRedirect != null && PatchProxy.proxy(
                        arrayOf(calendar, isClick),
                        this,
                        changeQuickRedirect,
                        false,
                        20659,
                        arrayOf<Class<*>>(
                            Calendar::class.java,
                            Boolean::class.javaPrimitiveType!!
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                Log.i("EconomicCalendar", calendar.dateStr)
                // The header text set here is what getCurrentFullDate later returns.
                refreshDaySelect(calendar)
                manager.onCalendarSelect(calendar, isClick)
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {
                if (changeQuickRedirect != null && PatchProxy.proxy(
                        arrayOf(calendar),
                        this,
                        changeQuickRedirect,
                        false,
                        20658,
                        arrayOf<Class<*>>(Calendar::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }
        })
        // Switches the arrow drawable, up while the month grid shows and down in week mode. These
        // listener guards pass the page as an argument with a null receiver.
        calendarView.setOnViewChangeListener { isMonthView ->
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any>(this, isMonthView),
                    null,
                    changeQuickRedirect,
                    true,
                    20654,
                    arrayOf<Class<*>>(EconomicCalendarPage::class.java, Boolean::class.javaPrimitiveType!!),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnViewChangeListener
            }
            ivArrow.background =
                context.resources.getDrawable(if (isMonthView) R.drawable.ifind_drawable_economic_calendar_arrow_up else R.drawable.ifind_drawable_economic_calendar_arrow_down)
            // Only the month view asks for status here. In week mode, status requests come from
            // the week change listener.
            if (isMonthView) {
                val calendars =
                    calendarView.monthViewPager.currentMonthCalendars
                requestDayStatus(calendars)
            }
        }
        // Called with the new year and month.
        calendarView.setOnMonthChangeListener { year, month ->
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any>(this, year, month),
                    null,
                    changeQuickRedirect,
                    true,
                    20655,
                    arrayOf<Class<*>>(
                        EconomicCalendarPage::class.java,
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnMonthChangeListener
            }
            // In month view, selection moves to day 1 of the new month; in week view the selection
            // is left as it is.
            if (calendarView.isMonthViewVisible()) {
                calendarView.scrollToCalendar(year, month, 1)
            }
            // Status is requested for the month pager's current calendars even when the week view
            // is showing.
            val calendars =
                calendarView.monthViewPager.currentMonthCalendars
            requestDayStatus(calendars)
        }
        calendarView.setOnWeekChangeListener { calendars ->
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any>(this, calendars),
                    null,
                    changeQuickRedirect,
                    true,
                    20656,
                    arrayOf<Class<*>>(EconomicCalendarPage::class.java, List::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnWeekChangeListener
            }
            // Chooses the day to select in the new week. It takes today's curCalendar if the week
            // holds it, matched by toString, and otherwise the first entry. Example: swiping to
            // the week containing today selects today, while any other week selects its first day.
            // A list with one entry or none skips the scroll, but status is still requested.
            if (calendars.size > 1 && calendars[0] != null) {
                var instant: Calendar = calendars[0]
                val planCalendar = calendarView.curCalendar
                for (calendar in calendars as List<Calendar>) {
                    if (planCalendar.toString() == calendar.toString()) {
                        instant = calendar
                    }
                }
                calendarView.scrollToCalendar(instant.year, instant.month, instant.day)
            }
            requestDayStatus(calendars)
        }
        // First status request, for the week pager's current week, made before any change listener
        // has fired.
        val calendars = calendarView.weekViewPager.currentWeekCalendars
        requestDayStatus(calendars)
        // Event id for date selection is stored on the calendar view, built from the shared
        // CBAS_PRE prefix.
        calendarView.cbasStr = "${CBAS_PRE}_xzsj_click"
    }

    /**
     * Builds the tab strip from the manager's page config.
     */
    private fun initTab() {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                20644,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        manager.apply {
            // parsePageConfig must fill tabList before any tab is created. The reset before the
            // loop keeps repeated calls from stacking duplicate tabs.
            parsePageConfig(context)
            tabSegment.reset()
            for (tab in tabList) {
                // A tab without a title gets no entry in the strip, while the adapter still
                // receives the full tabList.
                if (tab.title == null) {
                    continue
                }
                tabSegment.addTab(createTab(tab))
            }

            // toMutableList hands the adapter a copy, so later changes to manager.tabList do not
            // reach it without another assignment.
            pagerAdapter.tabList = tabList.toMutableList()
            pagerAdapter.notifyDataSetChanged()
            tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(com.evtanix.form.R.dimen.global_10))
            tabSegment.setIndicatorWidthAdjustContent(true)
            tabSegment.setIndicatorDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.luyan_firstpage_tab_line_ex
                )
            )
            tabSegment.notifyDataChanged()
        }
        // The manager is added as a listener before selectTab(0), so it hears the initial
        // selection.
        tabSegment.addOnTabSelectedListener(manager)
        tabSegment.selectTab(0)
    }

    /**
     * A tab whose id has a helper colour other than -1 shows the helper's point drawable as both
     * its unselected and selected icon. Other tabs are text only. Both kinds then get the same
     * resource colours and 14dp dimension values.
     */
    private fun createTab(tab: EconomicCalendarTabBean): QMUITabSegment.Tab {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                    arrayOf(tab),
                    this,
                    changeQuickRedirect,
                    false,
                    20645,
                    arrayOf(EconomicCalendarTabBean::class.java),
                    QMUITabSegment.Tab::class.java
            )
            if (result.isSupported) {
                return result.result as QMUITabSegment.Tab
            }
        }

        var newTab: QMUITabSegment.Tab
        val helper = EconomicCalendarHelper
        if (helper.getTabColor(tab.id) != -1) {
            val pointDrawable: Drawable =
                helper.getPointDrawable(tab.id)
            val unSelect: Drawable = pointDrawable
            val select: Drawable = pointDrawable
            newTab = QMUITabSegment.Tab(
                unSelect,
                select,
                tab.title,
                false
            )
        } else {
            newTab = QMUITabSegment.Tab(tab.title)
        }
        newTab.U(
                CompatibilityMethod.getColor(context, R.color.ifind_color_d2d2d3_666666),
                CompatibilityMethod.getColor(context, com.evtanix.form.R.color.color_ea433a)
        )
        newTab.V(resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_14))
        newTab.P(resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_14))
        return newTab
    }

    /**
     * The header shows the date string, a full-width space, then the weekday text that
     * EconomicCalendarHelper.getWeek returns for calendar.week.
     */
    private fun refreshDaySelect(calendar: Calendar) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(calendar),
                this,
                changeQuickRedirect,
                false,
                20641,
                arrayOf<Class<*>>(Calendar::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        tvDaySelected.text =
            "${calendar.dateStr}　${EconomicCalendarHelper.getWeek(calendar.week)}"
    }

    /**
     * 请求首尾日期之间的日期状态
     */
    private fun requestDayStatus(calendars: List<Calendar>) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(calendars),
                this,
                changeQuickRedirect,
                false,
                20642,
                arrayOf(MutableList::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the first and last entries are sent, as the bounds of the span. An empty list
        // throws IndexOutOfBoundsException, so callers must pass at least one calendar.
        val startDate = calendars[0].toString()
        val endDate = calendars.get(calendars.size - 1).toString()
        EconomicCalendarHelper.requestDayStatus(startDate, endDate)
    }

    /**
     * Title bar with the localized title and a share icon. A tap sends a jump event and a share
     * event tagged with the current tab title, then hands the view to shotShareManager.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    20650,
                    emptyArray<Class<*>>(),
                    TitleBarStruct::class.java
            )
            if (result.isSupported) {
                return result.result as TitleBarStruct
            }
        }
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = resources.getString(R.string.ifind_string_economic_calendar)
        val shareImg = TitleBarViewBuilder.buildIconView(
            context,
            R.drawable.ifind_drawable_daily_hot_share
        ) as ImageView
        shareImg.id = com.evtanix.form.R.id.iv_share
        shareImg.setOnClickListener(object : View.OnClickListener {
            @ClickLimit(1000)
            override fun onClick(it: View) {
                if (changeQuickRedirect != null && PatchProxy.proxy(
                        arrayOf(it),
                        this,
                        changeQuickRedirect,
                        false,
                        20657,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                MiddlewareProxy.sendCbasJump("fx",-1)
                NewCBASBuilder()
                    .addParam("tabName", manager.tabCtrl?.tabBean?.title)
                    .send("${CBAS_PRE}_share_click")
                shotShareManager.onClick(it)
            }
        })
        titleBarStruct.rightView = shareImg
        return titleBarStruct
    }

    override fun getCurrentTabCtrl(): EconomicCalendarTabCtrl? {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    20646,
                    emptyArray<Class<*>>(),
                    EconomicCalendarTabCtrl::class.java
            )
            if (result.isSupported) {
                return result.result as EconomicCalendarTabCtrl?
            }
        }
        // Reads the adapter's controller list at its current index; the cast allows a null entry
        // to come back.
        return pagerAdapter.ctrlList[pagerAdapter.curIndex] as EconomicCalendarTabCtrl?
    }

    override fun getSelectedDate(): String? {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    20647,
                    emptyArray<Class<*>>(),
                    String::class.java
            )
            if (result.isSupported) {
                return result.result as String?
            }
        }
        // Returns null when the calendar has no selected date, and otherwise that date's dateStr.
        val calendar: Calendar =
            calendarView.selectedCalendar ?: return null
        return calendar.dateStr
    }

    override fun getCurrentFullDate(): String {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    20648,
                    emptyArray<Class<*>>(),
                    String::class.java
            )
            if (result.isSupported) {
                return result.result as String
            }
        }
        // Returns the header text, so it reflects the last refreshDaySelect call, weekday
        // included.
        return tvDaySelected.text.toString()
    }

    /**
     * Selects a tab from an optional index in the parameter map.
     */
    override fun setParam(eqParam: EQParam?) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf<Any?>(eqParam),
                this,
                changeQuickRedirect,
                false,
                20649,
                arrayOf(EQParam::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.setParam(eqParam)
        Log.i(TAG, "setParam()")
        // Only a HashMap value is read. A null parameter or any other value type leaves the tab
        // selection unchanged.
        if (eqParam?.value != null && eqParam.value is HashMap<*,*>) {
            val map = eqParam.value as HashMap<*,*>
            // An Int is used as is and a Double is truncated; anything else, including a missing
            // key, counts as 0.
            var index = (when (val obj = map["index"]) {
                is Int -> obj
                is Double -> obj.toInt()
                else -> 0
            })
           // The index is raised by one before the bounds check. Example: index 0 selects tab 1,
           // and so does a missing index, when there are at least two tabs. With three tabs, index
           // 2 becomes 3, fails the check and falls back to tab 0.
           index++
            if (index < 0 || index >= manager.tabList.size)
                index = 0
            tabSegment.selectTab(index)
            tabSegment.notifyDataChanged()
        }
    }

    override fun getLayoutResId() = R.layout.page_economic_calendar

    /**
     * Calendar range bounds, the months-per-year divisor used in the range arithmetic, and the
     * event id prefix.
     */
    companion object {
        private const val TAG = "EconomicCalendarPage"
        private const val START_YEAR = 1990
        private const val START_MONTH = 1
        private const val START_DAY = 1
        private const val MONTH_SIZE = 12
        /**
         * Number of months after the current month that stay selectable.
         */
        private const val END_MONTH_RANGE = 24
        /**
         * Prefix for every event id sent from this page, such as the _share_click and _sjzk_click
         * ids.
         */
        private const val CBAS_PRE = "caiJingRiLi"

        /**
         * Static hook that is null until a patch sets it. While it is null, every guard is skipped
         * and the normal bodies run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Searches only within contentView, so it must not be called before onContentViewCreated has
     * run.
     */
    override fun findOuterViewById(id: Int): View {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                    arrayOf(id),
                    this,
                    changeQuickRedirect,
                    false,
                    20651,
                    arrayOf(Int::class.javaPrimitiveType!!),
                    View::class.java
            )
            if (result.isSupported) {
                return result.result as View
            }
        }

        return contentView.findViewById(id)
    }
}
