/*
 * Holds a system indicator's request settings as Gson fills them from snake_case JSON keys, except
 * isFee. Every field is nullable, so a missing key leaves null. The nested enum lists the data
 * source strings.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.model

import com.google.gson.annotations.SerializedName

data class SystemIndicatorProtocol(
    @SerializedName("data_source")
    val dataSource:String?,
    @SerializedName("callback_field")
    var callbackField:List<String>?,
    @SerializedName("markets")
    var markets:List<String>?,
    @SerializedName("adjust_type")
    var adjustType:List<String>?,
    @SerializedName("periods")
    var periods:List<Int>?,
    @SerializedName("frequency")
    val frequency:Int?,
    @SerializedName("isFee")
    val isFee:Any?
) {

    /**
     * 数据源类型
     */
    enum class SystemIndicatorProtocolDataSource(var value:String){
        NORMAL("normal") ,
        INSIDE("inside") ,
        OUTSIDE("outside")
    }
}
