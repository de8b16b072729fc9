package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class RiskMonitorFilterModel {
    companion object {
        // Robust hot-fix redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var startDate: String? = null

    var endDate: String? = null

    /**
     * Two filters are equal only when both startDate and endDate match, with null equal to null.
     * hashCode is derived from the same two fields, so equal filters hash alike in a HashMap or HashSet.
     */
    override fun equals(other: Any?): Boolean {
        val result:PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 42754, arrayOf(Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if (other is RiskMonitorFilterModel)  {
            startDate == other.startDate && endDate == other.endDate
        } else false
    }

    override fun hashCode(): Int {
        return 31 * (startDate?.hashCode() ?: 0) + (endDate?.hashCode() ?: 0)
    }
}
