/*
 * Looks up UGC service implementations through the router for a given BusinessContext. Strategy
 * and support APIs resolve to the first registered service whose config accepts the context. The
 * local store is a single service fetched by key and returned only if its config accepts. Each
 * lookup returns null when nothing accepts.
 */
package com.zenvivo.android.ugc

import com.zenvivo.android.ugc_api.ILocalStoreApi
import com.zenvivo.android.ugc_api.IUgcStrategyApi
import com.zenvivo.android.ugc_api.IUgcSupportApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.sankuai.waimai.router.Router

object UgcApiProvider {

    fun <T> findStrategyApi(businessContext: BusinessContext): IUgcStrategyApi<T>? {
        // 路由到对应的UGC实现模块
        val apis = Router.getAllServices(IUgcStrategyApi::class.java)
        for (api in apis) {
            // config runs on each candidate in the order the router lists them and may have side
            // effects, such as storing the context; the cast to T is unchecked, so the caller's T
            // must match the implementation.
            if (api.config(businessContext)) {
                @Suppress("UNCHECKED_CAST")
                return api as IUgcStrategyApi<T>
            }
        }
        return null
    }

    fun <T> findLocalStoreApi(businessContext: BusinessContext): ILocalStoreApi<T>? {
        // 路由到对应的UGC实现模块
        @Suppress("UNCHECKED_CAST")
        val api = Router.getService(ILocalStoreApi::class.java, "ILocalStoreApi") as ILocalStoreApi<T>
        // The implementation in this document is registered under this key with singleton = false;
        // a false config result discards the fetched service.
        if (api.config(businessContext)) {
            return api
        }
        return null
    }

    fun <T> findSupportApi(businessContext: BusinessContext): IUgcSupportApi<T>? {
        // 路由到对应的UGC实现模块
        val apis = Router.getAllServices(IUgcSupportApi::class.java)
        for (api in apis) {
            if (api.config(businessContext)) {
                @Suppress("UNCHECKED_CAST")
                return api as IUgcSupportApi<T>
            }
        }
        return null
    }
}
