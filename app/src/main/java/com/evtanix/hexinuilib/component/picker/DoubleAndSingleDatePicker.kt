/*
 * Shows a dialog with year, month and day wheels for picking either one date or a start and end
 * date, kept inside an initial range given as "yyyy-MM-dd" strings. The constructor inflates the
 * layout, builds the dialog and fills the year wheel from that range. Callers then seed the
 * selection with setDates, setDateStrings or setSelectDate; these also parse the range bounds into
 * the numeric initStart and initEnd fields that updateMonthList and updateDayList use to trim the
 * wheels. Each wheel's listener writes to the start or end fields, chosen by selectType, and
 * narrows month and then day. Function key 2 runs validateDates, and only a passing selection
 * reaches ResultHandler.handle before the dialog is dismissed.
 */
package com.evtanix.hexinuilib.component.picker

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.hexinuilib.widget.DatePickerView
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.CalendarUtil
import com.evtanix.ifind.tool.util.DateUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 时间选择器，日期时间选择控件
 */
class DoubleAndSingleDatePicker : View.OnClickListener {
    /**
     * Used to inflate the layout, build the dialog, read string resources and show toasts.
     */
    private lateinit var context: Context
    /**
     * Nullable, so both the result callback and the dismiss callback are skipped when no handler
     * is set.
     */
    private var resultHandler: ResultHandler? = null
    /**
     * Each wheel item is a number followed by one unit character, such as "2020年", and the
     * listeners drop that last character to get the number.
     */
    private lateinit var yearPicker: DatePickerView
    private lateinit var monthPicker: DatePickerView
    private lateinit var dayPicker: DatePickerView
    /**
     * Built once in initViews and reused by every show and dismiss call.
     */
    private lateinit var dialogManager: PopupDialogManager
    // 开始日期
    private lateinit var startDateView: TextView
    // 结束日期
    private lateinit var endDateView: TextView
    // 开始单位：年月日
    private lateinit var startDateStrView: TextView
    // 结束单位：年月日
    private lateinit var endDateStrView: TextView
    /**
     * Hidden by setDoubleDateSelect(false), which takes the start/end header out of single-date
     * mode.
     */
    private lateinit var dateContentLayout: RelativeLayout
    // 选中的结束日期：月份
    private var selectedEndMonth: String? = null
    // 选中的结束日期：日
    private var selectedEndDay: String? = null
    // 开始日期的年份
    private var selectedStartYear: String? = null
    // 开始日期的月份
    private var selectedStartMonth: String? = null
    // 开始日期的天
    private var selectedStartDay: String? = null
    // 开始选择的时间
    private var initStartTime: String? = null
    // 结束选择的时间
    private var initEndTime: String? = null
    // 限制的年数
    private var limitYear: Int? = null
    // 可以选择的年份
    private var yearList: MutableList<String>? = null
    // 可以选择的月份
    private var monthList: MutableList<String>? = null
    // 选中的结束日期：年份
    private var selectedEndYear: String? = null
    // 可以选择的日
    private var dayList: MutableList<String>? = null
    // 开始日期的年份
    private var initStartYear: Int = 0
    // 结束日期的年份
    private var initEndYear = 0

    // 选中的日期类型：开始|结束日期
    private var selectType = SELECT_START

    // 开始日期的月份
    private var initStartMonth = 1

    // 开始日期的天
    private var initStartDay = 1

    // 结束日期的月份
    private var initEndMonth = 1

    // 结束日期的天
    private var initEndDay = 1

    // 是否选择时间段
    private var doubleDateSelect = true

    // 时间格式样式
    private var dateFormatPattern: String? = "yyyy-MM-dd"

    /**
     * Assigns no context or views, so every method that touches a wheel, a text view or the dialog
     * depends on lateinit fields that only the five-argument constructor sets.
     */
    constructor()

    /**
     * 时间选择器，日期时间选择控件
     * 不用传递时间范围，是起止时间为时间选择器的选择范围。（使用此构造函数，不用再调用setInitDates()方法，否则时间选择器的范围就是setInitDates设置的范围）
     *
     * @param initStartTime 开始日期，必须和结束日期同时传递
     * @param initEndTime 结束日期，必须和开始日期同时传递
     * (注意：initStartTime和initEndTime均为空时，此组件本身作为时间选择器使用，不可以用来选择时间段；同时传递时可以选择时间段)
     */
    constructor(
            mContext: Context, mHandler: ResultHandler?,
            initStartTime: String?, initEndTime: String?
    ) : this(mContext, mHandler, initStartTime, initEndTime, null)

    /**
     * 时间选择器，日期时间选择控件
     * 不用传递时间范围，是起止时间为时间选择器的选择范围。（使用此构造函数，不用再调用setInitDates()方法，否则时间选择器的范围就是setInitDates设置的范围）
     *
     * @param initStartTime 开始日期，必须和结束日期同时传递
     * @param initEndTime 结束日期，必须和开始日期同时传递
     * (注意：initStartTime和initEndTime均为空时，此组件本身作为时间选择器使用，不可以用来选择时间段；同时传递时可以选择时间段)
     * @param limitYear 结束日期相对于开始日期的限制（步骤：1.计算开始日期+limitYear=限制结束时间:
     * 2.若 结束日期>限制结束时间，则弹框提示：最长时间段不超过xx年；3.若 结束日期>最大可选时间，则结束时间置为最大时间）
     * 不传或者传<=0的数字，则代表不限制
     */

    constructor(
            mContext: Context, mHandler: ResultHandler?,
            initStartTime: String?, initEndTime: String?, limitYear: Int?
    ) {
        this.context = mContext
        this.resultHandler = mHandler
        this.initStartTime = initStartTime
        this.initEndTime = initEndTime
        // A null limit or one that is 0 or less is skipped by the check in validateDates.
        this.limitYear = limitYear
        // initViews must run before initYears, because setYearList pushes data into yearPicker,
        // which initViews assigns.
        initViews()
        initYears()
    }


    /**
     * 初始化要选择的年份
     */
    private fun initYears() {
        // monthList stays null here; setMonthRange creates it the first time it runs.
        yearList = ArrayList()
        dayList = ArrayList()
        // For "2019-03-05" to "2021-01-10", the year wheel gets "2019年", "2020年" and "2021年". A
        // null or empty result is ignored, so the wheel keeps its previous data.
        this.setYearList(buildYearList(initStartTime, initEndTime))
    }

    /**
     * 初始化views布局
     */
    private fun initViews() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_double_date_picker, null)
        // Stored in the field declared at the end of the class.
        this.contentView = contentView
        yearPicker = contentView.findViewById(R.id.year_pv)
        monthPicker = contentView.findViewById(R.id.month_pv)
        dayPicker = contentView.findViewById(R.id.day_pv)
        contentView.findViewById<View>(R.id.rlStartDate).setOnClickListener(this)
        contentView.findViewById<View>(R.id.rlEndDate).setOnClickListener(this)
        startDateView = contentView.findViewById(R.id.tvStartDate)
        endDateView = contentView.findViewById(R.id.tvEndDate)
        startDateStrView = contentView.findViewById(R.id.tvStartDateStr)
        endDateStrView = contentView.findViewById(R.id.tvEndDateStr)
        dateContentLayout = contentView.findViewById(R.id.rlDateContent)
        // Year and month wheels are set not to loop, and the day wheel is set to loop, through
        // DatePickerView.setIsLoop.
        yearPicker.setIsLoop(false)
        monthPicker.setIsLoop(false)
        dayPicker.setIsLoop(true)
        // Runs after the three wheels are assigned, because it attaches a listener to each of
        // them.
        bindPickerListeners()
        val builder = PopupDialogManager.Builder(context)
        dialogManager = builder.setContentView(contentView)
                .setCancelable(false)
                .setFunctionTextColor(R.color.common_main_text_color)
                .setOnFunctionClickListener(object : PopupDialogManager.OnFunctionClickListener {
                    override fun onFunctionClick(key: Int, view: View) {
                        // Only function key 2 is handled; any other key leaves the dialog as it
                        // is.
                        if (key == 2) {
                            // On failure the dialog stays open. validateDates may already have
                            // moved the edited side back within limitYear.
                            if (!validateDates()) {
                                return
                            }
                            val mHandler = resultHandler
                            // The handler gets the stored strings as they are, without padding.
                            // The text views below get zero-padded months and days.
                            mHandler?.handle(
                                    arrayOf(selectedStartYear, selectedStartMonth, selectedStartDay),
                                    arrayOf(selectedEndYear, selectedEndMonth, selectedEndDay)
                            )
                            // padZero turns "3" into "03", so a start of 2020, 3, 5 is shown as
                            // "2020-03-05".
                            startDateView.text = "$selectedStartYear-" + padZero(selectedStartMonth) + "-" +
                                    padZero(selectedStartDay)
                            endDateView.text = "$selectedEndYear-" + padZero(selectedEndMonth) + "-" +
                                    padZero(selectedEndDay)
                            // Sends the unpadded parts, for example
                            // "fenxi.time.2020-3-5/2021-1-10", with -1 as the second argument.
                            CBASUtil.sendCbasToFrame(
                                    "fenxi.time." + selectedStartYear + "-" + selectedStartMonth + "-" + selectedStartDay + "/" + selectedEndYear + "-" + selectedEndMonth + "-" + selectedEndDay,
                                    -1
                            )
                            // Puts the start side back in focus and re-highlights it, so the next
                            // showing begins on the start date.
                            resetSelectType()
                            dialogManager.dismiss()
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Runs on every dismissal, including the one after a successful result and the
                    // one from dismissPicker.
                    override fun onDismiss(dialog: DialogInterface?) {
                        val mHandler = resultHandler
                        mHandler?.dialogDisMiss()
                    }
                })
                .build()
    }

    /**
     * Rewrites only the text view of the side being edited; the other side keeps its text.
     */
    private fun refreshDateText(selectType: Int) {
        if (selectType == SELECT_START) {
            startDateView.text = selectedStartYear + "-" + padZero(selectedStartMonth) + "-" + padZero(selectedStartDay)
        } else {
            endDateView.text = selectedEndYear + "-" + padZero(selectedEndMonth) + "-" + padZero(selectedEndDay)
        }
    }

    /**
     * 同步选择日
     */
    private fun checkDaySelection() {
        // Stays silent when no day range has been built yet.
        if (dayList == null || dayList!!.isEmpty()) {
            return
        }
        // Builds the same "N日" form that DAY_NAMES uses, so the stored day can be matched against
        // the wheel items.
        val currentDay = if (selectType == SELECT_START) {
            "${selectedStartDay}日"
        } else {
            "${selectedEndDay}日"
        }
        // Stored days can carry one leading zero (setDates, setSelectDate and the formatted dates
        // in threeYearOperation keep it). For example, "05" becomes "05日" and then "5日".
        val pickerDay = if (currentDay.startsWith("0")) currentDay.substring(1) else currentDay
        // If the stored day falls outside the new range, the wheel jumps to its first item and the
        // stored day becomes that value. With a range starting at "10日", the day becomes "10".
        if (dayList!!.contains(pickerDay)) {
            dayPicker.setSelected(pickerDay)
        } else {
            val firstDay = trimDateUnit(dayList!![0], "日")
            dayPicker.setSelected(0)
            if (selectType == SELECT_START) {
                selectedStartDay = firstDay
            } else {
                selectedEndDay = firstDay
            }
        }
    }

    /**
     * 同步选中月份
     */
    private fun checkMonthSelection() {
        // Stays silent when no month range has been built yet.
        if (monthList == null || monthList!!.isEmpty()) {
            return
        }
        val currentMonth = if (selectType == SELECT_START) {
            "${selectedStartMonth}月"
        } else {
            "${selectedEndMonth}月"
        }
        // Removes one leading zero in the same way as checkDaySelection, so "03月" matches "3月".
        val pickerMonth = if (currentMonth.startsWith("0")) currentMonth.substring(1) else currentMonth
        if (monthList!!.contains(pickerMonth)) {
            monthPicker.setSelected(pickerMonth)
        } else {
            // If the stored month falls outside the year's range, both the wheel and the stored
            // month move to the first allowed month.
            val firstMonth = trimDateUnit(monthList!![0], "月")
            monthPicker.setSelected(0)
            if (selectType == SELECT_START) {
                selectedStartMonth = firstMonth
            } else {
                selectedEndMonth = firstMonth
            }
        }
    }

    /**
     * 每月可选择的日的范围
     *
     * @param startPos  开始
     * @param endPos    结束
     * @param totalDays total days in current month
     */
    private fun setDayRange(startPos: Int?, endPos: Int?, totalDays: Int) {
        // The month length is capped at the 31 names available.
        var totalDays = totalDays
        val allDays = DAY_NAMES
        if (totalDays > allDays.size) {
            totalDays = allDays.size
        }
        // startPos is a zero-based index. A null, negative or too-large value falls back to the
        // first day.
        val startIndex = if (startPos == null || startPos < 0 || startPos >= totalDays) 0 else startPos
        // endPos is an exclusive index, which equals the last allowed day number. A null, zero or
        // too-large value means the end of the month.
        var endIndex = endPos ?: totalDays
        if (endIndex <= 0 || endIndex > totalDays) {
            endIndex = totalDays
        }
        // A range that is empty or reversed shrinks to one day. setDayRange(10, 5, 31) gives only
        // "11日".
        if (endIndex <= startIndex) {
            endIndex = startIndex + 1
        }
        dayList?.clear()
        dayList = ArrayList(startIndex)
        // subList is half-open, so setDayRange(4, 20, 31) yields "5日" through "20日".
        dayList!!.addAll(allDays.asList().subList(startIndex, endIndex))
        dayPicker.setData(dayList)
    }

    /**
     * Called after a successful result so that the start side is active again.
     */
    private fun resetSelectType() {
        selectType = SELECT_START
        updateSelectColors(SELECT_START)
    }

    /**
     * 每年可选择的月的范围
     *
     * @param startPos 开始
     * @param endPos   结束
     */
    private fun setMonthRange(startPos: Int, endPos: Int) {
        val allMonths = MONTH_NAMES
        var startIndex = startPos
        var endIndex = endPos
        // An index outside 0..11 falls back to January.
        if (startIndex < 0 || startIndex >= allMonths.size) {
            startIndex = 0
        }
        if (endIndex <= 0 || endIndex > allMonths.size) {
            endIndex = allMonths.size
        }
        // Unlike setDayRange, an empty or reversed range widens to December. setMonthRange(5, 3)
        // gives "6月" through "12月".
        if (endIndex <= startIndex) {
            endIndex = allMonths.size
        }
        monthList?.clear()
        monthList = ArrayList(startIndex)
        // With a half-open slice, setMonthRange(2, 7) yields "3月" through "7月".
        monthList!!.addAll(allMonths.asList().subList(startIndex, endIndex))
        monthPicker.setData(monthList)
    }

    /**
     * 更新选中日期的内容
     */
    private fun refreshDateTexts() {
        // Rewrites both sides, padding month and day to two digits.
        startDateView.text = selectedStartYear + "-" + padZero(selectedStartMonth) + "-" + padZero(selectedStartDay)
        endDateView.text = selectedEndYear + "-" + padZero(selectedEndMonth) + "-" + padZero(selectedEndDay)
    }

    /**
     * 日期操作
     *
     * @param type 1：开始日  2：结束日
     * @param year 选择年
     */
    private fun selectYear(type: Int, year: String?) {
        // Colors and texts come first; then the wheels are rebuilt for the given year. The month
        // is checked before updateDayList runs, because the day range depends on the month that
        // checkMonthSelection may have reset.
        updateSelectColors(type)
        refreshDateTexts()
        yearPicker.setSelected("${year}年")
        updateMonthList(year)
        checkMonthSelection()
        updateDayList(type)
        checkDaySelection()
    }

    /**
     * 如果结束日期离开始日期超过限制年数，则结束日期默认为限制年数后
     */
    private fun threeYearOperation(sdf: SimpleDateFormat?, initStartDate: Date?, initEndDate: Date?, startDate: Date?, endDate: Date?) {
        // The moved end is limitYear years from the other end.
        if (sdf == null || initStartDate == null || initEndDate == null || startDate == null || endDate == null) {
            // Any missing date leaves the selection unchanged.
            return
        }
        if (selectType == SELECT_START) {
            // Editing the start keeps the end fixed: the start becomes end minus limitYear years,
            // but never earlier than the initial start date.
            val threeYearTime = DateUtil.addYears(endDate, -limitYear!!)
            // Example with limitYear 3: an end of 2022-06-01 gives 2019-06-01. If that is earlier
            // than the initial start, the start falls back to the initial start date instead.
            if (threeYearTime.before(initStartDate)) {
                selectedStartYear = Integer.toString(initStartYear)
                selectedStartMonth = Integer.toString(initStartMonth)
                selectedStartDay = Integer.toString(initStartDay)
            } else {
                // validateDates always passes a "yyyy-MM-dd" formatter, so the parts come out
                // zero-padded, such as "03". The check methods strip that zero when matching wheel
                // items.
                val date = sdf.format(threeYearTime)
                val values = date?.split("-")?.toTypedArray()
                if (values != null && values.size == 3) {
                    selectedStartYear = values[0]
                    selectedStartMonth = values[1]
                    selectedStartDay = values[2]
                }
            }
            // Rebuilds the wheels and texts so the adjusted start is visible while the dialog
            // stays open.
            selectYear(selectType, selectedStartYear)
        } else if (selectType == SELECT_END) {
            // Editing the end keeps the start fixed: the end becomes start plus limitYear years,
            // clamped to the initial end date.
            val threeYearTime = DateUtil.addYears(startDate, limitYear!!)
            // Example with limitYear 3: a start of 2018-03-05 gives 2021-03-05. If the initial end
            // is earlier, the end falls back to the initial end date.
            if (threeYearTime.after(initEndDate)) {
                selectedEndYear = Integer.toString(initEndYear)
                selectedEndMonth = Integer.toString(initEndMonth)
                selectedEndDay = Integer.toString(initEndDay)
            } else {
                val date = sdf.format(threeYearTime)
                val values = date?.split("-")?.toTypedArray()
                if (values != null && values.size == 3) {
                    selectedEndYear = values[0]
                    selectedEndMonth = values[1]
                    selectedEndDay = values[2]
                }
            }
            // Rebuilds the wheels and texts so the adjusted end is visible while the dialog stays
            // open.
            selectYear(selectType, selectedEndYear)
        }
    }

    /**
     * 可选日期范围限制
     */
    private fun updateDayList(currentSelectType: Int) {
        // Needs numeric, non-null year and month strings for the chosen side; a null throws at the
        // !! and a non-number throws in parseInt.
        var year: Int
        var month: Int
        if (currentSelectType == SELECT_START) {
            year = Integer.parseInt(selectedStartYear!!)
            month = Integer.parseInt(selectedStartMonth!!)
        } else {
            year = Integer.parseInt(selectedEndYear!!)
            month = Integer.parseInt(selectedEndMonth!!)
        }

        // Cleared first; setDayRange then replaces the list with a fresh one.
        dayList?.clear()
        // The day count comes from CalendarUtil for this year and month.
        val maxDaysInMonth = CalendarUtil.getDaysInMonth(year, month)
        // Only months that share a year and month with a range bound are trimmed. For a range from
        // 2020-02-10 to 2020-02-20, February 2020 calls setDayRange(9, 20, 29), which gives "10日"
        // through "20日".
        if ((year == initStartYear && month == initStartMonth) && (year == initEndYear && month == initEndMonth)) {
            setDayRange(initStartDay - 1, initEndDay, maxDaysInMonth)
        } else if (year == initStartYear && month == initStartMonth) {
            setDayRange(initStartDay - 1, maxDaysInMonth, maxDaysInMonth)
        } else if (year == initEndYear && month == initEndMonth) {
            setDayRange(0, initEndDay, maxDaysInMonth)
        } else {
            setDayRange(0, maxDaysInMonth, maxDaysInMonth)
        }
    }

    /**
     * 更新月份
     *
     * @param selectYear 年份
     */
    private fun updateMonthList(selectYear: String?) {
        // Compares the text year with the initial years converted to text. For the range 2019-03
        // to 2021-08, 2019 gives "3月" to "12月", 2021 gives "1月" to "8月" and 2020 gives all twelve
        // months.
        if (TextUtils.equals(selectYear, initStartYear.toString())
                && TextUtils.equals(selectYear, initEndYear.toString())) {
            setMonthRange(initStartMonth - 1, initEndMonth)
        } else if (TextUtils.equals(selectYear, initStartYear.toString())) {
            setMonthRange(initStartMonth - 1, MONTH_NAMES.size)
        } else if (TextUtils.equals(selectYear, initEndYear.toString())) {
            setMonthRange(0, initEndMonth)
        } else {
            setMonthRange(0, MONTH_NAMES.size)
        }
    }

    /**
     * Both sides are reset to the assist color before one side is highlighted, so any other type
     * value leaves both sides unhighlighted.
     */
    private fun updateSelectColors(type: Int) {
        val defaultColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        val selectColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        startDateView.setTextColor(defaultColor)
        endDateView.setTextColor(defaultColor)
        startDateStrView.setTextColor(defaultColor)
        endDateStrView.setTextColor(defaultColor)
        when (type) {
            SELECT_START -> {
                startDateView.setTextColor(selectColor)
                startDateStrView.setTextColor(selectColor)
            }
            SELECT_END -> {
                endDateView.setTextColor(selectColor)
                endDateStrView.setTextColor(selectColor)
            }
            else -> {}
        }
    }

    /**
     * 限制开始日期和结束日期的合法性
     */
    private fun validateDates(): Boolean {
        // Without an initial range there is nothing to check against, so any selection passes.
        if (initStartTime == null || initEndTime == null) {
            return true
        }
        val initStartTimes: Array<String> = initStartTime!!.split("-").toTypedArray()
        val intiEndTimes: Array<String> = initEndTime!!.split("-").toTypedArray()
        // Range strings that do not split into three parts also pass without checks.
        if (initStartTimes.size != 3 || intiEndTimes.size != 3) {
            return true
        }
        try {
            // Always parses with "yyyy-MM-dd", whatever setDateFormat set.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val initStartDate = sdf.parse(initStartTime)
            val initEndDate = sdf.parse(initEndTime)
            // SimpleDateFormat reads numeric fields separated by "-" no matter how many digits
            // they have, so the unpadded "2020-3-5" parses as well.
            val startDate = sdf.parse(selectedStartYear + "-" + selectedStartMonth + "-" + selectedStartDay)
            var endDate = sdf.parse(selectedEndYear + "-" + selectedEndMonth + "-" + selectedEndDay)
            // 单时间操作时，结束日期为开始日期
            if (!doubleDateSelect) {
                // In single-date mode the end date is taken to be the start date, so only the
                // start is checked against the range.
                endDate = startDate
            }

            // The checks run in order and the first one that fails picks the toast. A start after
            // the initial end is reported before any problem with the end.
            if (startDate.after(initEndDate)) {
                ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.invalid_end_date_tip3), 2000)
                return false
            } else if (endDate.before(initStartDate)) {
                ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.invalid_end_date_tip5), 2000)
                return false
            } else if (endDate.after(initEndDate)) {
                ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.invalid_end_date_tip4), 2000)
                return false
            } else if (endDate.before(startDate)) {
                ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.invalid_end_date_tip), 2000)
                return false
            }

            // Runs only after the range checks pass and only when limitYear is positive.
            if (limitYear != null && limitYear!! > 0) {
                if (!DateUtil.isWithinYears(startDate, endDate, limitYear!!)) {
                    val f = context.resources.getString(R.string.invalid_end_date_limit_tip, limitYear.toString())
                    ToastUtil.showTextToastOnMain(context, String.format(f, limitYear), 2000)
                    // Moves the side being edited, then returns false. The dialog therefore stays
                    // open with the adjusted date, and key 2 must be pressed again.
                    threeYearOperation(sdf, initStartDate, initEndDate, startDate, endDate)
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Removes one leading zero and one trailing unit character, so "05日" becomes "5". A single
     * character is kept as it is.
     */
    private fun trimDateUnit(origin: String, unit: String): String {
        var displayValue: String = origin
        if (displayValue.startsWith("0") && displayValue.length > 1) {
            displayValue = displayValue.substring(1)
        }
        if (displayValue.endsWith(unit) && displayValue.length > 1) {
            displayValue = displayValue.substring(0, displayValue.length - 1)
        }
        return displayValue
    }

    /**
     * Null becomes an empty string, and only one-character values get the prefix, so "3" becomes
     * "03" and "12" is unchanged.
     */
    private fun padZero(date: String?): String {
        if (date == null) {
            return ""
        }
        return if (date.length == 1) "0$date" else date
    }

    /**
     * Parses with dateFormatPattern. Returns null when either date is null or the end year is
     * before the start year. A parse failure returns the empty list created before the try.
     */
    private fun buildYearList(startDate: String?, endDate: String?): MutableList<String>? {
        if (startDate == null || endDate == null) {
            return null
        }
        var yearList: MutableList<String>? = ArrayList()
        try {
            val sdf = SimpleDateFormat(dateFormatPattern)
            val initStartDate = sdf.parse(startDate)
            val initEndDate = sdf.parse(endDate)
            val calendar = Calendar.getInstance()
            calendar.time = initStartDate
            val startYear = calendar[Calendar.YEAR]
            calendar.time = initEndDate
            val endYear = calendar[Calendar.YEAR]
            if (endYear > startYear) {
                val space = endYear - startYear
                if (space >= 0) {
                    // The range is inclusive, so 2019 to 2021 adds three years.
                    for (i in 0..space) {
                        yearList!!.add((startYear + i).toString() + "年")
                    }
                }
            } else if (endYear == startYear) { // 结束日期和开始日期为同一年
                yearList!!.add(startYear.toString() + "年")
            } else {
                yearList = null
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return yearList
    }

    /**
     * 设置可选择的年
     *
     * @param yearList
     */
    fun setYearList(yearList: MutableList<String>?) {
        // Null or empty input is ignored, and the wheel keeps its current items.
        if (yearList == null || yearList.isEmpty()) {
            return
        }
        this.yearList = yearList
        yearPicker.setData(this.yearList)
    }

    /**
     * set selected dates
     *
     * @param startDate
     * @param endDate
     */
    fun setDates(startDate: Array<out String?>?, endDate: Array<out String?>?) {
        // Both arrays need year, month and day in the first three slots; otherwise nothing
        // changes.
        if (startDate == null || startDate.size < 3 || endDate == null || endDate.size < 3) {
            return
        }
        selectedStartYear = startDate[0]
        selectedStartMonth = startDate[1]
        selectedStartDay = startDate[2]
        selectedEndYear = endDate[0]
        selectedEndMonth = endDate[1]
        selectedEndDay = endDate[2]
        // The year wheel and the month range follow the start year, while the day range and the
        // day check follow selectType.
        yearPicker.setSelected(selectedStartYear + "年")
        startDateView.text = selectedStartYear + "-" + padZero(selectedStartMonth) + "-" + padZero(selectedStartDay)
        endDateView.text = selectedEndYear + "-" + padZero(selectedEndMonth) + "-" + padZero(selectedEndDay)
        // Parses the range bounds here, because updateMonthList and updateDayList compare against
        // them. A part that is not a number throws from toInt.
        var values = initStartTime?.split("-")?.toTypedArray()
        if (values != null && values.size == 3) {
            initStartYear = values[0].toInt()
            initStartMonth = values[1].toInt()
            initStartDay = values[2].toInt()
        }
        values = initEndTime?.split("-")?.toTypedArray()
        if (values != null && values.size == 3) {
            initEndYear = values[0].toInt()
            initEndMonth = values[1].toInt()
            initEndDay = values[2].toInt()
        }
        // The month is fixed before the day range is built, because the day range reads the
        // selected month.
        updateMonthList(selectedStartYear)
        checkMonthSelection()
        updateDayList(selectType)
        checkDaySelection()
    }

    /**
     * 必须在setYearList()方法后面调用
     *
     * @param startDateStr
     * @param endDateStr
     */
    fun setDateStrings(startDateStr: String?, endDateStr: String?) {
        // Requires year data on the wheel already, since setSelected below picks a year item.
        // Calendar.MONTH counts from zero, hence the +1, and the stored values have no leading
        // zeros.
        try {
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat(dateFormatPattern)
            // An empty start or end string leaves that side's selection unchanged.
            if (!TextUtils.isEmpty(startDateStr)) {
                calendar.time = sdf.parse(startDateStr)
                selectedStartYear = calendar[Calendar.YEAR].toString()
                selectedStartMonth = (calendar[Calendar.MONTH] + 1).toString()
                selectedStartDay = calendar[Calendar.DAY_OF_MONTH].toString()
            }
            if (!TextUtils.isEmpty(endDateStr)) {
                calendar.time = sdf.parse(endDateStr)
                selectedEndYear = calendar[Calendar.YEAR].toString()
                selectedEndMonth = (calendar[Calendar.MONTH] + 1).toString()
                selectedEndDay = calendar[Calendar.DAY_OF_MONTH].toString()
            }
            // The range bounds are parsed here too, with the same pattern as the selected dates.
            if (!TextUtils.isEmpty(initStartTime)) {
                calendar.time = sdf.parse(initStartTime)
                initStartYear = calendar[Calendar.YEAR]
                initStartMonth = calendar[Calendar.MONTH] + 1
                initStartDay = calendar[Calendar.DAY_OF_MONTH]
            }
            if (!TextUtils.isEmpty(initEndTime)) {
                calendar.time = sdf.parse(initEndTime)
                initEndYear = calendar[Calendar.YEAR]
                initEndMonth = calendar[Calendar.MONTH] + 1
                initEndDay = calendar[Calendar.DAY_OF_MONTH]
            }
            if (selectType == SELECT_START) {
                yearPicker.setSelected(selectedStartYear + "年")
            } else {
                yearPicker.setSelected(selectedEndYear + "年")
            }
            // Shows the strings exactly as passed, without rebuilding them from the parsed parts.
            startDateView.text = startDateStr
            endDateView.text = endDateStr
            updateMonthList(if (selectType == SELECT_START) selectedStartYear else selectedEndYear)
            checkMonthSelection()
            updateDayList(selectType)
            checkDaySelection()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * set date-format
     *
     * @param dateFormatStyle e.g>yyyy-mm-dd HH:mm:ss
     */
    fun setDateFormat(dateFormatStyle: String?) {
        // Read by later calls to buildYearList and setDateStrings only.
        dateFormatPattern = dateFormatStyle
    }

    /**
     * 设置日是否可以选择
     *
     * @param visible
     */
    fun setDayVisible(visible: Boolean) {
        dayPicker.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置是否双选时间 true：选择时间段 ，false：选择单个时间
     */
    fun setDoubleDateSelect(doubleDateSelect: Boolean) {
        // In single mode validateDates treats the end as equal to the start.
        this.doubleDateSelect = doubleDateSelect
        if (doubleDateSelect) {
            dateContentLayout.visibility = View.VISIBLE
        } else {
            dateContentLayout.visibility = View.GONE
        }
    }

    /**
     * set init dates
     *
     * @param initStartTime
     * @param initEndTime
     */
    fun setInitDates(initStartTime: String?, initEndTime: String?) {
        // The numeric range bounds are updated only by a later setDates or setDateStrings; here
        // only the year wheel is rebuilt.
        this.initStartTime = initStartTime
        this.initEndTime = initEndTime
        initYears()
    }

    /**
     * 限制时间段长度
     */
    fun setLimitYear(limitYear: Int?) {
        // Read at the next validation; a null or non-positive value turns the limit check off.
        this.limitYear = limitYear
    }

    /**
     * 设置月是否可以选择
     *
     * @param visible
     */
    fun setMonthVisible(visible: Boolean) {
        monthPicker.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置结果的回调
     *
     * @param resultHandler
     */
    fun setResultHandler(resultHandler: ResultHandler) {
        this.resultHandler = resultHandler
    }

    /**
     * 不用再设置dates和dateStrings；此函数仅适用于选择单个时间。
     *
     * @param selectDate
     */
    fun setSelectDate(selectDate: String?) {
        // Writes only the start side. Null, empty or non-three-part input is ignored.
        if (!TextUtils.isEmpty(selectDate)) {
            val strDates = selectDate!!.split("-").toTypedArray()
            if (strDates.size == 3) {
                selectedStartYear = strDates[0]
                yearPicker.setSelected(strDates[0] + "年")
                // The month is stored before updateMonthList so checkMonthSelection can match it
                // against the new range.
                selectedStartMonth = strDates[1]
                updateMonthList(selectedStartYear)
                checkMonthSelection()
                // The day is stored before updateDayList so checkDaySelection can keep it or
                // replace it with the first allowed day.
                selectedStartDay = strDates[2]
                updateDayList(SELECT_START)
                checkDaySelection()
            }
        }
    }

    /**
     * 设置选择类型：1：按开始日期进行操作  2：按结束日期进行操作
     *
     * @param selectType
     */
    fun setSelectType(selectType: Int) {
        // Stores the side only; colors and wheels are not updated until a show call or a tap
        // refreshes them.
        this.selectType = selectType
    }

    /**
     * 设置年是否可以选择
     *
     * @param visible
     */
    fun setYearVisible(visible: Boolean) {
        yearPicker.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 显示开始日期picker
     */
    fun showStartPicker() {
        // Always opens on the start side.
        selectType = SELECT_START
        updateSelectColors(SELECT_START)
        dialogManager.show()
    }

    /**
     * 按选择类型显示picker
     *
     * @param selectType
     */
    fun showPicker(selectType: Int) {
        // Highlights the given side but does not rebuild the wheels for it.
        this.selectType = selectType
        updateSelectColors(selectType)
        dialogManager.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlStartDate -> {
                // A tap on the side that is already active does nothing; switching sides reloads
                // the wheels with that side's date.
                if (selectType != SELECT_START) {
                    selectType = SELECT_START
                    selectYear(SELECT_START, selectedStartYear)
                }
            }
            R.id.rlEndDate -> {
                if (selectType != SELECT_END) {
                    selectType = SELECT_END
                    selectYear(SELECT_END, selectedEndYear)
                }
            }
            else -> {}
        }
    }

    /**
     * dismiss picker
     */
    fun dismissPicker() {
        // Dismissing through here also triggers dialogDisMiss on the handler.
        dialogManager.dismiss()
    }

    /**
     * handle receives three-element arrays of unpadded strings after key 2 passes validation;
     * dialogDisMiss is called on every dismissal.
     */
    interface ResultHandler {
        /**
         * @param startDate Array{year, month, day}
         * @param endDate Array{year, month, day}
         */
        fun handle(startDate: Array<String?>?, endDate: Array<String?>?)

        fun dialogDisMiss()
    }

    private fun bindPickerListeners() {
        // Each listener drops the trailing unit character and writes to the side named by
        // selectType.
        yearPicker.setOnSelectListener(DatePickerView.onSelectListener { text: String ->
            val value = text.substring(0, text.length - 1)
            if (selectType == SELECT_START) {
                selectedStartYear = value
            } else {
                selectedEndYear = value
            }
            // A year change rebuilds the month range, which can reset the month. The day range is
            // then rebuilt for the resulting month, which can reset the day.
            updateMonthList(value)
            checkMonthSelection()
            updateDayList(selectType)
            checkDaySelection()
            refreshDateText(selectType)
        })
        monthPicker.setOnSelectListener(DatePickerView.onSelectListener { text: String ->
            val value = text.substring(0, text.length - 1)
            if (selectType == SELECT_START) {
                selectedStartMonth = value
            } else {
                selectedEndMonth = value
            }
            // A month change rebuilds only the day range, because the year is unchanged.
            updateDayList(selectType)
            checkDaySelection()
            refreshDateText(selectType)
        })
        dayPicker.setOnSelectListener(DatePickerView.onSelectListener { text: String ->
            if (selectType == SELECT_START) {
                selectedStartDay = text.substring(0, text.length - 1)
            } else {
                selectedEndDay = text.substring(0, text.length - 1)
            }
            // A day change only refreshes the text, since no narrower wheel depends on it.
            refreshDateText(selectType)
        })
    }

    /**
     * SELECT_START and SELECT_END are the values compared against selectType throughout.
     */
    companion object {
        /**
         * 开始日期
         */
        const val SELECT_START = 1

        /**
         * 结束日期
         */
        const val SELECT_END = 2

        /**
         * 最多只能选择2中操作
         */
        const val MAX_SELECT_TYPE = 3

        /**
         * The item at index i is month i + 1, which is why setMonthRange slices by zero-based
         * index.
         */
        private val MONTH_NAMES = arrayOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")

        /**
         * The item at index i is day i + 1. setDayRange slices this array, and its size caps the
         * month length.
         */
        private val DAY_NAMES = arrayOf(
                "1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日",
                "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日",
                "24日", "25日", "26日", "27日", "28日", "29日", "30日", "31日"
        )
    }

    /**
     * Assigned in initViews from the inflated layout and also passed to the dialog builder.
     */
    private lateinit var contentView: View
}
