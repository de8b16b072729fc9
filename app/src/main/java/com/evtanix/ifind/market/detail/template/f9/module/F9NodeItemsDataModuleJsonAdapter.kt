/*
 * Converts F9NodeItemsDataModule to and from a JSON object with Moshi over nine keys, using four
 * delegate adapters shared by keys of the same type. fromJson reads each recognised key into a
 * local and then copies the locals onto a new F9NodeItemsDataModule, so the model's own defaults
 * survive for absent keys. The nullable string keys track presence with set flags. The maps and
 * booleans cannot hold null, so for them a null local means the key was absent. Each method first
 * gives a Robust patch the chance to take over through PatchProxy and changeQuickRedirect.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class F9NodeItemsDataModuleJsonAdapter(moshi: Moshi) : JsonAdapter<F9NodeItemsDataModule>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Alphabetical name table for selectName. The position of each name is its case number in
     * fromJson, from 0 for cellConfig to 8 for viewType.
     */
    private val options = JsonReader.Options.of("cellConfig", "cellTitle", "dataKey", "isNeedClearDataWithRequest",
            "isNeedNotifyAllData", "paramters", "supportShowNoDataView", "view", "viewType")

    /**
     * Map values are typed Any, so they come back as the generic types Moshi's Object adapter
     * produces; for example, a JSON 3 arrives as the Double 3.0.
     */
    private val hashMapOfStringAnyAdapter = moshi.adapter<java.util.HashMap<String, Any?>>(Types.newParameterizedType(HashMap::class.java,
            String::class.java, Any::class.java), emptySet(), "cellConfig")
    
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cellTitle")

    /**
     * Bound to the primitive boolean type and shared by all three flag keys.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isNeedClearDataWithRequest")

    private val hashMapOfStringStringAdapter = moshi.adapter<java.util.HashMap<String, String>>(
            Types.newParameterizedType(HashMap::class.java, String::class.java, String::class.java), emptySet(), "paramters")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77909,
                arrayOfNulls<Class<*>>(0), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else buildString(43) {
            append("GeneratedJsonAdapter(").append("F9NodeItemsDataModule").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): F9NodeItemsDataModule {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77910,
                arrayOf<Class<*>>(JsonReader::class.java), F9NodeItemsDataModule::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as F9NodeItemsDataModule
        } else {
            reader.beginObject()
            // Unlike the string keys, cellConfig, paramters and the three Boolean locals have no
            // set flag. They stay null only when their key is absent, because a JSON null for any
            // of them fails the read.
            var cellConfig: HashMap<String, Any?>? = null
            var cellTitleSet = 0
            var cellTitle: String? = null
            var dataKeySet = 0
            var dataKey: String? = null
            var isNeedClearDataWithRequest: Boolean? = null
            var isNeedNotifyAllData: Boolean? = null
            var paramters: HashMap<String, String>? = null
            var supportShowNoDataView: Boolean? = null
            var viewSet = 0
            var view: String? = null
            var viewTypeSet = 0
            var viewType: String? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        cellConfig = hashMapOfStringAnyAdapter.fromJson(reader)
                        // An explicit null ends parsing with a JsonDataException naming the key
                        // and the reader path, instead of clearing the default map.
                        if (cellConfig == null) {
                            throw Util.unexpectedNull("cellConfig", "cellConfig", reader)
                        }
                    }


                    1 -> {
                        cellTitle = nullableStringAdapter.fromJson(reader)
                        cellTitleSet = 1
                    }

                    2 -> {
                        dataKey = nullableStringAdapter.fromJson(reader)
                        dataKeySet = 1
                    }

                    3 -> {
                        // A JSON null or a non-boolean value is rejected, so after this case the
                        // local holds true or false.
                        isNeedClearDataWithRequest = booleanAdapter.fromJson(reader)
                        if (isNeedClearDataWithRequest == null) {
                            throw Util.unexpectedNull("isNeedClearDataWithRequest",
                                    "isNeedClearDataWithRequest", reader)
                        }
                    }

                    4 -> {
                        isNeedNotifyAllData = booleanAdapter.fromJson(reader)
                        if (isNeedNotifyAllData == null) {
                            throw Util.unexpectedNull("isNeedNotifyAllData", "isNeedNotifyAllData", reader)
                        }
                    }

                    5 -> {
                        // Same rule as cellConfig: a JSON null throws, while an absent key keeps
                        // the model's empty LinkedHashMap default.
                        paramters = hashMapOfStringStringAdapter.fromJson(reader)
                        if (paramters == null) {
                            throw Util.unexpectedNull("paramters", "paramters", reader)
                        }
                    }

                    6 -> {
                        supportShowNoDataView = booleanAdapter.fromJson(reader)
                        if (supportShowNoDataView == null) {
                            throw Util.unexpectedNull("supportShowNoDataView", "supportShowNoDataView", reader)
                        }
                    }

                    7 -> {
                        // view, viewType, cellTitle and dataKey all accept JSON null and record
                        // that they were seen, so an explicit null overwrites the model's default.
                        view = nullableStringAdapter.fromJson(reader)
                        viewSet = 1
                    }

                    8 -> {
                        viewType = nullableStringAdapter.fromJson(reader)
                        viewTypeSet = 1
                    }

                    else -> {
                    }
                }
            }

            reader.endObject()
            // Assigning cellConfig and paramters goes through their custom setters, so a Robust
            // patch on those setters can keep the defaults even when the JSON supplied maps.
            // Example: {"isNeedNotifyAllData":true} sets only that flag; the other two flags stay
            // false, the maps stay empty and the strings stay null.
            F9NodeItemsDataModule().apply {
                this.cellConfig = if (cellConfig == null) this.cellConfig else cellConfig
                this.cellTitle = if (cellTitleSet == 0) this.cellTitle else cellTitle
                this.dataKey = if (dataKeySet == 0) this.dataKey else dataKey
                this.isNeedClearDataWithRequest = if (isNeedClearDataWithRequest == null) this.isNeedClearDataWithRequest else isNeedClearDataWithRequest
                this.isNeedNotifyAllData = if (isNeedNotifyAllData == null) this.isNeedNotifyAllData else isNeedNotifyAllData
                this.paramters = if (paramters == null) this.paramters else paramters
                this.supportShowNoDataView = if (supportShowNoDataView == null) this.supportShowNoDataView else supportShowNoDataView
                this.view = if (viewSet == 0) this.view else view
                this.viewType = if (viewTypeSet == 0) this.viewType else viewType
            }
        }
    }


    override fun toJson(writer: JsonWriter, value: F9NodeItemsDataModule?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 77911, arrayOf<Class<*>>(JsonWriter::class.java, F9NodeItemsDataModule::class.java), Void.TYPE).isSupported) {
            return
        } else if (value == null) {
            // Null models are refused; wrap this adapter with nullSafe() to write them as JSON
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // All nine keys are written on every call, in options order. The maps and flags always
            // carry a value, while null strings follow the writer's serializeNulls setting.
            writer.name("cellConfig")
            hashMapOfStringAnyAdapter.toJson(writer, value.cellConfig)
            writer.name("cellTitle")
            nullableStringAdapter.toJson(writer, value.cellTitle)
            writer.name("dataKey")
            nullableStringAdapter.toJson(writer, value.dataKey)
            writer.name("isNeedClearDataWithRequest")
            booleanAdapter.toJson(writer, value.isNeedClearDataWithRequest)
            writer.name("isNeedNotifyAllData")
            booleanAdapter.toJson(writer, value.isNeedNotifyAllData)
            writer.name("paramters")
            hashMapOfStringStringAdapter.toJson(writer, value.paramters)
            writer.name("supportShowNoDataView")
            booleanAdapter.toJson(writer, value.supportShowNoDataView)
            writer.name("view")
            nullableStringAdapter.toJson(writer, value.view)
            writer.name("viewType")
            nullableStringAdapter.toJson(writer, value.viewType)
            writer.endObject()
        }
    }
}
