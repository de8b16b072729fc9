/*
 * Models a quick-view response whose Data groups nine optional lists of calendar items, such as
 * IPOs, suspensions, results and dividends. Every item class implements IContent, so a screen can
 * ask any item for one display string without knowing its type. Some items return a single field,
 * and others combine name, code and value into one string. Each property carries both a Gson
 * @SerializedName and a Moshi @Json with the same key, so either library maps the same JSON names.
 * Bean is a separate title, type and body record.
 */
package com.evtanix.android.component.economiccalendar.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 快视图响应model数据类
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ECQuickViewResponseModel : BaseResponseModel<ECQuickViewResponseModel.Data>() {

    /**
     * 数据类content源
     */
    interface IContent {
        /**
         * Returns the single line of text shown for an item, or null when the item has nothing to
         * show.
         */
        fun getContent(): String?
    }

    /**
     * 响应数据类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Each list below stays null when its key is missing from the response, so readers must
         * check for null as well as for an empty list.
         */
        @SerializedName("macro")
        @Json(name = "macro")
        var macro: List<Macro>? = null
        @SerializedName("futureIpo")
        @Json(name = "futureIpo")
        var futureIpo: List<FutureIpo>? = null
        @SerializedName("bondRelease")
        @Json(name = "bondRelease")
        var bondRelease: List<BondRelease>? = null
        @SerializedName("stockIpo")
        @Json(name = "stockIpo")
        var stockIpo: List<StockIpo>? = null
        @SerializedName("stockClosed") // 停牌
        @Json(name = "stockClosed")
        var stockClosed: List<StockClosed>? = null
        @SerializedName("futureClosed") // 停牌
        @Json(name = "futureClosed")
        var futureClosed: List<FutureClosed>? = null
        @SerializedName("stockPerformance") // 业绩发布
        @Json(name = "stockPerformance")
        var stockPerformance: List<StockPerformance>? = null
        /**
         * fundBonus and stockBonus share the Bonus type, so both render through the same
         * name(code)bonus format.
         */
        @SerializedName("fundBonus") // 基金分红
        @Json(name = "fundBonus")
        var fundBonus: List<Bonus>? = null
        @SerializedName("stockBonus") // 股票分红
        @Json(name = "stockBonus")
        var stockBonus: List<Bonus>? = null
    }

    /**
     * 宏观事件数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Macro: IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null
        @SerializedName("position")
        @Json(name = "position")
        var position: String? = null

        /**
         * Returns title unchanged, so a missing title gives null; position is not part of the
         * text.
         */
        override fun getContent(): String? {
            return title
        }
    }

    /**
     * 证券上市数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FutureIpo: IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null
        /**
         * Shows only the name, with no code appended.
         */
        override fun getContent(): String? {
            return name
        }
    }

    /**
     * 债券市场数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class BondRelease: IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("bondName")
        @Json(name = "bondName")
        var bondName: String? = null
        /**
         * Shows only bondName.
         */
        override fun getContent(): String? {
            return bondName
        }
    }

    /**
     * 股票上市数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class StockIpo: IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null
        @SerializedName("code")
        @Json(name = "code")
        var code: String? = null
        override fun getContent(): String? {
            // A patch registered in changeQuickRedirect may supply the string instead of the logic
            // below.
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21028, arrayOf<Class<*>>(), String::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as String?
            }
            // TextUtils.isEmpty treats null and "" alike, so null is returned only when both name
            // and code are empty; for name "Alpha" and code "600000" the result is
            // "Alpha(600000)".
            return if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
                null
            } else "$name($code)"
        }
    }

    /**
     * 股票停牌数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class StockClosed : IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null // 标题

        /**
         * Returns title unchanged, the same rule FutureClosed uses.
         */
        override fun getContent(): String? {
            return title
        }
    }

    /**
     * 期货停牌数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FutureClosed : IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null // 标题

        /**
         * Returns title unchanged, the same rule StockClosed uses.
         */
        override fun getContent(): String? {
            return title
        }
    }

    /**
     * 业绩发布数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class StockPerformance : IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null // 股票名称

        @SerializedName("thscode")
        @Json(name = "thscode")
        var thscode: String? = null // 股票代码

        @SerializedName("bonus")
        @Json(name = "bonus")
        var bonus: String? = null // 业绩

        override fun getContent(): String? {
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21029, arrayOf<Class<*>>(), String::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as String?
            }
            // There is no empty check here, so a string is always returned; for name "Alpha",
            // thscode "000001" and bonus "+5%" the result is "Alpha(000001)+5%".
            return "$name($thscode)$bonus"
        }
    }

    /**
     * 分红数据实体类(含基金和股票业绩分红)
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Bonus : IContent {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null // 名称

        @SerializedName("thscode")
        @Json(name = "thscode")
        var thscode: String? = null // 代码

        @SerializedName("bonus")
        @Json(name = "bonus")
        var bonus: String? = null // 分红

        override fun getContent(): String? {
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21027, arrayOf<Class<*>>(), String::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as String?
            }
            // Uses the same format as StockPerformance and likewise always returns a string, for
            // both fund and stock dividend entries.
            return "$name($thscode)$bonus"
        }
    }

    /**
     * 含标题、类型与正文列表的数据实体类
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Bean {
        /**
         * Holds a title, a type and a list of body lines, and none of the fields in Data has this
         * type.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Stays null when "body" is absent; each element is one string from the JSON array.
         */
        @SerializedName("body")
        @Json(name = "body")
        var body: List<String>? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null
    }
}
