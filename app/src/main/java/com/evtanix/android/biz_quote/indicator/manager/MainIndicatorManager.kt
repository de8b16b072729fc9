/*
 * Builds and caches the main and sub indicator lists for the K-line chart's first-level area, and
 * decides which entry of each list a chart shows for a given rid and market. The main list comes
 * from the "kline" config data and is then topped up with built-in items; the sub list comes from
 * fixed keys looked up in IndicatorConfig. getChartIndicator reads the saved selection flags from
 * MainIndicatorSettingUtil, turns them into a main key and a sub key, and picks the matching items
 * from getIndicatorDataModel. Both lists are cached in this singleton; the main cache is filled
 * lazily on first read, and calling loadIndicators rebuilds it.
 */
package com.evtanix.android.biz_quote.indicator.manager

import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager
import com.evtanix.android.biz_quote.indicator.IndicatorConfig
import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.android.biz_quote.indicator.manager.model.ChartIndicator
import com.evtanix.android.biz_quote.indicator.manager.model.IndicatorDataModel
import com.evtanix.android.biz_quote.indicator.manager.model.IndicatorListModel
import com.evtanix.android.biz_quote.indicator.process.formula.LocalFormulaConfig
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.IndicatorDataAdapter
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Kline页面1级区主指标配置管理
 */
object MainIndicatorManager {

    /**
     * When this is set, each method hands its arguments and its own numeric id to
     * PatchProxy.proxy. If the result is marked isSupported, the method returns that result
     * instead of running its body; methods returning Unit simply stop.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 默认支持的指标Key
     */
    fun getDefaultIndicatorKeys(): ArrayList<String> {
        val result = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 14381,
            arrayOf(),
            ArrayList::class.java
        )
        if (result.isSupported) {
            return result.result as ArrayList<String>
        }
        // Returns a new list on every call, so callers can change it without side effects.
        // isAvailableIndicator uses it as the allow-list for non-remote items.
        return arrayListOf("Default", "KLINE", "SXJC", "AINXX", "BOLL", "ENE", "EXPMA")
    }

    /**
     * 主指标数据源
     */
    private var mainListModelCache: IndicatorListModel? = null

    /**
     * 副指标数据源
     */
    private var subListModelCache: IndicatorListModel? = null

    /**
     * 主区数据源
     */
    fun getMainListModel(): IndicatorListModel {
        val result = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 14376,
            arrayOf(),
            IndicatorListModel::class.java
        )
        if (result.isSupported) {
            return result.result as IndicatorListModel
        }
        // Only loadIndicators assigns the main cache, so the first read builds it and later reads
        // reuse it.
        if (mainListModelCache == null) {
            loadIndicators()
        }
        // The empty fallback is only reached if something else clears the cache.
        return mainListModelCache ?: IndicatorListModel(ArrayList())
    }

    /**
     * 1级区数据源
     */
    fun getIndicatorDataModel(): IndicatorDataModel {
        val result = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 14374,
            arrayOf(),
            IndicatorDataModel::class.java
        )
        if (result.isSupported) {
            return result.result as IndicatorDataModel
        }
        val mainModel: IndicatorListModel = getMainListModel()
        val subModel: IndicatorListModel = getSubListModel()
        // The order matters: getChartIndicator reads index 0 as the main list and index 1 as the
        // sub list.
        val list = ArrayList<IndicatorListModel>()
        list.add(mainModel)
        list.add(subModel)
        return IndicatorDataModel(IndicatorDataModel.BusinessType.KLINE, IndicatorDataModel.IndexType.MAIN, list)
    }

    /**
     * 选取主副指标数据源
     */
    fun getChartIndicator(rid: Int? = null, marketId: String?): ChartIndicator {
        val result = PatchProxy.proxy(
            arrayOf(rid, marketId), this,
            changeQuickRedirect, false, 14383,
            arrayOf(Int::class.javaObjectType, String::class.java),
            ChartIndicator::class.java
        )
        if (result.isSupported) {
            return result.result as ChartIndicator
        }
        val chartIndicator = ChartIndicator()
        // Keys are resolved before the model is fetched. Worked example: rid 3 is not in
        // mainRidList, so the main key is "KLINE" or "Default" depending on the moving-average
        // flag, and the sub key is "KLINE_SELF".
        val mainKey = getMainIndicatorKey(rid,marketId)
        val subKey = getSubIndicatorKey(rid,marketId)
        val model = getIndicatorDataModel()

        // 从数据源中找到对应的主副指标
        model.indicators[0]?.indicatorList?.forEach {
            // The loop does not stop at a match, so if two items share mainKey, the later one
            // wins.
            if (it.key == mainKey) {
                chartIndicator.combinedIndicator = it
            }
        }
        // This guarantees combinedIndicator is non-null, so callers may dereference it.
        if (chartIndicator.combinedIndicator == null) {
            // 如果主指标未找到，使用默认值并确保后续代码可以安全访问
            chartIndicator.combinedIndicator = IndicatorItem()
        }

        // Unlike the main item, indicator stays null when subKey has no item in the sub list. That
        // happens, for example, when IndicatorConfig has no entry for that key.
        model.indicators[1]?.indicatorList?.forEach {
            if (it.key == subKey) {
                chartIndicator.indicator = it
            }
        }

        return chartIndicator
    }

    /**
     * 副区数据
     */
    fun getSubListModel(): IndicatorListModel {
        val result = PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 14375,
                arrayOf(),
                IndicatorListModel::class.java
            )
        if (result.isSupported) {
            return result.result as IndicatorListModel
        }
        // Keys with no entry in IndicatorConfig.getItemMap() are skipped, so the sub list can hold
        // fewer items than getSubIndicatorKeys returns.
        if (subListModelCache == null) {
            // The sub cache is built once and then reused. Each item is a copy() of the config
            // entry rather than the map's own instance.
            val keys = getSubIndicatorKeys()
            subListModelCache = IndicatorListModel(ArrayList<IndicatorItem>().apply {
                keys.forEach {
                    add((IndicatorConfig.getItemMap()[it] as IndicatorItem?)?.copy() ?: return@forEach)
                }
            })
        }
        return subListModelCache ?: IndicatorListModel(ArrayList())
    }

    /**
     * 支持的自选副区指标
     */
    fun getSubIndicatorKeys(): ArrayList<String> {
        val result = PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 14382,
                arrayOf(),
                ArrayList::class.java
            )
        if (result.isSupported) {
            return result.result as ArrayList<String>
        }
        // The order here sets the display order of the sub list built in getSubListModel.
        return arrayListOf("KLINE_SELF", "QSX", "JCMM", "GSCL", "GSCLAI", "AIJGYT")
    }

    //===================内部逻辑=========================================================

    private fun getMainIndicatorKey(rid: Int? = null, marketId: String?): String {
        val result = PatchProxy.proxy(
            arrayOf(rid, marketId), this,
            changeQuickRedirect, false, 14384,
            arrayOf(Int::class.javaObjectType, String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // A null rid is treated the same as a main rid.
        if (rid == null || isMainIndicatorRid(rid)) {
            // The branches are checked in order and the first match wins. Worked example: if SXJC
            // is selected but the market is not a U1 market, that branch fails and the AINXX check
            // runs next. If nothing matches, the stored main type decides.
            return when {
                MainIndicatorSettingUtil.isSxjcTypeSelected()
                        && StockMarketUtils.isU1Market(marketId) -> "SXJC"

                MainIndicatorSettingUtil.isAinxxTypeSelected()
                        && LocalFormulaConfig.isSupportedInMarket("AINXX", marketId) -> "AINXX"

                MainIndicatorSettingUtil.isBollTypeSelected() -> "BOLL"

                MainIndicatorSettingUtil.isEneTypeSelected() -> "ENE"

                MainIndicatorSettingUtil.isExpmaTypeSelected() -> "EXPMA"

                else -> {
                    when (val type = MainIndicatorSettingUtil.getMainIndicatorType()) {
                        "KLINE", "Default" -> {
                            getDefaultMainKey()
                        }
                        else -> {
                            // Any other stored type is kept only if it is available for this
                            // market; otherwise it falls back to "Default".
                            resolveKeyForMarket(type, marketId)
                        }
                    }
                }
            }
        } else {
            // A rid outside mainRidList ignores every saved selection and only follows the
            // moving-average flag.
            return if (QuoteRuntimeDataManager.isMovingAverageOn()) "KLINE" else "Default"
        }
    }

    private fun getDefaultMainKey(): String {
        val result = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 14385,
            arrayOf(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Returns "KLINE" when moving averages are on, else "Default". This is the same rule as
        // the non-main rid branch.
        return if (QuoteRuntimeDataManager.isMovingAverageOn()) "KLINE" else "Default"
    }

    private fun resolveKeyForMarket(key: String, marketId: String?): String {
        val result = PatchProxy.proxy(
            arrayOf(key, marketId), this,
            changeQuickRedirect, false, 14386,
            arrayOf(String::class.java, String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        val nonNullKey = key
        // A null marketId always gives "Default", even for a key whose markets list is empty and
        // would otherwise count as available everywhere.
        return if (marketId != null && isIndicatorAvailableForMarket(nonNullKey, marketId)) {
            nonNullKey
        } else {
            "Default"
        }
    }

    private fun getSubIndicatorKey(rid: Int?, marketId: String?): String {
        val result = PatchProxy.proxy(
            arrayOf(rid, marketId), this,
            changeQuickRedirect, false, 14389,
            arrayOf(Int::class.javaObjectType, String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // As with the main key, the first matching branch wins, so GSCLAI outranks GSCL when both
        // flags are set and the market supports GSCLAI. Non-main rids always get "KLINE_SELF".
        return if (rid == null || isMainIndicatorRid(rid)) {
            when {
                MainIndicatorSettingUtil.isGsclaiTypeSelected()
                        && LocalFormulaConfig.isSupportedInMarket("GSCLAI", marketId) -> "GSCLAI"

                MainIndicatorSettingUtil.isGsclTypeSelected() -> "GSCL"

                MainIndicatorSettingUtil.isAijgytTypeSelected()
                        && LocalFormulaConfig.isSupportedInMarket("AIJGYT", marketId) -> "AIJGYT"

                MainIndicatorSettingUtil.isQsxTypeSelected()
                        && StockMarketUtils.isY1Market(marketId) -> "QSX"

                MainIndicatorSettingUtil.isJcmmTypeSelected()
                        && StockMarketUtils.isY1Market(marketId) -> "JCMM"

                else -> "KLINE_SELF"
            }
        } else "KLINE_SELF"
    }

    fun loadIndicators() {
        if (PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 14377,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If there is no "kline" data interface, or it has no config, dto is null. Both lists then
        // become empty, and addMissingIndicators still supplies the built-in items.
        val dto = TechDataManager.getDataInterface("kline")?.getConfigData()
        val mainTechList = dto?.mainTechList
        val blackList = dto?.mainBlackList
        val supportList = ArrayList<IndicatorItem>()
        val list = IndicatorDataAdapter.dto2Indicator2(mainTechList)
        supportList.addAll(list ?: ArrayList())
        //状态闭环，黑名单内容
        val blackIndicatorList = ArrayList<IndicatorItem>()
        val blackData = IndicatorDataAdapter.key2Indicator2(blackList)
        blackIndicatorList.addAll(blackData ?: ArrayList())
        // Built-in items are added before the model is cached, so readers never see the bare
        // remote list. The blacklist is passed along so that blacklisted built-ins are skipped.
        addMissingIndicators(supportList, blackList)
        mainListModelCache = IndicatorListModel(supportList, blackIndicatorList)
        // This runs after the cache is set, so the stored main type can no longer name a
        // blacklisted key.
        clearBlacklistedSetting(blackList)
    }

    /**
     * 黑名单逻辑
     */
    private fun clearBlacklistedSetting(blackList: List<String>?) {
        if (PatchProxy.proxy(
                arrayOf(blackList), this,
                changeQuickRedirect, false, 14378,
                arrayOf(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val mainIndicatorType = MainIndicatorSettingUtil.getMainIndicatorType()
        // Only the stored type is reset. The separate selection flags read in getMainIndicatorKey
        // are left as they are.
        if (blackList?.contains(mainIndicatorType) == true) {
            MainIndicatorSettingUtil.saveMainIndicatorType("Default")
        }
    }

    /**
     * 补充自定义的类型（不影响原来动态化的逻辑）
     */
    private fun addMissingIndicators(indicatorList: MutableList<IndicatorItem>, blackList: List<String>?) {
        if (PatchProxy.proxy(
                arrayOf(indicatorList, blackList), this,
                changeQuickRedirect, false, 14379,
                arrayOf(List::class.java, List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 获取现有支持列表
        val existingKeys = indicatorList.mapNotNull { it.key }.toMutableList()

        // "Default" is forced to the front and "KLINE" to index 1, even if either is blacklisted.
        // Index 1 is valid because the list already holds at least the Default item.
        if (!existingKeys.contains("Default")) {
            indicatorList.add(0, IndicatorItem())
            existingKeys.add(0, "Default")
        }

        if (!existingKeys.contains("KLINE")) {
            val klineItem = (IndicatorConfig.getItemMap()["KLINE"] as IndicatorItem?)?.copy()
            if (klineItem != null) {
                indicatorList.add(1, klineItem)
                existingKeys.add(1, "KLINE")
            }
        }

        // SXJC and AINXX go right after KLINE, in that order, or at index 0 if KLINE could not be
        // added.
        val klineIndex = existingKeys.indexOf("KLINE")
        var insertIndex = if (klineIndex >= 0) klineIndex + 1 else 0

        // Worked example: for the input [Default, BOLL] with blackList [ENE], KLINE goes in at
        // index 1 and insertIndex becomes 2. SXJC lands at 2 and AINXX at 3, giving [Default,
        // KLINE, SXJC, AINXX, BOLL].
        val sxjcBlacklisted = blackList?.contains("SXJC") == true
        if (!existingKeys.contains("SXJC") && !sxjcBlacklisted) {
            val sxjcItem = (IndicatorConfig.getItemMap()["SXJC"] as IndicatorItem?)?.copy()
            if (sxjcItem != null) {
                indicatorList.add(insertIndex, sxjcItem)
                existingKeys.add(insertIndex, "SXJC")
                insertIndex++
            }
        }

        val ainxxBlacklisted = blackList?.contains("AINXX") == true
        if (!existingKeys.contains("AINXX") && !ainxxBlacklisted) {
            val ainxxItem = (IndicatorConfig.getItemMap()["AINXX"] as IndicatorItem?)?.copy()
            if (ainxxItem != null) {
                indicatorList.add(insertIndex, ainxxItem)
                existingKeys.add(insertIndex, "AINXX")
            }
        }

        // BOLL, ENE and EXPMA are appended at the end in this order, unless they are blacklisted
        // or already present. In the example above, only EXPMA is appended; ENE is skipped.
        val orderedKeys = arrayListOf("BOLL", "ENE", "EXPMA")
        blackList?.forEach { key ->
            if (orderedKeys.contains(key)) {
                orderedKeys.remove(key)
            }
        }
        // A key with no IndicatorConfig entry is silently skipped.
        orderedKeys.forEach { key ->
            if (!existingKeys.contains(key)) {
                (IndicatorConfig.getItemMap()[key] as IndicatorItem?)?.copy()?.let { item ->
                    indicatorList.add(item)
                    existingKeys.add(key)
                }
            }
        }
    }

    //======================主区指标=========================

    fun collectRemoteIndicator(
        stockInfo: EQBasicStockInfo,
        indicator: IndicatorItem,
        result: MutableList<IndicatorItem>
    ) {
        if (PatchProxy.proxy(
                arrayOf(stockInfo, indicator, result), this,
                changeQuickRedirect, false, 14388,
                arrayOf(
                    EQBasicStockInfo::class.java,
                    IndicatorItem::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Items without a key are ignored, because the market check needs a key.
        if (indicator.key == null) return
        // An item is added only if it is remote and its metadata allows this stock's market. Local
        // items are never collected here.
        if (indicator.isRemoteIndicator() && isIndicatorAvailableForMarket(indicator.key, stockInfo.marketId)) {
            result.add(indicator)
        }
    }

    fun isAiSubIndicator(
        rid: Int,
        marketId: String?
    ): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(rid, marketId), this,
            changeQuickRedirect, false, 14390,
            arrayOf(Int::class.java, String::class.java),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // This is true only when the resolved sub key is AIJGYT or GSCLAI. Because a non-main rid
        // resolves to KLINE_SELF, it always gives false.
        return arrayListOf("AIJGYT", "GSCLAI").contains(getSubIndicatorKey(rid, marketId))
    }

    fun isAvailableIndicator(indicator: IndicatorItem): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(indicator), this,
            changeQuickRedirect, false, 14380,
            arrayOf(IndicatorItem::class.java),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Remote items always pass. Local items pass only when their key is in the default main
        // key list.
        return indicator.isRemoteIndicator() || getDefaultIndicatorKeys().contains(indicator.key)
    }

    private const val TAG = "MainIndicatorManager"

    private const val RID_0 = 0
    private const val RID_1 = 1
    private const val RID_4 = 4
    private const val RID_5 = 5
    private const val RID_15 = 15
    private const val RID_16 = 16
    private const val RID_17 = 17
    private const val RID_18 = 18
    private const val RID_26 = 26
    private const val RID_28 = 28
    private const val RID_31 = 31
    private const val RID_41 = 41
    private const val RID_43 = 43
    private const val RID_45 = 45
    private const val RID_47 = 47
    private const val RID_96 = 96
    private const val RID_98 = 98
    private const val RID_108 = 108
    private const val RID_117 = 117

    /**
     * This list defines which rids count as main-chart rids. Any rid not listed gets the fixed
     * KLINE/Default and KLINE_SELF keys.
     */
    private val mainRidList = arrayListOf(
        RID_0 , RID_1, RID_4 , RID_5, RID_15, RID_16,
         RID_17, RID_18, RID_26, RID_28, RID_31, RID_41,
         RID_43 , RID_45, RID_47, RID_96, RID_98, RID_108, RID_117
    )

    fun isMainIndicatorRid(rid: Int): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(rid), this,
            MainIndicatorManager.changeQuickRedirect, false, 14391,
            arrayOf(Int::class.java),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return mainRidList.contains(rid)
    }

    //检查某个指标是否支持指定市场
    fun isIndicatorAvailableForMarket(key: String, marketId: String?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(key, marketId), this,
            changeQuickRedirect, false, 14387,
            arrayOf(String::class.java, String::class.java),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Missing metadata or a missing protocol object makes the key unavailable in every market.
        val indicatorMetaData = SystemIndicatorInfoListService.getIndicatorMetaData(key) ?: return false
        val protocolObj = indicatorMetaData.protocolObj ?: return false
        val markets2 = protocolObj.markets
        // A null or empty markets list means the key is allowed in any market. Otherwise marketId
        // must appear in the list exactly.
        return markets2.isNullOrEmpty() || markets2.contains(marketId)
    }
}
