package com.evtanix.android.dsl.falcon.hostapis.share

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 分享调用参数样例：
 * platform的值经FalconMenuConfig转换为原生分享平台
 *    type: 'web', // ('image', 'web', 'file') 分享类型
 *    platform: '...', // 分享平台
 *    content: '分享的内容', // (string) 分享内容描述
 *    url: 'https://share.example', // (string) 分享链接
 *    title: '分享的标题', // (string) 分享标题
 *    fileName: '分享的文件名', // (string) 分享的文件名，type=file时使用
 *    filePath: 'file://ds_performance/test.pdf', // (string) 文件路径，type=file时使用
 *    bmpUrl: 'https://img.example/xxx.png' // (string) 分享的图片地址，type=image时使用，为空时截取当前页面
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FalconShareModel() {
    @SerializedName("title")
    @Json(name = "title")
    var title: String? = null

    @SerializedName("content")
    @Json(name = "content")
    var content: String? = null

    @SerializedName("platform")
    @Json(name = "platform")
    var platform: String? = null

    @SerializedName("url")
    @Json(name = "url")
    var url: String? = null

    @SerializedName("type")
    @Json(name = "type")
    var type: String? = null

    @SerializedName("bmpUrl")
    @Json(name = "bmpUrl")
    var bmpUrl: String? = null

    @SerializedName("fileName")
    @Json(name = "fileName")
    var fileName: String? = null

    @SerializedName("filePath")
    @Json(name = "filePath")
    var filePath: String? = null


    /**
     * appId and sharePlatform carry no name annotations; share() sets them before use.
     */
    var appId: String? = null
    var sharePlatform: String? = null

}
