/*
 * Outcome passed to onRenderResult: success, or failure with a message.
 */
package com.zenvivo.android.b2c.dslrender_api.api

enum class ResultCode {
    CODE_SUCCESS,
    CODE_FAILED
}
