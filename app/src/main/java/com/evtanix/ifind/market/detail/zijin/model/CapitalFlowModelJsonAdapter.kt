/*
 * Converts CapitalFlowModel to and from a JSON object with seven keys. One nullable String adapter
 * is shared by date, include_date, include_type and updated_at, and separate adapters handle
 * chart, net_inflow_list and recent_net_inflow. fromJson reads each key into a local plus a
 * presence flag and builds the model only after endObject, so a half-read object is never
 * returned. toJson writes all seven keys in alphabetical order. Every method first lets PatchProxy
 * take over the call and returns its result if it does.
 */
package com.evtanix.ifind.market.detail.zijin.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Objects

class CapitalFlowModelJsonAdapter(moshi: Moshi) : JsonAdapter<CapitalFlowModel>() {
    /**
     * Keys are sorted alphabetically, and their positions are the indices matched in fromJson: 0
     * is chart and 6 is updated_at. Reordering this list without the branches sends values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chart", "date", "include_date", "include_type", "net_inflow_list", "recent_net_inflow", "updated_at")
    /**
     * The element type is String[], built with Types.arrayOf, matching the field's
     * MutableList<Array<String?>>.
     */
    private val nullableMutableListOfArrayOfNullableStringAdapter: JsonAdapter<MutableList<Array<String?>>?> = moshi.adapter<MutableList<Array<String?>>?>(Types.newParameterizedType(MutableList::class.java, Types.arrayOf(String::class.java)), emptySet(), "chart")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "date")
    private val nullableNetInflowListAdapter: JsonAdapter<CapitalFlowModel.NetInflowList?> = moshi.adapter<CapitalFlowModel.NetInflowList?>(CapitalFlowModel.NetInflowList::class.java, emptySet(), "net_inflow_list")
    /**
     * The boxed Double class is requested so a JSON null yields null instead of an error, unlike
     * the primitive adapter used for NetInflowList.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "recent_net_inflow")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 79754, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // 38 is exactly 21 prefix characters, 16 for "CapitalFlowModel" and one for the closing
        // parenthesis.
        val sb: StringBuilder = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("CapitalFlowModel").append(')')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CapitalFlowModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 79755, arrayOf<Class<*>>(JsonReader::class.java), CapitalFlowModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CapitalFlowModel
        }
        reader.beginObject()
        var chart: MutableList<Array<String?>>? = null
        var date: String? = null
        var include_date: String? = null
        var include_type: String? = null
        var net_inflow_list: CapitalFlowModel.NetInflowList? = null
        var recent_net_inflow: Double? = null
        var updated_at: String? = null
        var chartSet = false
        var dateSet = false
        var includeDateSet = false
        var includeTypeSet = false
        var netInflowListSet = false
        var recentNetInflowSet = false
        var updatedAtSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key outside the seven is skipped together with its entire value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated "chart" key replaces the earlier list rather than merging with
                    // it.
                    chart = nullableMutableListOfArrayOfNullableStringAdapter.fromJson(reader)
                    chartSet = true
                }
                1 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    dateSet = true
                }
                2 -> {
                    include_date = nullableStringAdapter.fromJson(reader)
                    includeDateSet = true
                }
                3 -> {
                    include_type = nullableStringAdapter.fromJson(reader)
                    includeTypeSet = true
                }
                4 -> {
                    // Moshi looks up the adapter for NetInflowList, which for this @JsonClass type
                    // is CapitalFlowModel_NetInflowListJsonAdapter. That adapter's own rules
                    // therefore apply here, including rejecting null amounts.
                    net_inflow_list = nullableNetInflowListAdapter.fromJson(reader)
                    netInflowListSet = true
                }
                5 -> {
                    // Example: {"recent_net_inflow": 3.5} stores 3.5 and {"recent_net_inflow":
                    // null} stores null, while an absent key leaves the constructor's null. The
                    // flag tells the last two cases apart.
                    recent_net_inflow = nullableDoubleAdapter.fromJson(reader)
                    recentNetInflowSet = true
                }
                6 -> {
                    updated_at = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = true
                }
            }
        }
        reader.endObject()
        // Keys absent from the JSON keep the model's default values
        val obj: CapitalFlowModel = CapitalFlowModel()
        obj.chart = if (chartSet) chart else obj.chart
        obj.date = if (dateSet) date else obj.date
        obj.include_date = if (includeDateSet) include_date else obj.include_date
        obj.include_type = if (includeTypeSet) include_type else obj.include_type
        obj.net_inflow_list = if (netInflowListSet) net_inflow_list else obj.net_inflow_list
        obj.recent_net_inflow = if (recentNetInflowSet) recent_net_inflow else obj.recent_net_inflow
        obj.updated_at = if (updatedAtSet) updated_at else obj.updated_at
        return obj
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CapitalFlowModel?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 79756, arrayOf<Class<*>>(JsonWriter::class.java, CapitalFlowModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // Throws for a null model; the !! below relies on this check.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("chart")
        nullableMutableListOfArrayOfNullableStringAdapter.toJson(writer, value!!.chart)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("include_date")
        nullableStringAdapter.toJson(writer, value.include_date)
        writer.name("include_type")
        nullableStringAdapter.toJson(writer, value.include_type)
        writer.name("net_inflow_list")
        nullableNetInflowListAdapter.toJson(writer, value.net_inflow_list)
        writer.name("recent_net_inflow")
        // A null recent_net_inflow is handed to the nullable adapter rather than left out of this
        // sequence of keys.
        nullableDoubleAdapter.toJson(writer, value.recent_net_inflow)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updated_at)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
