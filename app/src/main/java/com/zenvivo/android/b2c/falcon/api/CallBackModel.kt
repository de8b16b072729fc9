/*
 * Builds the result sent back to script, serialized as errCode, errMsg and data. Constructors take
 * either an ErrorInfo with an optional extra message or a raw code, and the data-only form keeps
 * code 0 from OK.
 */
package com.zenvivo.android.b2c.falcon.api

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class CallBackModel @JvmOverloads constructor(
    errorInfo: ErrorInfo, extErrorMessage: String? = null
) {

    @SerializedName("errCode")
    var errorCode = 0

    @SerializedName("errMsg")
    var errorMessage: String? = null

    @SerializedName("data")
    var data: Any? = null

    constructor(data: Any?): this(ErrorInfo.OK) {
        this.data = data
    }

    constructor(errorCode: Int, errorMessage: String?, data: Any?) : this(ErrorInfo.OK) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
        this.data = data
    }

    /**
     * Runs before the secondary constructors' bodies, which overwrite these fields afterwards. For
     * example, INTERNAL_ERROR with "boom" gives code 4 and the message "internal error: boom", and
     * an empty extra message keeps the base message alone.
     */
    init {
        errorCode = errorInfo.errorCode
        errorMessage = if (TextUtils.isEmpty(extErrorMessage)) {
            errorInfo.errorMessage
        } else {
            "${errorInfo.errorMessage}: $extErrorMessage"
        }
    }

    // 返回自己，便于链式调用
    fun withErrorMessage(errorMessage: String?): CallBackModel {
        this.errorMessage = errorMessage
        return this
    }
}
