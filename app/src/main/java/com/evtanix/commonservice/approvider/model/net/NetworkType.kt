package com.evtanix.commonservice.approvider.model.net

/**
 * @description 网络状态
 */
//无网络
//wifi网络
//移动网络
enum class NetworkType {
    /**
     * NET_NONE stands for no connection at all.
     */
    NET_NONE,
    NET_WIFI,
    NET_MOBILE
}
