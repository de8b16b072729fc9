/*
 * Time-stamped data point holding a single Double value, read back through getValue.
 */
package com.evtanix.android.finance.chart.api

import com.meituan.robust.ChangeQuickRedirect

open class SingleValueData(timeMills: Long, private val value: Double) :
    AbstractTimeData(timeMills) {

    fun getValue() = value

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
