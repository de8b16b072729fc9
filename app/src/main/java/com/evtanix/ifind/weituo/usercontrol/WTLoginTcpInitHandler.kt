/*
 * Tracks whether the server allows TCP initialization at trading login, and while it is allowed,
 * passes the supported qs id list to WTModuleManager. Each switch first clears that manager's
 * extra list, so data must arrive after the switch to be stored. Data received while the flag is
 * false is dropped.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager
import java.util.Arrays

class WTLoginTcpInitHandler : UserControlSwitchHandler {

    /***
     * onReceiveSwitch(value) -> isEnabled(value)
     * true: 1/ 3
     * false: 0/ 2
     */
    override fun onReceiveSwitch(value: Int) {
        //移除扩展qs列表缓存
        WTModuleManager.getInstance().removeExtraQsList()
        //重新设置扩展列表缓存
        tcpInitSupported = isEnabled(value)
    }

    override fun onReceiveData(data: Any?) {
        if (tcpInitSupported && data is Array<*> && data.isArrayOf<String>()) {
            Log.i(
                "NewWTModule",
                "received tcp init support qslist is " + Arrays.toString(data)
            )

            WTModuleManager.getInstance().setExtraQsList(data as? Array<String>)
        }
    }

    fun isDisabled(value: Int): Boolean {
        return value == 0 || value == 2
    }

    fun isEnabled(value: Int): Boolean {
        return value == 1 || value == 3
    }

    private var tcpInitSupported = false
}
