/*
 * Forwards the subscription list on success and null on either an error code or a thrown failure,
 * so callers cannot tell those two failure kinds apart.
 */
package com.zenvivo.b2c.android.drawline.proxy

import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.SubscribeBean
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

class SubscribeCountCallback(private val callBack: (List<SubscribeBean>?) -> Unit) : IResponseCallback<List<SubscribeBean>>{
    override fun onError(code: Int, msg: String?) {
        callBack(null)
    }

    override fun onFailure(throwable: Throwable) {
        callBack(null)
    }

    override fun onSuccess(data: List<SubscribeBean>) {
        callBack(data)
    }
}
