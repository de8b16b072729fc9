/*
 * Reads a load type for a key from the "sp_name_hummer" preferences. It returns 3 when the key is
 * null or empty, and also when no value is stored.
 */
package com.evtanix.service

import android.text.TextUtils

import com.evtanix.commonservice.approvider.interfaces.IHummerService
import com.evtanix.ifind.tool.util.SPUtils
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(interfaces = [IHummerService::class], key = ["IHummerService"], singleton = true)
class HummerService : IHummerService {
    override fun getLoadType(spKey: String?): Int {
        if (!TextUtils.isEmpty(spKey)) {
            return SPUtils.getInt("sp_name_hummer", spKey, 3)
        }
        return 3
    }
}
