/*
 * Reads and writes RiskMonitorSelectChangeComponentModel.Data as a JSON object with ten fixed keys
 * through Moshi. fromJson matches each key to an index in options and decodes its value with
 * either the shared nullable String adapter or the TagData list adapter. It marks each key it
 * sees, then creates Data with its no-argument constructor and overwrites only the properties that
 * were seen. toJson emits all ten keys in the same fixed order and passes null values to the
 * writer, whose serializeNulls setting decides whether they appear.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class RiskMonitorSelectChangeComponentModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RiskMonitorSelectChangeComponentModel.Data>() {

    /**
     * The position of each key here is the index selectName returns, so it must match the when
     * branches 0 to 9 in fromJson; reordering one without the other would store values in the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "abbreviation", "createTime", "groupId", "groupName", "orgId", "orgName", "tagList", "thsCode", "updateTime", "userId"
    )
    /**
     * One String adapter serves all nine string keys; the "abbreviation" label does not limit it
     * to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "abbreviation")
    /**
     * Decodes tagList as a JSON array whose elements go through Moshi's TagData adapter; a JSON
     * null yields null rather than an empty list.
     */
    private val nullableListOfTagDataAdapter: JsonAdapter<List<RiskMonitorSelectChangeComponentModel.TagData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RiskMonitorSelectChangeComponentModel.TagData::class.java),
            emptySet(),
            "tagList"
        )

    override fun toString(): String {
        return StringBuilder(64).let { builder ->
            builder.append("GeneratedJsonAdapter(").append("RiskMonitorSelectChangeComponentModel.Data").append(')')
                .toString()
        }
    }

    /**
     * Requires the reader to sit at the start of an object; a JSON null or any other token makes
     * beginObject throw, so callers that need nullable input must wrap this adapter with nullSafe.
     */
    override fun fromJson(reader: JsonReader): RiskMonitorSelectChangeComponentModel.Data {
        reader.beginObject()
        var abbreviationValue: String? = null
        // Each Set flag separates a missing key from a key sent as null, since both cases leave
        // the matching Value variable null.
        var abbreviationSet = 0
        var createTimeValue: String? = null
        var createTimeSet = 0
        var groupIdValue: String? = null
        var groupIdSet = 0
        var groupNameValue: String? = null
        var groupNameSet = 0
        var orgIdValue: String? = null
        var orgIdSet = 0
        var orgNameValue: String? = null
        var orgNameSet = 0
        var tagListValue: List<RiskMonitorSelectChangeComponentModel.TagData>? = null
        var tagListSet = 0
        var thsCodeValue: String? = null
        var thsCodeSet = 0
        var updateTimeValue: String? = null
        var updateTimeSet = 0
        var userIdValue: String? = null
        var userIdSet = 0
        // A key repeated in the object is read again, and its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options, such as extra server fields, are skipped
                    // together with their values instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is stored and still sets the flag, so it later replaces any
                    // default abbreviation with null.
                    abbreviationValue = nullableStringAdapter.fromJson(reader)
                    abbreviationSet = 1
                }
                1 -> {
                    createTimeValue = nullableStringAdapter.fromJson(reader)
                    createTimeSet = 1
                }
                2 -> {
                    groupIdValue = nullableStringAdapter.fromJson(reader)
                    groupIdSet = 1
                }
                3 -> {
                    groupNameValue = nullableStringAdapter.fromJson(reader)
                    groupNameSet = 1
                }
                4 -> {
                    orgIdValue = nullableStringAdapter.fromJson(reader)
                    orgIdSet = 1
                }
                5 -> {
                    orgNameValue = nullableStringAdapter.fromJson(reader)
                    orgNameSet = 1
                }
                6 -> {
                    tagListValue = nullableListOfTagDataAdapter.fromJson(reader)
                    tagListSet = 1
                }
                7 -> {
                    thsCodeValue = nullableStringAdapter.fromJson(reader)
                    thsCodeSet = 1
                }
                8 -> {
                    updateTimeValue = nullableStringAdapter.fromJson(reader)
                    updateTimeSet = 1
                }
                9 -> {
                    userIdValue = nullableStringAdapter.fromJson(reader)
                    userIdSet = 1
                }
            }
        }
        reader.endObject()
        // Absent keys keep whatever the Data constructor assigns; for {"orgId":null,"userId":"7"}
        // the result has orgId null, userId "7" and the other eight properties at their defaults.
        return RiskMonitorSelectChangeComponentModel.Data().apply {
            val safeAbbreviation = if (abbreviationSet == 0) abbreviation else abbreviationValue
            abbreviation = safeAbbreviation
            val safeCreateTime = if (createTimeSet == 0) createTime else createTimeValue
            createTime = safeCreateTime
            val safeGroupId = if (groupIdSet == 0) groupId else groupIdValue
            groupId = safeGroupId
            val safeGroupName = if (groupNameSet == 0) groupName else groupNameValue
            groupName = safeGroupName
            val safeOrgId = if (orgIdSet == 0) orgId else orgIdValue
            orgId = safeOrgId
            val safeOrgName = if (orgNameSet == 0) orgName else orgNameValue
            orgName = safeOrgName
            val safeTagList = if (tagListSet == 0) tagList else tagListValue
            tagList = safeTagList
            val safeThsCode = if (thsCodeSet == 0) thsCode else thsCodeValue
            thsCode = safeThsCode
            val safeUpdateTime = if (updateTimeSet == 0) updateTime else updateTimeValue
            updateTime = safeUpdateTime
            val safeUserId = if (userIdSet == 0) userId else userIdValue
            userId = safeUserId
        }
    }

    override fun toJson(writer: JsonWriter, value_: RiskMonitorSelectChangeComponentModel.Data?) {
        // Writing a null Data throws here instead of emitting a JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("abbreviation")
        // The !! cannot fail because requireNonNull above already rejected null.
        val safeValue: RiskMonitorSelectChangeComponentModel.Data = value_!!
        nullableStringAdapter.toJson(writer, safeValue.abbreviation)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, safeValue.createTime)
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, safeValue.groupId)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, safeValue.groupName)
        writer.name("orgId")
        nullableStringAdapter.toJson(writer, safeValue.orgId)
        writer.name("orgName")
        nullableStringAdapter.toJson(writer, safeValue.orgName)
        writer.name("tagList")
        // tagList goes through the list adapter, which writes each element as a nested object, or
        // writes null for a null list.
        nullableListOfTagDataAdapter.toJson(writer, safeValue.tagList)
        writer.name("thsCode")
        nullableStringAdapter.toJson(writer, safeValue.thsCode)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, safeValue.updateTime)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, safeValue.userId)
        writer.endObject()
    }
}
