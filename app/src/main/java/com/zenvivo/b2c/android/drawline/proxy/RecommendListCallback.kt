/*
 * Adapts a storage response callback to a nullable list lambda. Success passes the recommended
 * plans through, while an error code or a thrown failure yields null and their details are
 * dropped.
 */
package com.zenvivo.b2c.android.drawline.proxy

import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.RecommendPlanBean
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

class RecommendListCallback(private val callBack: (List<RecommendPlanBean>?) -> Unit) : IResponseCallback<List<RecommendPlanBean>>{
    override fun onError(code: Int, msg: String?) {
        callBack(null)
    }

    override fun onFailure(throwable: Throwable) {
        callBack(null)
    }

    override fun onSuccess(data: List<RecommendPlanBean>) {
        callBack(data)
    }
}
