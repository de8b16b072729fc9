/*
 * Maps a market page's JSON configuration through Moshi-generated adapters into page tracking
 * fields, an index block for quote cards and a list block for tabbed lists. The index block can
 * describe quotes with a TCP request model, an HTTP request model or both, each paired with its
 * own nested string array of default values. CardData decides, card by card, which channel's data
 * may be shown by combining its isHTTP flag, its isWaiHuiAuth flag and an authorisation map passed
 * in by the caller. Each CardData method first calls PatchProxy.proxy with its own numeric id, and
 * when the returned object reports isSupported, that result replaces the local logic.
 */
package com.evtanix.ifind.market.first.page.quanqiu.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.TCPRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class QuanQiuMarketModel {
    @Json(name = "pageCbas")
    var pageCbas: String? = null

    @Json(name = "pageInfoId")
    var pageInfoId: String? = null

    @Json(name = "index")
    var index: IndexBean? = null

    @Json(name = "list")
    var list: ListBean? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class IndexBean {

        @Json(name = "requestModel")
        var requestModel: TCPRequestModel? = null

        @Json(name = "defaultTcpValues")
        var defaultTcpValues: Array<Array<String>>? = null

        @Json(name = "insertPosition")
        var insertPosition: Int? = null

        @Json(name = "marketIndex")
        var marketIndex: ArrayList<CardData>? = null

        @Json(name = "requestType")
        var requestType: String? = null

        @Json(name = "requestModelHttp")
        var requestModelHttp: HttpRequestModel? = null

        @Json(name = "defaultHttpValues")
        var defaultHttpValues: Array<Array<String>>? = null

        @Json(name = "cbasPre")
        var cbasPre: String? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ListBean {

        /**
         * Non-null with a default of 0, so a configuration without frameId still parses and yields
         * 0 instead of null.
         */
        @Json(name = "frameId")
        var frameId: Int = 0

        @Json(name = "tabCBASPres")
        var tabCBASPres: Array<String>? = null

        @Json(name = "headerNames")
        var headerNames: Array<Array<String>>? = null

        @Json(name = "pageIds")
        var pageIds: IntArray? = null

        @Json(name = "tabNames")
        var tabNames: Array<String>? = null

        @Json(name = "requestText")
        var requestText: Array<String>? = null

        @Json(name = "unSortIds")
        var unSortIds: Array<IntArray>? = null

        @Json(name = "pageCBASPre")
        var pageCBASPre: String? = null

        @Json(name = "ids")
        var ids: Array<IntArray>? = null

        @Json(name = "defaultSortIds")
        var defaultSortIds: IntArray? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class CardData {
        @Json(name = "price")
        var price: String? = null

        /**
         * Stored as a string, and only the exact value "1" marks an HTTP card; any other value,
         * null included, makes the card count as TCP.
         */
        @Json(name = "isHTTP")
        var isHTTP: String? = null

        @Json(name = "template")
        var template: String? = null

        @Json(name = "thsCode")
        var thsCode: String? = null

        @Json(name = "rise")
        var rise: String? = null

        /**
         * Also string-encoded: only "1" makes isNeedWaihuiAuth return true.
         */
        @Json(name = "isWaiHuiAuth")
        var isWaiHuiAuth: String? = null

        @Json(name = "priceColor")
        var priceColor: Int? = null

        @Json(name = "name")
        var name: String? = null

        /**
         * Used as the key that hasWaihuiAuth looks up in the authorisation map.
         */
        @Json(name = "authType")
        var authType: String? = null

        @Json(name = "marketId")
        var marketId: String? = null

        @Json(name = "riseRangeColor")
        var riseRangeColor: Int? = null

        @Json(name = "riseColor")
        var riseColor: Int? = null

        @Json(name = "templateExt")
        var templateExt: String? = null

        @Json(name = "riseRange")
        var riseRange: String? = null

        @Json(name = "hqCode")
        var hqCode: String? = null

        /**
         * Example: "1" gives true, while "0", "true" or null give false.
         */
        fun isHttpRequest(): Boolean {
            return PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                83079,
                arrayOfNulls(0),
                Boolean::class.javaPrimitiveType
            ).let {
                if (it.isSupported) {
                    it.result as Boolean
                } else {
                    isHTTP == "1"
                }
            }
        }

        /**
         * In the local path this is the exact complement of isHttpRequest, so a card whose isHTTP
         * is missing counts as TCP.
         */
        fun isTcpRequest(): Boolean {
            return PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                83080,
                arrayOfNulls(0),
                Boolean::class.javaPrimitiveType
            ).let {
                if (it.isSupported) {
                    it.result as Boolean
                } else {
                    isHTTP != "1"
                }
            }
        }

        fun isNeedWaihuiAuth(): Boolean {
            return PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                83081,
                arrayOfNulls(0),
                Boolean::class.javaPrimitiveType
            ).let {
                if (it.isSupported) {
                    it.result as Boolean
                } else {
                    isWaiHuiAuth == "1"
                }
            }
        }

        /**
         *判断是否有外汇权限
         */
        fun hasWaihuiAuth(authResult: Map<String, Any>?): Boolean {
            // The lookup uses authType and compares the value with the string "1". For example,
            // with authType "A", the map {"A" to "1"} gives true, while {"A" to 1}, a missing key
            // or a null map all give false.
            return PatchProxy.proxy(
                arrayOf(authResult),
                this,
                changeQuickRedirect,
                false,
                83082,
                arrayOf(Map::class.java),
                Boolean::class.javaPrimitiveType
            ).let {
                if (it.isSupported) {
                    it.result as Boolean
                } else {
                    "1" == authResult?.get(authType ?: "")
                }
            }
        }

        /**
         * Example: isHTTP "0", isWaiHuiAuth "1" and a null map give TCP true, auth needed true and
         * auth granted false, so the result is false.
         */
        fun isShowTcpData(authResult: Map<String, Any>?): Boolean {
            return PatchProxy.proxy(
                arrayOf(authResult),
                this,
                changeQuickRedirect,
                false,
                83083,
                arrayOf(Map::class.java),
                Boolean::class.javaPrimitiveType
            ).let {
                if (it.isSupported) {
                    it.result as Boolean
                } else {
                    when {
                        !isTcpRequest() -> false
                        else -> isNeedWaihuiAuth().not() || hasWaihuiAuth(
                            authResult
                        )
                    }
                }
            }
        }

        /**
         * Mirrors isShowTcpData for HTTP cards. Because the local channel checks are
         * complementary, only one of the two show methods can return true for a card unless a
         * proxy result overrides one of them.
         */
        fun isShowHttpData(authResult: Map<String, Any>?): Boolean {
            return PatchProxy.proxy(
                arrayOf(authResult),
                this,
                changeQuickRedirect,
                false,
                83084,
                arrayOf(Map::class.java),
                Boolean::class.javaPrimitiveType
            ).let {
                if (it.isSupported) {
                    it.result as Boolean
                } else {
                    when {
                        !isHttpRequest() -> false
                        else -> isNeedWaihuiAuth().not() || hasWaihuiAuth(
                            authResult
                        )
                    }
                }
            }
        }

        companion object {
            /**
             * JvmField makes this a static class field; each method passes it to PatchProxy.proxy
             * on every call.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
