/*
 * Carries out the on-screen and session side of a deletion or recovery event.
 * scheduleDeleteAccount and scheduleAccountRecovery each pass their work to
 * GlobalHandler.runOnMain, and the lambda reaches the private handler through a companion dispatch
 * helper. Deletion shows a notice on the current activity and then logs out. Recovery shows a
 * notice only when user info is present, guarded by DeleteAccountHandler.dialogShowing, which the
 * dismiss listener clears.
 */
package com.evtanix.ifind.android.account

import android.content.DialogInterface
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.auth.PassportDataManager
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.hxrecord.upload.LocalAudioUploadManager
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 处理账户注销/账户恢复流程
 */
class DeleteAccountManager {
    fun scheduleDeleteAccount(event: DeleteAccountEvent?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 60661, arrayOf<Class<*>>(DeleteAccountEvent::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // The lambda captures this manager and the event, so both stay alive until runOnMain runs
        // it.
        GlobalHandler.runOnMain { dispatchShowDeleteDialog(this, event) }
    }

    fun scheduleAccountRecovery(event: DeleteAccountEvent?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 60662, arrayOf<Class<*>>(DeleteAccountEvent::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        GlobalHandler.runOnMain { dispatchAccountRecovery(this, event) }
    }

    /**
     * 收到注销事件后退出登录
     */
    private fun logoutAfterDelete() {
        val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 60665, emptyArray<Class<*>>(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // Uploads are paused only if one is in progress. Then the passport cache is cleared and a
        // LogoutAuthNetWorkClientTask is queued; its markAuthSuccess calls AppProvider.logout with
        // the default of true, because no setter is called here.
        if (LocalAudioUploadManager.instance.hasUploading()) {
            LocalAudioUploadManager.instance.pauseAllUploads()
        }
        PassportDataManager.clearPassportCache(MiddlewareProxy.getAppContext())
        MiddlewareProxy.addAuthNetWorkTask(LogoutAuthNetWorkClientTask())
    }

    /**
     * 收到注销事件后弹框提示并退出登录
     *
     * @param event 注销事件
     */
    private fun showDeleteAccountDialog(event: DeleteAccountEvent?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 60664, arrayOf<Class<*>>(DeleteAccountEvent::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // A null event or a set dialogShowing flag skips both the dialog and the logout. This
        // method reads the flag but does not change it.
        if (event != null && !DeleteAccountHandler.dialogShowing) {
            val activity = MiddlewareProxy.getCurrentActivity2()
            // Without a current activity no dialog appears, but logoutAfterDelete below still
            // runs.
            activity?.also {
                //注销成功
                it.getString(R.string.ifind_login_user_delete_account_ok).apply {
                    val message = it.getString(
                            R.string.ifind_login_user_delete_account_agree,
                            event.formatSubmissionTime(), event.accountKeepDay.toString() + ""
                    )
                    val confirmButtonText = it.getString(R.string.ifind_string_button_confirm)
                    CustomDialog.Builder(it)
                            .setTitleText(this)
                            .setMessage(message)
                            .setPositiveButton(confirmButtonText, null as DialogInterface.OnClickListener?)
                            .create()
                            .show()
                }
            }
            // Runs right after the dialog is built and shown, without waiting for the confirm
            // button, whose listener is null.
            logoutAfterDelete()
        }
    }

    private fun handleAccountRecovery(event: DeleteAccountEvent?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 60663, arrayOf<Class<*>>(DeleteAccountEvent::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // Recovery is ignored when there is no event, when MiddlewareProxy reports missing user
        // info, or while the flag is held by another dialog.
        if (event == null || MiddlewareProxy.isUserInfoMissing()) {
            return
        }
        if (DeleteAccountHandler.dialogShowing) {
            return
        }
        // Set before showing; cleared by the dismiss listener, or right away when no activity
        // exists to show the dialog.
        DeleteAccountHandler.dialogShowing = true
        showAccountRecoveredDialog()

    }

    /**
     * 账户恢复成功后弹框提示，弹框关闭后重置弹框状态
     */
    private fun showAccountRecoveredDialog() {
        val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 60666, emptyArray<Class<*>>(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        val activity = MiddlewareProxy.getCurrentActivity2()
        // Resetting the flag here keeps it from staying set with no dialog whose dismissal would
        // clear it. A stuck flag would block every later recovery and deletion notice.
        if (activity == null) {
            DeleteAccountHandler.dialogShowing = false
        }
        activity?.also {
            it.getString(R.string.ifind_login_account_recovery_ok).apply {
                val message = it.getString(R.string.ifind_login_account_recovery_ok_text)
                val confirmButtonText = it.getString(R.string.ifind_login_account_recovery_ok_confirm)
                CustomDialog.Builder(it)
                        .setTitleText(this)
                        .setMessage(message)
                        .setPositiveButton(confirmButtonText, null as DialogInterface.OnClickListener?)
                        .setOnDismissListener(DialogInterface.OnDismissListener { di -> dismissDialog(di) })
                        .create()
                        .show()
            }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Called from the runOnMain lambda in scheduleDeleteAccount, and only forwards to
         * showDeleteAccountDialog.
         */
        private fun dispatchShowDeleteDialog(manager: DeleteAccountManager, event: DeleteAccountEvent?) {
            val proxy = PatchProxy.proxy(arrayOf(manager, event), null, changeQuickRedirect, true, 60667, arrayOf(DeleteAccountManager::class.java, DeleteAccountEvent::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            manager.showDeleteAccountDialog(event)
        }

        /**
         * Plays the same role for scheduleAccountRecovery, forwarding to handleAccountRecovery.
         */
        private fun dispatchAccountRecovery(manager: DeleteAccountManager, event: DeleteAccountEvent?) {
            val proxy = PatchProxy.proxy(arrayOf(manager, event), null, changeQuickRedirect, true, 60668, arrayOf(DeleteAccountManager::class.java, DeleteAccountEvent::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            manager.handleAccountRecovery(event)
        }

        /**
         * The di argument is not used; only the shared flag is reset.
         */
        private fun dismissDialog(di: DialogInterface?) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(di), null, changeQuickRedirect, true, 60669, arrayOf<Class<*>>(DialogInterface::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            DeleteAccountHandler.dialogShowing = false
        }
    }
}
