/*
 * Shows one month of a market's trading calendar as a grid, marks the days found in that market's
 * trade-date list, and lets the user pick only those marked days. A single Calendar holds the
 * month on display. refreshDateList rebuilds dateList from it, the adapter reads dateList, and the
 * title and arrow buttons follow the same month. init must run first, because it inflates the
 * layout that updateSelectedDate and the arrows later use. Arrow taps and date picks are each
 * reported with an event name built from preCbas and funcStr.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateTools
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.YdCalendarAdapter
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import java.util.Calendar

/**
 * hk/us 异动日历。
 */
class HkUsCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, AdapterView.OnItemClickListener {

    private lateinit var iVLeft: ImageView
    private lateinit var iVRight: ImageView
    private lateinit var rlLeft: RelativeLayout
    private lateinit var rlRight: RelativeLayout
    private lateinit var tvMonthTitle: TextView
    private lateinit var gridView: GridView

    /**
     * reportCbas puts this prefix before every event name. When funcStr is null, "fenshi_yidong"
     * is used in its place.
     */
    private var preCbas: String? = null
    private var funcStr: String? = null

    private var adapter: YdCalendarAdapter? = null
    var dateChangeListener: IDateChangedListener? = null

    /**
     * Grid cells: first one blank DateModel for each weekday before day 1, then one entry per day
     * of the month. The adapter is given this same list.
     */
    private val dateList = ArrayList<DateModel>()

    private var market: String = "hk"

    /**
     * Month cursor for the grid, starting at server time rather than device time. getWeekdayOffset
     * moves its day field to 1 on every rebuild.
     */
    private val calendar: Calendar by lazy {
        Calendar.getInstance().apply {
            timeInMillis = ServerTimeProvider.getCurrentTimeMillis()
        }
    }

    /**
     * Bounds handed to DateTools.isInYearMonthRange to decide whether the arrows can move further.
     * They take effect at the next arrow update.
     */
    private var startYear = 2020
    private var startMonth = 7

    interface IDateChangedListener {
        fun onDateChange(date: DateModel)
    }

    /**
     * Counts the blank cells before day 1. It moves the passed calendar to day 1 and maps
     * DAY_OF_WEEK (Sunday 1 to Saturday 7) to 0 to 6, so a month starting on Wednesday (4) gets 3
     * blanks. For null it returns -1, and the loop in refreshDateList then adds nothing.
     */
    private fun getWeekdayOffset(tempCalendar: Calendar?): Int {
        if (tempCalendar == null) return -1
        tempCalendar[Calendar.DAY_OF_MONTH] = 1
        return tempCalendar[Calendar.DAY_OF_WEEK] - 1
    }

    private fun updateCalendarTitle(dateModel: DateModel?){
        tvMonthTitle.text = dateModel?.let {
            // Months built in refreshDateList come from Calendar.MONTH and count from zero, so
            // month 0 shows as 1. A null date shows the dash placeholder.
            context.getString(R.string.yidong_calendar_title, it.year, it.month+1)
        } ?: "---- -- --"
    }

    private fun getWorkDatesWithData(year: Int): List<String>? {
        // Returns whatever is cached for the market and year right away. When nothing is cached,
        // it also starts a request whose callback rebuilds dateList for the month shown at that
        // moment and refreshes the adapter, so trade-day marks can appear only after a later pass.
        val dateInfo = HkUsTradeDateManager.getTradeDates(market, year)
        if (dateInfo.isNullOrEmpty()) {
            HkUsTradeDateManager.requestTradeDates(market, object : HkUsTradeDateManager.TradeDatesObtainListener {
                override fun onDatesObtained(tradeDateList: List<String>) {
                    refreshDateList()
                    adapter?.run {
                        setDates(dateList)
                        notifyDataSetChanged()
                    }
                }
            }, year)
        }
        return dateInfo
    }

    private fun selectPreviousDate() {
        // A rebuilt month always has at least 28 day cells, so a shorter list means there is no
        // month to step from.
        if (dateList.size >= 28) {
            // Steps from the first valid cell of the shown month. Passing false keeps the
            // highlighted date unchanged while browsing.
            updateSelectedDate(DateTools.previousMonth(getValidDateInCurMonth()), false)
        }
    }

    private fun selectNextDate() {
        if (dateList.size >= 28) {
            updateSelectedDate(DateTools.nextMonth(getValidDateInCurMonth()), false)
        }
    }

    private fun refreshDateList(){
        // The blanks are all equal, so inserting each one at index 0 gives the same list as
        // appending.
        dateList.clear()

        val blankDaysNum = getWeekdayOffset(calendar)
        for (i in 0 until blankDaysNum) {
            dateList.add(0, DateModel())
        }

        var year: Int
        var month: Int
        var day: Int
        val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH]

        val list = getWorkDatesWithData(year) //获取数据
        //重新构建dateList
        for (j in 1..maxDayOfMonth) {
            day = j
            val tempDate = DateModel(year, month, day)
            // Days before the start date, as DateTools defines it, are cleared instead of being
            // checked against the trade dates.
            if (DateTools.isBeforeStartDate(tempDate)) {
                tempDate.clear()
            }else{
                markTradeDate(tempDate, list)
            }
            dateList.add(tempDate)
        }
    }

    //翻页按钮更新
    private fun updateArrowState(curMonth: DateModel?) {
        // Each arrow is enabled only when the adjacent month passes the range check. A
        // non-clickable container takes no taps, so a blocked direction does not reach onClick.
        if (DateTools.isInYearMonthRange(DateTools.nextMonth(curMonth), startYear, startMonth)) {
            iVRight.setImageResource(R.drawable.yidong_calendar_arrow_right)
            rlRight.isClickable = true
        } else {
            iVRight.setImageResource(R.drawable.yidong_calendar_arrow_right_unclickable)
            rlRight.isClickable = false
        }
        if (DateTools.isInYearMonthRange(DateTools.previousMonth(curMonth), startYear, startMonth)) {
            iVLeft.setImageResource(R.drawable.yidong_calendar_arrow_left)
            rlLeft.isClickable = true
        } else {
            iVLeft.setImageResource(R.drawable.yidong_calendar_arrow_left_unclickable)
            rlLeft.isClickable = false
        }
    }

    //日期切换后，获取当前月第一个可用日期
    private fun getValidDateInCurMonth(): DateModel? {
        // The first valid entry stands for the whole month, both when stepping with the arrows and
        // when setting the first arrow state.
        for (tempDate in dateList) {
            if (tempDate.isValid) {
                return tempDate
            }
        }
        return null
    }

    private fun applyThemeColors() {
        gridView.selector = ColorDrawable(Color.TRANSPARENT)
        tvMonthTitle.setTextColor(CommonThemeManager.getColor(context, R.color.yidong_norecorder_textcolor))
        // The Sunday and Saturday headers share one colour and Monday to Friday share another. The
        // nullable casts skip any header the layout lacks.
        val noDataColor = CommonThemeManager.getColor(context, R.color.yidong_calendar_date_hasdata_text_color)
        val hasDataColor = CommonThemeManager.getColor(context, R.color.yidong_calendar_date_nodata_text_color)
        (findViewById(R.id.tv_sunday) as TextView?)?.setTextColor(hasDataColor)
        (findViewById(R.id.tv_monday) as TextView?)?.setTextColor(noDataColor)
        (findViewById(R.id.tv_tuesday) as TextView?)?.setTextColor(noDataColor)
        (findViewById(R.id.tv_wednesday) as TextView?)?.setTextColor(noDataColor)
        (findViewById(R.id.tv_thursday) as TextView?)?.setTextColor(noDataColor)
        (findViewById(R.id.tv_friday) as TextView?)?.setTextColor(noDataColor)
        (findViewById(R.id.tv_saturday) as TextView?)?.setTextColor(hasDataColor)
        (findViewById(R.id.tv_calendar_title_divider) as View?)?.setBackgroundColor(CommonThemeManager.getColor(context, R.color.yidong_divider_color))
    }

    /**
     * 标记交易日。
     * @param date 原始 DateModel
     * @param tradeDates 交易日历
     */
    private fun markTradeDate(date: DateModel?, tradeDates: List<String>?) {
        // The date stays unflagged for weekends, future days, or when no trade list is available
        // yet. A date is flagged only when its yyyy-MM-dd text is in the list, and onItemClick
        // requires that flag.
        if (date == null) {
            return
        }
        if (DateTools.isWeekend(date)) {
            return
        }
        if (DateTools.isAfterNow(date)) {
            return
        }
        if (tradeDates.isNullOrEmpty()) {
            return
        }
        //查看date是否是交易日
        val dateStr = date.format("yyyy-MM-dd")
        if (dateStr != null && tradeDates.contains(dateStr)) {
            //包含，标记交易日
            date.flagged = true
        }

    }

    private fun initViews(selectDate: DateModel?) {
        // Inflates into this view itself, so the lateinit views below exist only after this call.
        // updateSelectedDate and updateArrowState rely on that.
        LayoutInflater.from(context).inflate(R.layout.layout_calendar_view, this)
        iVLeft = findViewById(R.id.iv_left)
        iVRight = findViewById(R.id.iv_right)
        rlLeft = findViewById(R.id.rl_leftarrow_container)
        rlRight = findViewById(R.id.rl_rightarrow_container)
        rlLeft.setOnClickListener(this)
        rlRight.setOnClickListener(this)

        tvMonthTitle = findViewById(com.evtanix.ifind.market.R.id.tv_date) //日期显示
        updateCalendarTitle(selectDate)

        gridView = findViewById(R.id.gv_calendar) //日历表格
        // The adapter receives dateList itself, so later rebuilds only need setDates and
        // notifyDataSetChanged.
        val adapter = YdCalendarAdapter(context, dateList)
        adapter.setSelectedDate(selectDate)
        this.adapter = adapter

        gridView.adapter = adapter
        gridView.onItemClickListener = this

        //更新左右箭头
        updateArrowState(getValidDateInCurMonth())
    }

    private fun reportCbas(cbasObj: String) {
        HexinCBASUtil.sendOperateCbasWithPage(1, preCbas + cbasObj, null, false)
    }


    companion object {
        /**
         * Suffixes appended to funcStr, or to its default, to name the arrow and date-pick events.
         */
        private const val DATE_LEFT_SUFFIX = ".date.left"
        private const val DATE_RIGHT_SUFFIX = ".date.right"
        private const val DATE_SUFFIX = ".date"
    }

    /** 启动载入 */
    fun init(marketStr: String, selectDate: DateModel?){
        // Order matters: the market and month must be set before refreshDateList reads them. The
        // list must exist before initViews hands it to the adapter and derives the arrow state
        // from it.
        market = marketStr
        selectDate?.let { DateTools.setCalendarDate(calendar, it) }
        refreshDateList()
        initViews(selectDate)
        applyThemeColors()
    }

    override fun onClick(view: View?) {
        // The event is reported even when the step did nothing, for instance when dateList held
        // fewer than 28 cells.
        var cbasObject: String = funcStr ?: "fenshi_yidong"
        when (view?.id) {
            R.id.rl_leftarrow_container -> {
                selectPreviousDate()
                cbasObject += DATE_LEFT_SUFFIX
                reportCbas(cbasObject)
            }
            R.id.rl_rightarrow_container -> {
                selectNextDate()
                cbasObject += DATE_RIGHT_SUFFIX
                reportCbas(cbasObject)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only flagged trade days respond; blank, weekend, future and non-trade cells are ignored.
        // The event name ends in .his for other days and .today for today, for example
        // fenshi_yidong.date.today when funcStr is unset.
        if (dateList.isNotEmpty() && dateList[position].flagged) { //如果在休息日则不处理
            val tempModel = dateList[position]
            adapter?.setSelectedDate(tempModel)
            dateChangeListener?.onDateChange(tempModel)

            var cbasObj:String = funcStr ?: "fenshi_yidong"
            cbasObj += "$DATE_SUFFIX${if(DateTools.isNotToday(tempModel)) ".his" else ".today"}"

            reportCbas(cbasObj)
        }
    }

    //更新当前日期，needUpdateSelectDate为false不更新选择的日期
    fun updateSelectedDate(date: DateModel?, needUpdateSelectDate: Boolean = false) {
        // Moves the display to the month of date, rebuilds the grid, and updates the title and
        // arrows from date itself. With needUpdateSelectDate true, the adapter's highlighted day
        // also changes. init must run first, because the title view is lateinit.
        if (date == null) {
            return
        }
        DateTools.setCalendarDate(calendar,date)

        //重构日期列表
        refreshDateList()
        if (adapter != null) {
            adapter!!.setDates(dateList) //数据改变
            if (needUpdateSelectDate) {
                adapter!!.setSelectedDate(date)
            }
            adapter!!.notifyDataSetChanged()
        }
        updateCalendarTitle(date)
        updateArrowState(date)

    }

    fun setFuncStr(funcStr: String?) {
        this.funcStr = funcStr
    }

    fun setPreCbas(preCbas: String?) {
        this.preCbas = preCbas
    }

    /**
     * 设置日历起始年月
     */
    fun setStartYearAndMonth(startYear: Int, startMonth: Int) {
        // Call this before init so the first arrow state uses these bounds. Later calls affect
        // only the next arrow update.
        this.startYear = startYear
        this.startMonth = startMonth
    }
}
