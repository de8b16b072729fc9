/*
 * Converts TabDetailBean to and from a JSON object with seven keys, from behaviorPoint through
 * webUrl, using Moshi. fromJson reads the keys in any order and skips unknown ones. It records for
 * each key whether it appeared, then copies only those values into a fresh TabDetailBean, so
 * absent keys keep the bean's defaults. toJson writes all seven keys in a fixed order. Each method
 * first hands the call to PatchProxy with the shared changeQuickRedirect and returns the proxy's
 * result when the proxy reports the call as supported.
 */
package com.evtanix.ifind.researchreport.model

import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel.TabDetailBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResearchReportDetailModel_TabDetailBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TabDetailBean>() {
    /**
     * The position of each key is the index selectName returns, so 3 maps to permissionType and 6
     * to webUrl. Reordering this list means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("behaviorPoint", "nonePermissionTip", "pageType", "permissionType", "tabKey", "tabName", "webUrl")

    /**
     * One adapter serves all six string fields, and it passes JSON null through as a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "behaviorPoint")

    /**
     * The boxed Int type, unlike a primitive adapter, lets permissionType be read and written as
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "permissionType")

    override fun toString(): String {
        val local_param = arrayOf<Any>()
        val proxy: PatchProxyResult = PatchProxy.proxy(local_param, this, changeQuickRedirect, false, 83874, arrayOf<Class<*>>(), kotlin.String::class.java)
        if (proxy.isSupported) { return proxy.result as String }
        return "GeneratedJsonAdapter(ResearchReportDetailModel.TabDetailBean)"
    }

    override fun fromJson(reader: JsonReader): TabDetailBean {
        val local_param = arrayOf<Any>(reader)
        val proxy: PatchProxyResult = PatchProxy.proxy(local_param, this, changeQuickRedirect, false, 83875, arrayOf<Class<*>>(JsonReader::class.java), TabDetailBean::class.java)
        if (proxy.isSupported) { return proxy.result as TabDetailBean }
        reader.beginObject()
        var behaviorPoint: String? = null
        var nonePermissionTip: String? = null
        var pageType: String? = null
        var permissionType: Int? = null
        var tabKey: String? = null
        var tabName: String? = null
        var webUrl: String? = null
        // Each flag turns to 1 once its key is read, even when the value is null, so an explicit
        // null overwrites the default while a missing key does not.
        var behaviorPoint_set = 0
        var nonePermissionTip_set = 0
        var pageType_set = 0
        var permissionType_set = 0
        var tabKey_set = 0
        var tabName_set = 0
        var webUrl_set = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    behaviorPoint = nullableStringAdapter.fromJson(reader)
                    behaviorPoint_set = 1
                }
                1 -> {
                    nonePermissionTip = nullableStringAdapter.fromJson(reader)
                    nonePermissionTip_set = 1
                }
                2 -> {
                    pageType = nullableStringAdapter.fromJson(reader)
                    pageType_set = 1
                }
                3 -> {
                    // Example: {"permissionType":null} stores null and sets the flag to 1, so the
                    // bean's default is replaced by null.
                    permissionType = nullableIntAdapter.fromJson(reader)
                    permissionType_set = 1
                }
                4 -> {
                    tabKey = nullableStringAdapter.fromJson(reader)
                    tabKey_set = 1
                }
                5 -> {
                    tabName = nullableStringAdapter.fromJson(reader)
                    tabName_set = 1
                }
                6 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                    webUrl_set = 1
                }
                -1 -> {
                    // Both the name and its value must be skipped to keep the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TabDetailBean().apply {
            this.behaviorPoint = if (behaviorPoint_set == 0) this.behaviorPoint else behaviorPoint
            this.nonePermissionTip = if (nonePermissionTip_set == 0) this.nonePermissionTip else nonePermissionTip
            this.pageType = if (pageType_set == 0) this.pageType else pageType
            // Example: for {"tabKey":"a"} only tabKey_set is 1, so tabKey becomes "a" while
            // permissionType and the other five fields keep their TabDetailBean defaults.
            this.permissionType = if (permissionType_set == 0) this.permissionType else permissionType
            this.tabKey = if (tabKey_set == 0) this.tabKey else tabKey
            this.tabName = if (tabName_set == 0) this.tabName else tabName
            this.webUrl = if (webUrl_set == 0) this.webUrl else webUrl
        }
    }

    override fun toJson(writer: JsonWriter, value_: TabDetailBean?) {
        val local_param = arrayOf<Any?>(writer, value_)
        val proxy: PatchProxyResult = PatchProxy.proxy(local_param, this, changeQuickRedirect, false, 83876, arrayOf<Class<*>>(JsonWriter::class.java, TabDetailBean::class.java), Void.TYPE)
        if (proxy.isSupported) { return }
        // Null beans are refused here; wrap this adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field name is written, including those whose value is null. Whether a null
        // actually appears in the output is left to the writer's null-serialization setting.
        writer.beginObject()
        writer.name("behaviorPoint")
        nullableStringAdapter.toJson(writer, value_.behaviorPoint)
        writer.name("nonePermissionTip")
        nullableStringAdapter.toJson(writer, value_.nonePermissionTip)
        writer.name("pageType")
        nullableStringAdapter.toJson(writer, value_.pageType)
        writer.name("permissionType")
        nullableIntAdapter.toJson(writer, value_.permissionType)
        writer.name("tabKey")
        nullableStringAdapter.toJson(writer, value_.tabKey)
        writer.name("tabName")
        nullableStringAdapter.toJson(writer, value_.tabName)
        writer.name("webUrl")
        nullableStringAdapter.toJson(writer, value_.webUrl)
        writer.endObject()
    }

    companion object {
        /**
         * A static field shared by all instances and passed to every PatchProxy.proxy call; it
         * starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
