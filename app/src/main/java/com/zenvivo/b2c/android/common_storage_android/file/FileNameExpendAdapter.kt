/*
 * Delegate that returns itself, so the property is indexed by key: each key maps to a file named
 * nameAdapter(key, annotation name). The property must be read first, since getValue fills
 * fileAnnotation; otherwise the lateinit field throws.
 */
package com.zenvivo.b2c.android.common_storage_android.file

import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.common_storage_android.file.annotation.File

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FileNameExpendAdapter<T>(
    private val fileConfig: FileConfig<T>,
    private val nameAdapter: (String?, String) -> String
) : ReadOnlyProperty<Any, FileNameExpendAdapter<T>> {

    private lateinit var fileAnnotation: File

    operator fun get(key: String?): String {
        // A null or empty key reads the serialized default value, or "" when serialization gives
        // null.
        if (key.isNullOrEmpty()) {
            return fileConfig.contentAdapter.serialize(fileConfig.defaultValue) ?: ""
        }
        val newKey = nameAdapter(key, fileAnnotation.name)
        return fileConfig.readValue(newKey, fileAnnotation)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): FileNameExpendAdapter<T> {
        fileAnnotation = StorageHelper.getFileAnnotation(property, thisRef)
        return this
    }

    operator fun set(key: String?, value: String) {
        // A null or empty key makes the write a silent no-op.
        if (key.isNullOrEmpty()) {
            return
        }
        val newKey = nameAdapter(key, fileAnnotation.name)
        fileConfig.saveValue(newKey, fileAnnotation, value)
    }
}
