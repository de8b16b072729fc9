/*
 * Converts between a JSON object with the keys status_code, data and status_msg and a
 * NewAdResponseModel, mapping those keys onto code, data and msg. The constructor builds three
 * adapters once from the Moshi instance. fromJson reads the keys in any order through the shared
 * options table and sends each value to its adapter. It then copies the results onto a newly
 * constructed model, which keeps its own defaults for any key that was absent. toJson writes all
 * three keys in a fixed order, null values included, and rejects a null model.
 */
package com.evtanix.android.component.adnew

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewAdResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewAdResponseModel>() {

        /**
         * The index of each name here is the value selectName returns in fromJson, so reordering
         * the names means renumbering the when branches.
         */
        private val options: JsonReader.Options =
            JsonReader.Options.of("status_code", "data", "status_msg")

        private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "code")

        /**
         * The type is built as a parameterized Map<String, MutableList<NewAdModel>> so Moshi can
         * resolve the adapters for the nested lists and their ad objects.
         */
        private val nullableMutableMapOfStringListOfNewAdModelAdapter: JsonAdapter<Map<String, List<NewAdResponseModel.NewAdModel>>?> =
            moshi.adapter(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Types.newParameterizedType(
                        MutableList::class.java,
                        NewAdResponseModel.NewAdModel::class.java
                    )
                ),
                emptySet(),
                "data"
            )

        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

        override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("NewAdResponseModel").append(')')
        }

        override fun fromJson(reader: JsonReader): NewAdResponseModel {
            var code: Int? = null
            var data: Map<String, List<NewAdResponseModel.NewAdModel>>? =
                null
            var msg: String? = null
            // Bit 0x2 records that data was present and bit 0x4 that status_msg was present. This
            // tells an explicit JSON null apart from a missing key, since both leave the local
            // variable null.
            var _set: Int = 0

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        code = intAdapter.fromJson(reader)
                        // The value goes through a non-null Int adapter, so a JSON null aborts
                        // parsing with a JsonDataException naming both the property and the JSON
                        // key.
                        if (code == null) {
                            throw Util.unexpectedNull("code", "status_code", reader)
                        }
                    }
                    1 -> {
                        data = nullableMutableMapOfStringListOfNewAdModelAdapter.fromJson(reader)
                        _set = _set or 0x2
                    }
                    2 -> {
                        msg = nullableStringAdapter.fromJson(reader)
                        _set = _set or 0x4
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Both calls are needed: skipName consumes the key and skipValue consumes
                        // its whole value, nested objects included, which leaves the reader
                        // positioned at the next key.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return NewAdResponseModel().apply {
                // code can only be null here when status_code was absent, because a null value
                // already threw above, so the model's default is kept in that case.
                this.code = code ?: this.code
                // For example, {"data":null} sets bit 0x2, so data is overwritten with null. With
                // no data key the bit stays 0 and the constructor's default survives.
                this.data = if (_set and 0x2 == 0) this.data else data
                this.msg = if (_set and 0x4 == 0) this.msg else msg
            }
        }

        override fun toJson(writer: JsonWriter, value_: NewAdResponseModel?) {
            // Callers that may hold a null model must use the nullSafe() wrapper, because this
            // adapter writes only whole objects.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("status_code")
            intAdapter.toJson(writer, value_.code)

            writer.name("data")
            nullableMutableMapOfStringListOfNewAdModelAdapter.toJson(writer, value_.data)

            writer.name("status_msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            writer.endObject()
        }
    }
