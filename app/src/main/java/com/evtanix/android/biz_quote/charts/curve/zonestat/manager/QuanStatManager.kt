/*
 * Sets the curve adjust mode. sendStat writes the tag into the runtime curve data and saves it
 * through MiddlewareProxy, and skips both when no runtime data manager exists. sendDefaultStat
 * applies tag 1 and then posts a kline tech-setting quick-setting event with true.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.manager

import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.busannocore.BusAnno
import com.evtanix.middleware.MiddlewareProxy

object QuanStatManager {

    fun sendStat(tag : Int){
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            MiddlewareProxy.getRuntimeDataManager().getCurveData().setAdjustMode(tag)
            MiddlewareProxy.saveCfqSetting(tag)
        }
    }

    fun postQuickSettingEvent(){
        BusAnno.instance.createEventProxy<EventsDefineAsQuickSettingEvent>(EventsDefineAsQuickSettingEvent::class.java).klineTechSetting().post(true)
    }

    fun sendDefaultStat(){
        sendStat(1)
        postQuickSettingEvent()
    }

}
