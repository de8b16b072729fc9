/*
 * Caches the server's TCP log switch as a boolean in shared preferences. Other code can then read
 * the flag instead of interpreting the raw switch value.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils

class TcpLogHandler : UserControlCommonHandler() {

    /***
     * onReceiveSwitch(value) -> isEnabled(value)
     * true: 1/ 3
     * false: 0/ 2
     *
     * 仅更新缓存，不处理具体逻辑，使用时注意判断 value
     */
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        // Logs the raw value rather than the converted boolean.
        Log.info(LOG_TAG, "onReceiveSwitch()\t$value")
        SPUtils.putBoolean(
            "sp_name_local_cache_user_control_switch",
            "sp_key_user_control_switch_ifind_tcp_log",
            isEnabled(value)
        )
    }

    companion object {
        private const val LOG_TAG = "TcpLogHandler"
    }
}
