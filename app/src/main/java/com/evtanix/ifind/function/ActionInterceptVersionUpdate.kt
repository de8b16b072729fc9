/*
 * Prompts the user to update when the running app is older than a version named in a
 * function-switch model. showUpdateDialog compares the app's version code with the model's
 * "version" extra. When the app is lower, it builds a dialog that outside taps cannot close, using
 * the model's "tip" or a default message. The dialog is held by the single shared instance from
 * getInstance, so a second call while it is showing does not stack another one. Both buttons route
 * to companion helpers that dismiss it, and confirming also hands over to AutoUpdateManager.
 */
package com.evtanix.ifind.function

import android.content.DialogInterface
import android.text.TextUtils

import com.evtanix.android.service.AutoUpdateManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActionInterceptVersionUpdate {
    /**
     * Holds the most recently built dialog. It is checked before a new one is built and dismissed
     * by both button handlers.
     */
    private var dialog: CustomDialog? = null

    fun showUpdateDialog(model: FunctionSwitchModel): Boolean {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 62824, arrayOf(FunctionSwitchModel::class.java), Boolean::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as Boolean
            }
        }
        // A missing or non-positive "version" turns the check off, and the method returns false.
        if (model.getExtParam<Int>("version") != null && model.getExtParam<Int>("version") > 0) {
            val appVersionCode = HexinUtils.getAppVersionCode(HXCommonContext.getAppContext())
            // An unknown app version code (0 or less) also skips the prompt. For example, app 120
            // against version 125 prompts, but 125 against 125 does not.
            if (appVersionCode > 0 && appVersionCode < model.getExtParam<Int>("version")) {
                // While an earlier dialog is still showing, no new one is built, but true is still
                // returned below.
                if (dialog == null || !dialog!!.isShowing) {
                    var msg = HXCommonContext.getAppContext().resources.getString(R.string.ifind_string_please_update)
                    if (!TextUtils.isEmpty(model.getExtParam<String>("tip"))) {
                        msg = model.getExtParam<String>("tip")
                    }
                    // The listeners pass this instance rather than the clicked DialogInterface.
                    // The handlers therefore dismiss the dialog stored in the field.
                    dialog = CustomDialog.Builder(MiddlewareProxy.getCurrentActivity2()).setTitleText(HXCommonContext.getAppContext().resources.getString(com.fennevex.R.string.revise_notice)).setMessage(msg).setPositiveButtonRes(com.fennevex.R.string.btn_update_friendly_yes, DialogInterface.OnClickListener { dialog, which -> onUpdateClick(this, dialog, which) }).setNegativeButtonRes(com.fennevex.R.string.btn_update_install_no, DialogInterface.OnClickListener { dialog, which -> onCancelClick(this, dialog, which) }).setOutsideCancelable(false).create()
                    dialog?.show()
                }
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var instance: ActionInterceptVersionUpdate? = null
        private fun createInstance(): ActionInterceptVersionUpdate? {
            if (changeQuickRedirect != null) {
                val __patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 62827, arrayOfNulls<Class<*>>(0), ActionInterceptVersionUpdate::class.java)
                if (__patchProxyResult.isSupported) {
                    return __patchProxyResult.result as ActionInterceptVersionUpdate
                }
            }
            // Lazily creates the one instance. Thread safety rests on getInstance being
            // synchronized, since this method takes no lock of its own.
            if (null == instance) {
                instance = ActionInterceptVersionUpdate()
            }
            return instance
        }

        /**
         * 获取单例
         */
        @Synchronized
        fun getInstance(): ActionInterceptVersionUpdate {
            if (changeQuickRedirect != null) {
                val __patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 62828, arrayOfNulls<Class<*>>(0), ActionInterceptVersionUpdate::class.java)
                if (__patchProxyResult.isSupported) {
                    return __patchProxyResult.result as ActionInterceptVersionUpdate
                }
            }
            // createInstance assigns instance before returning it on this path, so the non-null
            // assertion holds.
            return createInstance()!!
        }

        private fun onUpdateClick(actionInterceptVersionUpdate: ActionInterceptVersionUpdate, dialog: DialogInterface?, which: Int) {
            if (changeQuickRedirect != null) {
                val __patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(actionInterceptVersionUpdate, dialog, which), null, changeQuickRedirect, true, 62825, arrayOf(ActionInterceptVersionUpdate::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE)
                if (__patchProxyResult.isSupported) {
                    return
                }
            }
            actionInterceptVersionUpdate.dialog?.dismiss()
            // Confirming closes the dialog and starts a check that is not silent (false), which
            // shows the update prompt and its download.
            AutoUpdateManager.getInstance().setAutoUpdate(false)
        }

        private fun onCancelClick(actionInterceptVersionUpdate: ActionInterceptVersionUpdate, dialog: DialogInterface?, which: Int) {
            if (changeQuickRedirect != null) {
                val __patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(actionInterceptVersionUpdate, dialog, which), null, changeQuickRedirect, true, 62826, arrayOf(ActionInterceptVersionUpdate::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE)
                if (__patchProxyResult.isSupported) {
                    return
                }
            }
            // Cancelling only closes the dialog and starts no update check. The next
            // showUpdateDialog call that finds the app outdated prompts again.
            actionInterceptVersionUpdate.dialog?.dismiss()
        }
    }
}
