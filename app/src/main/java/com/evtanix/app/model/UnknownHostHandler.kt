/*
 * Reacts to request failures that look like unreachable hosts by switching DomainManager's current
 * domain. onUnknownHost filters by exception type and by the switch setting, then uses the
 * handlingUnknownHost flag so that only one round runs at a time; scheduleHostPoll moves the work
 * to a background pool. pollHost resolves the primary host of unused domains, marking each failure
 * and recursing until one resolves or none is left. After that it falls back to the first unused
 * entry in the IP list. Every path that ends a round calls resetState, so the next failure can
 * start a new round.
 */
package com.evtanix.app.model

import android.text.TextUtils
import com.evtanix.app.domain.DomainManager
import com.evtanix.app.domain.DomainModel
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import org.apache.http.conn.HttpHostConnectException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

class UnknownHostHandler {

    /**
     * Set by onUnknownHost through compareAndSet(false, true) so that only one caller gets in;
     * cleared by resetState.
     */
    private var handlingUnknownHost = AtomicBoolean()
    /**
     * Set when pollHost finds no unused domain, which sends it to IP polling instead of recursing
     * again.
     */
    private var noDomainLeft = AtomicBoolean()

    /**
     * host轮询
     */
    private fun scheduleHostPoll(originalHost: String?) {
        if (TextUtils.isEmpty(originalHost)) {
            return
        }

       // When this returns false, no polling runs and the state is cleared at once, so later
       // failures are not locked out.
       val isUnusedDomain = DomainManager.getInstance().markDomainUsed(originalHost, false)

        if (isUnusedDomain) {
            // getAllByName does blocking DNS lookups, so polling runs off the caller's thread.
            HexinThreadPool.execute {
                pollHost(originalHost)
            }
        } else {
            resetState()
        }
    }

    private fun findAvailableDomain(): DomainModel? {
        val domainList = DomainManager.getInstance().getShuffledDomainList()
        //找到未发现异常的域名
        return domainList.find {
            !it.used
        }
    }

    private fun switchToDomain(currentDomain: DomainModel?) {
        Log.error(LOG_TAG, "域名切换成功host = ${currentDomain?.primaryHost}")
        resetState()
        DomainManager.getInstance().setCurrentDomain(currentDomain)
    }

    private fun resetState() {
        // compareAndSet(true, false) leaves a flag that is already false unchanged, so calling
        // this twice does no harm.
        handlingUnknownHost.compareAndSet(true, false)
        noDomainLeft.compareAndSet(true, false)
    }

    private fun pollHost(originalHost: String?) {
        val domainModel = findAvailableDomain()
        // A null domain skips the resolution below and ends in the IP fallback, because
        // noDomainLeft is now true.
        if (domainModel == null) {
            Log.debug(LOG_TAG, "所有域名都已失败，找不到可轮询的域名")
            noDomainLeft.compareAndSet(false, true)
        }

        var resolvedDomain: DomainModel? = null
        if (domainModel?.primaryHost != null) {
            try {
                Log.debug(LOG_TAG, "找到可以轮询的域名: host = ${domainModel?.primaryHost}")
                //跳过回环地址，取第一个可用的ip
                val availableAddress = InetAddress.getAllByName(domainModel?.primaryHost).firstOrNull { address ->
                    address.hostAddress != IPV4_LOOPBACK && address.hostAddress != IPV6_LOOPBACK
                }
                // Only a non-loopback address counts as success; a host that resolves only to
                // loopback leaves resolvedDomain null and is treated as a failure.
                if (availableAddress != null) {
                    Log.debug(LOG_TAG,
                            "从host = ${domainModel?.primaryHost}中解析出可用ip = ${availableAddress.hostAddress}"
                    )
                    resolvedDomain = domainModel
                }
            } catch (e: UnknownHostException) {
                Log.error(LOG_TAG, "从可用域名中${domainModel?.primaryHost}解析ip失败，发生UnknownHostException")
                // Flagging the host as used keeps findAvailableDomain from choosing it again on
                // the next recursion.
                DomainManager.getInstance().markDomainUsed(domainModel?.primaryHost, true)
                e.printStackTrace()
            } catch (e: HttpHostConnectException) {
                Log.error(LOG_TAG, "从可用域名中${domainModel?.primaryHost}解析ip失败，发生HttpHostConnectException")
                DomainManager.getInstance().markDomainUsed(domainModel?.primaryHost, true)
                e.printStackTrace()
            } catch (e: Exception) {
                Log.error(LOG_TAG, "从可用域名中${domainModel?.primaryHost}解析ip失败，发生未知异常")
                DomainManager.getInstance().markDomainUsed(domainModel?.primaryHost, true)
                e.printStackTrace()
            }
        }
        if (resolvedDomain?.primaryHost != null) {
            switchToDomain(resolvedDomain)
        } else if (!noDomainLeft.get()) {
            //当前域名解析ip失败，继续解析下一个域名
            Log.debug(LOG_TAG, "当前域名解析ip失败，继续解析下一个域名")
            // This also flags a loopback-only host, which threw nothing; the recursion stays
            // bounded only if each failed host ends up flagged.
            DomainManager.getInstance().markDomainUsed(domainModel?.primaryHost, true)
            pollHost(originalHost)
        } else {
            Log.error(LOG_TAG, "host轮询失败，开始轮询ip")
            // Reached once noDomainLeft is set, meaning findAvailableDomain returned null.
            pollIpAddresses(originalHost)
        }
    }

    private fun switchToIp(domain: DomainModel?) {
        Log.error(LOG_TAG, "域名切换成功ip = ${domain?.secondaryHost}")
        resetState()
        DomainManager.getInstance().setCurrentDomain(domain)
    }

    private fun pollIpAddresses(url: String?) {
        DomainManager.getInstance().markDomainUsed(url, false)

        //获取到可用的ip
        val nextIp = DomainManager.getInstance().getShuffledIpList().firstOrNull {
            !it.used
        }
        Log.debug(LOG_TAG, "轮询得到的ip = ${nextIp?.secondaryHost}, host = ${nextIp?.primaryHost}")
        // The chosen entry becomes the current domain; resetState inside switchToIp ends this
        // round.
        switchToIp(nextIp)
    }

    /**
     * 通过请求异常回调
     */
    fun onUnknownHost(exception: Exception?, originalHost: String?) {
        /**
         * 校验异常类型
         * 校验域名
         */
        if (exception !is UnknownHostException
            && exception !is HttpHostConnectException
            || TextUtils.isEmpty(originalHost)) {
            // && binds tighter than ||, so this returns for any other exception type, including
            // null, and for an empty host.
            return
        }

        Log.errorLocal(
                LOG_TAG,
                "UnknownHost: $originalHost",
                true
        )

        //是否开启域名备份
        if (!DomainManager.getInstance().isDomainSwitchOn()) {
            return
        }

        //如果已经在处理，就直接返回，不在处理的话，就将值更新为true
        if (!handlingUnknownHost.compareAndSet(false, true)) {
            // A failure that arrives while a round is running is dropped, not queued.
            Log.debug(LOG_TAG, "已经有UnknownHostException在处理，直接返回")
            return
        }

        scheduleHostPoll(originalHost)
    }

    companion object {
        /**
         * The flags belong to each instance, so the one-round-at-a-time guard holds only if
         * callers share this instance.
         */
        val instance: UnknownHostHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UnknownHostHandler()
        }

        const val LOG_TAG = "domain_switch"
        /**
         * Loopback addresses are compared as text against hostAddress, and pollHost skips any
         * address that matches.
         */
        const val IPV4_LOOPBACK = "127.0.0.1"
        const val IPV6_LOOPBACK = "::1"
    }
}
