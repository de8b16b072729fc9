/*
 * Base for business config providers that keep a UGC api, a LocalDataManager and a list of change
 * listeners for each business key. getUgcApi builds the api only once a cookie exists and caches
 * it. It also hooks the api's data changes into the subclass's onDataChanged. updateVersions
 * pushes server versions into those cached apis. createDataCallback adapts a BizConfigDataCallback
 * so that results arrive on the main thread as strings produced by convertToStrings.
 */
package com.zenvivo.android.config_cloud.impl

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.config_cloud.CloudConfigManager
import com.zenvivo.android.config_cloud.LocalDataManager
import com.zenvivo.android.config_cloud.UserInfoProvider
import com.zenvivo.android.config_cloud_api.BizConfigDataCallback
import com.zenvivo.android.config_cloud_api.IBizConfigProviderApi
import com.zenvivo.android.config_cloud_api.UserConfigChangedListener
import com.zenvivo.android.config_cloud_api.model.BizConfigVersionModel
import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.IDataChangedListener
import com.zenvivo.android.ugc_api.IUgcApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.OperationType
import com.zenvivo.android.ugc_api.provider.UgcBusinessApiProvider

/**
 * 业务配置更新模块
 *
 * @param <T> 业务配置类型
 */
abstract class ConfigDataProvider<T> : IBizConfigProviderApi {

    companion object {
        /**
         * Appended to systemName to form the bizName; HttpSupportApiImpl.config accepts only a
         * context built this way.
         */
        const val SETTING_SUFFIX = "_setting"
    }

    /** 数据变化监听集合 */
    protected val moduleListeners: HashMap<String, ArrayList<UserConfigChangedListener>> = HashMap()

    /**
     * Cache filled by getUgcApi, so each business key gets one api and one registered data
     * listener.
     */
    private val ugcApiMap: HashMap<String, IUgcApi<ArrayList<T>>> = HashMap()

    /** 本地数据管理集合 */
    protected val localDataManagers: HashMap<String, LocalDataManager> = HashMap()

    /** 业务模块开关(false:关闭, true:打开) */
    protected val enabledFlags: HashMap<String, Boolean> = HashMap()

    /**
     * Routes the api's data changes into onDataChanged, tagged with the business key. Errors
     * reported through this listener are not forwarded.
     */
    private fun registerDataListener(ugcApi: IUgcApi<ArrayList<T>>?, bizKey: String) {
        ugcApi?.registerDataChangedListener(object : IDataChangedListener<ArrayList<T>> {
            override fun onDataChanged(
                data: ArrayList<T>,
                type: OperationType,
                originData: Any?
            ) {
                this@ConfigDataProvider.onDataChanged(bizKey, data, type, originData)
            }

            override fun onError(error: ErrorInfo) {
            }
        })
    }

    override fun clearListeners() {
        synchronized(moduleListeners) {
            moduleListeners.clear()
        }
    }

    /**
     * 某个业务删除某个 listener
     *
     */
    override fun addListener(moduleName: String, listener: UserConfigChangedListener) {
        // Under the lock, drops the listener from that module's list. An unknown module or an
        // absent listener changes nothing, and an emptied list stays in the map.
        synchronized(moduleListeners) {
            val listeners: ArrayList<UserConfigChangedListener>? = moduleListeners[moduleName]
            listeners?.remove(listener)
        }
    }

    override fun updateVersions(bizArray: List<BizConfigVersionModel>) {
        // The block is handed to CloudConfigManager.setUserCookieCallback rather than run directly
        // here.
        CloudConfigManager.setUserCookieCallback {
            bizArray.forEach {
                val model: BizConfigVersionModel = it
                // Modules with no api, for example because no cookie was available yet, are
                // skipped without error.
                val ugcApi: IUgcApi<ArrayList<T>> = getUgcApi(model.moduleName) ?: return@forEach
                ugcApi.receiveVersionString(model.version, true)
            }
        }
    }

    /**
     * Each given list object is put in as is, replacing any list already held for that key, so
     * both maps share the same lists.
     */
    override fun handOverListenerMap(listenerMap: HashMap<String, ArrayList<UserConfigChangedListener>>) {
        listenerMap.forEach {
            moduleListeners[it.key] = it.value
        }
    }

    /**
     * 某个业务添加某个 listener
     */
    override fun removeListener(moduleName: String, listener: UserConfigChangedListener) {
        // Under the lock, starts a new list when the module has none or an empty one. Otherwise it
        // appends the listener unless it is already present, so a listener is held at most once
        // per module.
        synchronized(moduleListeners) {
            val list: ArrayList<UserConfigChangedListener>? = moduleListeners[moduleName]
            if (list.isNullOrEmpty()) {
                val listeners = ArrayList<UserConfigChangedListener>()
                listeners.add(listener)
                moduleListeners[moduleName] = listeners
            } else {
                if (!list.contains(listener)) {
                    list.add(listener)
                }
            }
        }
    }

    override fun obtainListenerMap(): HashMap<String, ArrayList<UserConfigChangedListener>> {
        // Returns the live map itself, so the caller sees, and can change, the same lists these
        // methods lock on.
        return moduleListeners
    }

    /**
     * 回调远程数据更改
     *
     * @param moduleKey  需要监听远程数据变化的业务
     * @param data       远程数据
     * @param type       更新类型
     * @param originData 其他额外数据
     */
    abstract fun onDataChanged(moduleKey: String, data: ArrayList<T>, type: OperationType, originData: Any?)

    /**
     * 将业务远程配置转成字符串
     *
     * @param configList 业务远程配置
     * @return 字符结果
     */
    abstract fun convertToStrings(configList: ArrayList<T>): List<String>

    protected fun createDataCallback(callback: BizConfigDataCallback?): IDataCallback<ArrayList<T>> {
        return object : IDataCallback<ArrayList<T>> {

            /**
             * Holds the most recent onData result; it stays empty if onComplete arrives without
             * any data.
             */
            private var data: ArrayList<T> = ArrayList()

            override fun onError(error: ErrorInfo) {
                GlobalHandler.postToMain {
                    callback?.onError(error)
                }
            }

            /**
             * The version is dropped; only the list is kept until completion.
             */
            override fun onData(data: ArrayList<T>, version: Long) {
                this.data = data
            }

            /**
             * convertToStrings runs inside the main-thread post and reads the stored list at that
             * time.
             */
            override fun onComplete() {
                GlobalHandler.postToMain {
                    callback?.onData(convertToStrings(data))
                }
            }
        }
    }

    /**
     * 获取 UGC api
     *
     * @param bizKey 业务key
     * @return UGC api
     */
    protected fun getUgcApi(bizKey: String): IUgcApi<ArrayList<T>>? {
        // Once an api is cached it is returned even if the cookie has changed since.
        return if (ugcApiMap.containsKey(bizKey)) {
            ugcApiMap[bizKey]
        } else {
            val cookie = CloudConfigManager.lastCookie
            // Without a cookie nothing is cached, so a later call builds the api once a cookie
            // exists.
            if (cookie.isEmpty()) {
                null
            } else {
                // 业务如果跨界到 业务配置层的key 和 远程module name 是不一样
                val businessContext = BusinessContext.Builder()
                    .withContext(ApplicationUtil.getApplication())
                    .withAppName(CloudConfigManager.appName)
                    .withSystemName(CloudConfigManager.systemName)
                    .withBizName(CloudConfigManager.systemName + SETTING_SUFFIX)
                    .withSubBizName(getSubBizName(bizKey))
                    .withUserId(UserInfoProvider.getUserId())
                    .withRequestMode(BusinessContext.RequestMode.HTTP_COMPONENT)
                    .build()
                // The bizName is systemName plus "_setting", e.g. "home_setting" for systemName
                // "home". The user id and sub-business name come from the current user and
                // getSubBizName.
                val ugcApi: IUgcApi<ArrayList<T>>? =
                    UgcBusinessApiProvider.provideApi(businessContext)
                if (ugcApi == null) {
                    null
                } else {
                    // Listener registration happens only here, when the api is first cached.
                    ugcApiMap[bizKey] = ugcApi
                    registerDataListener(ugcApi, bizKey)
                    ugcApi
                }
            }
        }
    }

    /**
     * Built lazily with the user id current at first use and reused afterwards for that key.
     */
    protected fun getLocalDataManager(bizKey: String): LocalDataManager? {
        return if (localDataManagers.containsKey(bizKey)) {
            localDataManagers[bizKey]
        } else {
            val localDataManager = LocalDataManager(bizKey, UserInfoProvider.getUserId())
            localDataManagers[bizKey] = localDataManager
            localDataManager
        }
    }

    /**
     * Supplies the sub-business name that getUgcApi puts into each BusinessContext.
     */
    abstract fun getSubBizName(bizKey: String): String
}
