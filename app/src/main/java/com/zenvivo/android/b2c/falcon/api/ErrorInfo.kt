/*
 * Lists result codes with default messages that CallBackModel copies into errCode and errMsg. OK
 * is code 0 with a null message.
 */
package com.zenvivo.android.b2c.falcon.api

enum class ErrorInfo(val errorCode: Int, val errorMessage: String?) {

    OK(0, null),
    CANCEL(1, "cancel"),
    SYSTEM_PERMISSION_DENIED(3, "system permission denied"),
    INTERNAL_ERROR(4, "internal error"),
    JSAPI_NOT_SUPPORT(100, "jsapi not supported"),
    JSAPI_INVALID_REQUEST_DATA(101, "jsapi invalid request data"),
    JSAPI_HAS_NO_PERMISSION(102, "jsapi has no permission"),
    LOCAL_IMAGE_TO_SAVE_NOT_EXIST_ERROR(1102101, "local image to save no exist"),
    EXCEED_MAX_FILE_SIZE(603301, "exceed max file size"),
    NO_SUCH_FILE(1300002, "no such file or directory")

}
