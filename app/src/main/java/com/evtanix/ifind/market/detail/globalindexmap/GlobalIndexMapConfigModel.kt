/*
 * Describes the JSON the config manager parses: a root with three optional layout configs, each
 * holding page and protocol ids and a list of stock items with market, code, position and ratio.
 * Every field carries both a Moshi and a Gson name equal to its Kotlin name, so either parser maps
 * the same keys.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class GlobalIndexMapConfigModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each of the three configs stays null when its key is absent, which is why the manager
     * reaches every config through safe calls.
     */
    @Json(name = "padConfig")
    @SerializedName("padConfig")
    var padConfig: Config? = null

    @Json(name = "phoneLandConfig")
    @SerializedName("phoneLandConfig")
    var phoneLandConfig: Config? = null

    @Json(name = "phoneVerticalConfig")
    @SerializedName("phoneVerticalConfig")
    var phoneVerticalConfig: Config? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Config {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Json(name = "pageId")
        @SerializedName("pageId")
        var pageId: Int? = null

        @Json(name = "protocolId")
        @SerializedName("protocolId")
        var protocolId: Int? = null

        /**
         * Starts as an empty list. The setter first asks PatchProxy and skips the assignment when
         * that result is supported.
         */
        @Json(name = "items")
        @SerializedName("items")
        var items: List<Item> = arrayListOf()
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 73611, arrayOf(List::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

    }


    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Item {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Json(name = "stockName")
        @SerializedName("stockName")
        var stockName: String? = null

        @Json(name = "stockCode")
        @SerializedName("stockCode")
        var stockCode: String? = null

        @Json(name = "marketId")
        @SerializedName("marketId")
        var marketId: String? = null

        @Json(name = "hexinCode")
        @SerializedName("hexinCode")
        var hexinCode: String? = null

        @Json(name = "positionX")
        @SerializedName("positionX")
        var positionX: Int? = null

        @Json(name = "positionY")
        @SerializedName("positionY")
        var positionY: Int? = null

        /**
         * Unlike the other item fields, this starts at 1 rather than null.
         */
        @Json(name = "ratio")
        @SerializedName("ratio")
        var ratio: Float? = 1f

        /**
         * The text leaves out hexinCode and ratio and shows the remaining fields in declaration
         * order.
         */
        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73612, arrayOf(), String::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as String
            } else {
                "stockName = $stockName, stockCode = $stockCode, marketId = $marketId, positionX = $positionX, positionY = $positionY"
            }
        }
    }

}
