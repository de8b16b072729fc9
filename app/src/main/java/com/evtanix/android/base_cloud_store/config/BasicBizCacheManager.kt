/*
 * Reads and writes a fixed set of display settings, each kept as a boolean or int entry through
 * SPUtils, and exposes them to callers as readable strings. readBizValue picks each key's store
 * name, entry name and default, turns the raw value into a string, then converts it with
 * fromStoredValue. writeBizValue runs the other way: toStoredValue first, then a commit to the
 * same store and entry. For each key, the two conversion tables and the read and write locations
 * have to stay paired, or a value written and then read back comes out changed. buildConfigModels
 * lists every key with an empty value.
 */
package com.evtanix.android.base_cloud_store.config

import com.evtanix.android.biz_quote.charts.curve.data.CfqConfigHelper
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressDerailUtil
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.config_cloud_api.model.BizConfigModel
import com.zenvivo.android.config_cloud_api.model.CollectionConfigModel

/**
 * 普通开关配置：读当前值 + 写本地缓存。
 *
 * bizKey 采用「模块前缀_功能名」命名法。
 */
object BasicBizCacheManager {

    // ── bizKey 定义 ────────────────────────────────────────────
    const val bottomBarKey        = "bottomBar"
    const val lockTechKey         = "fenshikline_lockTech"

    // 分时配置
    const val bidKey              = "fenshi_bid"           // String: "auto"|"open"|"close"
    const val barrageKey          = "fenshi_barrage"        // Boolean
    const val jituKey             = "fenshi_jitu"           // Boolean
    const val amountShowWayKey    = "fenshi_amountShowWay"  // Boolean
    const val aiCnnSignalKey      = "fenshi_AICNNSignal"    // Boolean
    /**
     * No type note on this line, but it is read and written as a boolean flag, default true.
     */
    const val hkusAiCnnSignalKey  = "fenshi_HKUS_AICNNSignal"
    const val magicSeqKey         = "fenshikline_magicSeq"  // 分时 & K 线共用
    const val strengthKey         = "fenshi_strength"       // Boolean
    const val guaDanFenBuKey      = "fenshi_guaDanFenBu"    // Boolean
    /**
     * Stored as an Int, default 1; a written value that is not a number falls back to 1.
     */
    const val fenshiMultiTechCountKey  = "fenshi_multiTechCount"   // String: 数字
    /**
     * Stored as a boolean: "ratio" is true and "fix" is false, so the default true reads as
     * "ratio".
     */
    const val fenshiMainGraphHeightKey = "fenshi_mainGraphHeight"  // String: "ratio"|"fix"

    // K 线配置
    const val chuFuQuanKey        = "kline_chuFuQuan"       // String: "qianFuQuan"|"houFuQuan"|"chuQuan"
    /**
     * Stored as a boolean with default false, so an unset entry reads as "hollow".
     */
    const val candleStickKey      = "kline_candleStick"     // String: "solid"|"hollow"
    const val movingAverageKey    = "kline_movingAverage"   // Boolean
    /**
     * Readable form is "true"/"false", but it is stored as the int 1/0, default 0.
     */
    const val gapKey              = "kline_gap"             // Boolean
    const val addStockDateKey     = "kline_addStockDate"    // Boolean
    const val dkCurveKey          = "kline_dkCurve"         // Boolean
    const val klineMultiTechCountKey   = "kline_multiTechCount"    // String: 数字
    const val klineMainGraphHeightKey  = "kline_mainGraphHeight"   // String: "ratio"|"fix"
    const val virtualVolumeKey    = "kline_virtualVolume"   // Boolean
    const val aiBandRadarKey      = "kline_AIBandRadar"     // Boolean

    const val etfIopvKey          = "etf_iopv"              // Boolean

    // ── 所有基础 bizKey ────────────────────────────────────────
    private val allKeys: List<String> = listOf(
        bottomBarKey, lockTechKey,
        bidKey, barrageKey, jituKey, amountShowWayKey, aiCnnSignalKey,
        hkusAiCnnSignalKey, magicSeqKey, strengthKey, guaDanFenBuKey,
        fenshiMultiTechCountKey, fenshiMainGraphHeightKey,
        chuFuQuanKey, candleStickKey, movingAverageKey, gapKey,
        addStockDateKey, dkCurveKey, klineMultiTechCountKey,
        klineMainGraphHeightKey, virtualVolumeKey, aiBandRadarKey,
        etfIopvKey
    )

    /**
     * 生成所有配置项的模型（值为空）。
     * 基础开关用 BasicConfigModel，集合类开关用 CollectionConfigModel。
     */
    fun buildConfigModels(): List<BizConfigModel> {
        // Order is allKeys order, followed by the single collection entry last, which is not in
        // allKeys.
        val models = mutableListOf<BizConfigModel>()
        // 基础开关
        allKeys.forEach { key ->
            models.add(BasicConfigModel(key, ""))
        }
        // 集合类配置
        models.add(CollectionConfigModel("fenshikline_thsNews", emptyList()))
        return models
    }

    // ── 分时 bid 值转换（ 0/1/2 <-> auto/open/close ）──────────
    // auto/open/close 是可读形式；数字形式是 SP 存储值
    private fun toBidSwitchCode(bizValue: String): String = when (bizValue) {
        "auto"  -> "0"
        "open"  -> "1"
        "close" -> "2"
        else    -> "0"
    }

    /**
     * Inverse of toBidSwitchCode; any code other than 0/1/2 reads as "auto", e.g. "5" gives
     * "auto", the same as code 0.
     */
    private fun parseBidSwitch(bizValue: String): String = when (bizValue) {
        "0" -> "auto"
        "1" -> "open"
        "2" -> "close"
        else        -> "auto"
    }

    // ── K线复权值转换（ 字符串 <-> 数字码 ）─────────────
    // 可读值为 qianFuQuan/houFuQuan/chuQuan，存储用 10/1/0
    private fun toKlineAdjustCode(bizValue: String): String = when (bizValue) {
        "chuQuan"     -> "0"
        "houFuQuan"   -> "1"
        "qianFuQuan"  -> "10"
        else          -> "10"  // 默认前复权
    }

    /**
     * Any unknown code reads as "qianFuQuan", e.g. "" or "3", matching the write-side default of
     * 10.
     */
    private fun parseKlineAdjust(bizValue: String): String = when (bizValue) {
        "0"  -> "chuQuan"
        "1"  -> "houFuQuan"
        "10" -> "qianFuQuan"
        else -> "qianFuQuan"
    }

    // ── 统一值存取路由（读用 fromStoredValue 转码，写用 toStoredValue 转码）──────

    /** 将 SP 存储格式转为可读值，仅对存储格式与可读值不一致的 key 做转换 */
    private fun fromStoredValue(bizKey: String, bizValue: String): String = when (bizKey) {
        // String.toBoolean() is true only for "true" in any letter case, so any other raw value
        // reads as "fix".
        fenshiMainGraphHeightKey  -> if (bizValue.toBoolean()) "ratio" else "fix"
        klineMainGraphHeightKey   -> if (bizValue.toBoolean()) "ratio" else "fix"
        bidKey                    -> parseBidSwitch(bizValue)
        chuFuQuanKey              -> parseKlineAdjust(bizValue)
        // Stored default is true, so an unset entry reads as "financial".
        bottomBarKey              -> if (bizValue.toBoolean()) "financial" else "classic"
        candleStickKey            -> if (bizValue.toBoolean()) "solid" else "hollow"
        // Only the exact int string "1" counts as on; "0" or "2" both read as "false".
        gapKey                    -> (bizValue == "1").toString()
        dkCurveKey                -> (bizValue == "1").toString()
        else                      -> bizValue
    }

    /** 将可读值转为 SP 存储格式 */
    private fun toStoredValue(bizKey: String, bizValue: String): String = when (bizKey) {
        // Exact, case-sensitive match: any other string, such as "Ratio" or a typo, is stored as
        // false and reads back as "fix".
        fenshiMainGraphHeightKey  -> (bizValue == "ratio").toString()   // "ratio" -> "true", "fix" -> "false"
        klineMainGraphHeightKey   -> (bizValue == "ratio").toString()  // "ratio" -> "true", "fix" -> "false"
        // Unknown readable values are stored as 0, so they read back as "auto".
        bidKey                    -> toBidSwitchCode(bizValue)          // "auto" -> "0", "open" -> "1", "close" -> "2"
        chuFuQuanKey              -> toKlineAdjustCode(bizValue)        // "qianFuQuan" -> "10", "houFuQuan" -> "1", "chuQuan" -> "0"
        bottomBarKey              -> (bizValue == "financial").toString() // "financial" -> "true", "classic" -> "false"
        candleStickKey            -> (bizValue == "solid").toString()   // "solid" -> "true", "hollow" -> "false"
        // toBoolean ignores case, so "TRUE" stores "1", while "yes" stores "0".
        gapKey                    -> if (bizValue.toBoolean()) "1" else "0"  // true -> "1", false -> "0"
        dkCurveKey                -> if (bizValue.toBoolean()) "1" else "0"  // true -> "1", false -> "0"
        else                      -> bizValue
    }

    // ── 便捷读写 ───────────────────────────────────────────────

    /** 读当前本地存储值，并转为可读值 */
    fun readBizValue(bizKey: String): String {
        // raw is always the stored form as a string, e.g. an unset bid entry gives Int 0, then
        // "0", which becomes "auto" after conversion.
        val raw = when (bizKey) {
            bottomBarKey -> SPUtils.getBooleanDefault(
                "bottomtab.ifund.setting:setting", "shared:switchOn", true
            ).toString()
            // Read through CfqConfigHelper instead of SPUtils; its value goes through
            // parseKlineAdjust, so anything other than 0, 1 or 10 reads as "qianFuQuan".
            chuFuQuanKey -> CfqConfigHelper.getCfqSetting().toString()
            // Default 1 here must match the write fallback of 1.
            fenshiMultiTechCountKey -> SPUtils.getIntDefault("sp_fenshi_tech_count_setting", "sp_fenshi_tech_count_setting", 1).toString()
            movingAverageKey -> SPUtils.getBooleanDefault("sp_kline_average_open", "sp_key_kline_average_open", true).toString()
            lockTechKey -> SPUtils.getBooleanDefault("sp_tech_unlock", "sp_tech_unlock", true).toString()
            etfIopvKey -> SPUtils.getBooleanDefault("sp_name_etf_iopv", "sp_key_etf_iopv", true).toString()
            hkusAiCnnSignalKey -> SPUtils.getBooleanDefault("sp_status", "sp_key_tech_hkus_ai_fenshi", true).toString()
            fenshiMainGraphHeightKey -> SPUtils.getBooleanDefault("sp_name_fenshi_al", "sp_key_fenshi_al", true).toString()
            barrageKey -> SPUtils.getBooleanDefault("sp_name_danmaku", "sp_key_danmaku_quick_setting", true).toString()
            bidKey -> SPUtils.getIntDefault("sp_name_bid_switch_statu", "sp_key_bid_switch_setting", 0).toString()
            amountShowWayKey -> SPUtils.getBooleanDefault("sp_status", "sp_key_show_amount", false).toString()
            strengthKey -> SPUtils.getBooleanDefault("sp_name_weituo_strength", "sp_key_weituo_strength", true).toString()
            guaDanFenBuKey -> SPUtils.getBooleanDefault("sp_name_weituo_distri", "sp_key_weituo_distri", true).toString()
            klineMainGraphHeightKey -> SPUtils.getBooleanDefault("sp_name_kline_al", "sp_key_kline_al", true).toString()
            // Default 2 here must match the write fallback of 2.
            klineMultiTechCountKey -> SPUtils.getIntDefault("sp_kline_tech_count_setting", "sp_kline_tech_count_setting", 2).toString()
            magicSeqKey -> SPUtils.getBooleanDefault("sp_name_sqjz", "sp_key_sqjz", false).toString()
            candleStickKey -> SPUtils.getBooleanDefault("sp_name_kline_candle", "sp_key_kline_candle", false).toString()
            addStockDateKey -> SPUtils.getBooleanDefault("sp_name_add_self_date", "sp_key_add_self_date", false).toString()
            aiBandRadarKey -> SPUtils.getBooleanDefault("sp_name_ai_radar", "sp_key_ai_radar", true).toString()
            // Shares the "sp_cfq_setting" store with the other K line entries; an unset entry
            // gives 0, which reads as "false".
            gapKey -> SPUtils.getIntDefault("sp_cfq_setting", "sp_kgap_setting", 0).toString()
            jituKey -> SPUtils.getBooleanDefault("sp_name_ji_tu", "sp_key_ji_tu", true).toString()
            virtualVolumeKey -> SPUtils.getBooleanDefault("sp_name_virtual_vol", "sp_key_virtual_vol", true).toString()
            // The entry name ends with the current user's phoneNumber, so each logged-in user has
            // a separate value; the write side builds the same name.
            dkCurveKey -> SPUtils.getIntDefault(
                "sp_cfq_setting", "sp_key_kline_dk_setting_" + UserInfoProvider.instance.phoneNumber, 0
            ).toString()
            "fenshikline_thsNews" -> FenShiExpressDerailUtil.readDerailFileFromApp() ?: ""
            // Default false, so an unset entry reads as "false".
            aiCnnSignalKey -> SPUtils.getBooleanDefault("sp_name_ai_signal", "sp_key_ai_signal", false).toString()
            else -> ""
        }
        // Applied to every key. Keys that fromStoredValue does not list keep their raw text, such
        // as the news file contents or "" when that file is missing. Unknown keys reach here as ""
        // and come back as "".
        return fromStoredValue(bizKey, raw)
    }

    /** 写本地缓存 */
    fun writeBizValue(bizKey: String, value: String) {
        // The conversion runs first, so v is already in stored form, e.g. "close" for bidKey
        // becomes "2" and is committed as Int 2.
        val v = toStoredValue(bizKey, value)
        // Any key not listed, including the news collection key and unknown keys, writes nothing.
        when (bizKey) {
            bottomBarKey -> SPUtils.commitBooleanDefault(
                "bottomtab.ifund.setting:setting", "shared:switchOn", v.toBoolean()
            )
            // toKlineAdjustCode only returns "0", "1" or "10", so v always parses and the 0
            // fallback is not reached.
            chuFuQuanKey -> SPUtils.commitIntDefault(
                "sp_cfq_setting", "sp_key_new_cfq_setting", v.toIntOrNull() ?: 0
            )
            // A value that is not a number, e.g. "abc", is stored as 1, the same default the read
            // side uses.
            fenshiMultiTechCountKey -> SPUtils.commitIntDefault(
                "sp_fenshi_tech_count_setting", "sp_fenshi_tech_count_setting", v.toIntOrNull() ?: 1
            )
            movingAverageKey -> SPUtils.commitBooleanDefault("sp_kline_average_open", "sp_key_kline_average_open", v.toBoolean())
            lockTechKey -> SPUtils.commitBooleanDefault("sp_tech_unlock", "sp_tech_unlock", v.toBoolean())
            etfIopvKey -> SPUtils.commitBooleanDefault("sp_name_etf_iopv", "sp_key_etf_iopv", v.toBoolean())
            hkusAiCnnSignalKey -> SPUtils.commitBooleanDefault("sp_status", "sp_key_tech_hkus_ai_fenshi", v.toBoolean())
            fenshiMainGraphHeightKey -> SPUtils.commitBooleanDefault("sp_name_fenshi_al", "sp_key_fenshi_al", v.toBoolean())
            barrageKey -> SPUtils.commitBooleanDefault("sp_name_danmaku", "sp_key_danmaku_quick_setting", v.toBoolean())
            // toBidSwitchCode always returns a digit, so v always parses here.
            bidKey -> SPUtils.commitIntDefault("sp_name_bid_switch_statu", "sp_key_bid_switch_setting", v.toIntOrNull() ?: 0)
            amountShowWayKey -> SPUtils.commitBooleanDefault("sp_status", "sp_key_show_amount", v.toBoolean())
            strengthKey -> SPUtils.commitBooleanDefault("sp_name_weituo_strength", "sp_key_weituo_strength", v.toBoolean())
            guaDanFenBuKey -> SPUtils.commitBooleanDefault("sp_name_weituo_distri", "sp_key_weituo_distri", v.toBoolean())
            klineMainGraphHeightKey -> SPUtils.commitBooleanDefault("sp_name_kline_al", "sp_key_kline_al", v.toBoolean())
            klineMultiTechCountKey -> SPUtils.commitIntDefault(
                "sp_kline_tech_count_setting", "sp_kline_tech_count_setting", v.toIntOrNull() ?: 2
            )
            magicSeqKey -> SPUtils.commitBooleanDefault("sp_name_sqjz", "sp_key_sqjz", v.toBoolean())
            candleStickKey -> SPUtils.commitBooleanDefault("sp_name_kline_candle", "sp_key_kline_candle", v.toBoolean())
            addStockDateKey -> SPUtils.commitBooleanDefault("sp_name_add_self_date", "sp_key_add_self_date", v.toBoolean())
            aiBandRadarKey -> SPUtils.commitBooleanDefault("sp_name_ai_radar", "sp_key_ai_radar", v.toBoolean())
            // v is "1" or "0" from toStoredValue, stored as an int in the shared cfq store.
            gapKey -> SPUtils.commitIntDefault("sp_cfq_setting", "sp_kgap_setting", v.toIntOrNull() ?: 0)
            jituKey -> SPUtils.commitBooleanDefault("sp_name_ji_tu", "sp_key_ji_tu", v.toBoolean())
            virtualVolumeKey -> SPUtils.commitBooleanDefault("sp_name_virtual_vol", "sp_key_virtual_vol", v.toBoolean())
            // Must build the same per-user entry name as readBizValue, or a written value will not
            // be found on the next read.
            dkCurveKey -> SPUtils.commitIntDefault(
                "sp_cfq_setting",
                "sp_key_kline_dk_setting_" + UserInfoProvider.instance.phoneNumber,
                v.toIntOrNull() ?: 0,
            )
            // Stored as a boolean; toStoredValue passes this key through unchanged, so only "true"
            // in any case turns it on.
            aiCnnSignalKey -> SPUtils.commitBooleanDefault("sp_name_ai_signal", "sp_key_ai_signal", v.toBoolean())
        }
    }
}
