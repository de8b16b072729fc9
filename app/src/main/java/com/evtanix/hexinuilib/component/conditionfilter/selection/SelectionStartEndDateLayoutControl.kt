/*
 * Implements a date-range filter condition: two text views show the chosen start and end dates,
 * and tapping either one opens a DoubleAndSingleDatePicker, which reports back through handle().
 * getContentView must run first, because it sets the context and binds the views. refresh must run
 * next, because it builds the picker the first time it gets a model, and onClick uses that picker.
 * A picker result is written into the two items of the config model's allList, and the start item
 * is then passed to the select listener. Placeholder strings in the text views mean that no date
 * has been chosen yet.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 条件筛选-日期范围类型
 */
class SelectionStartEndDateLayoutControl :
    BaseSelectionControl(), DoubleAndSingleDatePicker.ResultHandler, View.OnClickListener {

    private lateinit var contentView: View
    private lateinit var container: LinearLayout// 整个条件内的容器
    private lateinit var tvStartDate: TextView//左边开始时间
    private lateinit var tvEndDate: TextView//右边结束时间
    private lateinit var andSingleDatePicker: DoubleAndSingleDatePicker
    private lateinit var bottomContainer: LinearLayout// 底部栏容器

    private var filterConfigModel: FilterConfigModel? = null
    private var filterItemSelectListener: OnFilterItemSelectListener? = null
    private var actionListener: HorizontalMultipleFilterLayout.OnActionListener? = null


    /**
     * 初始化内容view
     */
    private fun initViews() {
        // tvReset and tvCommit are inherited fields, so they are bound here before the base class
        // styles them in updateButtonBackgrounds.
        container = contentView.findViewById(R.id.rl_container)
        tvStartDate = contentView.findViewById(R.id.tv_start_date)
        tvEndDate = contentView.findViewById(R.id.tv_end_date)
        tvStartDate.setOnClickListener(this)
        tvEndDate.setOnClickListener(this)
        bottomContainer = contentView.findViewById(R.id.ll_bottom_container)
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        updateButtonBackgrounds()
    }

    /**
     * 刷新按钮及容器的背景
     */
    override fun updateButtonBackgrounds() {
        super.updateButtonBackgrounds()
        // This uses context, so it only works after getContentView has assigned the context.
        container.background = HxDrawableUtil.newBuilder(0).solidColor(
            SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color)
        ).cornerRadius(
            context.resources.getDimension(R.dimen.DP_4)
        ).build()
    }

    /**
     * 创建并返回内容view
     */
    override fun getContentView(context: Context): View {
        this.context = context
        val inflater = LayoutInflater.from(context)
        // The view is inflated with a null parent, so it is not attached; the caller adds the
        // returned view to its own container.
        contentView = inflater.inflate(R.layout.layout_filter_start_end_date_selection_view, null)
        initViews()
        return contentView
    }

    /**
     * 获取未提交的选择数据列表
     */
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        val resultList: MutableList<FilterSelectionItemModel> = ArrayList()
        // A range counts as chosen only when neither text view still shows its placeholder; if
        // either one does, an empty list is returned.
        if (tvStartDate.text != context.resources.getString(R.string.start_date) && tvEndDate.text != context.resources.getString(
                R.string.end_date
            )
        ) {
            // Every item of allList is returned, including the start and end items that handle()
            // filled in.
            filterConfigModel?.allList?.forEach {
                resultList.add(it)
            }
        }
        return resultList
    }

    override fun getFilterConfigModel(): FilterConfigModel? {
        return filterConfigModel
    }

    /**
     * 单位数补零为两位
     */
    private fun padSingleDigit(source: String): String {
        // 如果是单数字，则需要新拼接一个字符为双位数
        return source.let {
            // A one-character part gets a leading zero: "3" becomes "03", while "12" and "" come
            // back unchanged.
            if (it.length == 1) {
                "0$it"
            } else it
        }
    }

    override fun dialogDisMiss() {}

    @SuppressLint("SetTextI18n")
    override fun handle(startDate: Array<String?>?, endDate: Array<String?>?) {
        // Arrays that are null or do not have exactly three parts leave the text unchanged; a null
        // part becomes an empty string.
        if (startDate?.size == 3) {
            // For example, year part Y, month "3" and day "15" give "Y-03-15".
            tvStartDate.text =
                "${startDate[0]}-${padSingleDigit(startDate[1] ?: "")}-${
                    padSingleDigit(startDate[2] ?: "")
                }"
        }
        if (endDate?.size == 3) {
            tvEndDate.text =
                "${endDate[0]}-${padSingleDigit(endDate[1] ?: "")}-${
                    padSingleDigit(endDate[2] ?: "")
                }"
        }
        // 上报请求数据内容
        if (filterConfigModel?.allList?.size == 2) {
            val startModel = filterConfigModel?.allList?.get(0)
            val endModel = filterConfigModel?.allList?.get(1)
            // Both items take the config model's parentIndex, or 0 when the model is null.
            startModel?.parentIndex = filterConfigModel?.parentIndex ?: 0
            startModel?.requestContent = tvStartDate.text.toString()
            endModel?.parentIndex = filterConfigModel?.parentIndex ?: 0
            endModel?.requestContent = tvEndDate.text.toString()
            // Only the start item is sent to the listener, even though both items were just
            // updated.
            startModel?.let {
                filterItemSelectListener?.onSelect(it, true)
            }
        }
    }

    /**
     * 处理点击事件
     */
    override fun onClick(v: View?) {
        var currentStartDate = tvStartDate.text
        var currentEndDate = tvEndDate.text
        // If either side still shows its placeholder, both sides fall back to defaults: the start
        // is today, and the end is the result of getDateBeforeMonths for today with -1, both in
        // yyyy-MM-dd form.
        if (context.resources.getString(R.string.start_date) == currentStartDate || context.resources.getString(
                R.string.end_date
            ) == currentEndDate
        ) {
            val currentDate = DateUtil.formatCurrentDate("yyyyMMdd", true)
            currentStartDate = DateUtil.formatDate(
                currentDate, "yyyyMMdd",
                "yyyy-MM-dd"
            )
            currentEndDate = DateUtil.formatDate(
                DateUtil.getDateBeforeMonths(
                    currentDate,
                    -1
                ), "yyyyMMdd",
                "yyyy-MM-dd"
            )
        }
        // The dates are split on "-" into year, month and day parts for the picker; the separator
        // is read as a regex, and a plain hyphen has no special meaning there.
        val currentStartDateItems = currentStartDate.split(dateSeparator.toRegex()).toTypedArray()
        val currentEndDateItems = currentEndDate.split(dateSeparator.toRegex()).toTypedArray()
        andSingleDatePicker.setDates(currentStartDateItems, currentEndDateItems)
        // The clicked view decides the mode: 1 opens the picker on the start date and 2 opens it
        // on the end date. A click from any other view only sets the dates.
        if (v == tvStartDate) {
            // 选中开始时间
            andSingleDatePicker.setSelectType(1)
            // 设置当前起止日期
            andSingleDatePicker.setDateStrings(currentStartDate.toString(), currentEndDate.toString())
            andSingleDatePicker.showPicker(1)
        } else if (v == tvEndDate) {
            // 选中结束时间
            andSingleDatePicker.setSelectType(2)
            // 设置当前起止日期
            andSingleDatePicker.setDateStrings(currentStartDate.toString(), currentEndDate.toString())
            andSingleDatePicker.showPicker(2)
        }

    }

    /**
     * 刷新界面
     */
    override fun refresh(model: FilterConfigModel?) {
        // A null model is ignored completely, so the listener is not told about it either.
        if (model != null) {
            filterConfigModel = model
            // The picker is built only once, so picker limits from later models are not applied.
            if (!this::andSingleDatePicker.isInitialized) {
                // 控制时间选择器的最小和最大日期
                var endDate = DateUtil.formatCurrentDate("yyyyMMdd", true).let {
                    DateUtil.getDateBeforeMonths(it, -36)
                }.let {
                    DateUtil.formatDate(it, "yyyyMMdd", "yyyy-MM-dd")
                }
                val startDate: String
                // When ext was parsed by Gson into a LinkedTreeMap, both limits come from its
                // limitStartDate and limitEndDate entries. Otherwise the lower limit is
                // defaultMinDate and the upper limit keeps the default.
                if (model.ext is LinkedTreeMap<*, *>) {
                    startDate =
                        (model.ext as LinkedTreeMap<*, *>)[limitStartDateKey] as String
                    endDate = (model.ext as LinkedTreeMap<*, *>)[limitEndDateKey] as String
                } else {
                    startDate = defaultMinDate
                }
                andSingleDatePicker = DoubleAndSingleDatePicker(
                    context,
                    this,
                    startDate,
                    endDate
                )
            }
            // 未选择时恢复默认提示文本
            if (model.selectList.isEmpty()) {
                tvStartDate.text = context.resources.getString(R.string.start_date)
                tvEndDate.text = context.resources.getString(R.string.end_date)
            }
            // This is called on every refresh with a non-null model, not only on the first one.
            actionListener?.onSelectionAdded(this)
        }
    }

    /**
     * 添加初始化事件监听
     */
    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        actionListener = listener
    }

    /**
     * 设置条件筛选条目的选择监听
     */
    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        this.filterItemSelectListener = listener
    }


    companion object {
        /**
         * These keys are looked up in the model's ext map to set the picker's date limits.
         */
        const val limitStartDateKey = "limitStartDate"
        const val limitEndDateKey = "limitEndDate"
        const val defaultMinDate = "1990-01-01"
        const val dateSeparator = "-"
    }
}
