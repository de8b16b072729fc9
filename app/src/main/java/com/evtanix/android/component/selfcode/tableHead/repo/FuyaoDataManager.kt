/*
 * Sends table-head data requests through a RequestSession and passes each result to the registered
 * WencaiDataCallBack listeners. sendRequest wraps the synchronized _sendRequest, which checks the
 * inputs, releases the previous session and starts a new one. That session's completion callback
 * copies heads into serverHeads, and rows, names and keys into the shared data model under that
 * model's lock, then notifies every listener. Only one session is held at a time. cancelResend
 * acts on it, and getResultHeads returns a copy of the heads from the last finished response.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead
import com.evtanix.android.component.selfcode.tableHead.reportError
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.util.Log
import java.util.concurrent.CopyOnWriteArrayList

class FuyaoDataManager : WencaiHeadDataManager() {
    private val serverHeads = arrayListOf<BaseHead>()
    /**
     * The copy-on-write list lets the completion callback iterate while listeners are added or
     * removed on other threads.
     */
    private val callbacks = CopyOnWriteArrayList<WencaiDataCallBack>()
    private var session: RequestSession? = null

    override fun addCallBack(callBack: WencaiDataCallBack?) {
        // Null and already-registered callbacks are ignored, so each listener is notified once per
        // response.
        if (callBack != null && !callbacks.contains(callBack)) {
            callbacks.add(callBack)
        }
    }

    override fun removeCallBack(callBack: WencaiDataCallBack?) {
        if (callBack != null) {
            callbacks.remove(callBack)
        }
    }

    private fun logRequest(
        pHeads: List<WencaiHead?>?,
        pCodes: List<String?>?,
        pSortId: Int,
        pSortOrder: Int,
        markets: List<String?>?
    ) {
        HXLog.tableHeadLogger().d(TAG, "==============$TAG req start==============")
        HXLog.tableHeadLogger().d(TAG, "heads: $pHeads")
        HXLog.tableHeadLogger().d(TAG, "stocks: $pCodes")
        HXLog.tableHeadLogger().d(TAG, "sortId: $pSortId")
        HXLog.tableHeadLogger().d(TAG, "sortOrder: $pSortOrder")
        HXLog.tableHeadLogger().d(TAG, "markets: $markets")
        HXLog.tableHeadLogger().d(TAG, "==============$TAG req end  ==============")
    }


    override fun sendRequest(
        pHeads: List<WencaiHead?>?,
        pCodes: List<String?>?,
        pSortId: Int,
        pSortOrder: Int,
        markets: List<String?>?
    ) {
        try {
            _sendRequest(pHeads, pCodes, pSortId, pSortOrder, markets)
        } catch (e: Exception) {
            // Any exception from _sendRequest, including the stock and market count mismatch, is
            // reported here instead of propagating. The traceId comes from whichever session is
            // stored at that moment.
            reportError(TAG, "sendWencaiRequest: ", e, session?.traceId)
        }
    }

    @Synchronized
    private fun _sendRequest(
        pHeads: List<WencaiHead?>?,
        pCodes: List<String?>?,
        pSortId: Int,
        pSortOrder: Int,
        markets: List<String?>?
    ) {
        if (Log.isEnabled()) {
            logRequest(pHeads, pCodes, pSortId, pSortOrder, markets)
        }
        val headList = pHeads?.filterNotNull()
        val stockList = pCodes?.filterNotNull()
        val marketsFiltered = markets?.filterNotNull()

        if (headList.isNullOrEmpty() || stockList.isNullOrEmpty()) {
            HXLog.tableHeadLogger().w(TAG, "no table heads, or no stocks!")
            return
        }
        val count = stockList.size
        // Counts are compared after dropping nulls. For example, stocks [a, null, b] give 2 and
        // markets [m1, m2, m3] give 3, so this throws.
        if (marketsFiltered == null || count != marketsFiltered.size) {
            throw IllegalArgumentException("stocks and markets can not correspond one by one")
        }
        session?.release()
        val newSession = RequestSession(
            headList,
            stockList,
            pSortId,
            pSortOrder,
            marketsFiltered
        )
        newSession.setCallBack { heads, dataModel, nameMap ->
            // copy the response into the shared wencai data
            synchronized(getDataModel()) {
                HXLog.tableHeadLogger().d(TAG, "sendRequest, doOnFinished: ")
                serverHeads.clear()
                serverHeads.addAll(heads)
                getDataModel().reset()
                getDataModel().rows.addAll(dataModel.rows)
                getDataModel().names.addAll(dataModel.names)
                getDataModel().keys.addAll(dataModel.keys)
            }
            // Listeners are called outside the lock and receive the shared model itself, not a
            // copy.
            for (callBack in callbacks) {
                callBack.wencaiDataCallback(getDataModel(), nameMap)
            }
        }

        newSession.request()
        // The field is set only after request() returns, so if request() throws, session still
        // refers to the previous, already released session.
        session = newSession
    }

    override fun cancelResend() {
        session?.cancelWencaiRequest()
    }

    override fun getResultHeads(): List<BaseHead> {
        return serverHeads.toList()
    }

    override fun sendRequestPage(
        pHeads: List<WencaiHead?>?,
        pCodes: List<String?>?,
        pSortId: Int,
        pSortOrder: Int,
        markets: List<String?>?,
        startRow: Int,
        rowCount: Int
    ) {
        throw IllegalAccessException("not support yet.")
    }

    companion object {
        private const val TAG = "FuyaoDataManager"
    }
}
