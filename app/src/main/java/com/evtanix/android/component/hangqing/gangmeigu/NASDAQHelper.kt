/*
 * Holds constants and checks for the NASDAQ feature. isEnabled and isAvailable always return true,
 * and refresh does nothing. isDefaultUserType first offers the call to the Robust patch hook in
 * changeQuickRedirect and uses the patch's answer when it is supported; otherwise it compares the
 * user's type with USER_TYPE_CODE_0.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object NASDAQHelper {
    const val FINISH_QUESTIONNAIRE_ACTION = "finishNASDAQQuestionnaire"

    const val USER_TYPE_CODE_0 = "0"
    const val USER_TYPE_CODE_1 = "1"
    private const val SWITCHER_KEY = "RemoteServerSwitcher"
    private const val USER_TYPE_CODE_2 = "2"
    private const val USER_TYPE_KEY = "userType"
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    @JvmStatic
    fun isEnabled(): Boolean {
        return true
    }
    /**
     * Returns true only when the user type equals "0"; a type of "1", "2" or any other value gives
     * false.
     */
    fun isDefaultUserType(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            23412,
            arrayOf<Class<*>>(),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return MiddlewareProxy.getUserInfo().getUserType() == USER_TYPE_CODE_0
    }

    @JvmStatic
    fun isAvailable(): Boolean {
        return true
    }


    @JvmStatic
    fun refresh() {

    }
}
