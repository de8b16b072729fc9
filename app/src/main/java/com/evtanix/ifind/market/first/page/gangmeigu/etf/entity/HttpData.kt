package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

/**
 * @Description	请求数据实体类
 ***/
data class HttpData<T>(
    @SerializedName("status_code")val statusCode:Int,
    @SerializedName("status_msg")val statusMsg:String?,
    @SerializedName("data")val data:T
    )
