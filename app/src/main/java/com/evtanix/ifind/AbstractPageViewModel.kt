/*
 * Keeps a page-scoped store of arbitrary objects keyed by string inside a ViewModel, so the values
 * last as long as the ViewModelStore holding the model. getOrCreateVariable fills entries lazily
 * and setVariable overwrites them, both on the one map held in variableMap. The companion returns
 * the fragment's own instance through of4, or through sharedOf an instance already held by the
 * fragment or one of its ancestors.
 */
package com.evtanix.ifind

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedHashMap
import java.util.Objects

class AbstractPageViewModel : ViewModel() {

    /**
     * getOrCreateVariable calls create only for an absent key, and nothing removes keys, so create
     * runs at most once per key.
     */
    interface VariableCallback {
        fun create(): Any
    }

    /**
     * The map is changed in place and never replaced, so edits do not notify LiveData observers;
     * init sets the value, which is what lets the !! reads succeed.
     */
    private val variableMap = MutableLiveData<MutableMap<String, Any>>()

    init {
        variableMap.value = LinkedHashMap()
    }

    fun getOrCreateVariable(key: String, callback: VariableCallback): Any {
        if (PatchProxy.isSupport(arrayOf(key, callback), this, changeQuickRedirect, false, 59740, arrayOf(String::class.java, VariableCallback::class.java), Any::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(key, callback), this, changeQuickRedirect, false, 59740, arrayOf(String::class.java, VariableCallback::class.java), Any::class.java)
        }
        // Example: a first call with key "chart" stores the result of callback.create(), and a
        // second call returns that same object without calling create.
        if (variableMap.value!!.containsKey(key)) {
            return variableMap.value!![key]!!
        }
        val variable = callback.create()
        variableMap.value!![key] = variable
        return variable
    }

    fun setVariable(key: String, variable: Any) {
        if (PatchProxy.isSupport(arrayOf(key, variable), this, changeQuickRedirect, false, 59741, arrayOf(String::class.java, Any::class.java), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOf(key, variable), this, changeQuickRedirect, false, 59741, arrayOf(String::class.java, Any::class.java), Void.TYPE)
            return
        }
        variableMap.value!![key] = variable
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun of4(fragment: Fragment): AbstractPageViewModel {
            if (PatchProxy.isSupport(arrayOf(fragment), this, changeQuickRedirect, false, 59743, arrayOf(Fragment::class.java), AbstractPageViewModel::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(fragment), this, changeQuickRedirect, false, 59743, arrayOf(Fragment::class.java), AbstractPageViewModel::class.java) as AbstractPageViewModel
            }
            return ViewModelProviders.of(fragment).get(AbstractPageViewModel::class.java)
        }

        /**
         * The factory runs only when this fragment's store has no instance. It recurses up
         * parentFragment until some store has one, and each visited store then keeps that
         * instance. If no fragment in the chain holds one, the call on the fragment without a
         * parent throws UnsupportedOperationException.
         */
        fun sharedOf(fragment: Fragment): AbstractPageViewModel {
            if (PatchProxy.isSupport(arrayOf(fragment), this, changeQuickRedirect, false, 59742, arrayOf(Fragment::class.java), AbstractPageViewModel::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(fragment), this, changeQuickRedirect, false, 59742, arrayOf(Fragment::class.java), AbstractPageViewModel::class.java) as AbstractPageViewModel
            }
            return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (PatchProxy.isSupport(arrayOf(modelClass), this, changeQuickRedirect, false, 59744, arrayOf(Class::class.java), ViewModel::class.java)) {
                        return PatchProxy.accessDispatch(arrayOf(modelClass), this, changeQuickRedirect, false, 59744, arrayOf(Class::class.java), ViewModel::class.java) as T
                    }
                    // the shared instance lives on the parent fragment
                    val fragmentPv = fragment.parentFragment
                            ?: throw UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment.toString())
                    return Objects.requireNonNull(modelClass.cast(sharedOf(fragmentPv)))
                }
            }).get(AbstractPageViewModel::class.java)
        }
    }

}
