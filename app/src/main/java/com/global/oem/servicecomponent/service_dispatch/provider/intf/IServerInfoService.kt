/*
 * Exposes the server's address, port, name and qsId as read-only strings, with NAME as a constant
 * key.
 */
package com.global.oem.servicecomponent.service_dispatch.provider.intf

interface IServerInfoService {

    val serverIp:String // 服务器ip
    val serverPort:String //服务器端口
    val serverName:String //服务器名
    val qsId:String  //券商id
    companion object {
        const val NAME = "iServerInfo"
    }
}
