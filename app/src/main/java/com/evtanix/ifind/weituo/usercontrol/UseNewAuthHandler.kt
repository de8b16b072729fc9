/*
 * Caches the server switch for new trading authentication in preferences and answers whether to
 * use it, combining that switch with a backdoor flag.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.util.SPUtils

class UseNewAuthHandler : UserControlCommonHandler() {

    /***
     * onReceiveSwitch(value) -> isEnabled(value)
     * true: 1/ 3
     * false: 0/ 2
     *
     * 使用新交易bcd
     *
     * 仅更新缓存，不处理具体逻辑，使用时注意判断 value
     */
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean(
            "sp_name_use_new_auth",
            "sp_key_use_new_auth",
            isEnabled(value)
        )
    }

    companion object {

        /**
         * Read only at companion initialization and never reassigned, so changes made through
         * onReceiveSwitch reach shouldUseNewAuth only in a new process.
         */
        private var useNewAuth =
            SPUtils.getBoolean("sp_name_use_new_auth", "sp_key_use_new_auth", false)

        private var useNewAuthBackdoor = SPUtils.getBoolean(
            "sp_name_use_new_auth_backdoor",
            "sp_key_use_new_auth_backdoor",
            false
        )

        /***
         * 新的交易认情服务是否可以可用，考虑两个问题：
         * 1. 是否服务端开关打开
         * 2. 是否monkey test时打开
         */
        fun shouldUseNewAuth(): Boolean {
            // Monkey tests always use the new path and skip the debug log.
            if (AppProvider.isMonkeyTest()) {
                return true
            }

            ElkLogUploadManager.logDebug("AM_NEW_AUTH", "useNewAuth = $useNewAuth")

            // Either flag alone enables it.
            return useNewAuth || useNewAuthBackdoor
        }
    }
}
