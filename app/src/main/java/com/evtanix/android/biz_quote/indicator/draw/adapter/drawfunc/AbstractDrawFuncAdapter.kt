/*
 * Contract for turning one formula draw instruction at a bar index into chart data, or null.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc

import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.zenvivo.android.b2c.formula.model.api.DrawFunc

abstract class AbstractDrawFuncAdapter<out T : AbstractTimeData> {
    abstract fun toData(drawFunc: DrawFunc, index: Int): T?
}
