/*
 * Converts a single YYBBean, the row type held in YYBDataBean's list field, to and from JSON for
 * Moshi. fromJson matches each key against a five-entry options table and keeps the value in a
 * local with a seen flag. After the object ends, it copies only the seen values onto a freshly
 * constructed bean. toJson writes all five keys in that table order. Four string fields share one
 * string adapter and tags uses a List<String> adapter; both are fetched from Moshi once, when this
 * adapter is built.
 */
package com.evtanix.ifind.market.detail.zijin.lhb

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FundLongHuBangDataModel_YYBBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FundLongHuBangDataModel.YYBBean>(){
        /**
         * Static field handed to each PatchProxy.proxy call in this adapter.
         */
        companion object {
            @JvmField var changeQuickRedirect:ChangeQuickRedirect?=null
        }

        public override fun toString(): String {
            // When PatchProxy reports the call as supported, its result is returned in place of
            // the label.
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,79709,arrayOfNulls<Class<*>>(0),String::class.java)
            if(patchProxyResult.isSupported){return patchProxyResult.result as String}
            return "GeneratedJsonAdapter(${"FundLongHuBangDataModel.YYBBean"})"
        }

        /**
         * Indices from selectName follow this order: buy_turnover 0, id 1, name 2, sale_turnover
         * 3, tags 4, and -1 for unknown keys. The when in fromJson must stay in step with this
         * list.
         */
        private val options: JsonReader.Options =
                JsonReader.Options.of("buy_turnover", "id", "name", "sale_turnover", "tags")

        /**
         * Shared by buy_turnover, id, name and sale_turnover; the trailing name is only the field
         * Moshi cites in error messages.
         */
        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
                emptySet(), "buy_turnover")

        /**
         * Types.newParameterizedType builds List<String> at runtime so the element type survives
         * erasure and each element is read as a string.
         */
        private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
                Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags"
        )

        public override fun fromJson(reader: JsonReader): FundLongHuBangDataModel.YYBBean {
            // A supported PatchProxy result is returned as the bean, and the parsing below never
            // runs.
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader),this,changeQuickRedirect,false,79710,arrayOf<Class<*>>(JsonReader::class.java),FundLongHuBangDataModel.YYBBean::class.java)
            if(patchProxyResult.isSupported){return patchProxyResult.result as FundLongHuBangDataModel.YYBBean}
            var buy_turnover: String? = null
            var id: String? = null
            var name: String? = null
            var sale_turnover: String? = null
            var tags: List<String>? = null
            // Each flag marks that its key was present, even with a null value, so only seen keys
            // are copied onto the bean.
            var buy_turnoverSet: Boolean = false
            var idSet: Boolean = false
            var nameSet: Boolean = false
            var sale_turnoverSet: Boolean = false
            var tagsSet: Boolean = false
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    0 -> {
                        buy_turnover = nullableStringAdapter.fromJson(reader)
                        buy_turnoverSet = true
                    }
                    1 -> {
                        id = nullableStringAdapter.fromJson(reader)
                        idSet = true
                    }
                    2 -> {
                        name = nullableStringAdapter.fromJson(reader)
                        nameSet = true
                    }
                    3 -> {
                        sale_turnover = nullableStringAdapter.fromJson(reader)
                        sale_turnoverSet = true
                    }
                    4 -> {
                        tags = nullableMutableListOfStringAdapter.fromJson(reader)
                        tagsSet = true
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipValue consumes the whole value, nested containers included, so an
                        // unknown key cannot shift the reader off the next name.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Because every YYBBean field defaults to null, an absent key and an explicit null
            // give the same result. For example, {"id":"7"} yields null name, tags and turnovers.
            // A repeated key keeps its last value.
            return FundLongHuBangDataModel.YYBBean().apply {
                this.buy_turnover = if (buy_turnoverSet) {
                    buy_turnover
                } else {
                    this.buy_turnover
                }
                this.id = if (idSet) {
                    id
                } else {
                    this.id
                }
                this.name = if (nameSet) {
                    name
                } else {
                    this.name
                }
                this.sale_turnover = if (sale_turnoverSet) {
                    sale_turnover
                } else {
                    this.sale_turnover
                }
                this.tags = if (tagsSet) {
                    tags
                } else {
                    this.tags
                }
            }
        }

        public override fun toJson(writer: JsonWriter, value_: FundLongHuBangDataModel.YYBBean?) {
            if (PatchProxy.proxy(arrayOf<Any?>(writer, value_),this,changeQuickRedirect,false,79711,arrayOf<Class<*>>(JsonWriter::class.java, FundLongHuBangDataModel.YYBBean::class.java),Void.TYPE).isSupported) return
            // A null bean is rejected rather than written as JSON null; wrapping the adapter with
            // nullSafe() handles null rows.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // All five keys are written on every call, in options order, including fields whose
            // value is null.
            writer.beginObject()
            writer.name("buy_turnover")
            nullableStringAdapter.toJson(writer, value_.buy_turnover)
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("sale_turnover")
            nullableStringAdapter.toJson(writer, value_.sale_turnover)
            writer.name("tags")
            nullableMutableListOfStringAdapter.toJson(writer, value_.tags)
            writer.endObject()
        }
    }
