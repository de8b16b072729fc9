/*
 * Gson-mapped response holding a nullable group of tech configs and their expiry time, with
 * joinMetaData building one comma-separated string from every config's metaData.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dto

import com.google.gson.annotations.SerializedName
import com.evtanix.android.base_common_utils.ext.removeLastCharFromBuilder
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData

class TechConfigList(
        @SerializedName("list_group")
        val listGroup: List<TechConfigData>?,
        @SerializedName("expire_time")
        val expireTime: Long?
) {


    /**
     * 获取当前所有配置拼接的metaData，以逗号分隔
     * @return String
     */
    fun joinMetaData(): String = StringBuilder().apply {
        // When listGroup is null nothing is appended, and a null metaData is appended as the text
        // "null".
        this@TechConfigList.listGroup?.forEach { config ->
            append(config.metaData).append(",")
        }
        // With configs "a" and "b" the builder holds "a,b," at this point.
        removeLastCharFromBuilder()
    }.toString()


}
