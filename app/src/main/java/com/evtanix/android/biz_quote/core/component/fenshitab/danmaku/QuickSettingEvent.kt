/*
 * Defines one string event name per quick-setting change as compile-time constants; every value is
 * distinct, so no two settings share a key.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku

class QuickSettingEvent {
    /**
     * Const vals in a companion compile to static fields, so Java code can read them as
     * QuickSettingEvent.NAME without an instance.
     */
    companion object {
        const val fenshiOverlapChangeEvent = "ON_FENSHI_OVERLAP_CHANGE"
        const val klineOverlapChangeEvent = "ON_KLINE_OVERLAP_CHANGE"
        const val overlapSyncPeriodChangeEvent = "ON_OVERLAP_SYNC_PERIOD_CHANGE"
        const val danmakuChangeEvent = "ON_DANMAKU_CHANGE"
        const val showTradeAmountChangeEvent = "ON_SHOW_TRADE_AMOUNT_CHANGE"
        const val showWeituoStrengthChangeEvent = "ON_SHOW_WEITUO_STRENGTH_CHANGE"
        const val fenshiTechSettingChangeEvent = "ON_FENSHI_TECH_SETTING_CHANGE"
        const val klineTechSettingChangeEvent = "ON_KLINE_TECH_SETTING_CHANGE"
        const val techCountSettingChangeEvent = "ON_TECH_COUNT_SETTING_CHANGE"
        const val fenshiAltSchemeChangeEvent = "ON_FENSHI_ALT_SCHEME_CHANGE"
        const val klineAltSchemeChangeEvent = "ON_KLINE_ALT_SCHEME_CHANGE"
    }
}
