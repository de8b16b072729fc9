/*
 * Wraps the plan-list lambda that DrawLineShareManager.queryPlans hands to fetchPlans: data passes
 * through on success, and an error or failure both deliver null.
 */
package com.zenvivo.b2c.android.drawline.proxy

import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

class SubscribeListCallback(private val callBack: (List<PlanBean>?) -> Unit) : IResponseCallback<List<PlanBean>> {
    override fun onError(code: Int, msg: String?) {
        callBack(null)
    }

    override fun onFailure(throwable: Throwable) {
        callBack(null)
    }

    override fun onSuccess(data: List<PlanBean>) {
        callBack(data)
    }
}
