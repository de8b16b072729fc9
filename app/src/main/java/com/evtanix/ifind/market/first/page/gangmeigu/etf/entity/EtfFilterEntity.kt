/*
 * Holds the request parameters for an ETF filter query: code, paging, sort order, tags, weights
 * and region entities, each null or zero by default.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

/**
 * Description 美股ETF筛选请求参数自定义模型
 */
class EtfFilterEntity {
    var code: String? = null
    var sortOrder = 0
    var pageSize = 0
    var tags: Array<String>? = null
    var total = 0
    var regions: Array<RegionEntity>? = null
    var weights: Array<Double>? = null
    var secondaryRegions: Array<RegionEntity>? = null
    var stringRegions: Array<StringRegionEntity>? = null
}
