/*
 * Builds list entries from functions: the two toggles take their selected flag from global drawing
 * state, SHOW is always selected, and every other function starts unselected.
 */
@file:JvmName("DrawLineFunctionBeanKt")

package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

import com.zenvivo.b2c.android.drawline.DrawLineState

fun DrawLineFunction.toFunctionBean(): DrawLineFunctionBean {
    return when (this) {
        DrawLineFunction.CONTINUOUS -> DrawLineFunctionBean(this, DrawLineState.isContinuous())
        DrawLineFunction.ADSORPTION -> DrawLineFunctionBean(this, DrawLineState.isAdsorption())
        DrawLineFunction.SHOW -> DrawLineFunctionBean(this, true)
        else -> DrawLineFunctionBean(this, false)
    }
}
