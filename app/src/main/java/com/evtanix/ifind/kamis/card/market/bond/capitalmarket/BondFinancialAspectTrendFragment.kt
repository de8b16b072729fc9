package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.viewmodel.BondCapitalMarketChartCardViewModel

class BondFinancialAspectTrendFragment : BondCapitalMarketChartCardFragment() {

    private var dataObserved = false

    override fun onResume() {
        super.onResume()
        // Observed once, with the fragment as owner, on the first resume; it pushes the chart's
        // update time and tip into the shared view model.
        if (dataObserved) return
        dataObserved = true
        BondCapitalMarketChartCardViewModel.sharedOf(this).dataLiveData.observe(this) { data ->
            BondFinancialAspectViewModel.sharedOf(this).updateTimeText.value = data.updateTimeText
            BondFinancialAspectViewModel.sharedOf(this).tipText.value = data.tipText
        }
    }

    override fun getExtraParams(): String {
        return "bond_financial_aspect_trend"
    }
}
