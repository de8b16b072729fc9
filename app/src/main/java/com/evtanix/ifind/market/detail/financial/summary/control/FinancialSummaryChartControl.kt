/*
 * Shows a financial summary as a column chart with a percent line, a legend row and a list of
 * rows, all driven by an index selector row and a period picker. Data arrives through dataReceive
 * and is stored in FinancialSummaryChartDataHandle. Every change of selection goes through
 * updateData, which asks the handle for a report list and redraws the title, chart, list and
 * legend visibility from it. That list is kept in selectedDataList, so column touches and theme
 * changes reuse it without asking the handle again. Every view field is lateinit and bound in
 * getContentView, so it must run before dataReceive, onTouchColumn, notifyThemeChanged or onClear,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.control.OnTouchColumnListener
import com.evtanix.hexinuilib.component.customchart.model.ColumnChartData
import com.evtanix.hexinuilib.component.customchart.model.ColumnData
import com.evtanix.hexinuilib.component.customchart.model.LineChartData
import com.evtanix.hexinuilib.component.customchart.model.LineData
import com.evtanix.hexinuilib.component.customchart.model.ValueData
import com.evtanix.hexinuilib.component.customchart.view.ChartView
import com.evtanix.hexinuilib.component.customchart.view.ColumnChartRenderer
import com.evtanix.hexinuilib.component.customchart.view.LineChartRenderer
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.Item
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.OnResultListener
import com.evtanix.hexinuilib.component.tab.MultiRowIndicatorModel
import com.evtanix.hexinuilib.component.tab.MultiRowsIndicatorLayout
import com.evtanix.hexinuilib.component.tab.OnMultiRowsIndicatorListener
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.FinancialSummaryHelper
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryListItemData
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryReportBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummarySelectorBean
import com.evtanix.ifind.market.detail.financial.summary.view.FinancialSummaryListItem
import com.evtanix.ifind.tool.log.Log

/**
 * Binds one chart panel to its configModel and also serves as the chart's column-touch listener
 * and a theme listener.
 */
class FinancialSummaryChartControl(
    context: Context,
    configModel: FinancialSummaryColumnConfigModel
) : FinancialSummaryAbstractControl(context, configModel), View.OnClickListener,
    OnTouchColumnListener, OnThemeChangeListener {
    /**
     * Index selector row; its selected key is the index argument passed to updateData.
     */
    private lateinit var indicatorLayout: MultiRowsIndicatorLayout
    /**
     * Period picker; each item's name is used as the period key and its value holds a
     * FinancialSummarySelectorBean.
     */
    private lateinit var expandIndicatorLayout: ExpandPopupWindowPickerView
    private lateinit var chartView: ChartView
    private lateinit var llList: LinearLayout

    /**
     * Legend texts; they show the constant names by default and are overwritten with values when a
     * column is touched.
     */
    private lateinit var tvPart1: AutoTextView
    private lateinit var tvPart2: AutoTextView
    private lateinit var tvPart3: AutoTextView
    private lateinit var tvPart4: AutoTextView
    private lateinit var tvPartLast: AutoTextView

    /**
     * Colored swatches beside the legend texts, painted with the same colors as the chart parts.
     */
    private lateinit var viewLabel1: View
    private lateinit var viewLabel2: View
    private lateinit var viewLabel3: View
    private lateinit var viewLabel4: View
    private lateinit var viewLabelLast: View

    /**
     * Holds the received data and the current index and period keys that the two listeners read.
     */
    private val dataHandle = FinancialSummaryChartDataHandle()

    /**
     * Last list drawn; a touched column's index is looked up in this list.
     */
    private var selectedDataList: List<FinancialSummaryReportBean> = ArrayList()

    @SuppressLint("InflateParams")
    override fun getContentView(parent: ViewGroup): View {
        // Inflated with a null parent, so the parent argument is unused and the root's XML layout
        // params are not applied.
        val contentView = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_financial_summary_chart, null)
        init(contentView)
        return contentView
    }

    private fun init(contentView: View) {
        indicatorLayout = contentView.findViewById(R.id.custom_indicator_layout)
        expandIndicatorLayout = contentView.findViewById(R.id.expand_popup_picker_view)
        expandIndicatorLayout.textGravity = Gravity.CENTER
        tvPart1 = contentView.findViewById(R.id.tv_part1)
        tvPart2 = contentView.findViewById(R.id.tv_part2)
        tvPart3 = contentView.findViewById(R.id.tv_part3)
        tvPart4 = contentView.findViewById(R.id.tv_part4)
        tvPartLast = contentView.findViewById(R.id.tv_part_last)
        viewLabel1 = contentView.findViewById(R.id.view_label1)
        viewLabel2 = contentView.findViewById(R.id.view_label2)
        viewLabel3 = contentView.findViewById(R.id.view_label3)
        viewLabel4 = contentView.findViewById(R.id.view_label4)
        viewLabelLast = contentView.findViewById(R.id.view_label_last)
        chartView = contentView.findViewById(R.id.chartView)
        llList = contentView.findViewById(R.id.ll_list)
        initPeriodIndicator()
        // An index change keeps the current period and swaps only the index; a null key is
        // ignored.
        indicatorLayout.onMultiRowsIndicatorListener = object : OnMultiRowsIndicatorListener {
            override fun onIndicatorChange(model: MultiRowIndicatorModel) {
                Log.i(
                    TAG,
                    "index\tonItemClick()," + model.index + " " + model.key
                )
                if (model.key != null) {
                    updateData(model.key, dataHandle.currentPeriod)
                }
            }
        }

        // A period pick keeps the current index and swaps only the period; a null item or a null
        // name is ignored, and the cast bean is used only for logging.
        expandIndicatorLayout.onResultListener = object : OnResultListener {
            override fun onResult(item: Item?) {
                Log.i(TAG, "period\tonResult()," + (item == null))
                if (item?.name != null) {
                    val selectorBean: FinancialSummarySelectorBean? =
                        item.value as? FinancialSummarySelectorBean?
                    if (selectorBean != null) {
                        Log.i(
                            TAG,
                            "period\tonResult()," + selectorBean.index + " " + selectorBean.name
                        )
                    }
                    updateData(dataHandle.currentIndex, item.name)
                }
            }
        }

        // Registers this control so notifyThemeChanged runs when the theme changes.
        ThemeManager.addThemeChangeListener(this)
    }


    private fun initPeriodIndicator() {
        val periodList: MutableList<ExpandPopupWindowPickerView.Item> = mutableListOf()
        // The item name is what getSelectKey later returns as the period key, and the bean itself
        // is stored as the value.
        for (value in dataHandle.getPeriodList()) {
            periodList.add(ExpandPopupWindowPickerView.Item(value.name, value))
        }
        expandIndicatorLayout.setData(periodList)
        // Selects the entry at position 1; refreshView calls this method again, so the selection
        // returns to that entry after each data receipt.
        expandIndicatorLayout.select(1, true)
    }

    private fun initIndicatorLayout() {
        val indicatorList: MutableList<MultiRowIndicatorModel> = mutableListOf()
        for (model in dataHandle.getIndexList()) {
            // The key is copied so that getSelectKey returns a key dataHandle.getData can resolve.
            val itemModel = MultiRowIndicatorModel(model.name, model.key)
            itemModel.index = model.index
            itemModel.type = model.type
            indicatorList.add(itemModel)
        }
        indicatorLayout.setData(indicatorList)
    }

    /**
     * Resets the legend texts to the constant names and repaints the swatches, so onTouchColumn
     * can start from defaults before filling in values.
     */
    private fun initPartLabel() {
        viewLabel1.background = getPartLabelDrawable(DATA_1)
        viewLabel2.background = getPartLabelDrawable(DATA_2)
        viewLabel3.background = getPartLabelDrawable(DATA_3)
        viewLabel4.background = getPartLabelDrawable(DATA_4)
        viewLabelLast.background = getPartLabelDrawable(DATA_COMPARED)
        tvPart1.text = DATA_1
        tvPart2.text = DATA_2
        tvPart3.text = DATA_3
        tvPart4.text = DATA_4
        tvPartLast.text = DATA_COMPARED
        refreshPartLabelVisibility()
    }

    /**
     * Only the four part legends toggle; the DATA_COMPARED legend and its swatch stay visible in
     * both branches.
     */
    private fun refreshPartLabelVisibility() {
        if (dataHandle.isShowQuarterPart()) {
            tvPart1.visibility = View.VISIBLE
            tvPart2.visibility = View.VISIBLE
            tvPart3.visibility = View.VISIBLE
            tvPart4.visibility = View.VISIBLE
            viewLabel1.visibility = View.VISIBLE
            viewLabel2.visibility = View.VISIBLE
            viewLabel3.visibility = View.VISIBLE
            viewLabel4.visibility = View.VISIBLE
        } else {
            tvPart1.visibility = View.GONE
            tvPart2.visibility = View.GONE
            tvPart3.visibility = View.GONE
            tvPart4.visibility = View.GONE
            viewLabel1.visibility = View.GONE
            viewLabel2.visibility = View.GONE
            viewLabel3.visibility = View.GONE
            viewLabel4.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * Builds a new drawable on each call because the color is read from SkinManager at that
     * moment, which lets a theme change pick up new colors.
     */
    private fun getPartLabelDrawable(type: String?): Drawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = getContext().resources.getDimension(R.dimen.DP_1)
        drawable.setColor(getColor(type))
        return drawable
    }

    /**
     * A null or unmatched type falls back to the DATA_1 color, so parts with an unknown type look
     * like DATA_1 in the chart.
     */
    private fun getColor(type: String?): Int {
        return when (type) {
            DATA_1 -> SkinManager.getInstance().getColor(R.color.common_chart_column1_new)
            DATA_2 -> SkinManager.getInstance().getColor(R.color.common_chart_column2_new)
            DATA_3 -> SkinManager.getInstance().getColor(R.color.common_chart_column3_new)
            DATA_4 -> SkinManager.getInstance().getColor(R.color.common_chart_column4_new)
            DATA_COMPARED -> SkinManager.getInstance().getColor(R.color.common_chart_line_new)
            else -> SkinManager.getInstance().getColor(R.color.common_chart_column1_new)
        }
    }

    /**
     * Both keys are required; if either is null nothing is redrawn and selectedDataList keeps its
     * old list.
     */
    private fun updateData(index: String?, period: String?) {
        if (index != null && period != null) {
            selectedDataList = dataHandle.getData(index, period)
            updateTitleView(selectedDataList)
            updateChart(selectedDataList)
            updateList(selectedDataList)
            refreshPartLabelVisibility()
        }
    }

    /**
     * Builds one row per report in list order, then puts a header row before them.
     */
    private fun updateList(reportList: List<FinancialSummaryReportBean>) {
        val listData: MutableList<FinancialSummaryListItemData> = mutableListOf()
        for (bean in reportList) {
            val data = FinancialSummaryListItemData()
            data.name = bean.reportName
            data.value = bean.value
            // TextUtils.isEmpty is true for null as well as "", so both show as "--".
            data.percent = if (TextUtils.isEmpty(bean.percent)) "--" else bean.percent
            data.unit = bean.unit
            data.showTrend = false
            listData.add(data)
        }
        // 报告期数据
        val data = FinancialSummaryListItemData()
        // Type 1 marks the header row, which the loop below inflates with the gray layout.
        data.type = 1
        data.name = DATA_REPORT_PERIOD
        data.value = dataHandle.getCurrentIndexName()
        data.percent = DATA_COMPARED_RISE
        data.showTrend = false
        listData.add(0, data)
        // 添加列表
        llList.removeAllViews()
        val inflater = LayoutInflater.from(getContext())
        for (data in listData) {
            val layoutId = if (data.type == 1) {
                R.layout.layout_financial_summary_list_item_gray
            } else {
                R.layout.layout_financial_summary_list_item
            }
            // attachToRoot is false so the row gets llList's layout params and is added
            // explicitly; the cast requires both layouts to have a FinancialSummaryListItem root.
            val view = inflater.inflate(
                layoutId,
                llList,
                false
            ) as FinancialSummaryListItem
            view.setData(data)
            llList.addView(view)
        }
    }


    private fun updateTitleView(data: List<FinancialSummaryReportBean>) {
        // An empty list leaves the report period shown earlier unchanged.
        if (data.size > 0) {
            setReportPeriod(data[0].reportName) // 设置面板上的报告期
        }
    }

    private fun updateChart(data: List<FinancialSummaryReportBean>) {
        // New renderers are built on every call, so the chart shows only the list passed in, with
        // current skin colors.
        val chartRenderer = ColumnChartRenderer(getContext(), chartView)
        val columnData = ArrayList<ColumnData>()
        val lineData = ArrayList<ValueData>()
        for ((i, bean) in data.withIndex()) {
            val points = ArrayList<ValueData>()
            // When quarter data is complete, each part becomes one point colored by its type;
            // otherwise the column gets a single point in the DATA_1 color.
            if (bean.isQuarterDataIntegrity) {
                for ((_, partBean) in bean.parts.withIndex()) {
                    // convertToFloat is called before valueFloat is read.
                    partBean.convertToFloat()
                    val value = partBean.valueFloat
                    val color = getColor(partBean.type)
                    val point = ValueData(value, null, color)
                    points.add(point)
                }
            } else {
                val value = bean.valueFloat
                val color = getColor(DATA_1)
                val point = ValueData(value, null, color)
                points.add(point)
            }
            // 标签
            val label = ValueData()
            // A display value of "--" becomes an empty label, so nothing is drawn for missing
            // values.
            label.setLabel(
                FinancialSummaryHelper.convertDisplayData(bean.value, bean.unit ?: "").let {
                    if (it == "--") {
                        ""
                    } else {
                        it
                    }
                })
            label.setAxisLabel(bean.reportName)
            // 一条数据
            val column = ColumnData()
            // index keeps the position in data while insertion at 0 reverses the drawing order;
            // for beans A, B, C the columns run C, B, A with indexes 2, 1, 0, so onTouchColumn
            // still finds the right bean.
            column.index = i
            column.isShowLabel = false
            column.mainData = label
            column.points = points
            columnData.add(0, column)
            // 折线数据
            val value = bean.percentFloat
            val color = getColor(DATA_COMPARED)
            val point = ValueData(value, null, color)
            // Line points are inserted at 0 in the same way, so each percent point lines up with
            // its column.
            lineData.add(0, point)
        }

        // 柱状图
        chartRenderer.setChartData(ColumnChartData(columnData))
        chartRenderer.columnWidth = getContext().resources.getDimension(R.dimen.DP_16)
        chartRenderer.topLabelTextSize = getContext().resources.getDimension(R.dimen.DP_10)
        chartRenderer.topLabelColor = SkinManager.getInstance().getColor(R.color.color_T2)
        chartRenderer.topLabelSpace = getContext().resources.getDimension(R.dimen.DP_8)
        chartRenderer.leftPadding = getContext().resources.getDimension(R.dimen.DP_10)
        chartRenderer.rightPadding = getContext().resources.getDimension(R.dimen.DP_10)
        chartRenderer.axisTextSize = getContext().resources.getDimension(R.dimen.DP_10)
        chartRenderer.axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
        chartRenderer.axisType = 3
        chartRenderer.isAxisVisible = false
        // Column touches are delivered to onTouchColumn.
        chartRenderer.setTouchListener(this)
        // 折线
        val lineChartRenderer = LineChartRenderer(getContext(), chartView)
        val lineDataList = ArrayList<LineData>()
        val line1 = LineData(lineData)
        line1.lineWidth = getContext().resources.getDimension(R.dimen.DP_2)
        line1.lineColor = getColor(DATA_COMPARED)
        line1.lineColorAlpha = 0xB3
        line1.isDrawCircle = true
        line1.circleRadius = getContext().resources.getDimension(R.dimen.DP_3)
        lineDataList.add(line1)
        lineChartRenderer.axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
        lineChartRenderer.leftPadding = getContext().resources.getDimension(R.dimen.DP_10)
        lineChartRenderer.rightPadding = getContext().resources.getDimension(R.dimen.DP_10)
        lineChartRenderer.axisTextSize = getContext().resources.getDimension(R.dimen.DP_10)
        lineChartRenderer.axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
        lineChartRenderer.unit = "%"
        lineChartRenderer.axisType = 1
        lineChartRenderer.setChartData(LineChartData(lineDataList))

        // Both renderers draw on the same ChartView, the columns and the percent line together.
        chartView.setData(chartRenderer, lineChartRenderer)
    }

    /**
     * A null bean is ignored and leaves the current views as they are.
     */
    override fun dataReceive(bean: FinancialSummaryColumnBean?) {
        if (bean != null) {
            dataHandle.dataReceive(bean)
            refreshView()
        }
    }

    /**
     * The selector lists are rebuilt before their keys are read, so updateData gets the selections
     * from the new data.
     */
    private fun refreshView() {
        initIndicatorLayout()
        initPeriodIndicator()
        initPartLabel()
        val indexKey: String? = indicatorLayout.getSelectKey()
        val periodKey: String? = expandIndicatorLayout.getSelectKey()
        updateData(indexKey, periodKey)
    }

    /**
     * Swatches and the chart are rebuilt to pick up new colors; the legend texts and the list rows
     * are left as they are.
     */
    override fun notifyThemeChanged() {
        viewLabel1.background = getPartLabelDrawable(DATA_1)
        viewLabel2.background = getPartLabelDrawable(DATA_2)
        viewLabel3.background = getPartLabelDrawable(DATA_3)
        viewLabel4.background = getPartLabelDrawable(DATA_4)
        viewLabelLast.background = getPartLabelDrawable(DATA_COMPARED)
        updateChart(selectedDataList)
        expandIndicatorLayout.notifyThemeChanged() // 只更新此弹出面板的主题
    }

    /**
     * Clears the handle and both selectors; selectedDataList and the drawn chart are not touched
     * here.
     */
    override fun onClear(type: Int) {
        super.onClear(type)
        dataHandle.clear()
        indicatorLayout.clear()
        expandIndicatorLayout.clear()
    }

    override fun onRemove(type: Int) {
        super.onRemove(type)
        // onClear also calls super.onClear, so both base hooks run on removal.
        onClear(type)
    }

    /**
     * Legends are reset first; a null column or an index outside selectedDataList leaves them at
     * the defaults, e.g. index 3 with a list of size 3 returns at once.
     */
    override fun onTouchColumn(columnData: ColumnData?) {
        initPartLabel()
        if (columnData == null) {
            return
        }
        val index = columnData.index
        if (index < 0 || index >= selectedDataList.size) {
            return
        }
        val data = selectedDataList[index]
        // The compared legend shows the bean's percent with a "%" unit.
        setPartLabel(tvPartLast, data.percent, "%")
        refreshPartLabelVisibility()
        if (dataHandle.isShowQuarterPart()) {
            // Parts are matched to legends by type; parts of other types are skipped, and a legend
            // with no matching part keeps its default name.
            for (partBean in data.parts) {
                if (partBean.type == DATA_1) {
                    setPartLabel(tvPart1, partBean.value, partBean.unit)
                } else if (partBean.type == DATA_2) {
                    setPartLabel(tvPart2, partBean.value, partBean.unit)
                } else if (partBean.type == DATA_3) {
                    setPartLabel(tvPart3, partBean.value, partBean.unit)
                } else if (partBean.type == DATA_4) {
                    setPartLabel(tvPart4, partBean.value, partBean.unit)
                }
            }
        }
    }

    private fun setPartLabel(textView: TextView, value: String?, unit: String?) {
        val label =
            FinancialSummaryHelper.convertDisplayData(value, unit ?: "")
        // A "--" result keeps the text already set, which after initPartLabel is the constant
        // name.
        if (label != "--") {
            textView.text = label
        }
    }

    companion object {
        private const val TAG = "FinancialSummaryChartControl"
        /**
         * These strings are compared with part types, chosen as colors in getColor and shown as
         * legend texts.
         */
        private const val DATA_1 = "\u4e00\u5b63\u5ea6"
        private const val DATA_2 = "\u4e8c\u5b63\u5ea6"
        private const val DATA_3 = "\u4e09\u5b63\u5ea6"
        private const val DATA_4 = "\u56db\u5b63\u5ea6"
        private const val DATA_COMPARED = "\u540c\u6bd4"
        private const val DATA_REPORT_PERIOD = "\u62a5\u544a\u671f"
        private const val DATA_COMPARED_RISE = "\u540c\u6bd4\u4e0a\u6da8"
    }
}
