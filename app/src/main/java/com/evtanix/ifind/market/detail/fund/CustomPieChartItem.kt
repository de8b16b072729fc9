/*
 * Shows a pie chart with a legend list and opens a detail popup when a slice is tapped. After XML
 * inflation, onFinishInflate adds the inner layout and looks up its views.
 * refreshPieChartContainer turns a list of maps or BasePieChartResponseModel.Data items into
 * PieceDataHolder slices and builds one legend row per accepted item. It then passes pieChartList
 * to the chart. pieChartClick looks up the tapped slice by position in that same list, so the two
 * stay in step only through refreshPieChartContainer.
 */
package com.evtanix.ifind.market.detail.fund

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.view.PieChartView
import com.evtanix.hexinuilib.component.view.PieChartView.PieceDataHolder
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.model.BasePieChartResponseModel
import com.evtanix.ifind.market.detail.template.f9.view.F9PieChartClickDialog
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.hangqing.F9PieChartClickListener

class CustomPieChartItem : RelativeLayout, F9PieChartClickListener {
    private lateinit var pieChartView : PieChartView
    private lateinit var middleContentLayout : LinearLayout
    private lateinit var pieMiddleContent : TextView
    private lateinit var pieMiddleTitle : TextView
    private lateinit var pieListContainer: LinearLayout
    val PIECHART_DIALOG_PROPORTION_KEY = "占比"
    val PIECHART_DIALOG_PROPORTION_FLAG = "%"
    /**
     * Six colors assigned by item position; getPieColor falls back to the first color for
     * positions past the end. They are read from SkinManager once, when the view is constructed.
     */
    private val pieColors = arrayOf(SkinManager.getInstance().getColor(R.color.common_chart_color_3165A6_7EB2F3),
            SkinManager.getInstance().getColor(R.color.common_chart_color_A32222_F06F6F),
            SkinManager.getInstance().getColor(R.color.common_chart_color_B25912_FFA65F),
            SkinManager.getInstance().getColor(R.color.common_chart_color_3D3C95_8A89E2),
            SkinManager.getInstance().getColor(R.color.common_chart_color_9C1D42_E96A8F),
            SkinManager.getInstance().getColor(R.color.common_chart_color_B17215_FEBF62))
    /**
     * Holds only slices with a value above zero; both the chart data and the click lookup use this
     * list.
     */
    private var pieChartList = arrayListOf<PieceDataHolder>()
    private var proportionLabel = "占比"

    /**
     * Bottom margin in pixels for each legend row; it defaults to DP_5.
     */
    private var pieValueListMargin : Int = HXCommonContext.getAppContext().resources.getDimension(R.dimen.DP_5).toInt()

    /**
     * The public methods use the lateinit views, so they need this to have run, which happens when
     * the view is inflated from XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated without a parent and then added as a child below.
        val contentView = LayoutInflater.from(context).inflate(R.layout.custom_pie_chart_item_layout,null)
        pieChartView = contentView.findViewById(R.id.pieChartView)
        middleContentLayout = contentView.findViewById(R.id.llMiddleContent)
        pieMiddleContent = contentView.findViewById(R.id.tvPieMiddleContent)
        pieMiddleTitle = contentView.findViewById(R.id.tvPieMiddleTitle)
        pieListContainer = contentView.findViewById(R.id.id_pie_list_container)
        addView(contentView)
    }

    override fun pieChartClick(index: Int, pieChartCircleRadius: Float, x: Float, y: Float) {
        // Rejects tap positions outside pieChartList, such as -1 or pieChartList.size.
        if (index < 0 || index >= pieChartList.size) {
            return
        }
        val pieceDataHolder = pieChartList[index]
        val piechartView = pieChartView
        // The popup gets the slice name, prefix, number and proportion label, the holder's
        // showValue with "%" appended, the slice color, the chart view, and the tap coordinates
        // and radius.
        F9PieChartClickDialog.getInstance().showPieChartClickDialog(context, pieceDataHolder.getName(), pieceDataHolder.getPrefix(),
                pieceDataHolder.getNumber(),
                proportionLabel,
                pieceDataHolder.showValue + PIECHART_DIALOG_PROPORTION_FLAG,
                pieceDataHolder.getColor(), piechartView, x, y, pieChartCircleRadius)
    }


    fun refreshPieChartContainer(contents : Any?) {
        // Any input that is not a List returns before clearing, so the previous chart and legend
        // stay on screen.
        if (contents !is List<*>) {
            return
        }
        // Both the slice list and the legend rows are cleared before rebuilding; otherwise a
        // second refresh would append duplicates.
        pieChartList.clear()
        pieListContainer.removeAllViews()
        contents.forEachIndexed { index, item ->
            var pieName:String = ""
            var pieValue = ""
            var pieNumber = ""
            var piePrefix = ""
            if (item is Map<*,*>) {
                // Map items must carry String "value" and "name" entries, while "number" and
                // "prefix" are optional and default to empty.
                pieValue = item["value"] as String
                pieName = item["name"] as String
                pieNumber = if (item["number"] != null) item["number"] as String else ""
                piePrefix = if (item["prefix"] != null) item["prefix"] as String else ""
            } else if (item is BasePieChartResponseModel.Data) {
                pieValue = item.value ?: ""
                pieName = item.name ?: ""
                // Only Data items with an empty name are skipped; map items keep an empty name.
                if (TextUtils.isEmpty(pieName)) {
                    return@forEachIndexed
                }
            } else {
                return@forEachIndexed
            }
            val isIntegerValue = HexinUtils.isNumeric(pieValue)
            // Empty text and text that HexinUtils.isNumeric rejects are skipped before toFloat is
            // reached.
            if (TextUtils.isEmpty(pieValue) || !isIntegerValue) {
                return@forEachIndexed
            }
            val floatPieValue = pieValue.toFloat()
            // The color follows the item's position in contents, not the count of accepted items.
            // If item 1 is skipped, item 2 still gets the third color.
            val pieColor = getPieColor(index)
            val pieceDataHolder = PieceDataHolder(pieName, floatPieValue, pieValue,
                    pieColor,piePrefix,pieNumber)
            // The legend shows two decimals plus "%", e.g. "7.5" becomes "7.50%"; the format uses
            // the default locale.
            val showValue = String.format("%.2f",floatPieValue) + PIECHART_DIALOG_PROPORTION_FLAG
            // Zero or negative values still get a legend row but no slice. The legend can then
            // have more rows than pieChartList, whose positions are the ones taps refer to.
            if (floatPieValue > 0f) {
                pieChartList.add(pieceDataHolder)
            }
            addPieListItem(pieColor, pieName, showValue)
        }
        pieChartView.setData(pieChartList)
    }

    /**
     * Toggles only the middle value text, not its title or enclosing layout.
     */
    fun setMiddleContentVisible(visible: Boolean) {
        pieMiddleContent.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The listener is registered only when enabling; passing false changes the chart's click flag
     * but leaves an existing listener in place.
     */
    fun setPieChartClickAble(click: Boolean) {
        pieChartView.setNeedClickPieChart(click)
        if (click) {
            pieChartView.setF9PieChartClickListener(this)
        }
    }

    /**
     * Affects only legend rows built after the call, so call it before refreshPieChartContainer.
     */
    fun setPieValueListMargin(margin: Int) {
        pieValueListMargin = margin
    }

    // Adds one legend row (color indicator, name, value) to the list container
    private fun addPieListItem(color:Int, pieName:String, pieValue:String) {
        val item = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.DP_20).toInt())
        layoutParams.setMargins(0, 0, 0, pieValueListMargin)
        item.layoutParams = layoutParams
        item.gravity = Gravity.CENTER_VERTICAL
        val indicatorDrawable = HxDrawableUtil.newBuilder(1).solidColor(color).build()
        val pieIndicator = ImageView(context)
        val pieText = AutoTextView(context, resources.getDimension(R.dimen.DP_14), resources.getDimension(R.dimen.DP_10))
        val pieValueText = AutoTextView(context, resources.getDimension(R.dimen.DP_14), resources.getDimension(R.dimen.DP_10))
        val pieTextLayoutParams = LinearLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.DP_80), ViewGroup.LayoutParams.MATCH_PARENT)
        val pieValueTextLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val indicatorParams = ViewGroup.LayoutParams(resources.getDimensionPixelOffset(R.dimen.DP_9), resources.getDimensionPixelOffset(R.dimen.DP_9))
        pieIndicator.layoutParams = indicatorParams
        pieIndicator.setImageDrawable(indicatorDrawable)
        pieTextLayoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.DP_10)
        pieText.layoutParams = pieTextLayoutParams
        pieText.maxLines = 1
        pieText.ellipsize = TextUtils.TruncateAt.END
        pieText.gravity = Gravity.CENTER_VERTICAL
        pieText.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        pieText.text = pieName

        pieValueTextLayoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.DP_12)
        pieValueText.layoutParams = pieValueTextLayoutParams
        pieValueText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        pieValueText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        pieValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.DP_14))
        pieValueText.text = pieValue

        item.addView(pieIndicator)
        item.addView(pieText)
        item.addView(pieValueText)
        pieListContainer.addView(item)
    }

    /**
     * Positions 6 and above reuse the first chart color.
     */
    private fun getPieColor(index : Int): Int {
        if (index < pieColors.size) {
            return pieColors[index]
        }
        return SkinManager.getInstance().getColor(R.color.common_chart_color_3165A6_7EB2F3)
    }

    /**
     * Whichever constructor is used, the child views exist only after onFinishInflate.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
