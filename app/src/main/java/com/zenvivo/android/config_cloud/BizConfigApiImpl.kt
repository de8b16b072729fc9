/*
 * Routes business-config calls to one of two providers, basic or collection. Writes and caching
 * choose a provider by the model's subclass; queries, listeners and version updates choose by
 * bizType. Both providers exist only after config() succeeds, which needs a non-empty system name
 * from CloudConfigManager. Before that, the provider calls do nothing, query returns defaultValue
 * and the obtain methods return null. Each provider's listener map can be read out or handed in
 * through the obtain and handOver methods.
 */
package com.zenvivo.android.config_cloud

import com.zenvivo.android.config_cloud.basic.BasicConfigDataProvider
import com.zenvivo.android.config_cloud.collection.CollectionConfigDataProvider
import com.zenvivo.android.config_cloud_api.BizConfigDataCallback
import com.zenvivo.android.config_cloud_api.IBizConfigWithContextApi
import com.zenvivo.android.config_cloud_api.UserConfigChangedListener
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.config_cloud_api.model.BizConfigModel
import com.zenvivo.android.config_cloud_api.model.BizConfigVersionModel
import com.zenvivo.android.config_cloud_api.model.CollectionConfigModel
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.sankuai.waimai.router.annotation.RouterService

/**
 * Since singleton is false, the router can hand out separate instances, each with its own
 * providers, and each needs its own config() call.
 */
@RouterService(interfaces = [(IBizConfigWithContextApi::class)], key = ["IBizConfigApi"], singleton = false)
class BizConfigApiImpl : IBizConfigWithContextApi {

    private var basicDataProvider: BasicConfigDataProvider? = null

    private var collectionDataProvider: CollectionConfigDataProvider? = null


    override fun cacheBizArray(
        bizArray: List<BizConfigModel>,
        diffBizModelValue: (String) -> String?
    ) {
        val basicModelList = arrayListOf<BasicConfigModel>()
        val collectionModelList = arrayListOf<CollectionConfigModel>()
        // Models of neither subclass are dropped; a model of both subclasses would go to both
        // lists.
        bizArray.forEach {
            if (it is BasicConfigModel) {
                basicModelList.add(it)
            }
            if (it is CollectionConfigModel) {
                collectionModelList.add(it)
            }
        }
        // A null from diffBizModelValue reaches the providers as an empty string.
        basicDataProvider?.updateLocalConfigs(basicModelList) { diffBizModelValue(it) ?: "" }
        collectionDataProvider?.initDefaultValues(collectionModelList) { diffBizModelValue(it) ?: "" }
    }

    override fun config(): Boolean {
        val systemName = CloudConfigManager.systemName
        if (systemName.isEmpty()) {
            return false
        }
        // Calling config() again replaces both providers, so whatever the old ones held, listeners
        // included, is no longer reached through this instance.
        basicDataProvider = BasicConfigDataProvider()
        collectionDataProvider = CollectionConfigDataProvider()
        return true
    }

    override fun handOverBasicListenerMap(listenerMap: HashMap<String, ArrayList<UserConfigChangedListener>>) {
        basicDataProvider?.handOverListenerMap(listenerMap)
    }

    override fun handOverCollectionListenerMap(listenerMap: HashMap<String, ArrayList<UserConfigChangedListener>>) {
        collectionDataProvider?.handOverListenerMap(listenerMap)
    }

    /**
     * The model's subclass picks the save path: basic is saved locally, and collection is saved
     * and uploaded. Only other subclasses get the -3 error; if config() has not run, the first two
     * cases never call the callback.
     */
    override fun modify(bizConfig: BizConfigModel, callback: BizConfigDataCallback?) {
        if (bizConfig is BasicConfigModel) {
            basicDataProvider?.saveConfig(bizConfig, callback)
        } else if (bizConfig is CollectionConfigModel) {
            collectionDataProvider?.saveAndUpload(bizConfig, callback)
        } else {
            callback?.onError(ErrorInfo.fromCode(-3))
        }
    }

    override fun obtainBasicListenerMap(): HashMap<String, ArrayList<UserConfigChangedListener>>? {
        return basicDataProvider?.obtainListenerMap()
    }

    override fun obtainCollectionListenerMap(): HashMap<String, ArrayList<UserConfigChangedListener>>? {
        return collectionDataProvider?.obtainListenerMap()
    }


    override fun query(bizConfig: BizConfigModel, defaultValue: String): String {
        // Any bizType other than BASIC_CONFIG is served by the collection provider, and a missing
        // provider yields defaultValue.
        return if (bizConfig.bizType == BizType.BASIC_CONFIG) {
            basicDataProvider?.query(bizConfig.bizKey, defaultValue, bizConfig.moduleName) ?: defaultValue
        } else {
            collectionDataProvider?.query(bizConfig.bizKey, defaultValue, bizConfig.moduleName) ?: defaultValue
        }

    }

    override fun registerListener(
        bizType: BizType,
        moduleName: String,
        listener: UserConfigChangedListener
    ) {
        // The same bizType split as query: anything not BASIC_CONFIG registers on the collection
        // provider.
        if (bizType == BizType.BASIC_CONFIG) {
            basicDataProvider?.addListener(moduleName, listener)
        } else {
            collectionDataProvider?.addListener(moduleName, listener)
        }
    }

    override fun unRegisterListener(
        bizType: BizType,
        moduleName: String,
        listener: UserConfigChangedListener
    ) {
        if (bizType == BizType.BASIC_CONFIG) {
            basicDataProvider?.removeListener(moduleName, listener)
        } else {
            collectionDataProvider?.removeListener(moduleName, listener)
        }
    }

    override fun update(bizArray: List<BizConfigVersionModel>) {
        val tempBasicList = arrayListOf<BizConfigVersionModel>()
        val tempCollectionList = arrayListOf<BizConfigVersionModel>()
        bizArray.forEach {
            // Versions are split by bizType, not by subclass, so the collection list gets every
            // non-basic entry.
            if (it.bizType == BizType.BASIC_CONFIG) {
                tempBasicList.add(it)
            } else {
                tempCollectionList.add(it)
            }
        }

        basicDataProvider?.updateVersions(tempBasicList)
        collectionDataProvider?.updateVersions(tempCollectionList)
    }



    override fun clearListener() {

    }
}
