/*
 * Strips carriage returns from the content of text lines and returns true; any other line type is
 * left unchanged and returns false.
 */
package com.zenvivo.b2c.android.drawline.rule.data

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.BaseTextLine

class DrawLineTextLineDataExecutor : DrawLineDataRuleExecutor {
    override fun apply(baseLine: BaseLine): Boolean {
        if (baseLine !is BaseTextLine) {
            return false
        }
        // Every "\r" is removed, so "a\r\nb" becomes "a\nb".
        baseLine.content = baseLine.content.replace("\r", "")
        return true
    }
}
