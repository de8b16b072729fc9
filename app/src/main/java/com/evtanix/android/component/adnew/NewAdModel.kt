/*
 * Describes a JSON ad response that Gson fills in through the @SerializedName keys: a status
 * message and code plus an ADData payload. The ad types form one chain: BaseAd holds id, priority,
 * fatigue and timing fields, BaseJumpAd adds jump targets, BaseImgAd adds the image and acts as
 * IBannerData, and TechCoverAd adds cover fields for ITechCoverAd. TeachingAd branches off
 * BaseJumpAd. Each ad field is a nullable or defaulted var, so a missing key leaves its initial
 * value.
 */
package com.evtanix.android.component.adnew

import com.google.gson.annotations.SerializedName
import com.evtanix.android.biz_quote.charts.curve.view.presales.model.OperateTechPreSalesModel
import com.evtanix.android.biz_quote.dependproxy.ITechCoverAd
import com.evtanix.android.biz_sub_ads.adnew.FuncUrl
import com.evtanix.android.biz_sub_ads.adnew.Link
import com.evtanix.android.biz_sub_ads.adnew.Material
import com.evtanix.android.component.ads.FatigueDegree
import com.evtanix.android.component.banner.IBannerData

/**
 * 普通广告、教学广告等启动广告抽象Model
 * **/
data class NewAdModel(
    @SerializedName("status_msg")
    val statusMsg: String?,
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("data")
    val data: ADData?
) {

    class ADData : Cloneable {

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any {
            // Cloneable lets Object.clone copy the object field by field instead of throwing; the
            // copy is shallow.
            return super.clone()
        }
    }

    open class BaseAd {
        /**
         * 广告id
         */
        @SerializedName("id")
        var id: String? = null

        //首页展示优先级
        @SerializedName("priority")
        var priority: Int = 0

        /**
         * 广告疲劳度深度
         */
        @SerializedName("fatiguedegree")
        var fatigueDegree: FatigueDegree? = null

        /**
         * 点击广告的统计数据
         */
        @SerializedName("recinfo")
        var recInfo: String? = null

        /**
         * 广告显示开始时间
         */
        @SerializedName("starttime")
        var startTime: Long = -1

        /**
         * 广告显示结束时间
         */
        @SerializedName("endtime")
        var endTime: Long = -1

        /**
         * 广告的显示时长
         */
        @SerializedName("showtime")
        var showTime: Int = -1

        /**
         * Like the timing fields above, this starts at -1, which is the value left when the key is
         * absent.
         */
        @SerializedName("fatigueswitch")
        var fatigueSwitch: Int = -1  // 是否开启疲劳度

        @SerializedName("isForceDisplay")
        var forceDisplay: Int = -1  // 是否是强制显示的
    }

    open class BaseImgAd : BaseJumpAd(), IBannerData{
        /**
         * 大图来源
         */
        @SerializedName("md5file")
        var md5File: String? = null

        /**
         * 大图url
         */
        @SerializedName("imgurl")
        var imgUrl: String? = null

        @SerializedName("material")
        var material: Material? = null

        /**
         * The banner title is the image URL, not text, so it is null when imgurl is missing.
         */
        override val title: String?
            get() = imgUrl
        /**
         * The banner sort order is the display duration: showtime 5 gives 5, and an absent key
         * gives -1.
         */
        override fun getSortOrder(): Int {
            return showTime
        }

        /**
         * Banner links use only the long jumpUrl; the short link object is not consulted here.
         */
        override fun getLinkUrl(): String? {
            return jumpUrl
        }
    }

    class TechCoverAd : BaseImgAd(), ITechCoverAd{

        override var coverType: Int = 0

        override var coverTitle: String? = null


        /**
         * The interface's cover fields are read from differently named keys (zbcode, indicator,
         * introduce), so renaming a key breaks only that field.
         */
        @SerializedName("zbcode")
        override var coverImage: String? = null

        @SerializedName("indicator")
        override var coverDesc: String? = null

        @SerializedName("introduce")
        override var coverText: String? = null

        @SerializedName("pre_sale_content")
        var preSaleContent: String? = null

        @SerializedName("category")
        var category: String? = null

        /**
         * 指标跳转地址func_url
         */
        @SerializedName("func_url")
        override var funcUrl:FuncUrl?  = null

        /**
         * With no annotation, Gson reads the key preSalesList; each inner list is one group of
         * pre-sale models.
         */
        var preSalesList: List<List<OperateTechPreSalesModel>>? = null

        /**
         * The cover's display style; a cover without a style name is not shown.
         */
        @SerializedName("style")
        var style: CoverStyle? = null
    }

    class CoverStyle {
        @SerializedName("name")
        var name: String? = null
    }

    open  class BaseJumpAd : BaseAd() {
        /**
         * 跳转url的长地址
         */
        @SerializedName("jumpurl")
        var jumpUrl: String? = null

        /**
         * 跳转url的短地址
         */
        @SerializedName("link")
        var link: Link? = null
    }

    /**
     * 教学浮层对象
     */
    class TeachingAd : BaseJumpAd() {
        /**
         * TeachingAd inherits jump targets but no image fields, and it does not implement
         * IBannerData.
         */
        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("content")
        var content: String? = null

        @SerializedName("indicator_code")
        var indicatorCode: String? = null
    }
}
