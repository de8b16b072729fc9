/*
 * Parses the JSON response into an InnerZXDataModel through ZiXuanDataManager.getTransformModel,
 * under a request id that can be set per instance. parseJson returns null for null input or a
 * failed transform, and returns the patch result when the Robust PatchProxy supports the call.
 */
package com.evtanix.android.component.selfcode.newslist

import com.evtanix.request.BaseRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ZiXuanRequestImp : BaseRequest<ZiXuanDataModel.InnerZXDataModel> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var requestZiXuanId = "request_zixuan_id"

    constructor() : super()

    constructor(requestZiXuanId: String) : this() {
        this.requestZiXuanId = requestZiXuanId
    }

    override fun getRequestId(): String {
        return requestZiXuanId
    }

    override fun parseJson(json: String?): ZiXuanDataModel.InnerZXDataModel? {
        var model: ZiXuanDataModel.InnerZXDataModel? = null
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(json), this, changeQuickRedirect, false, 31645, arrayOf<Class<*>>(String::class.java), ZiXuanDataModel.InnerZXDataModel::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ZiXuanDataModel.InnerZXDataModel?
        }
        // Any exception from the transform is swallowed, which leaves model null.
        json?.let {
            try {
                model = ZiXuanDataManager.getTransformModel(it)
            } catch (e: Exception) {
            }
        }
        return model
    }
}
