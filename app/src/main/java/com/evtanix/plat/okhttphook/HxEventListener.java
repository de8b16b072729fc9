/*
 * Turns the stream of OkHttp event callbacks into one step bean per recorded call, stamping each
 * phase with System.currentTimeMillis(). callStart decides whether a call is recorded at all: it
 * checks the hash code, the free room in beanMap and the HxOKHttpListener's URL filter. Every
 * later callback finds the bean by the same hash code and adds its time and any details. A
 * callback with no bean only logs. callEnd or callFailed attaches custom data, hands the bean to
 * the listener and frees the slot. The HxOKHttpListener also gates all log output through
 * logEvent.
 */
package com.evtanix.plat.okhttphook;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records per-call timing and connection details into an HxOkHttpStepBean, keyed by the call's
 * hash code. A bean exists only for calls accepted in callStart. It is handed to the listener and dropped
 * in callEnd or callFailed. Every public method first asks PatchProxy; when the result is supported, that result
 * is used and the body below is skipped.
 */
public class HxEventListener extends EventListener {
    /**
     * Passed, with the receiver and the arguments, to every PatchProxy.proxy call in this class;
     * being static, it is shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cap on in-flight beans. Entries leave the map only in callEnd and callFailed, so a call that reaches
     * neither keeps its slot.
     */
    private static final int MAX_BEAN_COUNT = 100;

    /**
     * Set through setListener. While it is null nothing is logged or reported, yet callStart still
     * records every URL because the shouldRecord filter is skipped.
     */
    private HxOKHttpListener listener;

    /**
     * HxOkHttpHooker's factory gives this one instance to every hooked call, so callbacks from
     * many calls and threads read and write this map at once. Entries only ever hold non-negative
     * hash codes, because callStart skips negative ones.
     */
    private ConcurrentHashMap<Integer, HxOkHttpStepBean> beanMap = new ConcurrentHashMap<>();

    /**
     * Optional source of extra data, read only in callEnd and callFailed and set to null by
     * clearCustomDataListener.
     */
    private HxCustomDataListener customDataListener;

    /**
     * Fills hostAddress, domainName and socketAddress from connection.socket(). Both connectionAcquired and connectionReleased call this;
     * once hostAddress is set, the second call changes nothing.
     */
    private void fillConnectionInfo(Connection connection, HxOkHttpStepBean bean) {
        if(PatchProxy.proxy(new Object[]{connection, bean}, this, changeQuickRedirect, false, 107632, new Class[]{Connection.class, HxOkHttpStepBean.class}, Void.TYPE).isSupported){
            return;
        }
        // connectStart already sets hostAddress whenever the target address is resolved, so after
        // a fresh connect this method usually returns here and keeps connectStart's values,
        // including socketAddress.
        if (connection == null || connection.socket() == null || !TextUtils.isEmpty(bean.hostAddress)) {
            // 已记录IP或拿不到连接的socket时不再补充
            return;
        }

        // Socket.getInetAddress() gives the remote peer of the socket and is null when the socket
        // is not connected, which the check below covers.
        InetAddress inetAddress = connection.socket().getInetAddress();
        if (inetAddress != null) {
            // 用socket的地址信息补充IP和域名
            if (!TextUtils.isEmpty(inetAddress.getHostAddress())) {
                bean.hostAddress = inetAddress.getHostAddress();
            }
            // A domainName set by dnsStart takes priority; the socket's host name fills it only
            // when dnsStart left it empty.
            if (!TextUtils.isEmpty(inetAddress.getHostName()) && TextUtils.isEmpty(bean.domainName)) {
                bean.domainName = inetAddress.getHostName();
            }
            // This is reached only while hostAddress was empty, and it replaces any socketAddress
            // from connectStart with the InetAddress text, which has no port.
            bean.socketAddress = objectToString(inetAddress);
        }
    }

    /**
     * Null-safe toString used for the failure logs and for exceptionInfo; a null exception yields
     * null, which string concatenation prints as "null".
     */
    public String exceptionToString(Exception ioe) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ioe}, this, changeQuickRedirect, false, 107637, new Class[]{Exception.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (ioe == null) {
            return null;
        }
        return ioe.toString();
    }

    /**
     * Null-safe toString for addresses, proxy, protocol, DNS lists and the TLS version, so a null
     * argument from OkHttp never throws while a log line is being built.
     */
    public String objectToString(Object object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 107636, new Class[]{Object.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (object == null) {
            return null;
        }
        return object.toString();
    }

    /**
     * Called only from callStart for an accepted call; callStart then fills url and callStartTime
     * before storing the bean.
     */
    public HxOkHttpStepBean newStepBean() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107633, new Class[0], HxOkHttpStepBean.class);
         if (patchProxyResult.isSupported) {
            return (HxOkHttpStepBean) patchProxyResult.result;
        }
        return new HxOkHttpStepBean();
    }

    /**
     * The varargs array goes to printLog unchanged, and only when a listener is set and its
     * isLogEnabled returns true.
     */
    public void logEvent(Object... msg) {
        if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 107638, new Class[]{Object[].class}, Void.TYPE).isSupported){
            return;
        }
        if (listener != null && listener.isLogEnabled()) {
            listener.printLog(msg);
        }
    }

    /**
     * Does not consult PatchProxy. Afterwards callEnd and callFailed leave customData and
     * customAccepted as they are.
     */
    public void clearCustomDataListener() {
        if (customDataListener != null) {
            customDataListener = null;
        }
    }

    public void setCustomDataListener(HxCustomDataListener customDataListener) {
        this.customDataListener = customDataListener;
    }

    /**
     * This object is also what logEvent checks, so passing null turns off logging as well as
     * reporting.
     */
    public void setListener(HxOKHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void callEnd(Call call) {
        if(PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107630, new Class[]{Call.class}, Void.TYPE).isSupported){
            return;
        }
        super.callEnd(call);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("callEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);

        // The bean is missing when callStart skipped this call: a negative hash code, a full map,
        // or a URL that shouldRecord rejected.
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.callEndTime = nowTime;
            bean.state = HttpStateInfo.STATE_ENDED;
            if (listener != null) {
                // The field is read once into a local, so a concurrent clearCustomDataListener
                // between the null check and the two calls cannot cause a NullPointerException.
                HxCustomDataListener customDataListener = this.customDataListener;
                if (null != customDataListener) {
                    // getCustomData runs before accept, so accept already sees the new customData
                    // on the bean it is given.
                    bean.customData = customDataListener.getCustomData();
                    bean.customAccepted = customDataListener.accept(bean);
                }

                listener.onStepFinished(bean);
            }
            // Removal comes after onStepFinished, so the listener receives the bean while it is
            // still in the map. Any later event with this hash code finds nothing.
            beanMap.remove(callHashCode);
        } else {
            logEvent("callEnd", "HxOkHttpStepBean is null");
        }
    }

    /**
     * Failure counterpart of callEnd. It sets STATE_FAILED and the exception text, reports through
     * onStepFailed, then frees the entry. accept is not called here, so customAccepted keeps its
     * earlier value.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        if(PatchProxy.proxy(new Object[]{call, ioe}, this, changeQuickRedirect, false, 107631, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported){
            return;
        }
        super.callFailed(call, ioe);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("callFailed", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "ioe:" + exceptionToString(ioe));

        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.callFailedTime = nowTime;
            // Only the exact message "Canceled" counts. An IOException whose message is "canceled"
            // or null, or a null ioe, gives canceled = false.
            if (ioe != null && "Canceled".equals(ioe.getMessage())) {
                // 是被取消的
                bean.canceled = true;
            } else {
                bean.canceled = false;
            }
            // Stays null when ioe is null.
            bean.exceptionInfo = exceptionToString(ioe);
            bean.state = HttpStateInfo.STATE_FAILED;
            if (listener != null) {
                HxCustomDataListener customDataListener = this.customDataListener;
                if (null != customDataListener) {
                    bean.customData = customDataListener.getCustomData();
                }
                listener.onStepFailed(bean);
            }
            // The entry is freed whether or not a listener got the bean, which returns its
            // MAX_BEAN_COUNT slot.
            beanMap.remove(callHashCode);
        } else {
            logEvent("callFailed", "HxOkHttpStepBean is null");
        }
    }

    @Override
    public void callStart(Call call) {
        if(PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107612, new Class[]{Call.class}, Void.TYPE).isSupported){
            return;
        }
        super.callStart(call);
        String url = getCallUrl(call);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        // Any negative hash code ends here before logging, not only the -1 returned for a null
        // call. For example, a call hashing to -5 gets no bean, and its later events only log.
        if (callHashCode < 0) {
            return;
        }
        logEvent("callStart", "Url:" + url, "hashcode:" + callHashCode, "time:" + nowTime);

        // Example: with 100 beans in flight, the 101st call logs the map size and is not tracked.
        // Once callEnd or callFailed removes an entry, the next call is accepted again.
        if (beanMap.size() >= MAX_BEAN_COUNT) {
            logEvent("callStart", "oKHttpBeanMaps.size():" + beanMap.size());
            return;
        }

        // With no listener every URL passes. With one, a false from shouldRecord drops the call
        // before any bean exists, so none of its later events are stored.
        if (listener != null && !listener.shouldRecord(url)) {
            return;
        }

        HxOkHttpStepBean bean = newStepBean();
        bean.url = url;
        bean.callStartTime = nowTime;
        // From here on, each event for this call fills this bean until callEnd or callFailed
        // removes it.
        beanMap.put(callHashCode, bean);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        if(PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false, 107618, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class}, Void.TYPE).isSupported){
            return;
        }
        // Only connectEndTime is stored; the address, proxy and protocol reach the log alone.
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("connectEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "inetSocketAddress:" + objectToString(
                inetSocketAddress), "proxy:" + objectToString(proxy), "protocol:" + objectToString(protocol));

        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.connectEndTime = nowTime;
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol,
                              IOException ioe) {
        if(PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect, false, 107619, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class, IOException.class}, Void.TYPE).isSupported){
            return;
        }
        // Only connectFailedTime is stored. The exception text reaches the bean only if the whole
        // call later fails in callFailed.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("connectFailed", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime,
                "inetSocketAddress:" + objectToString(inetSocketAddress), "proxy:" + objectToString(proxy),
                "protocol:" + objectToString(protocol), "ioe:" + exceptionToString(ioe));
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.connectFailedTime = nowTime;
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if(PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 107615, new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, Void.TYPE).isSupported){
            return;
        }
        super.connectStart(call, inetSocketAddress, proxy);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        String inetSocketAddressStr = objectToString(inetSocketAddress);
        // The empty string covers a missing or unresolved address; an unresolved InetSocketAddress
        // returns null from getAddress(). The isEmpty check below then keeps any earlier
        // hostAddress.
        String hostAddress = (inetSocketAddress == null || inetSocketAddress.getAddress() == null) ? "" : inetSocketAddress.getAddress()
                .getHostAddress();
        logEvent("connectStart", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "inetSocketAddressStr:" +
                inetSocketAddressStr, "hostAddress:" + hostAddress, "proxy:" + objectToString(proxy));
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.connectStartTime = nowTime;
            // socketAddress is overwritten even with null. If OkHttp reports several connect
            // attempts for one call, the last attempt's time and address remain.
            bean.socketAddress = inetSocketAddressStr;
            if (!TextUtils.isEmpty(hostAddress)) {
                bean.hostAddress = hostAddress;
            }
        }
    }

    /**
     * Fills connection info when the connection is acquired. connectionReleased repeats this in case hostAddress is
     * still empty.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if(PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 107620, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported){
            return;
        }
        super.connectionAcquired(call, connection);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("connectionAcquired", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);

        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.connectionAcquiredTime = nowTime;
            fillConnectionInfo(connection, bean);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if(PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 107621, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported){
            return;
        }
        // Calls fillConnectionInfo a second time. When hostAddress is already known, this event in
        // effect records only connectionReleasedTime.
        super.connectionReleased(call, connection);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("connectionReleased", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);

        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.connectionReleasedTime = nowTime;
            fillConnectionInfo(connection, bean);
        }
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        if(PatchProxy.proxy(new Object[]{call, s, list}, this, changeQuickRedirect, false, 107614, new Class[]{Call.class, String.class, List.class}, Void.TYPE).isSupported){
            return;
        }
        super.dnsEnd(call, s, list);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        // The resolved addresses are kept as the list's toString text, one bracketed string.
        // hostAddress is left for connectStart to set.
        String inetAddressList = objectToString(list);
        logEvent("dnsEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "domainName:" + s, "inetAddressList:" +
                inetAddressList);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.dnsEndTime = nowTime;
            bean.inetAddressList = inetAddressList;
        }

    }

    @Override
    public void dnsStart(Call call, String s) {
        if(PatchProxy.proxy(new Object[]{call, s}, this, changeQuickRedirect, false, 107613, new Class[]{Call.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        super.dnsStart(call, s);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("dnsStart", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "domainName:" + s);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.dnsStartTime = nowTime;
            // Records the host being looked up before any socket exists. This is the value
            // fillConnectionInfo does not overwrite.
            bean.domainName = s;
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // byteCount is boxed for the argument array, matching the Long.TYPE entry in the parameter
        // types.
        if(PatchProxy.proxy(new Object[]{call, new Long(byteCount)}, this, changeQuickRedirect, false, 107625, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported){
            return;
        }
        super.requestBodyEnd(call, byteCount);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("requestBodyEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "byteCount:" + byteCount);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.requestBodyEndTime = nowTime;
            // Stored as OkHttp reports it. A call that never sends a request body never gets here,
            // so the bean keeps whatever value it started with.
            bean.requestByteCount = byteCount;
        }

    }

    @Override
    public void requestBodyStart(Call call) {
        if(PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107624, new Class[]{Call.class}, Void.TYPE).isSupported){
            return;
        }
        super.requestBodyStart(call);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("requestBodyStart", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.requestBodyStartTime = nowTime;
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if(PatchProxy.proxy(new Object[]{call, request}, this, changeQuickRedirect, false, 107623, new Class[]{Call.class, Request.class}, Void.TYPE).isSupported){
            return;
        }
        super.requestHeadersEnd(call, request);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("requestHeadersEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.requestHeadersEndTime = nowTime;
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if(PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107622, new Class[]{Call.class}, Void.TYPE).isSupported){
            return;
        }
        super.requestHeadersStart(call);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("requestHeadersStart", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.requestHeadersStartTime = nowTime;
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if(PatchProxy.proxy(new Object[]{call, new Long(byteCount)}, this, changeQuickRedirect, false, 107629, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported){
            return;
        }
        super.responseBodyEnd(call, byteCount);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("responseBodyEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "byteCount:" + byteCount);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.responseBodyEndTime = nowTime;
            // responseByteCount is the body length OkHttp reports on finishing the body.
            bean.responseByteCount = byteCount;
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        if(PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107628, new Class[]{Call.class}, Void.TYPE).isSupported){
            return;
        }
        super.responseBodyStart(call);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("responseBodyStart", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.responseBodyStartTime = nowTime;
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if(PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 107627, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported){
            return;
        }
        super.responseHeadersEnd(call, response);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        // NO_CODE (-1) remains when response is null, so httpStateCode = -1 on the bean means no
        // response was passed here.
        int httpStateCode = HttpStateInfo.NO_CODE;
        if (response != null) {
            httpStateCode = response.code();
        }
        logEvent("responseHeadersEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "httpStateCode:" +
                httpStateCode);

        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.responseHeadersEndTime = nowTime;
            // If this event fires more than once for a call, the last status code is kept.
            bean.httpStateCode = httpStateCode;
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        if(PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107626, new Class[]{Call.class}, Void.TYPE).isSupported){
            return;
        }
        super.responseHeadersStart(call);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("responseHeadersStart", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.responseHeadersStartTime = nowTime;
        }
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        if(PatchProxy.proxy(new Object[]{call, handshake}, this, changeQuickRedirect, false, 107617, new Class[]{Call.class, Handshake.class}, Void.TYPE).isSupported){
            return;
        }
        super.secureConnectEnd(call, handshake);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        // The TLS version is only logged; the bean gets just secureConnectEndTime. A null
        // handshake prints "null".
        String handshakeVer = objectToString(handshake == null ? null : handshake.tlsVersion());
        logEvent("secureConnectEnd", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime, "handshakeVer:" + handshakeVer);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.secureConnectEndTime = nowTime;
        }

    }

    @Override
    public void secureConnectStart(Call call) {
        if(PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107616, new Class[]{Call.class}, Void.TYPE).isSupported){
            return;
        }
        super.secureConnectStart(call);
        int callHashCode = getCallHashCode(call);
        long nowTime = System.currentTimeMillis();
        logEvent("secureConnectStart", "Url:" + getCallUrl(call), "hashcode:" + callHashCode, "time:" + nowTime);
        HxOkHttpStepBean bean = beanMap.get(callHashCode);
        if (bean != null) {
            bean.secureConnectStartTime = nowTime;
        }
    }

    /**
     * Returns -1 for a null call, the same value as a call whose hash code really is -1; callStart skips
     * both.
     */
    public int getCallHashCode(Call call) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107635, new Class[]{Call.class}, Integer.TYPE);
        if(patchProxyResult.isSupported){
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (call == null) {
            return -1;
        }
        // This value is the only link between a call's events: every callback uses it to find the
        // bean that callStart stored.
        return call.hashCode();
    }

    /**
     * Returns null when the call, its request or request.url() is null; the logs then show
     * "Url:null".
     */
    public String getCallUrl(Call call) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107634, new Class[]{Call.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        }
        return null;
    }


}
