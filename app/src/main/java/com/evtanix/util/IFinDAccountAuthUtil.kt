/*
 * Decides from an authorization type string whether the current user must authorize a business
 * before it opens. Type "2" compares the current time with a per-user timestamp in SPConfig
 * written by saveSkipAuthTimestamp2, so the 24-hour window starts only once that method has run.
 * Type "3" shows a binding dialog on the current activity instead. gotoAuthFrame opens the
 * authorization page and passes the type as its parameter.
 */
package com.evtanix.util

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.jgb.handle.AuthBindTypeHandler
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log

/**
 * 根据授权类型判断是否需要向业务授权（帮绑）的工具
 */
object IFinDAccountAuthUtil {

    /**
     * 不帮绑
     */
    const val AUTH_TYPE_NONE = "0"

    /**
     * 始终需要帮绑
     */
    const val AUTH_TYPE_ALWAYS = "1"

    /**
     * 24小时帮绑一次
     */
    const val AUTH_TYPE_TIMED = "2"

    /**
     * 弹出帮绑框
     */
    private const val AUTH_TYPE_LOGIN = "3"


    /**
     * Does nothing when AppProvider.getHexin() returns null.
     */
    private fun launchAuthBind(authMsg: String?) {
        val activity = AppProvider.getHexin()
        if (null != activity) {
            AuthBindTypeHandler.getInstance().showDialog(activity, authMsg)
        }
    }

    /**
     * 跳转到授权页面
     *
     * @param authType 帮绑类型
     */
    fun gotoAuthFrame(authType: String?) {
        val eqGotoFrameAction = EQGotoFrameAction(1, 11121)
        val eqParam = EQParam(0, authType)
        eqGotoFrameAction.setParam(eqParam)
        eqGotoFrameAction.setReplaceOld(true)
        val appProvider = AppProvider
        val activity = appProvider.getHexin()
        if (null != activity) {
            appProvider.startPage(activity, eqGotoFrameAction)
        }
    }

    /**
     * 根据授权方式判断用户当前是否需要向该业务授权
     *
     * @param authType 授权类型
     * @param authMsg 授权提示信息
     */
    fun needAuth2(authType: String?, authMsg: String? = null): Boolean {
        // A null or unrecognised type returns false.
        if (null != authType) {
            when (authType) {
                AUTH_TYPE_NONE -> return false
                AUTH_TYPE_ALWAYS -> return true
                AUTH_TYPE_TIMED -> {
                    val userId = UserInfoManager.instance.currentUserId()
                    val beforeTimestamp = SPConfig.readLong(HXCommonContext.getContext(),
                        "sp_name_ifind_account_auth", "sp_key_skip_auth_timestamp$userId")
                    val nowTimestamp = System.currentTimeMillis()
                    Log.i("IFinDAccountAuthUtil",
                        "needAuth()," +
                                "\t$userId" +
                                "\t$nowTimestamp" +
                                "\t$beforeTimestamp")
                    // For example, a skip saved at 1,000,000 ms and a check at 87,400,000 ms give
                    // a difference of 86,400,000, which is not above ONE_DAY_MILLIS, so the result
                    // is false; one millisecond later it is true.
                    return (nowTimestamp - beforeTimestamp) > ONE_DAY_MILLIS
                }
                AUTH_TYPE_LOGIN -> {
                    //弹帮绑框跳转帮绑即返回不再拉起需要授权的业务
                    launchAuthBind(authMsg)
                }
                else -> {
                }
            }
        }
        return false
    }

    /**
     * 保存当前用户跳过授权的时间戳
     */
    fun saveSkipAuthTimestamp2() {
        // The timestamp is keyed by user ID, so each user has a separate 24-hour window.
        val nowTimestamp = System.currentTimeMillis()
        val userId = UserInfoManager.instance.currentUserId()
        Log.i("IFinDAccountAuthUtil", "saveSkipAuthTimestamp(),\t$userId\t$nowTimestamp")
        SPConfig.writeLong(HXCommonContext.getContext(),
            "sp_name_ifind_account_auth", "sp_key_skip_auth_timestamp$userId", nowTimestamp)
    }

    /**
     * This is 86,400,000 ms; the Int product fits before the conversion to Long.
     */
    private const val ONE_DAY_MILLIS = (24 * 60 * 60 * 1000).toLong()
}
