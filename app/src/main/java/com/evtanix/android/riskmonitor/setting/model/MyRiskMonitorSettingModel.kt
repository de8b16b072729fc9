/*
 * Declares the JSON shape of a response whose data is a SettingData holding a list of Data entries
 * and a maxTemplateNum value. Every field carries matching Moshi @Json and Gson @SerializedName
 * names, so either library maps the same keys, and every field is nullable with a null default.
 */
package com.evtanix.android.riskmonitor.setting.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.riskmonitor.model.RiskMonitorSetModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class MyRiskMonitorSettingModel:NewBaseResponseModel<MyRiskMonitorSettingModel.SettingData>(){
	@KeepNotProguard
	@JsonClass(generateAdapter = true)
	class SettingData{
		@Json(name = "list")
		@SerializedName("list")
		var list:List<Data>?=null

		@Json(name = "maxTemplateNum")
		@SerializedName("maxTemplateNum")
		var maxTemplateNum:String?=null

		companion object {
			@JvmField
			var changeQuickRedirect: ChangeQuickRedirect? = null
		}
	}


	@KeepNotProguard
	@JsonClass(generateAdapter = true)
	class Data{
		@Json(name = "ctime")
		@SerializedName("ctime")
		var ctime:String?=null

		@Json(name = "templateName")
		@SerializedName("templateName")
		var templateName:String?=null

		@Json(name = "seq")
		@SerializedName("seq")
		var seq:Int?=null

		@Json(name = "isSelfStock")
		@SerializedName("isSelfStock")
		var isSelfStock:Boolean?=null

		@Json(name = "count")
		@SerializedName("count")
		var count:Int ?=null

		@Json(name = "templateId")
		@SerializedName("templateId")
		var templateId:String?=null

		@Json(name = "setting")
		@SerializedName("setting")
		var setting: RiskMonitorSetModel.Data?=null

		companion object {
			@JvmField
			var changeQuickRedirect: ChangeQuickRedirect? = null
		}
	}
}
