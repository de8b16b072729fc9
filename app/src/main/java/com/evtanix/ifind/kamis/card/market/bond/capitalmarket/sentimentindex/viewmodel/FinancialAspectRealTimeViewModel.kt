/*
 * Keeps the latest FinancialAspectRealTimeModel.Data in a LiveData that fragments observe. Nested
 * fragments can share one instance through sharedOf. sharedOf first checks the fragment's own
 * ViewModelStore. If the store has no instance, the factory fetches one from the parent fragment,
 * recursively, and caches it in the child's store. of instead creates or returns an instance
 * scoped to that fragment alone. postData assigns value directly, so it follows the main-thread
 * rule of LiveData.setValue.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.model.FinancialAspectRealTimeModel
import java.util.Objects

class FinancialAspectRealTimeViewModel: ViewModel() {

    companion object{

        /**
         * Looks the instance up in this fragment's store, otherwise in the parent fragments'
         */
        fun sharedOf(fragment: Fragment): FinancialAspectRealTimeViewModel {
            // The factory only runs when this fragment's store has no instance. It climbs
            // ancestors until one holds it, so some ancestor must have created it, for example via
            // of. Otherwise the topmost fragment throws.
            val provider = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val parentFragment = fragment.parentFragment
                        ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                    val result = modelClass.cast(sharedOf(parentFragment))
                    return Objects.requireNonNull(result)
                }
            }
            // The ancestor's instance is stored under this fragment too, so later calls return it
            // without climbing.
            return ViewModelProvider(fragment.viewModelStore, provider).get(FinancialAspectRealTimeViewModel::class.java)
        }

        fun of(fragment: Fragment): FinancialAspectRealTimeViewModel {
            return ViewModelProviders.of(fragment).get(FinancialAspectRealTimeViewModel::class.java)
        }
    }

    var dataLiveData = MutableLiveData<FinancialAspectRealTimeModel.Data>()

    fun getData(): FinancialAspectRealTimeModel.Data? {
        return dataLiveData.value
    }

    fun postData(model: FinancialAspectRealTimeModel.Data?) {
        dataLiveData.value = model
    }


}
