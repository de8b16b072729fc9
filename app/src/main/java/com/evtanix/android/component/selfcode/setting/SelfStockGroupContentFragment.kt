/*
 * Base fragment for one stock group page: it reads a BanKuaiModel from its arguments when the view
 * is created, and from then on the model decides how the list is filled. When isEntryZDY is true,
 * it asks SelfCodeCustomGroupManager to request the group content, and the answer comes back later
 * through dataReceive. Otherwise it reads the group's items directly by entry name and refreshes
 * them on tab changes. Both paths end in showGroupItems, which subclasses override to draw the
 * rows. The tab switch listener is added in onResume and removed in onPause.
 */
package com.evtanix.android.component.selfcode.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 自选股分组内容页的基类，子类通过 [showGroupItems] 展示分组数据
 */
abstract class SelfStockGroupContentFragment : Fragment(), OnSelfCodeDataRequestListener, OnSelfCodeTabChangedListener {

    companion object {
        const val TAG = "SelfStockGroupContentFragment"
        /**
         * Each method first passes its own number and arguments to PatchProxy.proxy with this
         * field, and returns early when the result reports isSupported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // ----------------------------------------------------------------
    // region variable

    private var banKuaiModel: BanKuaiModel? = null

    // ----------------------------------------------------------------
    // region getter/setter

    fun setBanKuaiModel(banKuaiModel: BanKuaiModel?) {
        // onViewCreated overwrites this with the argument value, even with null when no arguments
        // exist, so a model set earlier does not survive view creation.
        this.banKuaiModel = banKuaiModel
    }

    fun getBanKuaiModel(): BanKuaiModel? {
        return banKuaiModel
    }

    fun getEntryName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31970, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // A null model or null entryName gives "", and updateList then looks up items under that
        // empty name.
        return banKuaiModel?.entryName.orEmpty()
    }

    fun getEntryId(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31971, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Falls back to "" the same way; in the custom path that empty id is still passed to
        // requestGroupContent.
        return banKuaiModel?.entryId.orEmpty()
    }

    fun isCustomGroup(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31969, arrayOf(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null model or a null flag counts as a non-custom group.
        return banKuaiModel?.isEntryZDY == true
    }

    // ----------------------------------------------------------------
    // region override methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 31962, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // The key must match the one used when the arguments were built; a missing key or no
        // arguments leaves the model null.
        banKuaiModel = bundle?.getSerializable("bankuaiModel") as BanKuaiModel?
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31963, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this)
        // Custom groups load asynchronously, while other groups subscribe to tab changes and draw
        // the local items at once.
        if (isCustomGroup()) {
            SelfCodeCustomGroupManager.getInstance().requestGroupContent(getEntryId(), this)
        } else {
            SelfCodeCustomGroupManager.getInstance().addTabChangeListener(this)
            updateList()
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31964, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this)
    }

    /**
     * Repeats the loading branch of onResume without registering the tab switch listener, so
     * subclasses can reload on demand.
     */
    open fun loadData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31965, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        if (isCustomGroup()) {
            SelfCodeCustomGroupManager.getInstance().requestGroupContent(getEntryId(), this)
        } else {
            SelfCodeCustomGroupManager.getInstance().addTabChangeListener(this)
            updateList()
        }
    }

    override fun dataReceive(toast: String?, obj: Any?, customGroupChanged: Boolean, dataType: OnSelfCodeDataRequestListener.DATA_TYPE?) {
        if (PatchProxy.proxy(arrayOf(toast, obj, customGroupChanged, dataType), this, changeQuickRedirect, false, 31968, arrayOf(String::class.java, Any::class.java, Boolean::class.javaPrimitiveType, OnSelfCodeDataRequestListener.DATA_TYPE::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or unlisted dataType is ignored, and so is a content payload that is not a List.
        when (dataType) {
            OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT -> {
                if (obj is List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    showGroupItems(obj as List<SelfCodeGroupItemBean>)
                }
            }
            // Default and custom content are drawn the same way; only the source of the list
            // differs.
            OnSelfCodeDataRequestListener.DATA_TYPE.DEFAULT_GROUP_CONTENT -> {
                if (obj is List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    showGroupItems(obj as List<SelfCodeGroupItemBean>?)
                }
            }
            // Subclasses choose how to show the failure; the default does nothing.
            OnSelfCodeDataRequestListener.DATA_TYPE.DATA_REQUEST_FAILED -> {
                onDataRequestFailed()
            }
            else -> {}
        }
    }

    open fun onDataRequestFailed() {}

    override fun noNewData(type: String?) {}

    override fun onSetTab(index: Int, name: String?) {}

    override fun onSelfCodeTabChanged(type: String?) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 31966, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Custom groups only change through requestGroupContent, so a tab change leaves them
        // untouched.
        if (!isCustomGroup()) {
            updateList()
        }
    }

    // ----------------------------------------------------------------
    // region list update

    private fun updateList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31967, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Without a model nothing is drawn and showGroupItems is not called, so whatever was shown
        // before stays.
        if (banKuaiModel == null) {
            HXLog.selfcodeLogger().w(TAG, "update() model==null")
            return
        }
        // A null result skips drawing, but an empty list is still passed on.
        val items = SelfCodeCustomGroupManager.getInstance().getGroupItems(getEntryName()) ?: return
        showGroupItems(items)
    }

    /**
     * Called from both dataReceive and updateList.
     */
    open fun showGroupItems(items: List<SelfCodeGroupItemBean>?) {
        // 继承的子类实现...
    }
}
