/*
 * Declares the single callback through which parsed leader data, possibly null, reaches its
 * listener.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.statistical

import com.evtanix.android.component.hangqingcenter.HQDataModel

interface IAdvancerDataCallback {
    /**
     * 获取领涨股的数据之后，回调
     */
    fun notifyDataReceive(dataModel: HQDataModel?)
}
