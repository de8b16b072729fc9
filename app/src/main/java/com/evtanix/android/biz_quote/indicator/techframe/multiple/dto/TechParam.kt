/*
 * Describes one indicator and its parameters: tech_key, auto_add and type map from JSON, while
 * techId stays out of it. The auto-add flag is a private "1"/"0" string read by isAutoAdd and
 * written only by the two setters; clone gives a copy with its own parameter map.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.IndicatorType

@Keep
data class TechParam(
        /**
         * 指标ID
         */
        @Transient
        var techId: Int?,
        /**
         * 指标Key
         */
        @SerializedName("tech_key")
        val techKey: String?,
        /**
         * 指标参数
         */
        var param: HashMap<String, String>? = null,
        /**
         * 该值用于判断指标是否自动添加，后台返回{1:自动添加,0:不自动添加}
         */
        @SerializedName("auto_add")
        private var isAutoAdd: String? = null,
        @SerializedName("type")
        val type: String? = null
) {

    /**
     * 复制一份TechParam，参数表为浅拷贝
     * @return TechParam
     */
    fun clone(): TechParam {
        // The cast is needed because HashMap.clone returns Any; the copy gets its own map, so
        // adding or removing entries leaves this instance untouched.
        return TechParam(techId, techKey, param?.clone() as HashMap<String, String>?, isAutoAdd, type)
    }

    /**
     * 判断指标是否自动添加
     */
    fun isAutoAdd() = isAutoAdd == "1"

    /**
     * 判断是否是远程指标
     */
    fun isRemoteTech() = IndicatorType.isRemoteType(type)

    /**
     * 设置为自动添加
     */
    fun setAutoAdd() {
        this.isAutoAdd = "1"
    }

    /**
     * 设置为不自动添加
     */
    fun setNotAutoAdd() {
        this.isAutoAdd = "0"
    }

    override fun toString(): String {
        val buffer = StringBuffer()
        // Pairs are joined with no separator: {a=1, b=2} yields "key=a, value=1key=b, value=2".
        param?.forEach { (key, value) ->
            buffer.append("key=$key, value=$value")
        }
        return "techId=$techId, techKey=$techKey, type=$type param=$buffer"
    }
}
