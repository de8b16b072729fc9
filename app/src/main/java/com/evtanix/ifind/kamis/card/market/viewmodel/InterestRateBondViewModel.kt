/*
 * Holds a nullable rate string in a ViewModel, so it survives configuration changes of its owner.
 */
package com.evtanix.ifind.kamis.card.market.viewmodel

import androidx.lifecycle.ViewModel

import com.meituan.robust.ChangeQuickRedirect

class InterestRateBondViewModel : ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    var rate: String? = null

    fun clearRate() {
    }

}
