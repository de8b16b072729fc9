package com.evtanix.android.component.vangogh.present

import com.evtanix.android.component.vangogh.data.Log

/**
 * 日志窗口的展示层约定：窗口（ILogView）显示日志，present（ILogPresent）收集、过滤和保存日志
 */
interface ILogContract {
    interface ILogView {
        /**
         * Adds one line at the bottom of the window.
         */
        fun showLog(log: Log)

        /**
         * Replaces the lines in the window, for a new filter.
         */
        fun showLogs(logs: List<Log>)
    }

    interface ILogPresent {
        fun init()

        /**
         * Starts collecting the system log.
         */
        fun start()

        fun stop()

        /**
         * Stops collecting and closes the saved file.
         */
        fun close()

        fun onWindowClosed()

        /**
         * A line the app reports itself, with the stack it was reported from.
         */
        fun appendLog(msg: String, stack: Array<StackTraceElement>)
    }
}
