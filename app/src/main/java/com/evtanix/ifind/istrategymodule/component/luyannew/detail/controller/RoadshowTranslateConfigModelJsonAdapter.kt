/*
 * Reads and writes RoadshowTranslateConfigModel as a JSON object with the keys server, switch and
 * version through Moshi, passing each field to an adapter obtained from the Moshi instance at
 * construction. fromJson starts from a fresh model, so any key missing from the input keeps that
 * model's default. toJson writes all three keys every time.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller

import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.RoadshowTranslateConfigModel.Server
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RoadshowTranslateConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<RoadshowTranslateConfigModel>() {

    /**
     * The key order here fixes the indexes 0, 1 and 2 that fromJson's when branches use;
     * reordering one without the other mismatches the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("server", "switch", "version")
    private val nullableListOfServerAdapter: JsonAdapter<List<Server>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Server::class.java), emptySet(), "server")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "switch")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "version")

    override fun fromJson(reader: JsonReader): RoadshowTranslateConfigModel {
        // Track which nullable fields were present so absent ones keep their defaults
        var serverSet = false
        var versionSet = false
        var server: List<Server>? = null
        // Nullable so an absent switch can be told apart from a present one; the model's own 0 is
        // used only when this stays null.
        var `switch`: Int? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    server = nullableListOfServerAdapter.fromJson(reader)
                    serverSet = true
                }
                1 -> {
                    `switch` = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("switch", "switch", reader)
                }
                2 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    versionSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RoadshowTranslateConfigModel().apply {
            this.server = if (serverSet) {
                server
            } else {
                this.server
            }
            this.switch = `switch` ?: this.switch
            this.version = if (versionSet) {
                version
            } else {
                this.version
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: RoadshowTranslateConfigModel?) {
        if (value_ == null) {
            // Null models are rejected; callers that need null output must wrap the adapter with
            // nullSafe, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("server")
        nullableListOfServerAdapter.toJson(writer, value_.server)
        writer.name("switch")
        intAdapter.toJson(writer, value_.switch)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("RoadshowTranslateConfigModel")
            append(')')
        }
    }
}
