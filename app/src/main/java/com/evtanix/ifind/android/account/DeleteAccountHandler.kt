/*
 * Turns a raw JSON event message into a DeleteAccountEvent and hands it to a new
 * DeleteAccountManager, choosing deletion or recovery by the event ID. dialogShowing is shared
 * with the manager: the recovery path sets it while its dialog is up, and both dialog paths skip
 * their work while it is set.
 */
package com.evtanix.ifind.android.account

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 处理账户注销/账户恢复事件
 */
object DeleteAccountHandler {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val KEY_EVENT_ID = "eventID"
    private const val KEY_EVENT_DATA = "eventData"
    const val DELETE_ACCOUNT_TYPE = "00000007"
    const val ACCOUNT_RECOVERY_TYPE = "00000008"
    //用户注销后事件信息
    private const val KEY_SUBMISSION_TIME = "submissionTime"
    private const val KEY_EFFECTIVE_TIME = "effectiveTime"
    private const val KEY_STATE = "state"
    private const val MILLIS_PER_SECOND = 1000

    @Volatile
    var dialogShowing = false

    /**
     * 处理注销/恢复事件消息
     *
     * @param jsonObject 事件内容
     */
    @JvmStatic
    fun handleEventMessage(jsonObject: JSONObject?) {
        // Every method here first calls PatchProxy with changeQuickRedirect. When PatchProxy
        // reports the call as supported, the method returns at once and its own body does not run.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(jsonObject), null, changeQuickRedirect, true, 60659, arrayOf<Class<*>>(JSONObject::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        parseEvent(jsonObject)?.also {
            val deleteManager = DeleteAccountManager()
            // An event whose ID matches neither constant is dropped, and nothing happens when
            // parseEvent returns null.
            when {
                TextUtils.equals(it.eventId, DELETE_ACCOUNT_TYPE) -> {
                    deleteManager.scheduleDeleteAccount(it)
                }

                TextUtils.equals(it.eventId, ACCOUNT_RECOVERY_TYPE) -> {
                    deleteManager.scheduleAccountRecovery(it)
                }
            }
        }
    }

    /**
     * 解析[.DELETE_ACCOUNT_TYPE]/[.ACCOUNT_RECOVERY_TYPE]事件内容。
     *
     * @param jsonObject 事件内容
     * @return 事件对象。如果参数缺失会返回`null`。
     */
    private fun parseEvent(jsonObject: JSONObject?): DeleteAccountEvent? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(jsonObject), this, changeQuickRedirect, false, 60660, arrayOf<Class<*>>(JSONObject::class.java), DeleteAccountEvent::class.java)
        if (proxy.isSupported) {
            return proxy.result as DeleteAccountEvent?
        }
        // A null jsonObject ends parsing here with null.
        val eventId = jsonObject?.optString(KEY_EVENT_ID) ?: return null
        jsonObject?.optJSONObject(KEY_EVENT_DATA)?.also {
            val submissionTime = it.optLong(KEY_SUBMISSION_TIME)
            val effectiveTime = it.optLong(KEY_EFFECTIVE_TIME)
            val state = it.optInt(KEY_STATE)
            // optLong yields 0 for a missing key, so a missing or non-positive time rejects the
            // event, and a missing eventData object also ends in null. The state value is not
            // checked. For example, 1,000 s becomes 1,000,000 ms.
            if (submissionTime > 0 && effectiveTime > 0) {
                //时间戳单位为秒，需要转换成毫秒
                return DeleteAccountEvent(eventId, submissionTime * MILLIS_PER_SECOND, effectiveTime * MILLIS_PER_SECOND, state)
            }
        }
        return null
    }
}
