/*
 * Describes the JSON configuration for a financial table's period selectors, with paired Gson and
 * Moshi annotations so either library maps the same keys. Selection has two levels: reportDuration
 * lists durations, and each Duration may carry its own ReportPeriod list and a CompareData toggle.
 * The category classes share an ICategory view of request key, default index and items, and
 * Duration and Period share IItem with a name and a value. Code reading the model can therefore
 * walk either level the same way.
 */
package com.evtanix.ifind.market.detail.financial.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancialTableViewStyleModel {
    @SerializedName("defaultRequestParams")
    @Json(name = "defaultRequestParams")
    var defaultRequestParams: String? = null

    @SerializedName("reportDuration")
    @Json(name = "reportDuration")
    var reportDuration: ReportDuration? = null


    /**
     * ReportDuration reports defaultSelectIndex from the JSON as its default, falling back to
     * index 0 when it is null.
     */
    @KeepNotProguard
    class ReportDuration : ICategory {
        override val key: String?
            get() = requestKey
        override val defaultSelected: Int
            get() = defaultSelectIndex ?: 0
        /**
         * durations is a List<Duration> returned as List<IItem>; Kotlin's read-only List is
         * covariant, so no copy or cast is needed here.
         */
        override val itemList: List<IItem>?
            get() = durations

        @SerializedName("durations")
        @Json(name = "durations")
        var durations: List<Duration>? = null

        @SerializedName("requestKey")
        @Json(name = "requestKey")
        var requestKey: String? = null

        @SerializedName("defaultSelectIndex")
        @Json(name = "defaultSelectIndex")
        var defaultSelectIndex: Int? = 0
    }


    @KeepNotProguard
    class CompareData : ICategory {
        override val key: String?
            get() = requestKey
        /**
         * CompareData has no item list and a fixed default of 0, so as an ICategory only its key
         * carries information; its own state is in selectedValue, unselectedValue and
         * isDefaultSelected.
         */
        override val defaultSelected: Int
            get() = 0
        override val itemList: List<IItem>?
            get() = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("requestKey")
        @Json(name = "requestKey")
        var requestKey: String? = null

        @SerializedName("selectedValue")
        @Json(name = "selectedValue")
        var selectedValue: String? = null

        @SerializedName("unselectedValue")
        @Json(name = "unselectedValue")
        var unselectedValue: String? = null

        /**
         * Named isDefaultSelected in Kotlin so it does not clash with the Int defaultSelected from
         * ICategory, while still reading the JSON key defaultSelected; it starts as true.
         */
        @SerializedName("defaultSelected")
        @Json(name = "defaultSelected")
        var isDefaultSelected: Boolean? = true
    }


    @KeepNotProguard
    class Duration : IItem {
        override val itemName: String?
            get() = name
        override val itemValue: String?
            get() = value

        /**
         * Each duration can carry its own compare toggle and period list, so the second selector
         * level depends on which duration is chosen.
         */
        @SerializedName("compareData")
        @Json(name = "compareData")
        var compareData: CompareData? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("reportPeriod")
        @Json(name = "reportPeriod")
        var reportPeriod: ReportPeriod? = null

        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null
    }


    @KeepNotProguard
    class ReportPeriod : ICategory {
        override val key: String?
            get() = requestKey
        override val defaultSelected: Int
            get() = defaultSelectIndex ?: 0
        override val itemList: List<IItem>?
            get() = periods

        @SerializedName("periods")
        @Json(name = "periods")
        var periods: List<Period>? = null

        @SerializedName("requestKey")
        @Json(name = "requestKey")
        var requestKey: String? = null

        @SerializedName("defaultSelectIndex")
        @Json(name = "defaultSelectIndex")
        var defaultSelectIndex: Int? = 0
    }


    @KeepNotProguard
    class Period : IItem {
        override val itemName: String?
            get() = name
        override val itemValue: String?
            get() = value

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null
    }

    /**
     * defaultSelected holds a selection index that implementations take from defaultSelectIndex or
     * fix at 0; itemList may be null.
     */
    interface ICategory {
        val key: String?
        val defaultSelected: Int
        val itemList: List<IItem>?
    }

    interface IItem {
        val itemName: String?
        val itemValue: String?
    }
}
