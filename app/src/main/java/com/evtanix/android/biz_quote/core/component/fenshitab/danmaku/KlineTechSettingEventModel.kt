/*
 * Sealed root of tech-setting events; subclasses like CurveReDraw are its cases.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku

sealed class KlineTechSettingEventModel
