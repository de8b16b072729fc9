/*
 * Singleton case of the sealed tech-setting event type, carrying no data.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku

object CurveReDraw : KlineTechSettingEventModel()
