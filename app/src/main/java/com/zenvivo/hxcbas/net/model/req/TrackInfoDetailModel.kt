package com.zenvivo.hxcbas.net.model.req

/**
 * Only time has no default, so every caller must supply it; the other fields fall back to empty
 * strings, zero or an empty map.
 */
data class TrackInfoDetailModel(
    var uid: String = "",   //普通用户ID或游客ID
    var time: Long,
    var oid: String = "",  //页面id
    var action: Int = 0,   //行为
    var appVer: String = "", //App版本
    var deviceId: String = "",  //设备标识
    var platform: String = "",  //操作系统
    var platformVer: String = "",//操作系统版本
    var logVer: String = "",   //日志模型版本
    var logmap: Map<String, Any> = mutableMapOf(), //页面数据
    var foid: String = "", // 来源页面原始页面名
    var ffid: String = "", // 来源页面标识
    val coldStartId: String = "",//冷启动id
    var seqId: Int = 0//序号
)
