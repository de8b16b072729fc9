package com.evtanix.ifind.net.hotupdate

/**
 * 热更新功能回调
 */
internal interface IHotUpdateListener {

    /**
     * 请求开始
     */
    fun startRequest(param: String)

    /**
     * 请求成功
     * @param needUpdate Boolean 是否需要热更新资源更新
     */
    fun requestSuccess(needUpdate: Boolean, updateModel: HotUpdateModel?):Boolean

    /**
     * 请求失败
     * @param retry Boolean
     */
    fun requestFailed(retry: Boolean)
}
