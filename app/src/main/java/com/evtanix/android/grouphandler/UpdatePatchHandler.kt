/*
 * On "updatePatch", posts a hot-update check for the current activity through GlobalHandler. Any
 * other action does nothing, but the key "cmd_update_patch" is fixed. So the base class still
 * records that action's version, and a later updatePatch needs a higher version than it.
 */
package com.evtanix.android.grouphandler

import com.evtanix.ifind.android.HexinResume
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONObject

/**
 * 更新补丁
 */
class UpdatePatchHandler(allUser: Boolean) : BaseCMDGroupHandler(allUser) {

    override fun handleCommand(action: String, version: Int, jsonObject: JSONObject) {
        if (CMD_UPDATE_PATCH == action) {
            GlobalHandler.post {
                // 开启patch更新
                HexinResume.checkHotUpdate(MiddlewareProxy.getCurrentActivity2())
            }
        }
    }

    override fun getSpKey(action: String): String {
        return "cmd_update_patch"
    }
}
