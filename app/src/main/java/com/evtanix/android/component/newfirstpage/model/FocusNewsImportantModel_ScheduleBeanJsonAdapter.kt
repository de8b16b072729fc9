/*
 * Converts between JSON objects and FocusNewsImportantModel.ScheduleBean, all eight of whose keys
 * are read and written through one nullable String adapter. fromJson matches keys through options,
 * records which keys were seen, and copies only those onto a freshly constructed bean; toJson
 * writes the same eight keys in the same order. As in the ResultBean adapter, each method first
 * consults PatchProxy with the shared changeQuickRedirect and returns its result when isSupported
 * is true.
 */
package com.evtanix.android.component.newfirstpage.model

import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel.ScheduleBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FocusNewsImportantModel_ScheduleBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleBean>() {
    /**
     * A name's index here is its branch number in fromJson, so "date" maps to 0 and "url" to 7.
     * Changing this list requires matching changes to those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "event", "id", "order",
            "refreshTime", "show", "time", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "date")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27430, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity 58 is 21 characters for "GeneratedJsonAdapter(", plus 36 for
        // "FocusNewsImportantModel.ScheduleBean", plus 1 for ')'.
        return buildString(58) {
            append("GeneratedJsonAdapter(").append("FocusNewsImportantModel.ScheduleBean").append(')')
        }
    }

    /**
     * Reads one JSON object; a repeated key overwrites the earlier value. A top-level null fails
     * at beginObject unless the adapter is wrapped with nullSafe().
     */
    override fun fromJson(reader: JsonReader): ScheduleBean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 27431, arrayOf(JsonReader::class.java), ScheduleBean::class.java)
        return if (result.isSupported) {
            result.result as ScheduleBean
        } else {
            reader.beginObject()
            var date: String? = null
            var event: String? = null
            var id: String? = null
            var order: String? = null
            var refreshTime: String? = null
            var show: String? = null
            var time: String? = null
            var url: String? = null
            // An explicit JSON null sets the flag and clears the field on the bean, while a
            // missing key leaves the flag false and keeps the bean's default.
            var dateSet = false
            var eventSet = false
            var idSet = false
            var orderSet = false
            var refreshTimeSet = false
            var showSet = false
            var timeSet = false
            var urlSet = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        date = nullableStringAdapter.fromJson(reader)
                        dateSet = true
                    }
                    1 -> {
                        event = nullableStringAdapter.fromJson(reader)
                        eventSet = true
                    }
                    2 -> {
                        id = nullableStringAdapter.fromJson(reader)
                        idSet = true
                    }
                    3 -> {
                        order = nullableStringAdapter.fromJson(reader)
                        orderSet = true
                    }
                    4 -> {
                        refreshTime = nullableStringAdapter.fromJson(reader)
                        refreshTimeSet = true
                    }
                    5 -> {
                        show = nullableStringAdapter.fromJson(reader)
                        showSet = true
                    }
                    6 -> {
                        time = nullableStringAdapter.fromJson(reader)
                        timeSet = true
                    }
                    7 -> {
                        url = nullableStringAdapter.fromJson(reader)
                        urlSet = true
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Example: {"event":"x","extra":1} gives event "x", skips "extra", and leaves the
            // other seven properties as ScheduleBean() set them.
            return ScheduleBean().apply {
                this.date = if (dateSet) date else this.date
                this.event = if (eventSet) event else this.event
                this.id = if (idSet) id else this.id
                this.order = if (orderSet) order else this.order
                this.refreshTime = if (refreshTimeSet) refreshTime else this.refreshTime
                this.show = if (showSet) show else this.show
                this.time = if (timeSet) time else this.time
                this.url = if (urlSet) url else this.url
            }
        }
    }

    /**
     * The patch check precedes the null check, so a supported patch returns before a null value is
     * rejected.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduleBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 27432, arrayOf(JsonWriter::class.java, ScheduleBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always emitted. Null properties are written as JSON null, so whether
        // those keys remain depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("order")
        nullableStringAdapter.toJson(writer, value_.order)
        writer.name("refreshTime")
        nullableStringAdapter.toJson(writer, value_.refreshTime)
        writer.name("show")
        nullableStringAdapter.toJson(writer, value_.show)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
