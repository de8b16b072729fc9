/*
 * Reads and writes FundTableConfigModel.TableConfig as a JSON object with four optional keys.
 * fromJson matches each name against options and decodes it with the shared Boolean or Int
 * adapter. It records which keys it saw, then copies only those values onto a new TableConfig.
 * toJson writes all four keys in a fixed order. Each method first offers the call to PatchProxy
 * and runs its own body only when no patch takes it.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

class FundTableConfigModel_TableConfigJsonAdapter(moshi: Moshi) : JsonAdapter<FundTableConfigModel.TableConfig>() {
    /**
     * This order sets selectName's indexes, 0 for enableHideView through 3 for useOwnDivideLine,
     * and the when branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enableHideView", "showCount", "showMore", "useOwnDivideLine")

    /**
     * Boxed Boolean type, so a JSON null decodes to null; this one adapter serves all three
     * Boolean keys.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "enableHideView")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "showCount")

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73131, arrayOf<Class<*>>(), String::class.java)
        // The capacity 54 is the exact length: 21 characters for the prefix, 32 for the type name
        // and 1 for the closing parenthesis.
        return if (patchResult.isSupported) ((patchResult.result as String?)!!) else (StringBuilder(54).append("GeneratedJsonAdapter(").append("FundTableConfigModel.TableConfig")
            .append(')')
            .toString())
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FundTableConfigModel.TableConfig {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 73132, arrayOf<Class<*>>(JsonReader::class.java), FundTableConfigModel.TableConfig::class.java)
        if (patchResult.isSupported) {
            return ((patchResult.result as FundTableConfigModel.TableConfig?)!!)
        }
        reader.beginObject()
        // Presence flags are set whenever a key appears, even with a null value, so an explicit
        // null replaces a default while a missing key does not.
        var enableHideView_ = false
        var showCount_ = false
        var showMore_ = false
        var useOwnDivideLine_ = false
        var enableHideView: Boolean? = null
        var showCount: Int? = null
        var showMore: Boolean? = null
        var useOwnDivideLine: Boolean? = null
        while (reader.hasNext()) {
            // Names outside options give -1 and are skipped together with their whole value; a
            // repeated known key is read again and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enableHideView = nullableBooleanAdapter.fromJson(reader)
                    enableHideView_ = true
                }
                1 -> {
                    showCount = nullableIntAdapter.fromJson(reader)
                    showCount_ = true
                }
                2 -> {
                    showMore = nullableBooleanAdapter.fromJson(reader)
                    showMore_ = true
                }
                3 -> {
                    useOwnDivideLine = nullableBooleanAdapter.fromJson(reader)
                    useOwnDivideLine_ = true
                }
            }
        }
        reader.endObject()
        // Defaults come from the no-argument constructor; for example {"showCount":null} sets
        // showCount to null, while {} keeps the constructor's value.
        val result = FundTableConfigModel.TableConfig()
        result.enableHideView = if (enableHideView_) enableHideView else result.enableHideView
        result.showCount = if (showCount_) showCount else result.showCount
        result.showMore = if (showMore_) showMore else result.showMore
        result.useOwnDivideLine = if (useOwnDivideLine_) useOwnDivideLine else result.useOwnDivideLine
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: FundTableConfigModel.TableConfig?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 73133, arrayOf<Class<*>>(JsonWriter::class.java, FundTableConfigModel.TableConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws NullPointerException with this message, so callers that may pass
        // null need the nullSafe() wrapper.
        val value_NonNull = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("enableHideView")
        nullableBooleanAdapter.toJson(writer, value_NonNull.enableHideView)
        writer.name("showCount")
        nullableIntAdapter.toJson(writer, value_NonNull.showCount)
        writer.name("showMore")
        nullableBooleanAdapter.toJson(writer, value_NonNull.showMore)
        writer.name("useOwnDivideLine")
        nullableBooleanAdapter.toJson(writer, value_NonNull.useOwnDivideLine)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
