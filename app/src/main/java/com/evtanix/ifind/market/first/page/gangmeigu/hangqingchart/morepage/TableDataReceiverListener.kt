/*
 * A callback through which MorePageRequetClient hands each parsed table reply, which may be null,
 * to its owner.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage

import com.evtanix.android.component.hangqingcenter.HQDataModel

fun interface TableDataReceiverListener {
    fun notifyDataReceive(dataModel: HQDataModel?)
}
