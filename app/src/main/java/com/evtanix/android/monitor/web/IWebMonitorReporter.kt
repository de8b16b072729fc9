/*
 * Callback that receives PerformMessage data passed to it by the web monitoring aggregators.
 */
package com.evtanix.android.monitor.web

import com.evtanix.android.monitor.web.monitor.PerformMessage

interface IWebMonitorReporter {

    /**
     * 上报数据
     *
     * @param data
     */
    fun report(data: PerformMessage)
}
