/*
 * Declares a platform indicator source with a support check and a display name, loading either a
 * list or raw string data into an IPlatformTechController.ListCallback.
 */
package com.evtanix.android.biz_quote.tech_api.ab

import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController

interface IPlatformTechHandler {
    //是否支持
    fun isSupported():Boolean

    //获取平台化指标显示在本地指标列表的name字段
    val techName: String

    //加载本地指标
    fun loadTechList(callback: IPlatformTechController.ListCallback?)

    //加载伪本地指标，获取到数据直接画
    fun applyTechData(data: String, callback: IPlatformTechController.ListCallback?)
}
