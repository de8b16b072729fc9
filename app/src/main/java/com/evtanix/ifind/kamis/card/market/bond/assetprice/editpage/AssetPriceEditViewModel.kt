/*
 * Keeps the index list and the edit list of EditIndexModel in two LiveData holders behind plain
 * getters and setters. An instance comes from the fragment's own store through of, or from an
 * ancestor fragment through sharedOf and SharedOfProviderFactory.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class AssetPriceEditViewModel : ViewModel() {
    var indexListData: MutableLiveData<List<EditIndexModel>> = MutableLiveData()
    var editListData: MutableLiveData<List<EditIndexModel>> = MutableLiveData()

    /**
     * Returns null until setIndexList has run.
     */
    fun getIndexList(): List<EditIndexModel>? {
        return indexListData.value
    }

    fun setIndexList(list: List<EditIndexModel>) {
        // LiveData.setValue must run on the main thread, and active observers get the new list at
        // once.
        indexListData.value = list
    }

    fun getEditList(): List<EditIndexModel>? {
        return editListData.value
    }

    fun setEditList(list: List<EditIndexModel>) {
        editListData.value = list
    }

    companion object {
        fun of(fragment: Fragment): AssetPriceEditViewModel {
            return ViewModelProviders.of(fragment).get(AssetPriceEditViewModel::class.java)
        }

        // Resolves the instance held by the parent fragment so that child fragments share it
        fun sharedOf(fragment: Fragment): AssetPriceEditViewModel {
            // The fragment's own store is checked first; on a miss the factory climbs to the
            // parent, and the returned instance is then cached in this store too.
            return ViewModelProvider(fragment.viewModelStore, SharedOfProviderFactory(fragment))
                .get(AssetPriceEditViewModel::class.java)
        }
    }
}
