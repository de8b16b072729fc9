/*
 * Makes the long-side variant of the profit/loss line helper by filling in the type-specific hooks
 * of AbstractProfitLossLineHelper. The point count, tag and name come from
 * LineType.LONG_PROFIT_LOSS_LINE. prepareParam creates the line lazily and sets its key and
 * anchor. onEditFinished replaces it with a fresh default line.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.LongProfitLossLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

/**
 * 做多盈亏线
 */
internal class LongProfitLossLineHelper : AbstractProfitLossLineHelper() {
    override fun getRequiredPointCount(): Int {
        return LineType.LONG_PROFIT_LOSS_LINE.get().standardPointSize
    }

    override fun onEditFinished() {
        currentLine = LongProfitLossLine().also { line ->
            line.tag = LineType.LONG_PROFIT_LOSS_LINE.type
            line.description =
                LineType.LONG_PROFIT_LOSS_LINE.get().name
            line.applyDefaults()
        }
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = LongProfitLossLine()
        }

        val line = currentLine!!
        line.name = DrawLineUtils.buildParamKey(param)

        line.anchorPoint = createNewKeyPoint(param)
    }

    /**
     * Always reports profit mode as true to the abstract helper.
     */
    override fun isProfitMode(): Boolean {
        return true
    }
}
