/*
 * Converts HXMarqueeTextViewModel to and from a JSON object with the keys data and style, handing
 * each value to the adapter Moshi supplies for that nested type. fromJson reads the object in one
 * pass and notes which keys it saw. It then fills a freshly built model, so a key that never
 * appeared keeps the model's default. toJson writes both keys in a fixed order. Each method first
 * calls PatchProxy with the static changeQuickRedirect, and when the call reports isSupported its
 * result is returned in place of the body.
 */
package com.evtanix.ifind.market.detail.template.f9.textview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

class HXMarqueeTextViewModelJsonAdapter (
    moshi: Moshi
) : JsonAdapter<HXMarqueeTextViewModel>() {
    /**
     * The positions here (data is 0, style is 1) are the branch numbers in fromJson's when, so
     * reordering these names without the branches would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "style")

    /**
     * Both nested adapters are looked up once, at construction, and reused on every call.
     */
    private val nullableDataAdapter: JsonAdapter<HXMarqueeTextViewModel.Data?> =
            moshi.adapter(HXMarqueeTextViewModel.Data::class.java, emptySet(), "data")

    private val nullableStyleAdapter: JsonAdapter<HXMarqueeTextViewModel.Style?> =
            moshi.adapter(HXMarqueeTextViewModel.Style::class.java, emptySet(), "style")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HXMarqueeTextViewModel{
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(reader), this, HXMarqueeTextViewModelJsonAdapter.changeQuickRedirect,
                false, 77975, arrayOf<Class<*>>(JsonReader::class.java), HXMarqueeTextViewModel::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as HXMarqueeTextViewModel
        }
        reader.beginObject()
        var data: HXMarqueeTextViewModel.Data? = null
        var style: HXMarqueeTextViewModel.Style? = null
        // These flags tell an absent key from an explicit null: only a key that actually appeared
        // overwrites the constructor's default.
        var dataSet: Boolean = false
        var styleSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 ->  {
                    // selectName returns -1 for any name not in options; the name and its whole
                    // value, however deeply nested, are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            // data
                0 ->  {
                    // If the key repeats, each read overwrites the last, so the final occurrence
                    // wins.
                    data = this.nullableDataAdapter.fromJson(reader)
                    dataSet = true
                }
            // style
                1 ->  {
                    style = this.nullableStyleAdapter.fromJson(reader)
                    styleSet = true
                }
            }
        }
        reader.endObject()
        // The model needs a no-arg constructor; for example {"style":null} keeps data as the
        // constructor set it but stores null in style.
        val result: HXMarqueeTextViewModel = HXMarqueeTextViewModel()
        val localdata: HXMarqueeTextViewModel.Data? = if (!dataSet) result.data else data
        val localstyle: HXMarqueeTextViewModel.Style? = if (!styleSet) result.style else style
        result.data = localdata
        result.style = localstyle
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HXMarqueeTextViewModel?) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, HXMarqueeTextViewModelJsonAdapter.changeQuickRedirect,
        false, 77976, arrayOf<Class<*>>(JsonWriter::class.java, HXMarqueeTextViewModel::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        if (value_ == null) {
            // requireNonNull throws NullPointerException with this message, so the !! dereferences
            // below are reached only with a non-null value.
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableDataAdapter.toJson(writer, value_!!.data)
        writer.name("style")
        this.nullableStyleAdapter.toJson(writer, value_!!.style)
        writer.endObject()
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, HXMarqueeTextViewModelJsonAdapter.changeQuickRedirect, false, 77974,
                arrayOf<Class<*>>(), String::class.java)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else {
            // Capacity 44 is the exact output length: 21 characters of prefix, 22 of type name, 1
            // for the parenthesis.
            val sb: StringBuilder = StringBuilder(44)
            sb.append("GeneratedJsonAdapter(")
            sb.append("HXMarqueeTextViewModel")
            sb.append(')')
            sb.toString()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
