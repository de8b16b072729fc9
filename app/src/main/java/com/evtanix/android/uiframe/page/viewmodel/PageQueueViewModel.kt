/*
 * Holds a page queue as two LiveData lists: the Fragment instances, and the PageQueueFragmentModel
 * entries that callers read and replace whole. Each accessor first asks PatchProxy and, when the
 * result reports isSupported, returns that result instead of running its body. of() returns the
 * instance kept in a fragment's own ViewModelStore. sharedOf() walks up parent fragments to reuse
 * an instance that an ancestor already holds.
 */
package com.evtanix.android.uiframe.page.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.uiframe.page.model.PageQueueFragmentModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.ArrayList
import java.util.Objects

class PageQueueViewModel : ViewModel() {

    /**
     * Both LiveData start out holding an empty list, so reads made before any set return an empty
     * list rather than null.
     */
    private val pageQueueFragmentModels: MutableLiveData<List<PageQueueFragmentModel>> = MutableLiveData<List<PageQueueFragmentModel>>().apply { value = ArrayList() }
    private val fragmentListData: MutableLiveData<List<Fragment>> = MutableLiveData<List<Fragment>>().apply { value = ArrayList() }

    var fragments: List<Fragment>
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44936, arrayOf(), List::class.java)
            if (result.isSupported) {
                return result.result as List<Fragment>
            }
            // Returns the stored list reference itself; the !! holds because the value is set at
            // construction and the setter accepts only a non-null list.
            return fragmentListData.value!!
        }
        set(list) {
            if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 44937, arrayOf(List::class.java), Void.TYPE).isSupported) {
                return
            }
            // LiveData.setValue must run on the main thread, so this setter and
            // setPageQueueFragmentModels may only be called there.
            fragmentListData.value = list
        }

    fun setPageQueueFragmentModels(pageQueueFragmentModels: List<PageQueueFragmentModel>) {
        if (PatchProxy.proxy(arrayOf(pageQueueFragmentModels), this, changeQuickRedirect, false, 44939, arrayOf(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Replaced independently of fragments; nothing here ties the sizes or order of the two
        // lists together.
        this.pageQueueFragmentModels.value = pageQueueFragmentModels
    }

    init {
        fragmentListData.value = ArrayList()
        pageQueueFragmentModels.value = ArrayList()
    }

    fun getPageQueueFragmentModels(): List<PageQueueFragmentModel> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44938, arrayOf(), List::class.java)
        return if (result.isSupported) {
            result.result as List<PageQueueFragmentModel>
        } else pageQueueFragmentModels.value!!
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 获取自身的ViewModel
         *
         * @return ViewModel
         */
        fun of(fragment: Fragment): PageQueueViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 44941, arrayOf(Fragment::class.java), PageQueueViewModel::class.java)
            if (result.isSupported) {
                return result.result as PageQueueViewModel
            }
            // Uses the fragment's own store with the default factory. ViewModelProvider keys
            // entries by class, so of() and sharedOf() on the same fragment see the same entry.
            return ViewModelProviders.of(fragment).get(PageQueueViewModel::class.java)
        }

        /**
         * 从祖先获取ViewModel
         *
         * @return ViewModel
         */
        fun sharedOf(fragment: Fragment): PageQueueViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 44940, arrayOf(Fragment::class.java), PageQueueViewModel::class.java)
            if (result.isSupported) {
                return result.result as PageQueueViewModel
            }
            // This factory runs only when the fragment's store has no PageQueueViewModel yet. It
            // then fetches one recursively from the parent, and the provider stores that same
            // instance here. Example: if parent P called of(P) earlier, sharedOf(C) for its child
            // C finds nothing in C, calls sharedOf(P), gets P's instance and caches it under C.
            val provider = ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val createResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(modelClass), this, changeQuickRedirect, false, 44942, arrayOf(Class::class.java), ViewModel::class.java)
                    if (createResult.isSupported) {
                        return createResult.result as T
                    }
                    val parentFragment = fragment.parentFragment
                    return if (parentFragment == null) {
                        // Reached when the walk hits a fragment with no parent and no store along
                        // the way held an instance. Some ancestor must therefore create one first,
                        // for example through of().
                        throw UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment.toString())
                    } else {
                        // modelClass is always PageQueueViewModel here, because this factory is
                        // used only by the get call below, so the cast succeeds.
                        Objects.requireNonNull(modelClass.cast(sharedOf(parentFragment)))
                    }
                }
            })
            return provider.get(PageQueueViewModel::class.java)
        }
    }
}
