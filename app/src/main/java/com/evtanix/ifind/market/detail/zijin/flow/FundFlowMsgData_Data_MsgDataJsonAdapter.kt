/*
 * Reads and writes one FundFlowMsgData.Data.MsgData object, whose nine JSON keys, from "content"
 * to "uid", all hold strings. A single nullable String adapter taken from Moshi serves every
 * field. fromJson reads the object once, keeping each decoded value in a local along with a flag
 * that records the key was seen. Only after endObject does it create the MsgData and copy over the
 * seen values. toJson writes the same nine keys in the same order as the options list.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundFlowMsgData_Data_MsgDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FundFlowMsgData.Data.MsgData>() {
    /**
     * Each name's position here is the index selectName returns, so branch 7 is "template_id" and
     * branch 8 is "uid". Inserting a name shifts every later branch in fromJson and must be
     * matched there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("content", "item_id", "item_name", "item_type", "recinfo",
            "result_tag", "stock", "template_id", "uid")

    /**
     * One adapter is shared by all nine fields because each is String?, and the "content" argument
     * only labels it in Moshi's lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "content")

    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("FundFlowMsgData.Data.MsgData").append(')')
    }

    public override fun fromJson(reader: JsonReader): FundFlowMsgData.Data.MsgData {
        // Values wait in locals until the whole object has been read, so a read that throws part
        // way never returns a partly filled MsgData.
        var content2: String? = null
        var item_id2: String? = null
        var item_name2: String? = null
        var item_type2: String? = null
        var recinfo2: String? = null
        var result_tag2: String? = null
        var stock2: String? = null
        var uid2: String? = null
        var template_id2: String? = null
        reader.beginObject()
        // Separate flags are needed because a null local cannot tell an absent key from a key
        // whose JSON value was null.
        var content_set: Boolean = false
        var item_id_set: Boolean = false
        var item_name_set: Boolean = false
        var item_type_set: Boolean = false
        var recinfo_set: Boolean = false
        var result_tag_set: Boolean = false
        var stock_set: Boolean = false
        var template_id_set: Boolean = false
        var uid_set: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so an unknown structured
                    // value does not shift the reading of later keys.
                    reader.skipValue()
                }
                0 -> {
                    content2 = nullableStringAdapter.fromJson(reader)
                    content_set = true
                }
                1 -> {
                    item_id2 = nullableStringAdapter.fromJson(reader)
                    item_id_set = true
                }
                2 -> {
                    item_name2 = nullableStringAdapter.fromJson(reader)
                    item_name_set = true
                }
                3 -> {
                    item_type2 = nullableStringAdapter.fromJson(reader)
                    item_type_set = true
                }
                4 -> {
                    recinfo2 = nullableStringAdapter.fromJson(reader)
                    recinfo_set = true
                }
                5 -> {
                    result_tag2 = nullableStringAdapter.fromJson(reader)
                    result_tag_set = true
                }
                6 -> {
                    stock2 = nullableStringAdapter.fromJson(reader)
                    stock_set = true
                }
                7 -> {
                    template_id2 = nullableStringAdapter.fromJson(reader)
                    template_id_set = true
                }
                8 -> {
                    uid2 = nullableStringAdapter.fromJson(reader)
                    uid_set = true
                }
            }
        }
        reader.endObject()
        // Each seen key wins even when its value was null. For example, input {"uid": null} gives
        // uid = null, while the other eight fields keep their constructor defaults.
        return FundFlowMsgData.Data.MsgData().apply {
            this.content = if (content_set) {
                content2
            } else {
                this.content
            }
            this.itemId = if (item_id_set) {
                item_id2
            } else {
                this.itemId
            }
            this.itemName = if (item_name_set) {
                item_name2
            } else {
                this.itemName
            }
            this.itemType = if (item_type_set) {
                item_type2
            } else {
                this.itemType
            }
            this.recinfo = if (recinfo_set) {
                recinfo2
            } else {
                this.recinfo
            }
            this.resultTag = if (result_tag_set) {
                result_tag2
            } else {
                this.resultTag
            }
            this.stock = if (stock_set) {
                stock2
            } else {
                this.stock
            }
            this.templateId = if (template_id_set) {
                template_id2
            } else {
                this.templateId
            }
            this.uid = if (uid_set) {
                uid2
            } else {
                this.uid
            }
        }
    }

    /**
     * A null MsgData throws instead of writing JSON null, so wrap the adapter with nullSafe()
     * wherever a null MsgData may be written.
     */
    public override fun toJson(writer: JsonWriter, value_: FundFlowMsgData.Data.MsgData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written here, including null ones; each is passed to the nullable adapter
        // rather than being filtered out beforehand.
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("item_id")
        nullableStringAdapter.toJson(writer, value_.itemId)
        writer.name("item_name")
        nullableStringAdapter.toJson(writer, value_.itemName)
        writer.name("item_type")
        nullableStringAdapter.toJson(writer, value_.itemType)
        writer.name("recinfo")
        nullableStringAdapter.toJson(writer, value_.recinfo)
        writer.name("result_tag")
        nullableStringAdapter.toJson(writer, value_.resultTag)
        writer.name("stock")
        nullableStringAdapter.toJson(writer, value_.stock)
        writer.name("template_id")
        nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }
}
