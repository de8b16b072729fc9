/*
 * Keeps a server time anchor. syncServiceTime parses the server timestamp and records
 * SystemClock.elapsedRealtime at that moment. getCurrentServerTimeMillis adds the elapsed time
 * since then, so the result keeps advancing even if the user changes the device clock.
 */
package com.evtanix.ifind.tool.date

import android.os.SystemClock

/**
 * 鉴权信息的提供者，来实现app内时间同步
 */
object AuthDataProvider {

    var serverTimeBase: Long = 0L

    private var syncElapsedTime = 0L

    var serverTimeText: String = ""
    var serverDateText: String = ""
    var serverDetailText: String = ""

    fun hasServerTime(): Boolean {
        return serverTimeBase != 0L
    }

    /**
     * 同步服务端时间
     */
    fun syncServiceTime(serviceTimeStr: String) {
        // An unparseable or wrong-length string yields 0, which makes hasServerTime false and
        // sends later reads back to device time.
        serverTimeBase = Utils.parseTimestampToMillis(serviceTimeStr)
        syncElapsedTime = SystemClock.elapsedRealtime()
    }

    /**
     * 获取当前服务器时间 单位 毫秒
     */
    fun getCurrentServerTimeMillis(): Long {
        //使用客户端的时间，如果接口没有同步服务器时间，使用客户端时间
        return if (serverTimeBase != 0L) {
            // Example: base 1,000,000, synced at elapsed 5,000, now elapsed 8,000 gives 1,003,000.
            serverTimeBase + SystemClock.elapsedRealtime() - syncElapsedTime
        } else {
            System.currentTimeMillis()
        }
    }
}
