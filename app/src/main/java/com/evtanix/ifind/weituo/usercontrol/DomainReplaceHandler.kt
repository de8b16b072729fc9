/*
 * Writes the domain switch flag into the app config preference store; this handler does not call
 * the base onReceiveSwitch, so the write is its only effect.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 *
 * ifind 域名替换【隐藏开关】
 *
 */
class DomainReplaceHandler : UserControlCommonHandler() {

    companion object {
        const val ENABLED = true;
        const val DISABLED = false;
    }
    override fun onReceiveSwitch(value: Int) {
        SPUtils.putBoolean("sp_app_config","sp_name_domain_switch",isEnabled(value))
    }
}
