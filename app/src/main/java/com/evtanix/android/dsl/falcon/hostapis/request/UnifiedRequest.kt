/*
 * Exposes request and abort to Falcon scripts by delegating to one HummerUnifiedRequestBridge kept
 * for the component's lifetime, so abort acts on the same bridge that a prior request initialised.
 */
package com.evtanix.android.dsl.falcon.hostapis.request

import com.evtanix.android.dsl.hummer.export.component.business.HummerUnifiedRequestBridge
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.BaseFalconJSCallback
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent

@FalconComponent("UnifiedRequest")
class UnifiedRequest : IFalconComponent {

    private var requestBridge: HummerUnifiedRequestBridge = HummerUnifiedRequestBridge()

    @FalconApi
    fun request(requestModel: HummerUnifiedRequestBridge.RequestModel?, callback: FalconCallback?) {
        requestBridge.init(
            requestModel,
            object : BaseFalconJSCallback() {
                // Only the first argument the bridge passes reaches the script; with none, the
                // callback resolves with null.
                override fun call(vararg args: Any?): Any? {
                    callback?.resolve(args.firstOrNull())
                    return null
                }
            },
        )
    }

    @FalconApi
    fun abort(callback: FalconCallback?) {
        requestBridge.onDisappear()
        callback?.resolve(null)
    }
}
