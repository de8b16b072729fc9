/*
 * Handles the Aime page-info switch: after the base handling runs, the result of isEnabled(value)
 * is saved as a boolean preference in its own store and key.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * Aime【关闭获取页面信息】开关
 *
 */
class AimeGetPageInfoHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_aime_close_get_page_info",
            "sp_key_aime_close_get_page_info",
            isEnabled(value)
        )
    }
}
