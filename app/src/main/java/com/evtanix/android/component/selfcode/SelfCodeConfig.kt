/*
 * Holds constants and flags for self-stock handling: the set of supported market codes, the
 * default group id "33", and isDefaultGroup, which compares an id against it. isDebugEnabled is
 * read once from HexinUtils when the object initializes. isAddDefaultGroupEnabled reads shared
 * preferences on every access and defaults to false.
 */
package com.evtanix.android.component.selfcode

import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.SPUtils

object SelfCodeConfig {
    private val SUPPORTED_MARKETS: Set<String> = setOf(
        A_MARKET, HK_MARKET, US_MARKET, COM_MARKET
    )

    private const val DEFAULT_GROUP_ID = "33"
    private const val A_MARKET = "a"
    private const val HK_MARKET = "hk"
    private const val US_MARKET = "usa"
    private const val COM_MARKET = "com"
    private val DEBUG_ENABLED: Boolean = HexinUtils.isStickyTopEnabled

    val supportedMarkets: Set<String>
        get() = SUPPORTED_MARKETS

    val isDebugEnabled: Boolean
        get() = DEBUG_ENABLED

    val isAddDefaultGroupEnabled: Boolean
        get() {
            return SPUtils.getBoolean(
                "sp_name_user_control",
                "IFIND_SELF_STOCK_ADD_DEFAULT_GROUP",
                false
            )
        }

    fun isDefaultGroup(groupId: String?): Boolean {
        return defaultGroupId == groupId
    }

    val defaultGroupId: String
        get() = DEFAULT_GROUP_ID


}
