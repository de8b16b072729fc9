/*
 * Keeps the switch only in memory and skips the base handling entirely.
 */
package com.evtanix.ifind.weituo.usercontrol

/**
 *
 * 监控是否开启模拟的开关；
 *
 */
class JianHangMoniHandler : UserControlCommonHandler() {
    /**
     * 这里覆写此方法，保存状态；以便后面判断
     */
    override fun onReceiveSwitch(value: Int) {
        switchOn = isEnabled(value)
    }

    companion object {
        /**
         * Readable from anywhere, set only by this class; not persisted, so it is false in each
         * new process until a value arrives.
         */
        var switchOn = false
            private set
    }
}
