/*
 * Keeps a LiveData of a View that fragments in one hierarchy can share. `of` creates or returns
 * the instance in a fragment's own store. `sharedOf` looks in the fragment's store first; if none
 * is there, its factory climbs parent by parent until an ancestor already holds one, and then
 * caches that same instance in each store it passed through.
 */
package com.evtanix.ifind.kamis.card.market.bond.benchmark

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class BondBenchmarkInterestRateViewModel : ViewModel() {
    val liveView: MutableLiveData<View> = MutableLiveData()

    companion object {
        // Resolves the instance held by the parent fragment, so child fragments share one view model.
        fun sharedOf(fragment: Fragment): BondBenchmarkInterestRateViewModel {
            return ViewModelProvider(
                fragment.viewModelStore,
                object : ViewModelProvider.Factory {
                    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // Reaching a fragment with no parent means no ancestor ever called `of`,
                        // so resolution fails with this exception.
                        val parentFragment: Fragment = fragment.parentFragment
                            ?: throw UnsupportedOperationException(
                                "Cannot find the value of type:$modelClass from fragment:$fragment"
                            )
                        // The recursive call repeats the lookup on the parent's store and climbs
                        // further if needed.
                        return modelClass.cast(
                            BondBenchmarkInterestRateViewModel.sharedOf(
                                parentFragment
                            )
                        )!!
                    }
                }).get<BondBenchmarkInterestRateViewModel>(BondBenchmarkInterestRateViewModel::class.java)
        }

        // Creates the instance that descendants later find through `sharedOf`.
        fun of(fragment: Fragment): BondBenchmarkInterestRateViewModel {
            return ViewModelProviders.of(fragment)
                .get<BondBenchmarkInterestRateViewModel>(BondBenchmarkInterestRateViewModel::class.java)
        }
    }
}
