/*
 * One row of the flat catalog: its level, its backing data module and its jump-target node id.
 */
package com.evtanix.ifind.market.detail.template.f9.catalog

class F9CatalogNode {

    companion object {
        const val LEVEL_FIRST = 1
        const val LEVEL_SECOND = 2
    }

    /**
     * 级别一、级别二
     * */
    var level = LEVEL_FIRST
    var data: Any? = null
    var nodeId: String? = null

}
