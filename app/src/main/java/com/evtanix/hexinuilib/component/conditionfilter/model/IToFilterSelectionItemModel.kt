/*
 * Implemented by objects that can present themselves as a filter selection item.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

interface IToFilterSelectionItemModel {

    /**
     * 获取筛选项
     */
    fun toFilterSelectionItemModel(): FilterSelectionItemModel
}
