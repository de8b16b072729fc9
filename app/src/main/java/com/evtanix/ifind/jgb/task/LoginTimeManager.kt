/*
 * Times named login steps and sends each finished duration out as a module event, keeping one
 * record per login key in a shared map. recordLoginStartTime stores a started record stamped with
 * the current clock, and recordLoginEndTime turns that stamp into elapsed milliseconds, marks
 * success or failure and reports it. If the log config flag is not yet set, reporting registers
 * this object as a data-change listener and returns. Once that flag changes, onDataChanged reports
 * every finished record again. Map access goes through methods synchronized on this object.
 */
package com.evtanix.ifind.jgb.task

import android.util.Log
import androidx.collection.ArrayMap
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.CommonDataManager
import com.evtanix.ifind.tool.log.model.UploadLogBean

/**
 * 登录时间记录统计管理者，单例模式
 */
object LoginTimeManager : CommonDataManager.IOnDataChangeListener {
    const val TAG = "LoginTimeManager"
    const val hqLoginTimeKey = "hq_login_time"
    const val phpLoginTimeKey = "php_login_time"
    const val doCookieLoginTimeKey = "doCookie_login_time"
    const val supercallLoginTimeKey = "supercall_login_time"
    private val loginModels = ArrayMap<String, LoginTimeModel>()

    /**
     * Maps the four known keys to the event type names; any other key is passed through unchanged.
     */
    private fun toRequestParamName(key: String): String {
        return when(key) {
            hqLoginTimeKey -> "hqtime"
            phpLoginTimeKey -> "phplogintime"
            doCookieLoginTimeKey -> "cookietime"
            supercallLoginTimeKey -> "supercalllogintime"
            else -> key
        }
    }

    /**
     * 清除登录记录
     */
    @Synchronized fun clearLoginRecords() {
        loginModels.clear()
    }

    /**
     * 记录登录开始时间
     */
    @Synchronized fun recordLoginStartTime(loginKey: String) {
        // Starting again with the same key replaces the earlier record, dropping its timing.
        var timeModel = LoginTimeModel()
        timeModel.startTime = System.currentTimeMillis()
        timeModel.state = LoginTimeModel.STATE_STARTED
        loginModels[loginKey] = timeModel
    }

    /**
     * 记录登录结束时间
     * @param loginKey 统计登录时间的key
     * @param success 登录是否成功
     */
    @Synchronized fun recordLoginEndTime(loginKey: String, success: Boolean) {
        // An end call with no matching start finds no record and does nothing, so nothing is
        // reported.
        var timeModel = loginModels[loginKey]
        timeModel?.apply {
            // startTime is reused to hold the duration: started at 1000 and ended at 4500 leaves
            // 3500 here.
            if (startTime > 0) {
                startTime = System.currentTimeMillis() - startTime
            }
            Log.d(TAG, "recordLoginEndTime: loginKey = $loginKey loginTime = ${startTime} success = $success")
            if (success) {
                state = LoginTimeModel.STATE_SUCCEEDED
            } else {
                state = LoginTimeModel.STATE_FAILED
            }
            reportLoginTime(loginKey, this)
        }
    }

    /**
     * Reports each record marked succeeded or failed; records stay in the map until
     * clearLoginRecords runs.
     */
    @Synchronized private fun reportCompletedLogins() {
        loginModels.forEach {
            if (it.value.state == LoginTimeModel.STATE_SUCCEEDED || it.value.state == LoginTimeModel.STATE_FAILED) {
                reportLoginTime(it.key, it.value)
            }
        }
    }

    private fun reportLoginTime(loginKey: String, timeModel: LoginTimeModel) {
        // Nothing is sent until the log config flag is true; registering as listener lets
        // onDataChanged send it later.
        var isInited = CommonDataManager.getData(CommonDataManager.LOG_CONFIG_INIT, false)
        // 日志配置未初始化时先注册监听，初始化完成后再上报
        if (!isInited) {
            CommonDataManager.addDataChangeListener(this)
            return
        }
        // 仅上报 0 到 20000 毫秒之间的登录耗时
        if (timeModel.startTime > 0 && timeModel.startTime < 20000L) {
            // Only the bean's reqestTime is read below, to carry the duration as a double.
            val logBean = UploadLogBean().apply {
                url = loginKey
                setReqestTime(timeModel.startTime.toDouble())
                type = "4"
                extend = "currentLoginState = ${timeModel.state}"
            }
            val extMap = ArrayMap<String, Any>()
            // Failed logins are still reported, with loginsuccess set to false.
            extMap["loginsuccess"] = timeModel.state == LoginTimeModel.STATE_SUCCEEDED
            val event = ModuleEvent(4098)
            event.putExtra("sys_event_type", "Extra_String_CBAS");
            event.putExtra("Extra_String_CBAS_type", toRequestParamName(loginKey))
            event.putExtra("Extra_String_CBAS_coast_time", logBean.reqestTime)
            event.putExtra("Extra_String_CBAS_extmap", extMap)
            HxModuleManager.getInstance().dispatch("ifind", event)
        }
    }

    override fun onDataChanged(key: String?, oldValue: Any?, newValue: Any?) {
        // Only the log config key triggers sending the pending reports; other keys are ignored.
        if (CommonDataManager.LOG_CONFIG_INIT == key) {
            reportCompletedLogins()
        }
    }

    /**
     * Per-key record: startTime holds a clock stamp while started and the elapsed milliseconds
     * once ended.
     */
    class LoginTimeModel {
        companion object {
            const val STATE_IDLE = -1
            const val STATE_STARTED = 1
            const val STATE_SUCCEEDED = 2
            const val STATE_FAILED = 3
        }
        /**
         * 登录开始时间
         */
        var startTime: Long = 0
        /**
         * 登录state : -1 空闲状态，1 已经开始，2 登录成功，3登录失败
         */
        var state = STATE_IDLE
    }
}
