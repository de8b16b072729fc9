/*
 * Shows a first-screen quote header for special stock categories and feeds its data to the toolbar
 * and to the share state. onCreate reads the stock from StockViewModel, and initRequestKeys then
 * picks a layout and a list of request keys by category; when no category matches, layoutId stays
 * -1, an empty hidden view is used and the content view model keeps its own price head visible.
 * With a layout, onViewCreated finds the ThreeToOneFirstScreenLayout and registers components, and
 * onResume queues the keyed requests in MarketRequestManager group 1 and starts that group. Each
 * data update from the layout refreshes the share data, stores the layout's getWeiXinData result
 * in QuoteConfigure and posts a toolbar price update.
 */
package com.evtanix.quotes.core.templatemodule.price;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.price.PriceUpDownInfo;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.request.MarketRequestFactory;
import com.evtanix.ifind.market.detail.view.ThreeToOneFirstScreenLayout;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.evtanix.quotes.core.templatemodule.curve.special.viewmodel.SpecialSecondScreenViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SpecialFirstScreenFragment extends LifeCycleFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FIRST_TCP_KEY = "firstTcp";
    private static final int NO_LAYOUT = -1;
    private QuoteContentInternalViewModel contentViewModel;
    /**
     * Null until onViewCreated finds it, and reset to null on every view creation, so it stays
     * null when there is no layout. The data listener is attached only while it is non-null.
     */
    private ThreeToOneFirstScreenLayout firstScreenLayout;
    /**
     * A value of -1 means no category matched. It is set only in initRequestKeys and read through
     * hasLayout to choose the inflated view, to hide the placeholder and to gate request setup in
     * onResume.
     */
    private int layoutId = -1;
    /**
     * Rebuilt by initRequestKeys in insertion order, and onResume turns each key into a request
     * through MarketRequestFactory. It is empty for unmatched stocks, which never reach that loop
     * because they have no layout.
     */
    private List<String> requestKeys;
    /**
     * Set in onCreate before initRequestKeys reads it; requestStockData overwrites its stockType
     * field in place.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Obtained in onViewCreated; until then updateHeadInfo returns without doing anything.
     */
    private ToolbarViewModel toolbarViewModel;

    /**
     * The category checks run in order and the first match wins, so earlier checks take precedence
     * for any stock they accept. For example, a bond stock gets the layout and the keys firstTcp
     * and firstHttp. A stock matching isAssetMStock, isBankfsAnyStock, isPensionAnyStock or
     * isSimuStock gets only firstHttpFund, with no TCP key.
     */
    private void initRequestKeys() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.requestKeys = new ArrayList();
        if (isFirstScreenStock(this.stockInfo)) {
            this.layoutId = R.layout.fragment_special_first_screen;
            this.requestKeys.add("firstTcp");
            this.requestKeys.add("firstHttpFund");
        } else if (StockMarketUtils.isAssetCStock(this.stockInfo)) {
            this.layoutId = R.layout.fragment_special_first_screen;
            this.requestKeys.add("firstTcp");
            this.requestKeys.add("firstHttpExtensionAlias");
        } else if (StockMarketUtils.isBondStock(this.stockInfo)) {
            this.layoutId = R.layout.fragment_special_first_screen;
            this.requestKeys.add("firstTcp");
            this.requestKeys.add("firstHttp");
        } else if (StockMarketUtils.isAssetMStock(this.stockInfo) || StockMarketUtils.isBankfsAnyStock(this.stockInfo) || StockMarketUtils.isPensionAnyStock(this.stockInfo) || StockMarketUtils.isSimuStock(this.stockInfo)) {
            this.layoutId = R.layout.fragment_special_first_screen;
            this.requestKeys.add("firstHttpFund");
        }
        this.contentViewModel = QuoteContentInternalViewModel.getOrCreateFromStore(this);
        QuoteContentInternalViewModel quoteContentInternalViewModel = this.contentViewModel;
        if (quoteContentInternalViewModel != null) {
            // The shared price head is hidden whenever this fragment supplies its own layout and
            // shown when it has nothing to draw.
            quoteContentInternalViewModel.setPriceHeadVisible(!hasLayout());
        }
    }

    private boolean hasLayout() {
        return this.layoutId != -1;
    }

    /**
     * Fund B, C and D stocks and pension stocks share one layout and key set, and initRequestKeys
     * checks them before every other category.
     */
    private boolean isFirstScreenStock(EQBasicStockInfo eQBasicStockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 109394, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return StockMarketUtils.isFundBStock(eQBasicStockInfo) || StockMarketUtils.isFundCStock(eQBasicStockInfo) || StockMarketUtils.isFundDStock(eQBasicStockInfo) || StockMarketUtils.isPensionStock(eQBasicStockInfo);
    }

    /**
     * The payload obj is not read; everything is pulled from firstScreenLayout, which is non-null
     * here because the listener is set only on a non-null layout.
     */
    private void onDataUpdated(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 109404, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills a fresh ShareModel from the layout and hands only its stockInfo part to the
        // content view model.
        ShareModel shareModel = new ShareModel();
        this.firstScreenLayout.getWeiXinData(shareModel);
        QuoteContentInternalViewModel quoteContentInternalViewModel = this.contentViewModel;
        if (quoteContentInternalViewModel != null) {
            quoteContentInternalViewModel.setShareData(shareModel.stockInfo);
        }
        QuoteConfigure.getInstance().setWeixinData(this.firstScreenLayout.getWeiXinData());
        // The toolbar update is posted rather than run inline, the same path onResume uses.
        postUpdateHeadInfo();
    }

    /**
     * Sends the layout's getFirstThree text, or an empty string when it is null, paired with a
     * fixed "-1" second entry; with getFirstThree null the array is {"", "-1"}. Nothing happens
     * before onViewCreated sets the toolbar model, or when there is no layout.
     */
    private void updateHeadInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109403, new Class[0], Void.TYPE).isSupported || this.toolbarViewModel == null || this.firstScreenLayout == null) {
            return;
        }
        this.toolbarViewModel.setPriceUpDown(new PriceUpDownInfo(this.stockInfo, new String[]{this.firstScreenLayout.getFirstThree() != null ? this.firstScreenLayout.getFirstThree() : "", "-1"}));
    }

    /**
     * Read once in onCreate and cached in stockInfo; later code uses the field, not this method.
     */
    @NonNull
    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109402, new Class[0], EQBasicStockInfo.class);
        return proxy.isSupported ? (EQBasicStockInfo) proxy.result : StockViewModel.obtain(this).getStockInfo();
    }

    /**
     * Defers updateHeadInfo through GlobalHandler, so its null checks apply when the task runs
     * rather than when it is posted.
     */
    private void postUpdateHeadInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(() -> updateHeadInfo());
    }

    /**
     * stockInfo must be assigned before initRequestKeys, because both its category checks and the
     * layout choice depend on it. Both run before onCreateView reads layoutId.
     */
    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 109392, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        this.stockInfo = getStockInfo();
        SpecialSecondScreenViewModel.forFragment(this);
        initRequestKeys();
    }

    /**
     * Returns a bare View instead of null when there is no layout, so onViewCreated still runs,
     * obtains the toolbar model and hides that view. The inflated layout is not attached to the
     * container here.
     */
    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 109395, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return hasLayout() ? layoutInflater.inflate(this.layoutId, viewGroup, false) : new View(getContext());
    }

    /**
     * notifyRemove follows super.onDestroy, just as notifyBackground follows super.onPause and
     * notifyForeground follows super.onResume.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        notifyRemove();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        notifyBackground();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (hasLayout()) {
            // Requests are added to group 1 only when setCurrentStock returns true; otherwise the
            // group is started with whatever it already holds.
            if (MarketRequestManager.getInstance().setCurrentStock(this.stockInfo)) {
                HashMap hashMap = new HashMap();
                // Every request built in this loop receives the same map, whose frameId is the
                // current page id for this context.
                hashMap.put("frameId", AppProvider.instance.getCurrentPageId(getContext()));
                for (String str : this.requestKeys) {
                    MarketRequestManager.getInstance().addRequest(1, str, MarketRequestFactory.create(str, hashMap));
                }
            }
            // Started on every resume that has a layout, whether or not requests were just added.
            MarketRequestManager.getInstance().startRequestGroup(1);
            ThreeToOneFirstScreenLayout threeToOneFirstScreenLayout = this.firstScreenLayout;
            if (threeToOneFirstScreenLayout != null) {
                threeToOneFirstScreenLayout.setDataUpdateListener(obj -> onDataUpdated(obj));
            }
        }
        // The foreground notice and the head refresh run even without a layout; updateHeadInfo
        // then exits on its null checks.
        notifyForeground();
        postUpdateHeadInfo();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 109396, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        // Old components are cleared and the layout reference dropped first, so a recreated view
        // never keeps the previous view's layout.
        clearComponents();
        this.firstScreenLayout = null;
        // Obtained before the branch so both the layout case and the placeholder case have it.
        this.toolbarViewModel = ToolbarViewModel.obtainWithParentFallback(this);
        if (hasLayout()) {
            this.firstScreenLayout = (ThreeToOneFirstScreenLayout) requireView().findViewById(R.id.price_title);
            registerComponents(view);
            // Runs only after registerComponents has registered the view's components.
            requestStockData();
            return;
        }
        // With no layout the empty view takes no space.
        requireView().setVisibility(View.GONE);
    }

    private void requestStockData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stock type is resolved and stored on stockInfo before that object is wrapped in the
        // EQParam, so the resolved type travels with the param.
        EQParam eQParam = new EQParam();
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        eQBasicStockInfo.stockType = StockTypeAnalyse.resolveStockType(eQBasicStockInfo, true);
        eQParam.setValue(this.stockInfo);
        applyRuntimeParam(eQParam);
    }
}
