/*
 * Plugin entry that accepts a business context only when its userId, if present, starts with the
 * collection type string and its bizName equals systemName followed by _setting; requireClass
 * reports String as the item type.
 */
package com.zenvivo.android.config_cloud.collection

import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.ugc_api.IUgcSupportApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.sankuai.waimai.router.annotation.RouterService

/**
 * ugc插件实现类
 */
@RouterService(interfaces = [IUgcSupportApi::class], singleton = true)
class CollectionUgcSupportApiImpl : IUgcSupportApi<String> {

    override fun requireClass(): Class<*> = String::class.java

    override fun config(businessContext: BusinessContext): Boolean {
        businessContext.userId?.let {
            if (!it.startsWith(BizType.COLLECTION_CONFIG.typeString)) {
                return false
            }
        }
        return (businessContext.bizName == "${businessContext.systemName}_setting")
    }
}
