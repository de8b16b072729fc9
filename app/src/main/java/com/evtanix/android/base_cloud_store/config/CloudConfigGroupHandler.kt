/*
 * Handles a group push carrying a JSON string of config versions. It logs the string under
 * SETTING_LOG_TAG, parses it into a list of BizConfigVersionModel and hands the list to
 * CloudConfigProvider.updateConfigs. A null string is logged as empty and changes nothing.
 */
package com.evtanix.android.base_cloud_store.config

import com.google.gson.reflect.TypeToken
import com.evtanix.ifind.weituo.group.GroupHandler
import com.evtanix.ifind.tool.log.Log
import com.evtanix.lib.utils.GsonUtils
import com.zenvivo.android.config_cloud_api.model.BizConfigVersionModel

/**
 * description: 配置相关
 */
class CloudConfigGroupHandler : GroupHandler {

    override fun onReceiveGroup2(string: String?) {
        Log.debug(SETTING_LOG_TAG, string ?: "")
        try {
            if (string != null) {
                // The anonymous TypeToken keeps the generic List element type at runtime, so Gson
                // can build BizConfigVersionModel items.
                val list =
                    GsonUtils.fromJsonType<List<BizConfigVersionModel>>(
                        string,
                        object : TypeToken<List<BizConfigVersionModel>>() {}.type
                    )
                CloudConfigProvider.updateConfigs(list)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    companion object {
        const val SETTING_LOG_TAG = "sjcg_setting"
    }
}
