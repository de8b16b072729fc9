/*
 * Landscape asset detail page that uses a two-item tab bar to switch between a chart view and a
 * latest-price list. The selected page is held as a code, 17 for the chart and 18 for the list,
 * while the tab bar works with positions 0 and 1. getJumpingIndex and getSelectedIndex convert
 * between codes and positions. Tab taps arrive in onTabChange and programmatic switches in
 * jumpTab. Both end in jumpToOtherTab, which records the code under frameId in MarketStateManager
 * and toggles which view is visible. Coming to the foreground switches to the chart without
 * requesting data.
 */
package com.evtanix.ifind.market.detail.asset;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.DynamicAddTabControl;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.view.DispatchComponent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssetFenShiAndKlineLandscape extends LinearLayout implements ComponentContainer, OnTabClickListener, DispatchComponent.ComponentListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * tab
     */
    private TabBar tabBar;
    /**
     * 分时k线切换
     */
    private DispatchComponent dispatchComponent;

    /**
     * 列表容器
     */
    private LinearLayout priceWrapper;


    /**
     * Current page code, 17 or 18. It starts at 0, so the first jumpTab with 17 or 18 is not
     * skipped as a no-op.
     */
    private int tabIndex;

    private AssetLatestPriceListView latestPriceList;

    private AssetCGraphLayout graphLayout;


    /**
     * 父页面的id
     */
    private int frameId;

    public AssetFenShiAndKlineLandscape(Context context) {
        super(context);
    }

    public AssetFenShiAndKlineLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetFenShiAndKlineLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化价格list
     */
    private void initPriceList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the wrapper before adding, so a repeated call leaves one list instead of stacking
        // them.
        latestPriceList = new AssetLatestPriceListView(getContext());
        latestPriceList.setOrientation(VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        priceWrapper.removeAllViews();
        priceWrapper.addView(latestPriceList, lp);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        tabBar = findViewById(R.id.tabbar);
        // The tab bar starts at position 0, which corresponds to the chart code 17.
        tabBar.initViews(DynamicAddTabControl.getInstance(getContext()).getSecondTabItems(IStockType.TTOFstockType.TTOF_ASSET_C), 0,
                R.layout.page_fund_asset_tabbar_item);
        tabBar.addTabClickListener(this);

        // The dispatch component may be absent from the layout, hence the null check; the tab bar,
        // the wrapper and the graph view are used without one.
        dispatchComponent = findViewById(R.id.page_fund_b_landscape_dispatch_component);
        if (dispatchComponent != null) {
            dispatchComponent.setComponentListener(this);
        }

        priceWrapper = findViewById(R.id.pricewrapview);
        graphLayout = findViewById(R.id.hangqingview);
        // Must run after priceWrapper is looked up, because the list is added into it.
        initPriceList();
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }


    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onForeground(int switchType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(switchType)}, this, changeQuickRedirect, false, 71440, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns to the chart without a data request; if the chart code is already current,
        // jumpTab returns early.
        jumpTab(17, false);

    }

    public void jumpTab(int newTabIndex, boolean needRequest) {
        if (PatchProxy.proxy(new Object[]{new Integer(newTabIndex), new Byte(needRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 71439, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Compares the raw argument, so jumpTab(5, ...) while on the chart still reruns the
        // switch.
        if (newTabIndex == tabIndex) {
            return;
        }
        // Any code other than 18 becomes 17. For example, jumpTab(5, true) from the list selects
        // the chart, moves the tab bar to position 0 and requests chart data.
        tabIndex = 18 != newTabIndex ? 17 : newTabIndex;
        tabBar.setIndexAndChangeBg(getSelectedIndex());
        jumpToOtherTab(tabIndex, needRequest);

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onTabChange(View tab, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{tab, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 71437, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Converts a tab position to a code, for example position 1 to 18. The switch is asked to
        // request every time, but only the chart branch uses that.
        int newTabIndex = getJumpingIndex(newIndex);
        if (newTabIndex != tabIndex) {
            tabIndex = newTabIndex;
        }
        MarketStateManager.setTabIndexByFrame(frameId, newTabIndex);
        jumpToOtherTab(newTabIndex, true);
    }

    /**
     * Maps code 18 to tab position 1, and every other value, including the initial 0, to position
     * 0.
     */
    public int getSelectedIndex() {
        if (18 == tabIndex) {
            return 1;
        }
        return 0;
    }

    public int getJumpingIndex(int clickIndex) {
        if (clickIndex != 0) {
            return 18;
        }
        return 17;
    }

    public void jumpToOtherTab(int newTabIndex, boolean needRequest) {
        if (PatchProxy.proxy(new Object[]{new Integer(newTabIndex), new Byte(needRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 71438, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the code, both here and under frameId in MarketStateManager, before views change.
        // frameId is 0 until parseRuntimeParam or setFrameId sets it.
        tabIndex = newTabIndex;
        MarketStateManager.setTabIndexByFrame(frameId, newTabIndex);
        // A code other than 17 or 18 changes no visibility but is still stored above.
        switch (newTabIndex) {
            case 17:
                priceWrapper.setVisibility(GONE);
                graphLayout.setVisibility(VISIBLE);
                if (needRequest) {
                    // Only the chart loads data here; this class sends no request for the price
                    // list.
                    graphLayout.request();
                }
                break;
            case 18:
                priceWrapper.setVisibility(VISIBLE);
                graphLayout.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onTabClick(View tab, int newIndex) {
    }

    /**
     * 解析传递参数
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null param keeps the previous frameId.
        if (param != null) {
            frameId = param.pageId;
        }
    }

    public void setFrameId(int frameId) {

        this.frameId = frameId;
    }
}
