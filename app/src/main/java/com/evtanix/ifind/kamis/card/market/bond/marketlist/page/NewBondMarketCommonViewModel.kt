/*
 * Holds the state that a bond market list screen shares through LiveData: a view, selection
 * controls keyed by string, the page adapter and a count. obtain scopes an instance to one
 * fragment's own store, while obtainShared walks up the parent chain to reuse the instance an
 * ancestor already holds. An ancestor's store must therefore already contain one, for example from
 * obtain, before a descendant calls obtainShared.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.ifind.kamis.card.market.bond.marketlist.adapter.NewBondMarketCommonPageAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.LinkedHashMap
import java.util.Objects

class NewBondMarketCommonViewModel : ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null

        fun obtain(fragment: Fragment): NewBondMarketCommonViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment), this, companionChangeQuickRedirect, false, 70177, arrayOf<Class<*>>(Fragment::class.java), NewBondMarketCommonViewModel::class.java)
            if (result.isSupported) {
                return result.result as NewBondMarketCommonViewModel
            } else {
                // Uses the default factory and key, so the instance is created in this fragment's
                // own store, where a descendant's obtainShared lookup can find it.
                return ViewModelProviders.of(fragment).get(NewBondMarketCommonViewModel::class.java)
            }
       }
    
       fun obtainShared(fragment: Fragment): NewBondMarketCommonViewModel {
           val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment), this, companionChangeQuickRedirect, false, 70176, arrayOf<Class<*>>(Fragment::class.java), NewBondMarketCommonViewModel::class.java)
           if (result.isSupported) {
               return result.result as NewBondMarketCommonViewModel
           } else {
               // get returns whatever this fragment's store already holds and calls the factory
               // only on a miss; the factory's result is then kept in this store too. Example:
               // parent P called obtain(P); child C's first obtainShared(C) misses, asks P, gets
               // P's instance and caches it in C, so both observe the same LiveData.
               return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
           
                           override fun <T : ViewModel> create(modelClass: Class<T>): T {
                               val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(modelClass), this, companionChangeQuickRedirect, false, 70178, arrayOf<Class<*>>(Class::class.java), ViewModel::class.java)
                               if (result.isSupported) {
                                   return result.result as T
                               } else {
                                   val parentFragment: Fragment?
                                   parentFragment = fragment.parentFragment
                                   // Reaching a fragment with no parent means no store up the
                                   // chain held an instance, so the lookup ends with
                                   // UnsupportedOperationException.
                                   if (parentFragment == null) {
                                       throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                                   }
                                   return Objects.requireNonNull(modelClass.cast(obtainShared(parentFragment)))
                               }
                           }
                       }).get(NewBondMarketCommonViewModel::class.java)
           }
       }
    }
    val viewData = MutableLiveData<View>()
    val selectionData = MutableLiveData<LinkedHashMap<String, ISelectionControl>>()
    val adapterData = MutableLiveData<NewBondMarketCommonPageAdapter>()
    val countData = MutableLiveData<Int>()
}
