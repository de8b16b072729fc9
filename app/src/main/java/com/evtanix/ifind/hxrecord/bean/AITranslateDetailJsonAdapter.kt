/*
 * Reads and writes AITranslateDetail as a JSON object with the keys answer, newFlag, taskId, tl
 * and traceId, handing each value to a Moshi adapter obtained once in the constructor. fromJson
 * walks the object and matches each key against a prebuilt options table. It records which keys
 * were present and copies only those onto a freshly constructed instance, so absent keys keep the
 * class defaults. toJson writes all five keys in a fixed order. Each override first offers the
 * call to PatchProxy with the shared changeQuickRedirect, and returns the proxy's result instead
 * when it reports the call as supported.
 */
package com.evtanix.ifind.hxrecord.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AITranslateDetailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AITranslateDetail>() {

    /**
     * selectName returns 0 to 4 in this order, so the branches in fromJson must stay aligned with
     * it whenever a key is added or reordered.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("answer", "newFlag", "taskId", "tl", "traceId")

    /**
     * The parameterized type makes Moshi build a list adapter, and each element is read by
     * whatever adapter that same Moshi instance resolves for AITranslateItemDetail.
     */
    private val nullableArrayListOfAITranslateItemDetailAdapter:
            JsonAdapter<ArrayList<AITranslateDetail.AITranslateItemDetail>?> = moshi.adapter(
            Types.newParameterizedType(
                    ArrayList::class.java,
                    AITranslateDetail.AITranslateItemDetail::class.java
            ),
        emptySet(), "answer")

    /**
     * This adapter is for the primitive Boolean, and fromJson rejects a null newFlag instead of
     * storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "newFlag")

    /**
     * One string adapter is shared by taskId, tl and traceId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "taskId")

    override fun toString(): String {
        // When the proxy reports the call as supported, its result is returned and the string
        // below is never built.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62951,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 39 is the exact length of the result: 21 for the prefix, 17 for the class name
        // and 1 for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("AITranslateDetail").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AITranslateDetail {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
            62952, arrayOf<Class<*>>(JsonReader::class.java), AITranslateDetail::class.java)
        if (result.isSupported) {
            return result.result as AITranslateDetail
        }

        // with(reader) lets the loop call reader methods unqualified and makes the built instance
        // the value returned.
        return with(reader) {
                beginObject()
                var answer: ArrayList<AITranslateDetail.AITranslateItemDetail>? = null
                var newFlag: Boolean? = null
                var taskId: String? = null
                var tl: String? = null
                var traceId: String? = null
                // The Set flags tell an explicit JSON null apart from a missing key:
                // {"taskId":null} clears taskId, while {} leaves the default from
                // AITranslateDetail().
                var answerSet = false
                var taskIdSet = false
                var tlSet = false
                var traceIdSet = false
                // A key that appears twice is read twice, and the later value wins.
                while (this.hasNext()) {
                    when (this.selectName(options)) {
                        -1 -> {
                            // Unknown name, skip it.
                            this.skipName()
                            // The name and its value must both be consumed so the reader is
                            // positioned at the next key, even when the value is a nested object
                            // or array.
                            this.skipValue()
                        }
                        0 -> {
                            answer = nullableArrayListOfAITranslateItemDetailAdapter.fromJson(this)
                            answerSet = true
                        }
                        1 -> {
                            // newFlag needs no Set flag because it can only become non-null here;
                            // a null throws an error naming the property and JSON key instead of
                            // being kept.
                            newFlag = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "newFlag",
                                    "newFlag", this)

                        }
                        2 -> {
                            taskId = nullableStringAdapter.fromJson(this)
                            taskIdSet = true
                        }
                        3 -> {
                            tl = nullableStringAdapter.fromJson(this)
                            tlSet = true
                        }
                        4 -> {
                            traceId = nullableStringAdapter.fromJson(this)
                            traceIdSet = true
                        }
                    }
                }
                this.endObject()
                // The instance is built with its no-argument constructor first and the fields that
                // were read are copied over it, so defaults survive for keys absent from the JSON.
                AITranslateDetail().also {
                    it.answer = if (answerSet) answer else it.answer
                    it.newFlag = newFlag ?: it.newFlag
                    it.taskId = if (taskIdSet) taskId else it.taskId
                    it.tl = if (tlSet) tl else it.tl
                    it.traceId = if (traceIdSet) traceId else it.traceId
                }
            }

    }

    override fun toJson(writer: JsonWriter, value_: AITranslateDetail?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 62953,
                arrayOf<Class<*>>(JsonWriter::class.java, AITranslateDetail::class.java), Void.TYPE).isSupported) {
            return
        }

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five names are always written in the options order; whether a null value appears in
        // the output is left to the writer's null-serialization setting.
        writer.beginObject()
        writer.name("answer")
        nullableArrayListOfAITranslateItemDetailAdapter.toJson(writer, value_.answer)
        writer.name("newFlag")
        booleanAdapter.toJson(writer, value_.newFlag)
        writer.name("taskId")
        nullableStringAdapter.toJson(writer, value_.taskId)
        writer.name("tl")
        nullableStringAdapter.toJson(writer, value_.tl)
        writer.name("traceId")
        nullableStringAdapter.toJson(writer, value_.traceId)
        writer.endObject()
    }

    companion object {
        /**
         * This single static slot is shared by every adapter instance and read on each call; it
         * starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
