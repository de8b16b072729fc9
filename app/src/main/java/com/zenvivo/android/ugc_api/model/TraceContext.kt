/*
 * Records timestamped trace notes for a trace id and module. The node list is guarded by its own
 * lock, so adds, snapshots and dumps can run from several threads.
 */
package com.zenvivo.android.ugc_api.model

import java.text.SimpleDateFormat

class TraceContext(val traceId: String, val module: String, val intervalTime: Long) {
    inner class TraceNode(val traceInfo: String) {
        val timestamp = System.currentTimeMillis()
    }

    private val nodes: ArrayList<TraceNode> = ArrayList()

    fun addTrace(traceInfo: String) {
        synchronized(nodes) {
            nodes.add(TraceNode(traceInfo))
        }
    }

    /**
     * Returns a copy, so later adds don't change the caller's list.
     */
    fun getNodes(): ArrayList<TraceNode> {
        return synchronized(nodes) {
            ArrayList(nodes)
        }
    }

    /**
     * Each node is written as its formatted time, a space, its info and a comma, so the output
     * ends with a trailing comma.
     */
    fun dump(dateFormat: SimpleDateFormat): String {
        val sb = StringBuilder()
        synchronized(nodes) {
            nodes.forEach { node ->
                sb.append(dateFormat.format(node.timestamp) + " " + node.traceInfo + ",")
            }
        }
        return sb.toString()
    }
}
