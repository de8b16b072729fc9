/*
 * Shows an index bar for the current stock on certain markets and feeds it live data through the
 * LifeCycleFragment base. onCreate takes the stock from the shared StockViewModel, onCreateView
 * inflates the button once and reuses it when the view is rebuilt, and onViewCreated decides from
 * the market whether the bar is shown and which market type it gets. Only when the bar is shown
 * does it register the button as a component and pass the stock. The pause, resume and destroy
 * hooks forward lifecycle notices and data requests only in that case.
 */
package com.evtanix.quotes.core.templatemodule.function;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.component.fenshitab.view.StockIndexBarView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class QuoteStockIndexFragment extends LifeCycleFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; onViewCreated reads its market without a null check, so onCreate must have
     * run first.
     */
    private EQBasicStockInfo stockInfo;

    private GGButton indexButton;
    private StockIndexBarView indexBarView;
    /**
     * Recomputed in each onViewCreated; gates the base-class notifications sent from onPause,
     * onResume and onDestroy.
     */
    private boolean showIndexBar = false;

    /**
     * Wraps the stock in an EQParam with value type 1 and hands it to the base through
     * applyRuntimeParam; nothing is sent while stockInfo is null.
     */
    private void sendStockParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            EQParam eqParam = new EQParam();
            eqParam.setValueType(1);
            eqParam.setValue(stockInfo);
            applyRuntimeParam(eqParam);
        }
    }

    @NonNull
    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109371, new Class[0], EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        StockViewModel stockViewModel = StockViewModel.obtain(this);
        return stockViewModel.getStockInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 109364, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        stockInfo = getStockInfo();
    }

    @SuppressLint({"InflateParams"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 109365, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The inflated button outlives view recreation; on reuse it is first detached from its old
        // parent, because Android will not add a view that already has a parent to a new
        // container.
        if(indexButton == null){
            indexButton = (GGButton) inflater.inflate(R.layout.fragment_quote_stock_index_bar, null);
            indexBarView = indexButton.findViewById(R.id.indexview);
        }else {
            ViewParent parent = indexButton.getParent();
            if(parent instanceof ViewGroup){
                ((ViewGroup) parent).removeView(indexButton);
            }
        }

        return indexButton;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // notifyRemove is sent only if the bar was registered; the button reference is then
        // dropped, so a later onCreateView inflates a fresh one.
        if(showIndexBar){
            super.notifyRemove();
        }
        indexButton = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Background and foreground notices are paired only while the bar is shown.
        if(showIndexBar){
            super.notifyBackground();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if(showIndexBar){
            // Besides the foreground notice, each resume asks the base to request data again.
            super.notifyForeground();
            super.requestData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 109366, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // marketType starts at 2, which bond sub-markets keep; ETF, convertible and equity or
        // asset markets set 3, 101 and 1, and any other market sets 0 and hides the bar. The
        // checks run in order, so the first matching market wins.
        int marketType = 2;
        showIndexBar = false;
        if (StockMarketUtils.isBondSubMarket(stockInfo.getmMarket())) {
            showIndexBar = true;
        } else if (StockMarketUtils.isEtfMarket(stockInfo.getmMarket())) {
            marketType = 3;
            showIndexBar = true;
        } else if (StockMarketUtils.isConvertibleMarket(stockInfo.getmMarket())) {
            marketType = 101;
            showIndexBar = true;
        } else if (StockMarketUtils.isEquityMarket(stockInfo.getmMarket()) || StockMarketUtils.isAssetMarketStock(stockInfo)) {
            marketType = 1;
            showIndexBar = true;
        } else {
            marketType = 0;
        }

        if(showIndexBar) {
            indexButton.setVisibility(View.VISIBLE);

            // 按屏幕宽度设置indexBarView的宽度和左边距
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indexBarView.getLayoutParams();
            // Screens wider than DP_428 get a DP_112-wide bar, narrower ones DP_95; both use a
            // DP_16 left padding.
            if(ScreenUtils.getDefaultScreenWidth() > getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_428)) {
                layoutParams.width = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_112);
                indexBarView.setPadding(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_16), 0, 0, 0);
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_95);
                indexBarView.setPadding(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_16), 0, 0, 0);
            }
            indexBarView.initMarketType(marketType);
            // Existing components are cleared before the button is registered, and the stock
            // parameter is sent only after registration.
            super.clearComponents();
            super.registerComponents(indexButton);
            sendStockParam();
        } else {
            indexButton.setVisibility(View.GONE);
        }
    }
}
