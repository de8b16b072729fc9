/*
 * Models the concept stock selection response, whose data is a Data page holding count, page, size
 * and a subList of concepts. Each SubList entry carries a concept's change, heat, sequence,
 * collected flag and url, plus nested Symbols (stocks) and Events lists. Numeric values are held
 * as strings, matching the quoted values in the sample JSON, so callers must parse them. Every
 * field is annotated for both Gson and Moshi under the same key, so either library maps the same
 * JSON.
 */
package com.evtanix.android.component.homepage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 概念股选股当日真实数据返回model
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ConceptStockSelectResponseModel: NewBaseResponseModel<ConceptStockSelectResponseModel.Data>() {
    /**
     * Shortcut to the concept list. It returns null when data or its subList is missing, so
     * callers must handle null rather than expect an empty list.
     */
    fun getDataListBean(): List<ConceptStockSelectResponseModel.SubList>? {
        return data?.subList
    }

    /**
     * Page wrapper for the concept list. The sample has count "51", page "1" and size "1" as
     * strings, so any arithmetic on them needs parsing first.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data{

        /**
         * count : 51
         * page : 1
         * size : 1
         * subList : [{"chg":"1.54","collected":false,"events":[],"heat":"98970.0","name":"空气净化","seq":"10092.0","symbols":[{"chg":"3.61","hqCode":"300002","marketCode":"0","name":"*ST神州","thsCode":"300002.SZ"},{"chg":"0.48","hqCode":"300041","marketCode":"0","name":"回天新材","thsCode":"300041.SZ"},{"chg":"-10.00","hqCode":"600282","marketCode":"1","name":"南钢股份","thsCode":"600282.SH"},{"chg":"0.00","hqCode":"300271","marketCode":"0","name":"华宇软件","thsCode":"300271.SZ"},{"chg":"3.37","hqCode":"301019","marketCode":"0","name":"宁波华翔","thsCode":"301019.SZ"}]}]
         */

        @SerializedName("count")
        @Json(name = "count")
        var count: String? = null

        @SerializedName("page")
        @Json(name = "page")
        var page: String? = null

        @SerializedName("size")
        @Json(name = "size")
        var size: String? = null

        @SerializedName("subList")
        @Json(name = "subList")
        var subList: List<ConceptStockSelectResponseModel.SubList>? = null

    }

    /**
     * One concept row. Its symbols list holds the stocks grouped under that concept.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class SubList {

        /**
         * chg : 1.54
         * collected : false
         * events : []
         * heat : 98970.0
         * name : 空气净化
         * seq : 10092.0
         * symbols : [{"chg":"3.61","hqCode":"300002","marketCode":"0","name":"*ST神州","thsCode":"300002.SZ"},{"chg":"0.48","hqCode":"300041","marketCode":"0","name":"回天新材","thsCode":"300041.SZ"},{"chg":"-10.00","hqCode":"600282","marketCode":"1","name":"南钢股份","thsCode":"600282.SH"},{"chg":"0.00","hqCode":"300271","marketCode":"0","name":"华宇软件","thsCode":"300271.SZ"},{"chg":"3.37","hqCode":"301019","marketCode":"0","name":"宁波华翔","thsCode":"301019.SZ"}]
         */

        @SerializedName("chg")
        @Json(name = "chg")
        var chg: String? = null

        /**
         * This is a primitive Boolean defaulting to false, so a missing key reads as not
         * collected. The same "collected" key carries the follow result in
         * ConceptFollowResponseModel.DataBean.
         */
        @SerializedName("collected")
        @Json(name = "collected")
        var collected: Boolean = false

        @SerializedName("heat")
        @Json(name = "heat")
        var heat:String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        /**
         * Like heat, seq is a decimal string, such as "10092.0" in the sample.
         */
        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        /**
         * url does not appear in the sample JSON, so it stays null unless the payload includes it.
         */
        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        @SerializedName("symbols")
        @Json(name = "symbols")
        var symbols: List<ConceptStockSelectResponseModel.Symbols>? = null

        /**
         * The sample's empty events array parses to an empty list, while a missing key leaves
         * null. Callers must handle both.
         */
        @SerializedName("events")
        @Json(name = "events")
        var events: List<ConceptStockSelectResponseModel.Events>? = null

    }

    /**
     * One stock inside a concept. chg is a signed string, such as "-10.00" in the sample.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Symbols {
        /**
         * chg : 0.00
         * hqCode : 600000
         * marketCode : 1
         * name : 浦发银行
         * thsCode : 600000.SH
         */
        @SerializedName("chg")
        @Json(name = "chg")
        var chg: String? = null

        /**
         * hqCode is the bare code and thsCode adds a suffix, as in 300002 and 300002.SZ in the
         * sample.
         */
        @SerializedName("hqCode")
        @Json(name = "hqCode")
        var hqCode: String? = null

        @SerializedName("marketCode")
        @Json(name = "marketCode")
        var marketCode: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode: String? = null


    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Events {
        /**
         * Each Events field is a nullable string, so date comes as text and needs parsing before
         * any comparison.
         */
        @SerializedName("date")
        @Json(name = "date")
        var date: String? = null

        @SerializedName("dialogFlag")
        @Json(name = "dialogFlag")
        var dialogFlag: String? = null

        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null


    }
}
