package com.evtanix.ifind.market.first.page.gangmeigu.wencai

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard

/**
 * 统一格式 http 请求返回数据
 * */
@KeepNotProguard
data class HttpData<T>(@SerializedName("status_code") val statusCode: Int,
                       @SerializedName("status_msg") val statusMsg: String?,
                       @SerializedName("data") val data: T)
