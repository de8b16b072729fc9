package com.evtanix.android.biz_sub_ads.adnew

import com.google.gson.annotations.SerializedName

/**
{
    "url": "xxx", //若该字段存在则点击后跳转  url 页
    "mini_program_id": "aaaa"，//小程序id
    "exposure_track": "xxxxx", //曝光上报地址
    "click_track": "xxxxx",//点击上报地址
    "scheme": "aaa", //scheme跳转
    "package_name":"xxx" //包名
 }
 */

class Link {
    /**
     * Gson maps each JSON key below by its serialized name; an absent key leaves the field at its
     * initial value.
     */
    @SerializedName("url")
    var url: String? = null
    @SerializedName("mini_program_id")
    var miniProgramId: String? = null
    @SerializedName("exposure_track")
    var exposureTrack: String? = null
    @SerializedName("click_track")
    var clickTrack: String? = null
    @SerializedName("scheme")
    var scheme: String? = null
    @SerializedName("package_name")
    var packageName: String? = null
    /**
     * Starts as -1, and Gson keeps that when "openType" is absent.
     */
    @SerializedName("openType")
    var openType: Int?=-1
}
