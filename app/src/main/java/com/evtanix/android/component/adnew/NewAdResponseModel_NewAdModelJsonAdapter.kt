/*
 * Converts between a JSON ad object and NewAdResponseModel.NewAdModel. The lowercase keys endtime,
 * fatigueswitch, imgurl, jumpurl, md5file, showtime and starttime map onto camel-cased properties,
 * while buttonText, displayFormat, id, priority and videoUrl keep their names. All twelve values
 * pass through three shared nullable adapters for String, Long and Int, so no field rejects a JSON
 * null. fromJson pairs each local with an _isSet flag while scanning keys in any order. It then
 * applies only the flagged values to a newly constructed model, so absent keys keep the model's
 * defaults. toJson writes all twelve keys in a fixed order, nulls included.
 */
package com.evtanix.android.component.adnew

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

 class NewAdResponseModel_NewAdModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewAdResponseModel.NewAdModel>() {

        /**
         * Positions 0 to 11 match the when branches in fromJson. Note that showtime is read as a
         * String, while endtime and starttime are read as Long.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("buttonText", "displayFormat", "endtime", "fatigueswitch", "id", "imgurl", "jumpurl", "md5file", "priority", "showtime", "starttime", "videoUrl")

        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "buttonText")

        /**
         * javaObjectType selects the boxed java.lang.Long, which gives an adapter that accepts
         * JSON null. The name argument only labels error messages, so the same adapter also serves
         * startTime.
         */
        private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "endTime")

        /**
         * This is the boxed Int adapter, so a null priority is accepted, unlike the primitive Int
         * adapter used for status_code in the response adapter.
         */
        private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

        override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("NewAdResponseModel.NewAdModel").append(')')
        }

        /**
         * Each _isSet flag tells a key present with null apart from a key that is absent. Both
         * leave the local null, but only the first overwrites the model's default.
         */
        override fun fromJson(reader: JsonReader): NewAdResponseModel.NewAdModel {
            var buttonText: String? = null
            var buttonText_isSet = false
            var displayFormat: String? = null
            var displayFormat_isSet = false
            var endTime: Long? = null
            var endTime_isSet = false
            var fatigueSwitch: String? = null
            var fatigueSwitch_isSet = false
            var id: String? = null
            var id_isSet = false
            var imgUrl: String? = null
            var imgUrl_isSet = false
            var jumpUrl: String? = null
            var jumpUrl_isSet = false
            var md5File: String? = null
            var md5File_isSet = false
            var priority: Int? = null
            var priority_isSet = false
            var showTime: String? = null
            var showTime_isSet = false
            var startTime: Long? = null
            var startTime_isSet = false
            var videoUrl: String? = null
            var videoUrl_isSet = false
            reader.beginObject()
            while (reader.hasNext()) {
                // Repeated keys are not rejected; the last occurrence wins, because each branch
                // simply reassigns its local.
                when (reader.selectName(options)) {
                    0 -> {
                        buttonText = nullableStringAdapter.fromJson(reader)
                        buttonText_isSet = true
                    }
                    1 -> {
                        displayFormat = nullableStringAdapter.fromJson(reader)
                        displayFormat_isSet = true
                    }
                    2 -> {
                        // Accepts a JSON number or null. A value that cannot be represented
                        // exactly as a long makes the reader throw rather than truncate it.
                        endTime = nullableLongAdapter.fromJson(reader)
                        endTime_isSet = true
                    }
                    3 -> {
                        fatigueSwitch = nullableStringAdapter.fromJson(reader)
                        fatigueSwitch_isSet = true
                    }
                    4 -> {
                        id = nullableStringAdapter.fromJson(reader)
                        id_isSet = true
                    }
                    5 -> {
                        imgUrl = nullableStringAdapter.fromJson(reader)
                        imgUrl_isSet = true
                    }
                    6 -> {
                        jumpUrl = nullableStringAdapter.fromJson(reader)
                        jumpUrl_isSet = true
                    }
                    7 -> {
                        md5File = nullableStringAdapter.fromJson(reader)
                        md5File_isSet = true
                    }
                    8 -> {
                        priority = nullableIntAdapter.fromJson(reader)
                        priority_isSet = true
                    }
                    9 -> {
                        showTime = nullableStringAdapter.fromJson(reader)
                        showTime_isSet = true
                    }
                    10 -> {
                        startTime = nullableLongAdapter.fromJson(reader)
                        startTime_isSet = true
                    }
                    11 -> {
                        videoUrl = nullableStringAdapter.fromJson(reader)
                        videoUrl_isSet = true
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipValue consumes nested objects and arrays whole, so unknown
                        // structured fields do not shift the reader off the next key.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // For example, {"id":"7","imgurl":null} sets id to "7" and imgUrl to null, while the
            // other ten properties keep whatever the no-arg constructor assigned.
            return NewAdResponseModel.NewAdModel().apply {
                this.buttonText = if (buttonText_isSet) buttonText else this.buttonText
                this.displayFormat = if (displayFormat_isSet) displayFormat else this.displayFormat
                this.endTime = if (endTime_isSet) endTime else this.endTime
                this.fatigueSwitch = if (fatigueSwitch_isSet) fatigueSwitch else this.fatigueSwitch
                this.id = if (id_isSet) id else this.id
                this.imgUrl = if (imgUrl_isSet) imgUrl else this.imgUrl
                this.jumpUrl = if (jumpUrl_isSet) jumpUrl else this.jumpUrl
                this.md5File = if (md5File_isSet) md5File else this.md5File
                this.priority = if (priority_isSet) priority else this.priority
                this.showTime = if (showTime_isSet) showTime else this.showTime
                this.startTime = if (startTime_isSet) startTime else this.startTime
                this.videoUrl = if (videoUrl_isSet) videoUrl else this.videoUrl
            }
        }

        override fun toJson(writer: JsonWriter, value_: NewAdResponseModel.NewAdModel?) {
            // Callers that may hold a null ad must use the nullSafe() wrapper; this adapter writes
            // only whole objects.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Every key is written even when its value is null. Whether those nulls appear in the
            // output depends on the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("buttonText")
            nullableStringAdapter.toJson(writer, value_.buttonText)

            writer.name("displayFormat")
            nullableStringAdapter.toJson(writer, value_.displayFormat)

            // The key names written here must match the spelling in the options table, such as
            // endtime rather than endTime. Otherwise a round trip through fromJson would skip the
            // value as unknown.
            writer.name("endtime")
            nullableLongAdapter.toJson(writer, value_.endTime)

            writer.name("fatigueswitch")
            nullableStringAdapter.toJson(writer, value_.fatigueSwitch)

            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)

            writer.name("imgurl")
            nullableStringAdapter.toJson(writer, value_.imgUrl)

            writer.name("jumpurl")
            nullableStringAdapter.toJson(writer, value_.jumpUrl)

            writer.name("md5file")
            nullableStringAdapter.toJson(writer, value_.md5File)

            writer.name("priority")
            nullableIntAdapter.toJson(writer, value_.priority)

            writer.name("showtime")
            nullableStringAdapter.toJson(writer, value_.showTime)

            writer.name("starttime")
            nullableLongAdapter.toJson(writer, value_.startTime)

            writer.name("videoUrl")
            nullableStringAdapter.toJson(writer, value_.videoUrl)
            writer.endObject()
        }
    }
