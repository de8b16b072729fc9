/*
 * Callback through which the function list reports which entry the user tapped.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

interface DrawLineFuncClickInterface {
    fun onFunctionClicked(functionBean: DrawLineFunctionBean)
}
