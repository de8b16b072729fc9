/*
 * Asks the user what to do when the account is signed in on several devices, and acts on the
 * answer. showDialog builds a dialog that cannot be cancelled. Its logout button queues a logout
 * task that navigates afterwards, and its continue button hands a revoke POST to the shared thread
 * pool. The handler is a process-wide singleton, so every caller shares one dialog reference.
 */
package com.evtanix.ifind.jgb.handle

import android.content.Context
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.android.account.LogoutAuthNetWorkClientTask
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.net.R
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException

/**
 * 多设备和单设备登录判断授权模式
 */
class AuthBindTypeHandler private constructor() {
    companion object {
        private var instance: AuthBindTypeHandler? = null

        fun getInstance(): AuthBindTypeHandler {
            // The null check is repeated inside the lock so that two threads racing on first use
            // create only one handler.
            return instance ?: synchronized(this) {
                instance ?: AuthBindTypeHandler().also { instance = it }
            }
        }

        /**
         * Sends a blocking POST with the current cookie and user agent to the address registered
         * under the revoke key, then closes the response unread; because it blocks,
         * postRevokeRequest runs it on a pool thread.
         */
        private fun sendRevokeRequest() {
            OkHttpUtils.post()
                .addHeader("cookie", AppProvider.getCookie())
                .addHeader("User-Agent", AppProvider.getHexinUA(HXCommonContext.getApplicationContext()))
                .url(AppProvider.getServer("revoke_account_unbinding_from_pc"))
                .build()
                .execute()?.close()
        }

    }

    private fun logout() {
        val task = LogoutAuthNetWorkClientTask()
        task.setNeedJumpAfterLogout(true)
        CommunicationService.getInstance()?.addNetWorkClientTask(task)
    }

    private var dialog: CustomDialog? =  null

    /**
     * 后台线程发送撤销解绑请求
     */
    private fun postRevokeRequest() {
        HexinThreadPool.getThreadPool().execute(Runnable {
            try {
                sendRevokeRequest()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 多端登录提示弹窗
     */
    fun showDialog(context: Context, msg: String?) {
        // Rebuilt and shown only when no prompt is visible, so repeated prompts never stack a
        // second window and each new one uses its own context and message.
        if (dialog?.isShowing != true) {
            val builder = CustomDialog.Builder(context)
                .setMessage(msg ?: "")
                .setNewStyle(true)
                .setNegativeButtonRes(R.string.netmodule_string_logout_tip) { dialog, _ ->
                    logout()
                    dialog.dismiss()
                }
                .setPositiveButtonRes(R.string.netmodule_string_continued_use) { dialog, _ ->
                    postRevokeRequest()
                    dialog.dismiss()
                }
            dialog = builder.create()
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }
}
