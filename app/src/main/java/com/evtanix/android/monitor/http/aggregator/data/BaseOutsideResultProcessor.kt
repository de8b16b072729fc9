/*
 * Shared base for processors that turn a RequestResult into a report JSONObject. A subclass
 * implements buildResultJson and calls putUrlInfo and putTimings to add URL, address, network and
 * timing fields to the object it is building. putUrlInfo falls back to resolveHostAddress when the
 * result has no remote address, and that fallback may trigger a name lookup. Each method first
 * asks PatchProxy with the shared changeQuickRedirect field. When the proxy reports isSupported,
 * its result is used and the method body is skipped.
 */
package com.evtanix.android.monitor.http.aggregator.data

import android.text.TextUtils

import com.evtanix.android.monitor.http.RequestResult
import com.evtanix.android.monitor.utils.HXDNSServer
import com.evtanix.android.monitor.utils.HXNetworkUtils
import com.evtanix.android.monitor.utils.kottlinex.getHost2
import com.evtanix.android.monitor.utils.kottlinex.normalizeUrl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.io.IOException
import java.net.InetAddress
import java.net.URL

import org.json.JSONObject

abstract class BaseOutsideResultProcessor : BaseDataProcessor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns the resolved IP text for the URL's host, or the exception text if URL parsing or
     * resolution throws. A null URL yields the empty string. The InetAddress string is split at
     * "/", and the part after it is then split at ":". Exactly two pieces with a non-empty first
     * piece return that first piece, so "a:b" gives "a". An address with no colon or with several
     * colons is returned whole.
     */
    fun resolveHostAddress(url: String?): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 41606, arrayOf<Class<*>>(String::class.java), String::class.java)
        if(patchResult.isSupported){
            return patchResult.result as String
        }
        var host = ""
        if (url != null) {
            try {
                // InetAddress.getByName may perform a blocking DNS query on the calling thread.
                host = InetAddress.getByName(URL(url).host).toString()
            } catch (e: IOException) {
                host = e.toString()
            } catch (e: RuntimeException) {
                host = e.toString()
            }

        }

        // InetAddress.toString() has the form "hostname/address"
        val host_info = host.split("/".toRegex()).toTypedArray()
        if (host_info.size != 2) {
            return host
        }

        val ip_info = host_info[1]
        if (TextUtils.isEmpty(ip_info)) {
            return host
        }

        val ips = ip_info.split(":".toRegex()).toTypedArray()
        return if (ips.size != 2) {
            ip_info
        } else if (!TextUtils.isEmpty(ips[0])) ips[0] else ip_info

    }

    fun putTimings(result: RequestResult, jsonObject: JSONObject) {
        if(PatchProxy.proxy(arrayOf<Any?>(result,jsonObject), this, changeQuickRedirect,false,41605, arrayOf<Class<*>>(RequestResult::class.java,JSONObject::class.java),Void.TYPE).isSupported){
            return
        }
        jsonObject.put("net", HXNetworkUtils.getNetworkType2())
        putIfPositive("dnsTime", result.dnsTime, jsonObject)
        putIfPositive("tcpTime", result.tcpTime, jsonObject)
        putIfPositive("sslTime", result.sslTime, jsonObject)
        putIfPositive("connectTime", result.connectTime, jsonObject)
        putIfPositive("totalTimings", result.totalTimings, jsonObject)
    }

    fun putUrlInfo(result: RequestResult, jsonObject: JSONObject) {
        if(PatchProxy.proxy(arrayOf<Any?>(result,jsonObject), this, changeQuickRedirect,false,41604, arrayOf<Class<*>>(RequestResult::class.java,JSONObject::class.java),Void.TYPE).isSupported){
            return
        }
        jsonObject.put("httpURL", result.url)
        jsonObject.put("url", result.url?.normalizeUrl())
        val domainName = result.url?.getHost2()
        jsonObject.put("domainName", domainName)
        jsonObject.put("host", domainName)
        if (!result.traceId.isNullOrEmpty()) {
            jsonObject.put("trace_id", result.traceId)
        }
        val remoteAddress = result.remoteAddress ?: resolveHostAddress(result.url)
        jsonObject.put("dns_host", HXDNSServer.getDnsHost())
        jsonObject.put("remoteAddress", remoteAddress)
    }

    /**
     * Each subclass returns a new JSONObject for one request result.
     */
    abstract fun buildResultJson(result: RequestResult): JSONObject

}
