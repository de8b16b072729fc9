/*
 * Checks whether the device's app store offers a newer build, then either prompts the user or
 * reports the result. checkForUpdate picks a store brand, requests that brand's version info, and
 * compares the returned numeric versionCode with the installed one. When no IAppUpdateListener is
 * given and an update exists, it records the check time and shows a dialog whose confirm button
 * opens the brand's store through jumpToAppStore. The dialog field is shared by the dialog builder
 * and the store jump, and the store jump dismisses it once its attempt is over. shouldCheckToday
 * and recordCheckTime share one stored timestamp, so callers can limit prompts to one per calendar
 * day.
 */
package com.evtanix.android.service

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import com.evtanix.android.service.update.AppStoreUpdateModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.DeviceUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.NumberUtils
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.interfacemoudle.proxy.callback.appupdate.IAppUpdateListener
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.net.okhttp.callback.OkCallback
import com.landevex.HXCommonContext
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy
import com.evtanix.ifind.android.R as UiR

import java.io.IOException

import okhttp3.Call

/**
 * 应用市场检测更新
 */
class AppStoreAutoUpdateManager {

    /**
     * Kept so an older dialog can be dismissed before a new one is built, and so the store jump
     * can close it afterwards.
     */
    private var dialog: CustomDialog? = null

    //是否有更新
    private var hasUpdate: Boolean = false

    companion object {
        /**
         * Process-wide instance; setInstance can replace or clear it, and getInstance then creates
         * a fresh one if it was cleared.
         */
        private var instance: AppStoreAutoUpdateManager? = null

        private const val OPPO = "oppo"

        private const val VIVO = "vivo"

        private const val XIAOMI = "xiaomi"

        private const val HUAWEI = "huawei"

        private const val HONOR = "honor"

        /**
         * Devices of any other brand get no store handling, and checkForUpdate reports false for
         * them without a request.
         */
        private const val OTHER = "other"
        // 检测更新
        const val UPDATE_CHECK_VERSION_KEY = "appstore_update_check_version"

        private const val JSON_MEDIA_TYPE = "application/json"

        private const val CONTENT_TYPE_HEADER = "Content-Type"

        fun peekInstance(): AppStoreAutoUpdateManager? {
            return this.instance
        }

        /**
         * Lazily creates the instance, checking again inside the class lock so two threads that
         * both pass the first check still create only one manager.
         */
        fun getInstance(): AppStoreAutoUpdateManager {
            if (peekInstance() == null) {
                synchronized(AppStoreAutoUpdateManager::class.java) {
                    if (peekInstance() == null) {
                        setInstance(AppStoreAutoUpdateManager())
                    }
                }
            }
            val updateManager = peekInstance()
            return updateManager!!
        }

        fun setInstance(instance: AppStoreAutoUpdateManager?) {
            this.instance = instance
        }
    }

    /**
     * Checks run in this order and the first match wins; for example, a device for which both
     * isHuawei and isHonor return true is treated as huawei.
     */
    private fun getStoreBrand(): String {
        return when {
            DeviceUtil.isXiaomi() -> XIAOMI
            DeviceUtil.isVivo() -> VIVO
            DeviceUtil.isOppo() -> OPPO
            DeviceUtil.isHuawei() -> HUAWEI
            DeviceUtil.isHonor() -> HONOR
            else -> OTHER
        }
    }

    /**
     * The caller has already checked that the string is numeric; for example, remote "120" against
     * local 119 gives true, while an equal code gives false.
     */
    private fun isNewerVersion(context: Context, remoteVersionCode: String): Boolean {
        var isNewer = false
        val localVersionCode = HexinUtils.getAppVersionCode(context)
        val remote = remoteVersionCode.toInt()
        if (remote > localVersionCode) {
            isNewer = true
        }
        return isNewer
    }

    /**
     * Builds a store intent for the current brand and starts it from the current activity; any
     * other brand starts nothing.
     */
    private fun jumpToAppStore() {
        try {
            val packageName = HXCommonContext.getApplicationContext().packageName
            if (getStoreBrand() == OPPO) {
                val marketUri = Uri.parse("market://details?id=$packageName&atd=true")
                val intent = Intent(Intent.ACTION_VIEW, marketUri)
                val packageManager: PackageManager = HXCommonContext.getApplicationContext().packageManager
                try {
                    val packageInfo = PrivacyProxy.getPackageInfo(
                        packageManager,
                        "com.oppo.market",
                        0
                    )
                    if (packageInfo != null && packageInfo.applicationInfo != null
                        && packageInfo.applicationInfo.enabled
                    ) {
                        intent.setPackage("com.oppo.market")
                    }
                } catch (e: Throwable) {
                    try {
                        val packageInfo = PrivacyProxy.getPackageInfo(
                            packageManager,
                            "com.heytap.market",
                            0
                        )
                        if (packageInfo != null && packageInfo.applicationInfo != null
                            && packageInfo.applicationInfo.enabled
                        ) {
                            intent.setPackage("com.heytap.market")
                        }
                    } catch (e2: Throwable) {
                        e2.printStackTrace()
                    }
                }

                // With no current activity nothing is launched, but the finally block still
                // dismisses the dialog.
                val activity = AppProvider.instance.getCurrentActivity()
                activity?.startActivityForResult(intent, 1)
            } else if (getStoreBrand() == VIVO) {
                val uri = Uri.parse("vivomarket://details?id=" + packageName + "&th_name=self_update")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.bbk.appstore")
                // The vivo intent is always bound to com.bbk.appstore, so without that store the
                // launch throws ActivityNotFoundException and the toast below is shown.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                val activity = AppProvider.instance.getCurrentActivity()
                activity?.startActivity(intent)
            } else if (getStoreBrand() == XIAOMI || getStoreBrand() == HUAWEI || getStoreBrand() == HONOR) {
                // Xiaomi, Huawei and Honor share the generic market URI, which is not bound to a
                // package.
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val activity = AppProvider.instance.getCurrentActivity()
                activity?.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // Shown for 2000 ms when no activity can handle the store intent.
            ToastUtil.showTextToastOnMain(HXCommonContext.getApplicationContext(),
                HXCommonContext.getApplicationContext().resources.getString(R.string.str_appstore_update_not_find_tip), 2000)
        } finally {
            dialog?.dismiss()
        }
    }

    /**
     * Dismisses any dialog that is still showing, so only one prompt is visible at a time; back
     * cancels the dialog but touches outside it do not.
     */
    private fun buildAndShowDialog(context: Context) {
        if (null != dialog && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        dialog = CustomDialog.Builder(context)
            .setTitleText(context.resources.getString(R.string.str_update_tip_title))
            .setMessage(context.resources.getString(R.string.str_appstore_update_tip_msg))
            .setCancelable(true)
            .setOutsideCancelable(false)
            .setPositiveButton(context.resources.getString(R.string.str_imm_update)) { _, _ ->
                jumpToAppStore()
            }
            .setNegativeButton(context.resources.getString(UiR.string.cancel)) { _, _ ->
                dialog?.dismiss()
            }
            .create()
        dialog?.show()
    }

    /**
     * If appUpdateListener is non-null, only it receives the result and no dialog is shown;
     * otherwise an update opens the dialog and listener, if any, receives the result.
     */
    fun checkForUpdate(
        context: Context,
        listener: AppStoreCheckUpdateListener?,
        appUpdateListener: IAppUpdateListener?
    ) {
        val storeBrand = getStoreBrand()
        if (storeBrand == OTHER) {
            if (null != appUpdateListener) {
                appUpdateListener.notifyAppUpdateResult(false)
            }
            return
        }
        // Cancels an earlier request with the same tag, so a repeated call leaves only the newest
        // check to deliver a result.
        OkHttpUtils.getInstance().cancelTag(UPDATE_CHECK_VERSION_KEY)
        val builder = OkHttpUtils.get()
        // The request URL is the server address registered for the key with the brand name
        // appended, for example the base address followed by "xiaomi".
        val appProvider = AppProvider.instance
        (builder.url(appProvider.getServer(UPDATE_CHECK_VERSION_KEY) + getStoreBrand()) as GetBuilder)
            .tag(UPDATE_CHECK_VERSION_KEY)
            .addHeader("cookie", appProvider.getCookie())
            .addHeader(CONTENT_TYPE_HEADER, JSON_MEDIA_TYPE)
            .build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<AppStoreUpdateModel>(AppStoreUpdateModel::class.java) {

                override fun onSuccess(call: Call?, result: AppStoreUpdateModel?) {
                    // Reset first, so a true value left over from an earlier check cannot leak
                    // into this result.
                    hasUpdate = false
                    // An update is reported only when code is 1 and versionCode is non-empty,
                    // numeric and greater than the installed code; every other response yields
                    // false.
                    if (result != null && result.code == 1) {
                        val remoteVersionCode = result.data?.versionCode
                        if (null != remoteVersionCode && !TextUtils.isEmpty(remoteVersionCode)) {
                            //判断是否为数字
                            val isNumber = NumberUtils.isNumeric(remoteVersionCode)
                            if (isNumber) {
                                if (isNewerVersion(context, remoteVersionCode)) {
                                    hasUpdate = true
                                    if (null == appUpdateListener) {
                                        // The time is recorded only when the dialog is actually
                                        // shown, so shouldCheckToday suppresses checks only after
                                        // the user has been prompted.
                                        recordCheckTime()
                                        buildAndShowDialog(context)
                                    }
                                }
                            }
                        }
                    }
                    if (null != appUpdateListener) {
                        appUpdateListener.notifyAppUpdateResult(hasUpdate)
                    } else {
                        listener?.onUpdateChecked(hasUpdate)
                    }
                }

                // Network failures are reported as no update, and the same listener is chosen as
                // on success.
                override fun onFailure(call: Call, e: IOException) {
                    if (null != appUpdateListener) {
                        appUpdateListener.notifyAppUpdateResult(false)
                    } else {
                        listener?.onUpdateChecked(false)
                    }
                }

                // A response that cannot be parsed is also reported as no update.
                override fun onParseError(e: Exception?) {
                    if (null != appUpdateListener) {
                        appUpdateListener.notifyAppUpdateResult(false)
                    } else {
                        listener?.onUpdateChecked(false)
                    }
                }
            })
    }

    /**
     * 今天之内检测过了，就不用再检测更新了
     */
    fun shouldCheckToday(): Boolean {
        // Compares calendar days rather than elapsed time; for example, a record at 23:50 followed
        // by a check at 00:10 falls on different dates and so returns true.
        val lastCheckDateTime = SPUtils.getLong("sp_name_check_update", "sp_key_check_update")
        val currentDate: String = DateUtil.formatTimeOrNull(System.currentTimeMillis(), "yyyy-MM-dd")
        val lastCheckDate: String = DateUtil.formatTimeOrNull(lastCheckDateTime, "yyyy-MM-dd")
        return currentDate != lastCheckDate
    }

    /**
     * Stores the current time under the key that shouldCheckToday reads.
     */
    fun recordCheckTime() {
        SPUtils.putLong("sp_name_check_update", "sp_key_check_update", System.currentTimeMillis())
    }
}
