/*
 * Holds one analysis tab's settings: an id, a display name, a numeric request id, table settings
 * and a URL key, all nullable and mutable so a deserializer can fill them after the no-argument
 * constructor. Each field carries both a Gson @SerializedName and a Moshi @Json annotation with
 * the same key, so either library reads and writes the same JSON names.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CBondAnalysisTabConfig {
    @SerializedName("id")
    @Json(name = "id")
    var id: String? = null

    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    /**
     * Nullable, so a missing or null requestId stays null rather than turning into 0.
     */
    @SerializedName("requestId")
    @Json(name = "requestId")
    var requestId: Int? = null

    @SerializedName("tableConfig")
    @Json(name = "tableConfig")
    var tableConfig: TableConfig? = null

    @SerializedName("urlKey")
    @Json(name = "urlKey")
    var urlKey: String? = null

    /**
     * Nested settings read from the "tableConfig" object; data and style are private and reachable
     * only through the explicit getters and setters below.
     */
    class TableConfig {
        @SerializedName("data")
        @Json(name = "data")
        private var data: CBondTableDataModel? = null

        @SerializedName("style")
        @Json(name = "style")
        private var style: CBondTableStyleModel? = null

        fun getData(): CBondTableDataModel? {
            return data
        }

        fun getStyle(): CBondTableStyleModel? {
            return style
        }

        fun setData(data: CBondTableDataModel?) {
            this.data = data
        }

        fun setStyle(style: CBondTableStyleModel?) {
            this.style = style
        }
    }

    /**
     * Column description with an id, a display name and a columnWidthId key, kept private behind
     * accessors in the same way as TableConfig.
     */
    class Column {
        @SerializedName("id")
        @Json(name = "id")
        private var id: String? = null

        @SerializedName("name")
        @Json(name = "name")
        private var name: String? = null

        @SerializedName("columnWidthId")
        @Json(name = "columnWidthId")
        private var columnWidthId: String? = null

        fun getColumnWidthId(): String? {
            return columnWidthId
        }

        fun getId(): String? {
            return id
        }

        fun getName(): String? {
            return name
        }

        fun setColumnWidthId(columnWidthId: String?) {
            this.columnWidthId = columnWidthId
        }

        fun setId(id: String?) {
            this.id = id
        }

        fun setName(name: String?) {
            this.name = name
        }
    }
}
