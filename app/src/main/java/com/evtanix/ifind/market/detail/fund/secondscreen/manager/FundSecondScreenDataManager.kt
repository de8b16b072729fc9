/*
 * Process-wide holder of state shared by the fund second-screen filter and chart views, reached
 * through the lazily created companion instance. Views cache ints, booleans and graph-class beans
 * by string key, along with the selected date parameter and index. reset() discards all of these,
 * and the stockInfo setter calls it on the first assignment and whenever a different stock is set,
 * so cached state does not carry from one stock to the next. buildFilterConfig flattens the "more"
 * parameter sections into one FilterConfigModel list of title and item rows.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.manager

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.SupportTitleGridSelectionLayoutControl
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundCommonGraphLineModel
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundDateParamModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 第二屏（筛选/图表）共享数据管理 / 单例
 * - filterId/stockInfo/selectedDateParam/selectedIndex 追踪
 * - intCache/booleanCache/graphClassCache 统一缓存
 * - buildFilterConfig 构造 FilterConfigModel
 */
class FundSecondScreenDataManager {

    /**
     * Used as the id of every config built by buildFilterConfig.
     */
    private var filterId: String = "more"

    var stockInfo: EQBasicStockInfo? = null
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 73442,
                    arrayOf(EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
                return
            }
            // reset() runs before the field is assigned, and it runs both when no stock was held
            // yet and when isSameStockInfo says the new stock differs. Setting the same stock
            // again keeps every cache.
            if (field != null) {
                if (!field!!.isSameStockInfo(value)) {
                    reset()
                }
            } else {
                reset()
            }
            field = value
        }

    var selectedDateParam: FundDateParamModel.ParamBean? = null

    /**
     * Starts at INIT_INDEX and returns to it on each reset().
     */
    var selectedIndex: Int = INIT_INDEX

    private var intCache: HashMap<String, Int> = HashMap()

    private var booleanCache: HashMap<String, Boolean> = HashMap()

    /**
     * Values may be null, so getGraphClass returns null both for a key that was never put and for
     * a key stored as null.
     */
    private var graphClassCache: HashMap<String, FundCommonGraphLineModel.GraphClassBean?> = HashMap()

    /**
     * 构造"更多"筛选配置，与 [selectedParam] 同名的选项标记为选中
     */
    fun buildFilterConfig(
        moreParamList: List<FundDateParamModel.MoreParamBean>,
        selectedParam: FundDateParamModel.ParamBean?
    ): FilterConfigModel {
        val patchRet = PatchProxy.proxy(arrayOf(moreParamList, selectedParam), this, changeQuickRedirect, false, 73444,
            arrayOf(List::class.java, FundDateParamModel.ParamBean::class.java), FilterConfigModel::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as FilterConfigModel
        }
        val config = FilterConfigModel()
        config.id = filterId
        config.type = "7"
        val paramList = ArrayList<FilterSelectionItemModel>()
        val selectList = ArrayList<FilterSelectionItemModel>()
        // Example: two sections with 2 and 3 sub-items give allList 7 rows in order: title, 2
        // items, title, 3 items. Sections with null subData contribute only their title row.
        for (moreParam in moreParamList) {
            val sectionName = moreParam.sectionName
            val sectionItem = FilterSelectionItemModel(
                sectionName,
                sectionName
            )
            sectionItem.styleType = SupportTitleGridSelectionLayoutControl.TITLE_VIEW_TYPE
            paramList.add(sectionItem)
            val data: List<FundDateParamModel.ParamBean>? = moreParam.subData
            if (data != null) {
                for (dateParam in data) {
                    val item = FilterSelectionItemModel(
                        dateParam.name,
                        dateParam.name
                    )
                    item.styleType = SupportTitleGridSelectionLayoutControl.ITEM_VIEW_TYPE
                    // Keeps the ParamBean on the row so a consumer of the filter can get the
                    // chosen date parameter back from the selection.
                    item.exObject = dateParam
                    paramList.add(item)
                    // Matching is by name only, so items with the same name in different sections
                    // are all marked selected.
                    if (selectedParam?.name == dateParam.name) {
                        selectList.add(item)
                    }
                }
            }
        }
        (config.allList as MutableList<FilterSelectionItemModel>).addAll(paramList)
        (config.selectList as MutableList<FilterSelectionItemModel>).addAll(selectList)
        return config
    }

    fun getBooleanValue(key: String): Boolean? {
        val patchRet = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 73437,
            arrayOf(String::class.java), Boolean::class.javaObjectType)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean?
        }
        // Returns null when the key was never put or was cleared by reset(), which lets callers
        // tell "unset" apart from false.
        return booleanCache[key]
    }

    fun getIntValue(key: String): Int? {
        val patchRet = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 73439,
            arrayOf(String::class.java), Int::class.javaObjectType)
        if (patchRet.isSupported) {
            return patchRet.result as Int?
        }
        return intCache[key]
    }

    fun getGraphClass(key: String): FundCommonGraphLineModel.GraphClassBean? {
        val patchRet = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 73441,
            arrayOf(String::class.java), FundCommonGraphLineModel.GraphClassBean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as FundCommonGraphLineModel.GraphClassBean?
        }
        return graphClassCache[key]
    }

    /**
     * Clears the selection and all three caches but leaves stockInfo and filterId as they are.
     */
    fun reset() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73443,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        selectedIndex = INIT_INDEX
        selectedDateParam = null
        intCache.clear()
        booleanCache.clear()
        graphClassCache.clear()
    }

    fun putBooleanValue(key: String, value: Boolean) {
        // The Boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>(key, if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                73436, arrayOf<Class<*>>(String::class.java, Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        booleanCache[key] = value
    }

    fun putIntValue(key: String, value: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(key, value), this, changeQuickRedirect, false, 73438,
                arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        intCache[key] = value
    }

    fun putGraphClass(key: String, graphClass: FundCommonGraphLineModel.GraphClassBean?) {
        if (PatchProxy.proxy(arrayOf(key, graphClass), this, changeQuickRedirect, false, 73440,
                arrayOf(String::class.java, FundCommonGraphLineModel.GraphClassBean::class.java), Void.TYPE).isSupported) {
            return
        }
        graphClassCache[key] = graphClass
    }

    companion object {
        private const val INIT_INDEX: Int = 3
        const val FUND_TYPE: String = "FUND"
        const val ASSET_MANAGEMENT_TYPE: String = "ASSETM"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The SYNCHRONIZED lazy mode makes the initializer run at most once across threads. A
         * supported PatchProxy result supplies the instance instead of the constructor.
         */
        val instance: FundSecondScreenDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val patchRet = PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 73446,
                arrayOf(), FundSecondScreenDataManager::class.java)
            if (patchRet.isSupported) {
                return@lazy patchRet.result as FundSecondScreenDataManager
            }
            FundSecondScreenDataManager()
        }
    }
}
