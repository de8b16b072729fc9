/*
 * Keeps, in one process-wide object, the start, out and receive times of each request id in an
 * insertion-ordered map, plus a running request count. Each record call fetches or creates the
 * entry for its id before stamping the current wall-clock time, and only recordOut raises the
 * count.
 */
package com.evtanix.ifind.weituo.log.presenter

object ProblemAnalyser {
    private val infoByRequestId: MutableMap<Int, Info> = LinkedHashMap()

    private var requestCount: Int = 0

    /**
     * 统计接口请求次数
     */
    private fun countRequest(autoIncrease: Boolean): Boolean {
        if (autoIncrease) {
            requestCount++
        }
        // Allows up to 20 counted requests: after the 20th increment this still returns true, and
        // after the 21st it returns false.
        return requestCount <= 20
    }

    private fun getOrCreateInfo(requestId: Int): Info {
        // A hit returns the stored Info, while a miss creates a zeroed Info and stores it, so
        // later calls for the same id share one object.
        return infoByRequestId[requestId]?.takeIf {
            infoByRequestId.containsKey(requestId)
        } ?: Info().also {
            infoByRequestId[requestId] = it
        }
    }

    /**
     * 记录开始时间
     */
    fun recordStart(requestId: Int) {
        getOrCreateInfo(requestId).startTime =System.currentTimeMillis()
    }

    /**
     * 记录 out 时间并计入请求次数
     */
    fun recordOut(requestId: Int, msg: String) {
        getOrCreateInfo(requestId).outTime =System.currentTimeMillis()
        countRequest(true)
    }

    /**
     * 记录接收
     */

    fun recordReceive(requestId: Int) {
        // An id of -1 stamps no time and creates no entry.
        if (requestId == -1) {
            countRequest(false)
            return
        }
        getOrCreateInfo(requestId).receiveTime =System.currentTimeMillis()
        if(infoByRequestId.containsKey(requestId) && (infoByRequestId[requestId]?.outTime ?: 0L) > 0) {
            countRequest(false)
        }
    }

    fun checkRequestLimit( num : Int) {
        countRequest(false)
    }

    data class Info(
            var startTime: Long = 0L,
            var sendTime: Long = 0L,
            var receiveTime: Long = 0L,
            var outTime: Long = 0L
    ) {
        override fun toString(): String {
            // Each part is a difference of two stamps, for example start 1000 and out 1250 give
            // out_start(250); a stamp never set counts as 0.
            return "start_send (${sendTime - startTime}) " +
                    "send_receive(${receiveTime - sendTime}) " +
                    "out_start(${outTime - startTime})"
        }

    }
}
