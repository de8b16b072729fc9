/*
 * Hosts the trade-center tab of a bond's today page, passing its layout id to the superclass
 * constructor. onViewCreated clears and re-registers components. It then finds two embedded child
 * fragments by container id: the handicap view is tagged with the cfets_handicapIndex business
 * type, and the trend chart with cfets_dealQuote. Lifecycle callbacks forward to notifyForeground,
 * notifyBackground and notifyRemove after their super calls. No loading page or session check is
 * involved.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.bond.model.BondF5BusinessType;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.TodayBrokerHandicapView;
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.TodayBrokerTrendView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5TodaySubTradeCenterFragment extends LifeCycleFragment {
    @NonNull
    private static final String STOCK_INFO_KEY = "extra:stockInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TodayBrokerHandicapView handicapView = null;
    private TodayBrokerTrendView trendView = null;

    public F5TodaySubTradeCenterFragment() {
        super(R.layout.ifind_bond_f5_today_trade_center_fragment_view);
    }

    @Nullable
    private EQBasicStockInfo getStockInfoArgument() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109042, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return (EQBasicStockInfo) args.getSerializable(STOCK_INFO_KEY);
    }

    private void bindHandicapView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the child fragment's root view only if it is a TodayBrokerHandicapView; otherwise
        // handicapView stays null and no business type is set.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.today_trade_center_handicap);
        if (fragment != null) {
            View view = fragment.getView();
            if (view instanceof TodayBrokerHandicapView) {
                handicapView = (TodayBrokerHandicapView) view;
                handicapView.setBusinessType(BondF5BusinessType.cfets_handicapIndex.name());
            }
        }
    }

    private void bindTrendView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same lookup for the chart container: the view must be a TodayBrokerTrendView, or
        // trendView stays null.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.today_trade_center_chart);
        if (fragment != null) {
            View view = fragment.getView();
            if (view instanceof TodayBrokerTrendView) {
                trendView = (TodayBrokerTrendView) view;
                trendView.setBusinessType(BondF5BusinessType.cfets_dealQuote.name());
            }
        }
    }

    @NonNull
    EQBasicStockInfo resolveStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109041, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        EQBasicStockInfo argumentStockInfo = getStockInfoArgument();
        return argumentStockInfo == null ? StockViewModel.obtain(F5TodaySubTradeCenterFragment.this).getStockInfo() : argumentStockInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 109037, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        notifyRemove();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        notifyBackground();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Like the broker tab, resumes straight into the foreground, but without its auth check.
        notifyForeground();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 109038, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Components are cleared and then registered from the new view before the two child views
        // are bound.
        clearComponents();
        registerComponents(view);
        bindHandicapView();
        bindTrendView();
    }
}
