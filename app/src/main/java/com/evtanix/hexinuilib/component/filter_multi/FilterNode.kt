/*
 * Holds one list row: the view type the adapter switches on, and the payload bound to it.
 */
package com.evtanix.hexinuilib.component.filter_multi

class FilterNode {
    public var type = TYPE_SINGLE // 1：单级筛选节点；2：多级筛选分组标题；3：多级筛选子项
    var value: Any? = null

    companion object {
        const val TYPE_SINGLE = 1  // 1：单级筛选节点；
        const val TYPE_TITLE = 2 // 2：多级筛选分组标题；
        const val TYPE_ITEM = 3 // 3：多级筛选子项
    }
}
