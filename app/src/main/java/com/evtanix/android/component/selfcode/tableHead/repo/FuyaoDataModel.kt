/*
 * Holds a decoded table head response and turns one column of it into display strings. Each meta
 * data entry describes a column and each code values entry holds one row's values plus its market.
 * formatColumn picks the column's meta and, for each row, the market info whose market matches the
 * row's. It passes the raw value to formatValue, which expands exponent notation and hands numeric
 * strings to formatNumber for rounding, unit scaling and a percent sign. A missing meta, value or
 * market info yields the "--" placeholder.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evtanix.android.component.selfcode.tableHead.reportError
import com.landevex.utils.DecimalFormat
import com.landevex.utils.StringUtils
import java.math.BigDecimal

internal data class FuyaoDataModel(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("meta_data") val metaData: List<MetaData?>? = null,
    @SerializedName("code_values") val codeValues: List<CodeValues?>? = null
) {
    /**
     * Returns true if at least one non-null entry is invalid; a null metaData list gives false.
     */
    fun containsInvalidData(): Boolean {
        return metaData?.any { it != null && it.isInvalid } == true
    }

    // True when every meta data entry is missing or invalid.
    fun isValid(): Boolean {
        return metaData?.all { it == null || it.isInvalid } ?: true
    }

    /**
     * Builds one string per codeValues entry. index must lie within metaData, since get throws
     * otherwise, while a short values list only yields "--"; a null codeValues gives an empty
     * list.
     */
    fun formatColumn(index: Int): List<String> {
        val meta: MetaData? = metaData?.get(index)
        return codeValues?.map { codeValues ->
            when {
                meta == null || meta.isInvalid -> {
                    "--"
                }
                else -> {
                    val rawValue: String = codeValues?.values?.getOrNull(index) ?: "--"
                    this@FuyaoDataModel.formatValue(
                        rawValue,
                        meta.markets
                            ?.firstOrNull {
                                // A row whose market has no entry in meta.markets gets a null
                                // market info, which formatValue turns into "--".
                                it?.market == codeValues?.market
                            }
                    )
                }
            }
        } ?: emptyList()
    }

    private fun formatValue(rawStr: String, marketInfo: MartetInfoUnit?): String {
        if (rawStr == "--" || marketInfo == null) {
            return "--"
        }
        val unit: String? = marketInfo.unit
        val valueType: String? = marketInfo.valueType
        var plainValue: String = rawStr
        try {
            // Only DOUBLE values in exponent form are expanded, e.g. "1.5E3" becomes "1500"; if
            // parsing fails, the raw string is shown as is.
            if (rawStr.contains("E")
                && TextUtils.equals(valueType, "DOUBLE")
            ) {
                plainValue = BigDecimal(rawStr).toPlainString()
            }
        } catch (th: Exception) {
            reportError(
                "FuyaoDataModel",
                "formatData failed: $plainValue; $rawStr",
                th
            )
            return rawStr
        }
        return try {
            // A lone "-" is shown as the placeholder, and non-numeric text passes through
            // unchanged.
            if ("-" == plainValue) {
                "--"
            } else {
                if (StringUtils.isNumeric(plainValue)) formatNumber(valueType, plainValue, unit) else plainValue
            }
        } catch (th2: Exception) {
            reportError("FuyaoDataModel", "formatData failed: $plainValue; $rawStr", th2)
            rawStr
        }
    }

    private fun formatNumber(type: String?, tempStr: String, unit: String?): String {
        val formatted: String =
            if (TextUtils.equals(type, "LONG") || TextUtils.equals(type, "DOUBLE")) {
                val value: Double = tempStr.toDouble()
                // Values beyond ±10000 go to the unit formatter. Up to 10000 they get two decimals
                // for DOUBLE or none for LONG, e.g. DOUBLE 3.5 with unit "%" gives "3.50%"; types
                // other than LONG and DOUBLE return the string untouched.
                val format: String = if (value > 10000.0 || value < -10000.0) {
                    com.evtanix.ifind.tool.util.StringUtils.formatNumberWithUnit(tempStr)
                } else {
                    if (TextUtils.equals(type, "DOUBLE")) DecimalFormat("0.00")
                        .format(value) else DecimalFormat("0").format(value)
                }
                if (TextUtils.equals(unit, "%")) "$format%" else format
            } else {
                tempStr
            }
        return formatted
    }

    companion object {
        const val PLACEHOLDER = "--"

        const val TAG = "FuyaoDataModel"
    }
}
