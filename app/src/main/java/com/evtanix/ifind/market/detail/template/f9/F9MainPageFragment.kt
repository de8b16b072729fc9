/*
 * Hosts a paged screen for one stock: a tab strip bound to a custom view pager, under a title bar
 * that shows the stock name joined by "-" to the selected module's tab title. Setup runs in
 * onContentViewCreated: the page config is loaded, tab titles are read, views are looked up,
 * listeners are attached and tabs are built, so the lateinit view fields can only be used after
 * that call. currentIndex is shared by the page-change listener, the share click and setParam, and
 * it indexes dataModules, the module list taken from F9ConfigManager. Lifecycle calls are passed
 * on to the pager, and a catalog dialog opens on an icon click or once on foreground when a shared
 * flag is set.
 */
package com.evtanix.ifind.market.detail.template.f9

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.catalog.F9CatalogDialogManager
import com.evtanix.ifind.market.detail.template.f9.constant.F9Constants
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.garnodex.clicklimit.annotation.ClickLimit

@FragmentInfo(title = "F9", cbasId = "stockf9")
@RouterUri(path = ["ifind.id/11081"])
class F9MainPageFragment : AbstractPageFragment() {

    companion object {

        const val TAG = "F9MainPage"
    }

    /**
     * Root of the inflated layout, assigned just before initView looks views up in it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contentView: View

    lateinit var tabSegment: QMUITabSegment

    lateinit var viewPager: F9MainViewPager

    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Module descriptors indexed in step with the tabs; each entry supplies the title suffix, the
     * cbas behavior string and the nodeId matched in setParam.
     */
    private var dataModules = F9ConfigManager.getInstance().secondLevelModules

    private var tabTitles: List<String> = ArrayList()

    /**
     * Created in getTitleBarStruct; it is nullable, so a page change that arrives before the title
     * bar exists skips the text update.
     */
    var titleView: TextView? = null

    /**
     * Selected page position, starting at 0; written by the page listener and setParam, and read
     * by the share click and the title builder.
     */
    private var currentIndex: Int = 0

    /**
     * Builds a tab for the given title, applying two colors and two dimension values from this
     * fragment's resources, so it needs an attached context.
     */
    private fun createTab(content: String): QMUITabSegment.Tab {
        var tab = QMUITabSegment.Tab(content)
        tab.U(CompatibilityMethod.getColor(context, R.color.color_707070),
                CompatibilityMethod.getColor(context, R.color.market_color_E93030))
        tab.V(resources.getDimensionPixelSize(R.dimen.DP_13))
        tab.P(resources.getDimensionPixelSize(R.dimen.DP_14))
        return tab
    }

    // Opens the site search limited to stocks; picking a result jumps back to F9
    private fun openSearch(view: View) {
        val action = EQGotoFrameAction(1, 7340)
        val param = EQParam(189, 1)
        param.putExtraKeyValue("jumpSearchHideTab", true)
        param.putExtraKeyValue("jumpSearchHideHotSearch", true)
        param.putExtraKeyValue("jumpSearchHint", context.resources.getString(R.string.makret_string_fullsite_search_stock_hint_only_stock))
        param.putExtraKeyValue("limitSearchType", "limitSearchF9")
        param.putExtraKeyValue("jumpSearchJumpType", "jumpToF9")
        param.putExtraKeyValue("jumpSearchHideImgSearch", true)
        action.setParam(param)
        action.setReplaceOld(true)
        // The activity is found from the fragment's context, so this must run while the fragment
        // is attached.
        ModuleProxy.executeAction(AppProvider.findActivityFrom(context), action)
    }

    lateinit var catalogImg: ImageView

    private fun updateTabs() {
        // Clearing first lets repeated calls rebuild the strip from tabTitles without duplicating
        // tabs, and reselecting currentIndex keeps the prior selection.
        tabSegment.reset()
        for (item in tabTitles) {
            tabSegment.addTab(createTab(item))
        }
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(R.dimen.DP_20))
        tabSegment.selectTab(currentIndex)
        tabSegment.setIndicatorWidthAdjustContent(false)
        tabSegment.notifyDataChanged()
    }

    private fun onCatalogClick(view: View) {
        // Passes the pager's measured height, which is 0 before layout; stockInfo is null unless a
        // stock arrived through setParam.
        F9CatalogDialogManager.getInstance()?.show(viewPager.measuredHeight, stockInfo)
    }

    private fun initView() {
        // The config must be loaded before tabTitles is read from it; the strip is bound to the
        // pager here, and its tabs are added later in updateTabs.
        F9ConfigManager.getInstance().loadPageConfig()
        tabTitles = F9ConfigManager.getInstance().tabTitles
        tabSegment = contentView.findViewById(R.id.catalog_tab)
        viewPager = contentView.findViewById(R.id.catalog_viewpager)
        catalogImg = contentView.findViewById(R.id.img_catalog)
        tabSegment.setupWithViewPager(viewPager, false)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Log.debug(TAG, "viewPager.onPageSelected.position:$position")
                // Example: name "ABC" with tab title "Finance" gives "ABC-Finance". An empty name
                // gives "Finance", and a position past the end of dataModules gives "ABC-".
                var stockName = if (!TextUtils.isEmpty(stockInfo?.mStockName)) {
                    stockInfo?.mStockName + "-"
                } else {
                    ""
                }
                currentIndex = position
                if (position < dataModules.size && !TextUtils.isEmpty(dataModules[position].tabTitle)) {
                    stockName += dataModules[position].tabTitle;
                }
                titleView?.text = stockName

                // A tracking event is sent only for positions that have a module; its behavior is
                // that module's cbas string.
                var cbasModel = CbasModel()
                if (position < dataModules.size) {
                    cbasModel.behavior = dataModules[position].cbas
                    cbasModel.buryType = 1
                    CBASUtil.sendCbasModel(cbasModel)
                }
            }
        })

        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabSelected(index: Int) {
                Log.debug(TAG, "tabSegment.onTabSelected.index:$index")
            }
        })

        catalogImg.setOnClickListener { onCatalogClick(it) }

        updateTabs()
        viewPager.setSlide(false)
        // initViewPager runs last, after the tabs and both listeners are in place.
        viewPager.initViewPager()
    }

    override fun getLayoutResId(): Int {
        return R.layout.hxmarket_f9_main_page_layout
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        // Two right images are set, search first and then share, and the two click listeners are
        // passed in the same order. The share handler carries @ClickLimit(value = 1000) and sends
        // an event whose behavior is the module's cbas with ".fx" appended, then asks the pager to
        // share.
        var stockName: String = ""
        var titleBar = TitleBarStruct()
        titleView = TitleBarViewUtil.createTitleText(context, stockName)
        titleBar.setRightImageViewRes(R.drawable.ifind_drawable_search_ex, R.drawable.ifind_drawable_share_ex)
        titleBar.setRightViewWrap(true)
        titleBar.setRightImageViewClickListener(View.OnClickListener { view -> openSearch(view) }, object : View.OnClickListener {
            @ClickLimit(value = 1000)
            override fun onClick(v: View?) {
                var cbasModel = CbasModel()
                if (currentIndex < dataModules.size) {
                    cbasModel.behavior = dataModules[currentIndex].cbas + ".fx"
                    cbasModel.buryType = 1
                    CBASUtil.sendCbasModel(cbasModel)
                }
                viewPager.share()
            }
        })

        stockName = if (!TextUtils.isEmpty(stockInfo?.mStockName)) {
            stockInfo?.mStockName + "-"
        } else {
            ""
        }
        // Applies the same name-dash-title rule as onPageSelected, using currentIndex at the
        // moment the bar is built.
        if (!TextUtils.isEmpty(dataModules[currentIndex].tabTitle)) {
            stockName += dataModules[currentIndex].tabTitle;
        }
        titleView?.text = stockName

        titleBar.setMiddleView(titleView)
        return titleBar
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // Each lifecycle hook lets the superclass run first and then passes the event on to the
        // pager.
        viewPager.onBackground()
    }

    override fun onContentViewCreated(view: View) {
        contentView = view
        initView()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        viewPager.onForeground()
        // F9Constants.enabled acts as a one-shot flag: once set, the catalog opens on the next
        // foreground, and clearing it stops the dialog from reopening on later foregrounds.
        if (F9Constants.enabled) {
            F9CatalogDialogManager.getInstance()?.show(viewPager.measuredHeight, stockInfo)
            F9Constants.enabled = false
        }
    }

    override fun onRemove() {
        super.onRemove()
        viewPager.onRemove()
        // The shared dialog manager is reset after the pager is removed.
        F9CatalogDialogManager.getInstance()?.resetDialog();
    }

    /**
     * Only a HashMap value is inspected. jumpStockInfo replaces the stock and is pushed to the
     * pager, and jumpNodeId selects the first module whose nodeId matches. For example, if module
     * 2 matches, currentIndex becomes 2 and that tab is selected; if none matches, the previous
     * index is reselected. The whole param is then forwarded to the pager in every case.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)

        val value = param?.value
        if (value is HashMap<*, *>) {
            val jumpStockInfo = value["jumpStockInfo"]
            if (jumpStockInfo is EQBasicStockInfo) {
                stockInfo = jumpStockInfo
                viewPager.setStockInfo(jumpStockInfo)
            }

            val jumpNodeId = value["jumpNodeId"]
            if (jumpNodeId is String) {
                val modulesSize = dataModules.size
                if (modulesSize > 0) {
                    for ((index, dataModule) in dataModules.withIndex()) {
                        if (dataModule.nodeId == jumpNodeId) {
                            currentIndex = index
                            break
                        }
                    }
                }
                tabSegment.selectTabAndUpdateIndicator(currentIndex)
            }
        }

        viewPager.parseRuntimeParam(param)
    }
}
