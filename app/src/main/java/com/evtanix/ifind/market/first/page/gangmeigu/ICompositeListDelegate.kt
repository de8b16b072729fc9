/*
 * Callback that receives a possibly null HQDataModel when background data updates.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import com.evtanix.android.component.hangqingcenter.HQDataModel

interface ICompositeListDelegate {
    /** 后台消息更新回调 */
    fun onDataUpdated( model: HQDataModel?)
}
