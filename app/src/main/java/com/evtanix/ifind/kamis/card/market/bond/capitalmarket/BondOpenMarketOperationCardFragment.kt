/*
 * An open-market-operation chart card that shows each chart response's tip text in a TextView.
 * onViewCreated binds tvTips from the layout, and onResume then registers a single observer on the
 * shared chart view model, whose callback goes through applyTipText. Because the fragment
 * lifecycle runs onViewCreated before onResume, tvTips is set before the first callback arrives.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evtanix.form.R
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.model.BondCapitalMarketChartResponseModel
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.viewmodel.BondCapitalMarketChartCardViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BondOpenMarketOperationCardFragment : BondCapitalMarketChartCardFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun applyTipText(fragment: BondOpenMarketOperationCardFragment, data: BondCapitalMarketChartResponseModel.Data) {
            if (PatchProxy.proxy(arrayOf<Any>(fragment, data), null, changeQuickRedirect, true, 69892,
                            arrayOf<Class<*>>(BondOpenMarketOperationCardFragment::class.java, BondCapitalMarketChartResponseModel.Data::class.java), Void.TYPE).isSupported) {
                return
            }
            // fragment.tvTips is read when the callback runs, so after the view is recreated the
            // text goes to the newly bound TextView.
            fragment.tvTips.text = data.tipText
        }
    }

    /**
     * Being lateinit, reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var tvTips: TextView

    /**
     * Guards onResume so that repeated resumes do not stack several observers on the same
     * LiveData.
     */
    private var tipObserved = false

    override fun getLayoutId(): Int {
        return com.evtanix.ifind.market.R.layout.fragment_bond_open_market_operation_card
    }

    override fun getExtraParams(): String {
        return "bond_open_market_operation"
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 69891,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        val viewModel = BondCapitalMarketChartCardViewModel.sharedOf(this)
        if (!tipObserved) {
            tipObserved = true
            viewModel.dataLiveData.observe(this, { data -> applyTipText(this, data) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 69890,
                        arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The id comes from the com.evtanix.form R class, while the layout comes from
        // com.evtanix.ifind.market.R.
        tvTips = view.findViewById(R.id.tv_tips)
    }

}
