/*
 * Assembles the page's top area from two inflated blocks and passes the base page's theme, request
 * and lifecycle calls on to them. The two block fields stay null until initTopContentView runs, so
 * each forwarding call is a safe call that does nothing before then. The hooks reach different
 * blocks: onForeground refreshes only the chart, onBackground reaches only the AH sector, and
 * onRemove reaches only the chart after dropping the theme listener.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.hangqing.gangmeigu.GangGuAhBanKuaiLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.HkStatisticalChartLayout

/**
 * 港股行情主页面
 *
 * The top content holds the market overview chart list and the AH-share sector. Each block
 * fetches its own data (the overview and the AH pairs over http, the AH quotes on frame 5304), so
 * the page only passes its lifecycle on to them.
 */
class GangGuPageLayout : BaseHkUsHangQingPage {

    /**市场概况统计图容器*/
    private var statisticalChartLayout: HkStatisticalChartLayout? = null

    /**AH股关联板块*/
    private var ahBanKuaiLayout: GangGuAhBanKuaiLayout? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun initTopContentView() {
        addStatisticalChart()
        addBankuaiViews()
    }

    private fun addStatisticalChart() {
        // Inflated without a parent, so the root's layout_ attributes in the XML are not applied
        // here, and the cast throws if the layout root is not this block class.
        statisticalChartLayout = LayoutInflater.from(context)
            .inflate(R.layout.gangmeigu_hk_statistical_chart_layout, null) as HkStatisticalChartLayout
        addTopContentChild(statisticalChartLayout)
    }

    override fun addBankuaiViews() {
        ahBanKuaiLayout = LayoutInflater.from(context)
            .inflate(R.layout.gangmeigu_hk_ah_bankuai_layout, null) as GangGuAhBanKuaiLayout
        addTopContentChild(ahBanKuaiLayout)
    }

    override fun initEvents() {}

    override fun initTheme() {
        initTopContentTheme()
        statisticalChartLayout?.initTheme()
        ahBanKuaiLayout?.onThemeChanged()
    }

    override fun requestDate() {
        statisticalChartLayout?.request()
        ahBanKuaiLayout?.requestAhBanKuai()
    }

    override fun onForeground() {
        statisticalChartLayout?.refreshList()
        // Cleared after the chart refresh, so every later foreground sees the page as already
        // visited.
        isFirstInPage = false
    }

    override fun onBackground() {
        ahBanKuaiLayout?.onBackground()
    }

    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
        statisticalChartLayout?.onRemove()
    }

    /** 回到顶部 */
    fun moveToTop() {
        mScrollView.fullScroll(View.FOCUS_UP)
    }

    /**
     * 收集当前可见模块的页面信息
     */
    fun getPageInfoModels(): ArrayList<PageInfoModel> {
        val list = ArrayList<PageInfoModel>()
        // Only the AH sector is reported, so the list is empty whenever that block is not visible.
        if (CurPageInfoManager.getInstance().isViewVisible(ahBanKuaiLayout)) {
            val model = PageInfoModel()
            model.pageId = MODULE_AH_SECTOR
            model.cardData = ahBanKuaiLayout?.getPageInfoData()
            list.add(model)
        }
        return list
    }

    companion object {
        private const val MODULE_AH_SECTOR = "AHSector"
    }
}
