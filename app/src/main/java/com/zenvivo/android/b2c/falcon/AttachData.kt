package com.zenvivo.android.b2c.falcon

import java.io.Serializable

/**
 * SDK 的用户信息，随启动 Intent 带到 Falcon 页面所在进程
 */
data class AttachData(
    var userId: String? = null,
    var cookie: String? = null,
    var language: String? = null
) : Serializable
