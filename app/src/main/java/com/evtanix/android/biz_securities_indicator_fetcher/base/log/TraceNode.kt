/*
 * Represents one request-trace checkpoint as a numeric key plus an optional message, rendered as
 * the text fragment that TraceFactory appends to a trace.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.log

/*
请求链路埋点
*/
class TraceNode(private val nodeKey:Int, private val nodeMsg:String? = null) {
    companion object {
        const val NODE_START     = 0
        const val NODE_100       = 100
        const val NODE_110       = 110


        const val NODE_200       = 200
        const val NODE_120       = 120

        const val NODE_600       = 600
        const val NODE_999       = 999
        const val NODE_601       = 601

    }

    override fun toString(): String {
        // Null or empty messages print only the key: TraceNode(100) gives "nodeKey = 100; ".
        if (nodeMsg.isNullOrEmpty()) {
            return "nodeKey = $nodeKey; "
        } else {
            return "nodeKey = $nodeKey, nodeMsg = $nodeMsg; "
        }
    }
}
