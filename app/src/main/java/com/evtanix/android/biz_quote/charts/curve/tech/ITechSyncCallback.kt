package com.evtanix.android.biz_quote.charts.curve.tech

/**
 * 同步回调
 */
interface ITechSyncCallback {

    /**
     * 完成
     */
    fun onSyncFinished()

}
