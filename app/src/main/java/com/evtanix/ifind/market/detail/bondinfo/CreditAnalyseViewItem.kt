/*
 * Shared base for credit analysis chart items. It builds a segmented tab bar from titles that
 * subclasses supply, styles chart pop-ups and legends, and decides whether a request goes ahead
 * based on the stock code. initTabs clears tabTitles, calls loadTabTitles to refill it, builds the
 * tabs, selects the first one and routes later selections to onTabChanged; refreshTabs repaints
 * the tabs that already exist. The end of a chart gesture reaches onGestureEnded through
 * chartGestureListener. beforeRequest records the last code it saw in lastHexinCode, so a repeat
 * of the same code returns true without showing loading.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.customchart.view.CustomPopBarChart
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 信用分析视图基类
 *
 * 用于信用分析页面的视图模板
 */
abstract class CreditAnalyseViewItem : BaseTitleViewItem() {

    /**
     * Must be assigned before initTabs, buildTabs or refreshTabs run.
     */
    internal lateinit var tabSegment: QMUITabSegment
    var selectedIndex: Int = 0
    /**
     * Filled by loadTabTitles. Its size, not the segment's tab count, decides which corners each
     * tab gets.
     */
    internal var tabTitles: MutableList<String> = mutableListOf()
    var lastHexinCode: String? = ""

    /**
     * These colors are read once when the item is created and never reassigned, so a later skin
     * change does not reach pop-ups styled by the setup methods.
     */
    private var popViewBackgroundColor = SkinManager.getInstance().getColor(R.color.color_E5)
    private var popViewTitleColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.6f)
    private var popViewContentColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.84f)

    /**
     * 页签切换的扩展点，子类按需重写。
     */
    open fun onTabChanged(index: Int) {}

    /**
     * 构建页签数据的扩展点。
     */
    open fun loadTabTitles() {}

    /**
     * Only the end of a gesture is forwarded, to onGestureEnded; every other callback does
     * nothing.
     */
    internal var chartGestureListener: OnChartGestureListener = object : OnChartGestureListener {

        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        }

        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            onGestureEnded()
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {
        }

        override fun onChartSingleTapped(me: MotionEvent?) {
        }

        override fun onChartLongPressed(me: MotionEvent?) {
        }

        override fun onChartFling(
            me1: MotionEvent?,
            me2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ) {
        }

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        }

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        }
    }

    /**
     * 图表手势结束的扩展点。
     */
    open fun onGestureEnded() {}

    /**
     * 股票代码变化时展示loading态并记录新代码，再走标准请求前逻辑。
     */
    override fun beforeRequest(): Boolean {
        // With no stock info, or the same code as last time, the method returns true directly and
        // neither shows loading nor calls the parent. Only a new code is stored in lastHexinCode,
        // after the loading view is shown.
        if (getStockInfo() != null && lastHexinCode != getStockInfo()?.mHexinCode) {
            showLoadingView()
            lastHexinCode = getStockInfo()!!.mHexinCode
            return super.beforeRequest()
        }
        return true
    }

    /**
     * 配置折线图弹层的字号、宽度、圆角和颜色等统一样式。
     *
     * @param lineChartView 目标折线图视图
     * @param mContext 用于读取尺寸资源的上下文
     * @param popViewWidth 当前气泡宽度
     */
    internal fun setupLinePopStyle(lineChartView: CustomPopLineChart, mContext: Context, popViewWidth: Int) {
        // The text size is kept as a float from getDimension, while the corner radius is truncated
        // to whole pixels.
        lineChartView.setCustomPopTextSize(mContext.resources.getDimension(R.dimen.DP_12))
        lineChartView.setCustomPopWidth(popViewWidth)
        lineChartView.setPopViewBorderRadius(mContext.resources.getDimension(R.dimen.DP_4).toInt())
        lineChartView.setPopViewTitleTextColor(popViewTitleColor)
        lineChartView.setPopViewContentTextColor(popViewContentColor)
        lineChartView.setPopViewBackgroundColor(popViewBackgroundColor)
    }

    /**
     * 配置带固定对齐位置的折线图例。
     *
     * @param chartLegend 目标图例视图
     * @param legendColor 图例标识颜色
     */
    internal fun setupLegendLineColor(chartLegend: LineChartLegendView, legendColor: Int) {
        chartLegend.setChartLegendLineColor(legendColor)
        // The two legend helpers differ only in whether the swatch is set as a line or a bar
        // color. Both place the value on the right and fix the legend in its selected state with
        // selection turned off.
        chartLegend.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        chartLegend.setSelectEnable(false)
        chartLegend.setSelectStatus(true)
    }

    /**
     * 配置带固定对齐位置的柱状图例。
     */
    internal fun setupLegendBarColor(chartLegend: LineChartLegendView, legendColor: Int) {
        chartLegend.setChartLegendBarColor(legendColor)
        chartLegend.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        chartLegend.setSelectEnable(false)
        chartLegend.setSelectStatus(true)
    }

    /**
     * 设置自定义柱状图弹层样式
     */
    internal fun setupBarChartPop(barChartView: CustomPopBarChart, mContext: Context, popViewWidth: Int) {
        barChartView.setCustomPopWidth(popViewWidth)
        barChartView.setCustomPopTextSize(mContext.resources.getDimension(R.dimen.DP_12))
        // Unlike the line pop-up, the bar pop-up also caps its text width at DP_90.
        barChartView.setCustomPopTextMaxWidth(mContext.resources.getDimension(R.dimen.DP_90).toInt())
        barChartView.setPopViewBorderRadius(mContext.resources.getDimension(R.dimen.DP_4).toInt())
        barChartView.setPopViewTitleTextColor(popViewTitleColor)
        barChartView.setPopViewContentTextColor(popViewContentColor)
        barChartView.setPopViewBackgroundColor(popViewBackgroundColor)
    }

    /**
     * 构建信用情况分析页签
     */
    fun buildTabs() {
        // Reset drops the tabs from an earlier build, so building again after tabTitles changes
        // does not stack duplicate tabs.
        tabSegment.reset()
        tabSegment.setMode(0)
        tabTitles.forEachIndexed { index, title ->
            val tab = QMUITabSegment.Tab(title)
            // The index is passed so that first, last and middle tabs get their own corner shapes.
            applyTabItemBackground(tab, index)
            tab.V(mContext.resources.getDimension(R.dimen.DP_13).toInt())
            tab.I(Gravity.CENTER)
            tab.R(true)
            tab.K(mContext.resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.O(mContext.resources.getDimensionPixelSize(R.dimen.DP_12))
            tabSegment.addTab(tab)
        }
        applyTabSegmentBackground()
        tabSegment.setItemSpaceInScrollMode(0)
    }

    /**
     * 初始化信用情况分析页签
     */
    open fun initTabs() {
        // Clearing first means loadTabTitles always refills from empty. If it adds nothing, the
        // segment is left untouched and no listener is added.
        tabTitles.clear()
        loadTabTitles()
        if (tabTitles.isEmpty()) return
        buildTabs()
        // The listener is registered before selectTab(0), so the initial selection can reach
        // onTabChanged with index 0.
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                onTabChanged(index)
            }

            override fun onTabReselected(index: Int) {}

            override fun onTabUnselected(index: Int) {}

            override fun onDoubleTap(index: Int) {}
        })
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
    }

    /**
     * 刷新信用情况分析页签
     */
    open fun refreshTabs() {
        // Re-applies the text colors and backgrounds to tabs already in the segment, reading the
        // skin colors again. With no tabs, only the segment border is redrawn.
        val tabCount = tabSegment.tabCount
        if (tabCount <= 0) {
            applyTabSegmentBackground()
            tabSegment.notifyDataChanged()
            return
        }
        for (index in 0 until tabCount) {
            applyTabItemBackground(tabSegment.getTab(index), index)
        }
        applyTabSegmentBackground()
        tabSegment.notifyDataChanged()
    }

    /**
     * 为整个 segment 设置圆角描边背景。
     */
    private fun applyTabSegmentBackground() {
        // The stroke uses the same color as the selected tab's fill, so a selected tab merges with
        // the border.
        val borderSize = mContext.resources.getDimension(R.dimen.DP_2).toInt()
        val borderRadius = mContext.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        val background = HxDrawableUtil.Builder(0)
            .stroke(borderSize, SkinManager.getInstance().getColor(R.color.common_main_line_color))
            .cornerRadius(borderRadius)
            .build()
        tabSegment.background = background
    }

    /**
     * 为每个 tab item 设置字色以及选中/未选中状态的背景。
     * 选中态为主色填充，未选中态为透明填充；两者圆角一致：
     * 单个 tab 四角圆角，首尾 tab 外侧圆角，中间 tab 直角。
     *
     * @param tab 要设置背景的 [QMUITabSegment.Tab] 实例
     * @param index 该 tab 在列表中的位置，用于判断是否为首尾 tab
     */
    private fun applyTabItemBackground(tab: QMUITabSegment.Tab, index: Int) {
        // The colors are read from SkinManager on every call, so calling this again after a skin
        // change picks up the new values.
        val borderRadius = mContext.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        val selectedBgColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
        val transparentColor = SkinManager.getInstance().getColor(R.color.transparent)

        // 未选中/选中字色
        val selectedTextColor = CompatibilityMethod.getColor(mContext, R.color.common_main_text_color)
        val unselectedTextColor = CompatibilityMethod.getColor(mContext, R.color.common_second_text_color)
        tab.U(unselectedTextColor, selectedTextColor)

        // 按 tab 位置确定圆角
        val radii: FloatArray
        // Example with three titles: index 0 gets nonzero radii at positions 0, 1, 6 and 7, index
        // 2 at positions 2 through 5, and index 1 stays square. A single title rounds all eight
        // positions.
        if (tabTitles.size == 1) {
            radii = floatArrayOf(
                borderRadius, borderRadius,
                borderRadius, borderRadius,
                borderRadius, borderRadius,
                borderRadius, borderRadius
            )
        } else if (index == 0) {
            radii = floatArrayOf(
                borderRadius, borderRadius,
                0f, 0f,
                0f, 0f,
                borderRadius, borderRadius
            )
        } else if (index == tabTitles.size - 1) {
            radii = floatArrayOf(
                0f, 0f,
                borderRadius, borderRadius,
                borderRadius, borderRadius,
                0f, 0f
            )
        } else {
            radii = floatArrayOf(
                0f, 0f,
                0f, 0f,
                0f, 0f,
                0f, 0f
            )
        }

        // 未选中态：透明背景
        val unselectedBackground = HxDrawableUtil.Builder(0)
            .solidColor(transparentColor)
            .cornerRadii(radii)
            .build()

        // 选中态：主色背景
        val selectedBackground = HxDrawableUtil.Builder(0)
            .solidColor(selectedBgColor)
            .cornerRadii(radii)
            .build()
        tab.E(selectedBackground, unselectedBackground)
        tab.W(0, 1)
    }

    override fun onParam(param: EQParam?) {
        // notifyThemeChanged runs after the parent has handled the new parameter.
        super.onParam(param)
        notifyThemeChanged()
    }
}
