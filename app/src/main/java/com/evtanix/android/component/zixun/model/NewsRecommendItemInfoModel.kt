/*
 * Holds one recommended feed item read from JSON by either Gson or Moshi, with each field carrying
 * the same key for both libraries. The three change methods copy its fields into the bean each
 * target screen takes: a research-report DataBean, a news ResultBean or an AnnouncementJumpModel.
 * Each call builds a new target object. The three mobile URL getters pass the stored value through
 * AppProvider.completeUrl on every read, so the converters receive the completed form.
 */
package com.evtanix.android.component.zixun.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.component.newfirstpage.model.FocusNewsNormalModel.ResultBean
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel.DataBean
import com.evtanix.ifind.tool.news.AnnouncementJumpModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads this class through a generated adapter while Gson uses the SerializedName keys, so a
 * renamed key must change in both annotations.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class NewsRecommendItemInfoModel {
    // 报告标题
    @SerializedName("title")
    @Json(name = "title")
    var title: String? = null

    // 报告级别
    @SerializedName("gplevel")
    @Json(name = "gplevel")
    var level: String? = null

    // 报告颜色级别
    @SerializedName("gplevelColor")
    @Json(name = "gplevelColor")
    var levelColor: String? = null

    // 报告级别深色颜色
    @SerializedName("gpLevelDarkColor")
    @Json(name = "gpLevelDarkColor")
    var gpLevelDarkColor: String? = null

    // 报告级别浅色颜色
    @SerializedName("gpLevelLightColor")
    @Json(name = "gpLevelLightColor")
    var gpLevelLightColor: String? = null

    // 报告机构
    @SerializedName("institution")
    @Json(name = "institution")
    var source: String? = null

    // 公告分类
    @SerializedName("type")
    @Json(name = "type")
    var type: String? = null

    /**
     * Copied into DataBean.pubtime by changeToReportBean.
     */
    @SerializedName("pubTime")
    @Json(name = "pubTime")
    var pubTime: String? = null
    /**
     * Becomes jumpUrl in changeToAnnModel.
     */
    @SerializedName("androidJump")//公告跳转方式
    @Json(name = "androidJump")
    var androidJump: String? = null

    // Android 下载PDF
    @SerializedName("mobileDownloadUrl")
    @Json(name = "mobileDownloadUrl")
    var mobileDownloadUrl: String? = null
        get() = AppProvider.completeUrl(field)

    // Android 其他PDF
    @SerializedName("mobileOtherUrl")
    @Json(name = "mobileOtherUrl")
    var mobileOtherUrl: String? = null
        get() = AppProvider.completeUrl(field)

    // Android 查看PDF
    @SerializedName("mobileViewUrl")
    @Json(name = "mobileViewUrl")
    var mobileViewUrl: String? = null
        get() = AppProvider.completeUrl(field)
    // 发布日期
    @SerializedName("publishDate")
    @Json(name = "publishDate")
    var publishDate: String? = null
    /**
     * Only changeToReportBean reads this, as thscode.
     */
    @SerializedName("thscode")
    @Json(name = "thscode")
    var thsCode: String? = null

    // 标签
    @SerializedName("labels")
    @Json(name = "labels")
    var labels: ArrayList<SearchReportResponseModel.Label>? = null

    // 摘要
    @SerializedName("summary")
    @Json(name = "summary")
    var summary: String? = null

    // 页码
    @SerializedName("pNum")
    @Json(name = "pNum")
    var pageNum: String? = null

    // 链接地址
    @SerializedName("pubUrl")
    @Json(name = "pubUrl")
    var pubUrl: String? = null

    // 研报且公告-来源
    @SerializedName("source")
    @Json(name = "source")
    var ybSource: String? = null

    // 股票名称
    @SerializedName("stockName")
    @Json(name = "stockName")
    var stock: String? = null

    /**
     * These non-null fields start as "", so a missing key leaves "" rather than null; buryPoint
     * and clickUrl are read by none of the three converters.
     */
    @SerializedName("buryPoint")
    @Json(name = "buryPoint")
    var buryPoint: String = ""

    @SerializedName("clickUrl")
    @Json(name = "clickUrl")
    var clickUrl: String = ""

    /**
     * Copied raw into the report and news beans, without completeUrl.
     */
    @SerializedName("detailUrl")
    @Json(name = "detailUrl")
    var detailUrl: String = ""

    /**
     * The same id becomes seq, id or announcementId depending on the converter.
     */
    @SerializedName("itemId")
    @Json(name = "itemId")
    var itemId: String = ""

    @SerializedName("itemType")
    @Json(name = "itemType")
    var itemType: String = ""

    @SerializedName("author")
    @Json(name = "author")
    var author: String = ""

    @SerializedName("ctime")
    @Json(name = "ctime")
    var ctime: String = ""

    /**
     * Kept as a string and passed unchanged to DataBean.
     */
    @SerializedName("isHighLevel")
    @Json(name = "isHighLevel")
    var isHighLevel: String = ""

    /**
     * Only the news bean receives this.
     */
    @SerializedName("tag")
    @Json(name = "tag")
    var tag: String? = null

    /**
     * Copies nineteen fields into a new DataBean. itemId becomes seq and detailUrl becomes url;
     * the rest keep their names apart from letter case.
     */
    fun changeToReportBean(): DataBean {
        var dataBean = DataBean()
        dataBean.seq = itemId
        dataBean.url = detailUrl
        dataBean.title = title
        dataBean.level = level
        dataBean.levelColor = levelColor
        dataBean.gpLevelLightColor = gpLevelLightColor
        dataBean.gpLevelDarkColor = gpLevelDarkColor
        dataBean.source = source
        dataBean.pubtime = pubTime
        dataBean.publishDate = publishDate
        dataBean.thscode = thsCode
        dataBean.summary = summary
        dataBean.ybSource = ybSource
        dataBean.pubUrl = pubUrl
        dataBean.author = author
        dataBean.ctime = ctime
        dataBean.isHighLevel = isHighLevel
        dataBean.labels = labels
        dataBean.pagenum = pageNum
        return dataBean;
    }

    /**
     * Copies only seven fields, so report-only data such as level, summary and labels is dropped.
     */
    fun changeToNewsBean(): ResultBean {
        var dataBean = ResultBean()
        dataBean.id = itemId
        dataBean.url = detailUrl
        dataBean.title = title
        dataBean.source = source
        dataBean.tag = tag
        dataBean.ctime = ctime
        // The same type value becomes columnId in changeToAnnModel.
        dataBean.type = type
        return dataBean;
    }

    /**
     * Builds the announcement jump data; the two PDF-related reads go through the completing
     * getters.
     */
    fun changeToAnnModel(): AnnouncementJumpModel {
        var jumpModel = AnnouncementJumpModel()
        jumpModel.stockName = stock
        jumpModel.announcementId = itemId
        jumpModel.jumpUrl = androidJump
        jumpModel.columnId = type
        jumpModel.title = title
        // Reading mobileDownloadUrl calls completeUrl, so pdfUrl holds the completed link.
        jumpModel.pdfUrl = mobileDownloadUrl
        jumpModel.mobileDetail = mobileViewUrl
        // Fills detailUrl from mobileViewUrl, not from this item's detailUrl field, so
        // mobileDetail and detailUrl hold the same completed view link.
        jumpModel.detailUrl = mobileViewUrl
        return jumpModel;
    }

}
