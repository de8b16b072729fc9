/*
 * Describes a quote-history response as nested, string-valued beans that Moshi (through @Json and
 * @JsonClass adapters) or Gson (through @SerializedName) can fill. The envelope comes from
 * NewBaseResponseModel typed with Data. Data splits organizations into five bucket lists plus the
 * newest date. Each DataBean row holds one organization and a RowDataBean of five tenor columns,
 * and each ColumnBean cell carries that organization's quote fields for one term.
 * ColumnBean.getLevelStr compares orgTypeCode and orgRating with the companion constants to pick a
 * localized bucket label.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.google.gson.annotations.SerializedName
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Data type argument fixes the type of the inherited data field, which
 * Level1QuoteHistoryResponseModelJsonAdapter reads and writes together with code, msg, subCode and
 * subMsg.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class Level1QuoteHistoryResponseModel : NewBaseResponseModel<Level1QuoteHistoryResponseModel.Data>() {

    /**
     * Each list stays null when its key is absent from the JSON, so callers must handle null as
     * well as empty for every bucket.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * 国股(持股类型:1->国股；2->股份)
         */
        @Json(name = "stateOwnedShareholding")
        @SerializedName("stateOwnedShareholding")
        var stateOwnedShareholding: ArrayList<DataBean>? = null

        /**
         * AAA(评级:1->AAA；2->AA+；3->AA)
         */
        @Json(name = "aaa")
        @SerializedName("aaa")
        var aaa: ArrayList<DataBean>? = null

        /**
         * AA(评级:1->AAA；2->AA+；3->AA)
         */
        @Json(name = "aa")
        @SerializedName("aa")
        var aa: ArrayList<DataBean>? = null

        /**
         * AA add(评级:1->AAA；2->AA+；3->AA)
         */
        @Json(name = "aaAdd")
        @SerializedName("aaAdd")
        var aaAdd: ArrayList<DataBean>? = null

        /**
         * 非银其他
         */
        @Json(name = "other")
        @SerializedName("other")
        var other: ArrayList<DataBean>? = null

        /**
         * 返回数据中最新的一条日期
         */
        @Json(name = "currentDate")
        @SerializedName("currentDate")
        var currentDate: String? = null

    }

    /**
     * One organization row; its orgId and orgName sit beside the same pair inside each ColumnBean
     * cell, and the parser fills the two independently.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        @Json(name = "orgId")
        @SerializedName("orgId")
        var orgId: String? = null

        @Json(name = "orgName")
        @SerializedName("orgName")
        var orgName: String? = null

        @Json(name = "latestTime")
        @SerializedName("latestTime")
        var latestTime: String? = null

        /**
         * Holds a single RowDataBean, so the JSON value under dataList must be an object keyed by
         * tenor, not an array.
         */
        @Json(name = "dataList")
        @SerializedName("dataList")
        var dataList: RowDataBean? = null
    }

    /**
     * The JSON keys 1M to 1Y are not legal Kotlin identifiers, so the annotations map them to
     * these property names; a tenor missing from the JSON leaves its property null.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class RowDataBean {

        @Json(name = "1M")
        @SerializedName("1M")
        var oneMonth: ColumnBean? = null

        @Json(name = "3M")
        @SerializedName("3M")
        var threeMonth: ColumnBean? = null

        @Json(name = "6M")
        @SerializedName("6M")
        var sixMonth: ColumnBean? = null

        @Json(name = "9M")
        @SerializedName("9M")
        var nineMonth: ColumnBean? = null

        @Json(name = "1Y")
        @SerializedName("1Y")
        var oneYear: ColumnBean? = null


    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ColumnBean {

        /**
         * No-argument constructor so a parser can create an empty cell and then set its properties
         * one by one.
         */
        constructor() : super()

        /**
         * Builds a cell that carries only organization identity and term; id and every quote,
         * rating and issue field stay null.
         */
        constructor(orgId: String?, orgName: String?, term: String?) : super() {
            this.orgId = orgId
            this.orgName = orgName
            this.term = term
        }

        @Json(name = "id")
        @SerializedName("id")
        var id: String? = null

        /**
         * 类型 机构
         */
        @Json(name = "orgId")
        @SerializedName("orgId")
        var orgId: String? = null

        /**
         * 类型 机构
         */
        @Json(name = "orgName")
        @SerializedName("orgName")
        var orgName: String? = null

        /**
         * 债券期限
         */
        @Json(name = "term")
        @SerializedName("term")
        var term: String? = null

        @Json(name = "remark")
        @SerializedName("remark")
        var remark: String? = null

        /**
         * 一口价
         */
        @Json(name = "quoteRating")
        @SerializedName("quoteRating")
        var quoteRating: String? = null

        /**
         * 点差
         */
        @Json(name = "priceChange")
        @SerializedName("priceChange")
        var priceChange: String? = null

        /**
         * 查询
         */
        @Json(name = "enquiry")
        @SerializedName("enquiry")
        var enquiry: String? = null

        /**
         * 点对点询价
         */
        @Json(name = "nonBank")
        @SerializedName("nonBank")
        var nonBank: String? = null

        /**
         * 最新发行人评级
         */
        @Json(name = "orgRating")
        @SerializedName("orgRating")
        var orgRating: String? = null

        /**
         * 最新发行人描述
         */
        @Json(name = "orgRatingDesc")
        @SerializedName("orgRatingDesc")
        var orgRatingDesc: String? = null

        /**
         * 最新发行日期
         */
        @Json(name = "issueDate")
        @SerializedName("issueDate")
        var issueDate: String? = null

        /**
         * 最新发行价格
         */
        @Json(name = "issuePrice")
        @SerializedName("issuePrice")
        var issuePrice: String? = null

        /**
         * 债券状态1可报0不可报
         */
        @Json(name = "status")
        @SerializedName("status")
        var status: String? = null

        /**
         * 备注来源 3:交易员;4:客户;5:intraday
         */
        @Json(name = "source")
        @SerializedName("source")
        var source: String? = null

        /**
         * 最新发行总额
         */
        @Json(name = "issueAmount")
        @SerializedName("issueAmount")
        var issueAmount: String? = null

        /**
         * 最后更新时间
         */
        @Json(name = "dateTime")
        @SerializedName("dateTime")
        var dateTime: String? = null

        /**
         * 发布机构类型代码(1、2->持股)
         */
        @Json(name = "orgTypeCode")
        @SerializedName("orgTypeCode")
        var orgTypeCode: String? = null

        /**
         * 发布机构类型
         */
        @Json(name = "orgTypeDesc")
        @SerializedName("orgTypeDesc")
        var orgTypeDesc: String? = null

        /**
         * 国股(持股类型:1->国股；2->股份)、non-持股(发布方评级:1->AAA；2->AA+；3->AA)
         * 取值：国股或者AAA、AA+、AA、非银其他；无可用页面时为"--"
         */
        fun getLevelStr(): String {
            // Resolving the label needs a current Activity from AppProvider; when there is none,
            // or it yields no resources, the method returns the literal dash pair instead.
            return AppProvider.instance.getActivity()?.resources?.getString(
                when {
                    // The ownership check runs first, so it wins over rating: a cell with
                    // orgTypeCode 2 and orgRating 1 gets the state-owned/shareholding label, not
                    // AAA.
                    orgTypeCode == KEY_STATUE_OWNED
                            || orgTypeCode == KEY_SHARE_HOLDING -> R.string.ifind_str_state_owned_shareholding
                    // Ratings are compared as exact strings, so null, a padded value or an unknown
                    // code such as 4 falls through to the other label.
                    orgRating == KEY_AAA -> R.string.ifind_str_AAA
                    orgRating == KEY_AA_ADD -> R.string.ifind_str_AA_add
                    orgRating == KEY_AA -> R.string.ifind_str_AA
                    else -> R.string.ifind_str_other
                }
            ) ?: "--"
        }
    }

    /**
     * The rating keys and the ownership keys share the values 1 and 2 but are compared against
     * different fields, orgRating and orgTypeCode respectively.
     */
    companion object {
        //发布方评级(1:AAA；2:AA+；3:AA )
        const val KEY_AAA = "1"
        const val KEY_AA_ADD = "2"
        const val KEY_AA = "3"

        //持股类型(1:国股；2:股份)发布机构类型:国股
        const val KEY_STATUE_OWNED = "1"
        const val KEY_SHARE_HOLDING = "2"
    }
}
