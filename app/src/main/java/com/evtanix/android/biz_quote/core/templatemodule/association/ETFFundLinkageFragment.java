/*
 * Shows an ETF feeder-fund linkage view for stocks whose market passes
 * StockMarketUtils.isZ1ProtocolMarket, and an empty Space for every other market. After the view
 * exists it runs initView2, then requestData2, then hideFeederFund. Resume, pause and destroy are
 * each passed on to the base class's notifyForeground, notifyBackground and notifyRemove.
 */
package com.evtanix.android.biz_quote.core.templatemodule.association;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.component.hangqing.StockLinkageEtfFeederFundView;
import com.evtanix.ifind.android.R;

public class ETFFundLinkageFragment extends BaseQuoteFragment {

    public ETFFundLinkageFragment() {
        super(R.layout.fenshi_head_etf_feeder_fund_linkage_view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Other markets get an empty placeholder instead of the linkage view
        if (!StockMarketUtils.isZ1ProtocolMarket(getStockInfo().mMarket)) {
            // Returning a Space skips inflating the layout given to the constructor, but
            // onViewCreated still runs, with this Space as its view.
            return new Space(requireContext());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView2(view);
        requestData2();
        // If the market check passed and the root view is a StockLinkageEtfFeederFundView, it is
        // set to GONE right after being set up. For a Space the instanceof check fails and nothing
        // changes.
        hideFeederFund(view);
    }

    private void hideFeederFund(@NonNull View view) {
        if (view instanceof StockLinkageEtfFeederFundView) {
            ((StockLinkageEtfFeederFundView) view).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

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
