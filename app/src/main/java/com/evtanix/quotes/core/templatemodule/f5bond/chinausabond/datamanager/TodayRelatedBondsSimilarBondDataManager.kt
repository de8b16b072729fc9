/*
 * Related-bond manager variant that only sets filterItem to 2, the same-tier filter.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager

/**
 * 今日关联债（同档位）
 */
class TodayRelatedBondsSimilarBondDataManager : ChinaUSABondTodayRelatedBondsDataManager() {

    override var filterItem: String = "2" //是否筛选 是否为同机构 1:同机构；2：同档位

}
