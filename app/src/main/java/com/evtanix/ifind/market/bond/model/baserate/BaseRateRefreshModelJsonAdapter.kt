/*
 * Converts between JSON objects and BaseRateRefreshModel with Moshi. The constructor resolves one
 * adapter per distinct field type from the given Moshi. fromJson and toJson route each of the
 * eleven keys through the adapter for its type: the three axis formatters share one adapter, and
 * the four Y bounds share the Float adapter. fromJson gathers values and presence flags in locals
 * before building the model, so a read that throws partway returns no instance. As in the other
 * adapters here, each overridden method first gives PatchProxy the chance to answer in its place.
 */
package com.evtanix.ifind.market.bond.model.baserate

import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class BaseRateRefreshModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BaseRateRefreshModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Eleven names in alphabetical order; a name's position here is the number selectName returns,
     * and the when branches in fromJson depend on it, so inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("leftIAxisValueFormatter",
            "leftYMax", "leftYMin", "popCombinedData", "rightIAxisValueFormatter", "rightYMax",
            "rightYMin", "style", "xAxisValueFormatter", "xLabelCount", "xValueList")


    /**
     * All adapter lookups run in the constructor, so a Moshi instance that cannot supply one for
     * any of these types makes construction throw, not the first parse.
     */
    private val nullableIAxisValueFormatterAdapter: JsonAdapter<IAxisValueFormatter?> =
            moshi.adapter<IAxisValueFormatter?>(IAxisValueFormatter::class.java, emptySet(),
                    "leftIAxisValueFormatter")

    /**
     * javaObjectType asks for the boxed java.lang.Float, whose adapter accepts JSON null; the
     * primitive float type would reject null for leftYMax and the other bounds.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.
    javaObjectType, emptySet(), "leftYMax")


    private val nullablePopCombinedDataAdapter: JsonAdapter<PopCombinedData?> =
            moshi.adapter<PopCombinedData?>(PopCombinedData::class.java, emptySet(),
                    "popCombinedData")

    private val nullableLineBarCombinedChartStyleAdapter:
            JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle?> =
            moshi.adapter<LineBarCombinedChartModel.LineBarCombinedChartStyle?>(
              LineBarCombinedChartModel.LineBarCombinedChartStyle::class.java,
              emptySet(), "style")

    /**
     * Boxed Int for the same reason, so a null xLabelCount is accepted.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.
    javaObjectType, emptySet(), "xLabelCount")

    /**
     * newParameterizedType keeps the String element type that ArrayList::class.java alone would
     * lose to erasure, so list items are read and written as strings.
     */
    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
            moshi.adapter<ArrayList<String>?>(Types.
    newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "xValueList")

    /**
     * Short description of the adapter for debugging, unless a patch supplies the text.
     */
    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<Any>, this, changeQuickRedirect, false, 71211, arrayOf<Class<*>>(), String::class.java);
        if (patchProxyResult.isSupported) {
             return patchProxyResult.result as String;
        };


        return "GeneratedJsonAdapter(".plus("BaseRateRefreshModel").plus(')')
    }

    /**
     * Expects the reader at the start of an object; nested values such as popCombinedData and
     * style are read by their own adapters, which advance the reader past them.
     */
    override fun fromJson(reader: JsonReader): BaseRateRefreshModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 71212, arrayOf<Class<*>>(JsonReader::class.java), BaseRateRefreshModel::class.java);
        if (patchProxyResult.isSupported) {
             return patchProxyResult.result as BaseRateRefreshModel;
        };

        var leftIAxisValueFormatter: IAxisValueFormatter? = null
        // A flag turns true when its key is seen, even with a JSON null, which separates an
        // explicit null from an absent key.
        var nullableleftIAxisValueFormatter: Boolean = false

        var leftYMax: Float? = null
        var nullableleftYMax: Boolean = false

        var leftYMin: Float? = null
        var nullableleftYMin: Boolean = false

        var popCombinedData: PopCombinedData? = null
        var nullablepopCombinedData: Boolean = false

        var rightIAxisValueFormatter: IAxisValueFormatter? = null
        var nullablerightIAxisValueFormatter: Boolean = false

        var rightYMax: Float? = null
        var nullablerightYMax: Boolean = false

        var rightYMin: Float? = null
        var nullablerightYMin: Boolean = false

        var style: LineBarCombinedChartModel.LineBarCombinedChartStyle? = null
        var nullablestyle: Boolean = false

        var xAxisValueFormatter: IAxisValueFormatter? = null
        var nullablexAxisValueFormatter: Boolean = false

        var xLabelCount: Int? = null
        var nullablexLabelCount: Boolean = false

        var xValueList: ArrayList<String>? = null
        var nullablexValueList: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // An unmatched name stays unconsumed after selectName, hence skipName before
                    // skipValue; a nested object under an unknown key is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    leftIAxisValueFormatter = nullableIAxisValueFormatterAdapter.fromJson(reader)
                    nullableleftIAxisValueFormatter = true
                }
                1 -> {
                    leftYMax = nullableFloatAdapter.fromJson(reader)
                    nullableleftYMax = true
                }
                2 -> {
                    leftYMin = nullableFloatAdapter.fromJson(reader)
                    nullableleftYMin = true
                }
                3 -> {
                    popCombinedData = nullablePopCombinedDataAdapter.fromJson(reader)
                    nullablepopCombinedData = true
                }
                4 -> {
                    // Same shared formatter adapter as indices 0 and 8; only the local it fills
                    // differs.
                    rightIAxisValueFormatter = nullableIAxisValueFormatterAdapter.
                    fromJson(reader)
                    nullablerightIAxisValueFormatter = true
                }
                5 -> {
                    rightYMax = nullableFloatAdapter.fromJson(reader)
                    nullablerightYMax = true
                }
                6 -> {
                    rightYMin = nullableFloatAdapter.fromJson(reader)
                    nullablerightYMin = true
                }
                7 -> {
                    style = nullableLineBarCombinedChartStyleAdapter.fromJson(reader)
                    nullablestyle = true
                }
                8 -> {
                    xAxisValueFormatter = nullableIAxisValueFormatterAdapter.fromJson(reader)
                    nullablexAxisValueFormatter = true
                }
                9 -> {
                    xLabelCount = nullableIntAdapter.fromJson(reader)
                    nullablexLabelCount = true
                }
                10 -> {
                    xValueList = nullableArrayListOfStringAdapter.fromJson(reader)
                    nullablexValueList = true
                }

            }
        }
        reader.endObject()
        // Only keys that appeared replace the constructor's values, and since every
        // BaseRateRefreshModel field starts null, an absent key and an explicit null end the same
        // here. Example: {"leftYMax":1.5,"xLabelCount":5,"extra":true} gives leftYMax 1.5f and
        // xLabelCount 5, skips extra, and leaves the other nine fields null.
        return BaseRateRefreshModel().apply {
            this.leftIAxisValueFormatter = if (nullableleftIAxisValueFormatter)
                leftIAxisValueFormatter else this.leftIAxisValueFormatter
            this.leftYMax = if (nullableleftYMax) leftYMax else this.leftYMax
            this.leftYMin = if (nullableleftYMin) leftYMin else this.leftYMin
            this.popCombinedData = if (nullablepopCombinedData) popCombinedData else this.popCombinedData
            this.rightIAxisValueFormatter = if (nullablerightIAxisValueFormatter)
                rightIAxisValueFormatter else this.rightIAxisValueFormatter
            this.rightYMax = if (nullablerightYMax) rightYMax else this.rightYMax
            this.rightYMin = if (nullablerightYMin) rightYMin else this.rightYMin
            this.style = if (nullablestyle) style else this.style
            this.xAxisValueFormatter = if (nullablexAxisValueFormatter) xAxisValueFormatter
            else this.xAxisValueFormatter
            this.xLabelCount = if (nullablexLabelCount) xLabelCount else this.xLabelCount
            this.xValueList = if (nullablexValueList) xValueList else this.xValueList
        }
    }

    /**
     * Writes one JSON object with all eleven names in the same order as options; if a patch
     * reports support, it returns having written nothing.
     */
    override fun toJson(writer: JsonWriter,  value_: BaseRateRefreshModel?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(writer, value_) as Array<Any>, this, changeQuickRedirect, false, 71213, arrayOf<Class<*>>(JsonWriter::class.java, BaseRateRefreshModel::class.java), Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        };

        // A null model throws NullPointerException with this message; callers that may pass null
        // must wrap the adapter with nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Formatter fields are written through the same adapter that reads them, so what appears
        // under these names depends on that adapter.
        writer.name("leftIAxisValueFormatter")
        nullableIAxisValueFormatterAdapter.toJson(writer, value_!!.leftIAxisValueFormatter)
        writer.name("leftYMax")
        nullableFloatAdapter.toJson(writer, value_!!.leftYMax)
        writer.name("leftYMin")
        nullableFloatAdapter.toJson(writer, value_!!.leftYMin)
        writer.name("popCombinedData")
        nullablePopCombinedDataAdapter.toJson(writer, value_!!.popCombinedData)
        writer.name("rightIAxisValueFormatter")
        nullableIAxisValueFormatterAdapter.toJson(writer, value_!!.rightIAxisValueFormatter)
        writer.name("rightYMax")
        nullableFloatAdapter.toJson(writer, value_!!.rightYMax)
        writer.name("rightYMin")
        nullableFloatAdapter.toJson(writer, value_!!.rightYMin)
        writer.name("style")
        nullableLineBarCombinedChartStyleAdapter.toJson(writer, value_!!.style)
        writer.name("xAxisValueFormatter")
        nullableIAxisValueFormatterAdapter.toJson(writer, value_!!.xAxisValueFormatter)
        writer.name("xLabelCount")
        nullableIntAdapter.toJson(writer, value_!!.xLabelCount)
        writer.name("xValueList")
        nullableArrayListOfStringAdapter.toJson(writer, value_!!.xValueList)
        writer.endObject()
    }
}
