/*
 * Adapts a storage response callback to a Boolean lambda: success gives true, and an error code or
 * a thrown failure gives false, dropping their details.
 */
package com.zenvivo.b2c.android.drawline.proxy

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

class CancelSubscribeCallback(private val callBack: (Boolean) -> Unit) : IResponseCallback<Any> {
    override fun onError(code: Int, msg: String?) {
        callBack(false)
    }

    override fun onFailure(throwable: Throwable) {
        callBack(false)
    }

    override fun onSuccess(data: Any) {
        callBack(true)
    }
}
