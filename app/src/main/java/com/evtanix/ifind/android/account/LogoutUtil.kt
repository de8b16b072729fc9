/*
 * Clears per-user client state on logout and, unless told not to, sends the user to another page.
 * logout only hands performLogout to GlobalHandler.runOnMain. The steps run in a fixed order: stop
 * media and calls, drop cached auth, VIP and report data, clear cookies, then the optional
 * navigation with its preference writes.
 */
package com.evtanix.ifind.android.account

import android.webkit.CookieManager
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.component.tts.TtsPlayProxy
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.form.reporttablenew.firstpage.ReportTableAuth
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.module.SuperCallUtil
import com.evtanix.ifind.android.vip.IFinDVipManager
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.market.detail.manager.requests.TTOBondAndReportRequestManager
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoActivityAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.imsdk.calllib.HXCallClient
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 退出登录辅助工具类
 * */
object LogoutUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * needJumpAfterLogout is nullable. Only an explicit false skips the navigation, so null
     * behaves like the default true.
     */
    fun logout(needJumpAfterLogout: Boolean? = true) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(needJumpAfterLogout), this, changeQuickRedirect, false, 60673, arrayOf<Class<*>>(Boolean::class.javaObjectType), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        GlobalHandler.runOnMain { performLogout(needJumpAfterLogout) }
    }

    /**
     * 退出登录
     */
    private fun performLogout(needJumpAfterLogout: Boolean?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(needJumpAfterLogout), null, changeQuickRedirect, true, 60674, arrayOf<Class<*>>(Boolean::class.javaObjectType), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // The global player keeps playing when its current type is zixun_type_key; it is stopped
        // for any other type.
        if ("zixun_type_key" != GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).currentType) {
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).stopPlayer()
        }
        ElkLogUploadManager.uploadLog("AM_VOICE_RADIO", "Logout, pause voice player.")
        TtsPlayProxy.getInstance().pause()
        // A failing hangup is printed and ignored, so the rest of the cleanup still runs.
        try {
            HXCallClient.getCallOperation().hangup()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SuperCallUtil.clearSessionState()
        //清除财报缓存
        ReportTableAuth.clearCache()
        MiddlewareProxy.getRuntimeDataManager().setModelPageInfo(null)

        TTOBondAndReportRequestManager.getInstance().resetAuthStatus(MiddlewareProxy.getAppContext())
        IFinDVipManager.getInstance().reset()

        // Cookies are accepted again before all existing cookies are removed. A failing removal is
        // printed and the cleanup carries on.
        CookieManager.getInstance().setAcceptCookie(true)
        try {
            CookieManager.getInstance().removeAllCookie()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        MiddlewareProxy.getRuntimeDataManager()?.isCheckPhoneNum = false
        // Returning here also skips the two preference writes below, so they happen only when
        // navigating.
        if (needJumpAfterLogout == false) {
            return
        }
        val action: EQAction = EQGotoActivityAction(1, 0, false)
        action.setParam(EQGotoParam(25, null))
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action)
        SPConfig.writeInt(HXCommonContext.getAppContext(), "sp_login_type", "sp_key_login_type_in_cookie", -1)
        SPUtils.commitBooleanDefault("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_tips", false)
    }
}
