/*
 * Stores the home page recommendation switch as a boolean preference under its own key, once base
 * handling has finished.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 首页调整为无推荐
 *
 */
class HomePageTuiJianHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_gray_tuijian", "sp_key_gray_tuijian", isEnabled(value))
    }
}
