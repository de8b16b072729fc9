/*
 * Handles indicator-platform messages from a web page. Each JSON message is parsed into
 * UpdateModel, turned into a one-item Tech list, and the action picked by its type is posted
 * through GlobalHandler. Both onEventAction overloads lead into parseData. The page gets a Result
 * reply right after the work is posted, without waiting for it to run. The reply is "0" once
 * parsing succeeds, or an error text when parsing fails.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.google.gson.annotations.SerializedName
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager
import com.evtanix.android.biz_quote.charts.curve.tech.install.TechInstallHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.util.Log
import com.evtanix.util.gson.GsonUtil

//更新指标json.    增加指标
// 1：同步指标平台中指标的版本
//2：将指标平台中的指标移动到 行情显示 中
//更新指标
class UpdatePlatformTech : PrinterJavaScriptInterface() {

    private fun parseData(message: String?) {
        message?: return
        // A non-null model can still hold a null tech when the message has no "tech" field,
        // because Gson skips Kotlin null checks, so that case is treated as a parse failure.
        val updateModel = GsonUtil.fromJson(message, UpdateModel::class.java)
        if (updateModel == null || updateModel.tech == null) {
            Log.debug("TECH_CONFIG","UpdatePlatformTech_parseData() error")
            val jsonResult = GsonUtil.toJson(Result("数据解析失败！"))
            onActionCallBack(jsonResult)
            return
        }

        // The platform id is shifted by 100000 before the Tech is built, so id 25 becomes 100025.
        // Type 2 matches existing techs on this shifted id.
        val list = ArrayList<Tech>()
        val tech = Tech(
            (updateModel.tech.id + 100000),
            updateModel.tech.name,
            "",
            updateModel.tech.version,
            updateModel.tech.isFee,
            updateModel.tech.isPm
        )
        list.add(tech)
        GlobalHandler.post {
            updateTechListToManager(updateModel, list, tech)
        }
        // Success is reported for every parsed message, including type values outside 0 to 2,
        // which updateTechListToManager passes over without any action.
        val jsonResult = GsonUtil.toJson(Result("0"))
        onActionCallBack(jsonResult)

    }

    private fun updateTechListToManager(updateModel: UpdateModel, list: ArrayList<Tech>, tech: Tech) {
        when(updateModel.type) {
            0 -> { // 同步指标平台中指标的版本
                TechInstallHelper.installTech(tech)
            }
            1 -> { //将指标平台中的指标移动到 行情显示 中
                TechConfigManager.instance.apply {
                    logTechEvent("updateTechListToManager")
                    // The same one-item list goes to both removal calls, and only after both does
                    // notifyModelChanged(1) run.
                    removeShowTechs(list)
                    removeHideTechs(list)
                    notifyModelChanged(1)
                }
            }
            2 -> { // 更新指标
                // Type 2 edits matching entries of the type-3 list in place, copying only name and
                // version. A tech that is not in that list is not added.
                val techList = TechConfigManager.instance.getTechListByType(3)
                techList.forEach {
                    if(it.techId == tech.techId) {
                        it.apply {
                            techName = tech.techName
                            version = tech.version
                        }
                    }
                }
            }
        }
    }


    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        parseData(message)
    }

    override fun onEventAction(webview: WebView?,callbackId: String?,handlerName: String?,
        message: String?) {
        super.onEventAction(webview, callbackId, handlerName, message)
        parseData(message)
    }

    /**
     * Gson fills these fields without the constructor, so a message with no "type" field yields 0
     * and runs the install branch.
     */
    data class UpdateModel(
        //操作类型 0：同步指标平台中指标的版本   1：将指标平台中的指标移动到 行情显示 中 ，2 更新指标
        @SerializedName("type") val type: Int,
        @SerializedName("tech") val tech: WebTech
    ) {
        data class WebTech(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String,
            @SerializedName("version") val version: Float,
            //不使用
            @SerializedName("location") val location: String,
            @SerializedName("isFee") val isFee: Boolean,
            @SerializedName("marketList") val marketList:List<Int>,
            @SerializedName("isPm")val isPm: Boolean,
        )
    }

    data class Result(
        @SerializedName("result") val result: String,
    )


}
