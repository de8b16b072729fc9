/*
 * Stores and reads the per-account main-chart indicator choice, the kline sub-indicator type and
 * the ZYZS switch, and checks the permissions each depends on. Permission checks ask
 * SidPermissionProvider about one fixed permission id each. The "selected" checks combine a
 * permission with the stored type, so a stored type whose permission is missing reads as not
 * selected. Indicator type keys are prefixed with the account phone number, while the ZYZS switch
 * key is not. getKlineType computes and saves a default on its first read, partly from older
 * switch values held in SPUtils.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.helper

import com.evtanix.hxutils.util.MMKVUtils
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import kotlin.jvm.JvmStatic

object MainIndicatorSettingUtil {

    const val mainIndicatorSpName = "mmkv_name_main_indicator"
    const val mainIndicatorTypeKey = "mmkv_key_main_indicator_type"

    const val TYPE_DEFAULT = 0 // 默认 - Default
    const val TYPE_KLINE = 1 // 专业k图 - KLINE
    const val TYPE_SXJC = 2 // 实选进出 - SXJC
    const val TYPE_AINXX = 3 // AI牛熊线 - AINXX
    const val TYPE_BOLL = 4
    const val TYPE_ENE = 5
    const val TYPE_EXPMA = 6

    const val TYPE_KLINE_SELF = 100 // kline自有指标
    const val TYPE_QSX = 101 // kline趋势线
    const val TYPE_JCMM = 102 // kline机构模型
    const val TYPE_GSCL = 103 // kline高速策略模型
    const val TYPE_GSCLAI = 104 // kline高速策略ai模型
    const val TYPE_AIJGYT = 105 // kline机构意图

    /**
     * Maps type names to codes for both the main-chart types (0–6) and the kline sub-types
     * (100–105); the two ranges do not overlap.
     */
    val typeNameMap = HashMap<String, Int>().apply {
        put("Default", TYPE_DEFAULT) // 默认
        put("KLINE", TYPE_KLINE) // 专业k图
        put("SXJC", TYPE_SXJC) // 实选进出
        put("AINXX", TYPE_AINXX) // AI牛熊线
        put("BOLL", TYPE_BOLL) // 经典布林
        put("ENE", TYPE_ENE) // 经典上轨下轨
        put("EXPMA", TYPE_EXPMA) // 经典EXPMA
        put("KLINE_SELF", TYPE_KLINE_SELF) // kline自有指标
        put("QSX", TYPE_QSX) // kline趋势线
        put("JCMM", TYPE_JCMM) // kline机构模型
        put("GSCL", TYPE_GSCL) // 高速策略模型
        put("GSCLAI", TYPE_GSCLAI) // 高速策略ai模型
        put("AIJGYT", TYPE_AIJGYT) // 机构意图
    }

    private const val spName_kline_type_indicator = "sp_name_kline_type_indicator"
    private const val spKey_kline_type_indicator_type = "sp_key_kline_type_indicator_type"

    private const val spName_zyzs = "sp_name_zyzs"
    private const val spKey_zyzs = "sp_key_zyzs"

    @JvmStatic
    fun isAijgytPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_aijgyt")
    }

    /**
     * AI牛熊线是否有权限
     *
     * @return true/false
     */
    @JvmStatic
    fun isAinxxPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_ainxx")
    }

    @JvmStatic
    fun isGsPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_gs")
    }

    @JvmStatic
    fun isGsaiPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_gsai")
    }

    @JvmStatic
    fun isJcmmPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_jcmm")
    }

    @JvmStatic
    fun isQsxPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_qsx")
    }

    /**
     * 实战进出是否有权限
     *
     * @return true/false
     */
    fun isSxjcPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_sxjc")
    }

    @JvmStatic
    fun isZyzsPermitted(): Boolean {
        return SidPermissionProvider.hasPermission("tech_zyzs")
    }

    @JvmStatic
    fun isAijgytTypeSelected(): Boolean {
        return isAijgytPermitted() && getKlineType() == TYPE_AIJGYT
    }

    /**
     * 是否选择了 AI牛熊线
     *
     * @return true/false
     */
    @JvmStatic
    fun isAinxxTypeSelected(): Boolean {
        // Returns false when "AINXX" is stored but the tech_ainxx permission is missing.
        return isAinxxPermitted() && getMainIndicatorType() == "AINXX"
    }

    /**
     * 是否选择了 专业k图
     *
     * @return true/false
     */
    @JvmStatic
    fun isKlineTypeSelected(): Boolean {
        return getMainIndicatorType() == "KLINE"
    }

    /**
     * 是否选择了 经典布林
     *
     * @return true/false
     */
    @JvmStatic
    fun isBollTypeSelected(): Boolean {
        return getMainIndicatorType() == "BOLL"
    }

    /**
     * 选择了 实战进出 / AI牛熊线 / kline自有指标，或纸阻已打开时，返回 true.
     */
    @JvmStatic
    fun isZyzsRelevant(): Boolean {
        // Also true when ZYZS is enabled, whatever main or kline type is chosen.
        return isSxjcOrAinxxSelected() || isCustomTypeSelected() || isZyzsEnabled()
    }


    /**
     * 是否选择了 实战进出 或者 AI牛熊线
     *
     * @return true/false
     */
    private fun isSxjcOrAinxxSelected(): Boolean {
        return isSxjcTypeSelected() || isAinxxTypeSelected()
    }

    /**
     * 是否选择了 经典上轨下轨
     *
     * @return true/false
     */
    @JvmStatic
    fun isEneTypeSelected(): Boolean {
        return getMainIndicatorType() == "ENE"
    }

    /**
     * 是否选择了 经典Expma
     *
     * @return true/false
     */
    @JvmStatic
    fun isExpmaTypeSelected(): Boolean {
        return getMainIndicatorType() == "EXPMA"
    }

    /**
     * 是否选择了 实战进出
     *
     * @return true/false
     */
    @JvmStatic
    fun isSxjcTypeSelected(): Boolean {
        return isSxjcPermitted() && getMainIndicatorType() == "SXJC"
    }

    /**
     * 是否选择了 kline - 高速策略模型
     */
    @JvmStatic
    fun isGsclTypeSelected(): Boolean {
        return isGsPermitted() && getKlineType() == TYPE_GSCL
    }

    /**
     * 是否选择了 kline - 高速策略ai模型
     */
    @JvmStatic
    fun isGsclaiTypeSelected(): Boolean {
        return isGsaiPermitted() && getKlineType() == TYPE_GSCLAI
    }

    /**
     * 是否选择了 kline - 机构模型
     */
    @JvmStatic
    fun isJcmmTypeSelected(): Boolean {
        return isJcmmPermitted() && getKlineType() == TYPE_JCMM
    }

    /**
     * 是否选择了 kline - 趋势线
     */
    @JvmStatic
    fun isQsxTypeSelected(): Boolean {
        return isQsxPermitted() && getKlineType() == TYPE_QSX
    }

    /**
     * 是否选择了 kline 自有指标
     */
    @JvmStatic
    fun isCustomTypeSelected(): Boolean {
        // getKlineType returns a single code, so at most one of these five can be true at a time;
        // each also needs its own permission.
        return isQsxTypeSelected() || isJcmmTypeSelected() || isGsclTypeSelected() || isGsclaiTypeSelected() || isAijgytTypeSelected()
    }

    /**
     * 纸阻是否有权限且已打开
     */
    @JvmStatic
    fun isZyzsEnabled(): Boolean {
        // A switch saved as open is ignored unless tech_zyzs is granted.
        return isZyzsPermitted() && isZyzsOpen()
    }

    /**
     * 纸阻是否打开
     */
    @JvmStatic
    fun isZyzsOpen(): Boolean {
        // The key has no phone prefix, so every account on the device shares this switch; it
        // defaults to closed.
        return MMKVUtils.decodeBoolean(spName_zyzs, spKey_zyzs, false)
    }

    /**
     * 保存纸阻是否打开
     */
    @JvmStatic
    fun saveZyzsOpen(isOpen: Boolean) {
        MMKVUtils.encodeBoolean(spName_zyzs, spKey_zyzs, isOpen)
    }

    /**
     * 保存kline指标类型
     */
    @JvmStatic
    fun saveKlineType(type: Int) {
        val phone = UserInfoProvider.getPhoneNumberOrEmpty()
        // The phone prefix gives each account its own stored kline type.
        MMKVUtils.encodeInt(spName_kline_type_indicator, phone + spKey_kline_type_indicator_type, type)
    }

    /**
     * 获取kline指标类型
     */
    @JvmStatic
    fun getKlineType(): Int {
        val phone = UserInfoProvider.getPhoneNumberOrEmpty()
        val type = MMKVUtils.decodeInt2(spName_kline_type_indicator, phone + spKey_kline_type_indicator_type, 0)
        // A stored 0 is treated the same as a missing value. computeDefaultType only returns codes
        // from 100 to 105, so once its result is saved, later calls return that saved value
        // without computing it again.
        if (type == 0) {
            val defaultIndicator = computeDefaultType()
            saveKlineType(defaultIndicator)
            return defaultIndicator
        } else {
            return type
        }
    }

    /**
     * 根据权限和已有的进出指标开关情况，计算出默认的type
     */
    private fun computeDefaultType(): Int {
        val hasJrdsOrCfxfOrDyj = (SidPermissionProvider.hasPermission("jrds")
                || SidPermissionProvider.hasPermission("cfxf")
                || SidPermissionProvider.hasPermission("dyj"))

        val hasJcxf = SidPermissionProvider.hasPermission("jcxf")

        // 未存过进出指标类型时，按权限得出的默认值
        var defaultType = 0
        // defaultType uses the older switch's own numbering (6, 5, 7, 1, 2, or 0 when QSX is
        // permitted and none of the earlier checks match), not the TYPE_ constants. It is used
        // only as the fallback when the older key holds no value.
        if (isGsaiPermitted()) {
            defaultType = 6
        } else if (isGsPermitted()) {
            defaultType = 5
        } else if (isAijgytPermitted()) {
            defaultType = 7
        } else if (!isQsxPermitted()) {
            defaultType = if (isJcmmPermitted()) 1 else 2
        }

        // 先读取已有的进出指标开关状态
        val cfxf_tech_type = SPUtils.getIntDefault("sp_name_cfxf_tech", "sp_key_cfxf_tech_type", defaultType)
        // The switch defaults to true, so an account with jcxf permission and no stored switch
        // reaches TYPE_GSCL unless the GSCLAI branch matches first.
        val gs_switch = SPUtils.getBooleanDefault("sp_name_gs", "sp_key_gs", true)
        // Branches are tried top to bottom. Example with only tech_jcmm granted and nothing
        // stored: defaultType is 1, so cfxf_tech_type is 1. The GSCLAI, GSCL, AIJGYT and QSX
        // checks all fail, and the result is TYPE_JCMM (102).
        if (isGsaiPermitted() && cfxf_tech_type == 6) {
            return TYPE_GSCLAI
        } else if ((hasJrdsOrCfxfOrDyj && cfxf_tech_type == 5) || (hasJcxf && gs_switch)) {
            return TYPE_GSCL
        } else if (isAijgytPermitted() && cfxf_tech_type == 7) {
            return TYPE_AIJGYT
        } else if (isQsxPermitted() && cfxf_tech_type == 0) {
            return TYPE_QSX
        } else if (isJcmmPermitted() && cfxf_tech_type == 1) {
            return TYPE_JCMM
        } else {
            // Reached for any unmatched code, for example defaultType 2 when neither the GSCL
            // condition nor any earlier branch holds.
            return TYPE_KLINE_SELF
        }
    }

    /**
     * 保存主图的线类型
     */
    @JvmStatic
    fun saveMainIndicatorType(key: String) {
        val phone = UserInfoProvider.getPhoneNumberOrEmpty()
        // Uses the same store and phone-prefixed key that getMainIndicatorType reads.
        MMKVUtils.encodeString(mainIndicatorSpName, phone + mainIndicatorTypeKey, key)
    }

    /**
     * 获取主图type
     */
    @JvmStatic
    fun getMainIndicatorType(): String {
        val phone = UserInfoProvider.getPhoneNumberOrEmpty()
        // When no name is stored for this account, the name is derived from the stored type code
        // through getMainIndicatorTypeName.
        return MMKVUtils.decodeString2(mainIndicatorSpName, phone + mainIndicatorTypeKey, getMainIndicatorTypeName()) ?: getMainIndicatorTypeName()
    }

    /**
     * 获取主图type码
     */
    @JvmStatic
    fun getMainIndicatorTypeCode(): Int {
        val phone = UserInfoProvider.getPhoneNumberOrEmpty()
        // Reads an int code from a different store and key than the string name above. If no code
        // is stored it gives TYPE_KLINE, so the fallback name becomes "KLINE".
        return MMKVUtils.decodeInt2("sp_name_main_indicator", phone + "sp_key_main_indicator_type", TYPE_KLINE)
    }

    /**
     * 根据已存的主图type码获取主图默认type
     */
    @JvmStatic
    fun getMainIndicatorTypeName(): String {
        // Only codes 1–6 map to names. Code 0, the kline codes 100–105 and any other value all map
        // to "Default".
        return when (getMainIndicatorTypeCode()) {
            TYPE_KLINE -> "KLINE"
            TYPE_SXJC -> "SXJC"
            TYPE_AINXX -> "AINXX"
            TYPE_BOLL -> "BOLL"
            TYPE_ENE -> "ENE"
            TYPE_EXPMA -> "EXPMA"
            else -> "Default"
        }
    }
}
