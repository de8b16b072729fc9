/*
 * Keeps a View and a dispatched flag for a fragment tree in two LiveData fields. They are read
 * through view and isDispatched, and written through setView and the isDispatched setter. Every
 * accessor first consults PatchProxy and uses its result when it reports isSupported. of() gives
 * the instance from a fragment's own store. sharedOf() climbs parent fragments, caching an
 * ancestor's instance in each store it passes, and throws if the topmost fragment has none.
 */
package com.evtanix.android.uiframe.page.viewmodel

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.Objects

class UIControllerViewModel : ViewModel() {

    private val viewLiveData: MutableLiveData<View> = MutableLiveData()
    /**
     * Starts with no value; the isDispatched getter maps that missing value to false.
     */
    private val dispatchedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val view: View?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44943, arrayOf(), View::class.java)
            if (result.isSupported) {
                return result.result as View?
            }
            // Null until setView is called or after setView(null); the view is held only as long as
            // this ViewModel lives or until it is cleared.
            return viewLiveData.value
        }

    fun setView(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 44944, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Uses setValue, as the flag setter does, so calls must come from the main thread. Both
        // LiveData are private, so only these getters read them.
        viewLiveData.value = view
    }

    var isDispatched: Boolean
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44945, arrayOf(), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // The elvis makes a never-set flag read as false, never null.
            return dispatchedLiveData.value ?: false
        }
        set(dispatched) {
            // the patch proxy receives the flag as a byte (1 or 0)
            if (PatchProxy.proxy(arrayOf<Any>((if (dispatched) 1 else 0).toByte()), this, changeQuickRedirect, false, 44946, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            dispatchedLiveData.value = dispatched
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 获取自身的ViewModel
         *
         * @return ViewModel
         */
        fun of(fragment: Fragment): UIControllerViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 44948, arrayOf(Fragment::class.java), UIControllerViewModel::class.java)
            if (result.isSupported) {
                return result.result as UIControllerViewModel
            }
            // Looks only in this fragment's store with the default factory, creating a fresh
            // instance there if none exists. It does not consult any parent.
            return ViewModelProviders.of(fragment).get(UIControllerViewModel::class.java)
        }

        /**
         * 从祖先获取ViewModel
         *
         * @return ViewModel
         */
        fun sharedOf(fragment: Fragment): UIControllerViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 44947, arrayOf(Fragment::class.java), UIControllerViewModel::class.java)
            if (result.isSupported) {
                return result.result as UIControllerViewModel
            }
            // Example with three levels A > B > C, where only A called of(A). sharedOf(C) misses
            // in C and calls sharedOf(B), which misses in B and calls sharedOf(A), which finds A's
            // instance. B and C then store that same instance, so later calls hit directly.
            val provider = ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val createResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(modelClass), this, changeQuickRedirect, false, 44949, arrayOf(Class::class.java), ViewModel::class.java)
                    if (createResult.isSupported) {
                        return createResult.result as T
                    }
                    val parentFragment = fragment.parentFragment
                    return if (parentFragment == null) {
                        // When the recursion ends here, the exception unwinds through every level
                        // before any provider stores a value. None of the visited stores are
                        // changed, and a later sharedOf call retries the whole walk.
                        throw UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment.toString())
                    } else {
                        // The recursion returns the ancestor's instance, and the provider caches
                        // it in this fragment's store, so child and ancestor share one object.
                        Objects.requireNonNull(modelClass.cast(sharedOf(parentFragment)))
                    }
                }
            })
            return provider.get(UIControllerViewModel::class.java)
        }
    }
}
