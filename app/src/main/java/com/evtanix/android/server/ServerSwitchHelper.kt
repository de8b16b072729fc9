/*
 * Decides whether the socket client should move to a remote server, using the switch settings sent
 * inside the external data JSON. handleData parses that JSON, copies the user type and switch flag
 * into the current user info, and rebuilds the shared IP server list and domain server entry. It
 * then passes control to handleCondition2, which picks one of three paths: a forced remote switch,
 * a policy check against the user type and network state, or a reset back to the real server. The
 * flag hasSwitchRemoteServer lets the remote switch happen at most once until a user type of "2"
 * clears it.
 */
package com.evtanix.android.server

import android.text.TextUtils
import android.util.Log

import com.google.gson.reflect.TypeToken
import com.evtanix.common.net.ServerInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.jgb.authmanager.ServerSwitchDataManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.data.List
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONObject

/**
 * 决策是否要根据下发的数据切服
 */
object ServerSwitchHelper {

    private const val LOG_TAG = "ServerSwitchHelper"
    /**
     * Holds the same key string as KEY_USER_TYPE_SWITCH; one is read from the outer
     * switchServerInfo object and the other from the nested ifindSwitchServer object.
     */
    private const val KEY_SWITCH_SERVER = "switchServer" // 是否需要切服,1需要切换
    private const val KEY_SWITCH_SERVER_USER_TYPE = "switchServerUserType" // 切换服务的userType
    private const val KEY_SWITCH_REASON = "switchReason" // 补充原因
    private const val KEY_IFIND_SWITCH_SERVER = "ifindSwitchServer"
    private const val KEY_DOMAIN = "domain"
    private const val KEY_IP_LIST = "IPList"
    private const val KEY_SWITCH_SERVER_INFO = "switchServerInfo"
    private const val KEY_USER_TYPE_SWITCH = "switchServerUserType"

    /**
     * Patch redirect hook passed to every PatchProxy call below; when a call reports isSupported,
     * the method returns early and skips its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 是否已经切过服了
     */
    var hasSwitchRemoteServer = false
        /**
         * Only this object sets the flag: switchToTargetServer2 sets it and switchToRealServer2
         * clears it.
         */
        private set
    /**
     * Domain entry handed to switchServerFromRemote together with the IP list; it stays null when
     * no domain was sent.
     */
    private var domainServerInfo: ServerInfo? = null
    /**
     * Shared IP list that handleData rebuilds and switchToTargetServer2 reads; an empty list
     * blocks the remote switch.
     */
    private var ipServerList = List()

    // 默认端口
    private val DEFAULT_PORT = 9528

    /**
     * externalData提取字段
     */
    @Synchronized
    @JvmStatic
    fun handleData(extraData: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(extraData), null,
                      changeQuickRedirect, true, 43163,
                      arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
        }
        var userType: String? = null
        try {
            Log.i(LOG_TAG, "handleData, extraData:$extraData")
            // A null payload, or a Genymotion emulator in the check below, returns before
            // handleCondition2 runs, so no switch decision is made at all.
            if (extraData == null) {
                return
            }
            // 模拟器直接不开连远程服务的开关
            if (HexinUtils.isGenymotionDevice()) {
                return
            }
            val JSONExternalDataObject = JSONObject(extraData)
            val switchServerInfoStr = JSONExternalDataObject.optString(KEY_SWITCH_SERVER_INFO)
            // If switchServerInfo is missing, optString gives "" and this constructor throws, so
            // control goes to the catch block and then to handleCondition2(null).
            val jsonObject = JSONObject(switchServerInfoStr)
            // When neither key is present, the IP list and domain entry keep whatever an earlier
            // call left in them.
            if (jsonObject.has(KEY_SWITCH_SERVER_USER_TYPE) || jsonObject.has(KEY_SWITCH_SERVER)) {
                var userTypeRet = jsonObject.optString(KEY_SWITCH_SERVER_USER_TYPE)
                val switchServerRet = jsonObject.optString(KEY_SWITCH_SERVER)
                val ifindSwitchServer = jsonObject.optString(KEY_IFIND_SWITCH_SERVER)
                val ifindSwitchJson = JSONObject(ifindSwitchServer)
                val reasonJson = jsonObject.optString(KEY_SWITCH_REASON)
                val innerUserType = ifindSwitchJson.optString(KEY_USER_TYPE_SWITCH)
                userType = innerUserType
                Log.i(LOG_TAG, "userType:$userTypeRet\tinnerUserType:$userType\tswitchServer:$switchServerRet")
                // If the local force-switch setting is on and the nested user type is not empty,
                // the nested value replaces the outer one. For example, outer "2" and inner "0"
                // store "0".
                if (SPConfig.readBoolean(AppProvider.getActivity(), "sp_socket_lib_remote_server", "sp_key_force_switch_server",false ) && !TextUtils.isEmpty(innerUserType)){
                    userTypeRet = innerUserType
                }
                var userInfo = UserInfoManager.instance.userInfo;
                if (userInfo!=null){
                    if (userTypeRet != null) {
                        userInfo.userType = userTypeRet
                    }
                    if (switchServerRet != null) {
                        userInfo.switchServer = switchServerRet
                    }
                }

                // 切IP服
                ipServerList.clear()
                val ipListJsonArray = ifindSwitchJson.optJSONArray(KEY_IP_LIST)
                if (ipListJsonArray != null && ipListJsonArray.length() > 0) {
                    val size = ipListJsonArray.length()
                    for (i in 0 until size) {
                        val ip = ipListJsonArray.optString(i)
                        if (!TextUtils.isEmpty(ip)) {
                            var port = DEFAULT_PORT
                            // This one address gets port 9628; every other non-empty entry uses
                            // DEFAULT_PORT, and empty entries are skipped.
                            if ("203.0.113.10" == ip) {
                                port = 9628
                            }
                            ipServerList.add(ServerInfo("", ip, port, false, 10, 0))
                        }
                    }
                }

                // 切域名服
                val domain = ifindSwitchJson.optString(KEY_DOMAIN)
                if (TextUtils.isEmpty(domain)) {
                    domainServerInfo = null
                } else {
                    domainServerInfo = ServerInfo("SWITCH_DOMAIN", domain, DEFAULT_PORT, false, 9, 0)
                }

                // Parses the reason text as a list of SwitchReason; if the parse throws, the catch
                // block stores null instead.
                ServerSwitchDataManager.setSwitchReasonList(GsonUtil.fromJsonType(reasonJson, object : TypeToken<kotlin.collections.List<ServerSwitchDataManager.SwitchReason>>() {}.type))
            }
        } catch (e: Exception) {
            // Even after a parse failure, handleCondition2 still runs with any userType already
            // read, or with null.
            Log.e(LOG_TAG, e.toString())
            ServerSwitchDataManager.setSwitchReasonList(null)
        }
        handleCondition2(userType)
    }


    /**
     * 根据switchServer和innerUserType决定切服方式
     *
     * @param innerUserType ifindSwitchServer中的userType
     */
    @Synchronized
    @JvmStatic
    fun handleCondition2(innerUserType: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(innerUserType), null,
                      changeQuickRedirect, true, 43164,
                      arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
        }
        Log.i(LOG_TAG, "handleCondition")
        val  userInfo = UserInfoManager.instance.userInfo;
        val switchServerRet = userInfo?.switchServer
        val codeSwitch =
            SPConfig.readBoolean(AppProvider.getActivity(),"sp_socket_lib_remote_server","sp_key_force_switch_server", false)
        Log.i(
            LOG_TAG,
            "handleCondition(),innerUserType:$innerUserType\tswitchServer:$switchServerRet\tcodeSwitch:$codeSwitch"
        )
        // 条件3：接口下发switchServer=1，强制切服
        if ("1" == switchServerRet) {
            // switchServer "1" forces the remote switch whatever the local setting and user type
            // are.
            switchToTargetServer2()
        } else if (codeSwitch && !TextUtils.isEmpty(innerUserType)){
            // This branch needs both the force-switch setting and a non-empty nested user type;
            // otherwise the reset path below runs.
            handleServerSwitch2()
        }else {
            // 条件2和条件3，连接本地服务异常才需要处理用户类型
            handleSwitchToRealServerCondition2()
        }
    }

    /**
     * 处理切服策略
     */
    @Synchronized
    @JvmStatic
    fun handleServerSwitch2() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null,
                      changeQuickRedirect, true, 43166,
                      arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
        }
        Log.i(LOG_TAG, "handleServerSwitch()")
        val communicationService = CommunicationService.getInstance()
        val isSupportSwitch = SPConfig.readBoolean(
            AppProvider.getActivity(),
            "sp_socket_lib_remote_server",
            "sp_key_socket_lib_remote_server_switch",
            true
        )
        // A missing service counts as network type 0, so only a reported type of 11 blocks
        // switching here.
        val netType = communicationService?.serverState ?: 0
        Log.i(LOG_TAG, "handleServerSwitch(), isSupportSwitch:$isSupportSwitch\tnetType:$netType")

        // netType为11时不切服
        if (isSupportSwitch && netType != 11) {
            Log.i(LOG_TAG, "isDispatchSwitchServer : ${communicationService?.serverInfo?.isSpecialNet}\t" +
                            "domainServerInfo : $domainServerInfo\tipList size : ${ipServerList.size()}")
            // 获取userType，并且切服
            val userType = UserInfoManager.instance.userInfo?.userType
            // User types "0" and "1" go to the remote server; any other value, including null,
            // goes to switchToRealServer2, which acts only on "2".
            if ("0" == userType || "1" == userType) {
                switchToTargetServer2()
            } else {
                switchToRealServer2(userType, communicationService)
            }
        } else {
            Log.i(LOG_TAG, "needSwitchRemoteServer, isSupportSwitch:$isSupportSwitch\tnetType:$netType")
        }
    }


    /**
     * 切服条件3，按用户类型决定是否切回正式服务器
     */
    @Synchronized
    @JvmStatic
    fun handleSwitchToRealServerCondition2() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null,
                      changeQuickRedirect, true, 43165,
                      arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
        }
        Log.i(LOG_TAG, "handleSwitchToRealServerCondition()")
        val communicationService = CommunicationService.getInstance()

        // 切服逻辑
        val userType = UserInfoManager.instance.userInfo?.userType
        // Only a user type of "2" changes anything in this call; other types leave the current
        // server as it is.
        switchToRealServer2(userType, communicationService)
    }

    /**
     * 当前用户类型是否为0或1
     */
    @JvmStatic
    fun isRealServerUserType(): Boolean {
        val changeQuickRedirect1 = changeQuickRedirect
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect1, true, 43169,
                arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
           // A patched implementation supplies the answer here in place of the user type check
           // below.
           return result.result as Boolean
        }else{
            val userType = UserInfoManager.instance.userInfo?.userType
            return "1" == userType || "0" ==  userType
        }
    }

    /**
     * Resets the connection only when the current server is marked special-net;
     * hasSwitchRemoteServer is cleared for user type "2" in every case, so a later
     * switchToTargetServer2 can switch again.
     */
    private fun switchToRealServer2(userType: String?, communicationService: CommunicationService?) {
        if (PatchProxy.proxy(arrayOf<Any?>(userType, communicationService), this,
                      changeQuickRedirect, false, 43167,
                      arrayOf<Class<*>>(String::class.java, CommunicationService::class.java), Void.TYPE).isSupported) {
                return
        }
        Log.i(LOG_TAG, "switchToRealServer(), $userType")
        // userType为2时重置已切换的服务器
        if ("2" == userType) {
            val isDispatchSwitchServer =
                communicationService?.serverInfo?.isSpecialNet == true
            if (isDispatchSwitchServer) {
                Log.i(LOG_TAG, "notifyResetServer")
                communicationService?.resetServer()
            }
            hasSwitchRemoteServer = false
        }
    }

    /**
     * Sends the stored domain and IP list to the service only once per reset cycle.
     */
    private fun switchToTargetServer2() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                      changeQuickRedirect, false, 43168,
                      arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
        }
        Log.i(LOG_TAG, "switchToTargetServer()")
        val communicationService = CommunicationService.getInstance()
        // The check compares against false, so a null service or server info fails it the same way
        // a special-net server does; an empty IP list also blocks the switch.
        if (!hasSwitchRemoteServer && communicationService?.serverInfo?.isSpecialNet == false
                && ipServerList.size() != 0) {
            Log.i(LOG_TAG, "notifySwitchToServerFromRemote")
            communicationService?.switchServerFromRemote(domainServerInfo, ipServerList)
            // Setting the flag here makes later calls take the warning branch until
            // switchToRealServer2 clears it.
            hasSwitchRemoteServer = true
        } else {
            Log.w(
                LOG_TAG, "notifySwitchToServerFromRemote fail, " +
                        "mHasSwitchRemoteServer:$hasSwitchRemoteServer\t" +
                        "isDispatchSwitchServer:" + communicationService?.serverInfo?.isSpecialNet +
                        "\tipList.size:" + ipServerList.size()
            )
        }
    }
}
