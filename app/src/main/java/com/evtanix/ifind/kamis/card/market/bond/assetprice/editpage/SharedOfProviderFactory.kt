/*
 * Fetches, instead of constructing, the AssetPriceEditViewModel held by the given fragment's
 * parent, for use by sharedOf.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Objects

class SharedOfProviderFactory internal constructor(private val fragment: Fragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A fragment with no parent ends the climb with this exception, so some ancestor must
        // already hold an instance, for example one made by of.
        val parentFragment = fragment.parentFragment
            ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
        val result = modelClass.cast(AssetPriceEditViewModel.sharedOf(parentFragment))
        return Objects.requireNonNull(result)
    }
}
