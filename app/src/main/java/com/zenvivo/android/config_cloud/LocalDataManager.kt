/*
 * Saves and reads config values in an MMKV store named moduleName_userId, so each module and user
 * pair has its own store keyed by bizKey. Basic values are stored as given, and collection values
 * as Gson JSON.
 */
package com.zenvivo.android.config_cloud

import com.blankj.utilcode.util.GsonUtils
import com.evtanix.hxutils.util.MMKVUtils
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.config_cloud_api.model.CollectionConfigModel

class LocalDataManager(private val moduleName: String, private val userId: String) {

    fun saveBasicConfig(basicConfig: BasicConfigModel) {
        val mmkv = MMKVUtils
        mmkv.encodeString(
            "${moduleName}_$userId",
            basicConfig.bizKey,
            basicConfig.bizValue,
        )
    }

    fun saveCollectionConfig(collectionConfig: CollectionConfigModel) {
        val mmkv = MMKVUtils
        mmkv.encodeString(
            "${moduleName}_${userId}",
            collectionConfig.bizKey,
            GsonUtils.toJson(collectionConfig.bizValue),
        )
    }


    fun getString(bizKey: String, defaultValue: String): String {
        // A null decode result also falls back to defaultValue.
        return MMKVUtils.decodeString2("${moduleName}_${userId}", bizKey, defaultValue) ?: defaultValue
    }

    fun getAllKeys(): Array<String> {
        // A null key array from MMKV becomes an empty array.
        return MMKVUtils.getMmkv("${moduleName}_${userId}").allKeys() ?: emptyArray()
    }

}
