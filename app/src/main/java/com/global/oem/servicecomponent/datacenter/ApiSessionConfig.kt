package com.global.oem.servicecomponent.datacenter

import com.google.gson.annotations.SerializedName

/**
 * Session 配置对象，可以用用于描述该 Session 用于的 Api 列表以及 Session Id 和其所属市场列表
 *
 * @property sessionConfig SessionConfig 对象
 * @property apiList List<String> API 列表
 */
data class ApiSessionConfig(
    @SerializedName("sessionConfig") var sessionConfig: SessionConfig,
    @SerializedName("apiList") var apiList: List<String>
)
