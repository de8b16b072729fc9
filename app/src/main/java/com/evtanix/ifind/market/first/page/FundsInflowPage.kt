/*
 * Shows a market page with three data views, a funds inflow container, a hot sector container and
 * a vertical capital flow table, under a collapsible app bar and a nested scroll view.
 * onContentViewCreated runs initView to look up and configure the views and hook up analytics.
 * setParam then applies the passed value, moves the table header into its own holder and sends the
 * first table request. Foreground and background calls are passed on to all three views and pair
 * registering and unregistering this page as an auth listener, so onAuthSuccess can reload every
 * view.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.material.appbar.AppBarLayout
import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.CapitalFlowTableVertical
import com.evtanix.ifind.market.first.item.fundshot.BankuaiItemView
import com.evtanix.ifind.market.first.item.fundshot.FundsHotContainer
import com.evtanix.ifind.market.first.item.fundsline.FundsInflowContainer
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.session.AuthProcessListener
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

class FundsInflowPage : AbstractPage(), AuthProcessListener, QMUITabSegment.OnTabClickListener {
    /**
     * One id shared by both containers; initView passes it to each.
     */
    private val frameId = 5228

    private lateinit var fundsInflowContainer: FundsInflowContainer
    private lateinit var fundsHotContainer: FundsHotContainer
    private lateinit var capitalFlowTableVertical: CapitalFlowTableVertical
    private lateinit var capitalFlowTableHeader: LinearLayout
    private lateinit var appBarLayout: AppBarLayout

    /**
     * Set only in registerAuthListener; unregisterAuthListener does nothing while this is still
     * null, as before the first onForeground.
     */
    private var authProcessListener: AuthProcessListener? = null
    private lateinit var nestedScrollView: CustomNestedScrollView
    private lateinit var llFundTableHeader: LinearLayout

    override fun getLayoutResId(): Int {
        return R.layout.page_funds_flow_layout
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleStruct = TitleBarStruct()
        titleStruct.setTitle(context.resources.getString(R.string.market_funds_flow))
        // Event 54 asks the module for the search entry view shown on the right of the title bar
        val moduleEvent = ModuleEvent(54, context)
        moduleEvent.putExtra("first_in_search_page_tab_index", 1)
        titleStruct.setRightView(HxModuleManager.getInstance().getResult("ifind", moduleEvent) as View?)
        return titleStruct
    }

    override fun onTabClick(index: Int) {
        // Every tab click in the table, whatever the index, collapses the app bar with animation.
        appBarLayout.setExpanded(false, true)
    }


    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            // An Int picks a hot sector tab, so 2 selects tab index 2; true collapses the app bar;
            // false or any other type does nothing. A null param skips this step, but the table
            // setup below still runs.
            when (val value = param.value) {
                is Int -> fundsHotContainer.tabSelectIndex(value)
                is Boolean -> {
                    if (value) {
                        appBarLayout.setExpanded(false, true)
                    }
                }

                else -> {}
            }
        }
        capitalFlowTableVertical.initParams()
        // The header starts inside the table and is moved into llFundTableHeader. On a later
        // setParam its parent is already that holder, so it is removed and added back to the same
        // place. A header with no ViewGroup parent is left where it is.
        val capitalFlowTableParentView = capitalFlowTableHeader.parent
        if (capitalFlowTableParentView is ViewGroup) {
            capitalFlowTableParentView.removeView(capitalFlowTableHeader)
            llFundTableHeader.addView(capitalFlowTableHeader)
        }
        // Runs after the move so the table gets the holder that now contains the header; the table
        // then fixes the header and only after that requests data.
        capitalFlowTableVertical.setSupportNestedScroll(true, llFundTableHeader, nestedScrollView)
        capitalFlowTableVertical.setFixHeader()
        capitalFlowTableVertical.request()
    }

    override fun onContentViewCreated(view: View) {
        initView(view)
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // After a successful auth all three views fetch their data again; the inflow container is
        // passed true here but false on foreground.
        fundsInflowContainer.requestRealData(true)
        fundsHotContainer.requestData()
        capitalFlowTableVertical.request()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        fundsInflowContainer.onForeground(false)
        fundsHotContainer.onForeground()
        capitalFlowTableVertical.onForeground()
        // Registered on every foreground and unregistered on every background, so onAuthSuccess
        // only arrives while the page is shown.
        registerAuthListener()

        // Sends an analytics show event each time the page comes to the foreground.
        NewCBASBuilder().send("kanZhuLiZiJin", Action.SHOW)
    }

    private fun initView(contentView: View) {
        fundsHotContainer = contentView.findViewById(R.id.funds_hot_view)
        // The title and the "more" container are shown and the empty view is hidden before init
        // runs.
        fundsHotContainer.findViewById<RelativeLayout>(R.id.rl_title).visibility = View.VISIBLE
        fundsHotContainer.findViewById<LinearLayout>(R.id.hot_bankuai_more_container).visibility = View.VISIBLE
        fundsHotContainer.findViewById<View>(R.id.hot_bankuai_empty).visibility = View.GONE
        fundsHotContainer.init()
        fundsHotContainer.frameId = frameId
        fundsHotContainer.setSetParentDisallowInterceptTouchEvent(false)
        // Maps the container's callbacks to analytics events. Null tab names become empty strings,
        // but the stock fields are passed as they are and may be null.
        fundsHotContainer.cbasListener = object : FundsHotContainer.OnCBASListener {
            override fun onTabTitleSelected(name: String?) {
                NewCBASBuilder().addParam("tabName", name ?: "")
                    .send("kanZhuLiZiJin_conTab_tabClick")
            }

            override fun onStockNodeClick(tabTitle: String?, stockNode: BankuaiItemView.StockNode?) {
                NewCBASBuilder().addParam("tabName", tabTitle ?: "")
                    .addParam("secCode", stockNode?.secCode)
                    .addParam("marketId", stockNode?.marketId)
                    .addParam("stock", stockNode?.stockName)
                    .send("kanZhuLiZiJin_hotmap_click")
            }

            override fun onMoreClick(tabTitle: String?) {
                NewCBASBuilder().addParam("tabName", tabTitle ?: "")
                    .send("kanZhuLiZiJin_hotmap_more")
            }
        }
        fundsInflowContainer = contentView.findViewById(R.id.funds_inflow_view)
        // The inflow container gets frameId through initView, while the hot container has it set
        // as a property.
        fundsInflowContainer.initView(frameId)
        nestedScrollView = contentView.findViewById(R.id.nestedScrollView)
        llFundTableHeader = contentView.findViewById(R.id.llFundTableHeader)
        capitalFlowTableVertical = contentView.findViewById(R.id.capital_flow_table_view)
        capitalFlowTableHeader = capitalFlowTableVertical.findViewById(R.id.capital_flow_table_header)
        // If the helper is null no listener is set, and onTabClick never fires.
        capitalFlowTableVertical.capitalFlowViewHelper?.setTabClickListener(this)
        appBarLayout = contentView.findViewById(R.id.appBarLayout)
    }

    // Event 65636 registers this page for auth process callbacks
    private fun registerAuthListener() {
        authProcessListener = this
        HxModuleManager.getInstance().dispatch(
            "ifind",
            ModuleEvent(65636, this)
        )
    }

    // Event 65637 unregisters the previously registered auth listener
    private fun unregisterAuthListener() {
        val authProcessListener = authProcessListener
        if (authProcessListener != null) {
            HxModuleManager.getInstance().dispatch(
                "ifind",
                ModuleEvent(65637, authProcessListener)
            )
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        fundsInflowContainer.onBackground()
        fundsHotContainer.onBackground()
        capitalFlowTableVertical.onBackground()
        unregisterAuthListener()
    }

    override fun onRemove() {
        super.onRemove()
        fundsHotContainer.onRemove()
        // The tab listener is cleared before the table is removed, so the table no longer holds a
        // reference to this page.
        capitalFlowTableVertical.capitalFlowViewHelper?.setTabClickListener(null)
        capitalFlowTableVertical.onRemove()
    }
}
