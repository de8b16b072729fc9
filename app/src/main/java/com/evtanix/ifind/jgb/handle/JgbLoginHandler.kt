/*
 * Reacts to login status codes that the server returns for the current account. handleLoginCode
 * compares the numeric code with a zero baseline. A lower code shows a forced-logout prompt and
 * queues a logout without navigation. A higher code shows a re-login notice at most once a day per
 * user, tracked by a timestamp in shared preferences. Each prompt is rebuilt only when it is not
 * already showing, and the login screen opens only from the logout prompt's button.
 */
package com.evtanix.ifind.jgb.handle

import android.content.Context
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.android.account.LogoutAuthNetWorkClientTask
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.net.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoActivityAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.parse.ParseResult
import com.evtanix.ifind.tool.util.SPUtils

class JgbLoginHandler private constructor() {

    /**
     * Never reassigned here, so it stays 0 and divides lower from higher codes; it is also the
     * fallback when the message is not a number.
     */
    private var currentCode = 0
    private var timeoutDialog: CustomDialog? = null
    private var logoutDialog: CustomDialog? = null

    companion object {

        const val CODE_LOGGED_IN = "1"
        const val CODE_FORCE_LOGOUT = "-4"
        fun getInstance(): JgbLoginHandler {
            return instance ?: synchronized(this) {
                instance ?: JgbLoginHandler().also { instance = it }
            }
        }

        private var instance : JgbLoginHandler? = null
            private set

    }
    /**
     * 弹出超时重新登陆提示
     */
    private fun showTimeoutDialog(result: ParseResult, context: Context) {
        // Rebuilt with the current context and title whenever the prompt is not showing.
        if(timeoutDialog?.isShowing != true) {
            timeoutDialog = CustomDialog.Builder(context)
                .setNewStyle(true)
                .setMessage(result.title)
                .setNegativeColor(SkinManager.getInstance().getColor(R.color.color_T1))
                .setNegativeButtonRes(R.string.netmodule_string_know) { dialog, _ ->
                    timeoutDialog?.dismiss()
                }.create()
            timeoutDialog?.setCancelable(false)
            timeoutDialog?.setCanceledOnTouchOutside(false)
        }
        // Skips show when the prompt is already on screen; a freshly rebuilt dialog is not showing
        // yet, so it is shown here.
        if(timeoutDialog?.isShowing == false) {
            timeoutDialog?.show()
        }
    }

    /**
     * 弹出注销提示
     * @param result 解析结果
     * @param context 上下文
     */
    private fun showLogoutDialog(result: ParseResult, context: Context) {
        // Rebuilt with the current context and title whenever the prompt is not showing.
        if(logoutDialog?.isShowing != true) {
            logoutDialog = CustomDialog.Builder(context)
                .setMessage(result.title)
                .setNewStyle(true)
                .setPositiveButtonRes(R.string.netmodule_string_logout) { _, _ ->
                    dismissAndGotoLogin(logoutDialog, context)
                }.create()
            logoutDialog?.setCancelable(false)
            logoutDialog?.setCanceledOnTouchOutside(false)
        }
        if(logoutDialog?.isShowing == false) {
            logoutDialog?.show()
        }
        // Runs on every call, even when the prompt was already visible, so each negative code
        // queues another logout task.
        requestLogout()
    }

    /**
     * 发送注销请求，注销后不跳转
     */
    private fun requestLogout() {
        val foreignLogoutTask = LogoutAuthNetWorkClientTask()
        // Set to false because navigation to the login screen is left to the prompt's button
        // through dismissAndGotoLogin.
        foreignLogoutTask.setNeedJumpAfterLogout(false)
        CommunicationService.getInstance()?.addNetWorkClientTask(foreignLogoutTask)
    }

    /**
     * 距上次超时提示是否已超过一天
     */
    private fun isForeignLoginExpired() :Boolean {
        val accountId = AppProvider.getUserId()
        val lastTime = SPUtils.getLong("sp_app_config",
            "sp_key_forieign_login_time_out" + accountId)
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, so a stamp from 23 hours ago gives false and one
        // from 25 hours ago gives true.
        return (System.currentTimeMillis() - lastTime) >= (24 * 60 * 60 * 1000)
    }

    /**
     * 跳转登陆框
     */
    private fun dismissAndGotoLogin(dialog : CustomDialog?, context: Context) {
        dialog?.dismiss()
        val action: EQAction = EQGotoActivityAction(1, 0, false)
        action.setParam(EQGotoParam(25, null))
        AppProvider.executorAction(context, action)
    }

    /**
     * 校验登录状态
     * @return 校验结果  false有效 true无效
     */
    fun handleLoginCode(result: ParseResult, context: Context?) : Boolean {
        // Example: message "-4" gives -4 and the logout branch, "1" gives the timeout branch, and
        // "abc" falls back to currentCode, which matches neither branch, so the method returns
        // false.
        val code = result.message.toIntOrNull() ?: currentCode
        when {
            code < currentCode -> {
                context?.also {
                    showLogoutDialog(result, context)
                }
                // Returns true even when context is null and no prompt could be shown.
                return true
            }
            code > currentCode -> {
                if(isForeignLoginExpired()) {
                    val accountId = AppProvider.getUserId()
                    // The stamp is written before the notice is shown, so further positive codes
                    // for this user stay silent for the next day.
                    SPUtils.putLong("sp_app_config",
                        "sp_key_forieign_login_time_out" + accountId,
                        System.currentTimeMillis())
                    context?.also {
                        showTimeoutDialog(result, context)
                    }
                }
            }
        }
        return false
    }
}
