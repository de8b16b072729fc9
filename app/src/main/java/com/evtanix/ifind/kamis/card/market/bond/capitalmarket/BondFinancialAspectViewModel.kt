/*
 * Holds the tab state for the financial-aspect screen as LiveData: the tab list, the selected
 * index, and the update-time and tip texts. A top-level fragment gets the instance with
 * ofFragment, and nested fragments call sharedOf, which walks up their parent fragments to that
 * same instance, so the texts children write reach the parent's observers. The init block seeds
 * three tabs, so getTabList is non-empty until updateTabList replaces them. Each method and setter
 * first calls PatchProxy, and when it reports a supported result, that result is used instead of
 * the body.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.Objects

class BondFinancialAspectViewModel : ViewModel() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Looks up the instance in this fragment's store, and on a miss the factory recurses into
         * the parent. For example, if parent P called ofFragment and child C calls sharedOf(C),
         * C's store is empty, so sharedOf(P) runs and finds P's instance, and C ends up with that
         * same object.
         */
        fun sharedOf(fragment: Fragment): BondFinancialAspectViewModel {
            val result = PatchProxy.proxy(arrayOf<Any>(fragment), this, changeQuickRedirect, false, 69885,
                    arrayOf<Class<*>>(Fragment::class.java), BondFinancialAspectViewModel::class.java)
            if (!result.isSupported) {
                // Shares the instance held by the parent fragment instead of creating a new one
                return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val createResult = PatchProxy.proxy(arrayOf<Any>(modelClass), this, changeQuickRedirect, false, 69887,
                                arrayOf<Class<*>>(Class::class.java), ViewModel::class.java)
                        if (!createResult.isSupported) {
                            // With no parent there is no ancestor left to ask, so the lookup
                            // throws UnsupportedOperationException instead of creating an unshared
                            // model.
                            val parentFragment = fragment.parentFragment
                                    ?: throw UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment.toString())
                            // The parent's instance is also cached in this fragment's store, so
                            // later sharedOf calls on the same fragment skip the recursion.
                            return Objects.requireNonNull(modelClass.cast(sharedOf(parentFragment)))
                        } else {
                            return createResult.result as T
                        }
                    }

                }).get(BondFinancialAspectViewModel::class.java)
            } else {
                return result.result as BondFinancialAspectViewModel
            }
        }

        /**
         * Creates or returns an instance in the fragment's own store; the owning fragment must
         * call this before its children rely on sharedOf.
         */
        fun ofFragment(fragment: Fragment): BondFinancialAspectViewModel {
            val result = PatchProxy.proxy(arrayOf<Any>(fragment), this, changeQuickRedirect, false, 69886,
                    arrayOf<Class<*>>(Fragment::class.java), BondFinancialAspectViewModel::class.java)
            if (!result.isSupported) {
                return ViewModelProviders.of(fragment).get(BondFinancialAspectViewModel::class.java)
            } else {
                return result.result as BondFinancialAspectViewModel
            }
        }

    }

    /**
     * Setters replace the whole LiveData object, and observers on the old object get nothing from
     * the new one, so updates normally go through .value.
     */
    var tabs: MutableLiveData<List<Pair<String, Class<out Fragment>>>> = MutableLiveData<List<Pair<String, Class<out Fragment>>>>()
        get() = field
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 69877,
                            arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var tabIndex: MutableLiveData<Int> = MutableLiveData<Int>()
        get() = field
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 69878,
                            arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var updateTimeText: MutableLiveData<String> = MutableLiveData<String>()
        get() = field
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 69879,
                            arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var tipText: MutableLiveData<String> = MutableLiveData<String>()
        get() = field
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 69880,
                            arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    init {
        tabs.value = mutableListOf(
                Pair("实时", BondFinancialAspectRealTimeFragment::class.java),
                Pair("日内", BondFinancialAspectWithinDayFragment::class.java),
                Pair("走势", BondFinancialAspectTrendFragment::class.java)
        )
    }

    /**
     * Falls back to 0, the first tab, when no tab has been selected yet.
     */
    fun getCurrentTabIndex(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 69881,
                arrayOf<Class<*>>(), Integer.TYPE)
        if (!result.isSupported) {
            return tabIndex.value ?: 0
        } else {
            return result.result as Int
        }
    }

    /**
     * No range check is done on index; LiveData.setValue must run on the main thread.
     */
    fun selectTab(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(index), this, changeQuickRedirect, false, 69882,
                        arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        tabIndex.value = index
    }

    /**
     * Returns an empty list when tabs holds no value.
     */
    fun getTabList(): List<Pair<String, Class<out Fragment>>> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 69883,
                arrayOf<Class<*>>(), List::class.java)
        if (!result.isSupported) {
            return tabs.value ?: arrayListOf()
        } else {
            return result.result as List<Pair<String, Class<out Fragment>>>
        }
    }

    fun updateTabList(list: List<Pair<String, Class<out Fragment>>>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 69884,
                        arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        tabs.value = list
    }

}
