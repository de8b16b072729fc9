package com.global.oem.servicecomponent.datacenter.response

/**
 * This is the result SortResponse.loadData exposes, converted from OriginSortModel.
 */
data class SortModel(
    var sortBegin: Int,  // 排序是从第几个股票开始的排序,一共多少个排序可以根据count和begin 获取
    var sortCount: Int,  // 排序根据begin 返回count个排序
    var sortTotal: Int,  // 本次数据包含多少排序
    var sortField: String,  // 根据对应哪个field字段进行排序 例如zdf zhangdiefu
    var tradeClass: String,  // 市场分类key
    var orders: ArrayList<SortOrder>
)
