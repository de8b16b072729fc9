package com.evtanix.android.component.selfcode.tableHead.repo

/**
 * Callback for a cached request: either the response text or the exception that ended it.
 */
interface CachedReqCallback {

    /**
     * 请求成功回调
     *
     * @param data 请求成功内容
     */
    fun onSuccess(data: String)

    /**
     * 请求失败回调
     *
     * @param e 请求失败异常原因
     */
    fun onFailure(e: Exception)
}
