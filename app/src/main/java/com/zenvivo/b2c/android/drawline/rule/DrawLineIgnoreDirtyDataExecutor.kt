/*
 * Flags long and short profit-loss lines so callers can skip them, and lets every other line
 * through.
 */
package com.zenvivo.b2c.android.drawline.rule

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.LongProfitLossLine
import com.zenvivo.b2c.android.drawline.data.line.ShortProfitLossLine

/**
 * 忽略多头、空头盈亏线
 */
class DrawLineIgnoreDirtyDataExecutor : DrawLineIgnoreDirtyRulesExecutor {
    /**
     * The is checks also match any subclass of either profit-loss line type.
     */
    private fun isProfitLossLine(baseLine: BaseLine) = baseLine is LongProfitLossLine || baseLine is ShortProfitLossLine

    override fun shouldIgnore(baseLine: BaseLine): Boolean {
        return isProfitLossLine(baseLine)
    }
}
