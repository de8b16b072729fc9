package com.evtanix.android.component.hangqing.gangmeigu

import com.google.gson.annotations.SerializedName

/**
 * 港股通排行（问财）数据包装类
 */
data class HkWenCaiWrapper(
        @SerializedName("list") var list: ArrayList<HkWenCaiBean>?
)
