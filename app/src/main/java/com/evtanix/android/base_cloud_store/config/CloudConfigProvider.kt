package com.evtanix.android.base_cloud_store.config

import com.evtanix.android.weituo.hstrade.util.UserInfoUtil
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.zenvivo.android.config_cloud_api.BizConfigDataCallback
import com.zenvivo.android.config_cloud_api.IBizConfigApi
import com.zenvivo.android.config_cloud_api.UserConfigChangedListener
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.config_cloud_api.model.BizConfigModel
import com.zenvivo.android.config_cloud_api.model.BizConfigVersionModel
import com.zenvivo.android.config_cloud_api.model.CollectionConfigModel
import com.zenvivo.android.config_cloud_api.provider.BizConfigApiProvider
import com.zenvivo.android.ugc_api.model.ErrorInfo

object CloudConfigProvider {
    private const val TAG = "cloudConfig"
    /**
     * Null when the provider has no api; every call below then does nothing or returns the cached
     * or default value.
     */
    private var api: IBizConfigApi? = BizConfigApiProvider.obtainApi()
    /**
     * Starts null, so the first refreshOnUserChanged always rebuilds the api unless the last user
     * id is also null.
     */
    private var cachedUserId: String? = null

    // region ===== Service Configs Writing Section =====
    /**
     * set basic string configs. The value is also written to the local basic biz cache.
     */
    @JvmStatic
    @JvmOverloads
    fun setString(bizKey: String, bizValue: String, listener: BizConfigDataCallback? = null) {
        // The local cache is written before the remote modify, so later reads see the new value
        // even if the modify fails or api is null.
        BasicBizCacheManager.writeBizValue(bizKey, bizValue)
        val configModel = BasicConfigModel(bizKey, bizValue)
        api?.modify(configModel, wrapCallback(listener))
    }

    /**
     * set boolean configs. This method set basic biz string, but we will transfer value to String.
     */
    @JvmStatic
    @JvmOverloads
    fun setBoolean(bizKey: String, bizValue: Boolean, listener: BizConfigDataCallback? = null) {
        setString(bizKey, bizValue.toString(), listener)
    }

    /**
     * set int configs. This method set basic biz string, but we will transfer value to String.
     */
    @JvmStatic
    @JvmOverloads
    fun setInt(bizKey: String, bizValue: Int, listener: BizConfigDataCallback? = null) {
        setString(bizKey, bizValue.toString(), listener)
    }

    /**
     * set collection configs. You must care about order. All collection data is string type.
     */
    @JvmStatic
    @JvmOverloads
    fun setCollection(bizKey: String, bizValue: List<String>,
                      listener: BizConfigDataCallback? = null) {
        // Unlike setString, collections are not written to the local basic cache, so
        // getCollectionString has no local fallback.
        val configModel = CollectionConfigModel(bizKey, bizValue)
        api?.modify(configModel, wrapCallback(listener))
    }

    /**
     * update configs with [BizConfigVersionModel] list.
     */
    fun updateConfigs(configList: List<BizConfigVersionModel>) {
        api?.update(configList)
    }

    // endregion

    // region ===== Service Configs Reading Section =====

    /**
     * read collection biz configs. You must care about order. All collection data is string type.
     *
     * @param defaultValue default value. If there is no any result after getting configs, this value will be returned
     */
    @JvmStatic
    fun getCollectionString(bizKey: String, defaultValue: String): String {
        val configModel = buildCollectionConfigModel(bizKey)
        var value: String = defaultValue
        // When api is null or the query returns null, defaultValue is kept.
        api?.query(configModel, defaultValue)?.run {
            value = this
        }
        return value
    }

    /**
     * read basic string biz configs.
     * Only basic biz type can have [getBasicString], [getBoolean] and [getInt]. This means you should split
     * configs key into basic or collection. Basic configs key mean one key has only one value.
     * Collection configs key means one key have a collection of values
     *
     * @param defaultValue default value. If there is no any result after getting configs, this value will be returned
     */
    @JvmStatic
    fun getBasicString(bizKey: String, defaultValue: String): String {
        // The local basic cache takes priority over defaultValue, so a value written by setString
        // is returned even when api is null or the query gives nothing.
        val cachedValue = getCachedOrDefault(bizKey, defaultValue)
        val configModel = buildBasicConfigModel(bizKey)
        var value: String = cachedValue
        api?.query(configModel, cachedValue)?.run {
            value = this
        }
        return value
    }

    /**
     * read basic int biz configs.
     * Only basic biz type can have [getBasicString], [getBoolean] and [getInt]. This means you should split
     * configs key into basic or collection. Basic configs key mean one key has only one value.
     * Collection configs key means one key have a collection of values
     *
     * @param defaultValue default value. If there is no any result after getting configs, this value will be returned
     */
    @JvmStatic
    fun getInt(bizKey: String, defaultValue: Int): Int {
        val cachedStr = getCachedOrDefault(bizKey, defaultValue)
        val configModel = buildBasicConfigModel(bizKey)
        val value: String? = api?.query(configModel, cachedStr)

        // Falls back in order: the queried value if it parses, then the cached or default string
        // if it parses, then defaultValue. A cached "abc" with default 5 yields 5.
        return value?.toIntOrNull() ?: cachedStr.toIntOrNull() ?: defaultValue
    }

    /**
     * read basic boolean biz configs.
     * Only basic biz type can have [getBasicString], [getBoolean] and [getInt]. This means you should split
     * configs key into basic or collection. Basic configs key mean one key has only one value.
     * Collection configs key means one key have a collection of values
     *
     * @param defaultValue default value. If there is no any result after getting configs, this value will be returned
     */
    @JvmStatic
    fun getBoolean(bizKey: String, defaultValue: Boolean): Boolean {
        val cachedString = getCachedOrDefault(bizKey, defaultValue)
        val configModel = buildBasicConfigModel(bizKey)
        val value: String? = api?.query(configModel, cachedString)
        // Unlike getInt there is no final fallback to defaultValue: a cached string that is not
        // "true" (case-insensitive) yields false even when defaultValue is true.
        return value?.toBoolean() ?: cachedString.toBoolean()
    }

    // endregion


    /**
     * add user config changed listener.
     */
    @JvmStatic
    fun addUserConfigListener(listener: UserConfigChangedListener) {
        api?.registerListener(listener = listener)
    }

    /**
     * refresh user config when user has changed.
     */
    @JvmStatic
    fun refreshOnUserChanged() {
        // Only a change of the last user id rebuilds the api. Repeated calls for the same user
        // keep the existing instance and its registered listeners.
        if (UserInfoUtil.getLastUserId() == cachedUserId) {
            return
        }

        cachedUserId = UserInfoUtil.getLastUserId()
        // Listeners registered on the previous api instance are not moved over to the new one.
        this.api = BizConfigApiProvider.obtainApi()
        // Seeds the fresh api with every locally cached basic key, resolving each value from the
        // same local cache.
        api?.cacheBizArray(BasicBizCacheManager.buildConfigModels()) { bizKey ->
            BasicBizCacheManager.readBizValue(bizKey)
        }
    }

    /**
     * remove user config changed listener.
     */
    @JvmStatic
    fun removeUserConfigListener(listener: UserConfigChangedListener) {
        api?.unRegisterListener(listener = listener)
    }

    // region ====== PRIVATE METHODS ======
    private fun buildBasicConfigModel(bizKey: String): BizConfigModel {
        // Basic configs share the fixed group "custom", while collection configs use their own key
        // as the group.
        return BizConfigModel(bizKey, BizType.BASIC_CONFIG, "custom")
    }

    private fun buildCollectionConfigModel(bizKey: String): BizConfigModel {
        return BizConfigModel(bizKey, BizType.COLLECTION_CONFIG, bizKey)
    }

    private fun getCachedOrDefault(bizKey: String, defaultValue: Any): String {
        val cachedStr = BasicBizCacheManager.readBizValue(bizKey)
        // An empty cached string counts as absent, so a key deliberately set to "" reads back as
        // the caller's default.
        return cachedStr.ifEmpty { defaultValue.toString() }
    }

    /**
     * Always returns a non-null callback, so errors are logged even when the caller passes no
     * listener.
     */
    private fun wrapCallback(listener: BizConfigDataCallback?): BizConfigDataCallback {
        return object : BizConfigDataCallback {
            override fun onError(error: ErrorInfo) {
                listener?.onError(error)
                // The caller's listener is notified before the error is logged.
                ElkLogUploadManager.logDebug(TAG, error.message)
            }

            override fun onData(data: List<String>) {
                listener?.onData(data)
            }
        }
    }

    // endregion
}
