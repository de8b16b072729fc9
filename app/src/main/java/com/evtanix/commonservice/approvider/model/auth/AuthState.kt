package com.evtanix.commonservice.approvider.model.auth

/**
 * @Description 鉴权状态（授权码）
 */
enum class AuthState {
    /**
     * Values follow a request from start to finish; STATE_DISPATCHED also marks that the success
     * event was sent out.
     */
    STATE_INIT,//初始
    STATE_REQUESTING,//请求中
    STATE_SUCCEED,//请求成功
    STATE_ERROR,//请求异常
    STATE_CANCEL,//请求被取消
    STATE_DISPATCHED//请求成功且事件已分发
}
