/*
 * Moshi adapter that reads and writes RequestInterceptBean as a JSON object with five string
 * fields. fromJson stores each known key in a local and skips unknown keys. It then builds a fresh
 * bean and copies over only the keys that were present. toJson writes all five fields in a fixed
 * order and rejects a null bean.
 */
package com.evtanix.ifind.tool.bean.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestInterceptBeanJsonAdapter(moshi: Moshi) : JsonAdapter<RequestInterceptBean>() {

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>

    init {
        // selectName returns the position in this list, so the when branches below depend on this
        // order: index 2 is alertConfirmTitle and index 3 is alertContent.
        val options = JsonReader.Options.of("actionType", "alertAction", "alertConfirmTitle", "alertContent", "alertTitle")
        this.options = options
        // One String adapter is shared by all five fields.
        val adapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "actionType")
        this.stringAdapter = adapter
    }

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("RequestInterceptBean").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RequestInterceptBean {
        reader.beginObject()

        var actionType: String? = null
        var alertAction: String? = null
        var alertConfirmTitle: String? = null
        var alertContent: String? = null
        var alertTitle: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key throws rather than falling back to the bean's
                    // default.
                    actionType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType", "actionType", reader)
                }
                1 -> {
                    alertAction = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertAction", "alertAction", reader)
                }
                2 -> {
                    alertConfirmTitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertConfirmTitle", "alertConfirmTitle", reader)
                }
                3 -> {
                    alertContent = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertContent", "alertContent", reader)
                }
                4 -> {
                    alertTitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertTitle", "alertTitle", reader)
                }
            }
        }
        reader.endObject()
        // Absent keys keep the bean's defaults: {"alertContent":"x"} yields actionType showAlert,
        // alertTitle 提示, and empty alertAction and alertConfirmTitle.
        return RequestInterceptBean().apply {
            this.actionType = actionType ?: this.actionType
            this.alertAction = alertAction ?: this.alertAction
            this.alertConfirmTitle = alertConfirmTitle ?: this.alertConfirmTitle
            this.alertContent = alertContent ?: this.alertContent
            this.alertTitle = alertTitle ?: this.alertTitle
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestInterceptBean?) {
        if (value_ == null) {
            // To write a nullable value, wrap this adapter with nullSafe, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field is written even when it still holds its default, so the output always has
        // all five keys.
        writer.name("actionType")
        this.stringAdapter.toJson(writer, value_.actionType)
        writer.name("alertAction")
        this.stringAdapter.toJson(writer, value_.alertAction)
        writer.name("alertConfirmTitle")
        this.stringAdapter.toJson(writer, value_.alertConfirmTitle)
        writer.name("alertContent")
        this.stringAdapter.toJson(writer, value_.alertContent)
        writer.name("alertTitle")
        this.stringAdapter.toJson(writer, value_.alertTitle)
        writer.endObject()
    }
}
