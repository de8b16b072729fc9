/*
 * Hosts the market funds-flow page, made of an inflow chart container, a hot-sector container and
 * a vertical capital-flow table, all bound once in initView. setParam picks a hot-sector tab or
 * collapses the app bar, pins the table header above the scroll view and requests table data.
 * Foreground and background events are passed to all three child views and switch this fragment's
 * auth listener registration on and off through module events. A successful auth reloads all three
 * views, and each table tab click collapses the app bar.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.material.appbar.AppBarLayout
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.CapitalFlowTableVertical
import com.evtanix.ifind.market.detail.fund.CapitalFlowViewHelper
import com.evtanix.ifind.market.first.item.fundshot.BankuaiItemView
import com.evtanix.ifind.market.first.item.fundshot.FundsHotContainer
import com.evtanix.ifind.market.first.item.fundsline.FundsInflowContainer
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 资金流向主页
 */
@FragmentInfo(cbasId = "zijinliuxiang", title = "资金流向")
@RouterUri(path = ["ifind.id/11101"])
class FundsInflowPageFragment : AbstractPageFragment(),
        AuthProcessListener,
        QMUITabSegment.OnTabClickListener {

    /**
     * Set only in registerListener, so unregisterListener sends nothing until the fragment has
     * been in the foreground at least once.
     */
    private var authListener: AuthProcessListener? = null

    private lateinit var fundsInflowContainer: FundsInflowContainer
    private lateinit var fundsHotContainer: FundsHotContainer
    private lateinit var capitalFlowTableVertical: CapitalFlowTableVertical
    /**
     * The table's own header view, which setParam moves out of the table into llFundTableHeader so
     * it stays visible.
     */
    private lateinit var capitalFlowTableHeader: LinearLayout
    private lateinit var nestedScrollView: CustomNestedScrollView
    private lateinit var llFundTableHeader: LinearLayout
    private lateinit var appBarLayout: AppBarLayout

    //页面标识
    private val frameId: Int = 5228

    override fun getLayoutResId(): Int {
        return R.layout.page_funds_flow_layout
    }

    override fun onContentViewCreated(view: View) {
        initView(view)
    }

    /**
     * Dispatches a module event that carries this fragment as the auth listener, so onAuthSuccess
     * can be called back.
     */
    private fun registerListener() {
        authListener = this
        val event = ModuleEvent(65636, this)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * Dispatches the counterpart event with the stored listener. Nothing is dispatched if
     * registration never happened.
     */
    private fun unregisterListener() {
        val authListener = authListener
        if (authListener != null) {
            val event = ModuleEvent(65637, authListener)
            HxModuleManager.getInstance().dispatch("ifind", event)
        }
    }

    /**
     * All lateinit fields are assigned here, so any lifecycle or param callback that runs before
     * this throws an UninitializedPropertyAccessException.
     */
    private fun initView(contentView: View) {
        fundsHotContainer = contentView.findViewById(R.id.funds_hot_view)
        // Shows the title row and the "more" entry and hides the empty placeholder before init
        // runs.
        fundsHotContainer.findViewById<RelativeLayout>(R.id.rl_title).visibility = View.VISIBLE
        fundsHotContainer.findViewById<LinearLayout>(R.id.hot_bankuai_more_container).visibility = View.VISIBLE
        fundsHotContainer.findViewById<View>(R.id.hot_bankuai_empty).visibility = View.GONE
        fundsHotContainer.init()
        fundsHotContainer.frameId = frameId
        fundsHotContainer.setSetParentDisallowInterceptTouchEvent(false)
        // Only reports analytics for tab, tile and "more" clicks. A null tab name is sent as an
        // empty string.
        fundsHotContainer.cbasListener = (object : FundsHotContainer.OnCBASListener {
            override fun onTabTitleSelected(tabName: String?) {
                NewCBASBuilder()
                        .addParam("tabName", tabName ?: "")
                        .send("kanZhuLiZiJin_conTab_tabClick")
            }

            override fun onStockNodeClick(tabName: String?, stockNode: BankuaiItemView.StockNode?) {
                NewCBASBuilder()
                        .addParam("tabName", tabName ?: "")
                        .addParam("secCode", stockNode?.secCode)
                        .addParam("marketId", stockNode?.marketId)
                        .addParam("stock", stockNode?.stockName)
                        .send("kanZhuLiZiJin_hotmap_click")
            }

            override fun onMoreClick(tabName: String?) {
                NewCBASBuilder()
                        .addParam("tabName", tabName ?: "")
                        .send("kanZhuLiZiJin_hotmap_more")
            }
        })
        fundsInflowContainer = contentView.findViewById(R.id.funds_inflow_view)
        fundsInflowContainer.initView(frameId)
        nestedScrollView = contentView.findViewById(R.id.nestedScrollView)
        llFundTableHeader = contentView.findViewById(R.id.llFundTableHeader)

        capitalFlowTableVertical = contentView.findViewById(R.id.capital_flow_table_view)
        // The header is looked up inside the table before setParam detaches it. After it is moved,
        // it is no longer found there.
        capitalFlowTableHeader = capitalFlowTableVertical.findViewById(R.id.capital_flow_table_header)

        // The helper may be null, in which case table tab clicks never reach onTabClick.
        val capitalFlowViewHelper: CapitalFlowViewHelper? = capitalFlowTableVertical.capitalFlowViewHelper
        capitalFlowViewHelper?.setTabClickListener(this)
        appBarLayout = contentView.findViewById(R.id.appBarLayout)
    }


    override fun onBackground(type: Int) {
        super.onBackground(type)
        fundsInflowContainer.onBackground()
        fundsHotContainer.onBackground()
        capitalFlowTableVertical.onBackground()
        unregisterListener()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        fundsInflowContainer.onForeground(false)
        fundsHotContainer.onForeground()
        capitalFlowTableVertical.onForeground()
        registerListener()
        //页面展现统计
        NewCBASBuilder()
                .send("kanZhuLiZiJin", Action.SHOW)
    }

    /**
     * Each of the three views requests fresh data whenever auth succeeds, whether or not the
     * passport was refreshed.
     */
    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        fundsInflowContainer.requestRealData(true)
        fundsHotContainer.requestData()
        capitalFlowTableVertical.request()
    }

    /**
     * Detaches the tab click listener before the table is removed, so the helper keeps no
     * reference to this fragment.
     */
    override fun onRemove() {
        super.onRemove()
        fundsHotContainer.onRemove()
        val capitalFlowViewHelper: CapitalFlowViewHelper? = capitalFlowTableVertical.capitalFlowViewHelper
        capitalFlowViewHelper?.setTabClickListener(null)
        capitalFlowTableVertical.onRemove()
    }

    /**
     * An Int value selects that hot-sector tab. A Boolean true collapses the top view with
     * animation, and false or a null param changes nothing there. The table setup below runs in
     * every case.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            if (param.value is Int) {
                fundsHotContainer.tabSelectIndex(param.value as Int)
            } else if (param.value is Boolean) {
                if (param.value as Boolean) {
                    //收起顶部视图
                    appBarLayout.setExpanded(false, true)
                }
            }
        }
        // 重置表头fix属性
        capitalFlowTableVertical.initParams()
        // 固定头部
        (capitalFlowTableHeader.parent as? ViewGroup)?.let { viewGroup ->
            viewGroup.removeView(capitalFlowTableHeader)
            // Android's addView throws if the child still has a parent, so the header is removed
            // first. On a repeat call the parent is llFundTableHeader itself, and the header is
            // simply re-added to it.
            llFundTableHeader.addView(capitalFlowTableHeader)
        }
        // 初始化相关配置
        capitalFlowTableVertical.setSupportNestedScroll(true, llFundTableHeader, nestedScrollView)
        // 设置固定表头
        capitalFlowTableVertical.setFixHeader()
        // 联网获取股票数据
        capitalFlowTableVertical.request()
    }

    /**
     * The right-side search view comes from a module result requested with tab index 1. The cast
     * fails if that result is not a View.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        struct.title = context.resources.getString(R.string.market_funds_flow)
        val param = ModuleEvent(54, context)
        param.putExtra("first_in_search_page_tab_index", 1)
        val searchView = HxModuleManager.getInstance().getResult("ifind", param) as View
        struct.rightView = searchView
        return struct
    }

    /**
     * @param index tab的索引
     */
    override fun onTabClick(index: Int) {
        // Any tab index collapses the app bar with animation, so the table gets the full height.
        appBarLayout.setExpanded(false, true)
    }
}
