/*
 * Lets a line be snapped to only when its tag matches the free-line type.
 */
package com.zenvivo.b2c.android.drawline.rule

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.type.LineType

/**
 * 按线型匹配吸附规则，目前仅包含自由画线
 */
class DrawLineAdsorptionFilterExecutor : DrawLineAdsorptionRuleExecutor {

    private val allowedLineTypes = arrayListOf(LineType.FREE_LINE.type)

    override fun isAdsorbable(baseLine: BaseLine?): Boolean {
        // A null line or a null tag is turned into an empty string before the lookup, so null
        // never reaches contains.
        return allowedLineTypes.contains(baseLine?.tag.orEmpty())
    }
}
