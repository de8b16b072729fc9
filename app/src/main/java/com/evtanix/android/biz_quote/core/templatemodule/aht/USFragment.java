/*
 * Shows the US pan-info layout only for stocks in an ETF market, as judged by
 * StockMarketUtils.isEtfMarket. For any other stock, or when stockInfo is null, it shows an empty
 * Space. Foreground, background and remove notices follow onResume, onPause and onDestroy, and
 * each resume also requests data.
 */
package com.evtanix.android.biz_quote.core.templatemodule.aht;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.component.hangqing.hkus.UsFenShiStockPanInfoView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;

/**
 * 美股盘口信息 Fragment
 */
public final class USFragment extends BaseQuoteFragment {

    @Nullable
    private UsFenShiStockPanInfoView panInfoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The same market test is repeated in onViewCreated, and both tests must agree so that the
        // pan-info lookup matches the view that was inflated.
        EQBasicStockInfo stockInfo = this.stockInfo;
        if (stockInfo != null && StockMarketUtils.isEtfMarket(stockInfo.mMarket)) {
            return inflater.inflate(R.layout.fragment_fenshi_us_paninfo, container, false);
        }
        return new Space(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView2(view);
        requestData2();
        EQBasicStockInfo stockInfo = this.stockInfo;
        if (stockInfo != null && StockMarketUtils.isEtfMarket(stockInfo.mMarket)) {
            // Set only when the pan-info layout was inflated, so it stays null when the Space is
            // shown.
            panInfoView = (UsFenShiStockPanInfoView) view.findViewById(R.id.us_fenshi_panInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyForeground();
        requestData();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UsFenShiStockPanInfoView panInfoView = this.panInfoView;
        // This is null when the Space was shown, and in that case there is no request client to
        // remove.
        if (panInfoView != null) {
            panInfoView.removeRequestClient();
        }
    }
}
