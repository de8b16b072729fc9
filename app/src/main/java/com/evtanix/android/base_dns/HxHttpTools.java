/*
 * Builds adapters that route HTTP traffic through the DnsParseService singleton, plus a header map
 * carrying the current cookie. The Apache and HttpURLConnection adapter and the OkHttp lambda hold
 * no state of their own. Every method looks up DnsParseService.getInstance() when it is called and
 * delegates to it, so both adapters see whatever the singleton holds at that moment. A host
 * qualifies for resolution only while TCP DNS is on and the whole host matches
 * TcpDnsUtil.TCP_DNS_HOST_PATTERN.
 */
package com.evtanix.android.base_dns;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.CookieUpdateHelper;
import com.evtanix.android.service.dns.DnsParseService;
import com.evtanix.android.service.dns.TcpDnsUtil;
import com.evtanix.baselib.http.core.IHttpRequestTcpDnsService;
import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * <p>
 * 提供一些HTTP接口
 * <p>
 */
public class HxHttpTools {

    /**
     * http dns 服务
     *
     * @return IHttpRequestTcpDnsService
     */
    public static IHttpRequestTcpDnsService httpTcpDnsService() {
        // A new anonymous instance is returned on every call. Because nothing is captured,
        // instances from separate calls behave identically.
        return new IHttpRequestTcpDnsService() {
            @Override
            public HttpGet resolveGet(String originurl, URL originUrl, HttpGet httpGet) {
                return DnsParseService.getInstance().redirectGet(originurl, originUrl, httpGet);
            }

            @Override
            public org.apache.http.client.methods.HttpPost resolvePost(String originurl, URL originUrl, org.apache.http.client.methods.HttpPost httpPost) {
                return DnsParseService.getInstance().redirectPost(originurl, originUrl, httpPost);
            }

            @Override
            public URLConnection resolveUrlConnection(String originurl, URL originUrl, HttpURLConnection urlConnection) {
                return DnsParseService.getInstance().redirectConnection(originurl, originUrl, urlConnection);
            }

            @Override
            public boolean isResolvableHost(String host) {
                // The && short-circuits, so the pattern is not evaluated while TCP DNS is off.
                // matches() requires the entire host string to fit the pattern, so a host that
                // only contains a matching part is rejected.
                return DnsParseService.getInstance().isTcpDnsOn() && TcpDnsUtil.TCP_DNS_HOST_PATTERN.matcher(host).matches();
            }

            @Override
            public void onPostFailure(int errorCode, String originUrl, org.apache.http.client.methods.HttpPost httpPost) {
                DnsParseService.getInstance().reportPostError(errorCode, originUrl, httpPost);
            }

            @Override
            public void onGetFailure(int errorCode, String originUrl, HttpGet httpGet) {
                DnsParseService.getInstance().reportGetError(errorCode, originUrl, httpGet);
            }

            @Override
            public void onConnectionFailure(int errorCode, String originUrl, HttpURLConnection urlConnection) {
                DnsParseService.getInstance().reportConnectionError(errorCode, originUrl, urlConnection);
            }
        };
    }

    /**
     * okhttp TCP Dns 服务
     *
     * @return okhttpTcpDnsService
     */
    public static IOkhttpTcpDnsService okhttpTcpDnsService() {
        // IOkhttpTcpDnsService is written as a lambda, which means it has a single abstract
        // method. Here that method receives the url and host and returns whatever rewriteUrl
        // produces.
        return (url, host) -> DnsParseService.getInstance().rewriteUrl(url, host);
    }



    /**
     * Headers for requests to the app's own http servers: the user's cookie, when there is one.
     *
     * @return a new map the caller may add to
     */
    public static Map<String, String> getHeaders() {
        // A fresh HashMap is built on each call, so callers can add entries without affecting each
        // other.
        Map<String, String> headers = new HashMap<>();
        String cookie = CookieUpdateHelper.getCookie();
        // TextUtils.isEmpty is true for both null and "". With no cookie the map comes back empty
        // rather than holding an empty header.
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("cookie", cookie);
        }
        return headers;
    }
}
