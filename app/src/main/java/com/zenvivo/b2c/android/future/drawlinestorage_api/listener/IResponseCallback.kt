/*
 * All three outcomes default to no-ops, so implementers override only what they need.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.listener

interface IResponseCallback<T> {
    // 成功
    fun onSuccess(data: T) {}

    // 异常
    fun onFailure(throwable: Throwable) {}

    fun onError(code: Int, msg: String?) {}
}
