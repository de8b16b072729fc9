/*
 * Marker annotation whose companion holds the string keys for line add, delete and update,
 * metadata, downloads, request id, user state and push time.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.util

@Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
)
/**
 * With SOURCE retention, nothing checks these values at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class OperateType {

    companion object {
        const val ADD_LINE = "add_line"
        const val DELETE_LINE = "delete_line"
        const val UPDATE_LINE = "update_line"
        const val METADATA = "metadata"
        const val DOWNLOAD = "download"
        const val REQUEST_ID = "request_id"
        const val USER_STATE = "user_state"
        const val DOWNLOAD_SHARE_DATA = "download_share_data"
        const val PUSH_TIME = "pushTime"
    }
}
