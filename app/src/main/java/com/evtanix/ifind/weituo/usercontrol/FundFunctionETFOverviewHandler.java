/*
 * Stores the fund ETF entrance hide switch as a boolean preference.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 * 基金ETF功能交易入口
 * 全局隐藏开关，隐藏功能入口
 */
public class FundFunctionETFOverviewHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        // The key string ends with a space, so readers must use exactly the same string.
        SPUtils.putBoolean("sp_name_fund_etf", "sp_fund_etf_hide_switch ", isEnabled(switchValue));
    }
}
