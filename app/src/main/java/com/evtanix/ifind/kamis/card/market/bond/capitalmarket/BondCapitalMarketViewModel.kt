/*
 * Keeps a bond capital-market card's tab list, selected tab index, container frame id and optional
 * more-action handler in LiveData. The init block seeds three tabs, each a title paired with the
 * fragment class to show. Getters return defaults while values are unset. sharedOf lets nested
 * fragments reach one instance: when a fragment's store lacks the model, its factory walks up to
 * the parent fragment and reuses that parent's model.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import java.util.Objects

class BondCapitalMarketViewModel : ViewModel() {
    var tabList: MutableLiveData<MutableList<Pair<String, Class<out Fragment>>>> = MutableLiveData()
    var tabIndexLiveData: MutableLiveData<Int> = MutableLiveData()
    var frameIdLD: MutableLiveData<Int> = MutableLiveData()
    var moreAction: MutableLiveData<IBondCapitalMarketMoreAction?> = MutableLiveData()

    init {
        tabList.value =
            mutableListOf(
                Pair("资金面情绪指数", BondFinancialAspectFragment::class.java),
                Pair("资金利率", BondAssetRateCardFragment::class.java),
                Pair("公开市场操作", BondOpenMarketOperationCardFragment::class.java)
            )
    }

    fun getTabIndex(): Int {
        // Yields 0, the first tab, until selectTab sets a value.
        return if (tabIndexLiveData.value != null) tabIndexLiveData.value!! else 0
    }

    fun selectTab(index: Int) {
        tabIndexLiveData.value = index
    }

    fun updateTabs(list: MutableList<Pair<String, Class<out Fragment>>>) {
        tabList.value = list
    }

    fun setFrameId(frameId: Int) {
        frameIdLD.value = frameId
    }

    fun getFrameId(): Int {
        // Falls back to the default frame id when none (or 0) has been set
        return if (frameIdLD.value != null && frameIdLD.value != 0) frameIdLD.value!! else 5217
    }

    fun getTabs(): MutableList<Pair<String, Class<out Fragment>>> {
        // The fallback list is not stored, so items added to it are lost.
        return if (tabList.value != null) tabList.value!! else ArrayList()
    }

    companion object {
        /**
         * Resolves the instance shared with the parent fragment; fails if the fragment has no parent.
         */
        fun sharedOf(fragment: Fragment): BondCapitalMarketViewModel {
            return ViewModelProvider(
                fragment.viewModelStore,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The recursion stops at a fragment whose store already holds the model,
                        // such as one set up through fromFragment; reaching a fragment with no
                        // parent first throws.
                        val parent = fragment.parentFragment ?: throw UnsupportedOperationException(
                            "Cannot find the value of type:" + modelClass + " from fragment:" + fragment.toString()
                        )
                        val parentViewModel: BondCapitalMarketViewModel? = sharedOf(parent)
                        // get caches the returned parent instance in this fragment's store, so
                        // later calls reuse it.
                        return Objects.requireNonNull(modelClass.cast(parentViewModel))
                    }
                }
            ).get(BondCapitalMarketViewModel::class.java)
        }

        /**
         * 单独使用的时候，请使用此接口获取
         */
        fun fromFragment(fragment: Fragment): BondCapitalMarketViewModel {
            // Creates or reuses the model in this fragment's own store.
            return ViewModelProviders.of(fragment).get(BondCapitalMarketViewModel::class.java)
        }
    }
}
