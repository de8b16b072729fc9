/*
 * Decides whether the current trading account is barred from trading on the Beijing exchange,
 * using a server switch and a qs id list held in companion state. onReceiveSwitch clears the list
 * and stores the raw value, so the list must arrive after the switch. isCurrentAccountUnsupported
 * then fetches the latest account and checks its qs id.
 */
package com.evtanix.ifind.weituo.usercontrol

import android.text.TextUtils
import com.evtanix.ifind.weituo.yyb.BaseAccount
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils

class WeituoUnSupportBSEHandler : UserControlCommonHandler() {

    companion object {
        private var qsQsList: Array<String>? = null
        private var switchValue = 0

        /**
         * 当前账号是否不支持交易北交所
         */
        fun isCurrentAccountUnsupported(): Boolean {
            val account: BaseAccount? = WeituoAccountUtils.getLatestAccount(WeituoAccountUtils.SELECT_TYPE_119)
            return isAccountUnsupported(account)
        }

        /**
         * 判断指定账号是否不支持交易北交所
         */
        private fun isAccountUnsupported(account: BaseAccount?): Boolean {
            // A null account counts as supported.
            return account?.let { isQsUnsupported(it.getQsId()) } ?: false
        }

        /**
         * 判断指定qsId是否不支持交易北交所
         */
        private fun isQsUnsupported(qsId: String?): Boolean {
            if (TextUtils.isEmpty(qsId)) {
                return false
            }

            // Any switch value other than 1 or 3, including the default 0, makes every qs id
            // supported.
            if (!isSwitchActive(switchValue)) {
                return false
            }

            val unSupportQsList: Array<String>? = qsQsList
            if (unSupportQsList == null) {
                return false
            }

            // A lone "all" entry blocks every non-empty qs id; for example, ["all"] returns true,
            // while ["all","123"] matches only "123" or the literal "all".
            if (unSupportQsList.size == 1 && TextUtils.equals(unSupportQsList[0], "all")) {
                return true
            }

            for (disabledId in unSupportQsList) {
                if (TextUtils.equals(disabledId, qsId)) {
                    return true
                }
            }

            return false
        }

        /**
         * switchValue是否有效
         */
        private fun isSwitchActive(value: Int): Boolean {
            return value == 1 || value == 3
        }
    }

    /**
     * 更新数组列表，仅更新缓存，不处理具体逻辑，使用时注意判断switchValue
     */
    override fun onReceiveData(data: Any?) {
        if (data is Array<*> && data.isArrayOf<String>()) {
            qsQsList = data as? Array<String>
        }
    }

    /**
     * 更新switchValue，仅更新缓存，不处理具体逻辑，使用时注意判断switchValue
     */
    override fun onReceiveSwitch(value: Int) {
        qsQsList = null
        switchValue = value
    }
}
