/*
 * Controls the fund flow panel beside the landscape chart. initFundFlow finds the panel container
 * and hands it the shared page state holder. showFundFlow and hideFundFlow toggle the panel, call
 * its onForeground or onBackground, and set the chart's right padding to 0 or to the dp_8
 * dimension. onStockChanged asks the page state holder to hide the fund panel when the stock's
 * market is not in STOCK_MARKET_CODES.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.tab.bussiness.fund.landscape.LandFundFlowComponentContainer;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FundStateHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched against stockInfo.mMarket through StockMarketUtils.isMarketInArray; it is public and
     * static, so isSupportedMarket can use it without an instance.
     */
    public final static String[] STOCK_MARKET_CODES = new String[]{
            "17"
            ,"21"
            ,"22"
            ,"33"
            ,"37"
    };

    @Nullable
    private LandFundFlowComponentContainer fundFlowContainer;

    private final LandQuotePageStateHolder pageStateHolder;

    public FundStateHolder(LandQuotePageStateHolder pageStateHolder) {
        this.pageStateHolder = pageStateHolder;
    }

    public void hideFundFlow(View contentChart) {
        if (PatchProxy.proxy(new Object[]{contentChart}, this, changeQuickRedirect, false, 12721, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fundFlowContainer != null) {
            fundFlowContainer.setVisibility(View.GONE);
            // onBackground after hiding pairs with onForeground in showFundFlow.
            fundFlowContainer.onBackground();
        }
        // 图表区展开
        if (contentChart != null) {
            // Only the right padding changes, to the dp_8 dimension; left, top and bottom padding
            // are kept.
            contentChart.setPadding(contentChart.getPaddingLeft(), contentChart.getPaddingTop(),
                    contentChart.getResources().getDimensionPixelOffset(R.dimen.dp_8), contentChart.getPaddingBottom());
        }
    }

    public void initFundFlow(View fragmentView) {
        if (PatchProxy.proxy(new Object[]{fragmentView}, this, changeQuickRedirect, false, 12719, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        fundFlowContainer = fragmentView.findViewById(com.evtanix.ifind.android.R.id.sc_fundflow);
        if (fundFlowContainer != null) {
            fundFlowContainer.setPageStateHolder(pageStateHolder);
        }
    }

    public static boolean isSupportedMarket(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 12723, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null stock gives false before any market lookup.
        return stockInfo != null && StockMarketUtils.isMarketInArray(stockInfo.mMarket, STOCK_MARKET_CODES);
    }

    public void onStockChanged(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 12722, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an unsupported market changes the flag, so this never turns the fund panel on.
        if (!isSupportedMarket(stockInfo)) {
            pageStateHolder.setFundPanelVisible(false);
        }
    }

    public void showFundFlow(View contentChart) {
        if (PatchProxy.proxy(new Object[]{contentChart}, this, changeQuickRedirect, false, 12720, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fundFlowContainer != null) {
            fundFlowContainer.setVisibility(View.VISIBLE);
            fundFlowContainer.onForeground();
        }
        // 图表区收起
        if (contentChart != null) {
            // The right padding is 0 while the panel is shown, and hideFundFlow puts back dp_8.
            contentChart.setPadding(contentChart.getPaddingLeft(), contentChart.getPaddingTop(),
                    0, contentChart.getPaddingBottom());
        }
    }
}
