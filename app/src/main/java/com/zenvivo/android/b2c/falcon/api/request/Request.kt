/*
 * Exposes RequestTask's request and abort to the JS side as the "Request" component. Both
 * overrides only delegate to the superclass, adding the @FalconApi marking.
 */
package com.zenvivo.android.b2c.falcon.api.request

import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.FalconCallback

/**
 * JS端API：网络请求
 */
@FalconComponent("Request")
class Request : RequestTask() {
    @FalconApi
    override fun abort() {
        super.abort()
    }

    @FalconApi
    override fun request(params: RequestParams, jsCallback: FalconCallback) {
        super.request(params, jsCallback)
    }
}
