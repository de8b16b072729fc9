/*
 * Keeps one call-auction interaction object in a ViewModel and shares it between fragments.
 * getInteraction reads the current LiveData value, which is null until setInteraction stores one.
 * of returns the instance kept in the given fragment's own store. sharedOf climbs the
 * parent-fragment chain to reuse an instance that already exists higher up. Each method first asks
 * the patch proxy, and when a redirect supports the call, its result replaces the normal body.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.ICallAuctionInteraction
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Objects

class DpBidYDViewModel : ViewModel() {

    private val interactionLiveData: MutableLiveData<ICallAuctionInteraction> = MutableLiveData()

    fun getInteraction(): ICallAuctionInteraction? {
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5913, arrayOf(), ICallAuctionInteraction::class.java).let {
            if (it.isSupported) {
                return it.result as ICallAuctionInteraction?
            }
        }
        return interactionLiveData.value
    }

    fun setInteraction(interection: ICallAuctionInteraction?) {
        PatchProxy.proxy(arrayOf(interection), this, changeQuickRedirect, false, 5914, arrayOf(ICallAuctionInteraction::class.java), Void.TYPE).let {
            if (it.isSupported) {
                return
            }
        }
        // Assigning value goes through LiveData.setValue, which must run on the main thread;
        // passing null clears the interaction.
        interactionLiveData.value = interection
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun of(fragment: Fragment): DpBidYDViewModel {
            PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 5916, arrayOf(Fragment::class.java), DpBidYDViewModel::class.java).let {
                if (it.isSupported) {
                    return it.result as DpBidYDViewModel
                }
            }
            // Creates the model in this fragment's store on the first call and returns that same
            // instance on later calls.
            return ViewModelProviders.of(fragment).get(DpBidYDViewModel::class.java)
        }

        fun sharedOf(fragment: Fragment): DpBidYDViewModel {
            PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 5915, arrayOf(Fragment::class.java), DpBidYDViewModel::class.java).let {
                if (it.isSupported) {
                    return it.result as DpBidYDViewModel
                }
            }
            // The factory runs only when this fragment's store has no instance yet, and get() then
            // keeps what it returns in that store.
            return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    PatchProxy.proxy(arrayOf<Any>(modelClass), this, changeQuickRedirect, false, 5917, arrayOf(Class::class.java), ViewModel::class.java).let {
                        if (it.isSupported) {
                            return it.result as T
                        }
                    }
                    // the shared instance lives in the parent fragment
                    fragment.parentFragment?.let {
                        // Each recursive call climbs one level (child, then parent, then
                        // grandparent) until a store already holds an instance, which is then
                        // cached in every store passed through.
                        return Objects.requireNonNull(modelClass.cast(sharedOf(it)))
                    }
                    // Reached at a fragment with no parent, so an instance must already exist
                    // somewhere up the chain, for example one made with of.
                    throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                }
            }).get(DpBidYDViewModel::class.java)
        }
    }
}
