/*
 * Looks up a config API implementation through the router and returns it only if its config() call
 * returns true. Before remembering the new instance, it moves the basic and collection listener
 * maps of the previously returned instance onto it, so listeners registered earlier carry over.
 */
package com.zenvivo.android.config_cloud_api.provider

import com.zenvivo.android.config_cloud_api.IBizConfigApi
import com.zenvivo.android.config_cloud_api.IBizConfigWithContextApi
import com.sankuai.waimai.router.Router

/**
 * 获取[IBizConfigWithContextApi]的provider。
 * */
object BizConfigApiProvider {
    /**
     * 上一次获取到的api实例，新实例生效时会把它的监听器移交过去
     * */
    private var contextApi: IBizConfigWithContextApi? = null

    /**
     * 实际返回的对象实例响应了定义在[IBizConfigApi]中的接口。
     * 配置失败时返回null。
     * */
    fun obtainApi(): IBizConfigApi? {
        val api: IBizConfigWithContextApi? =
            Router.getService(IBizConfigWithContextApi::class.java, "IBizConfigApi")
        // When the lookup fails or config() returns false, null is returned and the remembered
        // instance stays unchanged.
        return api?.takeIf { it.config() }?.apply {
            val basic = contextApi?.obtainBasicListenerMap()
            if (basic != null) {
                handOverBasicListenerMap(basic)
                contextApi?.clearListener()
            }
            val collection = contextApi?.obtainCollectionListenerMap()
            if (collection != null) {
                handOverCollectionListenerMap(collection)
                contextApi?.clearListener()
            }
            contextApi = this
        }
    }

}
