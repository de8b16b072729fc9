/*
 * Maps the Announcement model to and from a JSON object whose only known member, "data", holds an
 * array of DataBean objects. As in the other adapters here, each override first asks
 * PatchProxy.proxy, through changeQuickRedirect and its own constant, whether to return early.
 * Otherwise fromJson parses the object and toJson writes it. The list adapter comes from Moshi at
 * construction, so each array element is handled by whatever adapter Moshi resolves for DataBean.
 */
package com.evtanix.android.component.search.fullsite.model

import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel.Announcement
import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel.DataBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchAnnouncementResponseModel_AnnouncementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Announcement>() {

    companion object {

        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Types.newParameterizedType builds the List<DataBean> type, so Moshi returns an adapter that
     * reads a JSON array element by element rather than one for the raw List class.
     */
    private val nullableListOfDataBeanAdapter: JsonAdapter<List<DataBean>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DataBean::class.java),
                    emptySet(), "data")

    override fun toString(): String {
        val patch = com.meituan.robust.PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 30293, emptyArray<Class<*>>(), String::class.java)
        return if (patch.isSupported) { patch.result as String } else run{
            // 66 = 21 for the prefix, 44 for "SearchAnnouncementResponseModel.Announcement" and 1
            // for the closing parenthesis.
            buildString(capacity = 66) {
                append("GeneratedJsonAdapter(").append("SearchAnnouncementResponseModel.Announcement")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): Announcement {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(reader), this,
                changeQuickRedirect, false, 30294, arrayOf<Class<*>>(JsonReader::class.java), Announcement::class.java)
        if (patch.isSupported) {
            return patch.result as Announcement
        } else {
            var data: List<DataBean>? = null
            // dataSet lets an explicit "data": null overwrite the default, while a missing key
            // leaves the value that Announcement() gives data untouched.
            var dataSet = false
            reader.beginObject()
            while (reader.hasNext()) {
                // Index 0 is "data" in options; any other key yields -1 and is skipped along with
                // its value, including nested arrays or objects.
                when (reader.selectName(options)) {
                    0 -> {
                        data = nullableListOfDataBeanAdapter.fromJson(reader)
                        dataSet = true
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return Announcement().apply {
                // For {"data": [], "x": 1} this sets an empty list and ignores x.
                this.data = if (dataSet) data else this.data
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Announcement?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
                        changeQuickRedirect, false, 30295,
                        arrayOf<Class<*>>(JsonWriter::class.java, Announcement::class.java), Void.TYPE).isSupported) {
            return
        } else {
            if (value_ == null) {
                // Writing a null Announcement directly is refused; only a nullSafe() wrapper turns
                // it into JSON null.
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("data")
            // The whole list goes to the list adapter, which writes a JSON array. A null list is
            // passed on as is.
            nullableListOfDataBeanAdapter.toJson(writer, value_.data)
            writer.endObject()
        }
    }
}
