/*
 * Writes the converted switch to a preference whose key names a dont-remove-view flag; readers of
 * that key decide what true means.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

class UIFrameRemoveViewHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_ui_frame_dont_remove_view",
            "sp_key_ui_frame_dont_remove_view",
            isEnabled(value)
        )
    }
}
