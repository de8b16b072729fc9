/*
 * Switches a FrameLayout between two pages chosen by a tab strip without an indicator. Pages are
 * inflated lazily, kept in viewsMap, and only the selected one is attached. The initial
 * selectTab(0) in setupTabs shows the first page, and firstSelection keeps that first selection
 * from sending a tracking event. Background, foreground and remove calls are passed on to cached
 * pages that implement Component; the other Component methods do nothing.
 */
package com.evtanix.ifind.researchreport.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.qmuiteam.qmui.widget.QMUITabSegment

class ReportCenterMySubscriptionView : LinearLayout, QMUITabSegment.OnTabSelectedListener, Component {

    private lateinit var tabSegment: QMUITabSegment
    private lateinit var container: FrameLayout

    /**
     * Starting at -1 lets the first selection of index 0 pass the index != currentIndex check.
     */
    private var currentIndex = -1
    private var viewsMap = HashMap<Int, View>()

    val TAB_NAME: List<String> = mutableListOf(
            "订阅研报",
            "订阅公众号"
    )

    private val cbasIds = mutableListOf(
            "dingyueyanbao",
            "dingyuegongzhonghao"
    )

    /**
     * Set to false by the first selection handled in onTabSelected, so only later user selections
     * are tracked.
     */
    private var firstSelection = true

    private val layoutIds = intArrayOf(
            R.layout.page_report_book,
            R.layout.page_wechat_subscription_list
    )

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabSegment = findViewById(R.id.my_subscription_tab)
        container = findViewById(R.id.my_subscription_container)
        setupTabs()
    }

    private fun setupTabs() {
        tabSegment.reset()
        TAB_NAME.forEach {
            val tab = QMUITabSegment.Tab(it)
            tab.setTextColor(CompatibilityMethod.getColor(context, R.color.common_assist_text_color), SkinManager.getInstance().getColor(R.color.common_main_text_color))
            tab.W(0, 1)
            tab.setTextSize(resources.getDimensionPixelSize(R.dimen.DP_14))
            tabSegment.addTab(tab)
        }

        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(R.dimen.DP_16))

        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        // The listener is added before selectTab(0) so that the initial selection can reach
        // onTabSelected and show page 0.
        tabSegment.addOnTabSelectedListener(this)
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
    }

    override fun onTabSelected(index: Int) {
        // Selecting the already-shown index, or an index outside TAB_NAME, changes nothing.
        if (index != currentIndex && index < TAB_NAME.size && index >= 0) {
            if (!firstSelection) {
                // For example, index 1 sends "wodedingyue.dingyuegongzhonghao".
                CBASUtil.sendCbas("wodedingyue.${cbasIds[index]}")
            } else {
                firstSelection = false
            }
            // Loading first guarantees viewsMap[index] is set before it is added to the container.
            loadPageView(index)
            // The old page is detached but stays in viewsMap, so returning to it reuses the same
            // view.
            container.removeAllViews()
            container.addView(viewsMap[index])
            currentIndex = index
        }
    }

    override fun onTabUnselected(index: Int) {
    }

    override fun onTabReselected(index: Int) {
    }

    /**
     * 加载子页面
     * @param index 需要加载的页面
     */
    private fun loadPageView(index: Int) {
        if (index < 0 && index >= TAB_NAME.size) return
        // A page is inflated only once per index; later selections reuse the cached view.
        if (!viewsMap.containsKey(index) || viewsMap[index] == null) {
            val view = LayoutInflater.from(context).inflate(layoutIds[index], null)
            viewsMap[index] = view
        }
    }

    override fun OnNotifyProcess(url: String?): Int {
        // Always returns 0 and does nothing with url.
        return 0
    }

    override fun onActivity() {
    }

    override fun onBackground() {
        // Only pages already opened are in viewsMap, so pages never selected get no callback.
        viewsMap.forEach { map ->
            (map.value as? Component)?.onBackground()
        }
    }

    override fun onForeground() {
        viewsMap.forEach { map ->
            (map.value as? Component)?.onForeground()
        }
    }

    override fun onRemove() {
        viewsMap.forEach { map ->
            (map.value as? Component)?.onRemove()
        }
    }

    override fun onDoubleTap(index: Int) {
    }

    override fun onPageFinishInflate() {
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    companion object {
        const val TAG = "ReportCenterMySubscriptionView"
        /**
         * These match the order of TAB_NAME, cbasIds and layoutIds.
         */
        const val REPORT_INDEX = 0
        const val PUBLIC_COUNT_INDEX = 1
    }
}
