/*
 * Declares no members; DanmakuPresent keeps its canvas through this type.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view

interface IDanmakuCanvasView {
}
