/*
 * Request type that reports "request_report" as its id and turns a JSON response string into a
 * WechatNewsResponseModel with Gson.
 */
package com.evtanix.android.component.researchReport.page

import android.text.TextUtils
import com.evtanix.ifind.researchreport.model.WechatNewsResponseModel
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class WechatNewsItemListRequest : BaseRequest<WechatNewsResponseModel>() {

    private val requestId = "request_report"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getRequestId(): String {
        return requestId
    }

    override fun parseJson(jsonString: String?): WechatNewsResponseModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(jsonString),this,changeQuickRedirect, false, 29516, arrayOf<Class<*>>(String::class.java),
                WechatNewsResponseModel::class.java)
        // When the patch reports isSupported, its result is returned in place of the parsed model.
        if (result.isSupported) {
            return result.result as WechatNewsResponseModel?
        }
        // Null or empty input returns null without reaching Gson; otherwise GsonUtil maps the
        // whole string onto WechatNewsResponseModel.
        return if (TextUtils.isEmpty(jsonString)) null else GsonUtil.fromJsonClass(jsonString, WechatNewsResponseModel::class.java)
    }

}
