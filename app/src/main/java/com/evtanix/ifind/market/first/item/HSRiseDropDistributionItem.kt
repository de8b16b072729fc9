/*
 * Shows a market distribution card made of a header with a value and an update time, a bar chart
 * of counts per range, and a scale layout fed with rise, drop and flat counts. beforeRequest
 * registers two NetWorkClinet listeners with QueueManagement and sends each one a buffered request
 * and an acknowledged request. Their receive callbacks parse StuffCurveStruct replies and post
 * view updates to the main thread through GlobalHandler. initContainerView must run before any
 * reply arrives, because it binds the lateinit views those callbacks write to and builds the first
 * empty chart. Theme and configuration changes re-read colors, sizes and offsets and apply them to
 * the existing views.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.chart.ZhangDieParentLayout
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct

class HSRiseDropDistributionItem : BaseTitleViewItem(), OnThemeChangeListener {

    private lateinit var topTitleLeft: TextView
    private lateinit var topContentLeft: TextView
    private lateinit var topTitleRight: TextView
    private lateinit var topContentRight: TextView
    private lateinit var barChart: BarChart
    private lateinit var riseDropScaleLayout: ZhangDieParentLayout
    private lateinit var reviewImageView: ImageView

    /**
     * These three are zero until initContainerView sets them, and initBarChart reads them, so they
     * must be set before it runs.
     */
    private var textSize: Float = 0f
    private var verticalOffset: Float = 0f
    private var horizontalOffset: Float = 0f
    private val componentTag: String = "ColumnarDistributionItem"

    /**
     * riseColor, dropColor and textColor are reloaded in notifyThemeChanged, while flatColor keeps
     * the value read at construction.
     */
    private var riseColor: Int = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
    private var dropColor: Int = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
    private val flatColor: Int = SkinManager.getInstance().getColor(R.color.color_Grey6)
    private var textColor: Int = SkinManager.getInstance().getColor(R.color.color_Grey6)
    /**
     * Only the size of this array is used, to configure the x axis; the text on each bar comes
     * from xAxisLabels.
     */
    private val rangeLabels = arrayOf("跌停", "12—20", "7—12", "3—7", "0—3", "0—3", "3—7", "7—12", "12—20", "涨停")
    /**
     * updateBarChart refills this list in bar order, and the axis formatter in initBarChart reads
     * it by bar index.
     */
    private val xAxisLabels: MutableList<String> = mutableListOf()

    /**
     * Handles the type=4 replies, which fill the two header text views.
     */
    private val topContentClient = object : NetWorkClinet {
        override fun request() {}

        override fun receive(struct: StuffBaseStruct?) {
            if (struct !is StuffCurveStruct) return
            // Data id 19 is used only when it holds exactly one value; an array of any other size
            // leaves the left header unchanged.
            struct.getData(19)?.let { dataArray ->
                if (dataArray.size == 1) {
                    val value = dataArray[0]
                    GlobalHandler.runOnMain { setLeftValue(value) }
                }
            }
            // The update time is taken only when ext id 34321 holds an Int, and it is formatted
            // with the pattern "MM-dd HH:mm".
            val updateValue = struct.getExtData(34321)
            if (updateValue is Int) {
                val timeString = HexinUtils.formatTimestamp(updateValue.toString(), "MM-dd HH:mm", false)
                GlobalHandler.runOnMain { setRightValue(timeString) }
            }
        }

        private fun setLeftValue(value: Double) {
            // "%.0f" rounds to a whole number and uses the default locale, so 1234.6 is shown as
            // "1235" followed by the unit string.
            topContentLeft.text = String.format("%.0f", value) +
                    mContext.resources.getString(R.string.ifind_string_unit_yi)
        }

        private fun setRightValue(value: String) {
            topContentRight.text = value
        }
    }

    /**
     * Handles the type=3 replies, which carry the bar values, their interval labels and the three
     * counts for the scale layout.
     */
    private val distributionClient = object : NetWorkClinet {
        override fun request() {}

        override fun receive(struct: StuffBaseStruct?) {
            if (struct !is StuffCurveStruct) return
            val indexArray = struct.getData(37)
            val intervalInfo = struct.getExtData(35063)
            // Values are keyed by their position from 0 and truncated to Int, so [5.0, 3.7]
            // becomes {0→5, 1→3}, and the keys line up with the label indices built in
            // updateBarChart.
            indexArray?.let { array ->
                val dataMap = LinkedHashMap<Int, Int>()
                var index = 0
                for (item in array) {
                    dataMap[index++] = item.toInt()
                }
                GlobalHandler.runOnMain { updateBarFromMap(dataMap, intervalInfo) }
            }

            val riseCount = struct.getExtData(38)
            val dropCount = struct.getExtData(39)
            val normalCount = struct.getExtData(35096)
            // The scale updates only when all three counts are Int; if any one of them is missing
            // or has another type, the scale keeps its previous values.
            if (riseCount is Int && dropCount is Int && normalCount is Int) {
                GlobalHandler.runOnMain { updateScaleFromValues(riseCount, dropCount, normalCount) }
            }
        }

        private fun updateBarFromMap(dataMap: LinkedHashMap<Int, Int>, intervalInfo: Any?) {
            updateBarChart(dataMap, intervalInfo)
        }

        private fun updateScaleFromValues(riseNum: Any, dropNum: Any, panNum: Any) {
            updateRiseDropScale(
                (riseNum as Number).toInt(),
                (dropNum as Number).toInt(),
                (panNum as Number).toInt()
            )
        }
    }

    /**
     * Looks up the queue instance id for a client. If the queue is full, it prints the stack trace
     * and returns -1, and the request is still sent with that id.
     */
    private fun registerClient(client: NetWorkClinet): Int = try {
        QueueManagement.getInstanceId(client)
    } catch (e: QueueFullException) {
        e.printStackTrace()
        -1
    }

    override fun beforeRequest(): Boolean {
        // Each request looks up the client's instance id (registering it the first time), so both
        // sends of a client share one id; type=4 feeds the header values and type=3 feeds the
        // distribution.
        MarketRequest.sendBufferedRequest(5204, 1724, registerClient(topContentClient), "\r\ntype=4")
        MarketRequest.sendBufferedRequest(5204, 1724, registerClient(distributionClient), "\r\ntype=3")
        MarketRequest.sendRequestWithAck(5204, 1724, registerClient(topContentClient), "\r\ntype=4", true, true)
        MarketRequest.sendRequestWithAck(5204, 1724, registerClient(distributionClient), "\r\ntype=3", true, true)
        return super.beforeRequest()
    }

    private fun openOverallReview() {
        val params = HashMap<String, Any>()
        params["url"] = AppProvider.instance.getServer("overall_review_url_key")
        params["supportHideStatus"] = true
        params["supportHideTitle"] = true
        AppProvider.instance.gotoSimpleBrowser(mContext, 0x13C1, params)
    }

    /**
     * The review icon appears only when the model's showOverallReview ext value is exactly true
     * and the stored switch flag is set; the flag defaults to false when nothing is stored.
     */
    private fun updateReviewVisibility() {
        val showOverallReview = mModel?.jsonModel?.view?.getExtValue("showOverallReview")
        val tradeEnabled = CodeSwitch.getStoredSwitchFlag("switch_pad_hushen_overall_reveiw", false)
        if (showOverallReview == true && tradeEnabled) {
            reviewImageView.visibility = View.VISIBLE
            updateReviewIcon()
            reviewImageView.setOnClickListener { onReviewClick(it) }
        } else {
            reviewImageView.visibility = View.GONE
        }
    }

    /**
     * Picks the pad drawable on iPad-class devices and the phone drawable otherwise; the icon is
     * reapplied on theme change so it follows the current skin.
     */
    private fun updateReviewIcon() {
        var drawableRes = R.drawable.overall_review_icon
        if (AppProvider.instance.isIpad(mContext)) {
            drawableRes = R.drawable.overall_review_icon_pad
        }
        reviewImageView.background = SkinManager.getInstance().getBackgroundDrawable(drawableRes)
    }

    private fun onReviewClick(view: View) {
        openOverallReview()
    }

    /**
     * Binds every view before chart setup, because initBarChart and updateBarChart use barChart
     * and the review logic uses reviewImageView. The empty chart built here gives later updates an
     * existing data set to reuse.
     */
    override fun initContainerView(): View {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.component_columnar_distribution,
            null
        ) as LinearLayout

        topTitleLeft = view.findViewById(R.id.tv_top_title_left)
        topContentLeft = view.findViewById(R.id.tv_top_content_left)
        topContentLeft.background = SkinManager.getInstance().getBackgroundDrawable(R.drawable.rise_drop_background)
        topTitleRight = view.findViewById(R.id.tv_top_title_right)
        topContentRight = view.findViewById(R.id.tv_top_content_right)
        barChart = view.findViewById(R.id.barChart)
        riseDropScaleLayout = view.findViewById(R.id.market_state_zd_view)
        reviewImageView = view.findViewById(R.id.overall_review)

        // The size stays at 10 and is not re-read in onConfigurationChanged, unlike the offsets.
        textSize = 10f
        verticalOffset = mContext.resources.getDimension(R.dimen.DP_2)
        horizontalOffset = mContext.resources.getDimension(R.dimen.DP_2)

        initBarChart()
        initEmptyBarChart()
        updateReviewVisibility()
        ThemeManager.addThemeChangeListener(this)

        return view
    }

    private fun initBarChart() {
        val chart = barChart
        chart.setDrawValueAboveBar(true)
        chart.setDrawBarShadow(false)
        chart.setDrawBorders(false)
        chart.setTouchEnabled(false)
        chart.setExtraBottomOffset(mContext.resources.getDimension(R.dimen.DP_2))
        chart.setMinOffset(0f)
        // The top padding is twice the vertical offset, which leaves room for the values drawn
        // above the bars.
        chart.setExtraOffsets(horizontalOffset, 2 * verticalOffset, horizontalOffset, verticalOffset)

        val xAxis = chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.n0(false)
        xAxis.m0(false)
        xAxis.setTextColor(textColor)
        xAxis.i(textSize)
        xAxis.x0(rangeLabels.size)
        // Maps an axis value back to its label by index: 1.0 gives xAxisLabels[1], and a value
        // outside the list gives an empty string.
        xAxis.setValueFormatter { value, _ ->
            val index = value.toInt()
            if (index in xAxisLabels.indices) xAxisLabels[index] else ""
        }

        val leftAxis = chart.axisLeft
        leftAxis.f1(10f)
        chart.axisRight.setEnabled(false)
        chart.axisLeft.setEnabled(false)
        chart.legend.setEnabled(false)
        chart.description.setEnabled(false)
    }

    private fun initEmptyBarChart() {
        updateBarChart(LinkedHashMap(10), null)
    }

    /**
     * Rebuilds the entries, colors and labels from the data on every call. If the chart already
     * holds data, it replaces the values and colors of the first data set; otherwise it creates
     * and attaches a new BarDataSet and BarData.
     */
    fun updateBarChart(receiveData: LinkedHashMap<Int, Int>?, intervalInfo: Any?) {
        val dataSet = ArrayList<BarEntry>()
        // A null or non-String intervalInfo yields no labels, so every bar gets the flat color and
        // an empty label.
        val markStrings = when (intervalInfo) {
            is String -> intervalInfo.split(",")
            else -> emptyList()
        }
        val colors = ArrayList<Int>()
        xAxisLabels.clear()

        receiveData?.entries?.forEachIndexed { index, mapItem ->
            // each interval entry is "<prefix>_<label>", the prefix picks the bar color
            val rawLabel = markStrings.getOrNull(index).orEmpty()
            // With limit 2, only the first underscore splits the entry, so "z_a_b" gives the
            // prefix "z" and the label "a_b". For an entry with no underscore, the prefix is the
            // whole entry and the label is empty.
            val parts = rawLabel.split(Regex("\\_"), limit = 2)
            val prefix = parts.getOrNull(0).orEmpty()

            when (prefix) {
                "z" -> colors.add(dropColor)
                "d" -> colors.add(riseColor)
                else -> colors.add(flatColor)
            }

            val label = if (parts.size > 1) parts[1] else ""
            xAxisLabels.add(label)
            // The map key becomes the x position. Keys 0..n-1 from distributionClient match the
            // indices of xAxisLabels; for example, {0→5} with "z_A" gives a bar at x=0 with height
            // 5, dropColor and the label "A".
            dataSet.add(BarEntry(mapItem.key.toFloat(), mapItem.value.toFloat()))
        }

        // Keeps the color list non-empty even when there are no entries, as on the first empty
        // draw.
        if (colors.isEmpty()) {
            colors.add(flatColor)
        }

        if (barChart.data != null && barChart.data!!.m() > 0) {
            val set = barChart.data!!.getDataSetByIndex(0) as BarDataSet?
            set?.setValues(dataSet)
            set?.B1(colors)
            set?.b0(colors)
            barChart.data!!.E()
            barChart.notifyDataSetChanged()
        } else {
            val set = BarDataSet(dataSet, "")
            set.q(false)
            set.B1(colors)
            set.b0(colors)
            set.v(textSize)
            // Values are shown as whole numbers, so 5.0 appears as "5".
            set.setValueFormatter { value, _, _, _ -> value.toInt().toString() }
            val barDataSet = ArrayList<BarDataSet>(1)
            barDataSet.add(set)
            val lineData = BarData(barDataSet)
            lineData.O(textSize)
            lineData.V(0.5f)
            lineData.U(mContext.resources.getDimension(R.dimen.DP_2))
            barChart.setData(lineData)
        }
        barChart.invalidate()
    }

    /**
     * Updated colors change the axis text at once. The bars pick up the new rise and drop colors
     * only on the next updateBarChart call, because that call rebuilds the color list.
     */
    override fun notifyThemeChanged() {
        updateReviewIcon()
        riseColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
        dropColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
        textColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        topContentLeft.background = SkinManager.getInstance().getBackgroundDrawable(R.drawable.rise_drop_background)
        val xAxis = barChart.xAxis
        xAxis.setTextColor(textColor)
        barChart.notifyDataSetChanged()
        barChart.invalidate()
        riseDropScaleLayout.initTheme()
    }

    /**
     * Re-reads the dimensions and then reruns initBarChart so the chart picks up the new extra
     * offsets; the header texts get the current DP_11 size.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        topTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_11))
        topContentLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_11))
        topTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_11))
        topContentRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_11))
        verticalOffset = mContext.resources.getDimension(R.dimen.DP_2)
        horizontalOffset = mContext.resources.getDimension(R.dimen.DP_2)

        initBarChart()
        barChart.invalidate()
        riseDropScaleLayout.resetTextSize()
    }

    /**
     * Forwards the counts in the order rise, fall and flat to the scale layout; the caller must be
     * on the main thread, as distributionClient arranges.
     */
    fun updateRiseDropScale(riseCount: Int, fallCount: Int, panCount: Int) {
        riseDropScaleLayout.updateZhangDie(riseCount, fallCount, panCount)
    }
}
