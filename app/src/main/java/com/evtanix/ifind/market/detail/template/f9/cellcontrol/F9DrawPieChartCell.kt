/*
 * Builds a pie-chart cell that shows a summary header, an optional centre summary, a pie chart and
 * a legend with one row per entry, and can open a detail dialog when a slice is tapped. init()
 * looks up the views and reads the display flags from cellConfigMap, so it must run before any
 * data arrives. notifyRequestData() then takes a map, sends its "contentTitles" entry to the
 * header and centre views and its "content" list to the chart and legend. pieChartList is shared
 * between the refresh and the click handler: the slice index reported by PieChartView is looked up
 * in this list to fill the dialog.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.view.PieChartView
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.market.detail.template.f9.view.F9PieChartClickDialog
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.hangqing.F9PieChartClickListener

class F9DrawPieChartCell : F9CommonTitleCellCtrl, F9PieChartClickListener {

    /**
     * Default label for the proportion row in the slice dialog; the "pieDialogProportionKey"
     * config entry can replace it.
     */
    val PIECHART_DIALOG_PROPORTION_KEY = "占比"

    /**
     * Appended to the slice's raw value string in the dialog, so "12.5" is shown as "12.5%".
     */
    val PIECHART_DIALOG_PROPORTION_FLAG = "%"

    constructor(context: Context, configModel: F9NodeItemsDataModule) : super(context, configModel)

    private var pieChartView: PieChartView? = null
    private var titleContainer: RelativeLayout? = null
    private var titleView: TextView? = null
    private var titleValueView: TextView? = null
    private var titleValueImage: ImageView? = null

    private var pieListContainer: LinearLayout? = null

    /**
     * Stays false unless the config sets it; when the config gives it, PieChartView receives it
     * together with this cell as the click listener.
     */
    private var isNeedClickPieChart: Boolean = false    // 是否点击饼状图

    // 饼状图详情
    private var llMiddlecontent: LinearLayout? = null

    private var pieMiddleTitle: TextView? = null

    private var pieMiddleContent: TextView? = null

    // 顶部是否显示汇总标题
    private var topTitleContainerShow = true

    // 中间是否显示汇总内容
    private var middleContainerShow = false

    // 集合信息列表
    private var pieChartList = ArrayList<PieChartView.PieceDataHolder>()

    // 饼状图标题汇总是否上下显示
    private var pieChartTitleShowUpAndDown = false

    // 饼状图占比的key
    private var pieDialogProportionKey = PIECHART_DIALOG_PROPORTION_KEY

    /**
     * 数据回显类型
     */
    companion object {
        /**
         * 不变
         */
        const val SAME = "0"

        /**
         * 上升
         */
        const val UP = "1"

        /**
         * 下降
         */
        const val DOWN = "-1"
    }

    override fun init() {
        super.init()
        pieChartView = mContentView.findViewById(R.id.pieChartView)
        titleContainer = mContentView.findViewById(R.id.id_title_container)
        titleView = mContentView.findViewById(R.id.id_title)
        titleValueView = mContentView.findViewById(R.id.id_value)
        titleValueImage = mContentView.findViewById(R.id.id_value_type)
        pieListContainer = mContentView.findViewById(R.id.id_pie_list_container)

        llMiddlecontent = mContentView.findViewById(R.id.llMiddleContent)
        pieMiddleTitle = mContentView.findViewById(R.id.tvPieMiddleTitle)
        pieMiddleContent = mContentView.findViewById(R.id.tvPieMiddleContent)

        // Each config flag is read only when its entry has the expected type; a missing or wrongly
        // typed entry keeps the field's default.
        if (cellConfigMap["topTitleContentShow"] is Boolean) {
            topTitleContainerShow = cellConfigMap["topTitleContentShow"] as Boolean
        }

        if (cellConfigMap["middleContainerShow"] is Boolean) {
            middleContainerShow = cellConfigMap["middleContainerShow"] as Boolean
        }

        // The listener is registered whenever the key is a Boolean, even false; whether taps are
        // acted on is left to PieChartView through setNeedClickPieChart.
        if (cellConfigMap["needClickPieChart"] is Boolean) {
            isNeedClickPieChart = cellConfigMap["needClickPieChart"] as Boolean
            pieChartView?.setNeedClickPieChart(isNeedClickPieChart)
            pieChartView?.setF9PieChartClickListener(this)
        }

        if (cellConfigMap["pieDialogProportionKey"] is String) {
            pieDialogProportionKey = cellConfigMap["pieDialogProportionKey"] as String;
        }

        if (cellConfigMap["pieChartTitleShowUpAndDown"] is Boolean) {
            pieChartTitleShowUpAndDown = cellConfigMap["pieChartTitleShowUpAndDown"] as Boolean
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_pie_chart_cell
    }


    /**
     * The header and centre summary are refreshed before the chart, and a payload that is not a
     * HashMap changes nothing beyond what the superclass does.
     */
    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        if (data is HashMap<*, *>) {
            val content = data["content"]
            val title = data["title"]
            val contentTitles = data["contentTitles"]

            // Receives the whole payload map, not only its "title" entry.
            setCommonTitleText(data)
            refreshTitleContainer(contentTitles)
            refreshPieChartContainer(content)
        }
    }

    private fun refreshPieChartContainer(content: Any?) {
        // Any content that is not a List, including null, leaves the current chart data and legend
        // rows untouched.
        if (content is List<*>) {
            // Both the slice list and the legend rows are rebuilt from scratch, so repeated
            // refreshes never add duplicates.
            pieChartList.clear()
            pieListContainer?.removeAllViews()
            val size = content.size
            if (size > 0) {
                var count = 0
                // Runs once for each index from 0 to size - 1; the size > 0 check above keeps an
                // empty list from being read at index 0.
                while (true) {
                    val index = count++
                    val any = content[index]
                    // Entries that are not maps, and entries whose value is empty or not numeric,
                    // add neither a slice nor a legend row.
                    if (any is Map<*, *>) {
                        val value = any["value"] as String
                        val name = any["name"] as String
                        // A missing "number" or "prefix" becomes an empty string, so the dialog
                        // always receives non-null text.
                        val number = if (any["number"] != null) any["number"] as String else ""
                        val prefix = if (any["prefix"] != null) any["prefix"] as String else ""

                        val isNumber = HexinUtils.isNumeric(value) // 对value做非空与非数字处理
                        if (!TextUtils.isEmpty(value) && isNumber) {
                            val value4Float = java.lang.Float.parseFloat(value)
                            // The colour comes from the entry's position in the content list, not
                            // from its position in pieChartList, so a skipped entry uses up its
                            // colour. For example, if entry 1 is skipped, entry 2 still gets
                            // colour 2, and its slice and legend row match.
                            val itemColor = getPieColor(index)
                            val pieceDataHolder = PieChartView.PieceDataHolder(name, value4Float, value, itemColor, prefix, number)
                            // The legend shows two decimals plus a percent sign, for example
                            // "12.5" becomes "12.50%". The dialog instead shows the raw string.
                            val valueStr = String.format("%.2f", value4Float) + "%"
                            // Zero and negative values get a legend row but no slice. As a result,
                            // pieChartList indices can differ from content indices.
                            if (value.toFloat() > 0.0f) {
                                this.pieChartList.add(pieceDataHolder);
                            }
                            addPieList(itemColor, name, valueStr);
                        }
                    }
                    // Checked after processing, so the last index is handled before the loop ends.
                    if (count >= size) {
                        break;
                    }
                }
            }
            // Called even when nothing was added, which hands the chart an empty list.
            pieChartView?.setData(pieChartList);
        }
    }

    /**
     * 添加一行图例：色块、名称、占比
     */
    private fun addPieList(pieceColor: Int, name: String, value: String) {
        // One legend row holds a 9dp colour square, a name column 80dp wide cut off with an
        // ellipsis, and a value that fills the rest aligned to the end.
        val pieItemLayout = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.DP_20).toInt())
        layoutParams.setMargins(0, 0, 0, context.resources.getDimension(R.dimen.DP_5).toInt())
        pieItemLayout.layoutParams = layoutParams
        pieItemLayout.gravity = Gravity.CENTER_VERTICAL

        // A drawable filled with the slice's colour, so the legend square matches the slice.
        val drawable = HxDrawableUtil.newBuilder(1).solidColor(pieceColor).build()
        val pieceView = ImageView(context)
        // The two numbers passed to AutoTextView are the 14dp and 10dp dimensions.
        val pieceNameView = AutoTextView(context, context.resources.getDimension(R.dimen.DP_14), context.resources.getDimension(R.dimen.DP_10))
        val pieceValueView = AutoTextView(context, context.resources.getDimension(R.dimen.DP_14), context.resources.getDimension(R.dimen.DP_10))


        val pieceNameViewLayoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_80), ViewGroup.LayoutParams.MATCH_PARENT)

        val valueViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        pieceView.layoutParams = ViewGroup.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_9), context.resources.getDimensionPixelOffset(R.dimen.DP_9))
        pieceView.setImageDrawable(drawable)

        pieceNameViewLayoutParams.marginStart = context.resources.getDimensionPixelOffset(R.dimen.DP_10)
        pieceNameView.layoutParams = pieceNameViewLayoutParams
        pieceNameView.maxLines = 1
        pieceNameView.ellipsize = TextUtils.TruncateAt.END
        pieceNameView.gravity = Gravity.CENTER_VERTICAL
        pieceNameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))

        pieceNameView.text = name

        valueViewLayoutParams.marginStart = context.resources.getDimensionPixelOffset(R.dimen.DP_12)
        pieceValueView.layoutParams = valueViewLayoutParams
        pieceValueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        pieceValueView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        // The value text is set explicitly to 14dp in pixels; the name view keeps whatever size
        // AutoTextView applies.
        pieceValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
        pieceValueView.text = value

        pieItemLayout.addView(pieceView)
        pieItemLayout.addView(pieceNameView)
        pieItemLayout.addView(pieceValueView)
        pieListContainer?.addView(pieItemLayout)

    }

    /**
     * Eleven skin colours resolved once when the cell is initialised; getPieColor cycles through
     * them.
     */
    private val itemColorArray: Array<Int> =
        arrayOf(SkinManager.getInstance().getColor(R.color.common_chart_color_4D5999),
            SkinManager.getInstance().getColor(R.color.common_chart_color_458BD1),
            SkinManager.getInstance().getColor(R.color.common_chart_color_3DB4CC),
            SkinManager.getInstance().getColor(R.color.common_chart_color_A6CA46),
            SkinManager.getInstance().getColor(R.color.common_chart_color_F2D755),
            SkinManager.getInstance().getColor(R.color.common_chart_color_F2A355),
            SkinManager.getInstance().getColor(R.color.common_chart_color_F26868),
            SkinManager.getInstance().getColor(R.color.common_chart_color_F261AA),
            SkinManager.getInstance().getColor(R.color.common_chart_color_AF4CE0),
            SkinManager.getInstance().getColor(R.color.common_chart_color_705AE0),
            SkinManager.getInstance().getColor(R.color.common_chart_color_C5D962))

    /**
     * 获取饼状图颜色值
     */
    private fun getPieColor(index: Int): Int {
        // Wraps with modulo, so index 11 reuses the first colour and index 13 the third.
        return itemColorArray[index % itemColorArray.size]
    }

    /**
     * The same "title" and "value" feed both the top header and the centre summary; each area is
     * shown or hidden by its own flag.
     */
    private fun refreshTitleContainer(contentTitles: Any?) {
        // When contentTitles is not a map, neither area's visibility or text is changed.
        if (contentTitles is Map<*, *>) {
            val title = contentTitles["title"]
            val value = contentTitles["value"]
            val valueTpe = contentTitles["type"]
            if (topTitleContainerShow) {
                titleContainer?.visibility = View.VISIBLE
                if (title is String) {
                    titleView?.text = title
                }

                if (value is String) {
                    titleValueView?.text = value
                }

                // Called only while the top header is visible, so the trend icon is never updated
                // for a hidden header.
                setTitleValueByType(valueTpe)
            } else {
                titleContainer?.visibility = View.GONE
            }

            if (middleContainerShow) {
                llMiddlecontent?.visibility = View.VISIBLE

                if (title is String) {
                    pieMiddleTitle?.text = title
                }

                if (value is String) {
                    pieMiddleContent?.text = value
                }
            } else {
                llMiddlecontent?.visibility = View.GONE
            }

        }
    }

    /**
     * 根据匹配类型，设置汇总值的图标与颜色
     */
    private fun setTitleValueByType(valueType: Any?) {
        // The trend icon is shown only when the type is a non-empty string and the up/down config
        // flag is on. Otherwise the icon is hidden and the text colour is left as it is.
        if (valueType is String && !TextUtils.isEmpty(valueType) && pieChartTitleShowUpAndDown) {

            var drawableId: Int
            var colorId: Int
            // Type "1" gives the red up icon with the main colour, "-1" the green down icon with
            // the drop colour, and "0" a separate icon with the main text colour.
            when (valueType) {
                SAME -> {
                    drawableId = R.drawable.ifind_drawable_f9_null
                    colorId = R.color.common_main_text_color
                }
                UP -> {
                    drawableId = R.drawable.ifind_drawable_f9_red_up
                    colorId = R.color.common_main
                }
                DOWN -> {
                    drawableId = R.drawable.ifind_drawable_f9_green_down
                    colorId = R.color.common_drop_color
                }
                else -> {
                    // -1 marks an unknown type: the icon is hidden and the value keeps its
                    // previous text colour.
                    drawableId = -1
                    colorId = -1
                }
            }

            if (drawableId != -1) {
                titleValueImage?.visibility = View.VISIBLE
                titleValueImage?.setImageDrawable(SkinManager.getInstance().getDrawable(drawableId))
            } else {
                titleValueImage?.visibility = View.GONE
            }

            if (colorId != -1) {
                titleValueView?.setTextColor(SkinManager.getInstance().getColor(colorId))
            }
        } else {
            titleValueImage?.visibility = View.GONE
        }
    }


    /**
     * x, y and the radius come from PieChartView and are passed on unchanged to place the dialog
     * relative to the chart.
     */
    override fun pieChartClick(index: Int, pieChartCircleRadius: Float, x: Float, y: Float) {
        // The index refers to pieChartList, which holds only the positive entries; out-of-range
        // indices are ignored.
        if (index >= 0 && index < pieChartList.size) {
            val pieceDataHolder = pieChartList[index]

            // The chart view serves as the dialog's anchor, so no dialog opens before init has
            // found it.
            pieChartView?.let {
                val dialog = F9PieChartClickDialog.getInstance()
                // The dialog shows the slice's name, prefix and number, the configured proportion
                // label with the raw value plus "%", and the slice colour. The dialog comes from
                // F9PieChartClickDialog.getInstance().
                dialog.showPieChartClickDialog(context, pieceDataHolder.name, pieceDataHolder.prefix, pieceDataHolder.number, pieDialogProportionKey,
                    pieceDataHolder.showValue + PIECHART_DIALOG_PROPORTION_FLAG, pieceDataHolder.color,
                    it, x, y, pieChartCircleRadius)
            }
        }
    }
}
