/*
 * Creates one MultipleTechManager when the object initialises and returns that same instance on
 * every call.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager

import com.evtanix.android.biz_quote.tech_api.ab.ITechManager

object TechManagerProvider {

    private var techManager: ITechManager = MultipleTechManager()

    fun getTechManager(): ITechManager {
        return techManager
    }
}
