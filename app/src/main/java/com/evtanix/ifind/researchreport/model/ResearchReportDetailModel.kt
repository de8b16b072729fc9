/*
 * Describes the JSON body of a research report detail response. The outer class fixes the generic
 * payload of NewBaseResponseModel to Data. Data holds the file name and URLs, a catalog, a list of
 * ImageBean entries and a list of TabDetailBean entries. Each field carries the same key in
 * Moshi's @Json and Gson's @SerializedName, so either parser maps the same JSON names. All fields
 * are mutable vars with defaults, so each class can be created empty and filled one field at a
 * time, which is how the adapters in this package build Data and the outer model.
 */
package com.evtanix.ifind.researchreport.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.catalog.model.CatalogModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ResearchReportDetailModel : NewBaseResponseModel<ResearchReportDetailModel.Data>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data{
        @Json(name = "fileName")
        @SerializedName(value = "fileName")
        var fileName:String?=null
        @Json(name = "fileUrl")
        @SerializedName(value = "fileUrl")
        var fileUrl:String?=null
        @Json(name = "abstractUrl")
        @SerializedName(value = "abstractUrl")
        var abstractUrl:String?=null
        @Json(name = "defaultSelectTabKey")
        @SerializedName(value = "defaultSelectTabKey")
        var defaultSelectTabKey:String?=null
        @Json(name = "catalog")
        @SerializedName(value = "catalog")
        var catalog:MutableList<CatalogModel.Catalog>?=null
        @Json(name = "imageList")
        @SerializedName(value = "imageList")
        var imageList:MutableList<ImageBean>?=null
        @Json(name = "tabDetailList")
        @SerializedName(value = "tabDetailList")
        var tabDetailList:MutableList<TabDetailBean>?=null
        @Json(name = "whiteListPermission")
        @SerializedName(value = "whiteListPermission")
        var whiteListPermission:String?=null
    }
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ImageBean{
        @Json(name = "imageUrl")
        @SerializedName(value = "imageUrl")
        var imageUrl:String?=null
        @Json(name = "name")
        @SerializedName(value = "name")
        var name:String?=null
        @Json(name = "pageNumberPosition")
        @SerializedName(value = "pageNumberPosition")
        var pageNumberPosition:Int = 0
    }
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class TabDetailBean{
        @Json(name = "tabName")
        @SerializedName(value = "tabName")
        var tabName:String?=null
        @Json(name = "pageType")
        @SerializedName(value = "pageType")
        var pageType:String?=null
        @Json(name = "tabKey")
        @SerializedName(value = "tabKey")
        var tabKey:String?=null
        @Json(name = "permissionType")
        @SerializedName(value = "permissionType")
        var permissionType:Int?=null
        @Json(name = "webUrl")
        @SerializedName(value = "webUrl")
        var webUrl:String?=null
        @Json(name = "behaviorPoint")
        @SerializedName(value = "behaviorPoint")
        var behaviorPoint:String?=null
        @Json(name = "nonePermissionTip")
        @SerializedName(value = "nonePermissionTip")
        var nonePermissionTip:String?=null
    }
}
