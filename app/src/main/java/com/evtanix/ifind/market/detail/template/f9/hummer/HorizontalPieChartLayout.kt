/*
 * Renders a pie chart with a scrollable legend and a centre "hole" caption from a JSON string
 * holding "style" and "data" objects. setData parses both into models, builds one slice per list
 * entry, then sets up the legend adapters, hole styling and hole text. Taps on a slice or on a
 * legend row both go through selectIndex, which toggles a single selection, dims the other slices
 * and refreshes the legend and hole caption. getViewHeight reports a height computed from measured
 * child sizes and caches it per data content. It also returns a fixed height while the no-data
 * page is shown.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.core.engine.JSCallback
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.view.PieChartView
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.adapter.HorizontalPieChartLegendAdapter
import com.evtanix.ifind.market.detail.template.f9.hummer.adapter.HorizontalPieChartLegendHeaderAdapter
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartDataModel
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartStyleModel
import com.evtanix.ifind.market.detail.template.f9.util.F9MarketUtils
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.DimensUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.MD5Util
import com.evtanix.ifind.tool.util.gson.GsonUtil
import org.json.JSONObject
import kotlin.math.max

class HorizontalPieChartLayout : LinearLayout, HXHMHorizontalPieChartInterface {
    private lateinit var pieChartContainer: RelativeLayout
    private lateinit var pieChartView: PieChartView
    private lateinit var middleContentLayout: LinearLayout
    private lateinit var middleContentUpText: AutoTextView
    private lateinit var middleContentDownText: AutoTextView
    private lateinit var legendLinearLayout: LinearLayout
    private lateinit var legendRv: RecyclerView
    private var legendAdapter: HorizontalPieChartLegendAdapter? = null
    private lateinit var legendHeaderRv: RecyclerView
    private var legendHeaderAdapter: HorizontalPieChartLegendAdapter? = null
    private lateinit var commonPage: CommonPage

    private var styleModel: HXPieChartStyleModel? = null
    private var dataModel: HXPieChartDataModel? = null
    /**
     * Set by showChart and showNoData, and read by getViewHeight to choose the fixed no-data
     * height.
     */
    private var showingNoData: Boolean = false
    /**
     * Index of the selected slice and legend row, or -1 when nothing is selected.
     */
    private var currentSelectIndex = -1
    private var pieceDataList = arrayListOf<PieChartView.PieceDataHolder>()
    /**
     * Legend height cap in pixels, or -1 while no numeric listMaxHeight has been seen. It keeps
     * its last value across setData calls.
     */
    private var listMaxHeightPx: Int = -1

    // 以数据的MD5为键缓存计算过的视图高度
    private var heightCache: HashMap<String, Float> = LinkedHashMap()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * All view lookups happen here, so the lateinit fields can only be used after inflation
     * finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        pieChartContainer = this.findViewById(R.id.rl_pie_chart)
        pieChartView = this.findViewById(R.id.pieChartView)
        middleContentLayout = this.findViewById(R.id.llMiddleContent)
        middleContentUpText = this.findViewById(R.id.tvPieMiddleContent)
        middleContentDownText = this.findViewById(R.id.tvPieMiddleTitle)
        legendLinearLayout = this.findViewById(R.id.id_ll_legend_layout)
        legendRv = this.findViewById(R.id.id_pie_list_container)
        legendHeaderRv = this.findViewById(R.id.id_pie_list_header)
        adjustLegendMargin()
        pieChartView.setNeedClickPieChart(true)
        // Only the slice index is used; the angle arguments are ignored. A chart tap passes
        // clickChart=true so the legend may scroll to the tapped row.
        pieChartView.setF9PieChartClickListener { index, startAngle, endAngle, sweep ->
            selectIndex(index, true)
        }

        commonPage = this.findViewById(R.id.common_page)
        commonPage.setPageType(27)
    }

    /**
     * 在iPad端时，给饼状图的图例区域设置结束方向的边距
     */
    private fun adjustLegendMargin() {
        if (AppProvider.instance.isIpad(context)) {
            // The cast assumes the legend's parent supplies margin-aware layout params.
            var param: ViewGroup.MarginLayoutParams =
                legendLinearLayout.layoutParams as ViewGroup.MarginLayoutParams
            param.marginEnd = context.resources.getDimension(R.dimen.DP_100).toInt()
            legendLinearLayout.layoutParams = param
        }
    }

    /**
     * 饼图中的某一项被点击了或者图例的某一项被点击了
     */
    private fun selectIndex(index: Int, clickChart: Boolean) {
        // Indices past the slice list are ignored, for example a stale legend position after the
        // data shrank.
        if (pieceDataList.size <= index) {
            return
        }
        // Tapping the selected item again clears the selection, and the original full-colour list
        // is restored on the chart.
        if (this.currentSelectIndex == index) {
            this.currentSelectIndex = -1
            this.refreshLegend(-1)
            this.pieChartView.setData(this.pieceDataList)
        } else {
            this.currentSelectIndex = index
            this.highlightPiece(index)
            this.refreshLegend(index)
            // Only chart taps scroll the legend, since a tapped legend row is already on screen.
            if (clickChart) {
                this.scrollLegendToSelected()
            }
        }
        this.updateHoleContent()
    }

    /**
     * 除选中项外，其余扇区降低透明度
     */
    private fun highlightPiece(index: Int) {
        // New holders are built, so pieceDataList keeps the undimmed colours that deselection
        // restores later.
        val targetDataList = arrayListOf<PieChartView.PieceDataHolder>()
        pieceDataList.forEachIndexed { i, pie ->
            val newPie = PieChartView.PieceDataHolder(pie.value, pie.color).apply {
                if (index != i) {
                    // Every slice except the selected one gets alpha 0.2.
                    this.color = F9MarketUtils.applyAlpha(pie.color, ALPHA_20)
                }
            }
            targetDataList.add(newPie)
        }
        pieChartView.setData(targetDataList)
    }

    private fun refreshLegend(index: Int) {
        legendAdapter?.let {
            it.updateSelectedIndex(index)
            it.notifyDataSetChanged()
        }
    }

    /**
     * 点击饼图后，若选中项在图例列表中不完全可见，则滚动到该位置
     */
    private fun scrollLegendToSelected() {
        val lm: LinearLayoutManager = legendRv.layoutManager as LinearLayoutManager
        // If no row is completely visible, both calls return -1, visible is false, and the list
        // scrolls.
        val firstCompletelyVisiblePosition = lm.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisiblePosition = lm.findLastCompletelyVisibleItemPosition()
        val visible = (firstCompletelyVisiblePosition <= currentSelectIndex &&
                currentSelectIndex <= lastCompletelyVisiblePosition)
        //当前的选中项不可见，则自动滚动到可见的地方
        if (!visible) {
            legendRv.smoothScrollToPosition(currentSelectIndex)
        }
    }

    private fun applyHoleStyle() {
        //设置样式数据
        styleModel?.holeContent?.let {
            // Colours are set even when a title or subtitle has no fontSize. Sizes drop their
            // fractional part, so 13.7 becomes 13.
            middleContentUpText.setTextColor(it.getTitleColor())
            middleContentDownText.setTextColor(it.getSubTitleColor())
            it.title?.fontSize?.let { size ->
                middleContentUpText.setTextSize(size.toInt().toFloat())
            }
            it.subTitle?.fontSize?.let { size ->
                middleContentDownText.setTextSize(size.toInt().toFloat())
            }
            //设置字体
            middleContentUpText.setTypeface(F9Utils.getTypeface(it.title?.fontStyle))
            middleContentDownText.setTypeface(F9Utils.getTypeface(it.subTitle?.fontStyle))
        }
    }

    private fun setupLegend(
        dataModel: HXPieChartDataModel?,
        styleModel: HXPieChartStyleModel?
    ) {
        //最大高度的设置
        if (HexinUtils.isNumeric(styleModel?.listMaxHeight)) {
            // Converts the dp value to pixels once per setData call. getViewHeight applies it
            // later.
            listMaxHeightPx = DimensUtils.dpToPx(context, styleModel?.listMaxHeight!!.toFloat())
        }
        //设置图例
        legendRv.layoutManager = LinearLayoutManager(context)
        // A fresh adapter is created on each call, which drops any selection state held by the
        // previous one.
        val legendItemLayout = HorizontalPieChartLegendAdapter(
            context,
            R.layout.pie_chart_legend_item_layout
        )
        legendAdapter = legendItemLayout
        legendItemLayout.setModels(dataModel, styleModel)
        // Legend taps take the same path as chart taps, with clickChart=false.
        legendItemLayout.itemClickListener = object : HorizontalPieChartLegendAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectIndex(position, false)
            }
        }
        legendRv.adapter = legendItemLayout
        legendItemLayout.notifyDataSetChanged()

        // A null headerTitles makes the safe call yield null, and null == false is false, so the
        // header stays hidden.
        val hasHeader = dataModel?.headerTitles?.isNullOrEmpty() == false
        if (hasHeader) {
            //设置恒置头
            legendHeaderRv.visibility = View.VISIBLE
            legendHeaderRv.layoutManager = LinearLayoutManager(context)
            val headerAdapter = HorizontalPieChartLegendHeaderAdapter(
                context,
                R.layout.pie_chart_legend_item_layout
            )
            this.legendHeaderAdapter = headerAdapter
            headerAdapter.setModels(dataModel, styleModel)
            legendHeaderRv.adapter = headerAdapter
            headerAdapter.notifyDataSetChanged()
        } else {
            //不显示头
            legendHeaderRv.visibility = View.GONE
        }
    }

    /**
     * Shows the default caption when nothing is selected, or the selected entry's titles when the
     * index is inside the list. Otherwise, for example with no default caption, the hole content
     * is hidden.
     */
    private fun updateHoleContent() {
        if (this.currentSelectIndex == -1 && dataModel?.defaultHoleContent != null) {
            middleContentLayout.visibility = View.VISIBLE
            dataModel?.defaultHoleContent?.let {
                middleContentUpText.setText(it.holeTitle)
                middleContentDownText.setText(it.holeSubTitle)
            }
        } else if (this.currentSelectIndex >= 0
            && (dataModel?.list?.size ?: 0) > this.currentSelectIndex
        ) {
            middleContentLayout.visibility = View.VISIBLE
            dataModel?.list?.let {
                val data = it[this.currentSelectIndex]
                middleContentUpText.setText(data.holeTitle)
                middleContentDownText.setText(data.holeSubTitle)
            }
        } else {
            middleContentLayout.visibility = View.GONE
        }
    }

    private fun showChart() {
        pieChartContainer.visibility = View.VISIBLE
        legendLinearLayout.visibility = View.VISIBLE
        commonPage.visibility = View.GONE
        showingNoData = false
    }

    private fun showNoData() {
        pieChartContainer.visibility = View.GONE
        legendLinearLayout.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.nodata()
        showingNoData = true
    }

    /**
     * Only strings starting with "#" are parsed, so "#FF0000" gives opaque red while null, "" or
     * "red" give 0. Color.parseColor throws IllegalArgumentException for a malformed "#" string.
     */
    fun getColor(color: String?): Int {
        if (!TextUtils.isEmpty(color) && color!!.startsWith("#")) {
            return Color.parseColor(color)
        }
        return 0
    }

    /**
     * A non-empty string that is not valid JSON makes the JSONObject constructor throw
     * JSONException.
     */
    override fun setData(data: String?) {
        if (TextUtils.isEmpty(data)) {
            showNoData()
            return
        }
        data?.let {
            val json = JSONObject(data)
            // A missing "style" or "data" key yields a null string, and Gson returns null for it.
            // A missing data object therefore ends in showNoData.
            styleModel = GsonUtil.getGson().fromJson(
                json.optJSONObject(STYLE)?.toString(),
                HXPieChartStyleModel::class.java
            )
            dataModel = GsonUtil.getGson().fromJson(
                json.optJSONObject(DATA)?.toString(),
                HXPieChartDataModel::class.java
            )
            val dataListSize = dataModel?.list?.size ?: 0
            if (dataListSize > 0) {
                showChart()

                // Cleared before rebuilding so slices from a previous setData call do not pile up.
                pieceDataList.clear()
                //设置样式
                dataModel?.list?.size?.let {
                    var i = 0
                    while (i < it) {
                        // Each entry's percent becomes the slice value.
                        val value = dataModel!!.list!![i].percent
                        // Each piece starts with the indexed default color. It is replaced by the
                        // style's getColorInt() only when a style entry exists at that index and its
                        // getColorInt() is non-null.
                        var color = F9MarketUtils.getColorByIndex(i)
                        styleModel?.colors?.let { colors ->
                            if (colors.size > i) {
                                colors[i].getColorInt()?.let { colorStyle ->
                                    color = colorStyle
                                }
                            }

                        }
                        val pie = PieChartView.PieceDataHolder(value, color)
                        pieceDataList.add(pie)
                        ++i
                    }
                }
                //开始设置
                pieChartView.setData(pieceDataList)
                setupLegend(dataModel, styleModel)
                applyHoleStyle()
                currentSelectIndex = -1
                updateHoleContent()
            } else {
                showNoData()
            }
        }
    }

    override fun clearData() {
    }

    override fun registerEvent(jsCallback: JSCallback?) {
    }

    /**
     * Reads measuredHeight values, so it is only meaningful after a layout pass. A result is
     * cached per MD5 of the serialized dataModel, and identical data returns the cached value
     * without re-measuring.
     */
    fun getViewHeight(): Float {
        return if (showingNoData) {
            context.resources.getDimensionPixelSize(R.dimen.DP_120)
                .toFloat()
        } else {
            val dataMD5 = MD5Util.getMD5String(GsonUtil.getGson().toJson(dataModel))
            if (heightCache.containsKey(dataMD5)) {
                heightCache[dataMD5]!!
            } else {
                //饼图高度
                val pieChartHeight = pieChartView.measuredHeight
                //饼图图例高度
                var legendContainerHeight = legendHeaderRv.measuredHeight + legendRv.measuredHeight
                //限制legend区最大高度
                if (listMaxHeightPx in 1 until legendRv.measuredHeight) {
                    val lp = legendRv.layoutParams
                    lp.height = listMaxHeightPx
                    legendContainerHeight = legendHeaderRv.measuredHeight + listMaxHeightPx
                    legendRv.layoutParams = lp
                }
                var height = max(pieChartHeight, legendContainerHeight)
                // Adds DP_10 per legend item, or one DP_10 if there is no adapter. For example, a
                // 600 pie, a 560 legend and 5 items with DP_10 at 30px give max(600, 560) + 150 =
                // 750.
                val viewHeight = (height + (legendAdapter?.itemCount ?: 1) *
                        context.resources.getDimensionPixelSize(R.dimen.DP_10)).toFloat()
                heightCache[dataMD5] = viewHeight
                viewHeight
            }
        }
    }

    companion object {
        /**
         * Alpha factor passed to applyAlpha for the slices that are not selected.
         */
        const val ALPHA_20 = 0.2f
        /**
         * Top-level JSON keys read by setData.
         */
        const val DATA = "data"
        const val STYLE = "style"
        const val VALUE = "value"
        const val TITLE = "title"
    }
}
