package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.viewmodel.BondCapitalMarketChartCardViewModel

class BondFinancialAspectTrendFragment : BondCapitalMarketChartCardFragment() {

    override fun onResume() {
        super.onResume()
        // Observing with the fragment as owner in onResume adds another observer on every resume;
        // each pushes the chart's update time and tip into the shared view model.
        BondCapitalMarketChartCardViewModel.sharedOf(this).dataLiveData.observe(this) { data ->
            BondFinancialAspectViewModel.sharedOf(this).updateTimeText.value = data.updateTimeText
            BondFinancialAspectViewModel.sharedOf(this).tipText.value = data.tipText
        }
    }

    override fun getExtraParams(): String {
        return "bond_financial_aspect_trend"
    }
}
