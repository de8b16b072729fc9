/*
 * Card fragment that inflates a fixed card layout and keeps it as its root view. onViewCreated
 * adds nothing beyond the framework call, and getName returns a fixed placeholder that subclasses
 * may override.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtanix.ifind.android.R

open class BondCapitalMarketBaseCardFragment : Fragment() {

    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_bond_capital_market_card, container, false)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Open so that subclasses can supply their own name; the base class always returns the same
     * literal.
     */
    open fun getName(): String {
        return "name"
    }


}
