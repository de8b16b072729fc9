/*
 * Turns the inherited response data into the keyed value and color tables of a StuffTableStruct
 * that renders header indicators. dataConversion makes a new struct and passes it to processData.
 * processData formats some values to two decimals through getCalValue and colors cells through
 * getDataColor2RiseFall, which compares a value with lastNight. Data holds the raw string fields
 * under the same JSON keys for Gson and Moshi.
 */
package com.evtanix.quotes.core.request.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.util.Hashtable

@KeepNotProguard
@JsonClass(generateAdapter = true)
class IdxNrtiHeadModel : NewBaseResponseModel<IdxNrtiHeadModel.Data>() {

    /**
     * 计算处理数据：数值保留两位小数，非数值返回 "--"
     */
    private fun getCalValue(mData: String): String {
        // Example: "1234.5" passes isNumeric and the "#.00" pattern gives "1234.50"; any text
        // isNumeric rejects comes back as the placeholder.
        return if (StringUtils.isNumeric(mData)) {
            DecimalFormat("#.00").format(mData.toDouble())
        } else {
            SYMBOL_DEFAULT
        }
    }

    /**
     * 计算数据的颜色
     */
    private fun getDataColor2RiseFall(destData: String?, referData: String?): Int {
        // Null or non-numeric input on either side becomes 0.0 through getDouble, so a null
        // destData against a lastNight of "10" takes the fall branch.
        val nSrcValue = getDouble(destData)
        val nCompareValue = getDouble(referData)
        // The theme flag only swaps which color resource marks a rise and which a fall: "10.5"
        // against "10.0" gives color_P3 when the flag is true and color_P9 when it is false.
        val isup = HxThemeManager.isRiseDownRedUp()
        return when {
            nSrcValue > nCompareValue -> {
                SkinManager.getInstance().getColor(if (isup) R.color.color_P3 else R.color.color_P9)
            }
            // Equal values yield -1 instead of a resolved color; this includes two unparsable
            // inputs, which both become 0.0. The uncolored keys in processData use the same -1.
            nSrcValue == nCompareValue -> {
                -1
            }
            else -> {
                SkinManager.getInstance().getColor(if (isup) R.color.color_P9 else R.color.color_P3)
            }
        }
    }

    private fun getDouble(mData: String?): Double {
        // The fallback 0.0 takes part in the comparison like a real price.
        return if (StringUtils.isNumeric(mData)) mData!!.toDouble() else TEN_THOUSAND_DEFAULT
    }

    /**
     * 按字段 id 填充数据表与颜色表
     */
    private fun processData(struct: StuffTableStruct) {
        val columnSource = 1

        val dataTables: Hashtable<Int, Array<String>> = Hashtable()
        val colorTables: Hashtable<Int, IntArray> = Hashtable()

        // Each array holds columnSource, that is one, cell. Keys 8, 9, 10, 6 and 7 are rounded
        // through getCalValue. Keys 19, 34318, 1, 34315 and 13 pass the raw string through, with
        // null turned into an empty string.
        dataTables[8] = Array(columnSource) { getCalValue(data?.high.orEmpty()) }
        colorTables[8] =
            IntArray(columnSource) { getDataColor2RiseFall(data?.high, data?.lastNight) }

        dataTables[9] = Array(columnSource) { getCalValue(data?.low.orEmpty()) }
        colorTables[9] =
            IntArray(columnSource) { getDataColor2RiseFall(data?.low, data?.lastNight) }

        dataTables[19] =
            Array(columnSource) {
                data?.volume.orEmpty()
            }
        colorTables[19] = IntArray(columnSource) { -1 }

        // Key 34318's color, like key 34315's below, compares currentPrice with lastNight rather
        // than its own text, so both match key 10.
        dataTables[34318] = Array(columnSource) { data?.riseFall.orEmpty() }

        colorTables[34318] = IntArray(columnSource) {
            getDataColor2RiseFall(
                data?.currentPrice,
                data?.lastNight
            )
        }

        dataTables[10] =
            Array(columnSource) { getCalValue(data?.currentPrice.orEmpty()) }

        colorTables[10] = IntArray(columnSource) {
            getDataColor2RiseFall(
                data?.currentPrice,
                data?.lastNight
            )
        }


        dataTables[1] = Array(columnSource) { data?.tradeDate.orEmpty() }
        colorTables[1] = IntArray(columnSource) { -1 }

        dataTables[34315] = Array(columnSource) { data?.increase.orEmpty() }

        colorTables[34315] = IntArray(columnSource) {
            getDataColor2RiseFall(
                data?.currentPrice,
                data?.lastNight
            )
        }

        dataTables[13] =
            Array(columnSource) { data?.turnover.orEmpty() }

        colorTables[13] = IntArray(columnSource) { -1 }

        // lastNight is the reference for every colored key, so its own cell stays at -1.
        dataTables[6] = Array(columnSource) { getCalValue(data?.lastNight.orEmpty()) }

        colorTables[6] = IntArray(columnSource) { -1 }

        dataTables[7] =
            Array(columnSource) { getCalValue(data?.open.orEmpty()) }

        colorTables[7] = IntArray(columnSource) {
            getDataColor2RiseFall(
                data?.open,
                data?.lastNight
            )
        }

        // Key 34312 always holds the placeholder, whatever the response says.
        dataTables[34312] = Array(columnSource) { SYMBOL_DEFAULT }

        colorTables[34312] = IntArray(columnSource) { -1 }

        // Both tables are built fresh on each call and assigned together at the end.
        struct.dataTable = dataTables

        struct.colorTable = colorTables
    }

    /**
     * 需要页面渲染的头部指标数据转换
     */
    fun dataConversion(): StuffTableStruct {
        val struct = StuffTableStruct(false)
        processData(struct)
        return struct
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName("currentPrice")
        @Json(name = "currentPrice")
        var currentPrice: String? = null

        @SerializedName("high")
        @Json(name = "high")
        var high: String? = null

        @SerializedName("increase")
        @Json(name = "increase")
        var increase: String? = null

        @SerializedName("lastNight")
        @Json(name = "lastNight")
        var lastNight: String? = null

        @SerializedName("low")
        @Json(name = "low")
        var low: String? = null

        @SerializedName("open")
        @Json(name = "open")
        var open: String? = null

        @SerializedName("riseFall")
        @Json(name = "riseFall")
        var riseFall: String? = null

        @SerializedName("tradeDate")
        @Json(name = "tradeDate")
        var tradeDate: String? = null

        @SerializedName("turnover")
        @Json(name = "turnover")
        var turnover: String? = null

        @SerializedName("volume")
        @Json(name = "volume")
        var volume: String? = null
    }

    companion object {
        private const val SYMBOL_DEFAULT = "--"
        private const val TEN_THOUSAND_DEFAULT = 0.0
    }
}
