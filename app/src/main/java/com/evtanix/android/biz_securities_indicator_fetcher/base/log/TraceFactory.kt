/*
 * Builds a per-trace text log of request nodes in one shared map and reports it as an error event.
 * createTraceId comes first: it stores an empty entry under a new id and appends the start node.
 * addNode appends each node's text. reportError logs the text, sends it as errorInfo and drops the
 * entry. Every map access locks the map itself.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.log

import com.evtanix.android.monitor.customize.HXEventMonitor
import com.zenvivo.android.b2c.tools.loggerupload.utils.TraceIDUtils
import java.util.HashMap

object TraceFactory {

    private const val FLAG = 3

    // businessId：归属业务标识，合法区间为 [1, 9999999]
    private const val BUSINESS_ID = 460939
    private const val LOG_SOURCE = "securities-indicator-fetcher"
    private const val ERROR_TYPE = "error";
    private val traceNodes = HashMap<String, String>()


    fun addNode(traceId:String, traceNode: TraceNode) {
        synchronized(traceNodes) {
            // A missing key gives the text "null", which then prefixes the log.
            val str = traceNodes[traceId].toString()
            traceNodes[traceId] = str + traceNode.toString()
        }
    }

    fun reportError(traceId: String){
        synchronized(traceNodes) {
            val map =  traceNodes[traceId]
            Logger.debug(LOG_SOURCE, map.toString())
            HXEventMonitor.onEvent(LOG_SOURCE,ERROR_TYPE, hashMapOf("errorInfo" to map.toString()))
            traceNodes.remove(traceId)
        }
    }

    @Throws(Exception::class)
    fun createTraceId(): String {
        val traceId = TraceIDUtils.generateShortTraceId(FLAG, BUSINESS_ID)
        synchronized(traceNodes) {
            traceNodes[traceId] = ""
        }
        addNode(traceId, TraceNode(TraceNode.NODE_START))
        return traceId
    }
}
