/*
 * Holds a table described by a tree of column headers plus rows of key-value maps, readable
 * through Moshi or Gson, and converts it into SimpleTableModel. The header tree is turned
 * recursively into HeaderBean columns, and each column picks up its ColumnConfigBean from
 * columnWidthMap by column id. Every content map then becomes a RowBean whose cells follow that
 * header order and whose link comes from DataLinkModel.newInstance. The one-argument
 * toSimpleTableModel stores the width map on the instance before converting, so configs appear
 * only after that overload has been called. Each method first defers to PatchProxy.proxy and
 * returns its result when isSupported is true.
 */
package com.evtanix.ifind.market.first.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.ui.frameworkjson.model.DataLinkModel
import com.evtanix.ifind.market.first.model.SimpleTableModel.ColumnBean
import com.evtanix.ifind.market.first.model.SimpleTableModel.ColumnConfigBean
import com.evtanix.ifind.market.first.model.SimpleTableModel.HeaderBean
import com.evtanix.ifind.market.first.model.SimpleTableModel.RowBean
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 根据header配置的简单表格数据模型
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class SimpleTableCellDataModel : SimpleTableModel.IToSimpleTableModel {

    @Json(name = "head")
    @SerializedName("head")
    var head: List<HeadBean>? = null

    /**
     * Each map is one row keyed by column id. A nested map under a key holds that column's
     * sub-columns, and extra keys can carry sub-content.
     */
    @Json(name = "content")
    @SerializedName("content")
    var content: List<Map<*, *>>? = null

    @Json(name = "title")
    @SerializedName("title")
    var title: Map<String, Any?>? = null

    /**
     * Unlike the other fields, this one carries no JSON name annotations. It is set by the
     * one-argument toSimpleTableModel and looked up by header id while columns are built.
     */
    var columnWidthMap: Map<String, ColumnConfigBean>? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class HeadBean {
        /**
         * 列id
         */
        @Json(name = "id")
        @SerializedName("id")
        var id: String? = null

        /**
         * 列文本名字
         */
        @Json(name = "value")
        @SerializedName("value")
        var value: String? = null

        /**
         * Nested headers make the head list a tree; the private setter leaves it assignable from
         * Kotlin only inside HeadBean.
         */
        @Json(name = "subHead")
        @SerializedName("subHead")
        var subHead: List<HeadBean>? = null
            private set
    }

    fun toSimpleTableModel(columnWidthMap: Map<String, ColumnConfigBean>?): SimpleTableModel {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(columnWidthMap),
                this,
                changeQuickRedirect,
                false,
                80952,
                arrayOf(Map::class.java),
                SimpleTableModel::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SimpleTableModel
        }

        this.columnWidthMap = columnWidthMap
        return toSimpleTableModel()
    }

    override fun toSimpleTableModel(): SimpleTableModel {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                80953,
                arrayOf(),
                SimpleTableModel::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SimpleTableModel
        }

        val model = SimpleTableModel()
        // heads stays null when head is null or empty, and each row's cells are then an empty
        // list.
        model.heads = headBean2ColumnBean(head)
        // contents is created on the first row only, so a null or empty content leaves it null
        // rather than an empty list.
        content?.forEach {
            if (model.contents == null) {
                model.contents = arrayListOf()
            }
            model.contents?.add(
                RowBean().apply {
                    columns = parseRowContent(it, model.heads)
                    link = DataLinkModel.newInstance(it)
                }
            )
        }
        return model
    }

    @Suppress("UNCHECKED_CAST")
    private fun headBean2ColumnBean(list: List<HeadBean>?): MutableList<ColumnBean>? {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(list),
                this,
                changeQuickRedirect,
                false,
                80954,
                arrayOf(List::class.java),
                List::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as MutableList<ColumnBean>?
        }

        // The result list is allocated on the first element, so both a null and an empty list
        // return null; this also gives a header without sub-headers a null subColumn.
        var result: MutableList<ColumnBean>? = null
        list?.forEach {
            if (result == null) {
                result = arrayListOf()
            }
            val temp = HeaderBean()
            temp.key = it.id
            temp.content = it.value
            temp.config = columnWidthMap?.get(it.id)
            temp.subColumn = headBean2ColumnBean(it.subHead)
            result?.add(temp)
        }
        return result
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Lives in the companion, so it needs no instance, and builds exactly one cell per header,
         * in header order, even when the row lacks that key. A String value becomes content, a
         * nested map recurses with the header's sub-columns, and any other type, such as a number,
         * leaves content unset. If the header config names a subContentKey, a String found under
         * that key becomes subContent. Example: headers name and price, with price having
         * subContentKey chg, and the row {name: A, price: 10, chg: +1%} give the cells A and 10,
         * the latter with sub-content +1%.
         */
        @Suppress("UNCHECKED_CAST")
        fun parseRowContent(
            map: Map<*, *>,
            heads: List<ColumnBean>?
        ): MutableList<ColumnBean> {
            val patchProxyResult = PatchProxy.proxy(
                    arrayOf(map, heads),
                    this,
                    changeQuickRedirect,
                    false,
                    80955,
                    arrayOf(Map::class.java, List::class.java),
                    List::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as MutableList<ColumnBean>
            }

            val rowList =
                arrayListOf<ColumnBean>()
            heads?.forEach {
                val value = map[it.key]
                val columnBean = ColumnBean()
                columnBean.config = it.config
                if (value is String) {
                    columnBean.content = value
                } else if (value is Map<*, *>) {
                    columnBean.subColumn = parseRowContent(value, it.subColumn)
                }
                val subContentKey = it.config?.subContentKey
                var subValue: Any? = null
                if (subContentKey != null) {
                    subValue = map[subContentKey]
                }
                if (subValue is String) {
                    columnBean.subContent = subValue
                }
                rowList.add(columnBean)
            }
            return rowList
        }
    }
}
