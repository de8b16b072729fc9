/*
 * Models a research-report search response: `Data` carries a total and a list of `DataBean`
 * entries, and `getDataList` exposes that list. Each JSON key is declared for both Gson
 * (`@SerializedName`) and Moshi (`@Json`), so both libraries read and write the same names.
 * `DataBean` can also turn itself into `ContentValues` for a database row, flattening its labels
 * into one '|'-joined string. `parseLabels` rebuilds labels from such a string, but only the names
 * survive that round trip; `code` and `type` are lost.
 */
package com.evtanix.ifind.researchreport.model

import android.content.ContentValues
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchReportResponseModel : NewBaseResponseModel<SearchReportResponseModel.Data>() {
    /**
     * Yields null when either `data` or its `searchData` is absent, not an empty list.
     */
    override fun getDataList(): List<Any>? = data?.searchData

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName(value = "total")
        @Json(name = "total")
        var total: Int? = null

        @SerializedName(value = "searchData")
        @Json(name = "searchData")
        var searchData: MutableList<DataBean>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        /**
         * Several JSON keys differ from their property names: "reportUrl" becomes `url`, "pnum"
         * becomes `pagenum`, "stockName" becomes `stock`, "gplevel" becomes `level` and
         * "institution" becomes `source`.
         */
        @SerializedName(value = "reportUrl")
        @Json(name = "reportUrl")
        var url: String? = null

        @SerializedName(value = "title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName(value = "summary")
        @Json(name = "summary")
        var summary: String? = null

        @SerializedName(value = "author")
        @Json(name = "author")
        var author: String? = null

        @SerializedName(value = "ybSource")
        @Json(name = "ybSource")
        var ybSource: String? = null

        @SerializedName(value = "pnum")
        @Json(name = "pnum")
        var pagenum: String? = null

        @SerializedName(value = "stockName")
        @Json(name = "stockName")
        var stock: String? = null

        @SerializedName(value = "gplevel")
        @Json(name = "gplevel")
        var level: String? = null

        @SerializedName(value = "gplevelColor")
        @Json(name = "gplevelColor")
        var levelColor: String? = null

        @SerializedName(value = "gpLevelLightColor")
        @Json(name = "gpLevelLightColor")
        var gpLevelLightColor: String? = null

        @SerializedName(value = "gpLevelDarkColor")
        @Json(name = "gpLevelDarkColor")
        var gpLevelDarkColor: String? = null

        @SerializedName(value = "isHighLevel")
        @Json(name = "isHighLevel")
        var isHighLevel: String? = null

        @SerializedName(value = "pubtime")
        @Json(name = "pubtime")
        var pubtime: String? = null

        @SerializedName(value = "ctime")
        @Json(name = "ctime")
        var ctime: String? = null

        @SerializedName(value = "publishDate")
        @Json(name = "publishDate")
        var publishDate: String? = null

        @SerializedName(value = "thscode")
        @Json(name = "thscode")
        var thscode: String? = null

        @SerializedName(value = "institution")
        @Json(name = "institution")
        var source: String? = null

        @SerializedName(value = "seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName(value = "labels")
        @Json(name = "labels")
        var labels: List<Label>? = null

        @SerializedName(value = "pubUrl")
        @Json(name = "pubUrl")
        var pubUrl: String? = null

        /**
         * These two properties have no annotation, so any JSON mapping uses the property name
         * itself. They are not written by `getInsertContentValue`.
         */
        var m_downloadUrl: String? = null

        var m_fileName: String? = null

        // Rebuilds the labels from a '|'-separated list of names.
        fun parseLabels(labelNames: String?) {
            val labels = mutableListOf<Label>()
            // A null or empty input still leaves `labels` as an empty list, never null.
            if (!TextUtils.isEmpty(labelNames)) {
                // Pieces are neither trimmed nor filtered, so "A||B" yields three labels, the
                // middle one named "".
                labelNames?.split("|")?.forEach {
                    val label = Label()
                    label.name = it
                    labels.add(label)
                }
            }
            // Replaces the whole list, so any existing labels with codes or types are discarded.
            this.labels = labels
        }

        /**
         * The row's title comes from the caller's `tempTitle`, not from this bean's `title`.
         */
        fun getInsertContentValue(tempTitle: String?): ContentValues {
            val values = ContentValues()
            values.put("title", tempTitle)
            // The "time" column is put only when `HexinUtils.isNumeric2` accepts `pubtime`.
            // Otherwise the row has no "time" entry at all, rather than a null one.
            if (HexinUtils.isNumeric2(pubtime)) {
                values.put("time", pubtime?.toLong())
            }
            values.put("source", source)
            values.put("author", author)
            values.put("pnum", pagenum)
            values.put("gplevel", level)
            values.put("gplevelColor", levelColor)
            values.put("isHighLevel", isHighLevel)
            values.put("labelNames", parseLabelNames())
            return values
        }

        /**
         * Labels with a null name are skipped, so names "A", null, "B" give "A|B". Null or empty
         * labels give "".
         */
        private fun parseLabelNames(): String {
            val labelNames = mutableListOf<String>()
            labels?.forEach {
                if (it.name == null) return@forEach
                labelNames.add(it.name!!)
            }
            return TextUtils.join("|", labelNames)
        }
    }

    /**
     * Only `name` reaches the stored row; `code` and `type` exist only in the JSON form.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Label {
        @SerializedName(value = "name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName(value = "code")
        @Json(name = "code")
        var code: String? = null

        @SerializedName(value = "type")
        @Json(name = "type")
        var type: String? = null
    }

}
