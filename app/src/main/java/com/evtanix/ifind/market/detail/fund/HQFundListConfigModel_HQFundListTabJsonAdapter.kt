/*
 * Converts HQFundListConfigModel.HQFundListTab to and from JSON with Moshi, which locates it
 * through the nested class's @JsonClass annotation and the underscore naming convention. It builds
 * its child adapters once in the constructor and runs a PatchProxy.proxy check at the start of
 * every method. fromJson reads into locals and then copies them onto a new instance, so absent
 * keys keep the tab's initial values. The tabs list is read through the adapter Moshi provides for
 * FundTypeBean, so the format of each element is decided there.
 */
package com.evtanix.ifind.market.detail.fund

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HQFundListConfigModel_HQFundListTabJsonAdapter(moshi: Moshi) :
    JsonAdapter<HQFundListConfigModel.HQFundListTab>() {
    /**
     * The positions are clickStr 0, id 1, tabIndicatorAdjust 2, tabScrollable 3, tabs 4 and title
     * 5, and fromJson's branches depend on them.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("clickStr", "id", "tabIndicatorAdjust", "tabScrollable", "tabs", "title")
    /**
     * This one String adapter serves clickStr, id and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "clickStr")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTabIndicatorAdjust")
    private val nullableListOfFundTypeBeanAdapter: JsonAdapter<List<FundTypeBean>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FundTypeBean::class.java), emptySet(), "tabs")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73045, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(HQFundListConfigModel.HQFundListTab)"
    }

    override fun fromJson(reader: JsonReader): HQFundListConfigModel.HQFundListTab {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73046, arrayOf<Class<*>>(JsonReader::class.java), HQFundListConfigModel.HQFundListTab::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as HQFundListConfigModel.HQFundListTab
        }
        // A flag left null means its key was absent. The four markers record presence for the
        // nullable fields, so an explicit JSON null is told apart from a missing key and
        // overwrites the initial value.
        var clickStr: String? = null
        var id: String? = null
        var isTabIndicatorAdjust: Boolean? = null
        var isTabScrollable: Boolean? = null
        var tabs: List<FundTypeBean>? = null
        var title: String? = null
        var clickStr1 = 0
        var id1 = 0
        var tabs1 = 0
        var title1 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, and a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
          -1-> {
                    // Unknown name, skip it.
            reader.skipName()
                    reader.skipValue()
                }
          0-> {
                    clickStr = nullableStringAdapter.fromJson(reader)
                    clickStr1 = 1
                }
            1 -> {
                id = nullableStringAdapter.fromJson(reader)
                id1 = 1
            }
            2 -> {
            isTabIndicatorAdjust = booleanAdapter.fromJson(reader)
                    // A null flag aborts parsing with a JsonDataException that names the property
                    // and the tabIndicatorAdjust key.
                    if (isTabIndicatorAdjust == null) {
                        throw Util.unexpectedNull("isTabIndicatorAdjust", "tabIndicatorAdjust",
                                reader)
                    }
                }
          3 -> {
              isTabScrollable = booleanAdapter.fromJson(reader)
                      if (isTabScrollable == null) {
                          throw Util.unexpectedNull("isTabScrollable", "tabScrollable", reader)
                      }
                }
          4 -> {
              tabs = nullableListOfFundTypeBeanAdapter.fromJson(reader)
                      tabs1 = 1
                }
          5 -> {
              title = nullableStringAdapter.fromJson(reader)
                      title1 = 1
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","tabScrollable":false} gives id a, tabScrollable false,
        // tabIndicatorAdjust true, and null clickStr, tabs and title.
        return HQFundListConfigModel.HQFundListTab().apply {
            this.clickStr = if (clickStr1 == 0) this.clickStr else clickStr
            this.id = if (id1 == 0) this.id else id
            this.isTabIndicatorAdjust = isTabIndicatorAdjust ?: this.isTabIndicatorAdjust
            this.isTabScrollable = isTabScrollable ?: this.isTabScrollable
            this.tabs = if (tabs1 == 0) this.tabs else tabs
            this.title = if (title1 == 0) this.title else title
        }
    }

    override fun toJson(writer: JsonWriter, value_: HQFundListConfigModel.HQFundListTab?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73047, arrayOf<Class<*>>(JsonWriter::class.java, HQFundListConfigModel.HQFundListTab::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // Passing null throws, so wrap the adapter with nullSafe() wherever a tab may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written in the same order as the options list, and null values go to
        // the child adapters unchanged.
        writer.beginObject()
        writer.name("clickStr")
        nullableStringAdapter.toJson(writer, value_.clickStr)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("tabIndicatorAdjust")
        booleanAdapter.toJson(writer, value_.isTabIndicatorAdjust)
        writer.name("tabScrollable")
        booleanAdapter.toJson(writer, value_.isTabScrollable)
        writer.name("tabs")
        nullableListOfFundTypeBeanAdapter.toJson(writer, value_.tabs)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    companion object {
        /**
         * This is the static field handed to every PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
