/*
 * Holds one process-wide set of hosts, loaded once from the parsed domain configuration. The hosts
 * are split into a domain list and an address list, and each address entry pairs a domain with a
 * secondary host. The current entry sets the mode: if it has a secondaryHost, matching and
 * rewriting use the address list and secondary hosts; otherwise they use the domain list and
 * primary hosts. markDomainUsed flags entries, and setCurrentDomain swaps the target and notifies
 * the listener. replaceHost and getHostHeaders then work against the current entry, and a
 * read-write lock guards the lists and the current entry.
 */
package com.evtanix.app.domain

import android.net.Uri
import android.text.TextUtils
import com.evtanix.app.model.OfficialWebsiteUrlModel
import com.evtanix.ifind.tool.util.SPUtils
import java.util.Collections
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.LazyThreadSafetyMode
import kotlin.concurrent.withLock

/**
 * 功能描述：域名管理
 */
class DomainManager private constructor() :
    IDomain {

    /**
     * Created once by initDomains; once it is non-null, a second load is skipped.
     */
    private var domainParse: DomainParse? = null
    /**
     * Read from preferences at construction; setDomainSwitchOn changes only this in-memory copy,
     * and no lock guards it.
     */
    private var domainSwitchOn = false

    private val formalDomainKey = "formalDomain"
    private val officialWebsiteUrlKey = "official_website_url"
    private val showUrlKey = "showUrl"
    private val jumpUrlKey = "jumpUrl"

    /**
     * Entries of the formalDomain list in config order, with only primaryHost set.
     */
    private var domainList: ArrayList<DomainModel> = ArrayList()

    /**
     * One entry per string listed under a domain's own key, with that domain as primaryHost and
     * the listed value as secondaryHost.
     */
    private var ipList: ArrayList<DomainModel> = ArrayList()

    private val rwLock: ReadWriteLock = ReentrantReadWriteLock()

    private val readLock = rwLock.readLock()

    private val writeLock = rwLock.writeLock()

    /**
     * Starts as the first formalDomain item, so the manager begins outside host mode; it stays
     * null if the config had no usable list.
     */
    private var currentDomain: DomainModel? = null

    init {
        initDomains()
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DomainManager() }

        private val testHost = "testft.example"

        private val prodHost = "yfbft.example"

        /**
         * 获取测试地址
         */
        fun getTestHost() = testHost

        fun getProdHost() = prodHost

        /**
         * 获取实例
         */
        fun getInstance() = instanceLazy.value
    }

    /**
     * Host mode decides which list and which host field the other methods match on.
     */
    override fun isHostMode() =
        readLock.withLock {
            currentDomain?.secondaryHost != null
        }

    /**
     * A null host yields an empty string.
     */
    private fun currentHost(): String =
        if (isHostMode()) {
            currentDomain?.secondaryHost
        } else {
            currentDomain?.primaryHost
        }.orEmpty()

    /**
     * Any text not starting with "http" gives an empty host.
     */
    private fun extractHost(url: String?): String =
        if (TextUtils.isEmpty(url) || url?.startsWith(
                "http"
            ) != true
        ) ""
        else Uri.parse(url).host.orEmpty()

    private fun selectList() =
        if (isHostMode()) ipList else domainList

    /**
     * Example: formalDomain [a.example, b.example] with a.example mapped to [s1, s2] gives
     * domainList a, b; ipList (a, s1), (a, s2); and current entry a. A missing key or empty list
     * leaves both lists empty and currentDomain null. Non-string items are skipped, although the
     * first item is still used through toString.
     */
    private fun initDomains() {
        if (domainParse != null) return
        domainSwitchOn =
            SPUtils.getBoolean("sp_app_config", "sp_name_domain_switch", false)
        writeLock.withLock {
            domainParse = DomainParse()
            domainParse?.load()

            val map = domainParse?.parsedConfig

            // This return leaves initDomains, and withLock still releases the write lock.
            if (map == null || !map.containsKey(formalDomainKey)) return
            val list = map[formalDomainKey]
            if (list !is List<*> || list.isEmpty()) return

            val domain = DomainModel()
            val first = list.first()
            domain.primaryHost = first?.toString()
            currentDomain = domain

            list.indices.forEach { i ->
                val primaryHost = list[i]
                val dm = DomainModel()
                if (primaryHost is String) {
                    dm.primaryHost = primaryHost
                    domainList.add(dm)

                    val ips = map[primaryHost]
                    if (ips is List<*>) {
                        ips.indices.forEach { j ->
                            val ip = DomainModel()
                            val secondaryHost = ips[j]
                            if (secondaryHost is String) {
                                ip.primaryHost = primaryHost
                                ip.secondaryHost = secondaryHost
                                ipList.add(ip)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun markDomainUsed(url: String?, isHost: Boolean): Boolean =
        writeLock.withLock {
            val list = selectList()
            val targetHost = if (isHost) url else extractHost(url)
            list.indices.forEach { i ->
                val model = list[i]
                if ((if (isHostMode()) model.secondaryHost else model.primaryHost) == targetHost && !model.used) {
                    model.used = true
                    return@withLock true
                }
            }
            false
        }

    /**
     * Written under the write lock; the listener is notified on the calling thread.
     */
    override fun setCurrentDomain(currentModel: DomainModel?) {
        writeLock.withLock { currentDomain = currentModel }
        // Runs after the write lock has been released.
        replaceListener?.onDomainReplaced()
    }

    /**
     * The copy holds the same DomainModel objects, so marking one used changes the shared entry.
     */
    override fun getShuffledIpList(): ArrayList<DomainModel> =
        readLock.withLock {
            // Shuffles and returns a copy; the shared list is left untouched.
            ArrayList(ipList).apply { Collections.shuffle(this) }
        }

    override fun getHostHeaders(url: String?): HashMap<String, String>? =
        readLock.withLock {
            val host = extractHost(url)
            ipList.indices.forEach {
                val model = ipList[it]
                if (host == model.secondaryHost && isHostMode()) {
                    return@withLock HashMap<String, String>().apply {
                        put("Host", model.primaryHost.toString())
                    }
                }
            }
            null
        }

    override fun replaceHost(url: String?): String? =
        readLock.withLock {
            val list = selectList()
            val srcHost = extractHost(url)
            list.indices.forEach { i ->
                val model = list[i]
                val hostMode = isHostMode()
                val matchHost = if (hostMode) model.secondaryHost else model.primaryHost
                val currHost = if (hostMode) currentDomain?.secondaryHost else currentDomain?.primaryHost
                if (srcHost == matchHost && srcHost != currHost) {
                    // A secure scheme is lowered to its plain form when the target is an IP entry.
                    val target = if (!TextUtils.isEmpty(model.secondaryHost) && url?.contains("https") == true) {
                        url?.replaceFirst("https", "http", true)
                    } else if (!TextUtils.isEmpty(model.secondaryHost) && url?.contains("wss") == true) {
                        url?.replaceFirst("wss", "ws", true)
                    } else url
                    return@withLock target?.replace(srcHost, "$currHost", true)
                }
            }
            url
        }

    override fun getShuffledDomainList(): ArrayList<DomainModel> =
        readLock.withLock {
            // Same shuffled copy as the IP list; the shared list is left untouched.
            ArrayList(domainList).apply { Collections.shuffle(this) }
        }

    /**
     * 获取域名切换开关状态
     */
    fun getDomainSwitchOn() = domainSwitchOn

    /**
     * 获取域名官网地址
     */
    fun getOfficialWebsiteUrl(): OfficialWebsiteUrlModel? =
        readLock.withLock {
            // Expects official_website_url to hold a map with showUrl and jumpUrl; the result is
            // null unless both come out non-empty.
            val map = domainParse?.parsedConfig
            if (map == null || !map.containsKey(officialWebsiteUrlKey)) return@withLock null
            val officialObj = map[officialWebsiteUrlKey] ?: return@withLock null
            OfficialWebsiteUrlModel().apply {
                if (officialObj is Map<*, *>) {
                    showUrl = (officialObj[showUrlKey] ?: "") as String
                    jumpUrl = (officialObj[jumpUrlKey] ?: "") as String
                }
            }.takeIf {
                !TextUtils.isEmpty(it.showUrl) && !TextUtils.isEmpty(it.jumpUrl)
            }
        }

    fun getReplaceListener() = replaceListener

    /**
     * With the test switch on, this is always the current host. Otherwise index 1 picks the test
     * host, 2 the production host, and any other index the current host, which is empty when there
     * is no current entry.
     */
    fun getDomainByIndex(selectByIndex: Int): String =
        if (isTestDomainSwitchOn()) currentHost() else when (selectByIndex) {
            1 -> testHost
            2 -> prodHost
            else -> currentHost()
        }

    fun isDomainSwitchOn(): Boolean = domainSwitchOn

    /**
     * 是否配置了测试域名
     */
    fun isTestDomainSwitchOn(): Boolean =
        SPUtils.getBoolean("sp_app_config",
            "sp_name_test_domain_switch", false)

    fun setDomainSwitchOn(domainSwitchOn: Boolean) {
        this.domainSwitchOn = domainSwitchOn
    }

    /**
     * Domain entries come first, then address entries; the copy shares the entry objects.
     */
    fun getAllDomains(): ArrayList<DomainModel> {
        return readLock.withLock {
            ArrayList<DomainModel>().apply {
                addAll(domainList)
                addAll(ipList)
            }
        }
    }

    /**
     * Not guarded by the lock; stays null until setReplaceListener is called.
     */
    private var replaceListener: OnReplaceDomainListener? = null
    /**
     * 设置域名切换监听
     */
    fun setReplaceListener(listener: OnReplaceDomainListener?) {
        replaceListener = listener
    }

    /**
     * 设置测试域名开关
     */
    fun setTestDomainSwitch(enable: Boolean) {
        // Persists the flag that isTestDomainSwitchOn reads; domainSwitchOn and the lists are left
        // untouched.
        SPUtils.putBoolean("sp_app_config",
            "sp_name_test_domain_switch", enable)
    }
}
