/*
 * A horizontal bar that shows one date or a date range plus an optional dropdown filter, and opens
 * a date picker when the dates or the calendar icon are tapped. The constructors build every child
 * view through initView. Callers then load content with setDateSelectionData and setFilterData,
 * and apply styles with the two style setters. The date TextViews and the picker share state: each
 * tap copies the shown texts into the picker before it opens. Picker results go to the
 * ResultHandler given to setDateSelectionListener, and filter picks go to the listener given to
 * setFilterOnResultListener.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean.DateSelectionFilterDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean.DateSelectionStyleModel
import com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean.DateSelectionTimeDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.hxrecord.control.DisplayUtils
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.DateUtil

class DateSelectionLayout: LinearLayout, View.OnClickListener {
    companion object {
        /**
         * Passed to the filter dropdown's setMaxLine in initView.
         */
        const val FILTER_MAX_LINES = 6
        const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd"
        /**
         * Sentinel for a date field. setDefaultDate and setMaxMinDate replace it with the current
         * date formatted in dateFormatStyle.
         */
        const val NOW = "now"
        const val SINGLE = "single"
        /**
         * setDateSelectionScene compares only against this value, so any other scene string,
         * including null or SINGLE, gives single-date mode.
         */
        const val DOUBLE = "double"
        /**
         * Keys of the map attached to each filter item, holding its request parameter and its
         * position in the filter list.
         */
        const val REQUEST_PARAMETER = "requestParameter"
        const val INDEX = "index"
    }

    /**
     * Pixel sizes read from dimension resources in initView; they stay 0 until then.
     */
    private var DP_25: Float = 0f
    private var DP_16: Float = 0f
    private var DP_12: Float = 0f
    private var DP_8: Float = 0f
    private var normalTextSize = 0f
    /**
     * Format used when "now" or a missing date is turned into the current date. setDateFormatStyle
     * must run before setDefaultDate and setMaxMinDate for those dates to use the chosen format.
     */
    private var dateFormatStyle = DEFAULT_DATE_FORMAT

    /**
     * Resolved once from the current skin when the view is constructed, like the other property
     * initializers. They run before any secondary constructor body, so initView can use them.
     */
    private val mainTextColor = SkinManager.getInstance().getColor(R.color.color_T1)
    private val assistantTextColor = SkinManager.getInstance().getColor(R.color.color_T2)

    private val DATE_SEPARATE = "至"

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Creates the children and adds them in order: title, start date, separator, end date, icon,
     * then the filter block. That order is their left-to-right placement. Every lateinit view
     * field is first assigned here.
     */
    private fun initView() {
        DP_25 = context.resources.getDimension(com.fennevex.R.dimen.DP_25)
        DP_16 = context.resources.getDimension(com.fennevex.R.dimen.DP_16)
        DP_12 = context.resources.getDimension(com.fennevex.R.dimen.DP_12)
        DP_8 = context.resources.getDimension(com.fennevex.R.dimen.DP_8)
        normalTextSize = context.resources.getDimension(com.fennevex.R.dimen.DP_12)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(DP_16.toInt(), DP_8.toInt(), DP_16.toInt(), DP_8.toInt())
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 日期标题
        dateSelectionTitle = TextView(context)
        dateSelectionTitle.layoutParams = params
        dateSelectionTitle.gravity = Gravity.CENTER_VERTICAL
        dateSelectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        dateSelectionTitle.setPadding(0, 0, DP_8.toInt(), 0)
        dateSelectionTitle.setTextColor(assistantTextColor)
        // 开始时间
        dateStart = TextView(context)
        dateStart.layoutParams = params
        dateStart.gravity = Gravity.CENTER_VERTICAL
        dateStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        dateStart.setTextColor(mainTextColor)
        dateStart.setOnClickListener(this)
        // 至
        dateSeparate = TextView(context)
        dateSeparate.layoutParams = params
        dateSeparate.gravity = Gravity.CENTER_VERTICAL
        dateSeparate.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        dateSeparate.setTextColor(assistantTextColor)
        dateSeparate.text = DATE_SEPARATE
        dateSeparate.setPadding(DP_8.toInt(), 0, DP_8.toInt(), 0)
        dateSeparate.setOnClickListener(this)
        // 结束时间
        dateEnd = TextView(context)
        dateEnd.layoutParams = params
        dateEnd.gravity = Gravity.CENTER_VERTICAL
        dateEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        dateEnd.setTextColor(mainTextColor)
        dateEnd.setOnClickListener(this)
        // 日期选择按钮
        dateSelectionIcon = ImageView(context)
        // 12dp wide, with an 8dp left margin that separates the icon from the end date.
        dateSelectionIcon.layoutParams =  MarginLayoutParams(DP_12.toInt(), LayoutParams.MATCH_PARENT)
        val iconParams = dateSelectionIcon.layoutParams as MarginLayoutParams
        iconParams.setMargins(DP_8.toInt(), 0, 0, 0)
        dateSelectionIcon.layoutParams = iconParams
        dateSelectionIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_filter_date_normal))
        dateSelectionIcon.setOnClickListener(this)

        // 选择日历
        val nowDate = DateUtil.formatCurrentDate(DEFAULT_DATE_FORMAT, true)
        doubleAndSingleDatePicker = DoubleAndSingleDatePicker(
            context,
            null,
            nowDate,
            nowDate
        )

        // 过滤布局
        filterLinearLayout = LinearLayout(context)
        // Full width with END gravity, so the block takes the space left after the date views and
        // pushes its title and dropdown to the right edge.
        filterLinearLayout.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        filterLinearLayout.orientation = HORIZONTAL
        filterLinearLayout.gravity = Gravity.END
        // 过滤标题
        filterTitle = TextView(context)
        filterTitle.layoutParams = params
        filterTitle.gravity = Gravity.CENTER_VERTICAL
        filterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        filterTitle.setTextColor(assistantTextColor)
        // 过滤选择框
        filterExpandView = ExpandPopupWindowPickerView(context)
        filterExpandView.layoutParams = params
        filterExpandView.gravity = Gravity.CENTER_VERTICAL
        filterExpandView.setMaxLine(FILTER_MAX_LINES)
        filterExpandView.scrollMode = 1
        filterLinearLayout.addView(filterTitle)
        filterLinearLayout.addView(filterExpandView)

        addView(dateSelectionTitle)
        addView(dateStart)
        addView(dateSeparate)
        addView(dateEnd)
        addView(dateSelectionIcon)
        addView(filterLinearLayout)
    }

    private lateinit var dateSelectionTitle: TextView
    private lateinit var dateStart: TextView
    private lateinit var dateSeparate: TextView
    private lateinit var dateEnd: TextView
    private lateinit var dateSelectionIcon: ImageView
    private lateinit var doubleAndSingleDatePicker: DoubleAndSingleDatePicker
    private lateinit var filterLinearLayout: LinearLayout
    private lateinit var filterTitle: TextView
    private lateinit var filterExpandView: ExpandPopupWindowPickerView

    /**
     * A missing or zero fontSize keeps the current size; otherwise the value is read as dp, so 14
     * becomes dp2px(14) pixels. When changeTextColor is true the color is always replaced, falling
     * back to color_T1 if the model gives none. The typeface is set even when fontStyle is null.
     */
    private fun parseTextStyleModel(textStyleModel: TextStyleModel?, textView: TextView, changeTextColor: Boolean = true) {
        val fontSize = textStyleModel?.fontSize ?: 0
        if (fontSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, fontSize))
        }
        if (changeTextColor) {
            textView.setTextColor(
                CommonColorUtils.getColor(
                    "",
                    textStyleModel?.color,
                    textStyleModel?.darkColor,
                    R.color.color_T1
                )
            )
        }
        textView.typeface = F9Utils.getTypeface(textStyleModel?.fontStyle)
    }

    /**
     * A null format falls back to yyyy-MM-dd. Year-month formats hide the day column, month-day
     * formats hide the year, and "yyyy" hides both month and day. Any other pattern leaves the
     * columns as they are, because this method only ever hides columns.
     */
    private fun setDateFormatStyle(formatStyle: String?) {
        dateFormatStyle = formatStyle ?: DEFAULT_DATE_FORMAT
        doubleAndSingleDatePicker.setDateFormat(dateFormatStyle)
        when (dateFormatStyle) {
            "yyyyMM", "yyyy-MM", "yyyy/MM" -> {
                doubleAndSingleDatePicker.setDayVisible(false)
            }
            "MMdd", "MM-dd", "MM/dd" -> {
                doubleAndSingleDatePicker.setYearVisible(false)
            }
            "yyyy" -> {
                doubleAndSingleDatePicker.setMonthVisible(false)
                doubleAndSingleDatePicker.setDayVisible(false)
            }
        }
    }

    /**
     * Double mode shows the separator and the end date; every other scene hides them and puts the
     * picker in single-date mode.
     */
    private fun setDateSelectionScene(scene: String?) {
        if (scene == DOUBLE) {
            doubleAndSingleDatePicker.setDoubleDateSelect(true)
            dateSeparate.visibility = View.VISIBLE
            dateEnd.visibility = View.VISIBLE
        } else {
            doubleAndSingleDatePicker.setDoubleDateSelect(false)
            dateSeparate.visibility = View.GONE
            dateEnd.visibility = View.GONE
        }
    }

    /**
     * A null or empty title removes the title view from the layout instead of leaving an empty
     * gap.
     */
    private fun setDateSelectionTitleContent(dateTitle: String?) {
        val visible = !TextUtils.isEmpty(dateTitle)
        if (visible) {
            dateSelectionTitle.visibility = View.VISIBLE
            dateSelectionTitle.text = dateTitle!!
        } else {
            dateSelectionTitle.visibility = View.GONE
        }
    }

    /**
     * A null, empty or "now" date becomes the current date in dateFormatStyle; with "yyyy-MM" that
     * gives a year-month string. Both texts are written even in single mode, where the end date is
     * only hidden.
     */
    private fun setDefaultDate(startDate: String?, endDate: String?) {
        val defaultBeginData = if (startDate.isNullOrEmpty() || startDate == NOW) {
            DateUtil.formatCurrentDate(dateFormatStyle, true)
        } else {
            startDate
        }
        val defaultEndDate = if (endDate.isNullOrEmpty() || endDate == NOW) {
            DateUtil.formatCurrentDate(dateFormatStyle, true)
        } else {
            endDate
        }
        doubleAndSingleDatePicker.setDateStrings(defaultBeginData, defaultEndDate)
        // 设置日期
        dateStart.text = defaultBeginData
        dateEnd.text = defaultEndDate
    }

    /**
     * Only null or "now" becomes the current date here; an empty string is passed through
     * unchanged. With both bounds missing, min and max are both the current date. The picker takes
     * the minimum first.
     */
    private fun setMaxMinDate(maxDate: String?, minDate: String?) {
        val maxDateStr = if (maxDate == null || maxDate == NOW) {
            DateUtil.formatCurrentDate(dateFormatStyle, true)
        } else {
            maxDate
        }
        val minDateStr = if (minDate == null || minDate == NOW) {
            DateUtil.formatCurrentDate(dateFormatStyle, true)
        } else {
            minDate
        }
        doubleAndSingleDatePicker.setInitDates(minDateStr, maxDateStr)
    }

    /**
     * The start date, separator and icon open the picker with select type 1, and the end date uses
     * type 2. Any other view returns before touching the picker. The shown texts are copied into
     * the picker first, so it opens on what is displayed, including values set through
     * setBeginTimeAndEndTimeTv.
     */
    override fun onClick(v: View?) {
        val select = v == dateStart || v == dateSeparate
        val getDate = select || v == dateSelectionIcon
        if (getDate) {
            doubleAndSingleDatePicker.setSelectType(1)
        } else if (v == dateEnd) {
            doubleAndSingleDatePicker.setSelectType(2)
        } else {
            return
        }
        doubleAndSingleDatePicker.setDateStrings(dateStart.text.toString(), dateEnd.text.toString())
        doubleAndSingleDatePicker.showPicker(if (getDate) 1 else 2)
    }

    /**
     * Changes only the labels; the picker receives these values at the next tap.
     */
    fun setBeginTimeAndEndTimeTv(beginTime: String, endTime: String) {
        dateStart.text = beginTime
        dateEnd.text = endTime
    }

    /**
     * Order matters: the format is set before the default dates and bounds, which format "now"
     * with it. A null model gives no title, single mode, yyyy-MM-dd and the current date
     * everywhere.
     */
    fun setDateSelectionData(timeData: DateSelectionTimeDataModel?) {
        setDateSelectionTitleContent(timeData?.titleDesc)
        setDateSelectionScene(timeData?.choiceDateScene)
        setDateFormatStyle(timeData?.dateFormatStyle)
        setDefaultDate(timeData?.defaultBeginDate, timeData?.defaultEndDate)
        setMaxMinDate(timeData?.maxCanChoiceDate, timeData?.minCanChoiceDate)
    }

    fun setDateSelectionListener(resultHandler: DoubleAndSingleDatePicker.ResultHandler) {
        doubleAndSingleDatePicker.setResultHandler(resultHandler)
    }

    /**
     * The separator takes the date font size and typeface but keeps its assistant text color.
     */
    fun setDateSelectionTitleStyle(styleModel: DateSelectionStyleModel.DateSelectionItemStyleModel) {
        parseTextStyleModel(styleModel.titleDesc, dateSelectionTitle)
        parseTextStyleModel(styleModel.date, dateStart)
        parseTextStyleModel(styleModel.date, dateEnd)
        parseTextStyleModel(styleModel.date, dateSeparate, changeTextColor = false)
    }

    /**
     * A null model or an empty filter list hides the whole filter block. Otherwise each item
     * carries its requestParameter (empty string if null) and its list position, so filters [A, B]
     * get index 0 and 1. The dropdown is cleared before setData so earlier items are dropped.
     */
    fun setFilterData(filterData: DateSelectionFilterDataModel?) {
        if (filterData == null || filterData.filters.isNullOrEmpty()) {
            filterLinearLayout.visibility = View.GONE
            return
        }
        filterLinearLayout.visibility = View.VISIBLE
        filterTitle.text = filterData.titleDesc ?: ""
        val items: MutableList<ExpandPopupWindowPickerView.Item> = ArrayList()
        filterData.filters?.forEachIndexed { index, it ->
            items.add(
                ExpandPopupWindowPickerView.Item(
                    it.title,
                    mutableMapOf<String, Any>().apply {
                        put(REQUEST_PARAMETER, it.requestParameter ?: "")
                        put(INDEX, index)
                    })
            )
        }
        filterExpandView.clear()
        filterExpandView.setData(items, filterData.defaultSelectIndex)
    }

    fun setFilterOnResultListener(onResultListener: ExpandPopupWindowPickerView.OnResultListener) {
        filterExpandView.onResultListener = onResultListener
    }

    /**
     * The title font size, read as dp, also sets the dropdown's title text size; the color and
     * typeface apply only to filterTitle.
     */
    fun setFilterTitleStyle(styleModel: DateSelectionStyleModel.DateSelectionItemStyleModel) {
        parseTextStyleModel(styleModel.titleDesc, filterTitle)
        styleModel.titleDesc?.fontSize?.let { fontSize ->
            filterExpandView.setTitleTextSize(DisplayUtils.dp2px(context, fontSize))
        }
    }
}
