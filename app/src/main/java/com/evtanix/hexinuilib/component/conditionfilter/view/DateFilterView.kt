/*
 * A date-range filter shown as a centered icon. Tapping the icon opens a start/end date picker,
 * and the chosen range is stored in the config model's selection list and reported to the
 * select-result listener. The init block creates the icon, and init(FilterConfigModel) then sets
 * up the picker. By default the picker spans one year back to today and the preset selection is
 * one month back to today. The first four allList ids can override these bounds, either as literal
 * dates or as TODAY codes resolved by resolveTodayDate. showFilterContent feeds the current
 * selection into the picker, and handle turns the picked range into yyyy-MM-dd strings and updates
 * the model and icon. init must run before showing or hiding, because the picker is lateinit.
 */
package com.evtanix.hexinuilib.component.conditionfilter.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils

class DateFilterView : FilterView, DoubleAndSingleDatePicker.ResultHandler {

    private val filterIcon: ImageView
    private var startDate: String = ""
    private var endDate: String = ""
    private lateinit var andSingleDatePicker: DoubleAndSingleDatePicker

    override fun dialogDisMiss() {
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Every stored startDate and endDate uses this pattern, and showFilterContent relies on it
     * when splitting on "-".
     */
    private val datePattern: String
        get() = "yyyy-MM-dd"

    init {
        filterIcon = ImageView(context)
        val padding = context.resources.getDimensionPixelSize(R.dimen.DP_8)
        setPadding(padding, 0, padding, 0)
        // Clears any children already present, so the icon is the only child.
        removeAllViews()
        filterIcon.id = R.id.iv_filter_icon
        val size = context.resources.getDimensionPixelSize(R.dimen.DP_16)
        val layoutParams = RelativeLayout.LayoutParams(size, size)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        addView(filterIcon, layoutParams)
        refreshFilterName()
    }

    override fun init(initData: FilterConfigModel?) {
        if (initData == null) {
            return
        }
        model = initData

        var currentStartDate: String
        var currentEndDate: String

        // DateUtil works in yyyyMMdd here, and each result is converted to datePattern before it
        // is stored.
        val nowDate = DateUtil.formatCurrentDate("yyyyMMdd", true)
        val beforeOneYearDate = DateUtil.getDateBeforeMonths(nowDate, 12)

        currentStartDate = DateUtil.formatDate(beforeOneYearDate, "yyyyMMdd", datePattern)
        currentEndDate = DateUtil.formatDate(nowDate, "yyyyMMdd", datePattern)
        val tempStartDate = DateUtil.getDateBeforeMonths(nowDate, 1)
        startDate = DateUtil.formatDate(tempStartDate, "yyyyMMdd", datePattern)
        endDate = DateUtil.formatDate(nowDate, "yyyyMMdd", datePattern)

        // Ids 0 and 1 bound the picker and ids 2 and 3 give the preset selection. With fewer than
        // four items, or a null or empty id, the defaults above stay.
        if (initData.allList.size >= 4) {
            val dateLeftLower = initData.allList[0].id
            val dateLeftUpper = initData.allList[1].id
            val dateRightLower = initData.allList[2].id
            val dateRightUpper = initData.allList[3].id

            val realStartDate = resolveTodayDate(dateLeftLower)
            if (realStartDate != null) {
                currentStartDate = realStartDate
            }
            val realEndDate = resolveTodayDate(dateLeftUpper)
            if (realEndDate != null) {
                currentEndDate = realEndDate
            }
            val realDefaultStartDate = resolveTodayDate(dateRightLower)
            if (realDefaultStartDate != null) {
                startDate = realDefaultStartDate
            }
            val realDefaultEndDate = resolveTodayDate(dateRightUpper)
            if (realDefaultEndDate != null) {
                endDate = realDefaultEndDate
            }
        }

        Log.i("DateFilterView", "init()\t$currentStartDate\t$currentEndDate\t$startDate\t$endDate")

        // A new picker is built on each init call, with its bounds fixed at that moment.
        andSingleDatePicker = DoubleAndSingleDatePicker(context, this, currentStartDate, currentEndDate)

        filterIcon.setOnClickListener { v -> showFilterContent() }
    }

    override fun refreshFilterName(selectNumber: Int) {
        // refreshFilterName ignores selectNumber and chooses the drawable only from the model's
        // selectList.
        if (filterIcon == null) {
            return
        }
        var forceSelectCount = 0
        val selectList = model?.selectList
        if (selectList != null) {
            forceSelectCount = selectList.size
        }

        // A non-empty selectList shows the selected drawable; a null model or an empty list shows
        // the normal one.
        if (forceSelectCount > 0) {
            filterIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_filter_date_selected))
        } else {
            filterIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_filter_date_normal))
        }
    }

    override fun showFilterContent() {
        // When the model has a fullCbas value, it is passed to CBASUtil.sendCbas before the picker
        // opens.
        model?.fullCbas?.let { fullCbas -> CBASUtil.sendCbas(fullCbas) }
        // Splits the stored yyyy-MM-dd strings into year, month and day parts, so the picker opens
        // on the last selection or on the preset range.
        val startDateArray = startDate.split("-")
        val endDateArray = endDate.split("-")
        andSingleDatePicker.setDates(startDateArray.toTypedArray(), endDateArray.toTypedArray())
        andSingleDatePicker.showStartPicker()
    }

    /**
     * 开始 结束时间 均选定后的回调

     * @param startDate 起始日期  {年, 月, 日}
     * @param endDate   结束日期  {年, 月, 日}
     */
    override fun handle(startDate: Array<String?>?, endDate: Array<String?>?) {
        // Any result that is not exactly three parts on both sides is ignored, which leaves the
        // selection unchanged.
        if (startDate != null && startDate.size == 3 && endDate != null && endDate.size == 3) {
            this.startDate = startDate[0] + "-" + padTwoDigits(startDate[1]) + "-" + padTwoDigits(startDate[2])
            this.endDate = endDate[0] + "-" + padTwoDigits(endDate[1]) + "-" + padTwoDigits(endDate[2])
            // The new list replaces the old selection with two items, start first and end second,
            // each identified by its formatted date.
            val list = ArrayList<FilterSelectionItemModel>()
            list.add(FilterSelectionItemModel(this.startDate, "start date"))
            list.add(FilterSelectionItemModel(this.endDate, "end date"))
            model?.selectList = list
            model?.let { config -> onSelectResultListener?.onSelectResultChanged(config) }
            refreshFilterName()
        }
    }

    override fun hideFilterContent() {
        // Throws if init has never created the picker.
        andSingleDatePicker.dismissPicker()
    }

    /**
     * Pads only one-character values, so "5" becomes "05", "12" stays "12", and null becomes an
     * empty string.
     */
    private fun padTwoDigits(value: String?): String {
        val safeValue = value ?: ""
        return if (safeValue.length == 1) "0$safeValue" else safeValue
    }

    // Turns "TODAY" or "TODAY_<offset>" into a concrete date; other values are returned as they are
    private fun resolveTodayDate(specialCode: String?): String? {
        if (specialCode == null || specialCode.isEmpty()) {
            return null
        }

        // For example, "TODAY_3" gives offset 3 for shiftDateString, and plain "TODAY" or
        // "TODAY_x" give offset 0. A value such as "ABC" does not start with TODAY before "_" and
        // is returned unchanged.
        val specialArray = specialCode.split(SPECIAL_DIVISION)
        var realDate = specialCode
        if (specialArray[0] == SPECIAL_DATE_TODAY) {
            var offset = 0
            if (specialArray.size >= 2 && HexinUtils.isNumeric(specialArray[1])) {
                offset = Integer.parseInt(specialArray[1])
            }
            realDate = DateUtil.formatDate(DateUtil.shiftDateString(DateUtil.formatCurrentDate("yyyyMMdd", true), offset), "yyyyMMdd", datePattern)
        }
        return realDate
    }

    companion object {
        const val SPECIAL_DATE_TODAY = "TODAY"
        const val SPECIAL_DIVISION = "_"
    }
}
