/*
 * Opens a URL taken from the action's args through the app ability provider, after passing it
 * through resolveTemplate with the call's params.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

class JumpAction(args: Map<String, Any?>?, props: Map<String, Any?>?, context: DSLContext) :
    Action(args, props, context) {
    override fun execute(params: Map<String, String>?) {
        Logger.d(actionType, "action run")
        // A missing or non-string url ends the action with a warning, and nothing is opened.
        val jumpUrl = args?.get(URL_KEY) as? String ?: run {
            Logger.w(actionType, "jumpUrl == null and don't run action")
            return
        }
        val url = resolveTemplate(jumpUrl, params)
        val api = DSLRenderProvider.getDslRenderApi()?.appAbilityProvider
        // If no API or no provider is available, only a warning is logged.
        api?.apply {
            this.openUrl(url)
        } ?: Logger.w(actionType, "getAppAbilityProvider return null,can't not jump")
    }

    override val actionType: String
        get() = JumpAction::class.java.simpleName

    companion object {
        const val URL_KEY = "url"
    }
}
