/*
 * Stores the new-domain switch in the app config preferences, writing true only for ON or ALT_ON
 * and false otherwise.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.util.SPUtils;

/**
 * 新域名开关
 * 用云控协议来通知新域名
 * 注意：开关为true，表示使用新域名
 */
public class NewDomainHandler extends UserControlCommonHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        SPUtils.putBoolean("sp_app_config",
                "sp_name_new_domain_switch", isEnabled(switchValue));
    }

}
