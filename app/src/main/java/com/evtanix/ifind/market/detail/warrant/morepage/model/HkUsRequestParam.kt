/*
 * Holds the paging, sort and id-array settings for a request; copy duplicates them so one request
 * can be varied without changing another.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.model

class HkUsRequestParam {

    /**
     * 开始
     */
    var startPos: Int = 0
    /**
     * 结束
     */

    var endPos: Int = 0
    var sortOrder: Int = 0
    var pageSize: Int = 24

    var sortType: Int = -1

    /**
     * 请求
     */
    var fieldIds: IntArray? = null

    var filterIds: IntArray? = null
    var columnIds: IntArray? = null

    fun copy(): HkUsRequestParam {
        val hkUsModel = HkUsRequestParam()
        hkUsModel.startPos = startPos
        hkUsModel.pageSize = pageSize
        hkUsModel.endPos = endPos
        hkUsModel.sortType = sortType
        hkUsModel.sortOrder = sortOrder
        // The three id arrays are shared, not cloned, so changing an element through the copy also
        // changes the original.
        hkUsModel.fieldIds = fieldIds
        hkUsModel.filterIds = filterIds
        hkUsModel.columnIds = columnIds
        return hkUsModel
    }

}
