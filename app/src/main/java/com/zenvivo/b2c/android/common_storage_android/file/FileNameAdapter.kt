package com.zenvivo.b2c.android.common_storage_android.file

import android.text.TextUtils

import com.zenvivo.b2c.android.common_storage_android.StorageHelper

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FileNameAdapter<T>(
    private val fileConfig: FileConfig<T>,
    private val nameAdapter: (String) -> String
) : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // The file annotation is looked up again on every access, for both reads and writes.
        val file = StorageHelper.getFileAnnotation(property, thisRef)
        return fileConfig.readValue(nameAdapter(file.name), file)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        val file = StorageHelper.getFileAnnotation(property, thisRef)
        val newName = nameAdapter(file.name)
        if (StorageHelper.enabled) {
            // Reject a second property bound to the same file.
            val fileName = "${file.rootFileDir.name}://${file.name}"
            val name = if (StorageHelper.valueMap.containsKey(fileName)) {
                StorageHelper.valueMap[fileName]
            } else ""
            // Setting again from the same property is allowed; only a different property name
            // claiming this key throws.
            if (StorageHelper.valueMap.containsKey(fileName) &&
                !TextUtils.equals(property.name, name)
            ) {
                throw IllegalArgumentException(
                    "The fileName ($fileName) already exists, Please change the fileName!"
                )
            }
            // The check runs only when StorageHelper is enabled; otherwise duplicates go
            // unnoticed.
            StorageHelper.valueMap.put(fileName, property.name)
        }
        // Saves under the adapted name while the duplicate check uses the raw annotation name.
        fileConfig.saveValue(newName, file, value)
    }
}
