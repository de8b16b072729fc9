/*
 * Shows a home-page prompt when notification posting is off, spacing repeat prompts by day
 * intervals. checkPushPermission waits, then runs the check only if the app is still resumed. Each
 * prompt's time is kept in a list and saved to shared preferences as comma-joined milliseconds.
 * Prompt count and days since the last prompt decide whether to prompt again. Each outcome is also
 * reported through a cbas event.
 */
package com.evtanix.android.component.newfirstpage

import android.content.Context
import android.text.TextUtils

import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinCBASUtil

import hux.m.R

import java.util.ArrayList
import java.util.Arrays
import java.util.Date

/**
 * 通知权限检测管理类
 */
class CheckNoticePermissionManager {
    /**
     * Times of past prompts in epoch milliseconds, kept as strings; the list is reloaded from
     * storage only while it is empty.
     */
    private var timesOfPushDialog: MutableList<String> = ArrayList()

    private val TIPTIMEENTER = 1000 //弹窗的进入时间

    // 首页弹推送未开启弹框的间隔天数，单位：天
    private val DIALOG_PUSH_INTERVAL = intArrayOf(0, 3, 3, 3, 3, 3)

    var opDialog: CustomDialog? = null


    /**
     * 首页通知权限检测，延迟后仅在应用处于前台时检测
     */
    fun checkPushPermission(context: Context) {
        // The 1000 ms delay lets the page settle, and the resumed check skips the prompt if the
        // user has left the app in the meantime.
        GlobalHandler.postDelayed({
            if (ActivityLifeCycleManager.isResumed()) {
                showDialogWhenPushNotOpen(context)
            }
        }, TIPTIMEENTER.toLong())
    }

    /**
     * 当获取推送未开启时弹框提示
     */
    private fun showDialogWhenPushNotOpen(context: Context) {
        val now = System.currentTimeMillis()
        // 11: AppOpsManager.OP_POST_NOTIFICATION
        if (CommonUtils.isOpAllowed(MiddlewareProxy.getAppContext(), 11)) {
                // When notifications are allowed, the stored history is replaced by the current
                // time alone and no prompt is shown.
                SPUtils.putString("sp_name_notice_permission", "sp_key_dialog_push_not_open", now.toString())
                sendStandardCbas(0, "notification.on")
                return

        }
        sendStandardCbas(0, "notification.off")
        if (timesOfPushDialog == null || timesOfPushDialog.size == 0) {
            val spStr = SPUtils.getString("sp_name_notice_permission", "sp_key_dialog_push_not_open")
            if (!TextUtils.isEmpty(spStr)) {
                // Trailing empty pieces are dropped, so a stored "a,b," becomes [a, b].
                val split = spStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val strList = Arrays.asList(*split)
                timesOfPushDialog = ArrayList(strList)
            }
        }
        if (timesOfPushDialog.size == 0) {
            timesOfPushDialog.add(now.toString())
            SPUtils.putString("sp_name_notice_permission", "sp_key_dialog_push_not_open", now.toString())
            makePushDialog(context)
        } else {
            val count = timesOfPushDialog.size
            val currentDateTime = Date(now)
            // With count prompts already shown, another is allowed only while count < 6 and the
            // day gap reaches DIALOG_PUSH_INTERVAL[count]. For example, count 1 needs a gap of at
            // least 3 days, and count 6 never prompts again.
            if (count == 0 || (count < DIALOG_PUSH_INTERVAL.size && DateUtil
                            .daysBetween(currentDateTime, Date(timesOfPushDialog[count - 1].toLong())) >= DIALOG_PUSH_INTERVAL[count])) {
                makePushDialog(context)

                timesOfPushDialog.add(now.toString())

                val sb = StringBuilder()
                // Every entry except the last is followed by a comma, so [t1, t2, t3] is stored as
                // "t1,t2,t3".
                for (i in 0 until timesOfPushDialog.size - 1) {
                    sb.append(timesOfPushDialog[i]).append(',')
                }
                sb.append(timesOfPushDialog[timesOfPushDialog.size - 1])
                SPUtils.putString("sp_name_notice_permission", "sp_key_dialog_push_not_open", sb.toString())

            }
        }

    }

    /**
     * 获取显示的string
     * @param strID
     */
    fun getStrWithRes(strID: Int): String? {
        return ResFinder.getStringResource(MiddlewareProxy.getAppContext(), strID)
    }

    /**
     * 弹推送未开启弹框
     * @param context
     */
    fun makePushDialog(context: Context) {
        // Keeps a second prompt from stacking on top of one that is still on screen.
        if (opDialog != null && opDialog!!.isShowing) {
            return
        }

        // Built on the passed context.
        val dialog = CustomDialog.Builder(context)
                .setMessage(getStrWithRes(com.evtanix.ifind.android.R.string.ifind_string_notice_permission_dialog_content))
                .setCancelable(false)
                .setPositiveButton(getStrWithRes(com.fennevex.R.string.ok)) { dialog, which ->
                    CommonUtils.openAppDetails(MiddlewareProxy.getAppContext(), "com.evtanix.ifind.android")
                }
                .setNegativeButton(getStrWithRes(R.string.cancel), null).create()
        // Kept so the next call can tell whether this dialog is still showing.
        opDialog = dialog
        opDialog?.show()
    }

    /**
     * 使用统一cbas采集
     * @param obj
     */
    private fun sendStandardCbas(type: Int, obj: String) {
        // Sends an event with an empty jump-page model; the caller passes the event type and the
        // event name.
        val cbasJumpPageModel = CbasJumpPageModel()
        val cbasModel = CbasModel(type, obj, cbasJumpPageModel, null)
        cbasModel.isAppendPageCbas = false
        HexinCBASUtil.sendCbasModel(cbasModel)
    }
}
