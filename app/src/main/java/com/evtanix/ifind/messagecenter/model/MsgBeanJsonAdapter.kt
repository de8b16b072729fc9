/*
 * Converts MsgBean objects to and from JSON objects with Moshi, reading and writing eleven named
 * fields. The constructor builds a name table and three delegate adapters: one for Int, one for
 * nullable String and one for nullable Int. fromJson and toJson send each field through one of
 * these adapters. fromJson gathers values into locals while streaming the object, then copies them
 * onto a new MsgBean, so fields missing from the JSON keep that bean's defaults.
 */
package com.evtanix.ifind.messagecenter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Json解析器 生成
 * @property options Options
 * @property intAdapter JsonAdapter<Int>
 * @property nullableStringAdapter JsonAdapter<String?>
 * @property nullableIntAdapter JsonAdapter<Int?>
 */
class MsgBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MsgBean>() {
    /**
     * Each name's position in this list is the index selectName returns, and it must match its
     * branch in fromJson's when; for example, "pushJSON" is 9. Inserting or reordering a name
     * without renumbering the branches sends values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "errorResId", "imageUrl", "messageContent", "messageCount", "messageTitle",
        "messageType","messageTypeName",
        "messageUpdateTime", "placeHolderResId", "pushJSON", "resId"
    )

    /**
     * Shared by errorResId and placeHolderResId; fromJson rejects a null result from it for either
     * field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorResId")

    /**
     * Used for all seven String fields; the last argument only names the field for Moshi's adapter
     * lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Built on the boxed Int type so that null is an accepted value; shared by messageCount and
     * resId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "messageCount")

    /**
     * The capacity 29 is the length of "GeneratedJsonAdapter(MsgBean)": 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("MsgBean").append(')')
    }

    /**
     * Reads one JSON object; if a key appears twice, the later value wins because each branch
     * overwrites its local. Keys not in the table are skipped, so extra fields do not fail
     * parsing.
     */
    override fun fromJson(reader: JsonReader): MsgBean {
        var errorResId: Int? = null
        var imageUrl: String? = null
        var messageContent: String? = null
        var messageCount: Int? = null
        var messageTitle: String? = null
        var messageType: String? = null
        var messageTypeName: String? = null
        var messageUpdateTime: String? = null
        var placeHolderResId: Int? = null
        var pushJSON: String? = null
        var resId: Int? = null
        // The flags tell "key absent" apart from "key present with null". In both cases the
        // nullable local stays null, but only a present key should overwrite the bean's default.
        var imageUrlSet = false
        var messageContentSet = false
        var messageCountSet = false
        var messageTitleSet = false
        var messageTypeSet = false
        var messageTypeNameSet = false
        var messageUpdateTimeSet = false
        var pushJSONSet = false
        var resIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errorResId = intAdapter.fromJson(reader)
                    // A JSON null for this field ends parsing with the exception
                    // Util.unexpectedNull builds, naming the field and the reader's path.
                    if (errorResId == null) {
                        throw Util.unexpectedNull(
                            "errorResId",
                            "errorResId",
                            reader
                        )
                    }
                }

                1 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true
                }

                2 -> {
                    messageContent = nullableStringAdapter.fromJson(reader)
                    messageContentSet = true
                }

                3 -> {
                    messageCount = nullableIntAdapter.fromJson(reader)
                    messageCountSet = true
                }

                4 -> {
                    messageTitle = nullableStringAdapter.fromJson(reader)
                    messageTitleSet = true
                }

                5 -> {
                    messageType = nullableStringAdapter.fromJson(reader)
                    messageTypeSet = true
                }
                6 -> {
                    messageTypeName = nullableStringAdapter.fromJson(reader)
                    messageTypeNameSet = true
                }
                7 -> {
                    messageUpdateTime = nullableStringAdapter.fromJson(reader)
                    messageUpdateTimeSet = true
                }

                8 -> {
                    placeHolderResId = intAdapter.fromJson(reader)
                    if (placeHolderResId == null) {
                        throw Util.unexpectedNull(
                            "placeHolderResId",
                            "placeHolderResId",
                            reader
                        )
                    }
                }

                9 -> {
                    pushJSON = nullableStringAdapter.fromJson(reader)
                    pushJSONSet = true
                }

                10 -> {
                    resId = nullableIntAdapter.fromJson(reader)
                    resIdSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Defaults come from MsgBean's no-argument constructor; each field below either takes the
        // parsed value or keeps that default.
        val result = MsgBean()

        return result.apply {
            // No flag is needed here, because errorResId is non-null only when its key was read; a
            // null value already threw above.
            this.errorResId = errorResId ?: this.errorResId
            // For example, {"imageUrl":null} sets imageUrl to null, while {} leaves the default in
            // place.
            this.imageUrl = if (imageUrlSet) imageUrl else this.imageUrl
            this.messageContent = if (messageContentSet) messageContent else this.messageContent
            this.messageCount = if (messageCountSet) messageCount else this.messageCount
            this.messageTitle = if (messageTitleSet) messageTitle else this.messageTitle
            this.messageType = if (messageTypeSet) messageType else this.messageType
            this.messageTypeName = if (messageTypeNameSet) messageTypeName else this.messageTypeName
            this.messageUpdateTime =
                if (messageUpdateTimeSet) messageUpdateTime else this.messageUpdateTime
            this.placeHolderResId = placeHolderResId ?: this.placeHolderResId
            this.pushJSON = if (pushJSONSet) pushJSON else this.pushJSON
            this.resId = if (resIdSet) resId else this.resId
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MsgBean?) {
        // A null bean throws before anything reaches the writer, so this adapter never writes a
        // top-level JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val value = value_
        // Every name is written in the same order as the options table, null value or not; whether
        // a null value actually appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("errorResId")
        intAdapter.toJson(writer, value.errorResId)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("messageContent")
        nullableStringAdapter.toJson(writer, value.messageContent)
        writer.name("messageCount")
        nullableIntAdapter.toJson(writer, value.messageCount)
        writer.name("messageTitle")
        nullableStringAdapter.toJson(writer, value.messageTitle)
        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value.messageType)
        writer.name("messageTypeName")
        nullableStringAdapter.toJson(writer, value.messageTypeName)
        writer.name("messageUpdateTime")
        nullableStringAdapter.toJson(writer, value.messageUpdateTime)
        writer.name("placeHolderResId")
        intAdapter.toJson(writer, value.placeHolderResId)
        writer.name("pushJSON")
        nullableStringAdapter.toJson(writer, value.pushJSON)
        writer.name("resId")
        nullableIntAdapter.toJson(writer, value.resId)
        writer.endObject()
    }
}
