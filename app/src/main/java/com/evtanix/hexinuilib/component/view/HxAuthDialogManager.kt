/*
 * Checks whether the signed-in user has iFinD access and, if not, shows an alert whose positive
 * button opens the permission application page. It also shows alerts described by a server
 * interception bean. One shared instance posts dialog work to the main looper, and it tracks a
 * single trial dialog that refreshTrialDialog shows or dismisses as authorization changes. Each
 * dialog uses the given context when that is an Activity, and otherwise the Activity from
 * AppProvider.
 */
package com.evtanix.hexinuilib.component.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.tool.bean.model.RequestInterceptBean
import com.evtanix.thslogin_export.service.provide.UserInfoProvider

/**
 * iFinD授权管理：未授权（未登录或非iFinD会员）时弹窗提示，并引导到权限申请页
 */
class HxAuthDialogManager private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var trialDialog: Dialog? = null

    companion object {
        private val INSTANCE = HxAuthDialogManager()

        @JvmStatic
        fun getInstance(): HxAuthDialogManager = INSTANCE
    }

    /** 已登录且登录回包给了 iFinD 权限（sid 的 54 项） */
    fun isAuthorized(): Boolean =
        UserInfoProvider.isLogin() && !UserInfoManager.instance.userInfo?.iFinDSid.isNullOrEmpty()

    /**
     * 已授权返回true；未授权时弹出授权提示并返回false
     */
    fun ensureAuthorized(context: Context?): Boolean {
        if (isAuthorized()) {
            return true
        }
        // The dialog is only posted, so false comes back at once, before the user sees or answers
        // anything.
        postShowAuthDialog(context)
        return false
    }

    fun postShowAuthDialog(context: Context?) {
        postShowAuthDialogWithListener(context, null)
    }

    /**
     * @param cancelListener 点击取消时回调
     */
    fun postShowAuthDialogWithListener(context: Context?, cancelListener: DialogInterface.OnClickListener?) {
        // By the time this runs the activity may be finishing, which showAuthDialog checks before
        // building.
        mainHandler.post { showAuthDialog(context, cancelListener) }
    }

    /**
     * 进入iFinD权限申请页
     */
    fun gotoIFindFrame(context: Context?) {
        AppProvider.jumpToPermissionApplyWebView()
    }

    /**
     * 未授权时显示试用提示，已授权时关闭
     */
    fun refreshTrialDialog(context: Context) {
        if (isAuthorized()) {
            hideTrialDialog()
        } else if (trialDialog?.isShowing != true) {
            // This stays null when no usable activity is found, so the next refresh tries again.
            trialDialog = showAuthDialog(context, null)
        }
    }

    fun hideTrialDialog() {
        trialDialog?.dismiss()
        trialDialog = null
    }

    /**
     * 请求被服务端拦截时按下发的标题、内容和按钮弹窗，确认后打开下发的跳转地址
     */
    fun showRequestInterceptDialog(context: Context?, bean: RequestInterceptBean?) {
        val activity = findActivity(context) ?: return
        if (bean == null) {
            return
        }
        // An empty or missing confirm title falls back to the standard OK label.
        val confirm = if (TextUtils.isEmpty(bean.alertConfirmTitle)) {
            activity.getString(R.string.button_ok)
        } else {
            bean.alertConfirmTitle
        }
        mainHandler.post {
            AlertDialog.Builder(activity)
                .setTitle(bean.alertTitle)
                .setMessage(bean.alertContent)
                .setPositiveButton(confirm) { _, _ ->
                    if (!TextUtils.isEmpty(bean.alertAction)) {
                        AppProvider.jumpClientUrl(bean.alertAction)
                    }
                }
                .show()
        }
    }

    private fun showAuthDialog(context: Context?, cancelListener: DialogInterface.OnClickListener?): Dialog? {
        val activity = findActivity(context) ?: return null
        if (activity.isFinishing) {
            return null
        }
        return AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_title_tishi)
            .setMessage(R.string.hx_auth_dialog_message)
            .setPositiveButton(R.string.hx_auth_dialog_apply) { _, _ -> gotoIFindFrame(activity) }
            .setNegativeButton(R.string.button_cancel, cancelListener)
            .show()
    }

    /**
     * A non-Activity context, such as an application context, falls back to AppProvider's
     * activity.
     */
    private fun findActivity(context: Context?): Activity? = context as? Activity ?: AppProvider.getActivity()
}
