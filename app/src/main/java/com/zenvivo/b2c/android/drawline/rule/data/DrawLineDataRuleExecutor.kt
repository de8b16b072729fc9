/*
 * Contract for a rule that edits a line's data and reports whether it applied.
 */
package com.zenvivo.b2c.android.drawline.rule.data

import com.zenvivo.b2c.android.drawline.data.line.BaseLine

interface DrawLineDataRuleExecutor {
    fun apply(baseLine: BaseLine): Boolean
}
