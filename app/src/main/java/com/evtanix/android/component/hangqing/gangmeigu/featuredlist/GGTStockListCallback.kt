/*
 * Defines the callback through which a received featured stock list bean, possibly null, is handed
 * on.
 */
package com.evtanix.android.component.hangqing.gangmeigu.featuredlist

import com.evtanix.ifind.market.first.page.gangmeigu.featuredlist.GGTStockListBean

interface GGTStockListCallback{
    fun onStockListReceived(bean: GGTStockListBean?)
}
