/*
 * After a platform tech list loads, saves the flag value, if present, to shared preferences under
 * a key that includes the current user id. It then asks TechConfigManager to refresh platform
 * techs with the given manager.
 */
package com.evtanix.android.biz_quote.charts.curve.tech

import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.middleware.MiddlewareProxy

class TechListRequestCallback(
    private val flagValue: String?,
    private val manager: TechConfigManager
) : IPlatformTechController.ListCallback {

    override fun onListLoaded() {
        flagValue?.let {
            val key = String.format("sp_key_platform_list_flag_%s", MiddlewareProxy.getUserId())
            SPUtils.commitStringDefault("sp_name_platform_list_flag", key, it)
        }
        TechConfigManager.updatePlatformTechs(manager)
    }

}
