/*
 * Keeps per-account state for the trade TCP init and starts the init through one WTTCPInitClient
 * only when an account needs it. Accounts are keyed as qsid_zjzh_nature; initTimeMap holds either
 * an expiry four minutes after the last success or the marker 100, which never expires, and
 * pendingAccounts holds keys whose request is in flight. notifyTcpInit runs the WTModuleManager
 * checks, skips keys that are pending or still valid, marks the key pending, gets the branch
 * nature from the cache or by an upload call, and then sendTcpInitRequest sends. Success moves the
 * key from pending into the map, while failure and timeout just release it and log a warning.
 * markCurrentAccountInited writes the marker without sending anything, clearAll empties both
 * collections, and the map can be read or swapped by reference.
 */
package com.evtanix.android.weituo.wtmodule

import android.text.TextUtils
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.weituo.TradeProxy
import com.evtanix.ifind.weituo.log.LogBean
import com.evtanix.ifind.weituo.log.LogContent
import com.evtanix.ifind.weituo.log.TradeLogManager
import com.evtanix.ifind.weituo.log.TradeLogTools
import com.evtanix.ifind.weituo.wtmodule.IWTTCPInitListener
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager
import com.evtanix.ifind.weituo.yyb.BaseAccount
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils
import com.evtanix.ifind.weituo.yyb.UpdateYybNatureClient
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo
import com.evtanix.netmodule.inter.CommunicationServiceInterface
import com.evtanix.netmodule.util.ModuleManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 委托TCP初始化处理器
 * 负责管理委托TCP初始化的发起、状态追踪和过期重新初始化
 */
class WTTCPInitProcessor {

    /**
     * One client serves every account, and it keeps only the listener of its most recent send.
     */
    private val initClient = WTTCPInitClient()
    private val logModule = "WT_TCP_INIT"
    private val defaultQsid = 0
    /**
     * 4 × 60 × 1000 = 240000 ms, added to server time for each successful init.
     */
    private val expireDuration = (4 * 60 * 1000).toLong()
    /**
     * isInited treats exactly this value as never expiring; a real expiry is server time plus
     * 240000, so it will not equal 100.
     */
    private val sentinelTime = 100L

    // map缓存，key = qsid_zjzh_nature，value = 过期时间戳（毫秒）或sentinel值100
    @Volatile
    private var initTimeMap = HashMap<String, Long>()
    // 正在进行初始化的账户列表，防止重复发起请求
    @Volatile
    private var pendingAccounts = ArrayList<String>()

    /**
     * 获取过期判断基准时刻
     */
    private fun getExpireTime(): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46181, arrayOf<Class<*>>(), Long::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Long
        }
        // For example, server time 1000000 gives an expiry of 1240000.
        return ServerTimeProvider.getCurrentTimeMillis() + expireDuration
    }

    /**
     * 获取已初始化标记值
     */
    private fun getSentinelTime(): Long {
        return sentinelTime
    }

    /**
     * 生成账户唯一标识key
     * @param zjzh 资金账号
     * @param qsid 券商id
     * @param nature 账户性质
     * @return 账户标识key
     */
    private fun makeAccountKey(zjzh: String, qsid: String, nature: Int): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(zjzh, qsid, nature), this, changeQuickRedirect, false, 46184, arrayOf<Class<*>>(String::class.java, String::class.java, Int::class.javaPrimitiveType!!), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // For example, qsid "12", account "888" and nature 1 give "12_888_1"; buildAccountKey and
        // notifyTcpInit both use this format, so a marker written by one is found by the other.
        return qsid + "_" + zjzh + "_" + nature
    }

    /**
     * 构建账户key
     */
    private fun buildAccountKey(account: BaseAccount?): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(account), this, changeQuickRedirect, false, 46185, arrayOf<Class<*>>(BaseAccount::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // An empty key means no usable account, and markCurrentAccountInited writes nothing for
        // it.
        if (account == null) {
            return ""
        }
        val yybInfo = account.getWeituoYYBInfo()
        val zjzh = account.getAccount()
        val nature = account.getAccountNature()
        if (yybInfo == null || TextUtils.isEmpty(zjzh)) {
            return ""
        }
        return makeAccountKey(zjzh!!, yybInfo.qsId, nature)
    }

    /**
     * 构建日志内容
     */
    private fun buildLogContent(message: String, qsid: Int, zjzh: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(message, qsid, zjzh), this, changeQuickRedirect, false, 46188, arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Without a user id the content is empty, but logWarning still records a line built from
        // it.
        val userId = TradeProxy.getUserId()
        if (TextUtils.isEmpty(userId)) {
            return ""
        }
        var ip = ""
        // The server ip stays empty when no communication service is available.
        val communicationService: CommunicationServiceInterface? = ModuleManager.getCommunicationService()
        if (communicationService != null) {
            ip = communicationService.getServerIp()
        }
        return TradeLogTools.buildQueryString(
            LogContent(
                "3805",
                userId,
                "AF037.08.211.1.1",
                qsid.toString(),
                zjzh,
                ip,
                logModule,
                message,
                "",
                "",
                ""
            )
        )
    }

    /**
     * 记录告警日志
     */
    private fun logWarning(content: String, qsid: Int, zjzh: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(content, qsid, zjzh), this, changeQuickRedirect, false, 46187, arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The numeric qsid goes both into the content and onto the bean itself.
        val logContent = buildLogContent(content, qsid, zjzh)
        val bean = LogBean()
        bean.qsId = qsid
        bean.type = 48
        bean.content = TradeLogTools.formatLogLine("WARNING", logContent)
        TradeLogManager.getInstance().recordLog(bean)
    }

    /**
     * 检查账户是否已初始化（map中未过期）
     */
    private fun isInited(accountKey: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(accountKey), this, changeQuickRedirect, false, 46179, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returns false when there is no entry; an expired entry stays in the map until markInited
        // overwrites it.
        if (initTimeMap[accountKey] == null) {
            return false
        }
        // This must come before the time comparison, because 100 is always earlier than the
        // current time and would otherwise read as expired.
        if (initTimeMap[accountKey] == getSentinelTime()) {
            return true
        }
        // With expiry 1240000, a current time of 1239999 gives true, and 1240000 or later gives
        // false, so the next notify sends again.
        return ServerTimeProvider.getCurrentTimeMillis() < initTimeMap[accountKey]!!
    }

    /**
     * 检查账户是否正在初始化中
     */
    private fun isPending(accountKey: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(accountKey), this, changeQuickRedirect, false, 46180, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return pendingAccounts.contains(accountKey)
    }

    /**
     * 添加账户到pending列表
     */
    private fun addPending(accountKey: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(accountKey), this, changeQuickRedirect, false, 46178, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The contains check keeps each key at most once, so the single remove in removePending
        // clears it fully.
        if (!pendingAccounts.contains(accountKey)) {
            pendingAccounts.add(accountKey)
        }
    }

    /**
     * 从pending列表中移除账户
     */
    private fun removePending(accountKey: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(accountKey), this, changeQuickRedirect, false, 46177, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (pendingAccounts.contains(accountKey)) {
            pendingAccounts.remove(accountKey)
        }
    }

    /**
     * 将账户标记为已初始化成功，加入map，过期时间为当前时间+4分钟
     */
    private fun markInited(accountKey: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(accountKey), this, changeQuickRedirect, false, 46176, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Releasing the key first means a later notify sees only the map entry, which isInited
        // then checks.
        removePending(accountKey)
        // An existing expiry time is replaced, so a success after expiry records a fresh timestamp;
        // a sentinel entry is kept so the account still never expires.
        if (initTimeMap[accountKey] != getSentinelTime()) {
            initTimeMap[accountKey] = getExpireTime()
        }
    }

    /**
     * 清空记录的初始化状态表
     */
    fun clearAll() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46175, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // After this, every key is treated as never initialized and not pending, so the next
        // notify for any account sends again.
        initTimeMap.clear()
        pendingAccounts.clear()
    }

    /**
     * 获取initTimeMap的引用
     * @return map的引用
     */
    fun getInitTimeMap(): HashMap<String, Long> {
        // Returns the live map, so entries the caller changes alter what isInited sees.
        return initTimeMap
    }

    /**
     * 设置initTimeMap的引用
     * @param map 初始化时间Map
     */
    fun setInitTimeMap(map: HashMap<String, Long>) {
        if (PatchProxy.proxy(arrayOf<Any?>(map), this, changeQuickRedirect, false, 46174, arrayOf<Class<*>>(HashMap::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the map is swapped; pending keys stay as they were.
        initTimeMap = map
    }

    /**
     * 为指定账户发起TCP初始化
     * 如果账户已初始化且未过期，则不会重复发起
     * @param accountStr 资金账号
     * @param weituoYYBInfo 营业部信息
     * @param accountNatureType 账户性质
     */
    fun notifyTcpInit(accountStr: String, weituoYYBInfo: WeituoYYBInfo, accountNatureType: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(accountStr, weituoYYBInfo, accountNatureType), this, changeQuickRedirect, false, 46186, arrayOf<Class<*>>(String::class.java, WeituoYYBInfo::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // Both module checks must pass, otherwise nothing is recorded and nothing is sent.
        if (!WTModuleManager.getInstance().isYybAllowedWithModule(weituoYYBInfo) ||
            !WTModuleManager.getInstance().isInExtraQsList(weituoYYBInfo)) {
            return
        }
        val qsid = weituoYYBInfo.qsId
        // The qsId string goes into the key as it is, while the numeric form is derived only for
        // logging.
        val accountKey = makeAccountKey(accountStr, qsid, accountNatureType)
        // A pending key blocks a second request while one is in flight, and a valid entry blocks
        // resending until its expiry passes.
        if (isPending(accountKey) || isInited(accountKey)) {
            return
        }
        // The key is marked before the possibly asynchronous nature lookup, so repeat calls during
        // the lookup return early; every later path either releases it or passes it to markInited.
        addPending(accountKey)
        // 获取营业部性质
        val yybNatureStr = WTModuleManager.getInstance().getYybNature(weituoYYBInfo)
        if (TextUtils.isEmpty(yybNatureStr)) {
            // No nature is cached yet, so one is fetched first, and the request is sent only once
            // the reply yields a non-empty nature.
            WTModuleManager.getInstance().uploadYybNature(weituoYYBInfo, object : UpdateYybNatureClient.UploadYybNatureListener {
                override fun onDataReceived(yybNatureMap: Map<String, String>) {
                    if (PatchProxy.proxy(arrayOf<Any?>(yybNatureMap), this, changeQuickRedirect, false, 46190, arrayOf<Class<*>>(Map::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    val yybNatureNew = WTModuleManager.getInstance().getYybNatureFromMap(weituoYYBInfo, yybNatureMap)
                    // When the lookup gives an empty nature, the key is released so a later call
                    // can try again.
                    if (!TextUtils.isEmpty(yybNatureNew)) {
                        sendTcpInitRequest(accountStr, yybNatureNew!!, weituoYYBInfo, accountKey)
                    } else {
                        removePending(accountKey)
                    }
                }

                override fun onError() {
                    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46191, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    // A lookup error or timeout only releases the key, without the warning log
                    // that request failures get.
                    removePending(accountKey)
                }

                override fun onTimeOut() {
                    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46192, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    removePending(accountKey)
                }
            }, true)
        } else {
            // A cached nature lets the request go out at once.
            sendTcpInitRequest(accountStr, yybNatureStr, weituoYYBInfo, accountKey)
        }
    }

    /**
     * 发送TCP初始化请求到服务器
     */
    private fun sendTcpInitRequest(zjAccount: String, yybNature: String, yybInfo: WeituoYYBInfo, accountKey: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(zjAccount, yybNature, yybInfo, accountKey), this, changeQuickRedirect, false, 46189, arrayOf<Class<*>>(String::class.java, String::class.java, WeituoYYBInfo::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A non-numeric qsId is logged as 0; the account key still uses the original string.
        var qsidInt = defaultQsid
        if (StringUtils.isNumeric(yybInfo.qsId)) {
            qsidInt = yybInfo.qsId.toInt()
        }
        // A warning line is recorded before each send, so every attempt leaves a log entry
        // whatever its outcome.
        logWarning("send tcp int request,$zjAccount", qsidInt, zjAccount)
        initClient.sendInitRequest(zjAccount, yybNature, object : IWTTCPInitListener {
            override fun onInitSuccess() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46193, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // markInited releases the pending key and sets the four-minute expiry, unless a
                // marker entry is already there.
                markInited(accountKey)
            }

            override fun onInitFailed(retCode: Int, retMsg: String) {
                if (PatchProxy.proxy(arrayOf<Any?>(retCode, retMsg), this, changeQuickRedirect, false, 46194, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Failure and timeout log and release the pending key so a later call can retry.
                removePending(accountKey)
                logWarning("code:$retCode,msg:$retMsg", qsidInt, zjAccount)
            }

            override fun onTimeOut() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46195, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                removePending(accountKey)
                logWarning("tcp init time out", qsidInt, zjAccount)
            }
        })
    }

    /**
     * 为当前选中的账户发起TCP初始化
     */
    fun initForAccount(account: BaseAccount?) {
        if (PatchProxy.proxy(arrayOf<Any?>(account), this, changeQuickRedirect, false, 46183, arrayOf<Class<*>>(BaseAccount::class.java), Void.TYPE).isSupported) {
            return
        }
        if (account == null) {
            return
        }
        val yybInfo = account.getWeituoYYBInfo()
        val zjzh = account.getAccount()
        val nature = account.getAccountNature()
        // A missing branch info or an empty account ends here without touching any state.
        if (yybInfo == null || TextUtils.isEmpty(zjzh)) {
            return
        }
        // From here on it follows the same checks and path as a direct call.
        notifyTcpInit(zjzh!!, yybInfo, nature)
    }

    /**
     * 标记当前账户为已初始化状态
     * 将当前账户标记为已初始化且不需要过期
     * 不会发送请求
     */
    fun markCurrentAccountInited() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46182, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val lastAccount = WeituoAccountUtils.getLatestAccount(119)
        // Only accounts with nature 1 and branch info qualify; any other account leaves the map
        // unchanged.
        if (lastAccount == null || lastAccount.getAccountNature() != 1 || lastAccount.getWeituoYYBInfo() == null) {
            return
        }
        if (!WTModuleManager.getInstance().isYybAllowedWithModule(lastAccount.getWeituoYYBInfo()) ||
            !WTModuleManager.getInstance().isInExtraQsList(lastAccount.getWeituoYYBInfo())) {
            return
        }
        // buildAccountKey gives the same qsid_zjzh_nature key that notifyTcpInit builds, so later
        // notifies for this account return early.
        val accountKey = buildAccountKey(lastAccount)
        if (!TextUtils.isEmpty(accountKey)) {
            // This overwrites any existing expiry, and a later successful init keeps the marker;
            // pending keys are not touched.
            initTimeMap[accountKey] = getSentinelTime()
        }
    }

    /**
     * Read by every PatchProxy call in this class, including those in the anonymous listeners.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
