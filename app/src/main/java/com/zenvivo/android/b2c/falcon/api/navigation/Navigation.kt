/*
 * Page navigation functions for scripts. They delegate to FalconNavigation to go back, open a URL,
 * check whether a URL can be opened, or check whether it is already in the stack, and use the
 * hosting activity to exit. Every function that takes a URL first rejects null or empty input with
 * one shared invalid-request reply. redirectTo and switchTab run their check inside
 * GlobalHandler.runOnMain and resolve there. The other functions resolve on the calling thread.
 */
package com.zenvivo.android.b2c.falcon.api.navigation

import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.main.FalconNavigation
import com.zenvivo.android.b2c.falcon.util.FalconUtil

/**
 * 页面跳转相关 JSAPI
 * 底层跳转实现是 Falcon。
 * navigateBack, navigateTo, redirectTo, switchTab, exitMiniProgram
 */
@FalconComponent("fl")
class Navigation : IFalconComponent {

    companion object {
        /**
         * One error reply shared by navigateTo, redirectTo and switchTab when url is null or "".
         */
        private val urlIsEmpty = CallBackModel(
            ErrorInfo.JSAPI_INVALID_REQUEST_DATA,
            "url can not be empty"
        )

        @FalconApi
        @JvmStatic
        fun navigateBack(context: FalconContext, delta: Int, callback: FalconCallback?) {
            FalconNavigation.back(context.context, delta)
            // OK is sent whatever back did, since back's outcome is not read here. The callback is
            // nullable, so a caller may get no reply.
            callback?.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun navigateTo(context: FalconContext, url: String?, callback: FalconCallback?) {
            // isNullOrEmpty treats "" the same as null and smart-casts url to a non-null String
            // for the calls below.
            if (url.isNullOrEmpty()) {
                callback?.resolve(urlIsEmpty)
                return
            }
            // The callback receives handleUrl's return value exactly as returned, not an
            // ErrorInfo.
            val success = FalconNavigation.handleUrl(context.context, url)
            callback?.resolve(success)
        }

        @FalconApi
        @JvmStatic
        fun redirectTo(context: FalconContext, url: String?, callback: FalconCallback?) {
            if (url.isNullOrEmpty()) {
                callback?.resolve(urlIsEmpty)
                return
            }
            // The callback is resolved only inside the runOnMain block, not directly in
            // redirectTo's body.
            GlobalHandler.runOnMain {
                // The reply is canOpenUrl's result exactly as returned.
                val canOpenUrl = FalconNavigation.canOpenUrl(context.context, url)
                callback?.resolve(canOpenUrl)
            }
        }

        @FalconApi
        @JvmStatic
        fun switchTab(context: FalconContext, url: String?, callback: FalconCallback?) {
            if (url.isNullOrEmpty()) {
                callback?.resolve(urlIsEmpty)
                return
            }
            GlobalHandler.runOnMain {
                // The reply is whether isUrlInStack finds url in the navigation stack for this
                // context.
                val isUrlInStack = FalconNavigation.isUrlInStack(context.context, url)
                callback?.resolve(isUrlInStack)
            }
        }

        @FalconApi
        @JvmStatic
        fun exitMiniProgram(context: FalconContext, callback: FalconCallback) {
            // The reply is sent before finish is called, so it goes out while the page still
            // exists. If no activity is found, only the reply happens.
            callback.resolve(ErrorInfo.OK)
            FalconUtil.getActivity(context.context)?.finish()
        }
    }
}
