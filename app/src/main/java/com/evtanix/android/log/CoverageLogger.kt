/*
 * Wraps android.util.Log so that every method writes only while the shared enabled flag is true.
 * The flag starts false, so nothing is logged until setEnabled(true) is called.
 */
package com.evtanix.android.log

import android.util.Log

/**
 * Android 覆盖率日志记录器
 */
class CoverageLogger {

    companion object {
        /**
         * Held in the companion, so one flag applies to all callers; it is a plain var with no
         * synchronization.
         */
        private var enabled = false
        fun getEnabled(): Boolean {
            return enabled
        }

        fun setEnabled(value: Boolean) {
            enabled = value
        }

        fun debug(tag: String, msg: String) {
            if (getEnabled()) Log.d(tag, msg)
        }

        fun error(tag: String, msg: String) {
            if (getEnabled()) Log.e(tag, msg)
        }

        fun error(tag: String, msg: String, e: Throwable) {
            if (getEnabled()) Log.e(tag, msg, e)
        }

        fun info(tag: String, msg: String) {
            if (getEnabled()) Log.i(tag, msg)
        }

        fun verbose(tag: String, msg: String) {
            if (getEnabled()) Log.v(tag, msg)
        }

        fun warn(tag: String, msg: String) {
            if (getEnabled()) Log.w(tag, msg)
        }

    }
}
