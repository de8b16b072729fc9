package com.evtanix.ifind.weituo

/**
 * 股票排序条件
 *
 * @property sortId 排序字段ID
 * @property sortOrder 排序方向: 0-默认, 1-升序, 2-降序
 */
data class CCStockSort(
    var sortId: Int,
    var sortOrder: Int
) {
    /**
     * sortOrder is not range-checked; a value other than 0, 1 or 2 makes all three predicates
     * below return false.
     */
    companion object {
        /** 默认排序 */
        const val SORT_ORDER_NONE = 0

        /** 升序 */
        const val SORT_ORDER_ASC = 1

        /** 降序 */
        const val SORT_ORDER_DESC = 2
    }

    /** 是否为默认排序 */
    fun isDefaultOrder(): Boolean = sortOrder == SORT_ORDER_NONE

    /** 是否为升序 */
    fun isAscending(): Boolean = sortOrder == SORT_ORDER_ASC

    /** 是否为降序 */
    fun isDescending(): Boolean = sortOrder == SORT_ORDER_DESC
}
