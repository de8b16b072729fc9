/*
 * Contract for one snapping rule: report whether a possibly null line can be snapped to.
 */
package com.zenvivo.b2c.android.drawline.rule

import com.zenvivo.b2c.android.drawline.data.line.BaseLine

interface DrawLineAdsorptionRuleExecutor {
    fun isAdsorbable(baseLine: BaseLine?): Boolean
}
