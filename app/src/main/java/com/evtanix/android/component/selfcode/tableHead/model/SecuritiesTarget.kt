/*
 * Identifies a security by code and market. key joins the two, and equality, hashing and toString
 * all use it, so the optional name never affects identity. toJson and parse convert to and from a
 * JSON object with code, market and name fields.
 */
package com.evtanix.android.component.selfcode.tableHead.model

import com.evtanix.ifind.biz.hxlog.util.HXLog
import org.json.JSONObject

/**
 * @param code 股票代码
 * @param market 市场
 * @param name 股票名称
 */
class SecuritiesTarget(
    val code: String,
    val market: String,
    name: String? = null
) {
    val name: String?
    val key: String

    init {
        // Empty values are only logged, and the object is still built with that key.
        if (code.isEmpty() || market.isEmpty()) {
            HXLog.tableHeadLogger()
                .d("SecuritiesTarget", "init() target`s code and market must not be null: code: $code, market: $market")
        }
        // Blank names such as "  " become null, so absent and blank names are treated alike.
        this.name = if (name?.isBlank() == true) null else name
        // For code A and market B the key is "code:A|market:B".
        key = "code:$code|market:$market"
    }

    override fun equals(other: Any?): Boolean =
        other is SecuritiesTarget && other.key == key

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String {
        return key
    }

    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put(KEY_CODE, code)
        obj.put(KEY_MARKET, market)
        // With a null name, JSONObject.put removes the key, so the field is omitted.
        obj.put(KEY_NAME, name)
        return obj
    }

    companion object {
        private const val KEY_CODE = "code"
        private const val KEY_MARKET = "market"
        private const val KEY_NAME = "name"

        fun parse(s: String): SecuritiesTarget {
            val json = JSONObject(s)
            // code and market are required and throw JSONException when missing. An absent name
            // yields an empty string, which the constructor turns into null.
            val code = json.getString(KEY_CODE)
            val market = json.getString(KEY_MARKET)
            val name = json.optString(KEY_NAME)
            return SecuritiesTarget(code, market, name)
        }
    }
}
