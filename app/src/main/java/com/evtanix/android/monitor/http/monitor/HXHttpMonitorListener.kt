/*
 * Times each OkHttp call phase by phase and hands the collected record to an HxOKHttpListener.
 * callStart creates an HxOkHttpStepBean for a call if the listener accepts its URL and fewer than
 * MAX_STEP_BEANS calls are tracked, then stores it in stepBeans keyed by the Call. Every later
 * event looks that bean up and stamps a wall-clock time and event data onto it, and does nothing
 * if there is no bean. The record leaves the map at callEnd (succeeded), at callFailed (failed),
 * or at responseHeadersEnd when the status is 400 or more; each of these reports it to the
 * listener once. Every method first calls PatchProxy.proxy, and when the result is isSupported
 * that result is used and the body below is skipped.
 */
package com.evtanix.android.monitor.http.monitor

import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class HXHttpMonitorListener : EventListener() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val LOG_TAG = "HXMonitor.Http"
        /**
         * Cap on tracked calls: callStart stops adding entries at this size, and callEnd clears
         * the whole map if it is still this large after removing its own entry.
         */
        private const val MAX_STEP_BEANS: Int = 100
        /**
         * Compared with the failure exception's message in callFailed to set finished; the
         * comparison is exact and case-sensitive.
         */
        private const val CANCELED_MESSAGE = "Canceled"
        /**
         * Name of the request header whose value getTraceHeader returns; requestHeadersStart and
         * requestHeadersEnd store that value in the bean's method field.
         */
        private var traceHeader: String = "sw8"
        const val TRACE_ID_KEY = "trace_id"
    }

    /**
     * Per-call records keyed by the OkHttp Call object; an entry exists only between an accepted
     * callStart and the event that removes it, and events for calls without an entry are ignored.
     */
    private val stepBeans = ConcurrentHashMap<Call, HxOkHttpStepBean>()
    /**
     * Optional sink; while it is null, beans are still collected and removed but nothing is
     * reported, and every URL is tracked because shouldMonitor is reached only through ?. and
     * compared with false.
     */
    private var listener: HxOKHttpListener? = null

    fun setListener(listener: HxOKHttpListener?) {
        this.listener = listener
    }

    /**
     * Returns the patch's bean when PatchProxy handles the call, otherwise a new HxOkHttpStepBean
     * with its own defaults.
     */
    private fun createStepBean(): HxOkHttpStepBean {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            41644,
            arrayOfNulls(0),
            HxOkHttpStepBean::class.java
        )
        return if (proxy.isSupported) {
            proxy.result as HxOkHttpStepBean
        } else HxOkHttpStepBean()
    }


    /**
     * Returns the value of the traceHeader request header, or null when the call is null or the
     * header is absent.
     */
    private fun getTraceHeader(call: Call?): String? {
        val proxy = PatchProxy.proxy(
            arrayOf(call),
            this,
            changeQuickRedirect,
            false,
            41647,
            arrayOf(Call::class.java),
            String::class.java
        )
        return if (proxy.isSupported) {
            proxy.result as String?
        } else call?.request()?.header(traceHeader)
    }

    /**
     * Fills address data from the live socket only while the bean has no ip, so an ip already set
     * by connectEnd or connectFailed wins; a reused pooled connection gets no connect events, so
     * for such a call this is where ip first gets set.
     */
    private fun fillConnectionInfo(connection: Connection?, stepBean: HxOkHttpStepBean) {
        if (PatchProxy.proxy(
                arrayOf(connection, stepBean),
                this,
                changeQuickRedirect,
                false,
                41643,
                arrayOf(
                    Connection::class.java,
                    HxOkHttpStepBean::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (stepBean.ip.isNullOrEmpty()) {
            val address = connection?.socket()?.inetAddress
            if (address != null) {
                if (!address.hostAddress.isNullOrEmpty()) {
                    stepBean.ip = address.hostAddress
                }
                // A host already stored by dnsStart is kept; the socket's host name only fills an
                // empty one.
                if (!address.hostName.isNullOrEmpty() && stepBean.host.isNullOrEmpty()) {
                    stepBean.host = address.hostName
                }
                // Unlike ip and host, protocol is overwritten whenever an address is present, with
                // InetAddress.toString() in the form hostname/literal-ip.
                stepBean.protocol = address.toString()
            }
        }
    }

    /**
     * Full URL text of the call's request, used in callStart both for the shouldMonitor check and
     * as the bean's url; null only for a null call.
     */
    private fun getRequestUrl(call: Call?): String? {
        val proxy = PatchProxy.proxy(
            arrayOf(call),
            this, changeQuickRedirect, false, 41645, arrayOf(Call::class.java),
            String::class.java
        )
        return if (proxy.isSupported) {
            proxy.result as String?
        } else call?.request()?.url()?.toString()
    }

    /**
     * Literal IP text of the socket address; null when the socket address is null or its
     * InetAddress is null, as for an unresolved address.
     */
    private fun resolveHostAddress(inetSocketAddress: InetSocketAddress?): String? {
        val proxy = PatchProxy.proxy(
            arrayOf(inetSocketAddress), this, changeQuickRedirect, false, 41646,
            arrayOf(InetSocketAddress::class.java),
            String::class.java
        )
        return if (proxy.isSupported) {
            proxy.result as String?
        } else inetSocketAddress?.address?.hostAddress
    }

    /**
     * Normal completion: stamps callEnd, marks STATE_SUCCEEDED and reports through
     * onRequestFinished. A call already finalized in responseHeadersEnd (status 400 or more) has
     * no entry here, so it is not reported twice.
     */
    override fun callEnd(call: Call?) {
        if (PatchProxy.proxy(
                arrayOf(call),
                this, changeQuickRedirect, false, 41641, arrayOf(Call::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.callEnd(call)
        // A null call cannot key the map, so every event handler stops at this check after super
        // has run.
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpBean = stepBeans[call]
        if (okHttpBean != null) {
            okHttpBean.callEnd = now
            okHttpBean.stage = HttpStateInfo.STATE_SUCCEEDED
            listener?.onRequestFinished(okHttpBean)
        }
        // Runs even when no bean was found, in which case it is a no-op.
        stepBeans.remove(call)
        // After the removal the map is normally below MAX_STEP_BEANS; if it still holds 100 or
        // more, every remaining in-flight entry is dropped and those calls report nothing further.
        if (stepBeans.size >= MAX_STEP_BEANS) {
            stepBeans.clear()
        }
    }

    /**
     * Failure path: stamps callFailed, keeps the exception, stores its toString() in contentType,
     * marks STATE_FAILED and reports through onRequestFailed before removing the entry. Unlike
     * callEnd, it never clears the map.
     */
    override fun callFailed(call: Call?, ioE: IOException?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    ioE
                ), this, changeQuickRedirect, false, 41642,
                arrayOf<Class<*>>(Call::class.java, IOException::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.callFailed(call, ioE)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpBean = stepBeans[call]
        if (okHttpBean != null) {
            okHttpBean.callFailed = now
            okHttpBean.exception = ioE
            // True only for a message exactly equal to CANCELED_MESSAGE; a null exception or any
            // other text gives false.
            okHttpBean.finished = ioE?.message == CANCELED_MESSAGE
            okHttpBean.contentType = ioE?.toString()
            okHttpBean.stage = HttpStateInfo.STATE_FAILED
            listener?.onRequestFailed(okHttpBean)
        }
        stepBeans.remove(call)
    }

    /**
     * Starts tracking a call. A call rejected by the size cap or by shouldMonitor gets no entry,
     * so all of its later events are ignored.
     */
    override fun callStart(call: Call?) {
        if (PatchProxy.proxy(
                arrayOf(call),
                this, changeQuickRedirect, false, 41623, arrayOf(Call::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.callStart(call)
        call ?: return
        val url = getRequestUrl(call)
        val now: Long = System.currentTimeMillis()
        // With 100 entries already tracked, the new call is skipped and a warning is logged; for
        // example, a 101st concurrent call is never monitored, even after entries are later
        // removed.
        if (stepBeans.size >= MAX_STEP_BEANS) {
            HXMonitorLogger.logWarn(
                LOG_TAG,
                "callStart:oKHttpBeanMaps.size:${stepBeans.size}"
            )
            return
        }
        // Only an explicit false rejects the call; with a null listener the result is null and the
        // call is tracked.
        if (listener?.shouldMonitor(url) == false) {
            return
        }
        val okHttpBean = createStepBean()
        okHttpBean.url = url
        okHttpBean.callStart = now
        stepBeans[call] = okHttpBean
    }


    /**
     * Records when a connection attempt succeeded, the socket address text in protocol, and its IP
     * in ip. An empty IP string is stored as null, and a null address makes protocol the text
     * "null" because Kotlin's toString on a nullable value returns that text.
     */
    override fun connectEnd(
        call: Call?,
        inetSocketAddress: InetSocketAddress?,
        proxy: Proxy?,
        protocol: Protocol?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    inetSocketAddress,
                    proxy,
                    protocol
                ), this, changeQuickRedirect, false, 41629,
                arrayOf<Class<*>>(
                    Call::class.java,
                    InetSocketAddress::class.java,
                    Proxy::class.java,
                    Protocol::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        call ?: return
        val host = resolveHostAddress(inetSocketAddress)
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.connectEnd = now
            okHttpTheBean.protocol = inetSocketAddress.toString()
            okHttpTheBean.ip = if (host?.isEmpty() == true) null else host
        }
    }

    /**
     * A failed route attempt appends a ConnectFailed holding the time, the exception message and
     * the IP, so several failed routes each leave an entry. connectFallbackEnd holds the latest
     * failure time, and protocol and ip follow the same rules as in connectEnd, so the next
     * attempt overwrites them.
     */
    override fun connectFailed(
        call: Call?,
        inetSocketAddress: InetSocketAddress?,
        proxy: Proxy?,
        protocol: Protocol?,
        ioe: IOException?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    inetSocketAddress,
                    proxy,
                    protocol,
                    ioe
                ), this, changeQuickRedirect, false, 41630,
                arrayOf<Class<*>>(
                    Call::class.java,
                    InetSocketAddress::class.java,
                    Proxy::class.java,
                    Protocol::class.java,
                    IOException::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        call ?: return
        val host = resolveHostAddress(inetSocketAddress)
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.connectFallbackEnd = now
            okHttpTheBean.connectFailures.add(
                HxOkHttpStepBean.ConnectFailed(
                    now,
                    ioe?.message,
                    host
                )
            )
            okHttpTheBean.protocol = inetSocketAddress.toString()
            okHttpTheBean.ip = if (host?.isEmpty() == true) null else host
        }
    }

    /**
     * A bean whose connectStart is still 0 or less takes the time there, and later attempts on the
     * same call go to timestamps instead. For example, attempts at t=100 and t=250 leave
     * connectStart=100 and timestamps=[250].
     */
    override fun connectStart(call: Call?, inetSocketAddress: InetSocketAddress?, proxy: Proxy?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    inetSocketAddress,
                    proxy
                ), this, changeQuickRedirect, false, 41626,
                arrayOf<Class<*>>(
                    Call::class.java,
                    InetSocketAddress::class.java,
                    Proxy::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.connectStart(call, inetSocketAddress, proxy)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            if (okHttpTheBean.connectStart > 0) {
                okHttpTheBean.timestamps.add(now)
            } else {
               okHttpTheBean.connectStart = now
            }
        }
    }

    /**
     * Stamps connectFailedEnd when a connection, new or pooled, is given to the call, then fills
     * ip, host and protocol from its socket if no connect event has set ip yet.
     */
    override fun connectionAcquired(call: Call?, connection: Connection?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    connection
                ), this, changeQuickRedirect, false, 41631,
                arrayOf<Class<*>>(Call::class.java, Connection::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.connectionAcquired(call, connection)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.connectFailedEnd = now
            fillConnectionInfo(connection, okHttpTheBean)
        }
    }

    /**
     * Stamps connectFailedStart when the call releases its connection and runs fillConnectionInfo
     * again, which changes nothing once ip is set.
     */
    override fun connectionReleased(call: Call?, connection: Connection?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    connection
                ), this, changeQuickRedirect, false, 41632,
                arrayOf<Class<*>>(Call::class.java, Connection::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.connectionReleased(call, connection)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.connectFailedStart = now
            fillConnectionInfo(connection, okHttpTheBean)
        }
    }

    /**
     * Stamps dnsEnd and stores the resolved address list's toString() in scheme; a null list
     * stores null.
     */
    override fun dnsEnd(call: Call?, domainName: String?, inetAddressList: List<InetAddress>?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    domainName,
                    inetAddressList
                ), this, changeQuickRedirect, false, 41625,
                arrayOf<Class<*>>(
                    Call::class.java,
                    String::class.java,
                    MutableList::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.dnsEnd(call, domainName, inetAddressList)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.dnsEnd = now
            okHttpTheBean.scheme = inetAddressList?.toString()
        }
    }

    /**
     * Stamps dnsStart and records the looked-up domain name as host, which then keeps
     * fillConnectionInfo from replacing it.
     */
    override fun dnsStart(call: Call?, domainName: String?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    domainName
                ), this, changeQuickRedirect, false, 41624,
                arrayOf<Class<*>>(Call::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.dnsStart(call, domainName)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.dnsStart = now
            okHttpTheBean.host = domainName
        }
    }

    /**
     * Stamps requestBodyEnd and stores the number of request body bytes sent in sendTime.
     */
    override fun requestBodyEnd(call: Call?, byteCount: Long) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    byteCount
                ), this, changeQuickRedirect, false, 41636,
                arrayOf<Class<*>?>(Call::class.java, Long::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.requestBodyEnd(call, byteCount)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.requestBodyEnd = now
            okHttpTheBean.sendTime = byteCount
        }
    }

    /**
     * Stamps requestBodyStart; calls without a request body get no request body events, so the
     * field keeps its default for them.
     */
    override fun requestBodyStart(call: Call?) {
        if (PatchProxy.proxy(
                arrayOf(call),
                this, changeQuickRedirect, false, 41635, arrayOf(Call::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.requestBodyStart(call)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.requestBodyStart = now
        }
    }


    /**
     * Stamps requestHeadersEnd and fills method with the trace header only if requestHeadersStart
     * left it null or empty.
     */
    override fun requestHeadersEnd(call: Call?, request: Request?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    request
                ), this, changeQuickRedirect, false, 41634,
                arrayOf<Class<*>>(Call::class.java, Request::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.requestHeadersEnd(call, request)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.requestHeadersEnd = now
            if (okHttpTheBean.method.isNullOrEmpty()) {
                okHttpTheBean.method = getTraceHeader(call)
            }
        }
    }

    /**
     * Stamps requestHeadersStart and overwrites method with the traceHeader value, which is null
     * when the header is missing.
     */
    override fun requestHeadersStart(call: Call?) {
        if (PatchProxy.proxy(
                arrayOf(call),
                this, changeQuickRedirect, false, 41633, arrayOf(Call::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.requestHeadersStart(call)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.requestHeadersStart = now
            okHttpTheBean.method = getTraceHeader(call)
        }
    }

    /**
     * Stamps responseBodyEnd and stores the number of response body bytes received in receiveTime.
     */
    override fun responseBodyEnd(call: Call?, byteCount: Long) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    byteCount
                ), this, changeQuickRedirect, false, 41640,
                arrayOf<Class<*>?>(Call::class.java, Long::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.responseBodyEnd(call, byteCount)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.responseBodyEnd = now
            okHttpTheBean.receiveTime = byteCount
        }
    }

    /**
     * Stamps responseBodyStart; for status 400 or more the entry is already gone, so this is
     * ignored.
     */
    override fun responseBodyStart(call: Call?) {
        if (PatchProxy.proxy(
                arrayOf(call),
                this, changeQuickRedirect, false, 41639, arrayOf(Call::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.responseBodyStart(call)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.responseBodyStart = now
        }
    }


    /**
     * Stamps responseHeadersEnd and the status code, which is -1 when the response is null. Codes
     * below 400, including -1, wait for callEnd or callFailed, while 400 or more finalize the
     * record right here.
     */
    override fun responseHeadersEnd(call: Call?, response: Response?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    response
                ), this, changeQuickRedirect, false, 41638,
                arrayOf<Class<*>>(Call::class.java, Response::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.responseHeadersEnd(call, response)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val responseCode: Int = response?.code() ?: -1
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.responseHeadersEnd = now
            okHttpTheBean.responseCode = responseCode
            //<400是正常的，由其他来完成,超过400是请求错误Response，需要在这里完成
            if (responseCode >= 400) {
                // One timestamp goes into responseBodyStart, responseBodyEnd and callFailed, so
                // for a 404 all three are equal and the body phase shows zero duration;
                // contentType receives the status message.
                val newTime: Long = System.currentTimeMillis()
                okHttpTheBean.contentType = response?.message()
                okHttpTheBean.stage = HttpStateInfo.STATE_FAILED
                okHttpTheBean.responseBodyStart = newTime
                okHttpTheBean.responseBodyEnd = newTime
                okHttpTheBean.callFailed = newTime
                // Reported through onRequestFinished with stage STATE_FAILED, not through
                // onRequestFailed; removing the entry makes later body events and callEnd ignore
                // this call.
                listener?.onRequestFinished(okHttpTheBean)
                stepBeans.remove(call)
            }
        }
    }

    /**
     * Stamps responseHeadersStart for tracked calls.
     */
    override fun responseHeadersStart(call: Call?) {
        if (PatchProxy.proxy(
                arrayOf(call),
                this, changeQuickRedirect, false, 41637, arrayOf(Call::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.responseHeadersStart(call)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.responseHeadersStart = now
        }
    }

    /**
     * Stamps secureConnectEnd after the TLS handshake; the handshake details themselves are not
     * stored.
     */
    override fun secureConnectEnd(call: Call?, handshake: Handshake?) {
        if (PatchProxy.proxy(
                arrayOf(
                    call,
                    handshake
                ), this, changeQuickRedirect, false, 41628,
                arrayOf<Class<*>>(Call::class.java, Handshake::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.secureConnectEnd(call, handshake)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.secureConnectEnd = now
        }
    }


    /**
     * Stamps secureConnectStart; only newly opened TLS connections reach this event.
     */
    override fun secureConnectStart(call: Call?) {
        if (PatchProxy.proxy(
                arrayOf(call),
                this, changeQuickRedirect, false, 41627, arrayOf(Call::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.secureConnectStart(call)
        call ?: return
        val now: Long = System.currentTimeMillis()
        val okHttpTheBean = stepBeans[call]
        if (okHttpTheBean != null) {
            okHttpTheBean.secureConnectStart = now
        }
    }
}
