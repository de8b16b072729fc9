/*
 * Holds one filter group that can be read from JSON by either Gson or Moshi: a name, an id, a
 * column count, a selection type and a list of Item entries, each with its own type and a selected
 * flag. clone gives a copy whose items list and Item objects are new, so changing the copy's
 * selection leaves the source group as it was. The values for the group selection types and item
 * types are private constants that callers can reach only through the companion getters.
 */
package com.evtanix.hexinuilib.component.filter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [FilterConfigParseModel]的分组数据
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FilterConfigGroupModel : Cloneable {
    /**
     * 分组名称
     */
    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    /**
     * 分组id
     */
    @SerializedName("id")
    @Json(name = "id")
    var id: String? = null

    /**
     * 分成几列展示
     */
    @SerializedName("col")
    @Json(name = "col")
    var col: Int = 0

    /**
     * 当前的选中方式，分为单选和多选，默认多选
     */
    @SerializedName("type")
    @Json(name = "type")
    var type: Int = 1

    /**
     * 当前筛选分组对应的筛选具体项
     */
    @SerializedName("items")
    @Json(name = "items")
    var items: MutableList<Item> = mutableListOf()


    /**
     * Copies name, id, col and type directly, but builds items as a fresh list of Item.clone
     * results. Adding, removing or toggling items on the copy therefore never reaches this group.
     * An empty items list yields a new empty list.
     */
    public override fun clone(): FilterConfigGroupModel {
        return FilterConfigGroupModel().also {
            it.name = this@FilterConfigGroupModel.name
            it.id = this@FilterConfigGroupModel.id
            it.col = this@FilterConfigGroupModel.col
            it.type = this@FilterConfigGroupModel.type
            it.items = mutableListOf<Item>().also { list ->
                this@FilterConfigGroupModel.items.forEach { item ->
                    list.add(item.clone())
                }
            }
        }
    }

    /**
     * Group selection type values. The field default of 1 equals TYPE_MULTIPLE_SELECTION, so a
     * group without a type is multiple choice.
     */
    companion object {

        /**
         * 单选类型
         */
        private val TYPE_SINGLE_SELECTION = 0

        /**
         * 多选类型
         */
        private val TYPE_MULTIPLE_SELECTION = 1

        fun getTypeSingleSelection(): Int {
            return TYPE_SINGLE_SELECTION
        }

        fun getTypeMultipleSelection(): Int {
            return TYPE_MULTIPLE_SELECTION
        }
    }

    /**
     * 每个筛选的具体项
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Item : Cloneable {

        /**
         * 展示的具体名称，和数字代表的id意义对应
         */
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        /**
         * 当前展示的id
         */
        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        /**
         * 具体筛选项的类型，默认同组互斥
         */
        @SerializedName("type")
        @Json(name = "type")
        var type: Int = 0

        /**
         * 是否选中
         */
        @SerializedName("selected")
        @Json(name = "selected")
        var selected: Boolean = false


        /**
         * All four fields are strings or primitives, so a plain field copy is enough for the new
         * Item to share no mutable state with this one.
         */
        public override fun clone(): Item {
            return Item().also {
                it.name = this@Item.name
                it.id = this@Item.id
                it.selected = this@Item.selected
                it.type = this@Item.type
            }
        }

        /**
         * Item type values. The field default of 0 equals TYPE_MUTEX.
         */
        companion object {

            /**
             * 同组项互斥项目
             */
            private val TYPE_MUTEX = 0

            /**
             * 与同组互斥的项目兼容
             */
            private val TYPE_COMPATIBLE = 1

            fun getTypeMutex(): Int {
                return TYPE_MUTEX
            }

            fun getTypeCompatible(): Int {
                return TYPE_COMPATIBLE
            }
        }
    }
}
