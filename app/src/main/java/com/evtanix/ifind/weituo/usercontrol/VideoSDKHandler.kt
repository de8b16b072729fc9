/*
 * Caches the screen recording plugin switch as a boolean in its own preference file, calling the
 * base handler before the write.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

class VideoSDKHandler : UserControlCommonHandler() {

    /**
     * onReceiveSwitch(value) -> isEnabled(value)
     * true：1 / 3
     * false：0 / 2
     *
     * 录屏插件（视频讲解）功能开关
     *
     */
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_video_sdk",
            "sp_key_video_sdk",
            isEnabled(value)
        )
    }
}
