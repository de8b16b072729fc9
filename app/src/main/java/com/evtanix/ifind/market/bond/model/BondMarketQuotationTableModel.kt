/*
 * Holds one row of the bond market quotation table as flat string fields, filled from a JSON
 * object by bindData and read back by column key through obtainValue, getValueByKey and
 * getFormattedValue. Until bindData runs, the first seven fields show "--", chargeId and
 * isCbHistory are null, and the rest are "". obtainValue reports the two null fields as "".
 * bindData also sets the inherited hexinCode and stockName, which feed the computed dedup keys
 * below. getFormattedValue reads a JSON object passed to it rather than the stored fields, and
 * applies per-key decimal places to a few price columns.
 */
package com.evtanix.ifind.market.bond.model

import android.text.TextUtils
import org.json.JSONObject

/**
 * 债券行情 表格对象
 */
class BondMarketQuotationTableModel : BondHMTableDataListValueModel() {

    // 债券简称
    var bondAbbreviation = "--"
    // 剩余期限
    var remainingPeriod = "--"
    // 当前价
    var dealPrice = "--"
    // 涨跌
    var priceChange = "--"
    //最新成交量
    var dealNum = "--"
    //均价
    var averagePrice = "--"
    //收益率
    var buyRateShow = "--"
    // 当日最高
    var highPrice = ""
    // 当日最低
    var lowPrice = ""
    // 昨收
    var prevClosePrice = ""
    /**
     * Copied by bindData from the JSON key "cbExerciseValue" and returned unchanged by obtainValue
     * under the same key; nothing here parses it.
     */
    var cbExerciseValue = ""
    /**
     * Besides the price columns, this key is the only one with an entry in decimalPlaces (2
     * places). That map is applied by getFormattedValue to values read from a JSON object, never
     * to this stored field, which obtainValue returns as bindData stored it.
     */
    var cbBpStr = ""
    // 发行人评级
    var orgRatingShow = ""
    // 发行人隐含评级
    var orgImpliedRating = ""
    // 时间
    var time = ""
    // 成交id
    var dealId = ""
    // 日期排序
    var dateTimeSort = ""
    // 是否有效
    var isValid = ""
    /**
     * seq, buyRate and cbBp are each copied by bindData from the JSON key of the same name and
     * returned as-is by obtainValue for that key. buyRate is read separately from buyRateShow, and
     * cbBp separately from cbBpStr; neither field is derived from the other.
     */
    var seq = ""
    var buyRate = ""
    var cbBp = ""
    // 债券隐含评级下拉
    var cbImpliedRatingFilter = ""
    // 债券隐含评级
    var cbImpliedRating = ""
    //最优买量排序
    var bestBuyVolSort = ""
    //最优买价排序
    var bestBuyPriceSort = ""
    //最优卖价排序
    var bestSellPriceSort = ""
    //最优卖量排序
    var bestSellVolSort = ""
    //剩余期限排序
    var remainingPeriodSort = ""
    //债券估值
    var cbValuation = ""
    //最新价
    var lastPrice = ""
    /**
     * cbNetPrice and cbDuration come from their own JSON keys. They are independent of
     * cbNetPriceStr and cbDurationStr further down, which bindData reads from different keys.
     */
    var cbNetPrice = ""
    var cbDuration = ""
    //发行人最新主体评级
    var orgDebtRating = ""
    //展望
    var outlook = ""
    /**
     * bestBidCbBp and bestCbOfrBp are plain copies of the matching JSON keys, exposed by
     * obtainValue under the same names.
     */
    var bestBidCbBp = ""
    var bestCbOfrBp = ""
    //最优时间
    var bestTime = ""
    //成交价格类型
    var dealPriceType = ""
    //数据来源
    var source = ""
    /**
     * Read from "sourceName" independently of source; no mapping between the two exists here.
     */
    var sourceName = ""
    //债券价值
    var cbValue = ""
    //时间排序
    var timeSort = ""
    //加权平均
    var dealAveragePrice = ""
    //最高收益率
    var highestYield = ""
    //最低收益率
    var minimumYield = ""
    //最新(%)
    var csiValue = ""
    //估值收益率(%)
    var csiValuation = ""
    //隐含评级
    var csiImpliedRating = ""
    //息票
    var couponRate = ""
    // 证券简称
    var zqjc = ""
    // 买方报价
    var bidmf = ""
    // 买量（手）
    var bidml = ""
    // 买价
    var bidjg = ""
    // 买单收益率
    var bidsyl = ""
    // 卖单收益率
    var ofrsyl = ""
    // 卖价
    var ofrjg = ""
    // 卖量（手）
    var ofrml = ""
    // 卖方报价
    var ofrmf = ""
    // 剩余期限（天）
    var syqxd = ""
    // 剩余期限
    var syqx = ""
    // 隐含收益率
    var cbsyl = ""
    // 隐含收益率（当前付息，%）
    var cbsyldq = ""
    // 隐含交价格（当前付息）
    var cbjjdq = ""
    // 隐含交价格
    var cbjj = ""
    // 债转最优买量
    var bestBuyVol = ""
    // 债转最优买价
    var bestBuyPrice = ""
    // 债转最优卖价
    var bestSellPrice = ""
    // 债转最优卖量
    var bestSellVol = ""
    /**
     * These four fields are filled only from JSON keys spelled exactly like the field names, and
     * obtainValue looks them up under the same spellings.
     */
    var cbNetPriceStr = ""
    var cbDurationStr = ""
    var cbjq = ""
    var cbjqdq = ""
    // 中位评级
    var zxpj = ""
    // 中债中位评级
    var ztzxpj = ""
    // 展望
    var zw = ""
    /**
     * bidcb, cbofr and pmll are copied verbatim from the JSON keys of the same names and returned
     * by obtainValue unchanged.
     */
    var bidcb = ""
    var cbofr = ""
    var pmll = ""
    // 成交均价
    var cjjj = ""
    /**
     * jqsyl and cjsyl follow the same pattern: one JSON key in bindData, one identical obtainValue
     * key, no computation.
     */
    var jqsyl = ""
    var cjsyl = ""
    // 开盘价收益率
    var kpjsyl = ""
    // 最高价收益率
    var zgjsyl = ""
    // 最低价收益率
    var zdjsyl = ""
    /**
     * zssyl is stored as received and returned for the key "zssyl".
     */
    var zssyl = ""
    // 成交量（手）
    var cjl = ""
    // 成交次数
    var cjcb = ""
    // 成交金（元）
    var cjje = ""
    /**
     * zdbp is stored verbatim from the JSON key "zdbp" and has no decimalPlaces entry, so
     * getFormattedValue would return it unrounded.
     */
    var zdbp = ""
    // 涨跌幅(%)
    var zdf = ""
    // 涨跌(%)
    var zd = ""
    /**
     * cjj is stored and returned under the key "cjj" with no formatting.
     */
    var cjj = ""
    // THS代码
    var thscode = ""
    // 买单时间
    var bidsj = ""
    // 卖单时间
    var ofrsj = ""
    /**
     * cjqj and rq are copied from their JSON keys and returned by obtainValue for the same keys.
     */
    var cjqj = ""
    var rq = ""
    // 浮息方式
    var fxfs = ""
    /**
     * sfxss, sfksc and sfkzy are stored as raw strings. No code here converts them to booleans, so
     * callers compare the text themselves.
     */
    var sfxss = ""
    var sfksc = ""
    var sfkzy = ""
    // 担保方式
    var dbfs = ""
    /**
     * sfbhjq is copied verbatim and returned for the key "sfbhjq".
     */
    var sfbhjq = ""
    // 交易市场
    var jysc = ""
    /**
     * zqlxsx, sfzs, sfyx and pxpz each mirror one JSON key of the same name in both bindData and
     * obtainValue.
     */
    var zqlxsx = ""
    var sfzs = ""
    var sfyx = ""
    var pxpz = ""
    // 企业性质
    var qyxz = ""
    /**
     * The fields from sfct through specialSort are copied straight from same-named JSON keys and
     * returned by obtainValue under those keys. specialSort is only stored here; no sorting uses
     * it in this class.
     */
    var sfct = ""
    var ctjb = ""
    var cbyhpjsx = ""
    var ztpjsx = ""
    var zxpjsx = ""
    var csiyhpjsx = ""
    var sfhq = ""
    var zss = ""
    var specialSort = ""
    /*数据字典源*/
    //金融债券类型
    var financialBondType = ""
    //银行类型
    var bankType = ""
    //地方政府债券类型
    var localGovernmentBondType = ""
    //普通
    var common = ""
    //报价类型
    var offerType = ""
    //清算速度
    var clearingSpeed = ""
    //是否永续
    var isPerpetual = ""
    //是否二次发行
    var isSecondary = ""
    //发行人性质
    var orgNature = ""
    //是否为城投
    var isCityInvestment = ""
    //发行平台
    var platform = ""
    //发行人评级
    var orgRatingFilter = ""
    //展望
    var outlookFilter = ""
    //债券最新等级
    var debtRatingFilter = ""
    //中债估值等级
    var chinaBondCredit = ""
    //债券等级
    var cbImpliedRatingsx = ""
    /**
     * Read from "csiImpliedRatingsx" and returned under that key, separately from csiImpliedRating
     * and csiImplied.
     */
    var csiImpliedRatingsx = ""
    // 发行方式
    var issueWay = ""
    //担保方式
    var guaranteeWay = ""
    //息票品种
    var couponVariety = ""
    //特殊条款
    var specialClause = ""
    /**
     * yyRate is stored and returned as the raw string from the JSON key "yyRate".
     */
    var yyRate = ""
    //偿还方式
    var repaymentMethod = ""
    // 交易机构
    var tradeMarket = ""
    // 做市商
    var marketMaker = ""
    // 报价机构
    var quoteAgency = ""
    // 中债隐含评级
    var chinaBondImplied = ""
    // 中证隐含评级
    var csiImplied = ""
    //交易市场
    var market = ""
    //是否为做市商
    @set:JvmName("setIsMarketMaker")
    var isMarketMaker = ""
    //二次分类
    var secondaryCode = ""
    //行业
    var industry = ""
    //铁路债券
    var railwayBond = ""
    // 是否为上市公司
    var listedCompany = ""
    // 绿色债券
    var greenBond = ""
    // 碳中和债券
    var carbonNeutralization = ""
    //最优买清算速度
    var bestBidClearingSpeed = ""
    //最优卖清算速度
    var bestOfrClearingSpeed = ""
    // 一级分类
    var bondLevelOne = ""
    /**
     * bondType is one of only two keys getValueByKey answers, and it is also available through
     * obtainValue.
     */
    var bondType = ""
    // 剩余期限分类
    var remainingPeriodFilter = ""
    // 成交状态
    var dealStatus = ""
    /**
     * Null until bindData assigns it from "chargeId". obtainValue turns a remaining null into "",
     * so table code never sees null for this key.
     */
    var chargeId: String? = null
    /**
     * bindData reads this from the JSON key "isCBHistory" with capital CB, while obtainValue
     * answers the key "isCbHistory". Callers must use the latter spelling. A null value, before
     * any bind, comes back as "".
     */
    var isCbHistory: String? = null

    // 成交明细推送的去重键：债券代码 + 成交id
    val dealKeyPrefix: String
        get() = hexinCode
    /**
     * Both key halves and uniqueKey are computed on every read, not stored. They therefore follow
     * the current hexinCode, including the thscode override applied in bindData, and the current
     * dealId, which is "" until bindData runs.
     */
    val dealKeySuffix: String
        get() = dealId
    // 其他推送的去重键：债券代码
    val uniqueKey: String
        get() = hexinCode


    //小数位
    private val decimalPlaces: Map<String, Int> = mapOf(
        "averagePrice" to 4, // 均价
        "highPrice" to 4, //当日最高
        "lowPrice" to 4, //当日最低
        "priceChange" to 2, //涨跌
        "prevClosePrice" to 4, //昨收
        "cbBpStr" to 2,
        "dealPrice" to 4 //当前价

    )

    /**
     * Reads the raw value for key straight from the given JSON object, not from this row's fields.
     * It then rounds only keys listed in decimalPlaces. Example: "priceChange" maps to 2, so its
     * string is handed to formatDecimal with 2. "bondType" has no entry, so its string is returned
     * untouched.
     */
    fun getFormattedValue(itemData:JSONObject,key:String?):String{
        // TextUtils.isEmpty is true for both null and "", so an absent key returns "" before any
        // JSON access. This also makes the key!! on the next line unable to throw.
        if (TextUtils.isEmpty(key)){
            return ""
        }
        val valueStr = readString(itemData,key!!)
        // decimalPlaces is keyed by the JSON field names, so a key outside its seven entries
        // yields null here and skips formatting.
        val keyValue = decimalPlaces[key]
        if (keyValue != null){
            return formatDecimal(valueStr,keyValue)
        }
        return valueStr
    }
    /**
     * Unlike obtainValue, this lookup answers only "bondType" and "orgImpliedRating", returning
     * the stored fields. Every other key, including null, gives null rather than "--", so callers
     * can tell an unsupported key from a stored value.
     */
    fun getValueByKey(key:String?):String?{
        return if (key == "bondType"){
            bondType
        }else if (key == "orgImpliedRating"){
            orgImpliedRating
        }else null
    }

    /**
     * Maps a column key to the stored string for that column. Keys match exactly and are
     * case-sensitive, and any key not listed falls through to the else branch and yields "--". The
     * keys "thsCode", "stockName", "isCbHistory" and "chargeId" are served from inherited or
     * nullable fields rather than same-named plain fields.
     */
    override fun obtainValue(key: String): String {
        return when (key) {
            "bondAbbreviation" -> {
                bondAbbreviation
            }
            "remainingPeriod" -> {
                remainingPeriod
            }
            "dealPrice" -> {
                dealPrice
            }
            "priceChange" -> {
                priceChange
            }
            "dealNum" -> {
                dealNum
            }
            "averagePrice" -> {
                averagePrice
            }
            "buyRateShow" -> {
                buyRateShow
            }
            "highPrice" -> {
                highPrice
            }
            "lowPrice" -> {
                lowPrice
            }
            "prevClosePrice" -> {
                prevClosePrice
            }
            "cbExerciseValue" -> {
                cbExerciseValue
            }
            "cbBpStr" -> {
                cbBpStr
            }
            "orgRatingShow" -> {
                orgRatingShow
            }
            "orgImpliedRating" -> {
                orgImpliedRating
            }
            "time" -> {
                time
            }
            "thsCode" -> {
                // "thsCode" with a capital C returns the inherited hexinCode, which bindData may
                // have replaced with thscode. The lowercase "thscode" key below returns the raw
                // thscode field, so the two keys can differ for the same row.
                hexinCode
            }
            "stockName" -> {
                // Returns the inherited stockName. bindData sets it from bondAbbreviation and then
                // lets a usable zqjc replace it, so this can differ from the "bondAbbreviation"
                // key.
                stockName
            }
            "isCbHistory" -> {
                // Falls back to "" only for null. An empty string read from JSON is returned as
                // is.
                isCbHistory ?: ""
            }
            "dealId" -> {
                dealId
            }
            "dateTimeSort" -> {
                dateTimeSort
            }
            "isValid" -> {
                isValid
            }
            "seq" -> {
                seq
            }
            "buyRate" -> {
                buyRate
            }
            "csiImplied" -> {
                csiImplied
            }
            "cbBp" -> {
                cbBp
            }
            "cbImpliedRatingFilter" -> {
                cbImpliedRatingFilter
            }
            "cbImpliedRating" -> {
                cbImpliedRating
            }
            "bondLevelOne" -> {
                bondLevelOne
            }
            "bondType" -> {
                bondType
            }
            "remainingPeriodFilter" -> {
                remainingPeriodFilter
            }
            "chargeId" -> {
                chargeId ?: ""
            }
            "dealStatus" -> {
                dealStatus
            }
            "thscode" -> {
                thscode
            }
            "bestBuyVolSort" -> {
                bestBuyVolSort
            }
            "bestBuyPriceSort" -> {
                bestBuyPriceSort
            }
            "bestSellPriceSort" -> {
                bestSellPriceSort
            }
            "bestSellVolSort" -> {
                bestSellVolSort
            }
            "remainingPeriodSort" -> {
                remainingPeriodSort
            }
            "cbValuation" -> {
                cbValuation
            }
            "lastPrice" -> {
                lastPrice
            }
            "cbNetPrice" -> {
                cbNetPrice
            }
            "cbDuration" -> {
                cbDuration
            }
            "orgDebtRating" -> {
                orgDebtRating
            }
            "outlook" -> {
                outlook
            }
            "bestBidCbBp" -> {
                bestBidCbBp
            }
            "bestCbOfrBp" -> {
                bestCbOfrBp
            }
            "bestTime" -> {
                bestTime
            }
            "dealPriceType" -> {
                dealPriceType
            }
            "source" -> {
                source
            }
            "sourceName" -> {
                sourceName
            }
            "cbValue" -> {
                cbValue
            }
            "timeSort" -> {
                timeSort
            }
            "dealAveragePrice" -> {
                dealAveragePrice
            }
            "highestYield" -> {
                highestYield
            }
            "minimumYield" -> {
                minimumYield
            }
            "csiValue" -> {
                csiValue
            }
            "csiValuation" -> {
                csiValuation
            }
            "csiImpliedRating" -> {
                csiImpliedRating
            }
            "couponRate" -> {
                couponRate
            }
            "zqjc" -> {
                // From here on the branches use an explicit return. Because the whole when is
                // already the function's return value, the result is the same as in the branches
                // above.
                return zqjc
            }
            "bidmf" -> {
                return bidmf
            }
            "bidml" -> {
                return bidml
            }
            "bidjg" -> {
                return bidjg
            }
            "bidsyl" -> {
                return bidsyl
            }
            "ofrsyl" -> {
                return ofrsyl
            }
            "ofrjg" -> {
                return ofrjg
            }
            "ofrml" -> {
                return ofrml
            }
            "ofrmf" -> {
                return ofrmf
            }
            "syqxd" -> {
                return syqxd
            }
            "syqx" -> {
                return syqx
            }
            "cbsyl" -> {
                return cbsyl
            }
            "cbsyldq" -> {
                return cbsyldq
            }
            "cbjjdq" -> {
                return cbjjdq
            }
            "cbjj" -> {
                return cbjj
            }
            "bestBuyVol" -> {
                return bestBuyVol
            }
            "bestBuyPrice" -> {
                return bestBuyPrice
            }
            "bestSellPrice" -> {
                return bestSellPrice
            }
            "bestSellVol" -> {
                return bestSellVol
            }
            "cbNetPriceStr" -> {
                return cbNetPriceStr
            }
            "cbDurationStr" -> {
                return cbDurationStr
            }
            "cbjq" -> {
                return cbjq
            }
            "cbjqdq" -> {
                return cbjqdq
            }
            "zxpj" -> {
                return zxpj
            }
            "ztzxpj" -> {
                return ztzxpj
            }
            "zw" -> {
                return zw
            }
            "bidcb" -> {
                return bidcb
            }
            "cbofr" -> {
                return cbofr
            }
            "pmll" -> {
                return pmll
            }
            "cjjj" -> {
                return cjjj
            }
            "jqsyl" -> {
                return jqsyl
            }
            "cjsyl" -> {
                return cjsyl
            }
            "kpjsyl" -> {
                return kpjsyl
            }
            "zgjsyl" -> {
                return zgjsyl
            }
            "zdjsyl" -> {
                return zdjsyl
            }
            "zssyl" -> {
                return zssyl
            }
            "cjl" -> {
                return cjl
            }
            "cjcb" -> {
                return cjcb
            }
            "cjje" -> {
                return cjje
            }
            "zdbp" -> {
                return zdbp
            }
            "zdf" -> {
                return zdf
            }
            "zd" -> {
                return zd
            }
            "cjj" -> {
                return cjj
            }
            "bidsj" -> {
                return bidsj
            }
            "ofrsj" -> {
                return ofrsj
            }
            "cjqj" -> {
                return cjqj
            }
            "rq" -> {
                return rq
            }
            "sfxss" -> {
                return sfxss
            }
            "sfksc" -> {
                return sfksc
            }
            "sfkzy" -> {
                return sfkzy
            }
            "sfbhjq" -> {
                return sfbhjq
            }
            "jysc" -> {
                return jysc
            }
            "sfzs" -> {
                return sfzs
            }
            "zqlxsx" -> {
                return zqlxsx
            }
            "sfyx" -> {
                return sfyx
            }
            "qyxz" -> {
                return qyxz
            }
            "sfct" -> {
                return sfct
            }
            "ctjb" -> {
                return ctjb
            }
            "ztpjsx" -> {
                return ztpjsx
            }
            "zxpjsx" -> {
                return zxpjsx
            }
            "cbyhpjsx" -> {
                return cbyhpjsx
            }
            "csiyhpjsx" -> {
                return csiyhpjsx
            }
            "fxfs" -> {
                return fxfs
            }
            "dbfs" -> {
                return dbfs
            }
            "pxpz" -> {
                return pxpz
            }
            "sfhq" -> {
                return sfhq
            }
            "zss" -> {
                return zss
            }
            "specialSort" -> {
                return specialSort
            }
            "financialBondType" -> {
                return financialBondType
            }
            "bankType" -> {
                return bankType
            }
            "localGovernmentBondType" -> {
                return localGovernmentBondType
            }
            "common" -> {
                return common
            }
            "offerType" -> {
                return offerType
            }
            "clearingSpeed" -> {
                return clearingSpeed
            }
            "isPerpetual" -> {
                return isPerpetual
            }
            "isSecondary" -> {
                return isSecondary
            }
            "orgNature" -> {
                return orgNature
            }
            "isCityInvestment" -> {
                return isCityInvestment
            }
            "platform" -> {
                return platform
            }
            "orgRatingFilter" -> {
                return orgRatingFilter
            }
            "outlookFilter" -> {
                return outlookFilter
            }
            "debtRatingFilter" -> {
                return debtRatingFilter
            }
            "chinaBondCredit" -> {
                return chinaBondCredit
            }
            "cbImpliedRatingsx" -> {
                return cbImpliedRatingsx
            }
            "csiImpliedRatingsx" -> {
                return csiImpliedRatingsx
            }
            "issueWay" -> {
                return issueWay
            }
            "guaranteeWay" -> {
                return guaranteeWay
            }
            "couponVariety" -> {
                return couponVariety
            }
            "specialClause" -> {
                return specialClause
            }
            "yyRate" -> {
                return yyRate
            }
            "repaymentMethod" -> {
                return repaymentMethod
            }
            "tradeMarket" -> {
                return tradeMarket
            }
            "marketMaker" -> {
                return marketMaker
            }
            "quoteAgency" -> {
                return quoteAgency
            }
            "chinaBondImplied" -> {
                return chinaBondImplied
            }
            "market" -> {
                return market
            }
            "isMarketMaker" -> {
                return isMarketMaker
            }
            "secondaryCode" -> {
                return secondaryCode
            }
            "industry" -> {
                return industry
            }
            "railwayBond" -> {
                return railwayBond
            }
            "listedCompany" -> {
                return listedCompany
            }
            "greenBond" -> {
                return greenBond
            }
            "carbonNeutralization" -> {
                return carbonNeutralization
            }
            "bestBidClearingSpeed" -> {
                return bestBidClearingSpeed
            }
            "bestOfrClearingSpeed" -> {
                return bestOfrClearingSpeed
            }
            else -> {
                "--"
            }
        }
    }

    /**
     * 绑定接口返回的json字段信息
     */
    fun bindData(data: Any?) {
        // The safe cast turns any non-JSONObject argument, null included, into null instead of
        // throwing.
        val itemData:JSONObject? = data as? JSONObject
        // On an early return every field keeps its previous value. A reused instance therefore
        // still shows the last bound row, or the initial "--" and "" defaults.
        if (null == itemData) {
            return
        }
        // Each assignment replaces the field's default with whatever readString yields for that
        // key. After one successful call, the initial defaults no longer apply to any field
        // assigned in this method.
        bondAbbreviation = readString(itemData, "bondAbbreviation")
        remainingPeriod = readString(itemData, "remainingPeriod")
        dealPrice = readString(itemData, "dealPrice")
        priceChange = readString(itemData, "priceChange")
        dealNum = readString(itemData, "dealNum")
        averagePrice = readString(itemData, "averagePrice")
        buyRateShow = readString(itemData, "buyRateShow")
        highPrice = readString(itemData, "highPrice")
        lowPrice = readString(itemData, "lowPrice")
        prevClosePrice = readString(itemData, "prevClosePrice")
        cbExerciseValue = readString(itemData, "cbExerciseValue")
        cbBpStr = readString(itemData, "cbBpStr")
        orgRatingShow = readString(itemData, "orgRatingShow")
        orgImpliedRating = readString(itemData, "orgImpliedRating")
        cbImpliedRating = readString(itemData, "cbImpliedRating")
        time = readString(itemData, "time")
        dealId = readString(itemData, "dealId")
        dateTimeSort = readString(itemData, "dateTimeSort")
        isValid = readString(itemData, "isValid")
        seq = readString(itemData, "seq")
        buyRate = readString(itemData, "buyRate")
        cbBp = readString(itemData, "cbBp")
        cbBpStr = readString(itemData, "cbBpStr")
        cbImpliedRatingFilter = readString(itemData, "cbImpliedRatingFilter")
        bondLevelOne = readString(itemData, "bondLevelOne")
        bondType = readString(itemData, "bondType")
        remainingPeriodFilter = readString(itemData, "remainingPeriodFilter")
        dealStatus = readString(itemData, "dealStatus")
        // hexinCode is first taken from "thsCode". The lowercase "thscode" value read next
        // replaces it only when that value is non-empty and not "--". Example: "thsCode" gives X
        // and "thscode" gives "--", so hexinCode stays X. If "thscode" gives Y, hexinCode becomes
        // Y. The dedup keys read hexinCode, so this order decides them.
        hexinCode = readString(itemData, "thsCode")
        thscode = readString(itemData, "thscode")
        if (!TextUtils.isEmpty(thscode)&&thscode!="--"){
            hexinCode = thscode
        }
        // Assigning readString's result replaces the initial null, so after a bind the ?: ""
        // fallback in obtainValue applies only if readString itself returns null.
        chargeId = readString(itemData, "chargeId")
        isCbHistory = readString(itemData, "isCBHistory")
        // stockName starts from bondAbbreviation. It is revisited once zqjc is read further down,
        // so this assignment must stay before that check.
        stockName = readString(itemData, "bondAbbreviation")
        bestBuyVolSort = readString(itemData, "bestBuyVolSort")
        bestBuyPriceSort = readString(itemData, "bestBuyPriceSort")
        bestSellPriceSort = readString(itemData, "bestSellPriceSort")
        bestSellVolSort = readString(itemData, "bestSellVolSort")
        remainingPeriodSort = readString(itemData, "remainingPeriodSort")
        cbValuation = readString(itemData, "cbValuation")
        lastPrice = readString(itemData, "lastPrice")
        cbNetPrice = readString(itemData, "cbNetPrice")
        cbDuration = readString(itemData, "cbDuration")
        orgDebtRating = readString(itemData, "orgDebtRating")
        outlook = readString(itemData, "outlook")
        bestBidCbBp = readString(itemData, "bestBidCbBp")
        bestCbOfrBp = readString(itemData, "bestCbOfrBp")
        bestTime = readString(itemData, "bestTime")
        dealPriceType = readString(itemData, "dealPriceType")
        source = readString(itemData, "source")
        sourceName = readString(itemData, "sourceName")
        cbValue = readString(itemData, "cbValue")
        timeSort = readString(itemData, "timeSort")
        dealAveragePrice = readString(itemData, "dealAveragePrice")
        highestYield = readString(itemData, "highestYield")
        minimumYield = readString(itemData, "minimumYield")
        csiValue = readString(itemData, "csiValue")
        csiValuation = readString(itemData, "csiValuation")
        csiImpliedRating = readString(itemData, "csiImpliedRating")
        couponRate = readString(itemData, "couponRate")
        bestBuyVol = readString(itemData, "bestBuyVol")
        bestBuyPrice = readString(itemData, "bestBuyPrice")
        bestSellPrice = readString(itemData, "bestSellPrice")
        bestSellVol = readString(itemData, "bestSellVol")
        cbNetPriceStr = readString(itemData, "cbNetPriceStr")
        cbDurationStr = readString(itemData, "cbDurationStr")
        cbjq = readString(itemData, "cbjq")
        cbjqdq = readString(itemData, "cbjqdq")
        zxpj = readString(itemData, "zxpj")
        ztzxpj = readString(itemData, "ztzxpj")
        zw = readString(itemData, "zw")
        bidcb = readString(itemData, "bidcb")
        cbofr = readString(itemData, "cbofr")
        pmll = readString(itemData, "pmll")
        cjjj = readString(itemData, "cjjj")
        jqsyl = readString(itemData, "jqsyl")
        cjsyl = readString(itemData, "cjsyl")
        kpjsyl = readString(itemData, "kpjsyl")
        zgjsyl = readString(itemData, "zgjsyl")
        zdjsyl = readString(itemData, "zdjsyl")
        zssyl = readString(itemData, "zssyl")
        cjl = readString(itemData, "cjl")
        cjcb = readString(itemData, "cjcb")
        cjje = readString(itemData, "cjje")
        zdbp = readString(itemData, "zdbp")
        zdf = readString(itemData, "zdf")
        zd = readString(itemData, "zd")
        cjj = readString(itemData, "cjj")
        zqjc = readString(itemData, "zqjc")
        // A zqjc that is non-empty and not "--" overrides the stockName set from bondAbbreviation.
        // Example: bondAbbreviation A and zqjc B give stockName B. If zqjc is "--", stockName
        // stays A.
        if (!TextUtils.isEmpty(zqjc)&&zqjc!="--"){
            stockName = zqjc
        }
        bidmf = readString(itemData, "bidmf")
        bidml = readString(itemData, "bidml")
        bidjg = readString(itemData, "bidjg")
        bidsyl = readString(itemData, "bidsyl")
        ofrsyl = readString(itemData, "ofrsyl")
        ofrjg = readString(itemData, "ofrjg")
        ofrml = readString(itemData, "ofrml")
        ofrmf = readString(itemData, "ofrmf")
        syqxd = readString(itemData, "syqxd")
        syqx = readString(itemData, "syqx")
        cbsyl = readString(itemData, "cbsyl")
        cbsyldq = readString(itemData, "cbsyldq")
        cbjjdq = readString(itemData, "cbjjdq")
        cbjj = readString(itemData, "cbjj")
        bidsj = readString(itemData, "bidsj")
        ofrsj = readString(itemData, "ofrsj")
        cjqj = readString(itemData, "cjqj")
        rq = readString(itemData, "rq")
        sfxss = readString(itemData, "sfxss")
        sfksc = readString(itemData, "sfksc")
        sfkzy = readString(itemData, "sfkzy")
        sfbhjq = readString(itemData, "sfbhjq")
        jysc = readString(itemData, "jysc")
        sfzs = readString(itemData, "sfzs")
        zqlxsx = readString(itemData, "zqlxsx")
        sfyx = readString(itemData, "sfyx")
        qyxz = readString(itemData, "qyxz")
        sfct = readString(itemData, "sfct")
        ctjb = readString(itemData, "ctjb")
        ztpjsx = readString(itemData, "ztpjsx")
        zxpjsx = readString(itemData, "zxpjsx")
        cbyhpjsx = readString(itemData, "cbyhpjsx")
        csiyhpjsx = readString(itemData, "csiyhpjsx")
        fxfs = readString(itemData, "fxfs")
        dbfs = readString(itemData, "dbfs")
        pxpz = readString(itemData, "pxpz")
        sfhq = readString(itemData, "sfhq")
        zss = readString(itemData, "zss")
        specialSort = readString(itemData, "specialSort")
        financialBondType = readString(itemData, "financialBondType")
        bankType = readString(itemData, "bankType")
        localGovernmentBondType = readString(itemData, "localGovernmentBondType")
        common = readString(itemData, "common")
        offerType = readString(itemData, "offerType")
        clearingSpeed = readString(itemData, "clearingSpeed")
        isPerpetual = readString(itemData, "isPerpetual")
        isSecondary = readString(itemData, "isSecondary")
        orgNature = readString(itemData, "orgNature")
        isCityInvestment = readString(itemData, "isCityInvestment")
        platform = readString(itemData, "platform")
        orgRatingFilter = readString(itemData, "orgRatingFilter")
        outlookFilter = readString(itemData, "outlookFilter")
        debtRatingFilter = readString(itemData, "debtRatingFilter")
        chinaBondCredit = readString(itemData, "chinaBondCredit")
        cbImpliedRatingsx = readString(itemData, "cbImpliedRatingsx")
        csiImpliedRatingsx = readString(itemData, "csiImpliedRatingsx")
        issueWay = readString(itemData, "issueWay")
        guaranteeWay = readString(itemData, "guaranteeWay")
        couponVariety = readString(itemData, "couponVariety")
        specialClause = readString(itemData, "specialClause")
        yyRate = readString(itemData, "yyRate")
        repaymentMethod = readString(itemData, "repaymentMethod")
        tradeMarket = readString(itemData, "tradeMarket")
        marketMaker = readString(itemData, "marketMaker")
        quoteAgency = readString(itemData, "quoteAgency")
        chinaBondImplied = readString(itemData, "chinaBondImplied")
        csiImplied = readString(itemData, "csiImplied")
        market = readString(itemData, "market")
        isMarketMaker = readString(itemData, "isMarketMaker")
        secondaryCode = readString(itemData, "secondaryCode")
        industry = readString(itemData, "industry")
        railwayBond = readString(itemData, "railwayBond")
        listedCompany = readString(itemData, "listedCompany")
        greenBond = readString(itemData, "greenBond")
        carbonNeutralization = readString(itemData, "carbonNeutralization")
        bestBidClearingSpeed = readString(itemData, "bestBidClearingSpeed")
        bestOfrClearingSpeed = readString(itemData, "bestOfrClearingSpeed")
        // Runs after every field above has been assigned, with the same JSON object. Anything it
        // assigns to shared base fields therefore takes effect over the values set earlier in this
        // method.
        parseStockInfo(itemData)
    }
}
