/*
 * Minimal adapter contract: select an item by position, plus the item count that bounds it.
 */
package com.evtanix.android.biz_quote.dependproxy

interface IUnitiveCurvePageStockListAdapter {

    fun selectItem(position: Int)


    fun getItemCount(): Int

}
