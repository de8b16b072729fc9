/*
 * Keeps one process-wide record of the user's VIP status, filled from the personal-auth server
 * endpoint, and shows expiry tip dialogs that appear once per user. requestVipStatus does the GET,
 * turns the returned code into IFinDVipStatus, stores the status and dates, then calls the
 * listener. requestAndTipVipStatus chains the auth fetch, that request and showVipTipDialog.
 * getVipState, isAboutToExpire and showVipTipDialog read the stored fields, so they reflect the
 * server only after a successful request; reset puts them back to NOT_OPEN and empty dates.
 * Per-user "tip shown" flags in preferences stop a dialog from reappearing until they are cleared.
 */
package com.evtanix.ifind.android.vip

import android.content.Context
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.auth_adaptation_layer.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call
import java.io.IOException
import java.util.Date

class IFinDVipManager {
    enum class IFinDVipStatus {
        NOT_OPEN,
        PAUSE,
        OPEN,
        EXPIRED
    }

    interface IFinDVipStatusListener {
        fun requestFailed(errMsg: String)
        fun onStatusReceived(status: IFinDVipStatus)
    }

    /**
     * Overwritten by each successful requestVipStatus; failed requests keep the previous value.
     */
    private var status: IFinDVipStatus = IFinDVipStatus.NOT_OPEN
    private var startDate: String = ""
    /**
     * Parsed as "yyyy-MM-dd HH:mm:ss" by isAboutToExpire and showVipTipDialog; when empty,
     * showVipTipDialog shows nothing.
     */
    private var endDate: String = ""

    /**
     * Holds the last built dialog so its button handler can dismiss it; each new dialog replaces
     * it.
     */
    private var dialog: CustomDialog? = null

    companion object {
        private const val PERSONAL_AUTH_KEY = "personal_center_user_auth"
        const val VIP_STATE_VALID = 1
        const val VIP_STATE_INVALID = 2

        private var instance: IFinDVipManager? = null

        /**
         * The second null check inside the lock stops two threads that both passed the first check
         * from creating two instances.
         */
        @JvmStatic
        fun getInstance(): IFinDVipManager {
            if (instance == null) {
                synchronized(IFinDVipManager::class.java) {
                    if (instance == null) {
                        instance = IFinDVipManager()
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Restores the starting state so a later getVipState or tip check does not use an earlier
     * response.
     */
    fun reset() {
        status = IFinDVipStatus.NOT_OPEN
        startDate = ""
        endDate = ""
    }

    /**
     * Only EXPIRED and PAUSE count as invalid; NOT_OPEN, which is also the state before any
     * request, gives VIP_STATE_VALID.
     */
    fun getVipState(): Int {
        return when (status) {
            IFinDVipStatus.EXPIRED,
            IFinDVipStatus.PAUSE -> {
                VIP_STATE_INVALID
            }
            IFinDVipStatus.NOT_OPEN,
            IFinDVipStatus.OPEN -> {
                VIP_STATE_VALID
            }
        }
    }

    fun requestAndTipVipStatus() {
        if (AppProvider.getInstance().isUserInfoTemp()) {
            return
        }

        // authRet ignores bRet and ret, so the status request goes ahead whatever the auth result.
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                requestVipStatus(object : IFinDVipStatusListener {
                    // Failures are dropped here and no tip is shown.
                    override fun requestFailed(errMsg: String) {

                    }

                    override fun onStatusReceived(status: IFinDVipStatus) {
                        // PAUSE and OPEN also reach the dialog check, where an end date within 3
                        // days can raise the about-to-expire tip.
                        if (status != IFinDVipStatus.NOT_OPEN) {
                            val provider = AppProvider.getInstance()
                            // With no current activity the context is null and showVipTipDialog
                            // does nothing.
                            getInstance().showVipTipDialog(provider.getUserId().orEmpty(), provider.getActivity()?.run {
                                provider.findActivityFrom(this)
                            })
                        }

                        if (status == IFinDVipStatus.OPEN) {
                            // Runs after showVipTipDialog; clearing both flags while the
                            // membership is open and more than 3 days from its end lets the tips
                            // show again for a later expiry.
                            if (!isAboutToExpire()) {
                                // 重置vip通知状态
                                val provider = AppProvider.getInstance()
                                getInstance().setAboutToExpireTipShown(provider.getUserId().orEmpty(), false)
                                getInstance().setExpireTipShown(provider.getUserId().orEmpty(), false)
                            }
                        }
                    }
                })
            }
        })
    }

    fun requestVipStatus(vipStatusListener: IFinDVipStatusListener? = null) {
        val provider = AppProvider.getInstance()
        OkHttpUtils.get()
            .url(provider.getServer(PERSONAL_AUTH_KEY))
            .addHeader("cookie", provider.getCookie())
            .params(null)
            .build()
            .execute(object : OkCallback<PersonalAuthResponseModel?>(PersonalAuthResponseModel::class.java) {
                override fun onSuccess(call: Call, data: PersonalAuthResponseModel?) {
                    // A missing body, data object or status field counts as a failure and leaves
                    // the stored fields unchanged.
                    val authStatus = data?.data?.status
                    if (data == null || data.data == null || authStatus == null) {
                        vipStatusListener?.requestFailed("data exception")
                        return
                    }

                    // "0" maps to OPEN, "1" to EXPIRED and "2" to PAUSE; any other string gives
                    // NOT_OPEN.
                    status = when (authStatus) {
                        "0" -> {
                            IFinDVipStatus.OPEN
                        }
                        "1" -> {
                            IFinDVipStatus.EXPIRED
                        }
                        "2" -> {
                            IFinDVipStatus.PAUSE
                        }
                        else -> {
                            IFinDVipStatus.NOT_OPEN
                        }
                    }

                    startDate = data.data?.startDate ?: ""
                    endDate = data.data?.endDate ?: ""
                    // Fields are updated before this call, so the listener can rely on
                    // showVipTipDialog and getVipState seeing the new values.
                    vipStatusListener?.onStatusReceived(status)
                }

                override fun onFailure(call: Call, e: IOException) {
                    vipStatusListener?.requestFailed(e.message ?: "")
                }

                override fun onParseError(e: Exception) {
                    vipStatusListener?.requestFailed(e.message ?: "")
                }
            })
    }

    /**
     * Flags share one preferences file, with the user id appended to the key so each user has
     * their own; an unset flag reads false.
     */
    private fun isAboutToExpireTipShown(userId: String): Boolean {
        return SPUtils.getBoolean("sp_name_user_vip_tip", "sp_key_user_vip_about_to_expire_tip" + userId, false)
    }

    private fun isExpireTipShown(userId: String): Boolean {
        return SPUtils.getBoolean("sp_name_user_vip_tip", "sp_key_user_vip_expire_tip" + userId, false)
    }

    /**
     * True when the end date is after now and within 3 days of it, e.g. now 1 Jun 10:00, end 3 Jun
     * 10:00 gives true; end 5 Jun gives false. The result depends on the end date parsing: an
     * empty or badly formatted end date reads as the epoch start.
     */
    private fun isAboutToExpire(): Boolean {
        val expire = Date(DateUtil.dateToTimestamp(endDate, "yyyy-MM-dd HH:mm:ss"))
        val current = Date(ServerTimeProvider.getCurrentTimeMillis())
        // The window ends 3 days after server time: 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms.
        val aboutToExpire = Date(current.time + 3 * 24 * 60 * 60 * 1000L)

        // This is true while the end is still ahead of now; an end at or before now returns false.
        val expired = expire.after(current)
        return if (!expired) {
            false
        } else aboutToExpire.after(expire)
    }

    fun setAboutToExpireTipShown(userId: String, show: Boolean) {
        SPUtils.putBoolean("sp_name_user_vip_tip", "sp_key_user_vip_about_to_expire_tip" + userId, show)
    }

    fun setExpireTipShown(userId: String, show: Boolean) {
        SPUtils.putBoolean("sp_name_user_vip_tip", "sp_key_user_vip_expire_tip" + userId, show)
    }

    /**
     * The expired tip is checked first. An EXPIRED status whose tip was already shown falls
     * through to the about-to-expire check.
     */
    fun showVipTipDialog(userId: String, context: Context?) {
        if (!TextUtils.isEmpty(endDate) && context != null) {
            if (status == IFinDVipStatus.EXPIRED && !isExpireTipShown(userId)) {
                dialog = CustomDialog.Builder(context)
                    .setTitle(context.resources.getString(R.string.tip_title))
                    .setMessage(context.resources.getString(R.string.tip_expired_message))
                    .setCancelable(false)
                    .setOutsideCancelable(false)
                    .setPositiveButton(context.resources.getString(R.string.know_tip)) { di, i ->
                        setExpireTipShown(userId, true)
                        // The flag is saved before the dismiss. With both cancel options off, this
                        // button is the only way out, so a tap records the tip as shown.
                        dialog?.dismiss()
                    }
                    .create()
                // Stops the show call from running on a dialog that is already visible.
                if (dialog != null && !dialog!!.isShowing) {
                    dialog?.show()
                }
            } else if (isAboutToExpire() && !isAboutToExpireTipShown(userId)) {
                // The end date is reparsed and cut to its day part for the message.
                val date = DateUtil.formatMillis(DateUtil.dateToTimestamp(endDate, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
                dialog = CustomDialog.Builder(context)
                    .setTitle(context.resources.getString(R.string.tip_title))
                    .setMessage(
                        String.format(
                            context.resources.getString(R.string.tip_about_to_expired_message),
                            date
                        )
                    )
                    .setCancelable(false)
                    .setOutsideCancelable(false)
                    .setPositiveButton(context.resources.getString(R.string.know_tip)) { di, i ->
                        setAboutToExpireTipShown(userId, true)
                        dialog?.dismiss()
                    }
                    .create()
                if (dialog != null && !dialog!!.isShowing) {
                    dialog?.show()
                }
            }
        }
    }
}
