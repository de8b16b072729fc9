/*
 * Handles three domain commands. A changed HTTP domain is written to the "sp_name_url_config"
 * preferences, a clear command removes it, and a TCP change asks CommunicationService to switch
 * servers. Both HTTP commands share the version key "change_domain", so a single counter orders
 * changes and clears. TCP changes skip version tracking and are checked against the current
 * connection instead.
 */
package com.evtanix.android.grouphandler

import android.text.TextUtils
import android.util.Log
import com.evtanix.common.net.ServerInfo
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.data.List
import com.evtanix.util.HexinUtils
import org.json.JSONObject

/**
 * 切换服务器域名
 */
class ChangeDomainHandler(allUser: Boolean) : BaseCMDGroupHandler(allUser) {

    /**
     * An empty key makes the base class skip its version check, so every TCP change message
     * reaches handleCommand.
     */
    override fun getSpKey(action: String): String {
        // 切换tcp，不需要唯一性判断，需要每次都执行
        return if (CMD_CHANGE_TCP_DOMAIN == action) "" else "change_domain"
    }

    override fun handleCommand(action: String, version: Int, jsonObject: JSONObject) {
        if (CMD_CHANGE_HTTP_DOMAIN == action) {
            val domain = jsonObject.optString(KEY_DOMAIN)
            // An empty domain is ignored, and the stored domain stays.
            if (!TextUtils.isEmpty(domain)) {
                SPConfig.writeString(HXCommonContext.getAppContext(), "sp_name_url_config", "key_url_domain", domain)
            }
        } else if (CMD_CLEAR_HTTP_DOMAIN == action) {
            SPConfig.removeKey(HXCommonContext.getAppContext(), "sp_name_url_config", "key_url_domain")
        } else if (CMD_CHANGE_TCP_DOMAIN == action) {
            val domain = jsonObject.optString(KEY_DOMAIN)
            val port = jsonObject.optString(KEY_PORT)
            val isVip = jsonObject.optBoolean(KEY_IS_VIP, false)
            // Missing fields default to a non-VIP server with netType 11.
            val netType = jsonObject.optInt(KEY_NET_TYPE, 11)
            // The port must be non-empty and digits only before Integer.parseInt below.
            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(port) && HexinUtils.digitsOnly(port)) {
                val communicationService = CommunicationService.getInstance()
                // Because TCP commands bypass the version check, this early return avoids
                // switching again when serverIp and sessionId already equal the domain and port.
                if (null != communicationService && domain == communicationService.serverIp && port == communicationService.sessionId) {
                    Log.d(TAG, "domain already connected = $domain")
                    return
                }
                val serverInfo = ServerInfo("", domain, Integer.parseInt(port), isVip, netType, 0)
                val list = List()
                // For netType 4, the server goes as the first argument with an empty list.
                // Otherwise it is added to the list and the first argument is null.
                if (4 == netType) {
                    communicationService?.switchServerFromRemote(serverInfo, list)
                } else {
                    list.add(serverInfo)
                    communicationService?.switchServerFromRemote(null, list)
                }
            }
        }
    }
}
