/*
 * Caches the topic tree switch as a boolean in the shared user-control preference file, which
 * ZixuanFuyaoHeadHandler also writes under a different key.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

class TopicTreeFileUpdateHandler : UserControlCommonHandler() {

    /***
     * onReceiveSwitch(value) -> isEnabled(value)
     * true: 1/ 3
     * false: 0/ 2
     */
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_user_control",
            "sp_key_ifind_topic_tree",
            isEnabled(value)
        )
    }
}
