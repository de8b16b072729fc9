package com.evtanix.android.biz_quote.indicator.platformtech.mark

import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.CurveReDraw
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.indicator.platformtech.mark.addselfdate.AddSelfDateMark
import com.evtanix.busannocore.BusAnno
import kotlin.jvm.JvmStatic

/**
 * 自定义标记事件通知者（等同于自定事件总线）
 */
object MarkEventNotify {
    /**
     * 通知曲线需要重绘
     */
    @JvmStatic
    fun notifyCurveRedraw() {
        // With the switch off, nothing is posted, so no redraw is triggered.
        if (AddSelfDateMark.isSwitchOn()) {
            // CurveReDraw goes to the kline tech setting listeners, which redraw the curve.
            BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java)
                .klineTechSetting()
                .post(CurveReDraw)
        }
    }
}
