/*
 * Stick drawing that ignores the shape's own width and reports a fixed 0.8 as its pixel line
 * width.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

open class Stick3DAdapter : StickAdapter() {
    override fun getLineWidthPx(shapeLine: FormulaShapeLine): Float {
        return 0.8f
    }
}
