/*
 * Base class for remote command handlers. onReceiveGroup2 parses JSON holding an action and a
 * version, then asks the subclass for a preferences key. With an empty key, handleCommand runs
 * every time. Otherwise it runs only when the version is greater than the one last stored under
 * that key, and the new version is written afterwards. Subclasses supply the key and the command
 * logic.
 */
package com.evtanix.android.grouphandler

import android.text.TextUtils
import android.util.Log
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.weituo.group.GroupHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * When true, "_all" is appended to the key, so the version record is kept apart from handlers
 * built with false.
 */
abstract class BaseCMDGroupHandler(private val allUser: Boolean) : GroupHandler {

    companion object {
        const val TAG = "BaseCMDGroupHandler"
        const val KEY_ACTION = "action"
        const val KEY_VERSION = "version"
        const val KEY_DOMAIN = "domain"
        const val KEY_PORT = "port"
        const val KEY_IS_VIP = "isVip"
        const val KEY_NET_TYPE = "netType"
        const val CMD_CLEAR_KLINE_CACHE = "clearKlineCache"
        const val CMD_CLEAR_CACHE = "clearCache"
        const val CMD_UPDATE_PATCH = "updatePatch"
        const val CMD_CLEAR_TINKER_PATCH = "clearTinkerPatch"
        const val CMD_CLEAR_ROBUST_PATCH = "clearRobustPatch"
        const val CMD_CHANGE_HTTP_DOMAIN = "changeHttpDomain"
        const val CMD_CLEAR_HTTP_DOMAIN = "clearHttpDomain"
        const val CMD_CHANGE_TCP_DOMAIN = "changeTcpDomain"
        private const val SP_GROUP_CMD = "sp_group_cmd"
        private const val ALL_USER_SUFFIX = "_all"
    }

    override fun onReceiveGroup2(groupStr: String?) {
        Log.d(TAG, "onReceiveGroup groupString = $groupStr")
        if (!TextUtils.isEmpty(groupStr)) {
            try {
                val json = JSONObject(groupStr)
                val action = json.optString(KEY_ACTION)
                // A missing version becomes 0, so such a command runs once per key (0 > -1) and
                // then never again.
                val version = json.optInt(KEY_VERSION)
                var spKey = getSpKey(action)
                Log.d(TAG, "onReceiveGroup spKey = $spKey")
                // 需要执行，但是不需要唯一性判断即可执行
                if (TextUtils.isEmpty(spKey)) {
                    handleCommand(action, version, json)
                } else {
                    if (allUser) {
                        spKey += ALL_USER_SUFFIX
                        Log.d(TAG, "onReceiveGroup allUser spKey = $spKey")
                    }
                    // The default of -1 lets the first command under a key run for any version of
                    // 0 or more.
                    val oldVersion = SPConfig.readInt(HXCommonContext.getAppContext(), SP_GROUP_CMD, spKey, -1)
                    Log.d(TAG, "onReceiveGroup oldVersion = $oldVersion version = $version")
                    if (version > oldVersion) {
                        handleCommand(action, version, json)
                        // This write happens only after handleCommand returns, so if it throws a
                        // JSONException, no version is recorded and the same version runs again.
                        SPConfig.writeInt(HXCommonContext.getAppContext(), SP_GROUP_CMD, spKey, version)
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON runs no command and records no version.
                e.printStackTrace()
            }
        }
    }

    /**
     * 执行命令，子类重写
     */
    abstract fun handleCommand(action: String, version: Int, jsonObject: JSONObject)

    /**
     * 动作存入sp的key
     */
    abstract fun getSpKey(action: String): String
}
