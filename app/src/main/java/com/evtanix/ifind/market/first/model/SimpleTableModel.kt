/*
 * Holds a simple table as a list of header columns plus a list of rows, with fields named for both
 * Gson (SerializedName) and Moshi (Json) under the same keys. ColumnConfigBean carries dimension
 * resource names read from JSON; its init(context) turns them into pixel sizes stored in fields
 * that carry no JSON name annotation, so those fields stay 0 until init runs. HeaderBean extends
 * ColumnBean with sorting: whether a column can sort comes from its config, and the current mode
 * is kept as a string that maps to and from HXTableSortMode. Every non-trivial method first defers
 * to PatchProxy and returns the patched result when that result is supported.
 */
package com.evtanix.ifind.market.first.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.evtanix.android.ui.frameworkjson.model.DataLinkModel
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class SimpleTableModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("heads")
    @Json(name = "heads")
    var heads: MutableList<ColumnBean>? = null

    @SerializedName("contents")
    @Json(name = "contents")
    var contents: MutableList<RowBean>? = null

    open class ColumnBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var columnWidth: Int = 0

        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null

        @SerializedName("content")
        @Json(name = "content")
        var content: String? = null

        @SerializedName("config")
        @Json(name = "config")
        var config: ColumnConfigBean? = null

        @SerializedName("subColumn")
        @Json(name = "subColumn")
        var subColumn: MutableList<ColumnBean>? = null// 二级标题

        @SerializedName("subContent")
        @Json(name = "subContent")
        var subContent: String? = null// 二级标题key

        /**
         * True only when key is non-null and non-empty; a column whose key is null or "" is not
         * treated as a head.
         */
        val isHead: Boolean
            get() {
                val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80962, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)
                if (proxyResult.isSupported) {
                    return proxyResult.result as Boolean
                }
                return !key.isNullOrEmpty()
            }
    }

    class RowBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var columns: List<ColumnBean>? = null
        var link: DataLinkModel? = null
    }



    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ColumnConfigBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * columnWidth 对应的资源id
         */
        @SerializedName("columnWidthId")
        @Json(name = "columnWidthId")
        var columnWidthId: String? = null

        /**
         * key 对应的中文名
         */
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        /**
         * 换算之后真正的值
         */
        var columnWidth: Int = 0

        /**
         * contentTextSize 对应的资源、
         */
        @SerializedName("contentTextSizeId")
        @Json(name = "contentTextSizeId")
        var contentTextSizeId: String? = null

        /**
         * contentTextSizeId 换算之后真正的值
         */
        var contentTextSize: Int = 0

        /**
         * contentTextStyle 内容字体风格
         */
        @SerializedName("contentTextStyle")
        @Json(name = "contentTextStyle")
        var contentTextStyle: Int = 0

        /**
         * 外边距资源id
         */
        @SerializedName("columnMarginStartId")
        @Json(name = "columnMarginStartId")
        var columnMarginStartId: String? = null

        /**
         * 外边距大小
         */
        var columnMarginStart: Int = 0;

        /**
         * 是否可以排序
         */
        @SerializedName("sortable")
        @Json(name = "sortable")
        var sortable: Boolean = false

        /**
         * sortId 排序对应id
         */
        @SerializedName("sortId")
        @Json(name = "sortId")
        var sortId: String? = null

        /**
         * subContentKey 二级入口的key
         */
        @SerializedName("subContentKey")
        @Json(name = "subContentKey")
        var subContentKey: String? = null

        @SerializedName("sortOrder")
        @Json(name = "sortOrder")
        var sortOrder: Int? = null

        /**
         * Call this after deserialization and before reading columnWidth, contentTextSize or
         * columnMarginStart. Each call recomputes all three from their resource names, and any
         * name that is null or can't be resolved yields 0.
         */
        fun init(context: Context) {
            if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 80963, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            columnWidth = transDimens(context, columnWidthId)
            contentTextSize = transDimens(context, contentTextSizeId)
            columnMarginStart = transDimens(context, columnMarginStartId)
        }

        /**
         * Looks up a dimen resource by name through ResFinder, then reads its pixel size from the
         * context's resources. A null name skips the lookup and returns 0, and any exception
         * during the lookup is printed and also gives 0.
         */
        private fun transDimens(context: Context, resName: String?): Int {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, resName), this, changeQuickRedirect, false, 80964, arrayOf(Context::class.java, String::class.java), Int::class.javaPrimitiveType!!)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            var dimens = 0
            if (resName != null) {
                try {
                    val resId: Int = ResFinder.getResourceId(context, resName, "dimen")
                    dimens = context.resources.getDimensionPixelSize(resId).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return dimens
        }

    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class HeaderBean : ColumnBean() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            const val SORT_DEC = 0 // 降序
            const val SORT_ASC = 1 // 升序

        }

        /**
         * Holds the HXTableSortMode as a string; the sortMode property below converts it in both
         * directions.
         */
        @SerializedName("sortModeStr")
        @Json(name = "sortModeStr")
        var sortModeStr: String? = null

        fun supportSort(): Boolean {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80965, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            // Sorting is allowed only when config exists and its sortable flag is true; a column
            // without a config returns false.
            return config?.sortable ?: false
        }

        var sortMode: HXTableSortMode
            get() {
                val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80967, arrayOf<Class<*>>(), HXTableSortMode::class.java)
                if (proxyResult.isSupported) {
                    return proxyResult.result as HXTableSortMode
                }
                // When sortModeStr is null, or holds a name that matches no constant, valueOf
                // throws IllegalArgumentException. The catch turns that into NORMAL, so the getter
                // never throws for a bad stored value.
                return try {
                    HXTableSortMode.valueOf(sortModeStr ?: "")
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    HXTableSortMode.NORMAL
                }
            }
            set(sortMode) {
                if (PatchProxy.proxy(arrayOf<Any>(sortMode), this, changeQuickRedirect, false, 80966, arrayOf(HXTableSortMode::class.java), Void.TYPE).isSupported) {
                    return
                }
                // This stores sortMode.toString(); the getter can read the mode back only if that
                // string equals the constant's name.
                sortModeStr = sortMode.toString()
            }
    }

    /**
     * Implemented by models that can convert themselves into a SimpleTableModel.
     */
    interface IToSimpleTableModel {
        fun toSimpleTableModel(): SimpleTableModel
    }
    
}
