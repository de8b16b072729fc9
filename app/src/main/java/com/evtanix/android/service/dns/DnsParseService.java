/*
 * Rewrites outgoing HTTP requests so they go to addresses from a TcpDnsService resolver instead of
 * system DNS, but only while the static tcpDnsOn switch is set. The lazily built singleton gets
 * its resolver from the app context, enables caching, and installs a filter that degrades whenever
 * JVM proxy properties are present. Switching on pushes the fixed domain list to setHostBlacklist.
 * The redirect methods replace a URL's host with the resolved IP, set a Host header to the
 * original name and give HTTPS connections an HxSocketFactory; when the switch is off or nothing
 * resolves, they hand back the caller's own URL, connection or request. The report methods feed
 * failing host-to-IP pairs back through putHostMapping.
 */
package com.evtanix.android.service.dns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.android.net.http.HttpsClientBuilder;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class DnsParseService {

    public static final String TAG = "DnsParseService";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Requests sent to a bare IP carry the original hostname in this header so the server still
     * sees the name it serves.
     */
    private static final String HOST_HEADER = "Host";

    /**
     * getResourceType maps a URL suffix to one of these codes and getMimeType maps the code back;
     * the code also writes 0 and 1 as literals for TYPE_NONE and TYPE_JPEG, and TYPE_PNG evaluates
     * to 4.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_JPEG = 1;
    private static final int TYPE_GIF = 2;
    private static final int TYPE_PDF = 3;
    private static final int TYPE_PNG = TYPE_PDF + 1;

    /**
     * volatile so that the unlocked first check in getInstance sees a fully built object once
     * another thread has published it.
     */
    private static volatile DnsParseService instance;

    /**
     * syncDomains copies this list into setHostBlacklist each time the switch is turned on.
     */
    private static final String[] domains = { "mobi2.vendor-one.example",
            "eq.vendor-two.example", "www.vendor-two.example", "adm.vendor-two.example",
            "backwash.vendor-two.example", "ozone.vendor-two.example", "fund.vendor-two.example",
            "mgkh.vendor-two.example", "stat.vendor-two.example", "news.vendor-two.example",
            "s.vendor-three.example", "cachet.vendor-one.example", "mnews.vendor-one.example"};

    /**
     * Stays null if the app context was null when the singleton was built; resolveUrl,
     * syncDomains, interceptWebRequest and the report methods check for that.
     */
    private TcpDnsService tcpDnsService;

    /**
     * Static, and shared across threads as volatile. Only setTcpDnsOn writes it, and that
     * method holds the instance lock.
     */
    private static volatile boolean tcpDnsOn = false;

    /**
     * True only when both http.proxyHost and http.proxyPort are set; the degradation filter
     * returns this for every host name and re-reads the properties on each call.
     */
    private boolean isSystemProxySet() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43408, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        return proxyHost != null && proxyPort != null;
    }

    /**
     * Private so that instances come only from getInstance; the resolver is set up here once from
     * the app context.
     */
    private DnsParseService() {
        initTcpDns(HXCommonContext.getAppContext());
    }

    public static DnsParseService getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43394, new Class[0], DnsParseService.class);//dispatch with static flag
        if (patchProxyResult.isSupported) {
            return (DnsParseService) patchProxyResult.result;
        }
        // Double-checked locking: the outer test skips the lock after creation, and the inner test
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (DnsParseService.class) {
                if (instance == null) {
                    instance = new DnsParseService();
                }
            }
        }
        return instance;
    }

    private static int getResourceType(String scheme, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{scheme, url}, null, changeQuickRedirect, true, 43406, new Class[]{String.class, String.class}, Integer.TYPE);//dispatch with static flag
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (!(scheme == null || scheme.length() == 0)) {
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                if (url.endsWith(".png")) {
                    return TYPE_PNG;
                }
                if (url.endsWith(".jpg")) {
                    return 1;
                }
                if (url.endsWith(".gif")) {
                    return TYPE_GIF;
                }
                if (url.endsWith(".pdf")) {
                    return TYPE_PDF;
                }
            }
        }
        return 0;
    }

    /**
     * Inverse of getResourceType; code 0 or any unknown value yields an empty string.
     */
    private static String getMimeType(int rType) {
        if (rType == 1) {
            return "image/jpeg";
        }
        if (rType == TYPE_GIF) {
            return "image/gif";
        }
        if (rType == TYPE_PDF) {
            return "application/pdf";
        }
        if (rType == TYPE_PNG) {
            return "image/png";
        }
        return "";
    }

    private String resolveUrl(String preUrl) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{preUrl}, this, changeQuickRedirect, false, 43398, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        if (preUrl != null && preUrl.length() != 0 && tcpDnsService != null) {
            try {
                String domain = new URL(preUrl).getHost();
                String ipDomain = tcpDnsService.resolveHost(domain);
                String ipUrl = null;
                if (ipDomain != null && ipDomain.length() != 0) {
                    ipUrl = preUrl.replaceFirst(domain, ipDomain);
                    Log.debug(TAG, "preUrl = " + preUrl + " ipUrl = " + ipUrl);
                }

                return ipUrl;
            } catch (MalformedURLException e) {
                Log.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * Unlike the redirect methods, the caller supplies the host, and the result is always a URL
     * string: originurl comes back when the switch is off, the domain is empty or the resolver
     * answers with nothing.
     */
    public String rewriteUrl(String originurl, String domain) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originurl, domain}, this, changeQuickRedirect, false, 43409, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        if (tcpDnsOn) {
            if (TextUtils.isEmpty(domain)) {
                return originurl;
            }
            String ipDomain = tcpDnsService.resolveHost(domain);
            if (ipDomain == null || ipDomain.length() == 0) {
                Log.warn(TAG, "dns result is empty and the host is --> " + domain);
                return originurl;
            }
            String ipUrl = originurl.replaceFirst(domain, ipDomain);
            Log.info(TAG, "originurl = " + originurl + " ipUrl = " + ipUrl);
            return ipUrl;
        }
        return originurl;
    }

    public void syncDomains() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the switch is on and a resolver exists; setTcpDnsOn calls this after
        // setting the flag.
        if (tcpDnsOn && tcpDnsService != null) {
            ArrayList<String> blackList = new ArrayList<>();
            Collections.addAll(blackList, domains);
            tcpDnsService.setHostBlacklist(blackList);
        }
    }

    /**
     * Flips the switch through setTcpDnsOn, so turning it on also pushes the blacklist; nothing
     * happens without an app context.
     */
    public void toggleTcpDns() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43407, new Class[0], Void.TYPE);
        if (!patchProxyResult.isSupported) {
            Context context = HXCommonContext.getAppContext();
            if (context != null) {
                if (tcpDnsOn) {
                    setTcpDnsOn(false);
                } else {
                    setTcpDnsOn(true);
                }
            }
        }
    }

    /**
     * Public, so a later call replaces the resolver reference with whatever TcpDns.getInstance
     * returns for the given context; a null context leaves it untouched.
     */
    public void initTcpDns(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 43396, new Class[]{Context.class}, Void.TYPE);
        if (!patchProxyResult.isSupported && context != null) {
            this.tcpDnsService = TcpDns.getInstance(context);
            this.tcpDnsService.setCacheEnabled(true);
            this.tcpDnsService.setDegradationFilter(
                new DegradationFilter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean shouldDegrade(String hostName) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{hostName}, this, changeQuickRedirect, false, 43410, new Class[]{String.class}, Boolean.TYPE);
                        if (patchProxyResult.isSupported) {
                            return ((Boolean) patchProxyResult.result).booleanValue();
                        }
                        // Delegates to the outer instance, so the host name is never inspected and
                        // only the proxy properties decide.
                        return DnsParseService.this.isSystemProxySet();
                    }
                }
            );
        }
    }

    public boolean isTcpDnsOn() {
        return tcpDnsOn;
    }

    /**
     * A null return means no substitute response: the switch is off, there is no resolver, the URL
     * is empty or malformed, the type code is 0, or opening or reading the connection failed.
     */
    public WebResourceResponse interceptWebRequest(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 43402, new Class[]{String.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse)patchProxyResult.result;
        }
        Log.debug(TAG, "parseUrlforWebView start url is " + url);
        WebResourceResponse response = null;
        if (!tcpDnsOn || tcpDnsService == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }
        int rType = getResourceType(uri.getScheme(), url);
        if (rType == 0) {
            return null;
        }
        String preUrl = url;
        try {
            URL originUrl = new URL(preUrl);
            String domain = originUrl.getHost();
            // This connection to the original URL is kept and read if the resolver returns null;
            // openConnection does not yet contact the server.
            URLConnection urlConnection = originUrl.openConnection();
            String ipDomain = tcpDnsService.resolveHost(domain);
            if (ipDomain != null) {
                // The Host header and HxSocketFactory are applied only to the IP connection; the
                // fallback connection is used exactly as opened.
                String ipUrl = preUrl.replaceFirst(domain, ipDomain);
                urlConnection = new URL(ipUrl).openConnection();
                Log.debug(TAG, "webview preUrl = " + preUrl + " ipUrl = " + ipUrl);
                urlConnection.setRequestProperty(HOST_HEADER, domain);
                if (urlConnection instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) urlConnection;
                    httpsUrlConnection.setSSLSocketFactory(new HttpsClientBuilder.HxSocketFactory(httpsUrlConnection));
                }
            }
            // getInputStream sends the request. An IOException from it, including one raised for
            // an HTTP error status, is logged and turns into a null return; the charset is fixed
            // at utf-8 for every type.
            response = new WebResourceResponse(getMimeType(rType), "utf-8", urlConnection.getInputStream());
            return response;
        } catch (MalformedURLException e) {
            Log.printStackTrace(e);
        } catch (IOException e2) {
            Log.printStackTrace(e2);
        }
        return response;
    }

    /**
     * Gives back a new connection to the resolved IP with the original host in the Host header. It
     * returns urlConnection unchanged when the switch is off, resolveUrl returns nothing, or
     * opening the new connection throws.
     */
    public URLConnection redirectConnection(String originurl, URL originUrl, HttpURLConnection urlConnection) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originurl, originUrl, urlConnection}, this, changeQuickRedirect, false, 43399, new Class[]{String.class, URL.class, HttpURLConnection.class}, URLConnection.class);
        if (patchProxyResult.isSupported) {
            return (URLConnection) patchProxyResult.result;
        }
        if (tcpDnsOn) {
            String preUrl = resolveUrl(originurl);
            if (!(preUrl == null || preUrl.length() == 0)) {
                try {
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(preUrl).openConnection();
                    urlConnection = httpUrlConnection;
                    httpUrlConnection.setRequestProperty(HOST_HEADER, originUrl.getHost());
                    if (httpUrlConnection instanceof HttpsURLConnection) {
                        HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) httpUrlConnection;
                        httpsUrlConnection.setSSLSocketFactory(new HttpsClientBuilder.HxSocketFactory(httpsUrlConnection));
                    }
                    return httpUrlConnection;
                } catch (MalformedURLException e) {
                    Log.printStackTrace(e);
                } catch (IOException e2) {
                    Log.printStackTrace(e2);
                }
            }
        }
        return urlConnection;
    }

    /**
     * Returns a new HttpGet built from the resolved URL with only the Host header set, or get
     * itself when the switch is off or resolveUrl returns nothing; originUrl supplies the header
     * value, not originurl.
     */
    public HttpGet redirectGet(String originurl, URL originUrl, HttpGet get) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originurl, originUrl, get}, this, changeQuickRedirect, false, 43400, new Class[]{String.class, URL.class, HttpGet.class}, HttpGet.class);
        if (patchProxyResult.isSupported) {
            return (HttpGet) patchProxyResult.result;
        }
        if (tcpDnsOn) {
            String preUrl = resolveUrl(originurl);
            if (!(preUrl == null || preUrl.length() == 0)) {
                HttpGet httpGet = new HttpGet(preUrl);
                httpGet.addHeader(HOST_HEADER, originUrl.getHost());
                return httpGet;
            }
        }
        return get;
    }

    /**
     * Same rule as redirectGet, for POST: the new HttpPost is built from preUrl plus the Host
     * header alone.
     */
    public HttpPost redirectPost(String originurl, URL originUrl, HttpPost post) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originurl, originUrl, post}, this, changeQuickRedirect, false, 43401, new Class[]{String.class, URL.class, HttpPost.class}, HttpPost.class);
        if (patchProxyResult.isSupported) {
            return (HttpPost) patchProxyResult.result;
        }
        if (tcpDnsOn) {
            String preUrl = resolveUrl(originurl);
            if (!(preUrl == null || preUrl.length() == 0)) {
                HttpPost httpPost = new HttpPost(preUrl);
                httpPost.addHeader(HOST_HEADER, originUrl.getHost());
                return httpPost;
            }
        }
        return post;
    }

    /**
     * Records the IP a failed connection used against the original host. It returns early when the
     * switch is off, conn or originurl is missing, the network is unavailable, or errorCode lies
     * in 0..399, so 404 or -1 proceed while 200 or 302 do not.
     */
    public void reportConnectionError(int errorCode, String originurl, HttpURLConnection conn) {
        if (PatchProxy.proxy(new Object[] { new Integer(errorCode), originurl, conn }, this, changeQuickRedirect, false, 43403, new Class[]{int.class, String.class, HttpURLConnection.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tcpDnsOn) {
            if (conn == null || TextUtils.isEmpty(originurl)) {
                return;
            }
            if (!HXNetworkManager.isNetworkAvailable()) {
                return;
            }
            if (errorCode < 400 && errorCode >= 0) {
                return;
            }
            try {
                String host = new URL(originurl).getHost();
                URL url = conn.getURL();
                String ip = null;
                if (url != null) {
                    ip = url.getHost();
                }
                // Only a connection whose URL host matches TcpDnsUtil.IP_PATTERN is reported,
                // meaning one that was sent to an address rather than a name; a malformed
                // originurl is printed and ignored.
                if (ip != null && TcpDnsUtil.IP_PATTERN.matcher(ip).matches()) {
                    Log.debug(TAG, "protectTcpdns HttpURLConnection errorCode = " + errorCode + ",host = " + host + ",ip = " + ip);
                    if (tcpDnsService != null) {
                        tcpDnsService.putHostMapping(host, ip);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * GET counterpart of reportConnectionError, reading the address from the request URI.
     */
    public void reportGetError(int errorCode, String originurl, HttpGet get) {
        if (PatchProxy.proxy(new Object[] { new Integer(errorCode), originurl, get }, this, changeQuickRedirect, false, 43404, new Class[]{int.class, String.class, HttpGet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tcpDnsOn) {
            if (get == null || TextUtils.isEmpty(originurl)) {
                return;
            }
            if (!HXNetworkManager.isNetworkAvailable()) {
                return;
            }
            if (errorCode < 400 && errorCode >= 0) {
                return;
            }
            try {
                String host = new URL(originurl).getHost();
                URI uri = get.getURI();
                String ip = null;
                if (uri != null) {
                    ip = uri.getHost();
                }
                if (ip != null && TcpDnsUtil.IP_PATTERN.matcher(ip).matches()) {
                    Log.debug(TAG, "protectTcpdns httpGet errorCode = " + errorCode + ",host = " + host + ",ip = " + ip);
                    if (tcpDnsService != null) {
                        tcpDnsService.putHostMapping(host, ip);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counterpart for POST. Only addresses from the URI that match IP_PATTERN are passed to
     * putHostMapping.
     */
    public void reportPostError(int errorCode, String originurl, HttpPost post) {
        if (PatchProxy.proxy(new Object[] { new Integer(errorCode), originurl, post }, this, changeQuickRedirect, false, 43405, new Class[]{int.class, String.class, HttpPost.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tcpDnsOn) {
            if (post == null || TextUtils.isEmpty(originurl)) {
                return;
            }
            if (!HXNetworkManager.isNetworkAvailable()) {
                return;
            }
            // Same 0..399 cut-off as the other report methods: only error statuses and negative
            // codes go on.
            if (errorCode < 400 && errorCode >= 0)
                return;
            try {
                String host = new URL(originurl).getHost();
                URI uri = post.getURI();
                String ip = null;
                if (uri != null) {
                    ip = uri.getHost();
                }
                if (ip != null && TcpDnsUtil.IP_PATTERN.matcher(ip).matches()) {
                    Log.debug(TAG, "protectTcpdns httpPost errorCode = " + errorCode + ",host = " + host + ",ip = " + ip);
                    if (tcpDnsService != null) {
                        tcpDnsService.putHostMapping(host, ip);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * synchronized on this singleton, so concurrent callers run one at a time. The flag is written
     * before syncDomains because that method checks tcpDnsOn and would otherwise skip the
     * blacklist push.
     */
    public synchronized void setTcpDnsOn(boolean on) {
        if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43395, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        tcpDnsOn = on;
        if (on) {
            syncDomains();
        }
    }
}
