/*
 * Hosts the broker tab of a bond's today page, passing its layout id to the superclass
 * constructor. onViewCreated clears and re-registers components from the new view, keeps the
 * scroll view, tags the embedded handicap view with the broker business type, and puts the common
 * page into its loading state. Each onResume calls notifyForeground and requests a session id from
 * HXAuthorManager. The callback then either shows the no-permission page and hides the scroll
 * view, or completes the page and shows the scroll view. onPause and onDestroy call
 * notifyBackground and notifyRemove after their super calls.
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
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.bond.model.BondF5BusinessType;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.TodayBrokerHandicapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;

import java.util.Map;

public class F5TodaySubBrokerFragment extends LifeCycleFragment {
    @NonNull
    private static final String STOCK_INFO_KEY = "extra:stockInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TodayBrokerHandicapView handicapView = null;
    private HXVerticalScrollView scrollView = null;
    private CommonPage commonPage = null;

    public F5TodaySubBrokerFragment() {
        super(R.layout.ifind_bond_f5_today_broker_fragment_view);
    }

    @Nullable
    private EQBasicStockInfo getStockInfoArgument() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109032, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return (EQBasicStockInfo) args.getSerializable(STOCK_INFO_KEY);
    }

    private void initCommonPage(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 109029, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page stays in its loading state until the auth callback in onResume calls
        // noPermission or complete.
        commonPage = view.findViewById(R.id.broker_common_page);
        commonPage.setPageType(25);
        commonPage.loading();
    }

    private void bindHandicapView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The child fragment is looked up by its container id, and its root view is used only if
        // it is a TodayBrokerHandicapView. If the fragment or its view is absent, handicapView
        // stays null and no business type is set.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.today_broker_handicap);
        if (fragment != null) {
            View view = fragment.getView();
            if (view instanceof TodayBrokerHandicapView) {
                handicapView = (TodayBrokerHandicapView) view;
                handicapView.setBusinessType(BondF5BusinessType.broker_handicapIndex.name());
            }
        }
    }

    @NonNull
    EQBasicStockInfo resolveStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109031, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        EQBasicStockInfo argumentStockInfo = getStockInfoArgument();
        return argumentStockInfo == null ? StockViewModel.obtain(F5TodaySubBrokerFragment.this).getStockInfo() : argumentStockInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 109027, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        notifyRemove();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        notifyBackground();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        notifyForeground();
        // The request repeats on every resume, so the visible state follows the latest auth result
        // each time the tab returns.
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
            public void authRet(boolean succeed, Map<String, Object> result) {
                if (PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 109036, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing map or missing session id hides the content and shows
                // the no-permission page.
                if (result == null || result.get("sessionid") == null) {
                    commonPage.noPermission();
                    scrollView.setVisibility(View.GONE);
                    return;
                }
                // A present session id leaves the loading state and reveals the scrolling content.
                commonPage.complete();
                scrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 109028, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Components are cleared and then registered from this view each time a view is created.
        clearComponents();
        registerComponents(view);
        HXVerticalScrollView scrollView = view.findViewById(R.id.quote_scrollview);
        this.scrollView = scrollView;
        bindHandicapView();
        // Runs after scrollView is assigned; the auth callback in onResume uses both fields, and
        // in the Android lifecycle onResume follows onViewCreated.
        initCommonPage(view);
    }
}
