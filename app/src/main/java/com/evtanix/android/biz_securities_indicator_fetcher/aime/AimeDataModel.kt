/*
 * Gson-mapped response model that turns raw indicator strings into display text. Each CodeValues
 * row carries values that line up by position with the metaData list, and each metaData entry
 * supplies a unit and value type per market. getIndicatorValues finds the row's market in the
 * matching metaData entry. formatValue then rewrites scientific notation and dashes, and
 * formatNumber applies rounding, large-number formatting and a percent suffix. Missing, invalid or
 * unmatched entries become EMPTY_VALUE instead of failing.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evtanix.android.biz_securities_indicator_fetcher.base.DecimalFormat
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.hxutils.util.StringUtils
import java.math.BigDecimal

data class AimeDataModel(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("meta_data")
    val metaData: List<MetaData>? = null,
    @SerializedName("code_values")
    val codeValues: List<CodeValues>? = null,
) {
    /**
     * 所有 metaData 是否都不可用
     */
    fun allMetaDataValid(): Boolean {
        // A null list counts as all unusable, and so does any null entry.
        return metaData?.all { it == null || it.isInvalid() } ?: true
    }

    /** 是否存在不可用的 metaData */
    fun hasValidMetaData(): Boolean {
        // A null list, or one holding only null entries, gives false.
        return metaData?.any { it != null && it.isInvalid() } ?: false
    }

    /**
     * 按 metaData 的顺序格式化 codeValues 中的各指标值
     */
    fun getIndicatorValues(codeValues: CodeValues?): List<String> {
        // The parameter shadows the codeValues property. A null row or null values give an empty
        // list; otherwise there is one output string per value, so three values against two
        // metaData entries make the third EMPTY_VALUE.
        return codeValues?.values?.mapIndexed { index, value ->
            val tempValue = value ?: EMPTY_VALUE
            if (index >= (metaData?.size ?: 0)) {
                Logger.errorWithCode(TAG, 30,
                    "getIndicatorValues: index=$index, metaDataSize=${metaData?.size}")
                return@mapIndexed EMPTY_VALUE
            }
            // This local name shadows the list property from here on. A null entry finds no
            // market, so formatValue turns it into EMPTY_VALUE.
            val metaData = metaData?.get(index)
            if (metaData?.isInvalid() == true) {
                return@mapIndexed EMPTY_VALUE
            }
            // 取与当前 codeValues 市场一致的市场信息
            val unitValue = metaData?.markets?.firstOrNull { martetInfo ->
                martetInfo?.market == codeValues.market
            }
            formatValue(tempValue, unitValue)
        } ?: emptyList()
    }

    private fun formatValue(rawStr: String, marketInfo: MartetInfoUnit?): String {
        if (rawStr == EMPTY_VALUE || marketInfo == null) {
            return EMPTY_VALUE
        }

        val unit = marketInfo.unit
        val type = marketInfo.valueType

        var tempStr = rawStr

        // 科学计数法转为普通数字
        try {
            // Only DOUBLE values with an uppercase E are converted, so "1.5E3" becomes "1500".
            // Non-numeric text that contains E throws here, and the catch returns the raw text.
            if (tempStr.contains(AimeConstants.SCIENTIFIC_E) && TextUtils.equals(type, AimeConstants.TYPE_DOUBLE)) {
                val db = BigDecimal(tempStr)
                tempStr = db.toPlainString()
            }
            if (tempStr == AimeConstants.DASH) {
                return EMPTY_VALUE
            }
            return if (StringUtils.isNumeric(tempStr)) {
                formatNumber(type, tempStr, unit)
            } else {
                tempStr
            }
        } catch (e: Exception) {
            Logger.errorWithCode(TAG, 40,
                "formatData failed: $tempStr; $rawStr", e)
            return rawStr
        }
    }

    private fun formatNumber(type: String?, tempStr: String, unit: String?): String {
        // 如果是整数或者是浮点数，则进行四舍五入
        if (TextUtils.equals(type, AimeConstants.TYPE_LONG) ||
            TextUtils.equals(type, AimeConstants.TYPE_DOUBLE)
        ) {
            val tempValue = tempStr.toDouble()
            // 其他的遵循四舍五入的原则
            var formattedValue = if (
                tempValue > AimeConstants.UPPER_LIMIT ||
                tempValue < AimeConstants.LOWER_LIMIT
            ) {
                // 如果是超过 1万 或者小于 -1万 则使用format count
                StringUtils.formatCount(tempStr)
            } else {
                // 如果是long 按照整数处理 否则 按照2位小数处理
                val decimalFormat: DecimalFormat =
                    if (TextUtils.equals(type, AimeConstants.TYPE_DOUBLE)) {
                        // DOUBLE values use pattern 0.00 and LONG values use 0. The bounds above
                        // are exclusive, so exactly 10000 takes this path and not formatCount; a
                        // percent unit is then appended to either result.
                        com.evtanix.android.biz_securities_indicator_fetcher.base.DecimalFormat("0.00")
                    } else {
                        com.evtanix.android.biz_securities_indicator_fetcher.base.DecimalFormat("0")
                    }
                decimalFormat.format(tempValue)
            }
            // 处理百分数
            if (TextUtils.equals(unit, AimeConstants.PERCENT)) {
                formattedValue += AimeConstants.PERCENT
            }
            return formattedValue
        }
        // Types other than LONG and DOUBLE, including null, keep the numeric text unchanged and
        // get no percent suffix.
        return tempStr
    }

    companion object {
        const val TAG = "FuyaoDataModel"
        /**
         * Placeholder for absent values, invalid or out-of-range metaData, and values with no
         * matching market.
         */
        const val EMPTY_VALUE = "--"
    }
}
