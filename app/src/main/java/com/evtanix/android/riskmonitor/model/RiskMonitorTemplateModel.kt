/*
 * Describes the response for the list of risk-monitor templates. Data wraps the items list and a
 * monitorNum count, and each Template carries a name, a seq and a templateId. Each property has
 * matching Gson and Moshi annotations, so either library maps the same JSON keys.
 */
package com.evtanix.android.riskmonitor.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The code, msg and subCode fields come from NewBaseResponseModel; the JSON adapter in this
 * package reads and writes them.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class RiskMonitorTemplateModel : NewBaseResponseModel<RiskMonitorTemplateModel.Data>() {

  @KeepNotProguard
  @JsonClass(generateAdapter = true)
  class Data {
    @SerializedName("items")
    @Json(name = "items")
    var items: MutableList<Template>? = null

    @SerializedName("monitorNum")
    @Json(name = "monitorNum")
    var monitorNum: Int? = null
    companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    }

  }

  @KeepNotProguard
  @JsonClass(generateAdapter = true)
  class Template {
    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    @SerializedName("seq")
    @Json(name = "seq")
    var seq: String? = null

    @SerializedName("templateId")
    @Json(name = "templateId")
    var templateId: String? = null

    /**
     * Treats any non-empty seq as meaning the template is already added: a seq of "3" gives true,
     * while null or "" gives false, because TextUtils.isEmpty covers both cases.
     */
    fun isTemplateAdded(): Boolean {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, RiskMonitorTemplateModel.Template.changeQuickRedirect, false, 42839, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)
      if (result.isSupported) {
        return result.result as Boolean
      }
      return !TextUtils.isEmpty(seq)
    }
    companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    }

  }

}
