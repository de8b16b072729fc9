/*
 * Vertical two-tab bar for picking the price adjustment mode on the landscape detail page. It is
 * built at inflation time with the second tab selected. When the user changes tabs, the matching
 * curve type is sent to the attached curve control and a module event is dispatched with the
 * matching module name. setStatu works in the other direction, turning a status value into a tab
 * index. isNeedShow hides the bar for the markets and stock types that shouldShow excludes.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBarVertical;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.newcurve.view.CurveCtrlNew;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.StockMarketUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 横屏详情页复权方式切换栏
 */
public class ThreeToOneLandscapeGGTabBarVertical extends LinearLayout implements CFQListener {
    private TabBarVertical tabBar;
    private CurveCtrlNew curveCtrl;
    private final String[] tabNames = new String[]{"不复权", "前复权"};
    /**
     * Status values accepted by setStatu. The value at position i selects tab i.
     */
    private final int[] statuValues = new int[]{0, 10};
    private final static String[] tabModuleNames = new String[]{"af_bfq_fqxz", "af_qfq_fqxz", "af_hfq_fqxz"};
    // 与 tabNames 一一对应，切换标签时传给曲线控件
    private final int[] curveTypes = new int[]{272, 273};

    /**
     * Index of the selected tab, which defaults to the second one ("前复权").
     */
    private int selectedIndex = 1;

    public ThreeToOneLandscapeGGTabBarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void isNeedShow() {
        if (!shouldShow()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    private boolean shouldShow() {
        // With no curve control attached yet, the bar is shown.
        if (curveCtrl == null) {
            return true;
        }

        // A null market code skips the market checks. Futures, group-A and warrant markets hide
        // the bar.
        String mark = curveCtrl.getMarketCode();
        if (mark != null &&
                (StockMarketUtils.isFuturesMarket(mark) || StockTypeAnalyse.isMarketGroupA(mark) || StockTypeAnalyse.isMarketInList(StockMarketUtils.warrantMarkets, mark))) {
            return false;
        }

        // The asset-type check runs only when stock info exists. Otherwise the bar stays visible.
        if (curveCtrl.getStockInfo() != null && StockInfoManager.getInstance().isAssetStockType(curveCtrl.getStockInfo().stockType)) {
            return false;
        }

        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabBar = (TabBarVertical) findViewById(R.id.tabbar);
        // Reset before the tabs are built, so the initial selection is always the second tab.
        selectedIndex = 1;
        initTabBar();

    }

    private TabBaseItem.TabBaseItemParams getTabParams() {
        return new TabBaseItem.TabBaseItemParams(getContext())
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.global_30))
                .setTextColorRes(R.color.ifind_color_cccccc_323232)
                .setSelectedTextColorRes(R.color.ifind_color_ff471c)
                .setTextSize(getResources().getDimension(R.dimen.global_12dp))
                .setBottomVisible(false);
    }

    /**
     * Each call registers one more listener next to any already added.
     */
    public void initTabBar() {
        List<TabItemData> list = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            TabItemData item = new TabItemData();
            item.setTabName(tabNames[i]);
            list.add(item);
        }
        tabBar.initViews(list, selectedIndex, getTabParams());
        tabBar.addTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(View src, int index) {
            }

            @Override
            public void onTabChange(View src, int oldSelection, int newSelection) {
                // The same new index is used for both curveTypes and tabModuleNames. For example,
                // selecting index 0 sends curveTypes[0], which is 272, and the name "af_bfq_fqxz".
                // With no curve control, neither the curve update nor the event happens.
                if (curveCtrl != null) {
                    int curveType = curveTypes[newSelection];
                    curveCtrl.setTechStatus(curveType);
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, tabModuleNames[newSelection]));
                }
            }
        });
    }

    public void initTheme(){
        tabBar.initTheme();
    }

    @Override
    public void setStatu(int curveType) {
        for (int i = 0; i < statuValues.length; i++) {
            if (curveType == statuValues[i]) {
                selectedIndex = i;
                tabBar.setIndexAndChangeBg(selectedIndex);
                return;
            }
        }

    }

    /**
     * Needed before tab changes can reach the curve and before shouldShow can check the market.
     * Until this is called, both fall back to their null cases.
     */
    public void setCurveCtrl(CurveCtrlNew curveCtrl) {
        this.curveCtrl = curveCtrl;
    }
}
