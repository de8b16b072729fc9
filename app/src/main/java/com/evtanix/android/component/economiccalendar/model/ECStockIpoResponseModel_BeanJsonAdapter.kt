/*
 * Converts one IPO bean between JSON and ECStockIpoResponseModel.Bean with Moshi, handling the
 * seven string fields code, currentProcess, label, name, price, totalIssue and url. Each override
 * first passes its arguments to PatchProxy.proxy along with the shared changeQuickRedirect. If the
 * proxy reports isSupported, the override returns the proxy's result and skips its own body.
 * Otherwise fromJson reads the object once, tracking each field's value and whether its key
 * appeared, then builds a default Bean and overwrites only the fields it saw. toJson writes the
 * seven names in a fixed order through one shared string adapter.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ECStockIpoResponseModel_BeanJsonAdapter(moshi: Moshi) : JsonAdapter<ECStockIpoResponseModel.Bean>() {

    /**
     * selectName returns a key's position in this list, so "code" is 0 and "url" is 6, matching
     * the when branches in fromJson. Reordering or inserting names here means renumbering those
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "currentProcess", "label", "name", "price", "totalIssue",
            "url")

    /**
     * One adapter serves all seven fields because each is a nullable String. The "code" argument
     * only labels lookup errors and does not tie the adapter to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21067,
            arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 50 is exact: 21 characters of "GeneratedJsonAdapter(", 28 of the type name and
        // 1 for the closing parenthesis.
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("ECStockIpoResponseModel.Bean")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ECStockIpoResponseModel.Bean {
        val params = arrayOfNulls<Any>(1)
        params[0] = reader
        val result = PatchProxy.proxy(
            params,
            this,
            changeQuickRedirect,
            false,
            21068,
            arrayOf<Class<*>>(JsonReader::class.java),
            ECStockIpoResponseModel.Bean::class.java
        )
        if (result.isSupported) {
            return result.result as ECStockIpoResponseModel.Bean
        } else {
            reader.beginObject()
            var code: String? = null
            var currentProcess: String? = null
            var label: String? = null
            var name: String? = null
            var price: String? = null
            var totalIssue: String? = null
            var url: String? = null
            // The Set flags tell a missing key apart from one sent as JSON null. Both leave the
            // local value null, but only the flag decides whether the bean keeps its default.
            var codeSet = false
            var currentProcessSet = false
            var labelSet = false
            var nameSet = false
            var priceSet = false
            var totalIssueSet = false
            var urlSet = false

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // An unknown key is consumed together with its whole value, including any
                        // nested object or array, so the reader stays aligned on the next key.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        // If a key repeats, its branch runs again and the last value wins. A JSON
                        // number is read as its text, so price 12.5 becomes "12.5", while a
                        // boolean, object or array makes the adapter throw.
                        code = nullableStringAdapter.fromJson(reader)
                        codeSet = true
                    }

                    1 -> {
                        currentProcess = nullableStringAdapter.fromJson(reader)
                        currentProcessSet = true
                    }

                    2 -> {
                        label = nullableStringAdapter.fromJson(reader)
                        labelSet = true
                    }

                    3 -> {
                        name = nullableStringAdapter.fromJson(reader)
                        nameSet = true
                    }

                    4 -> {
                        price = nullableStringAdapter.fromJson(reader)
                        priceSet = true
                    }

                    5 -> {
                        totalIssue = nullableStringAdapter.fromJson(reader)
                        totalIssueSet = true
                    }

                    6 -> {
                        url = nullableStringAdapter.fromJson(reader)
                        urlSet = true
                    }
                }
            }

            reader.endObject()
            // Properties missing from the JSON keep the bean's defaults
            val bean = ECStockIpoResponseModel.Bean()
            // Example: for {"code":"600000","price":null}, code becomes "600000" and price becomes
            // null even if Bean() set a default. The five absent fields keep Bean()'s values.
            bean.code = if (codeSet) code else bean.code
            bean.currentProcess = if (currentProcessSet) currentProcess else bean.currentProcess
            bean.label = if (labelSet) label else bean.label
            bean.name = if (nameSet) name else bean.name
            bean.price = if (priceSet) price else bean.price
            bean.totalIssue = if (totalIssueSet) totalIssue else bean.totalIssue
            bean.url = if (urlSet) url else bean.url
            return bean
        }
    }

    override fun toJson(writer: JsonWriter, value_: ECStockIpoResponseModel.Bean?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    writer,
                    value_
                ),
                this,
                changeQuickRedirect,
                false,
                21069,
                arrayOf<Class<*>?>(
                    JsonWriter::class.java,
                    ECStockIpoResponseModel.Bean::class.java
                ),
                Void.TYPE
            )
                .isSupported
        ) {
            // A null bean throws NullPointerException with this message. Callers that need null
            // written must go through nullSafe().
            Objects.requireNonNull(
                value_,
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            writer.beginObject()
            writer.name("code")
            // Null fields are handed to the writer as null values, which it emits or drops
            // according to its serializeNulls setting.
            nullableStringAdapter.toJson(writer, value_!!.code)
            writer.name("currentProcess")
            nullableStringAdapter.toJson(writer, value_.currentProcess)
            writer.name("label")
            nullableStringAdapter.toJson(writer, value_.label)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("price")
            nullableStringAdapter.toJson(writer, value_.price)
            writer.name("totalIssue")
            nullableStringAdapter.toJson(writer, value_.totalIssue)
            writer.name("url")
            nullableStringAdapter.toJson(writer, value_.url)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
