/*
 * Chooses chart tabs once in onCreate, from the category checks that StockMarketUtils applies to
 * the stock. It publishes them with a type key as a MultiTabConfig in SpecialSecondScreenViewModel
 * for the tab fragment to show. A matching category sets layoutId to the multi-tab layout. No
 * match leaves NO_LAYOUT, an empty tab list and type "default", so onCreateView returns a blank
 * view that onViewCreated hides, and the regular charts are marked visible instead. After a
 * resume, a curve-ready event is posted through BusAnno, once per instance.
 */
package com.evtanix.quotes.core.templatemodule.curve.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.QuoteContentViewModel;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCurveDataEvents;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.fund.secondscreen.manager.FundGraphHelper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.evtanix.quotes.core.templatemodule.curve.special.model.CompatibleTab;
import com.evtanix.quotes.core.templatemodule.curve.special.model.MultiTabConfig;
import com.evtanix.quotes.core.templatemodule.curve.special.viewmodel.SpecialSecondScreenViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 定制的 根据 {@link EQBasicStockInfo} 来展示不同的视图
 */
public final class SpecialSecondScreenFragment extends LifeCycleFragment {

    /**
     * Marks that no special layout was chosen; layoutId keeps this value unless buildTabs matches
     * a category.
     */
    private static final int NO_LAYOUT = -1;
    /**
     * Set on the first send, so the curve-ready event is posted at most once per fragment
     * instance, however many times it resumes.
     */
    private boolean eventSent;
    /**
     * Captured once in onCreate and used by buildTabs, which also runs only there.
     */
    private EQBasicStockInfo stockInfo;
    private int layoutId = NO_LAYOUT;

    /**
     * Branches are tried in order and the first match wins, so a stock that passes several checks
     * gets the earliest branch's tabs. Each tab gets a label, a page layout, a pixel size (DP_291,
     * or WRAP_CONTENT for asset C) and a string. The type from MultiTabConfig.resolveType becomes
     * the key for the stored tab index.
     */
    private void buildTabs() {
        List<CompatibleTab> compatibleTabs = new ArrayList<>();
        String type;
        // Fund B and D stocks share the first three tabs, labels 0 to 2.
        if (StockMarketUtils.isFundBStock(stockInfo) || StockMarketUtils.isFundDStock(stockInfo)) {
            layoutId = R.layout.fragment_special_second_screen_compatible_multi_tab;
            type = MultiTabConfig.resolveType(stockInfo);

            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(0),
                    R.layout.component_three_to_one_fund_performance_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(1),
                    R.layout.component_three_to_one_fund_net_worth_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(2),
                    R.layout.component_three_to_one_fund_dynamic_fallback_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
            // A stock that passes the D check stops at three tabs; the others in this branch get a
            // fourth tab with label 3.
            if (!StockMarketUtils.isFundDStock(stockInfo)) {
                compatibleTabs.add(new CompatibleTab(
                        FundGraphHelper.INSTANCE.getTypeLabel(3),
                        R.layout.component_three_to_one_fund_net_value_estimate_layout,
                        getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                        "fenShi_fundTrendChart"
                ));
            }

            // For code type 9 stocks the starting tab becomes index 1, the second tab. This
            // happens only when the index map exists and has no entry for this type, so an earlier
            // choice is kept and a null map writes nothing.
            Map<String, Integer> map = QuoteContentViewModel.getInstanceWithParent(this).getIndexes().getValue();
            if (StockMarketUtils.isCodeType9Stock(stockInfo)) {
                if (map != null && !map.containsKey(type)) {
                    QuoteContentViewModel.getInstanceWithParent(this).putIndex(type, 1);
                }
            }
        } else if (StockMarketUtils.isFundCStock(stockInfo)
                || StockMarketUtils.isAssetmBStock(stockInfo)
                || StockMarketUtils.isPensionBStock(stockInfo)
                || StockMarketUtils.isBankfsAStock(stockInfo)
                || StockMarketUtils.isInsureamBStock(stockInfo)) {
            // These categories get two tabs, with labels 4 and 5 instead of 0 to 3.
            layoutId = R.layout.fragment_special_second_screen_compatible_multi_tab;
            type = MultiTabConfig.resolveType(stockInfo);

            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(4),
                    R.layout.component_three_to_one_fund_7days_annualization_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(5),
                    R.layout.component_three_to_one_fund_ten_thousand_income_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
        } else if (StockMarketUtils.isAssetCStock(stockInfo)) {
            // Asset C stocks use fixed labels and WRAP_CONTENT instead of DP_291, and the second
            // page layout comes from another module's resources.
            layoutId = R.layout.fragment_special_second_screen_compatible_multi_tab;
            type = MultiTabConfig.resolveType(stockInfo);

            compatibleTabs.add(new CompatibleTab(
                    "行情",
                    R.layout.component_asset_c_graph_layout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    "fenShi_assetTrendChart"
            ));
            compatibleTabs.add(new CompatibleTab(
                    "最新报价",
                    com.evtanix.ifind.market.R.layout.component_asset_price_layout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    "fenShi_assetTrendChart"
            ));
        } else if (StockMarketUtils.isAssetmAStock(stockInfo)
                || StockMarketUtils.isPensionAStock(stockInfo)
                || StockMarketUtils.isBankfsBStock(stockInfo)
                || StockMarketUtils.isInsureamAStock(stockInfo)
                || StockMarketUtils.isSimuStock(stockInfo)
        ) {
            // Same first three tabs as the fund B/D branch, but without a fourth tab or the code
            // type 9 starting index.
            layoutId = R.layout.fragment_special_second_screen_compatible_multi_tab;
            type = MultiTabConfig.resolveType(stockInfo);

            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(0),
                    R.layout.component_three_to_one_fund_performance_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(1),
                    R.layout.component_three_to_one_fund_net_worth_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(2),
                    R.layout.component_three_to_one_fund_dynamic_fallback_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
        } else if (StockMarketUtils.isPensionCStock(stockInfo) || StockMarketUtils.isInsureamCStock(stockInfo)) {
            // Only the first two tabs, performance and net worth layouts.
            layoutId = R.layout.fragment_special_second_screen_compatible_multi_tab;
            type = MultiTabConfig.resolveType(stockInfo);

            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(0),
                    R.layout.component_three_to_one_fund_performance_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
            compatibleTabs.add(new CompatibleTab(
                    FundGraphHelper.INSTANCE.getTypeLabel(1),
                    R.layout.component_three_to_one_fund_net_worth_layout,
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_291),
                    "fenShi_fundTrendChart"
            ));
        } else {
            // No category matched: the tab list stays empty and layoutId keeps NO_LAYOUT.
            type = "default";
        }
        // The config is set in every case, including the empty default.
        SpecialSecondScreenViewModel.forFragmentWithParent(this).setConfig(
                new MultiTabConfig(
                        type,
                        compatibleTabs
                )
        );
        // Regular charts are shown only when no special layout was chosen. For example, an asset C
        // stock sets layoutId, so this passes false and hides them.
        QuoteContentInternalViewModel.getOrCreateFromStore(this).setChartsVisible(layoutId == NO_LAYOUT);
    }

    private void sendCurveDataEvent() {
        if (!eventSent) {
            eventSent = true;
            // Creates a proxy for the curve-data events interface and posts TRUE on its
            // curve-ready observable.
            EventsDefineAsCurveDataEvents events = BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsCurveDataEvents.class);
            events.curveReadyObservable().post(Boolean.TRUE);
        }
    }

    @NonNull
    private EQBasicStockInfo getStockInfo() {
        return StockViewModel.obtain(this).getStockInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stock info and tabs are resolved here so that layoutId is final before onCreateView
        // reads it.
        stockInfo = getStockInfo();
        // Obtains the view model for this fragment before buildTabs writes the config to it.
        SpecialSecondScreenViewModel.forFragment(this);
        buildTabs();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // With a chosen layout the tab screen is inflated. Otherwise a plain empty View is
        // returned, so the fragment still has a non-null view.
        if (layoutId != NO_LAYOUT) {
            return inflater.inflate(layoutId, container, false);
        }
        return new View(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The send is queued with GlobalHandler.post rather than run inline; because of eventSent,
        // later resumes post nothing more.
        GlobalHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        sendCurveDataEvent();
                    }
                });
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder from onCreateView is set to GONE, so it takes no layout space.
        if (layoutId == NO_LAYOUT) {
            requireView().setVisibility(View.GONE);
        }
    }
}
