/*
 * Fetches the router service registered as "IUgcApi" and returns it as IUgcApi<T> only if it
 * accepts the business context.
 */
package com.zenvivo.android.ugc_api.provider

import com.zenvivo.android.ugc_api.IUgcApi
import com.zenvivo.android.ugc_api.IUgcWithContextApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.sankuai.waimai.router.Router

/**
 * @Description: Ugc业务API服务
 *
 */
object UgcBusinessApiProvider {
    fun <T> provideApi(businessContext: BusinessContext): IUgcApi<T>? {
        val api = Router.getService(IUgcWithContextApi::class.java, "IUgcApi")
        // A false from config yields null.
        return if (api.config(businessContext)) {
            api as IUgcApi<T>
        } else {
            null
        }
    }
}
