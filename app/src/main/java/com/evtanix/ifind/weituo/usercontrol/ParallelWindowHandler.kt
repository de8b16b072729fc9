/*
 * Saves the parallel window switch as a preference, then asks AppProvider to re-evaluate its
 * switch.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.util.SPUtils

/**
 *
 * 【兼容双开多窗口】开关
 *
 */
class ParallelWindowHandler : UserControlCommonHandler() {
    /**
     * 保存开关值，并手动触发开关评估。
     */
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_parallel_window","sp_key_parallel_window",isEnabled(value))
        // Runs after the write, so a re-evaluation that reads this preference already sees the new
        // value.
        AppProvider.reValuateGoogleSwitch();
    }
}
