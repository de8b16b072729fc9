/*
 * Receives group push strings, reads the integer under "ver" from the JSON, and passes it to
 * AddSelfHeadManager.pushVersion when it is positive and a user id is present. Malformed JSON is
 * caught and its stack trace printed. A missing key yields 0, which is ignored.
 */
package com.evtanix.android.component.selfcode

import android.text.TextUtils
import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.weituo.group.GroupHandler
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log
import org.json.JSONObject

class AddSelfHeadHandler : GroupHandler {
    override fun onReceiveGroup2(groupString: String) {
        if (TextUtils.isEmpty(groupString)) return
        try {
            HXLog.selfcodeLogger().i("AddSelfHead", "INFO handler parse version from: $groupString")
            val version = JSONObject(groupString).optInt(VERSION_KEY)
            val currentUserId: String = MiddlewareProxy.getUserId()
            if (version > 0 && !TextUtils.isEmpty(currentUserId)) {
                AddSelfHeadManager.pushVersion(version, currentUserId)
            }
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    companion object {
        private const val VERSION_KEY = "ver"
    }
}
