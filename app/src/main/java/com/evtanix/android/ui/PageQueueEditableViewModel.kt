/*
 * Keeps two LiveData slots, one for a FragmentQueueDraggableManager and one for a
 * FragmentQueueDraggableBean, so that fragments in one nesting chain can read and write the same
 * values. fragmentOf creates or fetches the instance scoped to one fragment. sharedOf reuses the
 * instance an ancestor fragment already holds, walking up parentFragment until it finds one. Every
 * method and setter first asks PatchProxy whether a patch replaces it and, when isSupported is
 * true, returns the patched result instead of running its own body.
 */
package com.evtanix.android.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.common.component.dragableEditView.pagequeue.FragmentQueueDraggableBean
import com.evtanix.common.component.dragableEditView.pagequeue.FragmentQueueDraggableManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Objects

class PageQueueEditableViewModel : ViewModel() {

    /**
     * The setter swaps the whole LiveData object, not its value, so observers attached to the
     * previous object stay on it; when a patch reports isSupported, the assignment is skipped and
     * the old object remains.
     */
    var managerLiveData: MutableLiveData<FragmentQueueDraggableManager?> =
        MutableLiveData<FragmentQueueDraggableManager?>()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 43896, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var beanLiveData: MutableLiveData<FragmentQueueDraggableBean?> =
        MutableLiveData<FragmentQueueDraggableBean?>()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 43895, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the instance in this fragment's ViewModelStore. The factory below runs only when
         * that store has none, and then takes the parent's instance, so the same object ends up
         * stored in every fragment on the path up to the ancestor that first held it.
         */
        fun sharedOf(fragment: Fragment): PageQueueEditableViewModel {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(fragment), this,
                changeQuickRedirect,
                false,
                43897,
                arrayOf<Class<*>>(Fragment::class.java),
                PageQueueEditableViewModel::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as PageQueueEditableViewModel
            }

            // Precondition: this fragment or one of its ancestors must already hold an instance,
            // normally seeded by fragmentOf. Example: child C inside parent P after fragmentOf(P);
            // sharedOf(C) misses in C's store, create calls sharedOf(P), which finds P's instance,
            // and C's store now keeps it as well. If the walk reaches a fragment with no parent,
            // UnsupportedOperationException is thrown.
            return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {

                    val proxy1 = PatchProxy.proxy(
                        arrayOf<Any>(modelClass),
                        this, changeQuickRedirect, false, 43899, arrayOf<Class<*>>(Class::class.java), ViewModel::class.java
                    )
                    if (proxy1.isSupported) {
                        return proxy1.result as T
                    }

                    // 取父Fragment中共享的实例
                    val parentFragment = fragment.parentFragment
                        ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                    // Recursing through sharedOf rather than reading the parent's store directly
                    // lets the lookup climb any number of nesting levels.
                    val result = modelClass.cast(sharedOf(parentFragment))
                    return Objects.requireNonNull(result)
                }
            }).get(PageQueueEditableViewModel::class.java)
        }

        /**
         * Uses the default factory, so the first call for a fragment creates a fresh instance and
         * later calls return that same one; this is what seeds the lookups made by sharedOf in
         * child fragments.
         */
        fun fragmentOf(fragment: Fragment): PageQueueEditableViewModel {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(fragment), this,
                changeQuickRedirect,
                false,
                43898,
                arrayOf<Class<*>>(Fragment::class.java),
                PageQueueEditableViewModel::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as PageQueueEditableViewModel
            } else ViewModelProviders.of(fragment).get(PageQueueEditableViewModel::class.java)
        }
    }
}
