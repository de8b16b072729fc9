/*
 * Models a quote-overlap response that Gson fills from JSON: a status code and message wrap a
 * DataBean of related instruments (region, second- and third-level industry, concepts, indices,
 * ETFs, futures), each held as a StockBean. isSuccess combines the protocol's success check with a
 * non-null data. DataBean.getCommonList prefers entries parsed from the JSON text in often and
 * falls back to commonIndexList. Every method first calls PatchProxy with its class's
 * changeQuickRedirect and returns the proxied result when it reports isSupported; otherwise it
 * runs the local body.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import org.json.JSONException
import org.json.JSONObject

@Keep
class OverlapRes {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("status_code")
    var statusCode: Int? = null

    @SerializedName("status_msg")
    var statusMsg: String? = null

    var data: DataBean? = null

    fun isSuccess(): Boolean { // 状态码由协议判定为成功且有数据
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 11923, emptyArray(), Boolean::class.java)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        // A null statusCode makes the let yield null, so the comparison with true gives false
        // without calling the protocol check; a success code with null data also returns false.
        return statusCode?.let { CurveNeedProxyUtil.curveNeedProxyApi.ProtocolDef_isCodeSuccess(it) } == true && data != null
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 11922, emptyArray(), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        }
        return "PankouRelateRes=(statusCode=$statusCode, statusMsg=$statusMsg, data=$data)"
    }

    @Keep
    class DataBean {

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("often")
        var often: String? = null

        @SerializedName("location")
        var location: StockBean? = null // 所在地域

        @SerializedName("commonIndex")
        var commonIndexList: List<StockBean>? = null // 常用指数

        @SerializedName("gainian")
        var gaiNianList: List<StockBean>? = null // 概念

        @SerializedName("industry_l2")
        var industryL2: StockBean? = null // 二级行业

        @SerializedName("industry_l3") // 三级行业
        var industryL3: StockBean? = null

        @SerializedName("priority")
        var indexList: List<StockBean>? = null // 指数

        @SerializedName("etfList")
        var etfList: List<StockBean>? = null // 基金

        @SerializedName("futures")
        var futures: OverlapRes.Futures? = null // 期货
            /**
             * The private setter blocks writes from Kotlin code only; Gson fills the field
             * directly by reflection.
             */
            private set

        fun getCommonList(): List<StockBean>? {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 11924, emptyArray(), List::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return (result.result as List<StockBean>?)
            }
            val ret = mutableListOf<StockBean>()
            // With often null, commonIndexList is returned as it is, or the empty ret when that
            // list is null too.
            if (often == null) {
                return commonIndexList ?: ret
            }
            try {
                // often must be JSON object text whose formData.list holds the entries; a missing
                // formData or list leaves ret empty instead of throwing.
                val oftenArr = JSONObject(often!!).optJSONObject("formData")?.optJSONArray("list")
                oftenArr?.takeIf { it.length() > 0 }?.let {
                    val size = it.length()
                    for (i in 0 until size) {
                        // getJSONObject throws JSONException when an element is not an object; the
                        // catch below stops the loop, and entries added before it stay in ret.
                        val jsonObject = it.getJSONObject(i)
                        jsonObject?.let { obj ->
                            StockBean().apply {
                                // optString returns an empty string for absent keys, so entries
                                // can have empty fields; isValid is what rejects them.
                                code = obj.optString("code")
                                name = obj.optString("name")
                                market = obj.optString("market")
                                ret.add(this)
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                // Parse failures are only logged, and control falls through to the fallback below.
                HXLog.fenshiPankouTabLogger().e("OverlapRes", "parse often onError {}", e)
            }
            // Fallback: for example, often "{}" or unparsable text leaves ret empty, so a non-null
            // commonIndexList is returned; if that list is null, the empty ret is returned.
            if (ret.isEmpty()) {
                commonIndexList?.let {
                    return it
                }
            }
            return ret
        }
    }

    /**
     * Holds the domestic and abroad futures lists plus operate_url, which is mapped to analyseUrl.
     */
    @Keep
    data class Futures(
        @SerializedName("domestic")
        val domesticFutures: List<StockBean>? = null,
        @SerializedName("abroad")
        val abroadFutures: List<StockBean>? = null,
        @SerializedName("operate_url")
        val analyseUrl: String? = null

    ) {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @Keep
    class StockBean {

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("name")
        var name: String? = null

        @SerializedName("code")
        var code: String? = null

        @SerializedName("market")
        var market: String? = null

        @SerializedName("leading_stock")
        var leadingStock: LeadingStock? = null // 概念的龙头

        @SerializedName("label")
        var label: String? = ""

        private fun isInvalid(str: String?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(str), this, changeQuickRedirect, false, 11931, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            // A match on any of %, $, ￥, @, +, =, carriage return, newline or tab marks the string
            // invalid.
            val reg = """[%$￥@+=\r\n\t]""".toRegex()
            // Example: "600000" passes, while null, "", "   ", "--", "NaN" and "1+2" all fail.
            return str.isNullOrEmpty() || str.isBlank() || str == "--" || str == "NaN" || reg.containsMatchIn(str)
        }

        fun isValid(): Boolean {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 11930, emptyArray(), Boolean::class.java)
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            // name, code and market must each pass; label and leadingStock are not checked.
            return !isInvalid(name) && !isInvalid(code) && !isInvalid(market)
        }
    }

    @Keep
    class LeadingStock {

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("name")
        var name: String? = ""

        @SerializedName("code")
        var code: String? = ""

        @SerializedName("market")
        var market: String? = ""

        fun isValid(): Boolean {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 11929, emptyArray(), Boolean::class.java)
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            // A looser check than StockBean's: only null or blank values fail, so "--" or "NaN"
            // count as valid here.
            return !name.isNullOrBlank() && !code.isNullOrBlank() && !market.isNullOrBlank()
        }
    }
}
