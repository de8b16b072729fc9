/*
 * Shows one stock's F9 screen as a row of tabs tied to a pager that cannot be swiped, under a
 * title that reads "stock name-tab title". Tab titles come from F9ConfigManager after
 * loadPageConfig, and modules supplies each page's tabTitle, nodeId and cbas value, indexed by the
 * same position. onContentViewCreated must run first to bind the lateinit views. setParam then
 * stores stockInfo and may move selectedIndex by nodeId, and each page selection rewrites the
 * title and sends a CBAS event. Lifecycle calls are passed on to the pager, and the catalog dialog
 * opens on click or once on foreground while F9Constants.enabled is set.
 */
package com.evtanix.ifind.market.detail.template.f9

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.catalog.F9CatalogDialogManager
import com.evtanix.ifind.market.detail.template.f9.constant.F9Constants
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.garnodex.clicklimit.annotation.ClickLimit

/**
 * F9主页面
 *
 * @description:F9主页面
 */
class F9MainPage : AbstractPage() {
    /**
     * 目录TAB.
     */
    lateinit var tabSegment: QMUITabSegment

    /**
     * 目录VP.
     */
    lateinit var viewPager: F9MainViewPager

    /**
     * 目录.
     */
    lateinit var catalogImg: ImageView

    /**
     * 当前选中tab index数值.
     */
    private var selectedIndex: Int = 0

    /**
     * titlebar标题.
     */
    var titleView: TextView? = null

    /**
     * contentView.
     */
    lateinit var contentView: View

    /**
     * 股票信息.
     */
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Read once when the page is built. Its positions are matched against pager positions and tab
     * indexes, so its order is expected to line up with tabTitles.
     */
    private var modules: ArrayList<F9SecondLevelDataModule> = F9ConfigManager.getInstance().secondLevelModules

    private var tabTitles: List<String> = arrayListOf()

    /**
     * 初始化Tab.
     */
    private fun setupTabs() {
        // 清空之前的tab
        tabSegment.reset()
        // One tab per title, in order. selectedIndex is applied only after all tabs exist, so it
        // points at a tab that is already there.
        for (title in tabTitles) {
            tabSegment.addTab(createTab(title))
        }
        // 设置滚动模式下tab之间的间距
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(R.dimen.DP_20))
        // 设置当前选中的tab
        tabSegment.selectTab(selectedIndex)
        // 指示器宽度不跟随item内容
        tabSegment.setIndicatorWidthAdjustContent(false)
        // 通知tab数据已变更
        tabSegment.notifyDataChanged()
    }

    /**
     * 初始化View.
     */
    private fun initView() {
        // The config must be loaded before tabTitles is read, or the titles would reflect whatever
        // state the manager held before.
        F9ConfigManager.getInstance().loadPageConfig()
        // 获取二级页面标题
        tabTitles = F9ConfigManager.getInstance().tabTitles

        // These lookups go through contentView, so initView works only after onContentViewCreated
        // has assigned it.
        tabSegment = contentView.findViewById(R.id.catalog_tab)
        viewPager = contentView.findViewById(R.id.catalog_viewpager)
        catalogImg = contentView.findViewById(R.id.img_catalog)

        // 关联TAB和VP，不使用adapter的标题，tab由setupTabs单独添加.
        tabSegment.setupWithViewPager(viewPager, false)

        // 滑动VP的时候，更新标题.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Log.debug(TAG, "viewPager.onPageSelected.position:$position")
                // The title is "name-" plus the tab title. For example, name "ABC" and tabTitle
                // "Finance" give "ABC-Finance". With no name the result is just "Finance", and
                // with no tabTitle it is "ABC-".
                var titl = ""
                if (!TextUtils.isEmpty(stockInfo?.mStockName)) {
                    titl = "${stockInfo?.mStockName}-"
                }
                // Keeping selectedIndex in step with the pager lets the share button and
                // getTitleBarStruct use the page that is actually shown.
                selectedIndex = position
                if (position < modules.size && !TextUtils.isEmpty(modules[position].tabTitle)) {
                    titl += modules[position].tabTitle
                }
                titleView?.text = titl

                val model = CbasModel()
                // If the pager reports a position beyond modules, the title is still set but no
                // tracking event is sent.
                if (position < modules.size) {
                    model.behavior = modules[position].cbas
                    model.buryType = 1
                    CBASUtil.sendCbasModel(model)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // 点击Tab的时候，打印日志.
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                Log.debug(TAG, "tabSegment.onTabSelected.index:$index")
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }
        })

        //点击目录显示弹窗
        catalogImg.setOnClickListener { view ->
            run {
                // The dialog height comes from the pager's measured height, which stays 0 until
                // the pager has been measured.
                F9CatalogDialogManager.getInstance()?.show(viewPager.measuredHeight, stockInfo)
            }
        }

        // This runs after setupWithViewPager(viewPager, false), so the tabs added here are the
        // only ones shown.
        setupTabs()

        // 设置VP不允许滑动.
        viewPager.setSlide(false)
        // 初始化.
        viewPager.initViewPager()
    }

    /**
     * Every tab gets the same two colour resources and the same two dimension sizes, so all tabs
     * in the segment look alike.
     */
    private fun createTab(content: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(content)
        tab.U(
            CompatibilityMethod.getColor(context, R.color.color_707070),
            CompatibilityMethod.getColor(context, R.color.market_color_E93030)
        )
        tab.V(
            resources.getDimensionPixelSize(R.dimen.DP_13)
        )
        tab.P(
            resources.getDimensionPixelSize(R.dimen.DP_14)
        )
        return tab
    }


    override fun getLayoutResId(): Int {
        return R.layout.hxmarket_f9_main_page_layout
    }

    /**
     * Each call creates a new titleView and stores it in the field, so later page selections write
     * to the most recently created title view. The first click listener opens search. The second
     * sends a share event and then asks the pager to share.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleView = TitleBarViewUtil.createTitleText(context, "")
        titleBarStruct.setRightImageViewRes(
            R.drawable.ifind_drawable_search_ex,
            R.drawable.ifind_drawable_share_ex
        )
        titleBarStruct.setRightViewWrap(true)
        titleBarStruct.setRightImageViewClickListener(View.OnClickListener { openSearch(it) }, object :
            View.OnClickListener {
            @ClickLimit(1000)
            override fun onClick(v: View?) {
                val model = CbasModel()
                if (selectedIndex < modules.size) {
                    // A cbas of "f9.finance" becomes "f9.finance.fx", which keeps share events
                    // apart from the plain page-view events sent on selection.
                    model.behavior = modules[selectedIndex].cbas + ".fx"
                    model.buryType = 1
                    CBASUtil.sendCbasModel(model)
                }
                viewPager.share()
            }
        })
        var value = ""
        if (!TextUtils.isEmpty(stockInfo?.mStockName)) {
            value = "${stockInfo?.mStockName}-"
        }
        // modules must hold an entry at selectedIndex when this runs, because no size check is
        // made here.
        if (!TextUtils.isEmpty(modules[selectedIndex].tabTitle)) {
            value += modules[selectedIndex].tabTitle
        }
        titleView?.text = value
        titleBarStruct.setMiddleView(titleView)
        return titleBarStruct
    }

    /**
     * 打开搜索页面的入口.
     */
    private fun openSearch(v: View?) {
        // The search screen is configured to hide its tab, hot-search and image-search parts, to
        // search only F9 targets, and to jump to F9 from a result.
        val action = EQGotoFrameAction(1, 7340)
        val eqParam = EQParam(189, 1)
        eqParam.putExtraKeyValue("jumpSearchHideTab", true)
        eqParam.putExtraKeyValue("jumpSearchHideHotSearch", true)
        eqParam.putExtraKeyValue(
            "jumpSearchHint",
            context.resources.getString(R.string.makret_string_fullsite_search_stock_hint_only_stock)
        )
        // 限定搜索类型为F9
        eqParam.putExtraKeyValue("limitSearchType", "limitSearchF9")
        // 搜索结果跳转到F9
        eqParam.putExtraKeyValue("jumpSearchJumpType", "jumpToF9")
        // 隐藏搜索控件的搜图标控件
        eqParam.putExtraKeyValue("jumpSearchHideImgSearch", true)
        action.setParam(eqParam)
        action.setReplaceOld(true)
        ModuleProxy.executeAction(AppProvider.findActivityFrom(context), action)
    }

    override fun onForeground(fromType: Int) {
        super.onForeground(fromType)
        viewPager.onForeground()
        // This is a one-shot flag: the dialog opens on this foreground, and the flag is then
        // cleared so later foregrounds do not reopen it.
        if (F9Constants.enabled) {
            F9CatalogDialogManager.getInstance()?.show(viewPager.measuredHeight, stockInfo)
            F9Constants.enabled = false
        }
    }

    override fun onBackground(toType: Int) {
        super.onBackground(toType)
        viewPager.onBackground()
    }

    override fun onContentViewCreated(view: View) {
        this.contentView = view
        initView()
    }

    /**
     * Releases the pager and resets the dialog held by the shared manager instance, so the next F9
     * page does not reuse it.
     */
    override fun onRemove() {
        super.onRemove()
        viewPager.onRemove()
        F9CatalogDialogManager.getInstance()?.resetDialog()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        val paramValue = param?.value
        // Only HashMap values are parsed. Any other value goes straight to parseRuntimeParam,
        // which gets the full param in every case.
        if (paramValue is HashMap<*, *>) {
            if (paramValue["jumpStockInfo"] is EQBasicStockInfo) {
                stockInfo = paramValue["jumpStockInfo"] as EQBasicStockInfo
                viewPager.setStockInfo(stockInfo!!)
            }
            // 指定显示在哪个tab上
            if (paramValue["jumpNodeId"] is String) {
                val nodeId = paramValue["jumpNodeId"] as String
                // Finds the first module whose nodeId matches. If none matches, selectedIndex
                // keeps its earlier value and the tab segment is still re-selected at it.
                for (i in 0 until modules.size) {
                    if (modules[i].nodeId == nodeId) {
                        selectedIndex = i
                        break
                    }
                }
                tabSegment.selectTabAndUpdateIndicator(selectedIndex)
            }
        }
        viewPager.parseRuntimeParam(param)
    }

    companion object {
        /**
         * Tag used by the debug logs for page and tab selection.
         */
        const val TAG = "F9MainPage"
    }

}
