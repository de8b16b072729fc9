/*
 * Keeps per-module string lists in a local store and syncs them with a remote UGC service.
 * initDefaultValues writes defaults locally and prepares each module's UGC api once
 * CloudConfigManager is ready. The first QUERY result for a module either pushes the local list
 * upward, when the remote version is 0, or overwrites the local copy and notifies that module's
 * listeners. saveAndUpload writes locally first and then sends the list to the remote side.
 */
package com.zenvivo.android.config_cloud.collection

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.config_cloud.CloudConfigManager
import com.zenvivo.android.config_cloud.impl.ConfigDataProvider
import com.zenvivo.android.config_cloud_api.BizConfigDataCallback
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.config_cloud_api.model.CollectionConfigModel
import com.zenvivo.android.ugc_api.model.OperationType
import com.zenvivo.android.ugc_api.model.RequestParams

class CollectionConfigDataProvider : ConfigDataProvider<String>() {

    /**
     * The result of getUgcApi is discarded; the call runs only after CloudConfigManager reports
     * ready.
     */
    private fun initUgc(bizKey: String) {
        CloudConfigManager.doOnReady {
            getUgcApi(bizKey)
        }
    }

    /**
     * Returns true only when the remote version is exactly 0; a missing UGC api gives null, which
     * is not 0, so nothing is uploaded. The local value stored under moduleKey is read as a JSON
     * string list, e.g. ["a","b"] uploads both items, while an empty or malformed value uploads an
     * empty list.
     */
    private fun uploadDefaultValue(moduleKey: String): Boolean {
        if (getUgcApi(moduleKey)?.currentVersion != 0L) {
            return false
        }
        val cache = getLocalDataManager(moduleKey)?.getString(moduleKey, "")
        val uploadArray: ArrayList<String> = try {
            val cacheList: List<String>? =
                GsonUtils.fromJson(cache, object : TypeToken<List<String>>() {}.type)
            if (cacheList.isNullOrEmpty()) ArrayList() else ArrayList(cacheList)
        } catch (e: Exception) {
            ArrayList()
        }
        val params = RequestParams.ofPosition(uploadArray)
        getUgcApi(moduleKey)?.modify(params, null)
        return true
    }

    override fun query(
        bizKey: String,
        defaultValue: String,
        moduleName: String
    ): String {
        val localDataManager = getLocalDataManager(moduleName)
        return localDataManager?.getString(bizKey, defaultValue) ?: defaultValue
    }

    override fun onDataChanged(
        moduleKey: String,
        data: ArrayList<String>,
        type: OperationType,
        originData: Any?
    ) {
        if (type != OperationType.QUERY) {
            return
        }
        // Only the first QUERY per module key is handled; later ones return here.
        if (enabledFlags[moduleKey] == true) {
            return
        }
        enabledFlags[moduleKey] = true
        // 版本号为0时，将本地缓存列表同步给ugc
        if (uploadDefaultValue(moduleKey)) {
            return
        }
        getLocalDataManager(moduleKey)?.saveCollectionConfig(
            CollectionConfigModel(moduleKey, data)
        )
        // Each listener gets its own copy of the list.
        synchronized(moduleListeners) {
            moduleListeners[moduleKey]?.forEach { it.onCollectionChanged(CollectionConfigModel(moduleKey, data.toList())) }
        }
    }

    override fun getSubBizName(bizKey: String): String {
        return BizType.COLLECTION_CONFIG.typeString + "_" + bizKey
    }

    /**
     * 初始化默认配置集合
     * @param bizArray 外部初始化的模块列表
     * @param diffBizModelValue 模块对应的默认值，根据[bizKey]判断
     */
    fun initDefaultValues(bizArray: List<CollectionConfigModel>, diffBizModelValue: (String) -> String) {
        bizArray.forEach { config ->
            initUgc(config.bizKey)
            val localDataManager = getLocalDataManager(config.bizKey)
            // Defaults are written only when the module's store has no keys, so existing local
            // data is kept.
            if (localDataManager?.getAllKeys().isNullOrEmpty()) {
                localDataManager?.saveBasicConfig(BasicConfigModel(config.bizKey, diffBizModelValue(config.bizKey)))
            }
        }
    }

    /**
     * 优先保存本地，再上传至云上
     */
    fun saveAndUpload(bizConfig: CollectionConfigModel, callback: BizConfigDataCallback?) {
        // 优先保存本地
        getLocalDataManager(bizConfig.bizKey)?.saveCollectionConfig(bizConfig)
        getUgcApi(bizConfig.bizKey)?.modify(
                RequestParams.ofPosition(bizConfig.bizValue.toCollection(ArrayList())),
                createDataCallback(
                    callback
                )
        )
    }

    override fun convertToStrings(configList: ArrayList<String>): List<String> = configList
}
