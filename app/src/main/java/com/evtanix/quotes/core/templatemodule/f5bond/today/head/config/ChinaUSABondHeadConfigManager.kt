/*
 * Supplies eleven header entries. Their key, name and tip lists line up by position, so adding,
 * removing or reordering an entry means editing all three lists at the same index.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head.config

/**
 * 中美债券行情头部配置
 */
class ChinaUSABondHeadConfigManager : BaseHeadConfigManager() {
    init {
        val keyArray = arrayListOf<String>().apply {
            add("state")//状态
            add("remainPeriod")//剩余期限
            add("debtRating")//债项
            add("liquidityScore")//流动性
            add("currency")//币种
            add("latestRating")//主体
            add("registrationType")//注册类型
            add("issueSize")//发行规模
            add("issueStructure")//发行结构
            add("rightsType")//含权类型
            add("bondBalance")//债券余额
        }

        val nameArray = arrayListOf<String>().apply {
            add("状态")
            add("剩余期限")
            add("债项")
            add("流动性")
            add("币种")
            add("主体")
            add("注册类型")
            add("发行规模")
            add("发行结构")
            add("含权类型")
            add("债券余额")
        }

        // Only the third entry, debtRating, has tip text. The others get an empty string, which
        // loadConfigs stores as the tip rather than leaving it unset.
        val tipValueArray = arrayListOf<String>().apply {
            add("")
            add("")
            add("债券评级机构依次为穆迪/标普/惠誉")
            add("")
            add("")
            add("")
            add("")
            add("")
            add("")
            add("")
            add("")
        }
        // These are assigned in init, so the lists are in place before any loadConfigs call reads
        // them.
        this.keys = keyArray
        this.names = nameArray
        this.tipValues = tipValueArray
    }
}
