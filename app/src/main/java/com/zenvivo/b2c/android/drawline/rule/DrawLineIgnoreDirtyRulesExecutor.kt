/*
 * Contract for a rule that decides whether a non-null line should be skipped as dirty data.
 */
package com.zenvivo.b2c.android.drawline.rule

import com.zenvivo.b2c.android.drawline.data.line.BaseLine

interface DrawLineIgnoreDirtyRulesExecutor {
    fun shouldIgnore(baseLine: BaseLine): Boolean
}
