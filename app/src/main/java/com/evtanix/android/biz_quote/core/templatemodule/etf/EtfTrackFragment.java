/*
 * Shows the ETF track index view in a quote fragment and sets its isFenshi flag from the toolbar's
 * market type. The flag is set both by an observer on ToolbarViewModel's market type and on each
 * resume. Resume also hands the view the stock info and calls onForeground, while pause calls
 * onBackground.
 */
package com.evtanix.android.biz_quote.core.templatemodule.etf;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.hangqing.StockLinkageEtfTrackIndexView;
import com.evtanix.ifind.android.R;

public final class EtfTrackFragment extends BaseQuoteFragment {
    @Nullable
    StockLinkageEtfTrackIndexView indexView;

    public EtfTrackFragment() {
        super(R.layout.quote_etf_fragment_etf_track);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView2(view);
        requestData();
        // The view may be missing from the layout, which is why it is null-checked everywhere. It
        // starts hidden.
        indexView = view.findViewById(R.id.kxian_head_etf_track_index);
        if (indexView != null) {
            indexView.setVisibility(View.GONE);
        }


        getToolbarViewModel().getMarketType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer hangqingType) {
                // A value of -1 is ignored, so the view keeps its current flag.
                if (hangqingType == -1) {
                    return;
                }
                if (indexView != null) {
                    // The flag is false when stockInfo is null or the type is 1, and true
                    // otherwise; for example, type 0 with stock info gives true.
                    boolean isFenshi = stockInfo == null || indexView == null || hangqingType == 1 ? false : true;
                    indexView.isFenshi(isFenshi);
                }
            }
        });
    }

    @NonNull
    private ToolbarViewModel getToolbarViewModel() {
        return ToolbarViewModel.obtainWithParentFallback(EtfTrackFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume applies the current market type and rebinds the stock before going to the foreground;
        // the type observer can switch it later.
        if (stockInfo != null && indexView != null) {
            Integer hangqingType = getToolbarViewModel().getMarketType().getValue();
            // Unlike the observer, this treats null and -1 as false; for example, type -1 turns
            // the flag off on resume, while the observer leaves it unchanged.
            indexView.isFenshi(hangqingType != null && hangqingType != -1 && hangqingType != 1);
            indexView.setStockInfo(stockInfo);
            indexView.onForeground();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs whenever the view exists, while onForeground in onResume also needs non-null
        // stockInfo.
        if (indexView != null) {
            indexView.onBackground();
        }
    }


}
