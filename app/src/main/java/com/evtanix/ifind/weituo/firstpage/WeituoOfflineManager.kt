/*
 * Decides whether the trade module is in an offline period and shows an offline notice dialog at
 * most once per 24-hour window. The singleton loads the offline message and end date from a cached
 * JSON file on a pool thread at construction, so a caller reading them right away may still see
 * null. The offline check compares server time against that end date. A stored test date in
 * yyyyMMdd form replaces server time in every time comparison. After the user acknowledges the
 * dialog, it stays suppressed for 24 hours, tracked per user id in preferences.
 */
package com.evtanix.ifind.weituo.firstpage

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.util.FileParserUtils
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.weituo.R
import com.evtanix.ifind.weituo.TradeProxy
import org.json.JSONObject

class WeituoOfflineManager {
    private var offlineTime: String? = null
    private var offlineMessage: String? = null
    /**
     * Quiet period after the dialog is acknowledged: 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private val offlineWindow: Long = 86400000
    private var dialog: CustomDialog? = null

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeituoOfflineManager()
        }
        const val TAG = "WeituoOfflineManager"
        const val OFFLINE_FILE = "weituo/weituo_offline.json"
    }

    private val testTime: Long
        get() {
            // A non-empty stored date becomes the time used by every comparison here; an empty
            // value gives 0, meaning no override.
            val time = SPConfig.readString(
                HXCommonContext.getAppContext(),
                "sp_name_weituo_offline",
                "sp_key_weituo_offline_test_time"
            )
            return if (!TextUtils.isEmpty(time))
                DateUtil.dateToTimestamp(time, "yyyyMMdd")
            else 0L
        }

    private val closeTipKey: String
        get() {
            // The user id suffix gives each account its own dismissal time.
            return "sp_key_weituo_offline_tip_close_" + TradeProxy.getUserId()
        }

    init {
        // Both fields stay null until this background task finishes.
        HexinThreadPool.getInstance().execute {
            val data = FileUpdateCtrl.getInstance().getFileCache(OFFLINE_FILE)
            // A missing cache gives an empty string, which JSONObject rejects; the catch then
            // leaves both fields null.
            val content = if (data != null) FileParserUtils.readStreamToString(data) else ""

            try {
                val obj = JSONObject(content)
                // optString returns an empty string for a missing key rather than null.
                offlineMessage = obj.optString("offlineMsg")
                offlineTime = obj.optString("offlineTime")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 是否开启功能
     */
    private val isSwitchOn: Boolean
        get() = SPUtils.getBoolean(
            "sp_name_weituo_offline",
            "sp_key_weituo_offline_switch",
            false
        )

    /**
     *是否是停服状态
     */
    fun isOfflineActive(): Boolean {
        val now = ServerTimeProvider.getCurrentTimeMillis()
        val current = if (testTime != 0L) testTime else now
        // Active while the current moment is at or before the timestamp DateUtil derives from the
        // end-date string.
        return current <= DateUtil.dateToTimestamp(offlineTime, "yyyyMMdd")
    }

    /**
     * 是否可以展示条形报警通知
     */
    val shouldShowOfflineTip: Boolean?
        get() = (isSwitchOn || isOfflineActive()) && !AppProvider
            .isIpad(TradeProxy.getCurrentActivity())

    /**
     * Persists the switch that turns the tip banner on regardless of the offline date.
     */
    fun setOfflineSwitch(weituoSwitch: Boolean) {
        SPUtils.putBoolean(
            "sp_name_weituo_offline",
            "sp_key_weituo_offline_switch", weituoSwitch
        )
    }

    fun showOfflineDialog(context: Context?) {
        // Skips showing within 24 hours of the last acknowledgement, or while a dialog from an
        // earlier call is still open.
        if (isWithinOfflineWindow(context) || dialog?.isShowing == true) {
            return
        }

        //标题
        val titleSize = context?.run {
            // With no context, the title, message and button sizes all fall back to 0.
            resources?.getDimension(R.dimen.DP_18)
        } ?: 0f
        // mesg text size
        val messageSize = context?.run {
            resources?.getDimension(R.dimen.DP_16)
        } ?: 0f
        // button text size
        val buttonTextSize = context?.run {
            resources?.getDimension(R.dimen.DP_16)
        } ?: 0f
        // The dialog cannot be cancelled by back or an outside tap. Only the acknowledge button
        // closes it, and that button saves the close time that starts the quiet period.
        dialog = CustomDialog.Builder(context).setNewStyle(true)
            .setCancelable(false)
            .setOutsideCancelable(false).setTitleRes(R.string.weituo_offline_dialog_title)
            .setTitleSize(titleSize)
            .setMessage(offlineMessage).setMessageSize(messageSize)
            .setMessageViewGravity(Gravity.START)
            .setNegativeColor(SkinManager.getInstance().getColor(R.color.color_P9))
            .setNegativeButton(ResFinder.getStringResource(context, R.string.know_tip)) { dialog, _ ->
                saveCloseTime(context)
                dialog.dismiss()
            }.setButtonTextSize(buttonTextSize)
            .create()

        // The showing state is checked again after the 400 ms delay. The shown flag is written
        // only when the dialog is actually displayed.
        GlobalHandler.postDelayed({
            if (dialog?.isShowing == false) {
                dialog?.show()
                markDialogShown(context)
            }
        }, 400)
    }

    /**
     * 24小时内不再提醒
     */
    private fun isWithinOfflineWindow(context: Context?): Boolean {
        val closeTime = SPConfig.readLong(
            context, "sp_name_weituo_offline", closeTipKey
        )
        val now = ServerTimeProvider.getCurrentTimeMillis()
        val current = if (testTime != 0L) testTime else now
        // Example: after an acknowledgement at time T, the interval stays within the window, and
        // the dialog stays suppressed, until current exceeds T + 86,400,000.
        val interval1 = current - closeTime
        return interval1 <= offlineWindow
    }

    /**
     * Writes a per-user flag that the dialog has been displayed.
     */
    private fun markDialogShown(context: Context?) {
        SPConfig.writeBoolean(
            context, "sp_name_weituo_offline",
            "sp_key_weituo_offline_dialog_show_" + TradeProxy.getUserId(),
            true
        )
    }

    fun saveCloseTime(context: Context?) {
        // Uses the test time when one is set, so the window check compares against the same
        // time base.
        val myTime = if (testTime != 0L) testTime else ServerTimeProvider.getCurrentTimeMillis()
        SPConfig.writeLong(
            context,
            "sp_name_weituo_offline",
            closeTipKey,
            myTime
        )
    }

    fun bindOfflineMessage(view: TextView?) {
        // The view gets null text if the message has not been loaded yet.
        view?.text = offlineMessage
    }

}
