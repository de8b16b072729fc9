/*
 * Per-type provider contract. It reads cached values by key within a module (default "custom") and
 * takes version lists. It keeps listeners grouped by module name. The whole module-to-listeners
 * map can be read out with obtainListenerMap or passed in with handOverListenerMap, and listeners
 * can be removed singly or cleared.
 */
package com.zenvivo.android.config_cloud_api

import com.zenvivo.android.config_cloud_api.annotation.ModuleName
import com.zenvivo.android.config_cloud_api.model.BizConfigVersionModel

interface IBizConfigProviderApi {

    /**
     * 查询并返回缓存中某个biz的值
     * @param bizKey String key
     * @return String 结果
     */
    fun query(bizKey: String, defaultValue: String = "", moduleName: String = ModuleName.DEFAULT_MODULE_NAME): String

    /**
     * 根据版本对比更新Biz 结果
     * @param bizArray List<BizConfigVersionModel> biz信息的versionModel
     */
    fun updateVersions(bizArray: List<BizConfigVersionModel>)

    fun addListener(moduleName: String, listener: UserConfigChangedListener)

    fun obtainListenerMap(): HashMap<String, ArrayList<UserConfigChangedListener>>

    fun handOverListenerMap(listenerMap: HashMap<String, ArrayList<UserConfigChangedListener>>)

    fun clearListeners()

    fun removeListener(moduleName: String, listener: UserConfigChangedListener)
}
