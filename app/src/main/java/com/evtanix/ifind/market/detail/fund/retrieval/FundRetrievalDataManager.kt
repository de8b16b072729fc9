/*
 * Holds one lazily created shared instance, built under synchronization, with a nullable listener
 * that receives FundSearchModel.Data, possibly null; the class only stores the listener and never
 * calls it.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import com.evtanix.ifind.market.detail.fund.retrieval.model.FundSearchModel

class FundRetrievalDataManager {

    interface CallBackListener {
        fun onDataReceived(data: FundSearchModel.Data?)
    }

    var listener: CallBackListener? = null

    companion object {
        val instance: FundRetrievalDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FundRetrievalDataManager() }
    }
}
