/*
 * Turns the server's JSON reply for an upload request into an UploadTransBean. When errno equals
 * CODE_ZERO, fields from the data object fill the bean. Otherwise the server's error text is shown
 * as a toast and the bean keeps its defaults.
 */
package com.evtanix.ifind.hxrecord.control

import android.content.Context
import android.text.TextUtils
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.hxrecord.bean.UploadTransBean
import com.evtanix.request.BaseRequest
import org.json.JSONObject

class UploadTransRequest : BaseRequest<UploadTransBean> {
    var context: Context? = null

    constructor(context: Context?) : super() {
        this.context = context
    }

    override fun getRequestId(): String {
        return "UploadTransRequest"
    }

    /**
     * Any parse failure is caught and the bean is returned with whatever was set before the
     * failure. Examples are malformed JSON, a missing data object, or a status or minsLeft value
     * that is not a number.
     */
    override fun parseJson(jsonStr: String?): UploadTransBean {
        val result = UploadTransBean()
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                val jsonObject = JSONObject(jsonStr!!)
                val errno: String = jsonObject.optString("errno")
                val error: String = jsonObject.optString("error")
                val obj = jsonObject.optJSONObject("data")
                if (RecordUtils.CODE_ZERO == errno) {
                    val isFirst: String = obj.optString("isFirst")
                    // An isFirst value of "1" forces errorCode 3. Otherwise the numeric status
                    // value becomes errorCode.
                    if (RecordUtils.CODE_ONE == isFirst) {
                        result.errorCode = 3
                    } else {
                        val status: String = obj.optString("status")
                        result.errorCode = status.toInt()
                    }
                    result.filePath = obj.optString("detail")
                    val minsLeft: String = obj.optString("minsLeft")
                    // The minsLeft value is stored in the bean's status field, not errorCode.
                    result.status = minsLeft.toInt()
                } else {
                    ToastUtil.showTextToastOnMain(context, error, 2000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
