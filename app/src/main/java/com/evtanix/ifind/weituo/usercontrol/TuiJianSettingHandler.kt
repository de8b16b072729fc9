/*
 * Stores the custom recommendation switch as a boolean preference, calling the base handler before
 * the write and triggering nothing else.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 自定义推荐设置缓存
 */
class TuiJianSettingHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_tuijian_setting",
            "sp_key_tuijian_setting",
            isEnabled(value)
        )
    }
}
