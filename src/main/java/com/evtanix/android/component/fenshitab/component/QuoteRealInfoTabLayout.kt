/*
 * Hosts a three-tab information panel for a quote page: a TabLayout chooses which page layout
 * fills a FrameLayout, and a banner above opens a briefing web page. Pages are inflated on first
 * selection, cached by layout id, and driven through the Component lifecycle calls this view
 * receives; most calls go only to the current page, onRemove to every cached one. The stored
 * runtime parameter supplies stock info for the banner, the URL and click reports, and is passed
 * to each page when it is shown. Tab switches are handled only between onForeground and
 * onBackground, where the listener is attached and removed.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.material.tabs.TabLayout
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.model.MDataModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.zenvivo.event_capture_api.event.Action

/**
 * 分时页资讯TAB
 */
class QuoteRealInfoTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Component, IQuoteTabContent {

    /**
     * Last parameter given to parseRuntimeParam, kept so a page shown later by a tab switch
     * receives the same parameter.
     */
    private var runtimeParam: EQParam? = null

    private lateinit var contentContainer: FrameLayout

    private lateinit var mTabLayout: TabLayout
    /**
     * Index into tabTitles and pageLayoutIds of the shown page; it starts at 0, so the first tab
     * and page are selected on inflate.
     */
    private var selectedPosition: Int = 0

    private lateinit var robotIcon: ImageView
    private lateinit var newsBriefingTip: TextView
    private lateinit var newsBriefingContainer: LinearLayout
    /**
     * Filled only when the runtime parameter's value is a FenShiTabUrlParamModel; until then, URL
     * and report fields built from it are null.
     */
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Index i here must match index i in pageLayoutIds, because a tab position picks both its
     * title and its page.
     */
    private val tabTitles = mutableListOf<String>("新闻", "公告", "研报")
    private val pageLayoutIds = mutableListOf<Int>(
        R.layout.quote_tto_market_news,
        R.layout.quote_tto_announcement_page,
        R.layout.quote_page_tab_common_browser
    )
    /**
     * Cache of inflated pages keyed by layout id, so switching back to a tab reuses its view
     * instead of inflating a new one.
     */
    private val pageViews = HashMap<Int, View>()

    /**
     * Registered in onForeground and removed in onBackground, so tab clicks while backgrounded
     * neither switch pages nor send reports.
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                val customView = it.customView
                val tabNameView =
                    customView?.findViewById<TextView>(com.evtanix.form.R.id.ifind_id_tab_name)
                // Skipping the current position stops a repeat selection from reloading the page
                // or sending a second click report.
                if (it.position != selectedPosition) {
                    // 选中态
                    highlightTab(customView, tabNameView)
                    val oldPosition = selectedPosition
                    selectedPosition = it.position
                    showPage(it.position, oldPosition, false)
                    reportTabClick(tabTitles[it.position])
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.let {
                val customView = it.customView
                val tabNameView =
                    customView?.findViewById<TextView>(com.evtanix.form.R.id.ifind_id_tab_name)
                // 未选中态
                resetTabStyle(customView, tabNameView)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    /**
     * Example, tab 0 to tab 2: the tab-0 page gets onBackground, the container is cleared, the
     * tab-2 layout is inflated and cached on first use, then added and given runtimeParam and
     * onForeground.
     */
    private fun showPage(pos: Int, oldPos: Int, isInit: Boolean) {
        // The range check lets a caller pass an index without a page behind it and skip the
        // background call.
        if (oldPos >= 0 && oldPos < pageLayoutIds.size) {
            val oldId = pageLayoutIds[oldPos]
            val oldView = pageViews[oldId]
            (oldView as? Component)?.onBackground()
        }

        // The container holds only one page at a time; earlier pages stay alive in pageViews.
        contentContainer.removeAllViews()

        val layoutId = pageLayoutIds[pos]
        var tmp = pageViews[layoutId]
        if (tmp == null) {
            val inflater = LayoutInflater.from(context)
            // Inflated with this as parent but not attached, so the layout params are resolved
            // while the container adds it below.
            tmp = inflater.inflate(layoutId, this, false)
            if (tmp is QuoteThreeToOneAnnouncementPage) {
                tmp.setIsInRealInfo(true)
            }
            pageViews[layoutId] = tmp
        } else {
            (tmp as? Component)?.apply {
                onActivity()
            }
        }

        (tmp as? Component)?.apply {
            contentContainer.addView(tmp)
            // On the first showing from onFinishInflate no parameter exists yet, so the page is
            // neither given one nor brought to the foreground here.
            if (!isInit) {
                parseRuntimeParam(runtimeParam)
                onForeground()
            }
        }
    }

    private fun initViews() {
        newsBriefingContainer = findViewById(R.id.id_news_briefing_container)
        robotIcon = findViewById(R.id.id_icon_robot)
        newsBriefingTip = findViewById(R.id.id_real_info_msg)
        // Loads the robot icon as an animated GIF through Glide into robotIcon.
        val result = Glide.with(context)
            .asGif()
            .i(R.drawable.icon_robot_real_info)
            .B() as RequestBuilder<GifDrawable>
        result.into(robotIcon)
        newsBriefingContainer.setOnClickListener {
            openNewsBriefingPage()
        }
    }

    private fun initTabs() {
        mTabLayout = findViewById(R.id.id_real_info_tab)
        tabTitles.forEachIndexed { index, tabTitle ->
            addTab(tabTitle, index)
        }
    }

    /**
     * The status bar height is turned from pixels to dp before it goes into the server URL
     * template, along with the stock code and name.
     */
    private fun openNewsBriefingPage() {
        val statusHeight =
            ScreenUtils.getStatusBarHeightFromSystem(HXCommonContext.getAppContext())
        val statusHeightDp =
            DpToPXUtil.px2dip(HXCommonContext.getAppContext(), statusHeight)
        val url = AppProvider
            .getServer("news_briefing_web_url")
            .format(statusHeightDp, stockInfo?.mHexinCode, stockInfo?.mStockName)
        val param = MDataModel()
        // Asks for a full-screen page with no title bar whose status bar follows the current
        // theme.
        param.apply {
            this.url = url
            this.fullScreen = 1
            this.notitleBar = 1
            statusBarDarkMode = HxThemeManager.getCurrentTheme().toString()
        }
        val action: EQAction = EQGotoFrameAction(1, 5058)
        action.setParam(EQParam(0, param))
        AppProvider.startPage(context, action)
    }

    private fun reportTabClick(tabName: String) {
        // Sends one click event carrying the stock identifiers and the chosen tab title; the
        // fields are null before any runtime parameter has arrived.
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode)
            .addParam("stock", stockInfo?.stockCode)
            .addParam("marketId", stockInfo?.marketId)
            .addParam("itemName", stockInfo?.mStockName)
            .addParam("tabName", tabName)
            .send("fenShiZiXun_pingSiTab_tabClick", Action.CLICK)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The container must be found before showPage, which adds the first page to it.
        contentContainer = findViewById(R.id.id_content_container)
        selectedPosition = 0
        // 显示第一个页面
        showPage(selectedPosition, 0, true)
        initViews()
        // Tabs are built after the first page is shown, so tab.select in addTab runs while no
        // selection listener is attached and does not show the page again.
        initTabs()
    }

    private fun getCurrentComponent(): View? {
        // Null until the page for the selected tab has been inflated.
        val id: Int = pageLayoutIds[selectedPosition]
        return pageViews[id]
    }

    /*
    * 添加tab
    * */
    private fun addTab(title: String, pos: Int) {
        var isNew: Boolean
        var tab = mTabLayout.getTabAt(pos)
        if (tab == null) {
            tab = mTabLayout.newTab()
            isNew = true
        } else {
            isNew = false
        }
        var customView: LinearLayout
        if (tab.customView == null) {
            customView = View.inflate(
                context,
                R.layout.ifind_trade_detail_tab_item,
                null
            ) as LinearLayout
            tab.customView = customView
        } else {
            customView = tab.customView as LinearLayout
        }

        val tabNameView = customView.findViewById<TextView>(com.evtanix.form.R.id.ifind_id_tab_name)
        tabNameView.text = title
        tabNameView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(com.fennevex.R.dimen.DP_14)
        )
        // Only the tab at selectedPosition is highlighted and selected; each other tab gets the
        // plain style.
        if (selectedPosition == pos) {
            // 选中态
            highlightTab(customView, tabNameView)
            tab.select()
        } else {
            // 未选中态
            resetTabStyle(customView, tabNameView)
        }

        // A reused tab is already in the layout; adding it again would make a duplicate.
        if (isNew) {
            mTabLayout.addTab(tab)
        }
    }

    /**
     * 选中态
     */
    private fun highlightTab(customView: View?, tabNameView: TextView?) {
        // 选中态
        customView?.background = HxDrawableUtil.builder(0)
            .solidColor(SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_P9, 0.1f))
            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3))
            .build()
        tabNameView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tabNameView?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
    }

    /**
     * 未选中态
     */
    private fun resetTabStyle(customView: View?, tabNameView: TextView?) {
        // The plain style differs in background colour, regular weight and a secondary text
        // colour.
        customView?.background = HxDrawableUtil.builder(0)
            .solidColor(SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3))
            .build()
        tabNameView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tabNameView?.setTextColor(
            SkinManager.getInstance()
                .getColor(com.evtanix.form.R.color.color_T2)
        )

    }

    override fun getScrollChild(): View? {
        val currentComponent = getCurrentComponent()

        // Scroll handling goes to the shown page when it provides a scroll child; otherwise there
        // is none.
        if (currentComponent is IQuoteTabContent) {
            return (currentComponent as IQuoteTabContent).getScrollChild()
        }
        return null
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onActivity() {
        val tmp = getCurrentComponent()
        (tmp as? Component)?.onActivity()
    }

    /**
     * The listener is removed before the page is backgrounded, so tab changes made while hidden
     * are ignored.
     */
    override fun onBackground() {
        mTabLayout.removeOnTabSelectedListener(tabSelectedListener)
        val tmp = getCurrentComponent()
        (tmp as? Component)?.onBackground()
    }

    override fun onForeground() {
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)
        val tmp = getCurrentComponent()
        (tmp as? Component)?.onForeground()
    }

    override fun onPageFinishInflate() {
        val tmp = getCurrentComponent()
        (tmp as? Component)?.onPageFinishInflate()
    }

    override fun onRemove() {
        // Every cached page is told it is removed, including pages that are not shown.
        pageViews.values.forEach { tmp ->
            (tmp as? Component)?.onRemove()
        }
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun parseRuntimeParam(eqParam: EQParam?) {
        runtimeParam = eqParam
        // Sets the banner from the parameter: it shows with the stock name and tip text when
        // StockMarketUtils.isBondOrIndexMarket is true for the market, and is hidden otherwise.
        eqParam?.apply {
            val obj = this.value
            if (obj is FenShiTabUrlParamModel) {
                stockInfo = obj.stockInfo
                if (StockMarketUtils.isBondOrIndexMarket(stockInfo?.mMarket)) {
                    newsBriefingContainer.visibility = View.VISIBLE
                    newsBriefingTip.text =
                        stockInfo?.mStockName + context.resources.getString(R.string.ifind_string_news_briefing_tip)
                } else {
                    newsBriefingContainer.visibility = View.GONE
                }
            }
        }
        // Passes the parameter on to the current page, even when it is null or not a
        // FenShiTabUrlParamModel.
        getCurrentComponent()?.apply {
            (this as? Component)?.parseRuntimeParam(runtimeParam)
        }
    }

}
