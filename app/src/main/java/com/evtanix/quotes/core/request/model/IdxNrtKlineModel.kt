/*
 * Turns a k-line response into a StuffCurveStruct. The response's Data carries one string list per
 * series, such as date, prices, volume and turnover. dataConversion first checks that the date
 * list is not empty and passes its size to processData. processData builds one DoubleArray per
 * series by calling setData for each index of each list, then stores the arrays in a Hashtable
 * under fixed integer keys. Parsing is done by the Moshi adapters declared for this class and its
 * Data, and Gson names are declared on every field as well.
 */
package com.evtanix.quotes.core.request.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList
import java.util.Hashtable

@JsonClass(generateAdapter = true)
@KeepNotProguard
class IdxNrtKlineModel : NewBaseResponseModel<IdxNrtKlineModel.Data?>() {
    /**
     * The lists are read by position: entry i of every list is taken as the same k-line point as
     * date[i]. period is the only single value, and conversion does not read it.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @Json(name = "closePrice")
        @SerializedName("closePrice") var closePrice: ArrayList<String>? = null
        @Json(name = "date")
        @SerializedName("date") var date: ArrayList<String>? = null
        @Json(name = "high")
        @SerializedName("high") var high: ArrayList<String>? = null
        @Json(name = "increase")
        @SerializedName("increase") var increase: ArrayList<String>? = null
        @Json(name = "lastNight")
        @SerializedName("lastNight") var lastNight: ArrayList<String>? = null
        @Json(name = "low")
        @SerializedName("low") var low: ArrayList<String>? = null
        @Json(name = "open")
        @SerializedName("open") var open: ArrayList<String>? = null
        @Json(name = "period")
        @SerializedName("period") var period: String? = null
        @Json(name = "riseFall")
        @SerializedName("riseFall") var riseFall: ArrayList<String>? = null
        @Json(name = "turnover")
        @SerializedName("turnover") var turnover: ArrayList<String>? = null
        @Json(name = "volume")
        @SerializedName("volume") var volume: ArrayList<String>? = null

    }

    /**
     * Returns null when data is null or the date list is null or empty. Callers therefore get
     * either null or a struct with at least one point.
     */
    fun dataConversion(): StuffCurveStruct? {
        if (data == null || data?.date?.size ?: 0<= 0) {
            return null
        }
        val struct = StuffCurveStruct(false)
        processData(struct, data?.date?.size ?: 0)
        return struct
    }

    /**
     * 根据请求到的原始数据转为本地k线对象
     *
     * @param length 日期个数（k线点数）
     */
    private fun processData(struct: StuffCurveStruct?, length: Int) {
        // Maps an integer key to one column of length values. The keys are fixed, so changing a
        // key moves that column to a different slot in dataTable.
        val m = Hashtable<Int, DoubleArray>()

        val curve1= DoubleArray(length)
        val curve2 = DoubleArray(length)
        val curve3 = DoubleArray(length)
        val curve4 = DoubleArray(length)
        val curve5 = DoubleArray(length)
        val curve6 = DoubleArray(length)
        val curve7 = DoubleArray(length)
        val curve8 = DoubleArray(length)
        val curve9 = DoubleArray(length)
        val curve10 = DoubleArray(length)
        val curve11 = DoubleArray(length)


        // Example: with 3 dates and a volume list of 2 entries, curve2 ends as [v0, v1, 0.0],
        // because setData leaves an index past a list's end at the DoubleArray default. Any list
        // longer than date is cut to the date count.
        for (i in 0 until length) {
            setData(data?.date, curve1, i)
            setData(data?.volume, curve2, i)
            setData(data?.high, curve3, i)
            setData(data?.low, curve4, i)
            setData(data?.riseFall, curve5, i)
            setData(data?.closePrice, curve6, i)
            setData(data?.increase, curve7, i)
            setData(data?.turnover, curve8, i)
            setData(data?.open, curve9, i)
            setData(data?.lastNight, curve10, i)
            // This column has no source list and gets the same constant at every point.
            curve11[i] =  -2147483647.0
        }

        m[1] = curve1
        m[19] = curve2
        m[8] = curve3
        m[9] = curve4
        m[34318] = curve5
        m[11] = curve6
        m[34315] = curve7
        m[13] = curve8
        m[7] = curve9
        m[6] = curve10
        m[34312] = curve11

        // dataConversion always passes a non-null struct, so the table and the point count are
        // always set when reached that way.
        struct?.dataTable = m

        struct?.setTotalPoint(length)
    }

    /**
     * Writes one slot at index i. A numeric string is parsed into destData[i], and a non-numeric
     * one becomes the same constant used for curve11. An i at or beyond the list's size leaves the
     * slot untouched, and a null list counts as size 0.
     */
    private fun setData(mData: ArrayList<String>?, destData: DoubleArray, i: Int) {
        if (mData?.size ?: 0 > i) {
            if (StringUtils.isNumeric(mData?.get(i)))
            {
                destData[i] = mData?.get(i)?.toDouble()!!
            }
            else
            {
                destData[i] = -2147483647.0
            }
        }
    }
}
