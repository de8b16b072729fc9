/*
 * Forwards server-clock queries to the ifind ServerTimeProvider of the same name, and the private
 * constructor leaves only the companion functions usable.
 */
package com.evtanix.android.base_common_util

class ServerTimeProvider private constructor(){

    companion object {

        /**
         * 获取服务器时间
         */
        fun getServerTime(): Long {
            return com.evtanix.ifind.tool.date.ServerTimeProvider.getCurrentTimeMillis()
        }

        /**
         * 获取服务器时间偏移量
         */
        fun getServerTimeOffset(): Int {
            return com.evtanix.ifind.tool.date.ServerTimeProvider.getTimeOffset()
        }
    }
}
