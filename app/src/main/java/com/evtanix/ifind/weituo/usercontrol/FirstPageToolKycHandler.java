/*
 * Stores the first-page tool KYC switch in preferences and caches it in a static flag. Only
 * loadKycEnabled fills that flag from the preferences.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 * 首页工具 KYC 开关
 */
public class FirstPageToolKycHandler extends UserControlCommonHandler {

    /**
     * Stays false until loadKycEnabled runs. onReceiveSwitch writes only the preferences, so the
     * cached flag changes on the next load.
     */
    private static boolean kycEnabled = false;

    public FirstPageToolKycHandler() {

    }


    public static boolean getKycEnabled() {
        return kycEnabled;
    }

    public static void loadKycEnabled() {
        kycEnabled = SPUtils.getBoolean("sp_name_first_page_tool_kyc", "sp_key_first_page_tool_kyc", false);
    }

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("sp_name_first_page_tool_kyc", "sp_key_first_page_tool_kyc", isEnabled(switchValue));
    }
}
