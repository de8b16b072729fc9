/*
 * Related-bond manager variant that only sets filterItem to 1, the same-institution filter.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager

/**
 * 今日关联债（同机构）
 */
class TodayRelatedBondsSameOrgDataManager : ChinaUSABondTodayRelatedBondsDataManager() {

    override var filterItem: String = "1" //是否筛选 是否为同机构 1:同机构；2：同档位

}
