/*
 * Converts FundLongHuBangDataModel to and from JSON for Moshi. fromJson walks the object once,
 * matching each key against a fixed options table and storing the value in a local with a seen
 * flag. It then builds a default-constructed model and overwrites only the flagged fields, so
 * absent keys keep the model's declared defaults. toJson writes all seven keys in that same table
 * order. Nested blocks, integers, strings and the timestamp are handled by child adapters obtained
 * once from Moshi at construction, and each method first offers its call to PatchProxy.
 */
package com.evtanix.ifind.market.detail.zijin.lhb

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundLongHuBangDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FundLongHuBangDataModel>(){
        /**
         * Static field passed to each PatchProxy.proxy call in this adapter.
         */
        companion object {
            @JvmField var changeQuickRedirect:ChangeQuickRedirect?=null
        }

        public override fun toString(): String {
            // If PatchProxy reports the call as supported, its result replaces the label built
            // below.
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,79706,arrayOfNulls<Class<*>>(0),String::class.java)
            if(patchProxyResult.isSupported){return patchProxyResult.result as String}
            return "GeneratedJsonAdapter(${"FundLongHuBangDataModel"})"
        }

        /**
         * selectName returns a key's position in this list, so the when branches in fromJson
         * depend on this exact order. For example, "date" gives 2, "updated_at" gives 6, and any
         * unlisted key gives -1. Adding a key means extending both the list and the branches.
         */
        private val options: JsonReader.Options =
                JsonReader.Options.of("buy_yyb", "data_status", "date", "net_inflow", "recent_record_count", "sale_yyb", "updated_at")

        /**
         * One adapter serves both buy_yyb and sale_yyb; the trailing name is the field Moshi cites
         * when it reports errors.
         */
        private val nullableYYBDataBeanAdapter: JsonAdapter<FundLongHuBangDataModel.YYBDataBean?> =
                moshi.adapter(FundLongHuBangDataModel.YYBDataBean::class.java, emptySet(), "buy_yyb")

        /**
         * javaObjectType asks for the boxed Integer so that JSON null is accepted. This adapter is
         * shared by data_status and recent_record_count.
         */
        private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
                emptySet(), "data_status")

        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
                emptySet(), "date")

        private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
                emptySet(), "updated_at")

        public override fun fromJson(reader: JsonReader): FundLongHuBangDataModel {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader),this,changeQuickRedirect,false,79707,arrayOf<Class<*>>(JsonReader::class.java),FundLongHuBangDataModel::class.java)
            if(patchProxyResult.isSupported){return patchProxyResult.result as FundLongHuBangDataModel}
            // The locals start at null whatever the model's defaults are; the Set flags below
            // decide whether they are used at all.
            var buy_yyb: FundLongHuBangDataModel.YYBDataBean? = null
            var data_status: Int? = null
            var date: String? = null
            var net_inflow: String? = null
            var recent_record_count: Int? = null
            var sale_yyb: FundLongHuBangDataModel.YYBDataBean? = null
            var updated_at: Long? = null
            // Each flag records that the key appeared, even with a null value, which is how an
            // explicit null is told apart from a missing key.
            var buy_yybSet: Boolean = false
            var data_statusSet: Boolean = false
            var dateSet: Boolean = false
            var net_inflowSet: Boolean = false
            var recent_record_countSet: Boolean = false
            var sale_yybSet: Boolean = false
            var updated_atSet: Boolean = false
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    0 -> {
                        buy_yyb = nullableYYBDataBeanAdapter.fromJson(reader)
                        buy_yybSet = true
                    }
                    1 -> {
                        data_status = nullableIntAdapter.fromJson(reader)
                        data_statusSet = true
                    }
                    2 -> {
                        date = nullableStringAdapter.fromJson(reader)
                        dateSet = true
                    }
                    3 -> {
                        net_inflow = nullableStringAdapter.fromJson(reader)
                        net_inflowSet = true
                    }
                    4 -> {
                        recent_record_count = nullableIntAdapter.fromJson(reader)
                        recent_record_countSet = true
                    }
                    5 -> {
                        sale_yyb = nullableYYBDataBeanAdapter.fromJson(reader)
                        sale_yybSet = true
                    }
                    6 -> {
                        updated_at = nullableLongAdapter.fromJson(reader)
                        updated_atSet = true
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipValue consumes the whole value, including any nested object or
                        // array, so the reader stays positioned on the next key.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Starts from the no-argument constructor so that unset fields keep their
            // initializers. For example, {"date":"x"} yields data_status -1 and
            // recent_record_count 0, while {"data_status":null} yields data_status null. A
            // repeated key keeps its last value, since each occurrence overwrites the local.
            return FundLongHuBangDataModel().apply {
                this.buy_yyb = if (buy_yybSet) {
                    buy_yyb
                } else {
                    this.buy_yyb
                }
                this.data_status = if (data_statusSet) {
                    data_status
                } else {
                    this.data_status
                }
                this.date = if (dateSet) {
                    date
                } else {
                    this.date
                }
                this.net_inflow = if (net_inflowSet) {
                    net_inflow
                } else {
                    this.net_inflow
                }
                this.recent_record_count = if (recent_record_countSet) {
                    recent_record_count
                } else {
                    this.recent_record_count
                }
                this.sale_yyb = if (sale_yybSet) {
                    sale_yyb
                } else {
                    this.sale_yyb
                }
                this.updated_at = if (updated_atSet) {
                    updated_at
                } else {
                    this.updated_at
                }
            }
        }

        public override fun toJson(writer: JsonWriter, value_: FundLongHuBangDataModel?) {
            if (PatchProxy.proxy(arrayOf<Any?>(writer, value_),this,changeQuickRedirect,false,79708,arrayOf<Class<*>>(JsonWriter::class.java, FundLongHuBangDataModel::class.java),Void.TYPE).isSupported) return
            // A null model is rejected here rather than written as JSON null; callers that need
            // null output wrap the adapter with nullSafe().
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Every key is written in options order whatever its value, with null fields passed to
            // the nullable child adapters.
            writer.beginObject()
            writer.name("buy_yyb")
            nullableYYBDataBeanAdapter.toJson(writer, value_.buy_yyb)
            writer.name("data_status")
            nullableIntAdapter.toJson(writer, value_.data_status)
            writer.name("date")
            nullableStringAdapter.toJson(writer, value_.date)
            writer.name("net_inflow")
            nullableStringAdapter.toJson(writer, value_.net_inflow)
            writer.name("recent_record_count")
            nullableIntAdapter.toJson(writer, value_.recent_record_count)
            writer.name("sale_yyb")
            nullableYYBDataBeanAdapter.toJson(writer, value_.sale_yyb)
            writer.name("updated_at")
            nullableLongAdapter.toJson(writer, value_.updated_at)
            writer.endObject()
        }
    }
