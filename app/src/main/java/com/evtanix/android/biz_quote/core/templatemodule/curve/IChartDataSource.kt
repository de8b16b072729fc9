/*
 * Declares the one method a chart uses to obtain its stock's basic info.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

interface IChartDataSource {

    fun getStockInfo(): EQBasicStockInfo

}
