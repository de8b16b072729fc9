/*
 * Supplies the first six entries of ChinaUSABondHeadConfigManager, with the same keys, names and
 * tips in the same order. Its three lists must stay aligned by index.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head.config

/**
 * 中美债券行情头部配置
 */
class ChinaUSABondHeadLandConfigManager : BaseHeadConfigManager() {
    init {
        val keyArray = arrayListOf<String>().apply {
            add("state")//状态
            add("remainPeriod")//剩余期限
            add("debtRating")//债项
            add("liquidityScore")//流动性
            add("currency")//币种
            add("latestRating")//主体
        }

        val nameArray = arrayListOf<String>().apply {
            add("状态")
            add("剩余期限")
            add("债项")
            add("流动性")
            add("币种")
            add("主体")
        }

        // debtRating at index 2 is again the only entry with tip text; the other five tips are
        // empty strings.
        val tipValueArray = arrayListOf<String>().apply {
            add("")
            add("")
            add("债券评级机构依次为穆迪/标普/惠誉")
            add("")
            add("")
            add("")
        }
        this.keys = keyArray
        this.names = nameArray
        this.tipValues = tipValueArray
    }
}
