/*
 * Decides whether the client should be moved onto a configured priority server group, and stores
 * the switches that drive that choice. updateControlConfig parses JSON into the shared config and
 * builds each item's serverInfoList from its IPs. check2 then calls needSwitchPriorityServer2,
 * which picks selectedItem, and asks CommunicationService to switch to that item's servers.
 * changeServerCount caps these switches until clearChangeServerCount2 resets it, and switch values
 * live in the sp_name_user_control preferences under raw or _GS-suffixed keys.
 */
package com.evtanix.android.server

import com.evtanix.common.net.ServerInfo
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object GrayServerManager {
    /**
     * 服务器配置文件路径
     */
    const val CONFIG_PATH = "server/gray_server_config.json"

    /**
     * check2 switches only while changeServerCount is below this, so it can switch at most three
     * times between resets.
     */
    private const val MAX_CHANGE_SERVER_COUNT = 3
    private const val ENABLED = false
    private const val KEY_SUFFIX = "_GS" //Gray Server缩写 （服务器隐藏开关的key）

    private const val DEFAULT_COUNT = 0
    /**
     * The port given to any IP not singled out in updateControlConfig.
     */
    private const val DEFAULT_PORT = 9528
    private const val TAG = "GrayServerManager"
    /**
     * Set only by needSwitchPriorityServer2 and read by check2 right after it, so check2 relies on
     * that call running first in its condition.
     */
    private var selectedItem: GrayServerConfigModel.Item? = null //当前选中的配置
    private var changeServerCount = DEFAULT_COUNT  // 当前选中的配置被切换的次数


    private var config: GrayServerConfigModel? = null

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun updateControlConfig(config: String) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 43155, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        HXLog.netLogger().i(TAG, "updateServerControlConfig()\t$config")
        // Clearing first means a config that fails to parse leaves no stale items behind; the
        // exception is only printed.
        GrayServerManager.config = null
        try {
            GrayServerManager.config = GsonUtil.fromJsonClass(config, GrayServerConfigModel::class.java)
            // Each update rebuilds serverInfoList from ipList, so repeated updates do not
            // duplicate entries. If a later item throws, config stays assigned with the earlier
            // items already filled.
            GrayServerManager.config?.items?.forEach { item ->
                item.serverInfoList.clear()
                // The three listed IPs get port 9628, and every other IP gets DEFAULT_PORT, 9528.
                item.ipList?.forEach { ip ->
                    //接口只返回ip，需要根据ip手动获取端口
                    val port = when (ip) {
                        "203.0.113.1" -> 9628
                        "203.0.113.2" -> 9628
                        "203.0.113.3" -> 9628
                        else -> DEFAULT_PORT
                    }

                    // Only ip and port vary between entries; the remaining arguments are the same
                    // for every ServerInfo built here.
                    val serverInfo = ServerInfo(
                        "",
                        ip,
                        port,
                        false,
                        12,
                        0
                    )
                    item.serverInfoList.add(serverInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否连接上首选的服务器
     */
    private fun isConnectedPriorityServer2(): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43157, arrayOf<Class<*>>(), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        // Returns true only when the current server info reports net 0x0C (12). A missing service
        // instance or missing server info gives false.
        val communicationService = CommunicationService.getInstance()
        val serverInfo = communicationService?.serverInfo
        HXLog.netLogger().i(TAG, "isConnectedPriorityServer()\t${serverInfo?.toString()}")
        return (serverInfo != null && serverInfo.net == 0x0C) //12----要连接到特殊网络，需要判断当前的网络状态是否为12，特殊网络
    }

    /**
     * 判断是否需要切换到首选的服务器
     * 判断当前是否需要切换服务器-这里有个基本条件，只有当前的服务器，不是特殊服务器时，才具备切换
     * 切换状态值/详细逻辑：
     * 1.是否是没有切换过远程服务器，且非特殊Op制定代理服务器--需要切换
     * 1.是否是没有切换过远程服务器，且是特殊Op制定代理服务器--不需要切换
     * 1.是否切换过远程服务器-----不需要切换，
     */
    private fun needSwitchPriorityServer2(): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43158, arrayOf<Class<*>>(), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        HXLog.netLogger().i(TAG, "needSwitchPriorityServer()")
        val communication = CommunicationService.getInstance()
        // specialNet is null when there is no service or no server info, and the check below
        // treats null like false.
        val specialNet = communication?.serverInfo?.let {
            it.isSpecialNet
        }
        //false----非Op制定代理服务器连接方式
        //true-----Op制定代理服务器连接方式
        if (!ServerSwitchHelper.hasSwitchRemoteServer && specialNet != true) {
            // Cleared on every eligible pass so that a choice from an earlier config does not
            // survive. Items are tried in config order, and the first whose raw item.key switch is
            // on wins; that is the key setRawSwitchOn writes, not the _GS one.
            selectedItem = null
            config?.items?.forEach { item ->
                val switchOn = SPUtils.getBoolean("sp_name_user_control", item.key, false)
                HXLog.netLogger().i(TAG, "check() key:${item.key}\tswitch:$switchOn")
                // 选中第一个开关打开的配置
                if (switchOn) {
                    selectedItem = item
                    return true
                }
            }
            // Reached only when no switch was on, so selectedItem is still null and this yields
            // false.
            return (selectedItem != null)
        } else {
            HXLog.netLogger().i(
                TAG,
                "check() isHasSwitchRemoteServer:${ServerSwitchHelper.hasSwitchRemoteServer}\tisDispatchSwitchServer:$specialNet"
            )
            // Once a remote switch has happened or the connection is special, no priority switch
            // is attempted.
            return false
        }
    }

    /**
     * 服务器隐藏开关的key
     */
    @Synchronized
    @JvmStatic
    fun toSwitchKey(key: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(key), null, changeQuickRedirect, true, 43162, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }

        // For example, "abc" becomes "abc_GS".
        return "$key${KEY_SUFFIX}"
    }

    /**
     * 非首选的服务器，要判断是否需要切换，总的来说就是在判断当前的网络是否是特殊的网络s
     */
    fun check2() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43156, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        HXLog.netLogger().i(TAG, "check()")
        // The order matters: needSwitchPriorityServer2 runs first and sets selectedItem, and the
        // later checks run only if it returned true.
        if (needSwitchPriorityServer2() && !isConnectedPriorityServer2() && !isChangeServerExceedLimit()) {
            // Without a service instance the method returns before counting, so a failed lookup
            // does not use up an attempt.
            val communicationService = CommunicationService.getInstance() ?: return
            // The count rises before the switch request, so counts 0, 1 and 2 pass and the fourth
            // qualifying call is blocked.
            addChangeServerCount()
            HXLog.netLogger().i(TAG, "check() notifySwitchToServerFromRemote")
            selectedItem?.run {
                serverInfoList?.let { list ->
                    communicationService.switchServerFromRemote(null, list)
                }
            }
        }
    }

    /**
     * 灰度开关（带后缀的key）是否打开
     */
    fun isGrayKeyOn(key: String): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 43153, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        return SPUtils.getBoolean(
            "sp_name_user_control",
            toSwitchKey(key),
            false
        )
    }

    /**
     * 原始key的开关是否打开
     */
    fun isRawKeyOn(key: String): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 43151, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        return SPUtils.getBoolean(
            "sp_name_user_control",
            key,
            false
        )
    }

    /**
     * 原始开关打开即可用；仅灰度开关打开时，需已连接上首选服务器
     */
    fun isGrayServerEnabled(key: String): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 43150, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        // The raw switch wins outright, while the _GS switch alone counts only when connected to
        // the priority server. For key "a" with "a" off and "a_GS" on, the result is true only if
        // the current net is 0x0C.
        return if (isRawKeyOn(key)) {
            true
        } else if (isGrayKeyOn(key)) {
            isConnectedPriorityServer2()
        } else {
            false
        }
    }

    fun setSwitchOn(key: String, value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(key, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 43154, arrayOf<Class<*>>(String::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }

        // Writes the _GS key, which isGrayKeyOn reads.
        SPUtils.putBoolean(
            "sp_name_user_control",
            toSwitchKey(key),
            value
        )
    }

    fun setRawSwitchOn(key: String, value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(key, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 43152, arrayOf<Class<*>>(String::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }

        // Writes the raw key, which isRawKeyOn reads and which needSwitchPriorityServer2 reads for
        // config item keys.
        SPUtils.putBoolean(
            "sp_name_user_control",
            key,
            value
        )
    }

    fun clearChangeServerCount2() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43161, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        HXLog.netLogger().i(TAG, "clearChangeServerCount()\t$changeServerCount")
        // The only place the count drops, so check2 can switch again after the limit only once
        // this is called.
        changeServerCount = 0
    }

    // 添加切换次数
    private fun addChangeServerCount() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43160, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        HXLog.netLogger().i(TAG, "changeServerCountAdd()\t$changeServerCount")
        changeServerCount++
    }

    //是否超出切换次数
    private fun isChangeServerExceedLimit(): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43159, arrayOf<Class<*>>(), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        HXLog.netLogger().i(TAG, "isChangeServerExceedLimitNumber()\t$changeServerCount")

        return changeServerCount >= MAX_CHANGE_SERVER_COUNT
    }
}
