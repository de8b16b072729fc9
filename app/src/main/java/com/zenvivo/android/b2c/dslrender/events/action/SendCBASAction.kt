/*
 * Sends a tracking event through the app ability provider, built from the action's args after
 * template resolution with the call's params.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.render.utility.GsonUtil
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

class SendCBASAction(args: Map<String, Any?>?, props: Map<String, Any?>?, context: DSLContext) :
    Action(args, props, context) {
    override fun execute(params: Map<String, String>?) {
        Logger.d(actionType, "action run")
        // Only trackId is required; without it the action returns before reading anything else.
        val trackId = args?.get(TRACK_ID_KEY) as? String ?: run {
            Logger.d(actionType, "trackId == null,don't send cbas")
            return
        }
        // trackType falls back to an empty string when it is absent or not a string.
        val trackType = args?.get(TRACK_TYPE_KEY) as? String ?: ""
        val logMap = args?.get(LOG_MAP_KEY) as? String

        val realTrackId = resolveTemplate(trackId, params)
        // logMap is a JSON string; it is resolved first, then converted to a map, and stays null
        // when absent.
        val realLogMap = logMap?.let { GsonUtil.jsonToMap(resolveTemplate(it, params)) }

        DSLRenderProvider.getDslRenderApi()?.appAbilityProvider?.apply {
            this.trackEvent(realTrackId, trackType, realLogMap)
        } ?: Logger.d(actionType, "getAppAbilityProvider == null,don't send cbas")
    }

    override val actionType: String
        get() = SendCBASAction::class.java.simpleName

    companion object {
        const val TRACK_ID_KEY = "trackId"
        const val TRACK_TYPE_KEY = "trackType"
        const val LOG_MAP_KEY = "logMap"
    }
}
