/*
 * A singleton router service that tells the UGC layer it handles BasicConfigModel. It refuses a
 * non-null userId without the BASIC_CONFIG prefix and otherwise accepts only when bizName is
 * systemName followed by _setting.
 */
package com.zenvivo.android.config_cloud.basic

import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.ugc_api.IUgcSupportApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(interfaces = [IUgcSupportApi::class], singleton = true)
class BasicUgcSupportApiImpl() : IUgcSupportApi<BasicConfigModel> {
    override fun config(businessContext: BusinessContext): Boolean {
        val userId = businessContext.userId
        return if (userId?.startsWith(BizType.BASIC_CONFIG.typeString) == false) false else {
            // For example, systemName app requires bizName app_setting.
            businessContext.bizName == "${businessContext.systemName}_setting"
        }
    }

    override fun requireClass(): Class<*> {
        return BasicConfigModel::class.java
    }

}
