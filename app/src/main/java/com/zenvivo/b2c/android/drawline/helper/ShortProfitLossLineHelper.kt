/*
 * Supplies the short-side variant of the profit/loss line to the shared parent. onEditFinished
 * swaps in a new ShortProfitLossLine with its type tag, name and defaults. prepareParam creates
 * the line if it is absent and refreshes its parameter key and anchor point, and isProfitMode
 * reports false.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.ShortProfitLossLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults

/**
 * 空止盈止损线辅助类：处理做空场景下的止盈/止损线绘制。
 */
class ShortProfitLossLineHelper : AbstractProfitLossLineHelper() {

    /** 生成默认配置的止盈止损线。 */
    override fun onEditFinished() {
        currentLine = ShortProfitLossLine().apply {
            tag = LineType.SHORT_PROFIT_LOSS_LINE.type
            description = LineType.SHORT_PROFIT_LOSS_LINE.get().name
            applyDefaults()
        }
    }

    /** 返回止盈止损线所需的关键点数量。 */
    override fun getRequiredPointCount(): Int = LineType.SHORT_PROFIT_LOSS_LINE.get().standardPointSize

    /** 初始化当前线并写入参数键与锚点。 */
    override fun prepareParam(param: DrawLineParam) {
        // An existing line is kept; only its name and anchor point are rewritten, and its key
        // points are left untouched here.
        if (currentLine == null) currentLine = ShortProfitLossLine()
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    /** 做空方向，返回 false。 */
    override fun isProfitMode(): Boolean = false
}
