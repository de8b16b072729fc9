/*
 * Shows a collapsible date calendar above a pager of event tabs and keeps the two in step.
 * onContentViewCreated stores the root view and calls init, which binds views, configures the
 * calendar, builds the pager adapter and the EconomicCalendarTabManager, fills the tabs and
 * finally scrolls to today. Date selections go to refreshDaySelect and then to the manager. Month,
 * week and view changes ask EconomicCalendarHelper for the day status of the visible range, and
 * the helper answers through onRefreshScheme, which redraws the calendar. The helper's callback
 * slot is shared across instances: initCalendarView sets it and onDestroy clears it.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.calendar.Calendar
import com.evtanix.hexinuilib.component.calendar.CalendarLayout
import com.evtanix.hexinuilib.component.calendar.CalendarView
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.garnodex.clicklimit.annotation.ClickLimit
import java.util.HashMap

@FragmentInfo(title = "财经日历", cbasId = "caijingrili")
@RouterUri(path = ["ifind.id/11055"])
class EconomicCalendarPageFragment : AbstractPageFragment(), EconomicCalendarHelper.OnSchemeRequestFinish,
    IEconomicCalendarPage {

    lateinit var tabSegment: QMUITabSegment

    lateinit var viewPager: FixedViewPager

    lateinit var pagerAdapter: EconomicCalendarPagerAdapter

    lateinit var calendarView: CalendarView

    lateinit var calendarLayout: CalendarLayout

    lateinit var llDate: LinearLayout

    lateinit var rlDate: RelativeLayout

    lateinit var tvTodayLocation: View

    private var tvCalendarMonth: TextView? = null

    lateinit var tvDaySelected: TextView

    lateinit var ivArrow: View

    private var handler: Handler? = null

    /**
     * Root of the inflated layout, assigned in onContentViewCreated before init runs;
     * findOuterViewById searches under it.
     */
    lateinit var contentView: View

    /**
     * Receives calendar selections, tab selections and pager page changes, and supplies the tab
     * list that both the tab strip and the adapter are built from.
     */
    lateinit var manager: EconomicCalendarTabManager

    companion object {
        private const val TAG = "EconomicCalendarPage"
        private const val CBAS_PRE = "caiJingRiLi"

        /**
         * Earliest date accepted by calendarView.setRange.
         */
        private const val START_YEAR = 1990
        private const val START_MONTH = 1
        private const val START_DAY = 1

        private const val MONTH_SIZE = 12
        /**
         * How many months past the current month the selectable range reaches.
         */
        private const val END_MONTH_RANGE = 24
    }

    /**
     * A tab gets the point drawable as both its normal and its selected icon only when getTabColor
     * returns something other than -1 for the bean id; otherwise it is a text-only tab.
     */
    private fun createTab(bean: EconomicCalendarTabBean): QMUITabSegment.Tab {
        val tab: QMUITabSegment.Tab = if (EconomicCalendarHelper.getTabColor(bean.id) != -1) {
            val pointDrawable: Drawable = EconomicCalendarHelper.getPointDrawable(bean.id)
            QMUITabSegment.Tab(pointDrawable, pointDrawable, bean.title, false)
        } else {
            QMUITabSegment.Tab(bean.title)
        }

        tab.U(
            CompatibilityMethod.getColor(context, R.color.ifind_color_d2d2d3_666666),
            CompatibilityMethod.getColor(context, com.evtanix.form.R.color.color_ea433a)
        )

        tab.V(resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_14))
        tab.P(resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_14))
        return tab
    }

    /**
     * Binding must come first because every later step reads these lateinit views; scrollToCurrent
     * runs last, after manager is assigned, since the selection listener calls manager and reading
     * an unassigned lateinit throws.
     */
    fun init(view: View) {
        tabSegment = view.findViewById(com.evtanix.evmelin.R.id.qmui_tab)
        viewPager = view.findViewById(R.id.fixedViewPager)
        calendarView = view.findViewById(com.fennevex.R.id.calendarView)
        calendarLayout = view.findViewById(R.id.calendarLayout)
        llDate = view.findViewById(R.id.ll_date)
        rlDate = view.findViewById(R.id.rl_date)
        tvTodayLocation = view.findViewById(R.id.tv_today_location)
        tvDaySelected = view.findViewById(R.id.tv_day_selected)
        ivArrow = view.findViewById(R.id.iv_arrow)

        // The listeners registered here refer to manager only when they fire, so manager may still
        // be unassigned at this point.
        initCalendarView()

        pagerAdapter = EconomicCalendarPagerAdapter(context)
        pagerAdapter.iEconomicCalendarPage = this
        viewPager.adapter = pagerAdapter
        viewPager.setSlide(false)
        tabSegment.setupWithViewPager(viewPager, false)

        manager = EconomicCalendarTabManager(this)

        shotShareManager = EconomicCalendarShotShareManager(this)

        initTab()
        viewPager.addOnPageChangeListener(manager)
        //默认日期为今天
        calendarView.scrollToCurrent()
    }

    lateinit var shotShareManager: EconomicCalendarShotShareManager

    /**
     * Tabs are added only for beans with a non-null title, while the adapter receives a copy of
     * the whole manager list.
     */
    private fun initTab() {
        manager.parsePageConfig(context)
        tabSegment.reset()
        for (bean in manager.tabList) {
            bean.title?.let {
                tabSegment.addTab(createTab(bean))
            }
        }
        // toMutableList builds a new list, so later changes to manager.tabList do not reach the
        // adapter.
        pagerAdapter.tabList = manager.tabList.toMutableList()
        pagerAdapter.notifyDataSetChanged()
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(com.evtanix.form.R.dimen.global_10))
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.setIndicatorDrawable(
            ContextCompat.getDrawable(
                context, R.drawable.luyan_firstpage_tab_line_ex
            )
        )
        tabSegment.notifyDataChanged()
        tabSegment.addOnTabSelectedListener(manager)
        // The manager is registered on the line above, so it is notified of this first selection.
        tabSegment.selectTab(0)
    }

    private fun initCalendarView() {
        // Makes this fragment the target of the helper's finished-request callback, which
        // onRefreshScheme handles.
        EconomicCalendarHelper.onSchemeRequestFinish = this
        //不允许calendarLayout拦截内容区域的滑动事件
        calendarLayout.setContentScrollIntercept(false)
        // Offset of the content area from the calendar, taken from a dimension resource.
        calendarLayout.setContentOffset(context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_22dp))
        // Toggles the calendar between expanded and shrunk and reports which way it went.
        rlDate.setOnClickListener {
            val state = if (calendarLayout.isExpand) {
                calendarLayout.shrink()
                "收起"
            } else {
                calendarLayout.expand()
                "展开"
            }

            NewCBASBuilder().addParam("type", state)
                .send("${CBAS_PRE}_sjzk_click")
        }
        tvTodayLocation.setOnClickListener {
            calendarView.scrollToCurrent(true)
        }

        // Counts months from year zero and adds END_MONTH_RANGE; for year 10, month 3: 120 - 1 + 3
        // + 24 = 146, so the end is 146 / 12 = year 12 and 146 % 12 + 1 = month 3, two years ahead
        // in the same month.
        val countMonth =
            MONTH_SIZE * calendarView.curYear - 1 + calendarView.curMonth + END_MONTH_RANGE
        calendarView.setRange(
            START_YEAR,
            START_MONTH,
            START_DAY,
            countMonth / MONTH_SIZE,
            countMonth % MONTH_SIZE + 1,
            -1
        )
        calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {

            @SuppressLint("SetTextI18n")
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                Log.i("EconomicCalendar", calendar.dateStr)
                // The selected-date label is updated before the manager switches the displayed
                // content.
                refreshDaySelect(calendar)
                //点击日期，切换显示内容
                manager.onCalendarSelect(calendar, isClick)
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {
            }
        })
        // Swaps the arrow to match the view, and in month view asks for the status of every day in
        // the month.
        calendarView.setOnViewChangeListener { isMonthView ->
            ivArrow.background = context.resources.getDrawable(
                if (isMonthView) R.drawable.ifind_drawable_economic_calendar_arrow_up
                else R.drawable.ifind_drawable_economic_calendar_arrow_down
            )
            //切换到月视角时需要拿一次数据来更新UI

            if (isMonthView) {
                val list = calendarView.monthViewPager.currentMonthCalendars
                requestDayStatus(list)
            }
        }
        // In month view, moving to another month also selects its first day; the status request
        // covers the days of the month shown.
        calendarView.setOnMonthChangeListener { year, month ->
            if (calendarView.isMonthViewVisible) {
                calendarView.scrollToCalendar(year, month, 1)
            }
            //月切换，月视角下，肯定是展开状态；判断事件小红点的展示
            val list = calendarView.monthViewPager.currentMonthCalendars
            requestDayStatus(list)
        }
        // When the week holds more than one day, the day whose text matches the current calendar
        // is selected, or the week's first day if none matches.
        calendarView.setOnWeekChangeListener { list ->
            if (list.size > 1 && list[0] != null) {
                val curCalendar = calendarView.curCalendar
                var dayIndex: Calendar = list[0]

                for (calendar in list) {
                    if (curCalendar.toString() == calendar.toString()) {
                        dayIndex = calendar
                    }
                }
                calendarView.scrollToCalendar(
                    dayIndex.year,
                    dayIndex.month,
                    dayIndex.day
                )
            }

            //请求本周第一天和最后一天之间的日期状态
            requestDayStatus(list)
        }

        // Initial status request for the week shown before any change event fires.
        val list = calendarView.weekViewPager.currentWeekCalendars
        requestDayStatus(list)

        calendarView.setCbasStr("${CBAS_PRE}_xzsj_click")
    }

    /**
     * Date and weekday are joined by a full-width space; getCurrentFullDate returns this same
     * text.
     */
    private fun refreshDaySelect(calendar: Calendar) {
        tvDaySelected.setText(
            "${calendar.dateStr}　${
                EconomicCalendarHelper.getWeek(calendar.week)
            }"
        )
    }

    /**
     * Sends the first and last entries of the list as the range; the list must not be empty.
     */
    private fun requestDayStatus(list: MutableList<Calendar>) {
        val startDay = list[0].toString()
        val endDay = list[list.size - 1].toString()
        EconomicCalendarHelper.requestDayStatus(startDay, endDay)
    }

    /**
     * Redraws the calendar so that the day status just received is shown.
     */
    override fun onRefreshScheme() {
        //请求返回之后，更新UI
        calendarView.update()
    }

    override fun onDestroy() {
        // Clears the shared slot only while it still points at this instance, so a newer page that
        // has registered itself keeps its callback.
        if (EconomicCalendarHelper.onSchemeRequestFinish === this) {
            EconomicCalendarHelper.onSchemeRequestFinish = null
        }
        super.onDestroy()
    }

    override fun findOuterViewById(id: Int): View {
        return contentView.findViewById(id)
    }

    /**
     * Looks up the controller at the adapter's current index in its controller list.
     */
    override fun getCurrentTabCtrl(): EconomicCalendarTabCtrl? {
        return pagerAdapter.ctrlList[pagerAdapter.curIndex]
    }

    /**
     * Null when the calendar reports no selection.
     */
    override fun getSelectedDate(): String? {
        val selectedCalendar = calendarView.selectedCalendar

        return if (selectedCalendar != null) selectedCalendar.dateStr else null
    }

    /**
     * Reads the label text rather than the calendar itself, so it includes the weekday added by
     * refreshDaySelect.
     */
    override fun getCurrentFullDate(): String {
        return tvDaySelected.text.toString()
    }

    /**
     * Sends the page show event, then builds everything through init.
     */
    override fun onContentViewCreated(view: View) {
        NewCBASUtil.getInstance().sendEventById("caiJingRiLi", Action.SHOW)
        contentView = view
        init(contentView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_economic_calendar
    }

    /**
     * Puts a share icon on the right of the title bar; a click reports the current tab's title and
     * then hands off to the shot-share manager.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = resources.getString(R.string.ifind_string_economic_calendar)
        val ivShare: ImageView =
            (TitleBarViewBuilder.buildIconView(context, R.drawable.ifind_drawable_daily_hot_share) as ImageView)
                .apply {
                    id = com.evtanix.form.R.id.iv_share
                    setOnClickListener(object : View.OnClickListener {
                        @ClickLimit(value = 1000)
                        override fun onClick(v: View?) {
                            MiddlewareProxy.sendCbasJump("fx", -1)
                            NewCBASBuilder()
                                .addParam("tabName", manager.tabCtrl?.tabBean?.title)
                                .send("${CBAS_PRE}_share_click")
                            shotShareManager.onClick(v)
                        }
                    })
                }
        titleBarStruct.rightView = ivShare
        return titleBarStruct
    }

    /**
     * Selects a tab from an optional "index" entry when the parameter value is a HashMap.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        Log.i(TAG, "setParam()")
        if (param?.value != null && param.value is HashMap<*, *>) {
            val data = param.value
            var index = 0
            // Int and Double values are both accepted; a missing key or any other type leaves
            // index at 0.
            when ((data as HashMap<*, *>)["index"]) {
                is Int -> {
                    index = data["index"] as Int
                }
                is Double -> {
                    index = (data["index"] as Double).toInt()
                }
            }
            // The incoming index is shifted up by one, so index 0 selects tab 1; a result outside
            // the tab list, such as index = tabList.size - 1, falls back to tab 0.
            val QMUI_TAB_SEGMENT_INDEX: Int = index + 1
            val tabSelectedIndex: Int =
                if (QMUI_TAB_SEGMENT_INDEX >= 0 && QMUI_TAB_SEGMENT_INDEX < manager.tabList.size) QMUI_TAB_SEGMENT_INDEX else 0
            tabSegment.selectTab(tabSelectedIndex)
            tabSegment.notifyDataChanged()
        }
    }
}
