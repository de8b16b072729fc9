/*
 * Decides whether the Nasdaq questionnaire flow applies, using a remote code switch (off by
 * default), the current server info and the logged-in user's userType. refreshNasdaqState fetches
 * ServerInfo through HxModuleManager; when it is not a special network it calls
 * notifySwitchServer, which asks ServerSwitchHelper to switch servers only if the switch is on.
 * Questionnaire results from the web page come into handleWebResponse, and a userType of "1" or
 * "2" queues a module event dispatch on GlobalHandler. The entrance and tips checks combine the
 * same switch with userType "0" and "1". The object keeps no state of its own beyond two constant
 * strings.
 */
package com.evtanix.ifind.market.us

import android.content.Context
import android.util.Log
import com.evtanix.android.server.ServerSwitchHelper
import com.evtanix.common.net.ServerInfo
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener

object NASDAQHelper {

    private val TAG = "NASDAQHelper"

    private val userTypeKey = "userType"

    /**
     * 当前服务器信息是否为特殊网络
     */
    @JvmStatic
    fun isServerEnabled(): Boolean {
        // Asks the ifind module for event 4375 and casts the result. A null result gives false,
        // while a non-null result of another type makes the cast throw.
        val serverInfo = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(4375)) as ServerInfo?
        return serverInfo?.isSpecialNet ?: false
    }

    /**
     * 问卷开关打开时通知切换服务器
     */
    @JvmStatic
    fun notifySwitchServer() {
        // The switch is read once for the log and again for the decision, so each read goes to
        // CodeSwitch separately.
        Log.i(TAG, "notifySwitchServer, ${isQuestionnaireSwitchOn()}")
        // With the switch at its default of off, no server switch is requested.
        if (isQuestionnaireSwitchOn()) {
            ServerSwitchHelper.handleServerSwitch2()
        }
    }

    /**
     * 美股/美股指数页打开时刷新纳斯达克状态：当前服务器不是特殊网络时通知切换服务器，
     * 与自选列表中有特殊市场时的处理相同
     */
    @JvmStatic
    fun refreshNasdaqState() {
        // Example: special net true does nothing; false with the switch on runs
        // handleServerSwitch2; false with the switch off does nothing.
        if (!isServerEnabled()) {
            notifySwitchServer()
        }
    }

    /**
     * 问卷开关
     */
    fun isQuestionnaireSwitchOn(): Boolean {
        //默认关闭
        return CodeSwitch.getSwitchFlagWithDefault("switch_nasdaq_questionnaire", false)
    }

    /**
     * 问题结果处理
     */
    fun handleWebResponse(context: Context?, fromWeb: WebDataBackListener.ModelFromWeb) {
        val params = fromWeb.params
        // Null params give a null userType, which matches no branch, so nothing is posted.
        val userType = params?.get(userTypeKey)
        Log.i(TAG, "handleWebResponse, userType = $userType")
        // Only "1" and "2" trigger the event; "0" or any other value is only logged.
        when (userType) {
            "1", "2" -> {
                // The dispatch is handed to GlobalHandler rather than run inside this web
                // callback.
                GlobalHandler.post { postEventOnHandler() }
            }
        }
    }

    /**
     * 发送模块事件
     */
    fun postModuleEvent() {
        // Dispatches event 65623 to the ifind module with no payload.
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(65623))
    }

    private fun postEventOnHandler() {
        postModuleEvent()
    }

    /**
     * 专业美股用户
     */
    fun isProfessionalUser(): Boolean {
        // Stays false when no user info is loaded.
        var professionalUser = false
        if (UserInfoManager.instance.userInfo != null) {
            val userInfo = UserInfoManager.instance.userInfo
            Log.i(TAG, "isProfessionalUser: " + "userType:" + userInfo!!.userType)
            // Only the exact string "1" counts as professional.
            professionalUser = UserInfoManager.instance.userInfo!!.userType == "1"
        }
        return professionalUser
    }

    /**
     * 未知用户
     */
    fun isUnknownUser(): Boolean {
        var unknownUser = false
        if (UserInfoManager.instance.userInfo != null) {
            val userInfo = UserInfoManager.instance.userInfo
            Log.i(TAG, "isUnknownUser: " + "userType:" + userInfo!!.userType)
            // Only the exact string "0" counts as unknown, so with no user info loaded the
            // entrance is hidden.
            unknownUser = UserInfoManager.instance.userInfo!!.userType == "0"
        }
        return unknownUser
    }

    /**
     * 是否显示纳斯达克问卷入口
     */
    fun isShowNASDAQQuestionnaireEntrance(): Boolean {
        val isQuestionnaireSwitchOn = isQuestionnaireSwitchOn()
        val isUnknownUser = isUnknownUser()
        Log.i(TAG, "isShowNASDAQQuestionnaireEntrance, switch:$isQuestionnaireSwitchOn\tunknownUser:$isUnknownUser")
        // Example: switch on and userType "0" gives true; switch on and userType "1" gives false,
        // because the tips check covers that case.
        return isQuestionnaireSwitchOn && isUnknownUser
    }

    /**
     * 是否显示纳斯达克专业用户提示
     */
    fun isShowNASDAQProfessionalUserTips(): Boolean {
        val isQuestionnaireSwitchOn = isQuestionnaireSwitchOn()
        val isProfessionalUser = isProfessionalUser()
        Log.i(TAG, "isShowNASDAQProfessionalUserTips, switch:$isQuestionnaireSwitchOn\tprofessionalUser:$isProfessionalUser")
        // This condition and the entrance condition cannot both be true, since they need userType
        // "1" and "0" respectively.
        return isQuestionnaireSwitchOn && isProfessionalUser
    }
}
