/*
 * Holds the text styles for the pie chart's centre hole, a large title and a small subtitle, read
 * from the keys "title" and "subtitle" by both Gson and Moshi, and turns each style into a display
 * color.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * desc 饼图中间子控件配置
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class HXPieChartHoleModel {

    //顶部大标题
    @SerializedName("title")
    @Json(name = "title")
    var title: TextStyleModel? = null

    //底部小标题
    @SerializedName("subtitle")
    @Json(name = "subtitle")
    var subTitle: TextStyleModel? = null


    /**
     * Passes the subtitle's color and darkColor to CommonColorUtils.getColor, along with
     * R.color.color_T2; both colors are null when subTitle is null. A Robust patch result, if
     * present, is returned first.
     */
    fun getSubTitleColor(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 77934, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }

        return CommonColorUtils.getColor("", subTitle?.color, subTitle?.darkColor, R.color.color_T2)
    }

    /**
     * Same steps as getSubTitleColor, but for title and with R.color.color_T1 as the resource
     * argument.
     */
    fun getTitleColor(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 77933, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }

        return CommonColorUtils.getColor("", title?.color, title?.darkColor, R.color.color_T1)
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
