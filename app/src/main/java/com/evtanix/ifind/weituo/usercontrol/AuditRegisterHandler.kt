/*
 * Saves the audit-register switch, converted by isEnabled(value), into the shared user-control
 * preference store after the base handling runs.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 登录 用户审核注册 置灰注册功能
 *
 */
class AuditRegisterHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_user_control", "IFIND_AUDIT_REGISTER", isEnabled(value))
    }
}
