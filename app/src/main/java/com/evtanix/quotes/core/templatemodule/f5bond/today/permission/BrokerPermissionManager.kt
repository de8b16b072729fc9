/*
 * Answers whether the current account may see a broker source by matching a source code against
 * the comma-separated broker codes held by the bond permission manager. The codes are read afresh
 * on each access and are not cached here. A shared instance keeps the listener list. Within this
 * class only registerAuthListener calls those listeners, after quote auth, and only when some code
 * is granted. requestPermission shows the apply dialog only while no code is granted.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.permission

import android.app.AlertDialog
import android.content.Context
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.permission.BondPermissionManager
import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 经纪商报价权限管理
 *
 * The broker sources the account may see come from the bond auth answer (its broker codes, comma
 * separated). Until that answer grants some, no source is permitted.
 */
class BrokerPermissionManager {

    /**
     * Copy-on-write, so a listener may remove itself inside onPermissionRequestSuccess without
     * disturbing the loop.
     */
    private val listeners = CopyOnWriteArrayList<BondBrokerPermissionListener>()

    companion object {
        private val INSTANCE = BrokerPermissionManager()

        @JvmStatic
        fun getInstance(): BrokerPermissionManager = INSTANCE
    }

    /**
     * 有权限的经纪商来源，逗号分隔；无权限时为空串
     */
    val permissionSources: String
        get() = BondPermissionManager.getInstance().getBrokerAuthCode() ?: ""

    fun hasPermission(source: String?): Boolean {
        if (source.isNullOrEmpty()) {
            return false
        }
        // Codes match whole, e.g. sources "A01,B02" grant "B02" but not "B0" or " B02".
        return permissionSources.split(",").contains(source)
    }

    fun addPermissionListener(listener: BondBrokerPermissionListener?) {
        // Duplicates are skipped, so each listener is told once per auth callback.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removePermissionListener(listener: BondBrokerPermissionListener?) {
        listeners.remove(listener)
    }

    /**
     * After the quote auth, listeners are told once some broker source is granted.
     */
    fun registerAuthListener() {
        AuthProcessListenerManager.instance.runWithHQAuthCallBack(Runnable {
            // An empty code string means no grant, so listeners hear nothing in that case.
            if (permissionSources.isNotEmpty()) {
                for (listener in listeners) {
                    listener.onPermissionRequestSuccess()
                }
            }
        })
    }

    /**
     * 无权限时提示申请
     */
    fun requestPermission(context: Context?) {
        if (context != null && permissionSources.isEmpty()) {
            showNoPermissionDialog(context)
        }
    }

    fun showNoPermissionDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.ifind_str_f5_bond_trade_no_permission_tip)
            .setPositiveButton(R.string.ifind_str_f5_trade_permission_check) { dialog, _ ->
                dialog.dismiss()
                openApplyPage()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun openApplyPage() {
        AppProvider.jumpToPermissionApplyWebView()
    }
}
