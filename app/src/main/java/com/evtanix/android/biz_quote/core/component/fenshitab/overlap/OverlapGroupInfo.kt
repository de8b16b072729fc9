/*
 * Keeps one group's stock entries and flattens them into display rows: two title rows, the stocks,
 * then an optional more row, with the last result cached. For GROUP_GAI_NIAN, zdf and up-count
 * updates reorder entries by score, place each concept's leading stock right after it, and pass
 * the top concept's code to curveNeedProxyApi. The methods that read or replace stockList inside
 * synchronized blocks all use lock. getDisplayList returns the cached rows only when it is handed
 * another group's more item.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapGroup
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapStockInfo
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapTitleLabel
import com.evtanix.ifind.android.R
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil.curveNeedProxyApi

/**
 * 数据组
 */
class OverlapGroupInfo {

    /**
     * 数据组类型
     */
    var group: OverlapGroup = OverlapGroup.GROUP_OTHER

    /**
     * 股票列表的同步锁
     */
    val lock = Any()

    var titleLabel: OverlapTitleLabel? = null
    /**
     * Last list built by getDisplayList, returned as is when the caller passes a more item of
     * another group.
     */
    private var cachedDisplayList: List<OverlapStockInfo>? = null

    /**
     * 股票列表
     */
    var stockList: MutableList<OverlapStockInfo> = mutableListOf()


    /**
     * 更多（折叠）stock对象
     */
    private var moreInfo: OverlapStockInfo? = null



    /**
     * 获取大组名称
     */
    private fun getGroupName(): String {
        // Groups not listed here, such as GROUP_OTHER, get an empty name, yet addGroupTitles still
        // adds the title row.
        return when (group) {
            OverlapGroup.GROUP_COMMON -> curveNeedProxyApi.EtfUtil_getString(R.string.common_use)
            OverlapGroup.GROUP_INDUSTRY -> curveNeedProxyApi.EtfUtil_getString(R.string.industry_bk)
            OverlapGroup.GROUP_GAI_NIAN -> curveNeedProxyApi.EtfUtil_getString(R.string.gai_nian_bk)
            OverlapGroup.GROUP_LOCATION -> curveNeedProxyApi.EtfUtil_getString(R.string.region_bk)
            OverlapGroup.GROUP_FUND -> curveNeedProxyApi.EtfUtil_getString(R.string.relate_fund)
            OverlapGroup.GROUP_INDEX -> curveNeedProxyApi.EtfUtil_getString(R.string.relate_index)
            OverlapGroup.GROUP_DOMESTIC_FUTURES -> curveNeedProxyApi.EtfUtil_getString(R.string.relate_domestic_futures)
            OverlapGroup.GROUP_ABROAD_FUTURES -> curveNeedProxyApi.EtfUtil_getString(R.string.relate_abroad_futures)
            else -> ""
        }
    }

    /**
     * 子分类名称
     */
    private fun getGroupSubName(): String {
        // Only industry and GAI_NIAN have a sub name, so every other group gets an empty second
        // title row.
        return when (group) {
            OverlapGroup.GROUP_INDUSTRY -> curveNeedProxyApi.EtfUtil_getString(R.string.relate_leading_stock)
            OverlapGroup.GROUP_GAI_NIAN -> curveNeedProxyApi.EtfUtil_getString(R.string.relate_popular_stock)
            else -> ""
        }
    }

    /**
     * 更新股票涨跌幅
     */
    fun updateZdfFromMap(codeStockMap: Map<String, OverlapStockInfo>) {
        synchronized(lock) {
            var o: OverlapStockInfo?
            for (overlapStockInfo in stockList) {
                // Looks entries up by mStockCode, while updateUpNumFromMap keys on stockCode; a
                // stock absent from the map passes null to cloneZdf.
                o = codeStockMap[overlapStockInfo.mStockCode]
                overlapStockInfo.cloneZdf(o)
            }
        }
        refreshConceptIfGaiNian()
    }

    /**
     * 按照group调整更新概念排序
     */
    fun refreshConceptIfGaiNian() {
        if (group == OverlapGroup.GROUP_GAI_NIAN) {
            updateConceptSort()
        }
    }

    /**
     * 根据涨停数更新概念标签
     */
    fun updateUpNumFromMap(upAndDownMap: Map<String, Int>) {
        if (group != OverlapGroup.GROUP_GAI_NIAN) {
            return
        }
        synchronized(lock) {
            for (overlapStockInfo in stockList) {
                // An absent or zero count leaves the entry alone, and an existing label such as
                // 最相关 is never replaced; count 2 on an unlabeled entry sets upNum 2 and label 涨停2.
                val upNum = upAndDownMap[overlapStockInfo.stockCode]
                if (upNum != null && upNum >= 1) {
                    val label = overlapStockInfo.label
                    if (label == null || label.isEmpty()) {
                        overlapStockInfo.upNum = upNum
                        overlapStockInfo.label = "涨停$upNum"
                    }
                }
            }
        }
        // Sorting runs first because clearExtraUpLabels keeps the first three counted entries in
        // list order, which after sorting are the highest ranked.
        updateConceptSort()
        clearExtraUpLabels()
    }

    /**
     * 概念按最相关、涨停数、涨跌幅降序排列，每个概念后跟其龙头股
     */
    private fun updateConceptSort() {
        synchronized(lock) {
            // Only entries with a leadingStockInfo survive; comparing o1's score to o's sorts in
            // descending order. The score is MAX_VALUE for 最相关, else upNum when positive, else
            // zdfValue, so counts and zdf share one scale: 最相关, zdf 5.3 and upNum 2 sort as 最相关,
            // 5.3, 2.
            val l = stockList.filter { it.leadingStockInfo != null }.sortedWith { o, o1 ->
                val l1 = if (o1.label == "最相关") Double.MAX_VALUE else if (o1.upNum > 0) o1.upNum.toDouble() else o1.zdfValue
                val l2 = if (o.label == "最相关") Double.MAX_VALUE else if (o.upNum > 0) o.upNum.toDouble() else o.zdfValue
                l1.compareTo(l2)
            }
            // Rebuilt as concept, lead, concept, lead, so the new list holds twice as many entries
            // as the concepts kept.
            val updated = mutableListOf<OverlapStockInfo>()
            l.forEach {
                updated.add(it)
                updated.add(it.leadingStockInfo ?: OverlapStockInfo.createEmpty())
            }
            stockList = updated
            // Null when no concept survived, and that null is passed on as is.
            val code = l.firstOrNull()?.stockCode
            curveNeedProxyApi.HQAimeManager_updatePankouConcept(code)
        }


    }

    /**
     * 上限只保留三个
     */
    private fun clearExtraUpLabels() {
        var count = 0
        synchronized(lock) {
            stockList.forEach overlapList@{ overlapStockInfo ->
                if (overlapStockInfo.upNum <= 0) return@overlapList
                // The pre-increment counts this entry first, so the fourth and later counted
                // entries lose upNum and label: with upNum 5, 4, 3, 1 in that order, only the 1 is
                // cleared.
                if (++count > 3) {
                    overlapStockInfo.upNum = 0
                    overlapStockInfo.label = ""
                }
            }
        }
    }

    /**
     * 计算列表
     *  @param moreData 更多按钮数据，可为空
     */
    fun getDisplayList(moreData: OverlapStockInfo?): List<OverlapStockInfo> {
        // With no cache yet, the list is rebuilt and the other group's more item is appended to
        // it.
        if (moreData != null && moreData.groupType != group) {
            cachedDisplayList?.let {
                return it
            }
        }
        val list: MutableList<OverlapStockInfo> = mutableListOf()
        val size = stockList.size
        addGroupTitles(size, list)
        // The stored moreInfo stands in when no more item is given, so its isMoreExpand decides
        // whether all stocks show.
        addStocks(list, moreData ?: moreInfo)

        if (moreData != null) {
            list.add(moreData)
        } else {
            val moreInfo = moreInfo
            if (moreInfo != null) {
                list.add(moreInfo)
            } else if (size > 6) {
                val info = OverlapStockInfo()
                // 更多按钮
                info.type = 3
                info.groupType = group
                this.moreInfo = info
                list.add(info)
            }
        }
        cachedDisplayList = list
        return list
    }

    /**
     * 填充标题
     */
    private fun addGroupTitles(itemCount: Int, dataList: MutableList<OverlapStockInfo>) {
        // An empty group yields no title rows at all.
        if (itemCount <= 0) {
            return
        }

        // Title rows are fresh empty entries: index 0 carries the group name and titleLabel, index
        // 1 the sub name.
        val group = OverlapStockInfo.createEmpty()
        // 分组标题
        group.type = 1
        group.groupName = getGroupName()
        group.groupItemIndex = 0
        group.titleLabel = titleLabel
        dataList.add(group)

        val subGroup = OverlapStockInfo.createEmpty()
        subGroup.type = 1
        subGroup.groupName = getGroupSubName()
        subGroup.groupItemIndex = 1
        dataList.add(subGroup)
    }

    /**
     * 填充股票
     */
    private fun addStocks(dataList: MutableList<OverlapStockInfo>, moreData: OverlapStockInfo?) {
        synchronized(lock) {
           var index = 0
            if (stockList.size > 0) {
                do {
                     val o = stockList[index++]
                    // 股票项
                    o.type = 2
                    // Each visited stock is retagged before the cap check, so the seventh also
                    // gets type 2 and its index although it is left out.
                    o.groupType = group
                    o.groupItemIndex = index - 1
                    // An expanded more item of this group shows every stock; otherwise only
                    // indices 0 to 5 appear, matching the size > 6 more-row test.
                    if (moreData != null && moreData.groupType == group && moreData.isMoreExpand) {
                        dataList.add(o)
                    } else if (index - 1 < 6) {
                        dataList.add(o)
                    } else {
                        break
                    }

                } while (index < stockList.size)
            }
        }
    }

    /**
     * Plain append; cachedDisplayList keeps its old rows until getDisplayList rebuilds.
     */
    fun addStock(stockInfo: OverlapStockInfo) {
        stockList.add(stockInfo)
    }

    fun copyStocksTo(otherList: MutableList<OverlapStockInfo>) {
        synchronized(lock) {
            otherList.addAll(stockList)
        }
    }

    fun padEmptyStock(): OverlapStockInfo? {
        // An odd count gets its last entry flagged isRightEmpty and one empty entry appended, so 5
        // becomes 6; an even or empty list is left unchanged and null is returned.
        if (stockList.size > 0 && stockList.size % 2 != 0) {
            stockList[stockList.size - 1].isRightEmpty = true
            val stockInfo = OverlapStockInfo.createEmpty()
            stockList.add(stockInfo)
            return stockInfo
        }
        return null
    }
}
