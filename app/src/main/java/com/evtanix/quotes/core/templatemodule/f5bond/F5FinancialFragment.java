/*
 * Shows a stock's financial report in the common browser tab layout. The stock comes from the
 * arguments when present and otherwise from StockViewModel. The view is inflated once and reused
 * each time the view is recreated, and components are registered again on every onViewCreated. The
 * report loads on the first resume only, and the lifecycle callbacks forward foreground,
 * background and remove notifications.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.template.ttotabweb.TTOTabWebUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

public class F5FinancialFragment extends LifeCycleFragment {
    @NonNull
    private static final String KEY_STOCK_INFO = "extra:stockInfo";

    /**
     * True until the first onResume starts the load. It is not saved, so a recreated fragment
     * instance loads again.
     */
    private boolean firstResume = true;
    @Nullable
    private View cachedView;

    public F5FinancialFragment() {
        super(R.layout.quote_page_tab_common_browser);
    }

    /**
     * 加载财务报表
     */
    private void loadFinanceReport() {
        FenShiTabUrlParamModel model = new FenShiTabUrlParamModel();
        EQBasicStockInfo stockInfo = getStockInfo();
        model.stockInfo = stockInfo;
        // The URL is built from the stock as it is at this call. Because the load runs once, a
        // later stock change does not reload the report.
        model.timeParam = TTOTabWebUtil.INSTANCE.getContentUrl("financeReport", stockInfo);
        applyRuntimeParam(new EQParam(54, model));
    }

    @Nullable
    private EQBasicStockInfo getStockInfoFromArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        // A missing key gives null, which makes getStockInfo fall back to the view model. A stored
        // value of another type would fail the cast.
        return (EQBasicStockInfo) arguments.getSerializable(KEY_STOCK_INFO);
    }

    @NonNull
    EQBasicStockInfo getStockInfo() {
        EQBasicStockInfo stockInfoFromArguments = getStockInfoFromArguments();
        // A stock in the arguments takes precedence over the one in StockViewModel.
        return stockInfoFromArguments == null ? StockViewModel.obtain(this).getStockInfo() : stockInfoFromArguments;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle state) {
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, parent, state);
        } else if (cachedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) cachedView.getParent()).removeView(cachedView);
        }
        return cachedView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reused view comes back on every call, so components from the previous pass are
        // cleared before it registers again.
        clearComponents();
        registerComponents(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            // On the first resume the load runs before notifyForeground.
            loadFinanceReport();
            firstResume = false;
        }

        notifyForeground();
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyRemove();
    }
}
