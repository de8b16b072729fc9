/*
 * Supplies nine header entries whose keys and names line up by index.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head.config

/**
 * 今日头部配置
 */
class TodayConfigManager : BaseHeadConfigManager() {


    init {
        val keyArray = arrayListOf<String>().apply {
            add("couponRate")//当前利率
            add("remainingTerm")//剩余期限
            add("expiryDate")//到期日期
            add("cbYTM")//中债YTM
            add("orgRating")//主体评级
            add("implicitCbRating")//中债隐含
            add("csiYTM")//中证YTM
            add("debtRating")//债项评级
            add("implicitCsiRating")//中证隐含
        }

        val nameArray = arrayListOf<String>().apply {
            add("当前利率")
            add("剩余期限")
            add("到期日期")
            add("中债YTM")
            add("主体评级")
            add("中债隐含")
            add("中证YTM")
            add("债项评级")
            add("中证隐含")
        }
        // tipValues is never assigned here, so it stays empty and loadConfigs sets no tipValue on
        // any of the nine configs.
        this.keys = keyArray
        this.names = nameArray
    }
}
