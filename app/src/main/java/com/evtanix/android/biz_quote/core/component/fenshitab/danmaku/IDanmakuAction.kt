/*
 * Lets callers post danmaku text with a border style and an icon.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku

interface IDanmakuAction {
    fun showDanmaku(content: String, borderStyle: Int, iconUrl: String)
    fun showDanmakuWithBorderId(content: String, borderId: Int, borderStyle: Int, iconUrl: String)
}
