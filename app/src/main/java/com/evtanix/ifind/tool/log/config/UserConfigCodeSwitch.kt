/*
 * Loads a JSON array of per-key user lists once at construction and answers whether a given user
 * is enabled for a given switch key. The constructor asks the module manager for a stream at
 * CONFIG_FILE_PATH, parses each array element with Gson into a model and fills a key-to-user-ids
 * map. isUserInCodeSwitch then only looks up that map, and the companion keeps one shared instance
 * created on demand.
 */
package com.evtanix.ifind.tool.log.config

import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.HexinUtils
import org.json.JSONArray
import java.io.InputStream

/**
 * 赋值用户指定id是否允许生效某一个调用开关
 */
class UserConfigCodeSwitch {
    /**
     * 配置区生效用户
     */
    private var userIdsByKey: HashMap<String, ArrayList<String>> = LinkedHashMap()

    /**
     * Loading runs in the constructor, so each new instance rereads the stream; a null stream
     * leaves the map empty and every lookup false.
     */
    init {
        loadConfig()
    }

    private fun loadConfig() {
        val inputStream = HxModuleManager.getInstance().getResult(
            "ifind",
            ModuleEvent(65618, CONFIG_FILE_PATH)) as InputStream?
        if (inputStream != null) {
            val configData = FileUtil.readStreamAsString(inputStream)
            try {
                val dataConfig = JSONArray(configData)
                if (dataConfig.length() > 0) {
                    userIdsByKey.clear()
                    for (i in 0 until dataConfig.length()) {
                        val userConfigModel = HexinUtils.getGson().fromJson(dataConfig.optString(i), UserConfigCodeSwitchModel::class.java)
                        // Entries without a user list or with an empty key are skipped; a key that
                        // appears twice keeps the last list, e.g. two entries for key "a" leave
                        // only the second one's ids.
                        if (userConfigModel?.userId != null && !TextUtils.isEmpty(userConfigModel.codeSwitchKey)) {
                            userIdsByKey[userConfigModel.codeSwitchKey] =
                                userConfigModel.userId!!
                        }
                    }
                }
            } catch (e: Exception) {
                // If the array itself fails to parse nothing is stored; if a later element fails,
                // entries added before it stay in the map.
                e.printStackTrace()
            }
        }
    }

    /**
     * 判断用户是否在配置中生效
     */
    fun isUserInCodeSwitch(codeSwitchKey: String?, userId: String?): Boolean {
        // A null or empty key or user id is never enabled, and neither is a key with no list or an
        // empty list.
        if (TextUtils.isEmpty(codeSwitchKey) || TextUtils.isEmpty(userId)) {
            return false
        }
        val allowToUserIds = userIdsByKey[codeSwitchKey]
        return if (allowToUserIds != null && allowToUserIds.size > 0) allowToUserIds!!.contains(
            userId
        ) else false
    }

    /**
     * 判断用注册用户是否生效
     */
    fun isAllowedUser(userId: String?): Boolean {
        return false
    }

    companion object {
        const val CONFIG_FILE_PATH = "codeswitch/code_switch_user_config.json"

        private var instance: UserConfigCodeSwitch? = null

        /**
         * Builds and loads an instance on the first call only; after setInstance(null) the next
         * call builds a fresh one and rereads the config.
         */
        fun getOrCreateInstance(): UserConfigCodeSwitch {
            if (getInstanceOrNull() == null) {
                setInstance(UserConfigCodeSwitch())
            }
            return getInstanceOrNull()!!
        }

        fun getInstanceOrNull(): UserConfigCodeSwitch? {
            return instance
        }

        fun setInstance(mInstance: UserConfigCodeSwitch?) {
            instance = mInstance
        }
    }
}
