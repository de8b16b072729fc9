/*
 * Contract for a component that takes in fixed-price indicator data and also acts as the
 * presenter's view, since it extends both interfaces. Callers give it a stock, a frame id and an
 * optional visibility listener. Data then arrives through notifyIndecatorDataArrivaled.
 */
package com.evtanix.android.biz_quote.dependproxy

import com.evtanix.android.biz_hangqing.subbiz.kcb.FixedPriceIndicatorDataPresenter
import com.evtanix.android.biz_hangqing.subbiz.kcb.IFixedPriceIndicatorPresenter
import com.evtanix.android.biz_quote.charts.curve.data.KCBPanhouQushiClient
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 固定价格指标consumer组件
 */
interface IFixedPriceIndicatorComponent :KCBPanhouQushiClient.KCBIndecatorDataArrivalListner
        , IFixedPriceIndicatorPresenter.IFixedPriceIndicatorViewPresenter{

    fun setVisibilityChangeListener(visibleChangeListener: IVisibilityChangeListener?)

    fun getCBASID(): String

    var stockInfo: EQBasicStockInfo?

    fun setFrameid(frameid: Int)

    // This may be null, so the component need not expose a separate data listener.
    fun getDataListener(): KCBPanhouQushiClient.KCBDataArrivalListener?

    override fun notifyIndecatorDataArrivaled(struct: FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel)

    fun initTheme()
}
