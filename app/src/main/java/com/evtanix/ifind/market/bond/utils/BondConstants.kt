/*
 * Gathers string keys as compile-time constants in a companion object, so callers use them without
 * an instance. They cover the bond type, rating and remaining-period filters, generic range
 * bounds, sort settings, list item count and update notices, cell clicks and table mode.
 */
package com.evtanix.ifind.market.bond.utils

class BondConstants {
    companion object {
        /**
         * 发多少加载后面的数据
         */
        const val listItemCountValueKey = "listItemCount"

        /**
         * 第一名称列下标
         */
        const val indexKey = "index"

        /**
         * 第二名称列下标
         */
        const val subIndexKey = "subIndex"

        /**
         * 债券类型数据对应的key
         */
        const val bondTypeKey = "bondType"

        /**
         * 债券评级数据对应的key
         */
        const val orgImpliedRatingKey = "orgImpliedRating"

        /**
         * 剩余期限数据
         */
        const val remainingPeriodFilterKey = "remainingPeriodFilter"
        /**
         * The remaining-period filter's min and max bounds are stored under their own keys,
         * separate from remainingPeriodFilterKey.
         */
        const val remainingPeriodFilterMinKey = "remainingPeriodFilterMin"
        const val remainingPeriodFilterMaxKey = "remainingPeriodFilterMax"

        /**
         * 剩余期限按年还是月
         */
        const val remainingPeriodFilterUnitKey = "remainingPeriodFilterUnit"

        /**
         * 通用key
         */
        const val allKey = "all"
        /**
         * Generic range keys, not tied to one filter, for a range's lower bound, upper bound and
         * display name.
         */
        const val rangeMinKey = "rangeMin"
        const val rangeMaxKey = "rangeMax"
        const val rangeNameKey = "rangeName"
        const val extraKey = "extra"
        const val businessTypeKey = "businessType"

        const val emptyErrorRetryKey = "EMPTY_ERROR_RETRY"

        const val ascKey = "asc"
        const val descKey = "desc"
        const val noneKey = "none"
        const val numberKey = "number"
        const val stringKey = "string"

        /**
         * listItemCountKey holds the same string as listItemCountValueKey, so both address one
         * entry wherever they are used as keys.
         */
        const val listItemCountChangeKey = "listItemCountChange"
        const val listItemCountKey = "listItemCount"
        const val updateListItemKey = "updateListItem"
        const val updateItemCountKey = "updateItemCount"
        const val updateItemDataKey = "updateItemData"
        const val updateItemDataHistoryKey = "updateItemDataHistory"
        const val clickCellKey = "clickCell"
        const val cancelClickCellKey = "cancelClickCell"
        const val sortIdKey = "sortId"
        const val sortIndexKey = "sortIndex"
        const val sortOrderKey = "sortOrder"
        const val sortTypeKey = "sortType"

        const val notifyTableModeKey = "notifyTableMode"
    }
}
