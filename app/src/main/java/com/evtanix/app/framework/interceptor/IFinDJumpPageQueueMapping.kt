/*
 * Holds a fixed lookup from a child page id to its parent page id, filled once when the object is
 * first used. All 31 entries point to 2690 and mirror that parent's group in
 * IFinDJumpPageQueueInterceptor.
 */
package com.evtanix.app.framework.interceptor

import com.meituan.robust.ChangeQuickRedirect

object IFinDJumpPageQueueMapping {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val pageIdMap: MutableMap<Int, Int> = mutableMapOf()

    init {
        pageIdMap[1564] = 2690
        pageIdMap[2713] = 2690
        pageIdMap[11143] = 2690
        pageIdMap[1565] = 2690
        pageIdMap[8859] = 2690
        pageIdMap[8860] = 2690
        pageIdMap[8861] = 2690
        pageIdMap[8862] = 2690
        pageIdMap[8863] = 2690
        pageIdMap[8864] = 2690
        pageIdMap[8865] = 2690
        pageIdMap[8866] = 2690
        pageIdMap[8867] = 2690
        pageIdMap[8868] = 2690
        pageIdMap[8869] = 2690
        pageIdMap[8870] = 2690
        pageIdMap[8871] = 2690
        pageIdMap[8872] = 2690
        pageIdMap[8873] = 2690
        pageIdMap[8874] = 2690
        pageIdMap[8875] = 2690
        pageIdMap[8876] = 2690
        pageIdMap[8877] = 2690
        pageIdMap[8878] = 2690
        pageIdMap[8879] = 2690
        pageIdMap[8880] = 2690
        pageIdMap[8881] = 2690
        pageIdMap[8882] = 2690
        pageIdMap[8883] = 2690
        pageIdMap[8884] = 2690
        pageIdMap[8885] = 2690

    }

    /**
     * Returns the same backing map each time under a read-only type. An id that is not listed
     * looks up as null.
     */
    fun getPageIdMap(): Map<Int, Int> {
        return pageIdMap
    }
}
