/*
 * Holds the shared state of a self-stock screen in LiveData holders: a display type, an on/off
 * status, a group id, a group bean, a BanKuaiModel, a dialog listener and weak references to two
 * group fragments. Every getter, setter and factory method first calls PatchProxy.proxy with its
 * arguments and a numeric id, and returns the proxied result instead of running its body when that
 * result reports isSupported. of() creates or fetches the instance kept by one fragment.
 * sharedOf() lets descendant fragments reach that same instance by climbing parent fragments, so
 * of() must run on an ancestor before any descendant calls sharedOf().
 */
package com.evtanix.android.component.selfstock.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.group.SelfGroupDialogActionListener
import com.evtanix.android.component.selfstock.dynamicgroup.SelfStockDynamicGroupFragment
import com.evtanix.android.component.selfstock.fragment.SelfStockNormalGroupFragment
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class SelfStockViewModel : ViewModel() {
    /**
     * True only when the type set through setType equals TYPE_MULTI; before any setType the value
     * is null, so this reads false.
     */
    val multiType: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32927,
                    arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return TYPE_MULTI == typeData.value
        }

    /**
     * These holders back the getters below and are exposed to observers through the get...Data
     * accessors; setters write with setValue, which LiveData allows only on the main thread.
     */
    private val statusData = MutableLiveData<Boolean>()
    private val groupIdData = MutableLiveData<String?>()
    private val banKuaiModelData = MutableLiveData<BanKuaiModel>()
    private val dialogListenerData = MutableLiveData<SelfGroupDialogActionListener>()
    private val normalGroupFragmentData = MutableLiveData<WeakReference<SelfStockNormalGroupFragment>>()
    private val dynamicGroupFragmentData = MutableLiveData<WeakReference<SelfStockDynamicGroupFragment>>()

    fun getStatus(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32930,
                arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // An unset status reads as false.
        return statusData.value ?: false
    }

    fun setStatus(status: Boolean) {
        // The Boolean goes into the proxy's argument array as a Byte, 1 for true and 0 for false,
        // while the declared parameter class stays the primitive boolean.
        if (PatchProxy.proxy(arrayOf<Any?>((if (status) 1 else 0).toByte()), this, changeQuickRedirect, false,
                        32929, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        statusData.value = status
    }

    fun setType(type: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 32926,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        typeData.value = type
    }

    fun setSelfCodeGroup(selfCodeGroupBean: SelfCodeGroupBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(selfCodeGroupBean), this, changeQuickRedirect, false, 32928,
                        arrayOf<Class<*>>(SelfCodeGroupBean::class.java), Void.TYPE).isSupported) {
            return
        }
        selfCodeGroupData.value = selfCodeGroupBean
    }

    fun setGroupId(groupId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(groupId), this, changeQuickRedirect, false, 32931,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null is accepted and clears the stored id, so groupId reads null again.
        groupIdData.value = groupId
    }

    val groupId: String?
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32932,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            return groupIdData.value
        }

    fun setBanKuaiModel(model: BanKuaiModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 32933,
                        arrayOf<Class<*>>(BanKuaiModel::class.java), Void.TYPE).isSupported) {
            return
        }
        banKuaiModelData.value = model
    }

    fun getBanKuaiModel(): BanKuaiModel? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32934,
                arrayOf<Class<*>>(), BanKuaiModel::class.java)
        if (result.isSupported) {
            return result.result as BanKuaiModel?
        }
        return banKuaiModelData.value
    }

    /**
     * Returns the writable holder itself, so callers can observe it and can also write to it
     * without going through setBanKuaiModel and its proxy check.
     */
    fun getBanKuaiModelData() = banKuaiModelData

    fun setDialogListener(listener: SelfGroupDialogActionListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 32936,
                        arrayOf<Class<*>>(SelfGroupDialogActionListener::class.java), Void.TYPE).isSupported) {
            return
        }
        dialogListenerData.value = listener
    }

    fun getDialogListener(): SelfGroupDialogActionListener? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32935,
                arrayOf<Class<*>>(), SelfGroupDialogActionListener::class.java)
        if (result.isSupported) {
            return result.result as SelfGroupDialogActionListener?
        }
        return dialogListenerData.value
    }

    fun setNormalGroupFragment(fragment: SelfStockNormalGroupFragment) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, 32937,
                        arrayOf<Class<*>>(SelfStockNormalGroupFragment::class.java), Void.TYPE).isSupported) {
            return
        }
        // Holds only a weak reference to the fragment, since this model can outlive it across
        // configuration changes.
        normalGroupFragmentData.value = WeakReference(fragment)
    }

    fun getNormalGroupFragment(): SelfStockNormalGroupFragment? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32938,
                arrayOf<Class<*>>(), SelfStockNormalGroupFragment::class.java)
        if (result.isSupported) {
            return result.result as SelfStockNormalGroupFragment?
        }
        // Yields null either when no fragment was set or once the referenced fragment has been
        // garbage collected; callers must handle both.
        return normalGroupFragmentData.value?.get()
    }

    fun setDynamicGroupFragment(fragment: SelfStockDynamicGroupFragment) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, 32939,
                        arrayOf<Class<*>>(SelfStockDynamicGroupFragment::class.java), Void.TYPE).isSupported) {
            return
        }
        // Follows the same weak-reference rule as the normal group fragment; calling again
        // replaces the earlier reference.
        dynamicGroupFragmentData.value = WeakReference(fragment)
    }

    fun getDynamicGroupFragment(): SelfStockDynamicGroupFragment? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32940,
                arrayOf<Class<*>>(), SelfStockDynamicGroupFragment::class.java)
        if (result.isSupported) {
            return result.result as SelfStockDynamicGroupFragment?
        }
        return dynamicGroupFragmentData.value?.get()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val TAG = "SelfStockChildViewModel"

        /**
         * These are the values expected in typeData; only TYPE_MULTI is compared anywhere in this
         * class.
         */
        const val TYPE_NONE = "none"
        const val TYPE_SINGLE = "single"
        const val TYPE_MULTI = "multi"

        fun sharedOf(fragment: Fragment): SelfStockViewModel {
            val result = PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, 32941,
                    arrayOf<Class<*>>(Fragment::class.java), SelfStockViewModel::class.java)
            if (result.isSupported) {
                return result.result as SelfStockViewModel
            }
            // Looks up SelfStockViewModel in this fragment's own store first. The factory runs
            // only on a miss, and whatever it returns is then kept in this store, so later calls
            // for the same fragment hit directly.
            return ViewModelProvider(fragment.viewModelStore,
                    /**
                     * 如果当前Fragment找不到，到父级Fragment找
                     */
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(modelClass), this, changeQuickRedirect,
                                    false, 32943, arrayOf<Class<*>>(Class::class.java), ViewModel::class.java)
                            if (proxyResult.isSupported) {
                                @Suppress("UNCHECKED_CAST")
                                return proxyResult.result as T
                            }
                            // Trace: child C sits under parent P, and of(P) ran earlier.
                            // sharedOf(C) misses in C's store and calls sharedOf(P), which hits
                            // P's store and returns P's instance. That instance is cast to the
                            // requested class and cached in C. If no ancestor holds an instance,
                            // the climb reaches a fragment with no parent, and the null falls
                            // through to the throw.
                            return fragment.parentFragment?.run {
                                sharedOf(this)
                            }?.run {
                                modelClass.cast(this)
                            } ?: throw UnsupportedOperationException("Cannot find the value of" +
                                    " type:$modelClass from fragment:$fragment")
                        }
                    })[SelfStockViewModel::class.java]
        }

        fun of(fragment: Fragment): SelfStockViewModel {
            val result = PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, 32942,
                    arrayOf<Class<*>>(Fragment::class.java), SelfStockViewModel::class.java)
            if (result.isSupported) {
                return result.result as SelfStockViewModel
            }
            // Uses the default factory, so the first call creates a new instance in this
            // fragment's store; sharedOf depends on this having run somewhere up the fragment
            // tree.
            return ViewModelProviders.of(fragment).get(SelfStockViewModel::class.java)
        }
    }

    /**
     * Although it is declared after the companion, it is still initialized with the other instance
     * properties during construction, before multiType or any setter can read it.
     */
    private val typeData = MutableLiveData<String>()
    private val selfCodeGroupData = MutableLiveData<SelfCodeGroupBean?>()

    /**
     * Hands out the writable holder, so writes through it skip setType and its proxy check.
     */
    fun getTypeData(): MutableLiveData<String> {
        return typeData
    }

    /**
     * The holder's type is nullable even though setSelfCodeGroup accepts only non-null beans; null
     * appears only before the first set or through direct writes on this returned holder.
     */
    fun getSelfCodeGroupData() = selfCodeGroupData

    fun getStatusData() = statusData

    fun getGroupIdData() = groupIdData
}
