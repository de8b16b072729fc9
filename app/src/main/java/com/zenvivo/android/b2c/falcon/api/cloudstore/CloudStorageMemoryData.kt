/*
 * Keeps per-id, in-memory copies of stored files, each a map from key to value, shared across the
 * process through a static registry keyed by id. Whole files are loaded or exported as
 * HxStoreData, while single keys are read and written in place under the inner map's lock.
 */
package com.zenvivo.android.b2c.falcon.api.cloudstore

import com.didi.hummer.core.util.HMGsonUtil
import com.zenvivo.android.b2c.cloudstore.service.HxStoreData

import java.util.concurrent.ConcurrentHashMap

internal class CloudStorageMemoryData {

    private val dataMap = ConcurrentHashMap<String, HashMap<String, Any?>>()

    companion object {
        // Limit of 1,048,576 bytes per file, checked by exceedsSizeLimit.
        private const val maxFileSize = 1024 * 1024L

        private var instances = ConcurrentHashMap<String, CloudStorageMemoryData>()
        fun getInstance(id: String): CloudStorageMemoryData {
            // putIfAbsent keeps the first stored instance, so racing callers share the same one.
            return instances.getOrPut(id) { CloudStorageMemoryData() }
        }
    }

    fun getStoreData(fileName: String): HxStoreData {
        val convertData = dataMap[fileName]?.let { synchronized(it) { HMGsonUtil.g(it) } } ?: ""
        return HxStoreData(fileName, convertData)
    }

    fun setStoreData(hxStoreData: HxStoreData) {
        // Replaces the file's whole key map instead of merging into it, and a null parse result
        // leaves an empty map.
        dataMap[hxStoreData.fileName] =
            HMGsonUtil.a<HashMap<String, Any?>>(hxStoreData.fileData, StoreDataTypeToken().type)
                ?: hashMapOf()
    }

    fun exceedsSizeLimit(fileName: String, data: Any?): Boolean {
        // Adds the byte length of the file's current content to that of HMGsonUtil.g's result for
        // the new data; for example, 1,048,000 plus 600 bytes gives 1,048,600, which is over the
        // limit, so the result is true.
        val currentSize = getStoreData(fileName).fileData.toByteArray().size
        val createSize = HMGsonUtil.g(data ?: "")?.toByteArray()?.size ?: 0
        return currentSize + createSize > maxFileSize
    }

    fun getValue(fileName: String, key: String): Any? {
        return dataMap[fileName]?.let { synchronized(it) { it[key] } }
    }

    fun hasFile(fileName: String): Boolean {
        return dataMap.containsKey(fileName)
    }

    fun removeFile(fileName: String?) {
        fileName?.let {
            dataMap.remove(it)
        }
    }

    fun putValue(fileName: String, key: String, value: Any?) {
        // The inner HashMap is not concurrent, so access to it is synchronized on the map.
        val dataBox = dataMap.getOrPut(fileName) { hashMapOf() }
        synchronized(dataBox) { dataBox[key] = value }
    }
}
