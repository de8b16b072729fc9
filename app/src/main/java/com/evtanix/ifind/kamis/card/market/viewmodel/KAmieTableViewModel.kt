/*
 * Keeps the configuration and data of a convenient table in a ViewModel. Header list, combined
 * headers, list style, event callback and extra data are plain fields; boolean switches cover
 * readiness, sorting, loading more, auto-refresh, visibility and enablement; raw JSON, parsed
 * table data, title and count are LiveData. obtain scopes an instance to one fragment, and
 * obtainShared reuses the instance held by the nearest store up the parent chain that has one,
 * throwing when none does.
 */
package com.evtanix.ifind.kamis.card.market.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import org.json.JSONObject

class KAmieTableViewModel : ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The companion's obtain functions and the factory inside obtainShared consult this field,
         * not changeQuickRedirect.
         */
        @JvmField
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null

        fun obtain(fragment: Fragment): KAmieTableViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment), this, companionChangeQuickRedirect, false, 70180, arrayOf<Class<*>>(Fragment::class.java), KAmieTableViewModel::class.java)
            if (result.isSupported) {
                return result.result as KAmieTableViewModel
            } else {
                // Default factory and key: the instance lands in this fragment's store, where a
                // descendant's obtainShared lookup can find it.
                return ViewModelProviders.of(fragment).get(KAmieTableViewModel::class.java)
            }
       }
    
       fun obtainShared(fragment: Fragment): KAmieTableViewModel {
           val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment), this, companionChangeQuickRedirect, false, 70179, arrayOf<Class<*>>(Fragment::class.java), KAmieTableViewModel::class.java)
           if (result.isSupported) {
               return result.result as KAmieTableViewModel
           } else {
               return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
           
                           override fun <T : ViewModel> create(modelClass: Class<T>): T {
                               val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(modelClass), this, companionChangeQuickRedirect, false, 70181, arrayOf<Class<*>>(Class::class.java), ViewModel::class.java)
                               if (result.isSupported) {
                                   return result.result as T
                               } else {
                                   val parentFragment: Fragment?
                                   parentFragment = fragment.parentFragment
                                   if (parentFragment == null) {
                                       throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                                   }
                                   // Recursing with the parent repeats the store lookup one level
                                   // up; the cast holds because this factory is only ever asked
                                   // for KAmieTableViewModel.
                                   return Objects.requireNonNull(modelClass.cast(obtainShared(parentFragment)))
                               }
                           }
                       }).get(KAmieTableViewModel::class.java)
           }
       }
    }
    /**
     * These plain fields notify no one; readers see a change only when they read the field again.
     */
    var listStyle: HMTableListStyleModel? = null
    var headerList: ArrayList<HMTableHeaderDataModel>? = null
    var combineHeaderMap: HashMap<String, HMTableCombineHeaderDataModel>? = null
    var eventCallBack: HXHMConvenientTable.OnEventCallBack? = null
    var extraData: LinkedTreeMap<String, Any>? = null
    var pageReady = false
    var sortEnabled = false
    var loadingMore = false
    /**
     * Created without a value, so observers are not called until the first value is set; null may
     * be set as a value.
     */
    val tableDataLiveData = MutableLiveData<JSONObject?>()
    val tableData = MutableLiveData<HMTableDataModel?>()
    var autoRefresh = true
    var visible = true
    var enabled = true
    val titleData = MutableLiveData<String?>()
    val countData = MutableLiveData<Int?>()
}
