/*
 * Process-wide OCR state flags: whether recognition is running, the last recognized text, and
 * whether OCR setup has finished.
 */
package com.evtanix.android.component.ocr

import com.meituan.robust.ChangeQuickRedirect

object StockOcrInstance {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** 是否识别中 */
    var running = false

    /** 识别文字 */
    var recognizedText: String? = null

    /** 是否初始化OCR结束 */
    var ready = false
}
