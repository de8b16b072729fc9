/*
 * Reads and writes OfficialWebsiteUrlModel as a JSON object with the keys jumpUrl and showUrl,
 * using one shared String adapter for both. fromJson makes one pass over the object, matches each
 * name by index against the options table, skips unknown keys and rejects explicit nulls. Keys
 * missing from the input keep the model's empty-string defaults. toJson always writes both fields
 * and refuses a null model.
 */
package com.evtanix.app.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfficialWebsiteUrlModelJsonAdapter(moshi: Moshi) : JsonAdapter<OfficialWebsiteUrlModel>() {
    /**
     * The order matters: selectName returns 0 for jumpUrl and 1 for showUrl, and fromJson's index
     * checks depend on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
			 "jumpUrl", "showUrl")
    private val stringAdapter: JsonAdapter<String>

	init{
		this.stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "jumpUrl")
	}


    public override fun toString():String {
        return ("GeneratedJsonAdapter(OfficialWebsiteUrlModel)")
    }

    public override fun fromJson(reader: JsonReader):OfficialWebsiteUrlModel {
        reader.beginObject()
        var jumpUrl:String? = null
        var showUrl:String? = null

        while (true) {
            if (reader.hasNext()) {
                var index = reader.selectName(this.options)
                // An index of -1 means the name matched neither option, so the name and its value
                // are skipped below; for example, an extra "title" key is ignored.
                if (index != -1) {
                    if (index == 0) {
                        jumpUrl = this.stringAdapter.fromJson(reader)
                        // A JSON null for a key that is present throws instead of falling back to
                        // the default.
                        if (jumpUrl == null) {
                            throw Util.unexpectedNull(
								 "jumpUrl", "jumpUrl", reader
								 )
                        }
                        continue
                    }

                    if (index == 1) {
                        showUrl = this.stringAdapter.fromJson(reader)
                        if (showUrl == null) {
                            throw Util.unexpectedNull(
								 "showUrl", "showUrl", reader
								 )
                        }
                        continue
                    }

                    continue
                }

                reader.skipName()
                reader.skipValue()
                continue
            }

            reader.endObject()
            val result = OfficialWebsiteUrlModel()
            // Missing keys keep the constructor default, so {"showUrl":"a"} gives jumpUrl "" and
            // showUrl "a".
            result.jumpUrl = if (jumpUrl == null) result.jumpUrl else jumpUrl
            result.showUrl = if (showUrl == null) result.showUrl else showUrl
            return result
        }
    }

    public override fun toJson(writer: JsonWriter, value_:OfficialWebsiteUrlModel?) {
        // A null model throws here; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(( "jumpUrl"))
        this.stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name(( "showUrl"))
        this.stringAdapter.toJson(writer, value_.showUrl)
        writer.endObject()
    }
}
