/*
 * Keeps one shared set of option-table filter groups and fills them with exchange, variety and
 * contract choices read from cached JSON files. Creating the instance loads the group structure
 * first and then the local data, which goes through loadFilterData. That step builds the variety
 * list and a variety-to-contracts map, then writes both into the "variety" and "contract" groups
 * while keeping earlier selections where they still match. Later calls to
 * updateContractsForVariety reuse the cached map to refill the contract group when the user picks
 * another variety. The selected variety id is also written to HangQingOptionPage.varietyId.
 */
package com.evtanix.android.component.option.manager

import android.text.TextUtils
import com.evtanix.android.component.option.model.OptionFilterDataModel
import com.evtanix.android.component.option.page.HangQingOptionPage
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.SupportTitleGridSelectionLayoutControl
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.HexinUtils
import com.squareup.moshi.Types
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * 期权筛选型表格自定义筛选请求管理器类
 */
class OptionFilterRequestManager {

    companion object {
        /**
         * Synchronized lazy init gives one instance, and so one shared filterConfigs list, even
         * when the first call comes from several threads at once.
         */
        private val instanceLazy: Lazy<OptionFilterRequestManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OptionFilterRequestManager()
        }

        fun getInstance() = instanceLazy.value

        //筛选列表配置文件路径
        private const val filterConfigPath = "option/option_table_filter_config.json"
        //本地筛选数据文件路径
        private const val localFilterConfigPath = "option/option_table_select_loacl_filter_config.json"

        // 选中项 exObject Map key 常量
        const val stockInfoKey = "stockInfo"
        const val dateKey = "date"
        const val minChangeDigitKey = "minChangeDigit"
        const val isMainForceKey = "isMainForce"
        const val isSeriesKey = "isSeries"

        // 默认最小变化位数：字段缺失时使用（4位小数）
        const val defaultChangeDigit = 4
        // 0 的字符串常量
        const val zeroValue = "0"
    }

    var filterConfigs: ArrayList<FilterConfigModel>? = null
        private set

    private var localFilterData: OptionFilterDataModel? = null

    // 品种ID -> 该品种下全部合约列表（品种切换时据此整体替换合约筛选组的"全部"项）
    private var contractsByVariety: HashMap<String, ArrayList<FilterSelectionItemModel>>? = null

    /**
     * The order matters: loadLocalFilterConfig ends in applyFilterData, which only writes into
     * filterConfigs if that list is already loaded.
     */
    init {
        // 先加载 FilterConfigModel 配置（定义筛选分组结构和名称）
        loadFilterConfig()
        // 再加载本地数据
        loadLocalFilterConfig()
    }

    /**
     * The Moshi Types helper only builds the ArrayList<FilterConfigModel> reflect type, and Gson
     * does the parsing. A missing cache file or a parse error is caught and printed, so
     * filterConfigs keeps its previous value instead of throwing.
     */
    private fun loadFilterConfig(): ArrayList<FilterConfigModel>? {
        val inputStream = FileUpdateCtrl.getInstance().getFileCache(filterConfigPath)
        val response: String = if (inputStream != null) FileUtil.readStreamAsString(inputStream) else ""
        try {
            val type = Types.newParameterizedType(ArrayList::class.java, FilterConfigModel::class.java)
            filterConfigs = HexinUtils.getGson().fromJson(response, type)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return filterConfigs
    }

    /**
     * Parse errors are caught and printed, and an absent or empty data array skips loadFilterData,
     * so the groups keep the entries from the config file.
     */
    private fun loadLocalFilterConfig() {
        val inputStream = FileUpdateCtrl.getInstance().getFileCache(localFilterConfigPath)
        val response: String = if (inputStream != null) FileUtil.readStreamAsString(inputStream) else ""
        try {
            localFilterData = HexinUtils.getGson().fromJson(response, OptionFilterDataModel::class.java)
            if (!localFilterData?.data.isNullOrEmpty()) {
                loadFilterData(localFilterData?.data!!)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 解析筛选数据
     *
     * 解析流程：
     * 1. 遍历 data[] → 按交易所分组 → 按品种分组
     * 2. 品种级别数据存入 varietyAllList（品种筛选组展示用）
     * 3. 合约级别数据按品种存入 contractsMap（品种切换时从该Map查找合约列表填入联动组）
     * 4. 将解析结果应用到 filterConfigs
     */
    fun loadFilterData(data: List<OptionFilterDataModel.Data>) {
        // All three lists are filled across every exchange in one pass and only then applied, so a
        // partial result never reaches filterConfigs.
        val varietyAllList = ArrayList<FilterSelectionItemModel>()     // "全部"品种筛选item列表
        val defaultContractAllList = ArrayList<FilterSelectionItemModel>() // 默认品种的合约列表
        val contractsMap = HashMap<String, ArrayList<FilterSelectionItemModel>>() // key=品种ID, value=该品种下合约列表

        data.forEachIndexed { outIndex, optionFilterDataModel ->
            addExchangeItems(outIndex, optionFilterDataModel, varietyAllList, defaultContractAllList, contractsMap)
        }

        applyFilterData(varietyAllList, defaultContractAllList, contractsMap)
    }

    /**
     * 把解析出的品种/合约数据应用到 filterConfigs：
     * 1. variety组：替换 allList，原选中品种仍存在则保留，否则选中第一个品种
     * 2. contract组：替换为选中品种的合约列表，品种未变且原选中合约仍存在则保留，否则选中默认合约
     */
    private fun applyFilterData(
        varietyAllList: ArrayList<FilterSelectionItemModel>,
        defaultContractAllList: ArrayList<FilterSelectionItemModel>,
        contractsMap: HashMap<String, ArrayList<FilterSelectionItemModel>>
    ) {
        // All three collections must be non-empty, or nothing changes, including
        // contractsByVariety. For example, data whose first variety has no contracts leaves
        // defaultContractAllList empty, so the whole update is skipped.
        if (varietyAllList.isNotEmpty() && defaultContractAllList.isNotEmpty() && contractsMap.isNotEmpty()) {
            filterConfigs?.let { configs ->
                var selectVarietyId: String? = ""
                // 原选中品种已不在新列表中
                var varietyReset = false
                // The contract branch needs selectVarietyId, so it only runs if the "variety"
                // group comes before the "contract" group in filterConfigs.
                configs.forEachIndexed { _, config ->
                    val id = config.id
                    if (id == "variety") {
                        config.allList = ArrayList()
                        config.allList += (varietyAllList)
                        var selectItem = findVarietyHeader(varietyAllList)
                        if (config.selectList.isNotEmpty()) {
                            val lastSelect = config.selectList[0]
                            // The match is by name only, and the kept item is the old object, not
                            // the new entry from varietyAllList.
                            if (containsItemByName(lastSelect, varietyAllList)) {
                                selectItem = lastSelect
                            } else {
                                // When the old variety has gone, varietyReset stops the contract
                                // branch from keeping a contract chosen under that old variety.
                                varietyReset = true
                            }
                        }
                        config.selectList = ArrayList()
                        if (selectItem != null) {
                            config.selectList += (selectItem)
                            selectVarietyId = selectItem.id
                            HangQingOptionPage.varietyId = selectVarietyId
                        }
                    } else if (id == "contract" && !TextUtils.isEmpty(selectVarietyId)) {
                        config.allList = ArrayList()
                        val contracts = contractsMap[selectVarietyId]
                        if (contracts != null) {
                            config.allList += (contracts)
                            var selectItem = findDefaultContract(contracts)
                            // Example: the old selection is variety X with contract C. If X is
                            // still listed and C is among X's contracts, C stays selected. If X is
                            // gone, the first variety and its default contract are chosen instead.
                            if (!varietyReset && config.selectList.isNotEmpty()) {
                                val lastSelect = config.selectList[0]
                                if (containsItemByName(lastSelect, contracts)) {
                                    selectItem = lastSelect
                                }
                            }
                            config.selectList = ArrayList()
                            if (selectItem != null) {
                                config.selectList += (selectItem)
                            }
                        }
                    }
                }
            }
            // 缓存品种→合约映射（品种切换时直接查找填入联动组）
            contractsByVariety = contractsMap
        }
    }

    /**
     * 处理单个交易所：创建交易所 item → 遍历品种
     *
     * @param optionFilterDataModel 该交易所数据（含品种列表）
     * @param varietyAllList        品种筛选 item 列表（最终写入 filterConfig.allList）
     * @param defaultContractAllList 默认品种对应的合约项列表（仅填充默认品种那一项对应的合约）
     * @param contractsMap          品种ID → 合约 item 列表 Map（品种切换时据此更新联动组）
     */
    private fun addExchangeItems(
        outIndex: Int,
        optionFilterDataModel: OptionFilterDataModel.Data,
        varietyAllList: ArrayList<FilterSelectionItemModel>,
        defaultContractAllList: ArrayList<FilterSelectionItemModel>,
        contractsMap: HashMap<String, ArrayList<FilterSelectionItemModel>>
    ) {
        // 交易所名称（同时作为其下品种 item id 的前缀）
        val exchangeItem = FilterSelectionItemModel(optionFilterDataModel.exchangeName, optionFilterDataModel.exchangeName)
        // The exchange entry is a non-selectable title row, and findVarietyHeader skips it by this
        // style type. Its id and name are both the exchange name.
        exchangeItem.styleType = SupportTitleGridSelectionLayoutControl.TITLE_VIEW_TYPE
        varietyAllList.add(exchangeItem)

        optionFilterDataModel.varietys?.forEachIndexed { index, varietyData ->
            addVarietyItems(outIndex, index, optionFilterDataModel.exchangeName, varietyData, varietyAllList,
                defaultContractAllList, contractsMap)
        }
    }

    /**
     * 处理单个品种：创建品种 item → 解析最小变化位数 → 创建合约 item 列表
     */
    private fun addVarietyItems(
        outIndex: Int,
        index: Int,
        exchangeName: String?,
        variety: OptionFilterDataModel.VarietyData,
        varietyAllList: ArrayList<FilterSelectionItemModel>,
        defaultContractAllList: ArrayList<FilterSelectionItemModel>,
        contractsMap: HashMap<String, ArrayList<FilterSelectionItemModel>>
    ) {
        // 品种 item：
        // - id:   交易所名 + 品种名（唯一标识，含交易所前缀）
        // - name: 品种名（不含前缀的纯品种名）
        val varietyItem = FilterSelectionItemModel(exchangeName + variety.varietyName,
            variety.varietyName)
        varietyItem.styleType = SupportTitleGridSelectionLayoutControl.ITEM_VIEW_TYPE
        varietyAllList.add(varietyItem)

        val minChangeDigit = parseMinChangeDigit(variety.minChangeDigit)
        val contractAllList = ArrayList<FilterSelectionItemModel>()

        // The contract id joins the contract name with isSeries, while the name alone is shown and
        // compared by containsItemByName.
        variety.contracts?.forEachIndexed { _, contract ->
            val maturityItemModel = FilterSelectionItemModel(contract.contractName + contract.isSeries,
                contract.contractName)
            // 用 isMainForce 判定是否显示角标
            maturityItemModel.isShowFilterHeaderIcon =
                if (contract.isMainForce == "1") true else false

            // 合约的结构化附加数据
            val exObject = HashMap<String, Any?>()
            // Callers read these values back through the public key constants in the companion
            // object. The minimum change digit is the same for every contract of the variety.
            exObject[stockInfoKey] = EQBasicStockInfo(
                contract.stockName, contract.stockcode, contract.hexinCode, contract.marketId)
            exObject[dateKey] = contract.date ?: ""
            exObject[minChangeDigitKey] = minChangeDigit
            exObject[isMainForceKey] = contract.isMainForce ?: ""
            exObject[isSeriesKey] = contract.isSeries ?: ""
            maturityItemModel.exObject = exObject

            contractAllList.add(maturityItemModel)
        }

        // 仅为第一个exchange的第一个品种（默认品种）填充 defaultContractAllList
        if (outIndex == 0 && index == 0) {
            // This list is read only by the non-empty check in applyFilterData, so only the very
            // first variety of the whole data decides whether the update runs.
            defaultContractAllList.clear()
            defaultContractAllList.addAll(contractAllList)
        }

        // 品种ID→合约映射：品种切换时直接用 varietyItem.id 查找填入合约组
        varietyItem.id?.let {
            // If two varieties produce the same id, the later one replaces the earlier list.
            contractsMap[it] = contractAllList
        }
    }

    /**
     * 解析最小变化位数
     *
     * @param numStr "0.0001" 表示4位小数 → 返回 4
     *               "0.01"   表示2位小数 → 返回 2
     *               null     字段缺失    → 返回 defaultChangeDigit（4）
     */
    private fun parseMinChangeDigit(numStr: String?): Int {
        // Counts the digits up to and including the last non-zero decimal digit. Example: "0.0050"
        // splits into "0" and "0050"; index 3 is '0', index 2 is '5', so the result is 3.
        if (numStr == null) return defaultChangeDigit
        // 按 '.' 分割（"0.0001".split(".") = ["0", "0001"]）
        val parts = numStr.split(".")
        if (parts.size > 1 && !TextUtils.isEmpty(parts[1])) {
            // 从尾部往前找第一个非 '0' 字符的位置，即 index+1 就是结果
            for (i in parts[1].length - 1 downTo 0) {
                if (parts[1].substring(i, i + 1) != zeroValue) {
                    return i + 1
                }
            }
        }
        // Reached when there is no decimal part or every decimal digit is zero, such as "1" or
        // "0.00", giving 0 digits.
        return 0
    }

    /**
     * 更新筛选项数据
     * 遍历 filterConfigs 找到 name 匹配 filterName 的配置项，覆盖其 allList
     */
    fun updateFilterItems(filterName: String, filterSelectData: List<FilterSelectionItemModel>?) {
        // A null or empty list is ignored, so this method can never clear a group.
        if (filterSelectData.isNullOrEmpty()) return
        filterConfigs?.forEach {
            // Groups are matched by name rather than id, and every group with that name gets the
            // same list instance.
            if (it.name == filterName) {
                it.allList = filterSelectData
            }
        }
    }

    /**
     * 更新联动组（合约组）的展示数据
     * @param varietyId 品种id
     *
     * 品种切换时用 contractsByVariety 中缓存的合约列表
     * 替换合约组（id="contract"）的 allList 和 selectList
     */
    fun updateContractsForVariety(varietyId: String): ArrayList<FilterConfigModel>? {
        // 把切换后品种的合约列表填入合约组，并选中该品种下的默认合约
        filterConfigs?.forEach { config ->
            if (config.id == "contract") {
                config.allList = ArrayList()
                config.selectList = ArrayList()
                // The group name is cleared on every switch. An unknown varietyId leaves both
                // lists empty, and the same filterConfigs list is returned for the caller to
                // redraw.
                config.name = ""
                val contracts = contractsByVariety?.get(varietyId)
                if (contracts != null) {
                    config.allList += (contracts)
                    if (contracts.size >= 0) {
                        val defaultContract = findDefaultContract(contracts)
                        if (defaultContract != null) {
                            config.selectList += (defaultContract)
                        }
                    }
                }
            }
        }
        return filterConfigs
    }

    /**
     * 在合约列表中找到默认合约：最后一个带角标的合约，没有则取第一个
     */
    private fun findDefaultContract(
        contractAllList: ArrayList<FilterSelectionItemModel>
    ): FilterSelectionItemModel? {
        // Example: for contracts [A, B*, C, D*], where * marks a badge, A is taken first, then B,
        // then D, so D is returned. An empty list returns null.
        var defaultContract: FilterSelectionItemModel? = null
        for ((index, itemModel) in contractAllList.withIndex()) {
            if (index == 0) {
                defaultContract = itemModel
            }
            if (itemModel.isShowFilterHeaderIcon) {
                defaultContract = itemModel
            }
        }
        return defaultContract
    }

    /**
     * 在品种列表中找到第一个品种项（跳过交易所标题项）
     */
    private fun findVarietyHeader(
        varietyAllList: ArrayList<FilterSelectionItemModel>
    ): FilterSelectionItemModel? {
        // Returns null only when the list holds exchange titles and no varieties.
        return varietyAllList.find {
            it.styleType == SupportTitleGridSelectionLayoutControl.ITEM_VIEW_TYPE
        }
    }

    /**
     * 检查 allList 中是否包含相同 name 的 item
     */
    private fun containsItemByName(
        itemModel: FilterSelectionItemModel,
        allList: ArrayList<FilterSelectionItemModel>?
    ): Boolean {
        allList?.forEach {
            // Only names are compared, so same-named items under different exchanges or series
            // count as a match.
            if (it.name == itemModel.name) {
                return true
            }
        }
        return false
    }

}
