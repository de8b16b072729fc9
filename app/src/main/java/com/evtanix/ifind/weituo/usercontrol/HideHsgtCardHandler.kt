/*
 * Saves the hide-entry switch as a boolean in its own preference store after the base class
 * handles the value.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 沪深港通相关功能模块； 【隐藏恒生通入口开关】
 *
 */
class HideHsgtCardHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_hide_hsgt", "sp_key_hide_hsgt", isEnabled(value))
    }
}
