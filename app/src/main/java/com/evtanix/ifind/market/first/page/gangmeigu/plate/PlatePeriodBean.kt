/*
 * Immutable holder of a period id, name, sort id and CBAS period string, each copied once from the
 * constructor in init and exposed only through getters.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

class PlatePeriodBean(id: Int, name: String, sortId: Int, cbasPeriod: String) {
    private val cbasPeriod: String
    private val periodId: Int
    private val periodName: String
    private val sortId: Int
    fun getCbasPeriod(): String {
        return cbasPeriod
    }

    fun getPeriodId(): Int {
        return periodId
    }

    fun getPeriodName(): String {
        return periodName
    }

    fun getSortId(): Int {
        return sortId
    }

    init {
        periodId = id
        periodName = name
        this.sortId = sortId
        this.cbasPeriod = cbasPeriod
    }
}
