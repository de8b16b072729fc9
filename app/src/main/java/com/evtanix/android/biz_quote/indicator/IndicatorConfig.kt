/*
 * Holds the client's built-in indicator catalogue: string constants for display names and lookup
 * keys, plus two maps filled once in the object's init block. INDICATOR_ITEMS maps each key to an
 * IndicatorItem holding its display name, default parameters and paid flag. CODE_MAP maps a few of
 * those keys to integer codes. Both getters hand out the live maps, so any change a caller makes
 * is seen by all later readers.
 */
package com.evtanix.android.biz_quote.indicator

/**
 * Describe 本地默认指标
 */
object IndicatorConfig {
    //以下是客户端本地指标
    const val TREND_LINE = "趋势线"
    /**
     * These are display names, not lookup keys: each is stored as the name of the item whose key
     * is the matching _KEY constant, e.g. DECISION_PASSWORD goes with DECISION_PASSWORD_KEY.
     */
    const val DECISION_PASSWORD = "决策密码"
    const val GS_STRATEGY = "GS策略"
    const val GS_STRATEGY_AI = "GS策略AI版"
    const val AI_INSTITUTION_INTENT = "AI机构意图"
    const val STOP_PROFIT_LOSS = "止盈止损"
    const val AI_WAVE_RADAR = "AI波段雷达"
    /**
     * These two names are registered without isFee, so their items stay unpaid, unlike the seven
     * names above them.
     */
    const val MAGIC_NINE_TURN = "神奇九转"
    const val LONG_SHORT_TREND = "多空趋势"

    //默认不显示
    const val DEFAULT = "Default"

    //图形指标
    //均线(MA)
    const val KLINE = "KLINE"

    //双线决策(SXJC)
    const val DOUBLE_LINE_DECISION = "SXJC"

    //AI牛熊线(AINXX)
    const val AI_NIU_XIONG = "AINXX"

    //BOLL
    const val BOLL_INDICATOR = "BOLL"

    //ENE指标
    const val ENE_INDICATOR = "ENE"

    //EXPMA指标
    const val EXPMA_INDICATOR = "EXPMA"

    //基本K线
    const val KLINE_SELF_KEY = "KLINE_SELF"
    //远程指标
    //趋势线
    const val TREND_LINE_KEY = "QSX"

    //决策密码
    const val DECISION_PASSWORD_KEY = "JCMM"

    //GS策略
    const val GSCL_KEY = "GSCL"

    //GS策略AI版
    const val GSCLAI_KEY = "GSCLAI"

    //AI机构意图
    const val AIJGYT_KEY = "AIJGYT"

    //止盈止损
    const val ZYZS_KEY = "ZYZS"

    //AI波段雷达
    const val BDLD_KEY = "BDLD"

    //神奇九转
    const val SQJZ_KEY = "SQJZ"

    //多空趋势
    const val DK_KEY = "DK"

    //不显示指标
    const val NO_INDICATOR = "不显示指标"

    //均线
    const val MOVING_AVERAGE = "均线"

    //双线决策
    const val DOUBLE_LINE = "双线决策"

    //AI牛熊线
    const val AI_BULL_BEAR = "AI牛熊线"

    /**
     * These three hold the same strings as BOLL_INDICATOR, EXPMA_INDICATOR and ENE_INDICATOR, so
     * those items show their key as their name. BASIC_KLINE is the name used for KLINE_SELF_KEY.
     */
    const val BOLL_ALT_KEY = "BOLL"
    const val EXPMA_ALT_KEY = "EXPMA"
    const val ENE_ALT_KEY = "ENE"
    const val BASIC_KLINE = "基本K线"

    /**
     * After init this holds seventeen entries, nine of them with isFee true. Looking up an
     * unregistered key gives null.
     */
    private val INDICATOR_ITEMS: HashMap<String, IndicatorItem> = hashMapOf()
    /**
     * Only five keys get codes: KLINE, BOLL, ENE, EXPMA and SXJC. Every other indicator has no
     * entry.
     */
    private val CODE_MAP: HashMap<String, Int> = hashMapOf()

    /**
     * Runs once, when the object is first initialized. Const vals are inlined where they are used,
     * so reading them does not fill the maps, but calling getItemMap or getCodeMap does.
     */
    init {
        //不显示指标
        INDICATOR_ITEMS[DEFAULT] = IndicatorItem(DEFAULT, NO_INDICATOR)
        //均线(MA)
        INDICATOR_ITEMS[KLINE] = IndicatorItem(KLINE, MOVING_AVERAGE, hashMapOf("PERIOD0" to "0"))
        //双线决策(SXJC)
        INDICATOR_ITEMS[DOUBLE_LINE_DECISION] = IndicatorItem(DOUBLE_LINE_DECISION, DOUBLE_LINE, isFee = true)
        //AI牛熊线(AINXX)
        INDICATOR_ITEMS[AI_NIU_XIONG] = IndicatorItem(AI_NIU_XIONG, AI_BULL_BEAR, isFee = true)
        //BOLL指标
        INDICATOR_ITEMS[BOLL_INDICATOR] = IndicatorItem(
            BOLL_INDICATOR, BOLL_ALT_KEY, hashMapOf(
                "MD" to "20",
                "WIDTH" to "2"
            )
        )
        //ENE指标
        INDICATOR_ITEMS[ENE_INDICATOR] =
            IndicatorItem(ENE_INDICATOR, ENE_ALT_KEY, hashMapOf("N" to "10", "M1" to "11", "M2" to "9"))
        //EXPMA指标
        INDICATOR_ITEMS[EXPMA_INDICATOR] =
            IndicatorItem(EXPMA_INDICATOR, EXPMA_ALT_KEY, hashMapOf("P1" to "5", "P2" to "10", "P3" to "20", "P4" to "60"))
        //基本K线
        INDICATOR_ITEMS[KLINE_SELF_KEY] = IndicatorItem(KLINE_SELF_KEY, BASIC_KLINE)
        //趋势线
        INDICATOR_ITEMS[TREND_LINE_KEY] = IndicatorItem(TREND_LINE_KEY, TREND_LINE, isFee = true)
        //决策密码
        INDICATOR_ITEMS[DECISION_PASSWORD_KEY] = IndicatorItem(DECISION_PASSWORD_KEY, DECISION_PASSWORD, isFee = true)
        //GS策略
        INDICATOR_ITEMS[GSCL_KEY] = IndicatorItem(GSCL_KEY, GS_STRATEGY, isFee = true)
        //GS策略AI版
        INDICATOR_ITEMS[GSCLAI_KEY] = IndicatorItem(GSCLAI_KEY, GS_STRATEGY_AI, isFee = true)
        //AI机构意图
        INDICATOR_ITEMS[AIJGYT_KEY] = IndicatorItem(AIJGYT_KEY, AI_INSTITUTION_INTENT, isFee = true)
        //止盈止损
        INDICATOR_ITEMS[ZYZS_KEY] = IndicatorItem(ZYZS_KEY, STOP_PROFIT_LOSS, isFee = true)
        //AI波段雷达
        INDICATOR_ITEMS[BDLD_KEY] = IndicatorItem(BDLD_KEY, AI_WAVE_RADAR, isFee = true)
        //神奇九转
        INDICATOR_ITEMS[SQJZ_KEY] = IndicatorItem(SQJZ_KEY, MAGIC_NINE_TURN)
        //多空趋势
        INDICATOR_ITEMS[DK_KEY] = IndicatorItem(DK_KEY, LONG_SHORT_TREND)

        //指标编码
        CODE_MAP[KLINE] = 7101
        CODE_MAP[BOLL_INDICATOR] = 7114
        CODE_MAP[ENE_INDICATOR] = 7109
        CODE_MAP[EXPMA_INDICATOR] = 7118
        //双线决策
        CODE_MAP[DOUBLE_LINE_DECISION] = 2007
    }

    /**
     * Returns the same HashMap on every call rather than a copy, so a caller's puts or removals
     * change what every other caller sees.
     */
    fun getItemMap(): HashMap<String, IndicatorItem> {
        return INDICATOR_ITEMS
    }

    /**
     * Shared the same way as getItemMap. getCodeMap()[key] is null for keys without a code, e.g.
     * BDLD.
     */
    fun getCodeMap(): HashMap<String, Int> {
        return CODE_MAP
    }
}
