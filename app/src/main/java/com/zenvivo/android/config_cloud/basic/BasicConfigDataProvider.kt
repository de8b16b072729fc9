/*
 * Keeps basic key/value configs per module and merges each module's first cloud query result into
 * local storage. It tells the module's listeners which pairs were added and then pushes keys that
 * exist only locally back to the cloud. saveConfig writes a single config locally first and then
 * to the cloud. The state is moduleDataMap together with the inherited localDataManagers,
 * enabledFlags and moduleListeners, so the query result must arrive through onDataChanged before
 * the sync step has remote data to compare against.
 */
package com.zenvivo.android.config_cloud.basic

import com.zenvivo.android.config_cloud.CloudConfigManager
import com.zenvivo.android.config_cloud.impl.ConfigDataProvider
import com.zenvivo.android.config_cloud_api.BizConfigDataCallback
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.ugc_api.model.OperationType
import com.zenvivo.android.ugc_api.model.RequestParams

/**
 * 基础配置数据管理器
 *
 * 负责管理各个模块的基础配置数据，包括：
 * - 模块数据的加载和更新
 * - 本地存储与云端同步
 * - 数据变更监听和回调
 */
class BasicConfigDataProvider : ConfigDataProvider<BasicConfigModel>() {

    /**
     * Holds the full list from the last updateModuleData for each module; the next update compares
     * against it by key and value.
     */
    private val moduleDataMap = hashMapOf<String, ArrayList<BasicConfigModel>>()

    /**
     * 同步缺失的本地配置到云端
     * 将本地存在但云端缺失的配置项同步到云端
     */
    private fun syncMissingLocalConfigs(moduleKey: String) {
        // Without a local manager for the module there is nothing to sync.
        val dataManager = localDataManagers[moduleKey] ?: return
        val localConfigKeys = dataManager.getAllKeys()
        // Without a UGC api the remote list counts as empty, so every local key is treated as
        // missing.
        val currentRemoteData = getUgcApi(moduleKey)?.currentData ?: emptyList()
        val missingConfigs = arrayListOf<BasicConfigModel>()

        // 找出本地存在但云端缺失的配置
        for (localKey in localConfigKeys) {
            val existsInRemote = currentRemoteData.find { it.bizKey == localKey } != null
            if (!existsInRemote) {
                missingConfigs.add(BasicConfigModel(localKey, dataManager.getString(localKey, "")))
            }
        }

        // 同步缺失配置到云端
        if (missingConfigs.isNotEmpty()) {
            val params = RequestParams.ofPosition(missingConfigs)
            // No callback is passed, so the outcome of this upload is not reported.
            getUgcApi(moduleKey)?.add(params, null)
        }
    }

    /**
     * 初始化 UGC 模块
     * 注册回调，回调时获取指定模块的 UGC API 实例
     */
    private fun initUgcModule(bizKey: String) {
        // Each call adds its own callback (CloudAppConfig runs it at once with a cached cookie, or
        // adds a one-shot cookie listener of its own), so every module gets its callback.
        CloudConfigManager.setUserCookieCallback {
            getUgcApi(bizKey)
        }
    }

    /**
     * 更新模块数据并通知监听器
     * 处理新增的配置项，更新本地数据管理器，并通知相关监听器
     */
    private fun updateModuleData(moduleKey: String, data: ArrayList<BasicConfigModel>) {
        val oldData = moduleDataMap[moduleKey]
        val newData = mutableListOf<BasicConfigModel>()

        // 找出新增的配置项
        for (newConfig in data) {
            // An entry is new when no old entry matches both key and value; for example, old [a=1]
            // and incoming [a=2, b=3] give added [a=2, b=3]. With no old data, every entry is
            // added.
            val existingConfig = oldData?.find {
                it.bizKey == newConfig.bizKey && it.bizValue == newConfig.bizValue
            }
            if (existingConfig == null) {
                // The copies carry moduleKey, which the local copies saved below do not.
                newData.add(BasicConfigModel(newConfig.bizKey, newConfig.bizValue, moduleKey))
            }
        }

        // 更新本地数据管理器
        for (addedConfig in newData) {
            // The item is skipped when the module has no local manager.
            val dataManager = getLocalDataManager(moduleKey) ?: continue
            dataManager.saveBasicConfig(BasicConfigModel(addedConfig.bizKey, addedConfig.bizValue))
        }

        // 通知变更监听器
        synchronized(moduleListeners) {
            val listeners = moduleListeners[moduleKey]
            listeners?.toList()?.forEach { listener ->
                listener.onBasicChanged(newData.toList())
            }
        }

        // 更新模块数据缓存
        moduleDataMap[moduleKey] = data
    }

    /**
     * 查询基础配置数据
     * 优先从本地存储查询，如果本地没有则返回默认值
     */
    override fun query(bizKey: String, defaultValue: String, moduleName: String): String {
        val dataManager = getLocalDataManager(moduleName)
        // When the module has no local manager, defaultValue is returned directly.
        return dataManager?.getString(bizKey, defaultValue) ?: defaultValue
    }

    /**
     * 处理数据变更回调
     * 当云端数据发生变化时，更新本地数据管理器并同步到本地
     */
    override fun onDataChanged(
        moduleKey: String,
        data: ArrayList<BasicConfigModel>,
        type: OperationType,
        originData: Any?,
    ) {
        // 只处理查询操作的数据变更
        when (type) {
            OperationType.QUERY -> {
                // Only the first QUERY per module is applied; later query results are ignored
                // until enabledFlags is reset.
                if (enabledFlags[moduleKey] == true) return

                enabledFlags[moduleKey] = true
                // Merging before the sync means keys just saved from the cloud are already remote
                // and are not pushed back up.
                updateModuleData(moduleKey, data)
                syncMissingLocalConfigs(moduleKey)
            }

            else -> {

            }
        }
    }

    /**
     * 将基础配置模型列表转换为字符串列表
     */
    override fun convertToStrings(configList: ArrayList<BasicConfigModel>): List<String> {
        // BasicHttpSupportApiImpl parses each model's toString as a JSON object, so that format
        // has to stay valid JSON.
        return configList.map { it.toString() }
    }

    /**
     * 获取基础配置的子业务名称
     * 格式：{业务类型前缀}_{bizKey}
     */
    override fun getSubBizName(bizKey: String): String {
        // For example, bizKey foo gives the BASIC_CONFIG type string followed by _foo;
        // BasicHttpSupportApiImpl strips the same prefix again.
        return "${com.zenvivo.android.config_cloud_api.annotation.BizType.BASIC_CONFIG.typeString}_${bizKey}"
    }

    /**
     * 更新本地配置数据
     *
     * 此方法用于批量更新本地存储的基础配置数据。主要功能包括：
     * - 按模块分组处理配置数据
     * - 检查并添加缺失的配置项
     * - 对于不存在的配置使用提供的默认值进行初始化
     *
     * @param bizArray 待更新的基础配置数据列表，每个元素包含模块名、配置项键值等信息
     * @param diffBizModelValue 当配置项在本地不存在时，提供初始值的函数。接收配置项的 bizKey 作为参数，返回对应的初始值字符串
     *
     * @see BasicConfigModel 基础配置数据模型
     * @see BizType.BASIC_CONFIG 基础配置业务类型
     */
    fun updateLocalConfigs(bizArray: List<BasicConfigModel>, diffBizModelValue: (bizKey: String) -> String) {
        // 按模块名分组配置数据
        val bizMap = hashMapOf<String, ArrayList<BasicConfigModel>>()
        // Groups copies without a module name by moduleName; for example, [m1:a, m2:b, m1:c]
        // becomes m1=[a, c] and m2=[b].
        bizArray.forEach {
            bizMap[it.moduleName]?.takeIf { list -> list.isNotEmpty() }?.let { list ->
                list.add(BasicConfigModel(it.bizKey, it.bizValue))
            } ?: kotlin.run {
                bizMap[it.moduleName] = arrayListOf(BasicConfigModel(it.bizKey, it.bizValue))
            }
        }

        // 遍历每个模块，更新本地配置数据
        bizMap.forEach {
            // 初始化对应的 UGC 模块，建立用户Cookie回调
            initUgcModule(it.key)
            // 获取指定模块的本地数据管理器
            val localDataManager = getLocalDataManager(it.key)
            // 获取本地存储的所有配置键名
            val localKeys = localDataManager?.getAllKeys()
            // 遍历当前模块的所有配置项
            it.value.forEach { bizModel ->
                // 检查配置项在本地是否存在
                val noExist = localKeys.isNullOrEmpty() || localKeys.contains(bizModel.bizKey).not()
                // 如果配置项不存在，则保存新的配置数据
                if (noExist) localDataManager?.saveBasicConfig(
                    BasicConfigModel(
                        bizKey = bizModel.bizKey,
                        bizValue = diffBizModelValue(bizModel.bizKey),
                    )
                )
            }
        }
    }

    /**
     * Saves locally before any network call, so query sees the new value even if the upload fails.
     */
    fun saveConfig(bizConfig: BasicConfigModel, callback: BizConfigDataCallback?) {
        getLocalDataManager(bizConfig.moduleName)?.saveBasicConfig(bizConfig)

        val list = arrayListOf(bizConfig)

        val params = RequestParams.ofPosition(list)

        val currentBasicConfigList = getUgcApi(bizConfig.moduleName)?.currentData ?: arrayListOf()

        // contains uses the model's equals, not just bizKey; with BasicHttpSupportApiImpl both
        // branches send the same put request, because add delegates to modifyProperty.
        if (currentBasicConfigList.contains(bizConfig)) {
            getUgcApi(bizConfig.moduleName)?.modifyProperty(
                params,
                createDataCallback(callback)
            )
        } else {
            getUgcApi(bizConfig.moduleName)?.add(
                params,
                createDataCallback(callback)
            )
        }

    }


}
