/*
 * Keeps one registry of chart indicator definitions keyed by integer id, each a Tech.SystemTech
 * built from a key string and a display name. A fixed table is filled when the object initializes.
 * addTech extends it at runtime and also records each new entry in a separate added-only table.
 * syncTechPermissions later walks that added-only table and adds or removes indicators in
 * TechConfigManager according to TechPermissionConfig. Lookups such as createSystemTech,
 * getTechName and applySystemParams read the combined table, so a runtime id resolves only after
 * addTech has run for it. Other helpers classify ids by numeric range or split lists by membership
 * in a two-element id list.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.system

import android.util.SparseArray
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager
import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.util.Log
import java.util.ArrayList
import java.util.LinkedList

/**
 * 系统技术指标配置管理类
 * 统一管理系统技术指标的ID、名称和短名称映射关系
 * 
 * 功能特点：
 * - 单例模式
 * - 支持动态添加技术指标
 * 
 */
object TechConfig {
    
    /**
     * Log tag used by addTech when it records a runtime entry.
     */
    const val TAG = "TechConfig"
    
    // 系统技术指标ID常量
    const val TECH_ID_DEFAULT = 0          // 不显示指标

    
    // 系统技术指标名称常量
    const val HIDE_INDICATOR_NAME = "不显示指标"
    /**
     * A name placed in SYSTEM_TECHS_BY_ID is what getTechName returns for that id, and what
     * createSystemTech uses as the Tech name.
     */
    const val KLINE_MA_NAME = "K线均线"
    const val VOLUME_NAME = "成交量"
    const val TURNOVER_NAME = "成交额"
    const val MACD_FENSHI_NAME = "分时MACD"
    const val AI_FENSHI_NAME = "AI分时"
    const val HK_US_AI_FENSHI_NAME = "港美AI分时"
    const val MARKET_FENSHI_NAME = "大盘分时"
    const val POSITION_VOLUME_NAME = "持仓量"
    const val FENSHI_VOLUME_NAME = "分时量"
    const val VOLUME_RATIO_NAME = "量比"
    const val FUTURES_POSITION_FENSHI_NAME = "分时期货持仓量"
    const val VOLUME_CONTRAST_NAME = "成交对比"
    const val BIG_ORDER_NET_VOLUME_NAME = "大单净量"
    const val BIG_ORDER_AMOUNT_NAME = "大单金额"
    const val MAIN_FUND_CLOUD_NAME = "主力资金云端版"
    const val GS_STRATEGY_INDICATOR_NAME = "GS策略指标版"
    const val MAIN_PASSWORD_NAME = "主力密码"
    const val AI_BULL_BEAR_LINE_NAME = "AI牛熊线"
    const val MAIN_BUY_SELL_NAME = "主力买卖"
    const val DECISION_PASSWORD_NAME = "决策密码"
    const val HIGH_SELL_LOW_BUY_NAME = "高抛低吸"
    const val SHORT_LINE_WIDTH_NAME = "短线宝"
    const val TREND_IN_MARKET_NAME = "拓赢盘中趋势"
    const val INSTITUTION_DETECTOR_NAME = "机构探测器"
    const val MAIN_RADAR_NAME = "主力雷达"
    const val WAVE_RADAR_NAME = "波段雷达"
    const val DUAL_LINE_DECISION_NAME = "双线决策"
    const val SIDEWAYS_BREAKOUT_NAME = "横盘突破"
    const val LEVEL2_NAME = "Level2"
    const val ELECTRIC_WAVE_NAME = "电波"
    const val AI_INDICATOR_NAME = "AI指标"
    const val PREMIUM_EXCLUSIVE_NAME = "高端付费专享"
    const val AI_FENSHI_TOP_BOTTOM_NAME = "AI分时顶底"
    
    // 系统技术指标名称常量
    const val CAPITAL_GAME_NAME = "资金博弈"
    const val MARKET_WEATHER_TABLE_NAME = "大盘晴雨表"
    const val AI_INSTITUTION_ACTIVITY_NAME = "AI机构活跃度"
    const val RETAIL_COUNT_FENSHI_NAME = "散户数量分时"
    const val AI_INSTITUTION_RESEARCH_NAME = "AI机构研究度"
    const val CALL_AUCTION_NAME = "集合竞价"
    const val MAIN_ATTACK_NAME = "主力进攻"
    const val RETAIL_COUNT_NAME = "散户数量"
    const val AI_INSTITUTION_MOMENTUM_NAME = "AI机构动力&意愿"
    const val MAIN_TREND_RADAR_NAME = "主力趋势雷达"
    const val MAIN_POSITION_NAME = "主力持仓"
    const val AI_WAVE_RADAR_NAME = "AI波段雷达"
    /**
     * These *_ALT_NAME constants hold the same text as earlier names; for example,
     * HIGH_SELL_LOW_BUY_ALT_NAME and HIGH_SELL_LOW_BUY_NAME are both "高抛低吸". Using either one
     * gives the same table entry.
     */
    const val HIGH_SELL_LOW_BUY_ALT_NAME = "高抛低吸"
    const val MAIN_PASSWORD_ALT_NAME = "主力密码"
    const val AI_WAVE_RADAR_ALT_NAME = "AI波段雷达"
    const val BIG_ORDER_NET_ALT_NAME = "大单净量"
    const val BIG_ORDER_AMOUNT_ALT_NAME = "大单金额"
    
    // 系统技术指标键常量
    // 技术指标key常量
    const val DEFAULT_KEY = "Default"
    /**
     * Keys are the second SystemTech argument in the tables below.
     */
    const val KLINE_KEY = "KLINE"
    const val KLINE_SELF_KEY = "KLINE_SELF"
    const val VOL_KEY = "VOL"
    const val MACD_KEY = "MACD"
    const val DDJL_KEY = "DDJL"
    const val KDJ_KEY = "KDJ"
    const val WR_KEY = "WR"
    const val RSI_KEY = "RSI"
    const val BIAS_KEY = "BIAS"
    const val OBV_KEY = "OBV"
    const val ENE_KEY = "ENE"
    const val VR_KEY = "VR"
    const val CHENGJIAOE_KEY = "CHENGJIAOE"
    const val EXPMA_KEY = "EXPMA"
    const val TRIX_KEY = "TRIX"
    const val SAR_KEY = "SAR"
    const val BBI_KEY = "BBI"
    const val BBD_KEY = "BBD"
    const val DMI_KEY = "DMI"
    const val DMA_KEY = "DMA"
    const val CCI_KEY = "CCI"
    const val ARBR_KEY = "ARBR"
    const val DDJE_KEY = "DDJE"
    const val ZLMM_KEY = "ZLMM"
    const val ZLMIMA_KEY = "ZLMIMA"
    const val TYPZQS_KEY = "TYPZQS"
    const val SQDB_KEY = "SQDB"
    const val DPQYB_KEY = "DPQYB"
    const val MACD_CLOUD_KEY = "MACD_CLOUD"
    const val KDJ_CLOUD_KEY = "KDJ_CLOUD"
    const val WR_CLOUD_KEY = "WR_CLOUD"
    const val RSI_CLOUD_KEY = "RSI_CLOUD"
    const val DXB_KEY = "DXB"
    const val ZLCC_KEY = "ZLCC"
    const val AIJGHYD_KEY = "AIJGHYD"
    const val AIJGYJD_KEY = "AIJGYJD"
    const val AIJGDLYY_KEY = "AIJGDLYY"
    const val AIJGYT_KEY = "AIJGYT"
    const val ZLQSLD_KEY = "ZLQSLD"
    const val FSL_KEY = "FSL"
    const val FUNDFIGHT_KEY = "FUNDFIGHT"
    const val LB_KEY = "LB"
    const val QH_CCL_KEY = "QH_CCL"
    const val VOL_CONTRAST_KEY = "VOL_CONTRAST"
    const val MACDFS_KEY = "MACDFS"
    const val MACDFS_ALT_KEY = "MACDFS"
    const val MACD_FS_KEY = "MACD_FS"
    const val DDJL_FS_KEY = "DDJL_FS"
    const val DDJE_FS_KEY = "DDJE_FS"
    const val BBD_FS_KEY = "BBD_FS"
    const val SHSLFS_KEY = "SHSLFS"
    const val ZLLD_KEY = "ZLLD"
    const val JCMM_KEY = "JCMM"
    const val SXJC_KEY = "SXJC"
    const val ZYZS_KEY = "ZYZS"
    const val QSX_KEY = "QSX"
    const val AINXX_KEY = "AINXX"
    const val BDLD_KEY = "BDLD"
    const val GPDX_KEY = "GPDX"
    const val XFJC_KEY = "XFJC"
    const val TIAOKONG_KEY = "TIAOKONG"
    const val DK_KEY = "DK"
    const val ZLJG_KEY = "ZLJG"
    const val AI_FS_KEY = "AI_FS"
    const val HKUS_AI_FS_KEY = "HKUS_AI_FS"
    const val GSCL_KEY = "GSCL"
    const val GSCLAI_KEY = "GSCLAI"
    
    // 技术指标key常量（备用别名）
    const val MACD_ALT_KEY = "MACD"
    /**
     * Each *_ALT_KEY holds the same text as its plain counterpart. In table entries such as 7104,
     * the key (KDJ_ALT_KEY) and the name (KDJ_KEY) therefore both read "KDJ".
     */
    const val RSI_ALT_KEY = "RSI"
    const val WR_ALT_KEY = "WR"
    const val VR_ALT_KEY = "VR"
    const val ENE_ALT_KEY = "ENE"
    const val TRIX_ALT_KEY = "TRIX"
    const val BBI_ALT_KEY = "BBI"
    const val DMA_ALT_KEY = "DMA"
    const val CCI_ALT_KEY = "CCI"
    const val EXPMA_ALT_KEY = "EXPMA"
    const val DMI_ALT_KEY = "DMI"
    const val BIAS_ALT_KEY = "BIAS"
    const val ARBR_ALT_KEY = "ARBR"
    const val BBD_NAME_ALT_KEY = "BBD"
    const val ASI_ALT_KEY = "ASI"
    const val DPO_ALT_KEY = "DPO"
    const val BOLL_ALT_KEY = "BOLL"
    const val OBV_ALT_KEY = "OBV"
    const val SAR_ALT_KEY = "SAR"
    const val KDJ_ALT_KEY = "KDJ"
    const val COST_LINE_KEY = "COST_LINE"
    const val VIRTUAL_VOL_KEY = "VIRTUAL_VOL"
    const val FENSHI_KEY = "FENSHI"
    const val ASI_KEY = "ASI"
    const val DPO_KEY = "DPO"
    const val BOLL_KEY = "BOLL"
    const val SHORT_NAME_FENSHI = "分时"
    const val XT_SHORT_NAME_BBD = "BBD"
    const val SHENGQI_DUANBO_SHORT_NAME = "神奇电波"
    
    // 系统技术指标ID常量（扩展）
    const val TECH_ID_7100 = 7100
    /**
     * The trailing notes give the key each id is paired with in SYSTEM_TECHS_BY_ID. All of these
     * ids fall inside isSmallTechId's 1..10000 range.
     */
    const val TECH_ID_7101 = 7101  // KLINE - K线均线
    const val TECH_ID_7102 = 7102  // VOL - 成交量
    const val TECH_ID_7103 = 7103  // MACD - MACD指标
    const val TECH_ID_7104 = 7104  // KDJ - KDJ指标
    const val TECH_ID_7105 = 7105  // RSI - RSI指标
    const val TECH_ID_7106 = 7106  // WR - WR指标
    const val TECH_ID_7107 = 7107  // VR - VR指标
    const val TECH_ID_7108 = 7108  // CHENGJIAOE - 成交额
    const val TECH_ID_7109 = 7109  // ENE - ENE指标
    const val TECH_ID_7112 = 7112  // CCI - CCI指标
    const val TECH_ID_7113 = 7113  // DMA - DMA指标
    const val TECH_ID_7114 = 7114  // BOLL - BOLL指标
    const val TECH_ID_7115 = 7115  // SAR - SAR指标
    const val TECH_ID_7116 = 7116  // BIAS - BIAS指标
    const val TECH_ID_7117 = 7117  // DMI - DMI指标
    const val TECH_ID_7118 = 7118  // EXPMA - EXPMA指标
    const val TECH_ID_7119 = 7119  // ASI - ASI指标
    const val TECH_ID_7120 = 7120  // ARBR - ARBR指标
    const val TECH_ID_7121 = 7121  // DPO - DPO指标
    const val TECH_ID_7122 = 7122  // TRIX - TRIX指标
    const val TECH_ID_7123 = 7123  // BBI - BBI指标
    const val TECH_ID_7124 = 7124  // OBV - OBV指标
    const val TECH_ID_7128 = 7128  // AIJGDLYY
    const val TECH_ID_7129 = 7129
    const val TECH_ID_7130 = 7130  // BBD
    const val TECH_ID_7131 = 7131  // DDJL
    const val TECH_ID_7132 = 7132
    const val TECH_ID_7133 = 7133
    const val TECH_ID_7134 = 7134
    const val TECH_ID_7135 = 7135
    const val TECH_ID_7136 = 7136
    const val TECH_ID_7137 = 7137
    const val TECH_ID_7138 = 7138
    const val TECH_ID_7139 = 7139
    const val TECH_ID_7140 = 7140
    const val TECH_ID_7141 = 7141  // ZLCC 技术指标ID
    const val TECH_ID_7142 = 7142  // AIJGHYD
    const val TECH_ID_7143 = 7143  // AIJGYJD
    const val TECH_ID_7144 = 7144  // ZLMIMA
    const val TECH_ID_7145 = 7145  // BDLD
    const val TECH_ID_7149 = 7149
    const val TECH_ID_7199 = 7199
    const val TECH_ID_7152 = 7152  // ZLQSLD 主力趋势雷达技术指标ID
    
    const val TECH_ID_1000 = 1000
    const val TECH_ID_1001 = 1001
    /**
     * Holds the same value as TECH_ID_1000.
     */
    const val TECH_ID_1000_ALT = 1000
    /**
     * These ids exceed CUSTOM_ID_START, so isLargeTechId is true for them. For example, 342981
     * lies within 100000..Int.MAX_VALUE.
     */
    const val TECH_ID_342981 = 342981
    const val TECH_ID_343105 = 343105
    const val TECH_ID_343109 = 343109
    const val TECH_ID_343111 = 343111
    const val TECH_ID_343117 = 343117
    const val TECH_ID_2000 = 2000
    const val TECH_ID_2001 = 2001
    const val TECH_ID_2002 = 2002
    const val TECH_ID_2003 = 2003
    const val TECH_ID_2004 = 2004
    const val TECH_ID_2005 = 2005
    const val TECH_ID_2006 = 2006
    const val TECH_ID_2007 = 2007
    const val TECH_ID_2008 = 2008

    const val TECH_ID_7000 = 7000
    const val TECH_ID_7001 = 7001  // FENSHI - 分时
    const val TECH_ID_7002 = 7002  // 大盘分时
    const val TECH_ID_7003 = 7003  // FSL - 分时量
    const val TECH_ID_7004 = 7004
    const val TECH_ID_7005 = 7005  // LB - 量比
    const val TECH_ID_7006 = 7006  // FUNDFIGHT - 资金博弈
    const val TECH_ID_7007 = 7007  // QH_CCL - 持仓量
    const val TECH_ID_7008 = 7008  // VOL_CONTRAST - 成交对比
    const val TECH_ID_7051 = 7051  // MACD_FS - 分时MACD
    const val TECH_ID_7029 = 7029
    const val TECH_ID_7030 = 7030  // BBD_FS
    const val TECH_ID_7031 = 7031  // DDJL_FS
    const val TECH_ID_7032 = 7032  // DDJE_FS
    const val TECH_ID_7033 = 7033  // ZLJG - 主力进攻
    const val TECH_ID_7034 = 7034  // SHSLFS - 散户数量
    const val TECH_ID_7035 = 7035  // GPDX - 高抛低吸
    const val TECH_ID_7036 = 7036  // 集合竞价
    const val TECH_ID_7037 = 7037  // AI_FS - AI分时
    const val TECH_ID_7038 = 7038
    const val TECH_ID_7039 = 7039  // TYPZQS - 拓赢盘中趋势
    const val TECH_ID_7049 = 7049
    const val TECH_ID_7099 = 7099
    const val TECH_ID_7040 = 7040  // HKUS_AI_FS - 港美AI分时
    
    // 数字常量
    const val PERIOD_250 = 250
    const val PERIOD_14 = 14
    const val PERIOD_13 = 13
    const val PERIOD_4 = 4
    const val ZERO = 0
    const val ONE = 1
    const val TECH_ID_9999 = 9999
    /**
     * ONE and TECH_ID_LIMIT_10000 bound isSmallTechId, and CUSTOM_ID_START and TECH_ID_MAX bound
     * isLargeTechId. Ids from 10001 to 99999, and ids of 0 or below, satisfy neither check.
     */
    const val TECH_ID_LIMIT_10000 = 10000
    const val CUSTOM_ID_START = 100000
    const val TECH_ID_MAX = Int.MAX_VALUE
    
    // 其他常量 
    const val CLOUD_PARAMS_NAME = "云参数"
    /**
     * Used as the display names for ids 7136 to 7139 in the table below.
     */
    const val MACD_CLOUD_PARAMS_NAME = "MACD云参数"
    const val KDJ_CLOUD_PARAMS_NAME = "KDJ云参数"
    const val WR_CLOUD_PARAMS_NAME = "WR云参数"
    const val RSI_CLOUD_PARAMS_NAME = "RSI云参数"
    
    // 技术指标id-名称静态映射表（统一管理）
    private val SYSTEM_TECHS_BY_ID = SparseArray<Tech.SystemTech>().apply {
        // 固定技术指标
        put(TECH_ID_7101, Tech.SystemTech(TECH_ID_7101, KLINE_KEY, KLINE_MA_NAME))
        // Arguments are id, key, name. SparseArray.put replaces any entry already under that id,
        // so addTech can later overwrite any fixed entry here.
        put(TECH_ID_7102, Tech.SystemTech(TECH_ID_7102, VOL_KEY, VOLUME_NAME))
        put(TECH_ID_7103, Tech.SystemTech(TECH_ID_7103, MACD_ALT_KEY, MACD_KEY))
        put(TECH_ID_7104, Tech.SystemTech(TECH_ID_7104, KDJ_ALT_KEY, KDJ_KEY))
        put(TECH_ID_7105, Tech.SystemTech(TECH_ID_7105, RSI_ALT_KEY, RSI_KEY))
        put(TECH_ID_7106, Tech.SystemTech(TECH_ID_7106, WR_ALT_KEY, WR_KEY))
        put(TECH_ID_7107, Tech.SystemTech(TECH_ID_7107, VR_ALT_KEY, VR_KEY))
        put(TECH_ID_7108, Tech.SystemTech(TECH_ID_7108, CHENGJIAOE_KEY, TURNOVER_NAME))
        put(TECH_ID_7109, Tech.SystemTech(TECH_ID_7109, ENE_ALT_KEY, ENE_KEY))
        put(TECH_ID_7112, Tech.SystemTech(TECH_ID_7112, CCI_ALT_KEY, CCI_KEY))
        put(TECH_ID_7113, Tech.SystemTech(TECH_ID_7113, DMA_ALT_KEY, DMA_KEY))
        put(TECH_ID_7114, Tech.SystemTech(TECH_ID_7114, BOLL_ALT_KEY, BOLL_KEY))
        put(TECH_ID_7115, Tech.SystemTech(TECH_ID_7115, SAR_ALT_KEY, SAR_KEY))
        put(TECH_ID_7116, Tech.SystemTech(TECH_ID_7116, BIAS_ALT_KEY, BIAS_KEY))
        put(TECH_ID_7118, Tech.SystemTech(TECH_ID_7118, EXPMA_ALT_KEY, EXPMA_KEY))
        put(TECH_ID_7117, Tech.SystemTech(TECH_ID_7117, DMI_ALT_KEY, DMI_KEY))
        put(TECH_ID_7119, Tech.SystemTech(TECH_ID_7119, ASI_ALT_KEY, ASI_KEY))
        put(TECH_ID_7120, Tech.SystemTech(TECH_ID_7120, ARBR_ALT_KEY, ARBR_KEY))
        put(TECH_ID_7121, Tech.SystemTech(TECH_ID_7121, DPO_ALT_KEY, DPO_KEY))
        put(TECH_ID_7122, Tech.SystemTech(TECH_ID_7122, TRIX_ALT_KEY, TRIX_KEY))
        put(TECH_ID_7123, Tech.SystemTech(TECH_ID_7123, BBI_ALT_KEY, BBI_KEY))
        put(TECH_ID_7124, Tech.SystemTech(TECH_ID_7124, OBV_ALT_KEY, OBV_KEY))

        // Both the key and the name of this entry read "BBD", because XT_SHORT_NAME_BBD and
        // BBD_KEY share text.
        put(TECH_ID_7130, Tech.SystemTech(TECH_ID_7130, XT_SHORT_NAME_BBD, BBD_KEY))
        put(TECH_ID_7131, Tech.SystemTech(TECH_ID_7131, DDJL_KEY, BIG_ORDER_NET_ALT_NAME))
        put(TECH_ID_7132, Tech.SystemTech(TECH_ID_7132, DDJE_KEY, BIG_ORDER_AMOUNT_ALT_NAME))
        put(TECH_ID_7133, Tech.SystemTech(TECH_ID_7133, ZLMM_KEY, MAIN_BUY_SELL_NAME))
        put(TECH_ID_7144, Tech.SystemTech(TECH_ID_7144, ZLMIMA_KEY, MAIN_PASSWORD_ALT_NAME))
        put(TECH_ID_7145, Tech.SystemTech(TECH_ID_7145, BDLD_KEY, AI_WAVE_RADAR_ALT_NAME))
        put(TECH_ID_7134, Tech.SystemTech(TECH_ID_7134, SQDB_KEY, SHENGQI_DUANBO_SHORT_NAME))
        put(TECH_ID_7135, Tech.SystemTech(TECH_ID_7135, DPQYB_KEY, MARKET_WEATHER_TABLE_NAME))
        put(TECH_ID_7136, Tech.SystemTech(TECH_ID_7136, MACD_CLOUD_KEY, MACD_CLOUD_PARAMS_NAME))
        put(TECH_ID_7137, Tech.SystemTech(TECH_ID_7137, KDJ_CLOUD_KEY, KDJ_CLOUD_PARAMS_NAME))
        put(TECH_ID_7138, Tech.SystemTech(TECH_ID_7138, WR_CLOUD_KEY, WR_CLOUD_PARAMS_NAME))
        put(TECH_ID_7139, Tech.SystemTech(TECH_ID_7139, RSI_CLOUD_KEY, RSI_CLOUD_PARAMS_NAME))
        // 横盘突破
        put(TECH_ID_7140, Tech.SystemTech(TECH_ID_7140, DXB_KEY, SIDEWAYS_BREAKOUT_NAME))
        put(TECH_ID_7141, Tech.SystemTech(TECH_ID_7141, ZLCC_KEY, MAIN_POSITION_NAME))
        // AI机构活跃度
        put(TECH_ID_7142, Tech.SystemTech(TECH_ID_7142, AIJGHYD_KEY, AI_INSTITUTION_ACTIVITY_NAME))
        // AI机构研究度
        put(TECH_ID_7143, Tech.SystemTech(TECH_ID_7143, AIJGYJD_KEY, AI_INSTITUTION_RESEARCH_NAME))
        // AI机构动力&意愿
        put(TECH_ID_7128, Tech.SystemTech(TECH_ID_7128, AIJGDLYY_KEY, AI_INSTITUTION_MOMENTUM_NAME))
        // 主力雷达
        put(TECH_ID_7152, Tech.SystemTech(TECH_ID_7152, ZLQSLD_KEY, MAIN_TREND_RADAR_NAME))
        // Ids 1000, 1001, 2007 and 2008 sit in 1..10000, so isSmallTechId is true for them just as
        // it is for the 71xx and 70xx ids.
        put(TECH_ID_1001, Tech.SystemTech(TECH_ID_1001, ZLLD_KEY, MAIN_RADAR_NAME))
        // 决策密码
        put(TECH_ID_1000, Tech.SystemTech(TECH_ID_1000, JCMM_KEY, DECISION_PASSWORD_NAME))
        // 双线决策
        put(TECH_ID_2007, Tech.SystemTech(TECH_ID_2007, SXJC_KEY, DUAL_LINE_DECISION_NAME))
        // AI牛熊线
        put(TECH_ID_2008, Tech.SystemTech(TECH_ID_2008, AINXX_KEY, AI_BULL_BEAR_LINE_NAME))
        
        // 分时
        put(TECH_ID_7001, Tech.SystemTech(TECH_ID_7001, FENSHI_KEY, SHORT_NAME_FENSHI))
        // 大盘分时
        put(TECH_ID_7002, Tech.SystemTech(TECH_ID_7002, "", MARKET_FENSHI_NAME))
        // 分时量
        put(TECH_ID_7003, Tech.SystemTech(TECH_ID_7003, FSL_KEY, FENSHI_VOLUME_NAME))
        // 资金博弈
        put(TECH_ID_7006, Tech.SystemTech(TECH_ID_7006, FUNDFIGHT_KEY, CAPITAL_GAME_NAME))
        // 量比
        put(TECH_ID_7005, Tech.SystemTech(TECH_ID_7005, LB_KEY, VOLUME_RATIO_NAME))
        // 期货持仓量
        put(TECH_ID_7007, Tech.SystemTech(TECH_ID_7007, QH_CCL_KEY, POSITION_VOLUME_NAME))
        // 成交对比
        put(TECH_ID_7008, Tech.SystemTech(TECH_ID_7008, VOL_CONTRAST_KEY, VOLUME_CONTRAST_NAME))
        // 分时MACD
        put(TECH_ID_7051, Tech.SystemTech(TECH_ID_7051, MACD_FS_KEY, MACDFS_KEY))
        // 拓赢盘中趋势
        put(TECH_ID_7039, Tech.SystemTech(TECH_ID_7039, TYPZQS_KEY, TREND_IN_MARKET_NAME))
        // 分时BBD
        put(TECH_ID_7030, Tech.SystemTech(TECH_ID_7030, BBD_FS_KEY, BBD_NAME_ALT_KEY))
        // 分时大单净量
        put(TECH_ID_7031, Tech.SystemTech(TECH_ID_7031, DDJL_FS_KEY, BIG_ORDER_NET_ALT_NAME))
        // 分时大单金额
        put(TECH_ID_7032, Tech.SystemTech(TECH_ID_7032, DDJE_FS_KEY, BIG_ORDER_AMOUNT_ALT_NAME))
        // 分时主力进攻
        put(TECH_ID_7033, Tech.SystemTech(TECH_ID_7033, ZLJG_KEY, MAIN_ATTACK_NAME))
        // 分时散户数量
        put(TECH_ID_7034, Tech.SystemTech(TECH_ID_7034, SHSLFS_KEY, RETAIL_COUNT_NAME))
        // 分时高抛低吸
        put(TECH_ID_7035, Tech.SystemTech(TECH_ID_7035, GPDX_KEY, HIGH_SELL_LOW_BUY_ALT_NAME))
        // AI分时
        put(TECH_ID_7037, Tech.SystemTech(TECH_ID_7037, AI_FS_KEY, AI_FENSHI_NAME))
        // 集合竞价
        put(TECH_ID_7036, Tech.SystemTech(TECH_ID_7036, "", CALL_AUCTION_NAME))
        // 港美AI分时
        put(TECH_ID_7040, Tech.SystemTech(TECH_ID_7040, HKUS_AI_FS_KEY, HK_US_AI_FENSHI_NAME))

        // 不显示指标配置
        put(TECH_ID_DEFAULT, Tech.SystemTech(TECH_ID_DEFAULT, DEFAULT_KEY, HIDE_INDICATOR_NAME))
    }

    // 短名称映射表（独立于 systemTechs）
    private val SHORT_NAMES_BY_ID = SparseArray<String>().apply {
        // Only these two ids have short names, equal to their names in SYSTEM_TECHS_BY_ID.
        // getShortName returns the caller's default for every other id.
        put(TECH_ID_7142, AI_INSTITUTION_ACTIVITY_NAME)
        put(TECH_ID_7143, AI_INSTITUTION_RESEARCH_NAME)
    }

    // 运行时新增的系统技术指标
    private val ADDED_TECHS_BY_ID = SparseArray<Tech.SystemTech>()

    // 特殊技术指标映射表
    private val SPECIAL_TECHS_BY_ID = SparseArray<Tech.SystemTech>().apply {
        // Uses the literal 7051, which equals TECH_ID_7051, but with the name "分时MACD". The
        // combined table stores "MACDFS" under the same id. The two entries are separate objects,
        // and applySystemParams changes only the combined table's entry.
        put(7051, Tech.SystemTech(7051, MACDFS_ALT_KEY, MACD_FENSHI_NAME))
    }

    // 系统技术指标 ids 列表
    private val SYSTEM_TECH_IDS = ArrayList<Int>().apply {
        // filterSystemTechs and filterNonSystemTechs check membership against only these two ids,
        // not against SYSTEM_TECHS_BY_ID.
        add(TECH_ID_7051) // 分时MACD
        add(TECH_ID_7101) // K线均线
    }

    /**
     * 根据ID获取技术指标短名称
     * 
     * @param techId 技术指标ID
     * @param defaultValue 未配置短名称时返回的默认名称
     * @return 短名称
     */
    fun getShortName(techId: Int, defaultValue: String): String {
        // indexOfKey is negative when the id is absent, which separates "not configured" from a
        // stored value. For example, getShortName(7142, "x") gives "AI机构活跃度", while
        // getShortName(7101, "x") gives "x".
        val ret = SHORT_NAMES_BY_ID.indexOfKey(techId)
        return if (ret < 0) defaultValue else SHORT_NAMES_BY_ID.get(techId)
    }
    
    /**
     * 创建系统技术指标
     * 
     * @param techId 技术指标ID
     * @return 技术指标对象，如果ID不存在则返回null
     */
    fun createSystemTech(techId: Int): Tech? {
        // An id missing from the combined table, such as 7110 unless addTech registered it,
        // returns null. Otherwise the Tech receives the result of clone() rather than the table
        // entry itself.
        val temp = SYSTEM_TECHS_BY_ID.get(techId)?.clone() ?: return null
        // For example, 7101 yields a Tech with id 7101 and name "K线均线", the clone's techName.
        return Tech(techId, temp.techName, systemTech = temp)
    }

    /**
     * 添加新的系统技术指标到映射表中
     *
     * 同时写入SYSTEM_TECHS_BY_ID和ADDED_TECHS_BY_ID映射表
     *
     * @param techId 技术指标ID
     * @param techKey 技术指标key
     * @param name 技术指标名称
     */
    fun addTech(techId: Int, techKey: String, name: String) {
        // One instance goes into both tables. Later changes to it, such as a childMap set by
        // applySystemParams, are therefore seen through either table. An id that already exists,
        // fixed or added, is replaced in both.
        val value = Tech.SystemTech(techId, techKey, name)
        SYSTEM_TECHS_BY_ID.put(techId, value)
        ADDED_TECHS_BY_ID.put(techId, value)
        Log.info(TAG, "addNewTechToTechIdNameMap() techId = $techId , techName = $name")
    }

    /**
     * 同步系统指标权限到配置管理器
     * 根据权限配置，将满足条件的系统指标添加到显示列表，不满足条件的从列表中移除
     */
    fun syncTechPermissions() {
        // Only runtime-added entries are checked; fixed entries are never synced here. With no
        // addTech calls, the method does nothing.
        val systemTechCount = ADDED_TECHS_BY_ID.size()
        if (systemTechCount > 0) {
            for (i in 0 until systemTechCount) {
                // valueAt walks the SparseArray in ascending id order.
                val systemTech = ADDED_TECHS_BY_ID.valueAt(i)
                val techId = systemTech.techId

                // With permission, the indicator is shown if TechConfigManager does not yet return
                // it; without permission, any Tech it returns is removed.
                if (TechPermissionConfig.hasTechPermission(techId)) {
                    // Adds only when this lookup with argument 1 returns null; the denied branch
                    // below looks up with argument 3 instead.
                    val existingTech = TechConfigManager.instance.getTechById(techId, 1)
                    if (existingTech == null) {
                        // Unlike createSystemTech, this passes the shared registry entry itself
                        // rather than a clone.
                        val newTech = Tech(techId, techName = systemTech.techName, systemTech = systemTech)
                        val newTechList = LinkedList<Tech>()
                        newTechList.add(newTech)
                        // The one-element list is added to the show list first and then removed
                        // from the hide list.
                        TechConfigManager.instance.addShowTechs(newTechList)
                        TechConfigManager.instance.removeHideTechs(newTechList)

                    }
                } else {
                    // The Tech found here, not a newly built one, is passed to the removal calls.
                    val existingTech = TechConfigManager.instance.getTechById(techId, 3)
                    if (existingTech != null) {
                        val editTechList = LinkedList<Tech>()
                        editTechList.add(existingTech)
                        // An event named "filterNetTech" is logged before the indicator is removed
                        // from both the show and hide lists.
                        TechConfigManager.instance.logTechEvent("filterNetTech")
                        TechConfigManager.instance.removeShowTechs(editTechList)
                        TechConfigManager.instance.removeHideTechs(editTechList)
                    }
                }
            }

        }
    }

    /**
     * 获取系统技术指标ID列表
     * 
     * @return 系统技术指标ID列表
     */
    fun getSystemTechIds(): ArrayList<Int> {
        // Returns the internal list itself, so adding to or removing from it changes what both
        // filter methods treat as system ids.
        return SYSTEM_TECH_IDS
    }

    /**
     * Returns the separate special table, which getSystemTechs and getTechName never consult.
     */
    fun getSpecialTechs(): SparseArray<Tech.SystemTech> {
        return SPECIAL_TECHS_BY_ID
    }

    /**
     * 获取短名称注册表
     *
     * 供外部工具类遍历/判断使用
     *
     * @return id → ShortName 映射表
     */
    fun getShortNames(): SparseArray<String> {
        // Returns the live table, so callers see the same two entries getShortName uses.
        return SHORT_NAMES_BY_ID
    }

    /**
     * 获取添加的系统技术指标
     * 
     * 供外部工具类遍历/判断使用
     * 
     * @return id → systemTech 映射表
     */
    fun getAddedTechs(): SparseArray<Tech.SystemTech> {
        // Returns the live table that syncTechPermissions iterates.
        return ADDED_TECHS_BY_ID
    }
    
    /**
     * 获取所有 系统技术指标 映射表(固定技术指标和运行时添加的技术指标)
     * 
     * 供外部工具类遍历/判断使用
     * 
     * @return id → systemTech 映射表
     */
    fun getSystemTechs(): SparseArray<Tech.SystemTech> {
        // Returns the live combined table that getTechName, createSystemTech and applySystemParams
        // read.
        return SYSTEM_TECHS_BY_ID
    }
    
    /**
     * 应用Tech列表中的指标参数到系统指标
     *
     * @param techList 携带参数的Tech列表
     */
    fun applySystemParams(techList: List<Tech>) {
        for (tech in techList) {
            // Tech objects whose id has no registry entry are skipped silently.
            val temp = getSystemTechs().get(tech.techId) ?: continue
            // 仅当传入指标携带参数时才覆盖
            val childMap = tech.systemTech?.childMap
            // A null or empty childMap leaves the registry entry's existing parameters untouched.
            // For example, passing a Tech for 7103 with an empty map changes nothing.
            if (!childMap.isNullOrEmpty()) {
                temp.childMap = tech.systemTech?.childMap!!
            }
        }
    }
    
    /**
     * 根据技术指标ID获取指标名称
     * 
     * 统一的技术指标名称获取方法，按以下优先级查找：
     * 1. 固定技术指标映射表 (TechConfig)
     * 
     * @param techId 技术指标ID
     * @return 指标名称，如果找不到则返回 ID 的字符串形式
     */
    fun getTechName(techId: Int): String {
        // 从固定技术指标映射表中获取
        val tech = SYSTEM_TECHS_BY_ID.get(techId)
        // Ids registered through addTech resolve here too. An unknown id, for example 9999 unless
        // added, falls through to the string "9999".
        if (tech != null) {
            // This returns techName, the third constructor argument. For example,
            // 7103 gives "MACD" and 7101 gives "K线均线".
            return tech.techName
        }
        // 找不到指标，返回 ID 字符串
        return techId.toString()
    }
    
    /**
     * 过滤非系统技术指标，返回系统技术指标列表
     * 
     * @param techList 待过滤的技术指标列表
     * @return 仅包含系统技术指标的列表
     */
    fun filterSystemTechs(techList: LinkedList<Tech>): LinkedList<Tech> {
        // Input order is kept. For example, a Tech with id 7103 is in SYSTEM_TECHS_BY_ID but is
        // still dropped here, because only 7051 and 7101 count.
        val resultList = LinkedList<Tech>()
        for (tech in techList) {
            if (SYSTEM_TECH_IDS.contains(tech.techId)) {
                resultList.add(tech)
            }
        }
        return resultList
    }
    
    /**
     * 过滤系统技术指标，返回非系统技术指标列表
     * 
     * @param techList 待过滤的技术指标列表
     * @return 非系统技术指标列表
     */
    fun filterNonSystemTechs(techList: LinkedList<Tech>): LinkedList<Tech> {
        // This is the complement of filterSystemTechs, so together the two results contain every
        // input Tech exactly once.
        val nonSystemTechList = LinkedList<Tech>()
        for (tech in techList) {
            if (!SYSTEM_TECH_IDS.contains(tech.techId)) {
                nonSystemTechList.add(tech)
            }
        }
        return nonSystemTechList
    }
    
    /**
     * 判断技术指标是否为大技术指标
     * 
     * 规则：技术指标ID范围：100000-Int.MAX_VALUE
     * 
     * @param tech 技术指标对象
     * @return true表示是大技术指标，false表示不是
     */
    fun isLargeTech(tech: Tech?): Boolean {
        // A null tech gives false.
        return tech?.let { isLargeTechId(it.techId) } ?: false
    }

    
    /**
     * 判断技术指标是否为小技术指标
     *
     * 技术指标ID范围：1-10000
     *
     * @param tech 技术指标对象
     * @return true表示是小技术指标，false表示不是
     */
    fun isSmallTech(tech: Tech?): Boolean {
        // A null tech gives false.
        return tech?.let { isSmallTechId(it.techId) } ?: false
    }
    
    /**
     * 判断指定techId是否为大技术指标
     *
     * 规则：技术指标ID范围：100000-Int.MAX_VALUE
     *
     * @param techId 技术指标ID
     * @return true表示是大技术指标，false表示不是
     */
    fun isLargeTechId(techId: Int): Boolean {
        // The range is inclusive. 100000 and Int.MAX_VALUE give true, and 99999 gives false.
        return techId in CUSTOM_ID_START..TECH_ID_MAX
    }

    /**
     * 判断指定techId是否为小技术指标
     *
     * 技术指标ID范围：1-10000
     *
     * @param techId 技术指标ID
     * @return true表示是小技术指标，false表示不是
     */
    fun isSmallTechId(techId: Int): Boolean {
        // The range is inclusive. 1 and 10000 give true, while TECH_ID_DEFAULT (0) and 10001 give
        // false.
        return techId in ONE..TECH_ID_LIMIT_10000
    }
}
