/*
 * Gives tab page ids their stack names, picking one of two tables once. Both tables share home,
 * market, self and news. The default one adds 6038 as stack_my, and the other adds 11160 as
 * stack_aime.
 */
package com.evtanix.app.framework.interceptor

import com.evtanix.android.component.aime.AimeEntranceSupportUtils
import com.meituan.robust.ChangeQuickRedirect

object StackNameMapping {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val defaultStackNames = mutableMapOf<Int, String>().apply {
        put(2790, "stack_home")
        put(2833, "stack_market")
        put(2201, "stack_self")
        put(2690, "stack_news")
        put(6038, "stack_my")
    }

    private val aimeStackNames = mutableMapOf<Int, String>().apply {
        put(2790, "stack_home")
        put(2833, "stack_market")
        put(2201, "stack_self")
        put(2690, "stack_news")
        put(11160, "stack_aime")
    }

    /**
     * Read once when the object is initialized, so a later change in isTabHidden does not switch
     * tables.
     */
    private val stackNames = if (AimeEntranceSupportUtils.isTabHidden()) aimeStackNames else defaultStackNames

    fun getStackNames(): Map<Int, String> {
        return stackNames
    }
}
