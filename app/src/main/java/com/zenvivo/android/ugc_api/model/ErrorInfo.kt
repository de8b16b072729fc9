/*
 * Error code and message passed to callbacks, with a table of known codes and a factory that
 * labels them.
 */
package com.zenvivo.android.ugc_api.model

class ErrorInfo(var code: Int = CODE_INTERNAL_ERROR, var message: String? = null) {
    companion object {
        const val CODE_NOT_LOGIN = 401
        const val CODE_INTERNAL_ERROR = 500

        const val CODE_INVALID_PARAM = -3
        const val CODE_INVALID_NUM = -5
        const val CODE_EXCEED_LIMIT = -600
        const val CODE_LOW_VERSION = 1
        const val CODE_ADD_ITEM_EXIST = -300
        const val CODE_DELETE_ITEM_NOT_EXIST = -200

        const val CODE_IO_EXCEPTION = -1001
        const val CODE_OUT_OF_QUEUE_SIZE = -1002
        /**
         * Zero means success and still gets a label in fromCode.
         */
        const val CODE_SUCCESS = 0
        /**
         * Sets code to the given value, or to 500 when it is null, and attaches a fixed label only
         * for listed codes. fromCode(-1002) gets "UGC_ERROR_OUT_OF_QUEUE_SIZE", while null or an
         * unlisted code such as 42 leaves message null, because the when matches no branch.
         */
        fun fromCode(errorCode: Int?): ErrorInfo {
            return ErrorInfo().apply {
                code = errorCode ?: CODE_INTERNAL_ERROR
                when (errorCode) {
                    CODE_NOT_LOGIN -> message = "UGC_ERROR_NOT_LOGIN"
                    CODE_INTERNAL_ERROR -> message = "UGC_ERROR_INTERNAL_ERROR"
                    CODE_INVALID_PARAM -> message = "UGC_ERROR_INVALID_PARAM"
                    CODE_INVALID_NUM -> message = "UGC_ERROR_INVALID_NUM"
                    CODE_EXCEED_LIMIT -> message = "UGC_ERROR_EXCEED_LIMIT"
                    CODE_LOW_VERSION -> message = "UGC_ERROR_LOW_VERSION"
                    CODE_ADD_ITEM_EXIST -> message = "UGC_ERROR_ADD_ITEM_EXIST"
                    CODE_DELETE_ITEM_NOT_EXIST -> message = "UGC_ERROR_DELETE_ITEM_NOT_EXIST"
                    CODE_IO_EXCEPTION -> message = "UGC_ERROR_IO_EXCEPTION"
                    CODE_OUT_OF_QUEUE_SIZE -> message = "UGC_ERROR_OUT_OF_QUEUE_SIZE"
                    CODE_SUCCESS -> message = "UGC_SUCCESS"
                }
            }
        }
    }
}
