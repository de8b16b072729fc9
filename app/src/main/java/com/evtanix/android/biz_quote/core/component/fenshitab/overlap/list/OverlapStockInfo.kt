/*
 * Models one stock row in an overlap list. Name, code and market come from the inherited fields,
 * while the added fields hold list layout state: group, index, expand toggle, placeholder and
 * selection flags. The IStockInfo overrides expose the inherited fields as non-null strings.
 * Change-percent text and its color can be copied with cloneZdf and read as a fraction through
 * zdfValue.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapCbas
import com.evtanix.android.biz_sub_search.search.IStockInfo
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class OverlapStockInfo : EQBasicStockInfo, IStockInfo {

    var groupName: String? = ""
    var subName: String? = ""
    var cbasStatus: OverlapCbas.OverlapItemType = OverlapCbas.OverlapItemType.OTHER

    var type = 2
    var label: String? = null

    var isMoreExpand = false // 收起/全部展开标志
    var groupItemIndex = 0 // 所处的索引
    var groupType: OverlapGroup = OverlapGroup.GROUP_OTHER
    var isEmptyItem = false

    var upNum = 0

    var leadingStockInfo: OverlapStockInfo? = null
    var titleLabel: OverlapTitleLabel? = null

    var isRightEmpty = false

    var isSelected = false

    constructor() : super("", "", "")

    constructor(stockName: String?, stockCode: String?, marketId: String?, label: String?) : super(
        stockName,
        stockCode,
        marketId
    ) {
        this.label = label
    }

    constructor(stockName: String?, stockCode: String?, marketId: String?) : super(stockName, stockCode, marketId)

    /**
     * True only when the name is neither null nor blank and both inherited code and market checks
     * pass; the trailing "|| false" leaves the result unchanged.
     */
    val isValid: Boolean
        get() = !mStockName.isNullOrBlank() && isStockCodeValiable && isMarketIdValiable || false

    /**
     * 是否有名字
     */
    val isNameValid: Boolean
        get() = !mStockName.isNullOrEmpty() || false


    override fun isCWFund(): Boolean {
        return false
    }

    /**
     * A null inherited field becomes an empty string, here and in the two overrides below.
     */
    override fun stockCode(): String {
        return mStockCode ?: ""
    }

    override fun stockMarket(): String {
        return mMarket ?: ""
    }

    override fun stockName(): String {
        return mStockName ?: ""
    }

    /**
     * A null source leaves both zdf and zdfColor unchanged.
     */
    fun cloneZdf(stockInfo: OverlapStockInfo?) {
        if (stockInfo != null) {
            this.zdf = stockInfo.zdf
            zdfColor = stockInfo.zdfColor
        }
    }

    var zdf: String? = null
    var zdfColor = 0
    /**
     * Strips "%" and divides by 100, so "1.25%" gives 0.0125; null or unparsable text gives 0.0.
     */
    val zdfValue: Double
        get() = zdf?.replace("%", "")?.toDoubleOrNull()?.div(100) ?: 0.0

    /**
     * @param stockCode stock code/symbol
     * @param zdf 涨跌幅
     * @param zdfColor 涨跌幅颜色
     */
    constructor(stockCode: String?, zdf: String?, zdfColor: Int) : super("", stockCode) {
        this.zdf = zdf
        this.zdfColor = zdfColor
    }

    override fun toString(): String {
        return "OverlapStockInfo{" +
                "zdf='" + zdf + '\'' +
                ", zdfColor=" + zdfColor +
                ", mStockName='" + mStockName + '\'' +
                ", mStockCode='" + mStockCode + '\'' +
                ", mMarket='" + mMarket + '\'' +
                '}'
    }

    fun toggleExpand() {
        isMoreExpand = !isMoreExpand
    }


    companion object {
        fun createEmpty(): OverlapStockInfo {
            // With empty name, code and market, isValid is false for this item, and isEmptyItem
            // marks it as a placeholder row.
            return OverlapStockInfo("", "", "").also { it.isEmptyItem = true }
        }
    }
}
