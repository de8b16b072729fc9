/*
 * A within-day chart card that copies the update-time and tip texts from each chart response into
 * the BondFinancialAspectViewModel shared with its parent fragments. onResume attaches one
 * observer to the chart view model's data, and applyChartData writes both texts on every emission.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.model.BondCapitalMarketChartResponseModel
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.viewmodel.BondCapitalMarketChartCardViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BondFinancialAspectWithinDayFragment : BondCapitalMarketChartCardFragment() {
    private var isChartObserved = false

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs on every emission; sharedOf throws if no ancestor fragment holds the
         * financial-aspect view model.
         */
        private fun applyChartData(fragment: BondFinancialAspectWithinDayFragment, data: BondCapitalMarketChartResponseModel.Data) {
            if (PatchProxy.proxy(arrayOf<Any>(fragment, data), null, changeQuickRedirect, true, 69889,
                            arrayOf<Class<*>>(BondFinancialAspectWithinDayFragment::class.java, BondCapitalMarketChartResponseModel.Data::class.java), Void.TYPE).isSupported) {
                return
            }
            BondFinancialAspectViewModel.sharedOf(fragment).updateTimeText.value = data.updateTimeText
            BondFinancialAspectViewModel.sharedOf(fragment).tipText.value = data.tipText
        }

    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 69888,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Registered in onResume rather than onViewCreated; only the first resume registers an
        // observer on this owner.
        val viewModel = BondCapitalMarketChartCardViewModel.sharedOf(this)
        if (!isChartObserved) {
            isChartObserved = true
            // The fragment is the owner, so the observer lasts until the fragment is destroyed,
            // and LiveData also delivers the latest data to it when it first becomes active.
            viewModel.dataLiveData.observe(this, { data -> applyChartData(this, data) })
        }
    }

    override fun getExtraParams(): String {
        return "bond_financial_aspect_within_day"
    }

}
