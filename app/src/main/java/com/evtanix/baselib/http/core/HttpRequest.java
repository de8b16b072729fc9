/*
 * Mutable description of one HTTP call: its URL, method, headers, parameters, multipart parts,
 * string body and transport options, all held in public fields that callers fill in before the
 * request is sent. The constructor sets the defaults and derives the scheme from the URL prefix.
 * getUri later parses the URL into a URI and stores it in the uri field. getUri and hasHeaders
 * first consult the Robust PatchProxy and return a patched result when one is supported.
 */
package com.evtanix.baselib.http.core;

import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;

public class HttpRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_FILE = "file";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SECONDARY = 1;
    public static final int MODE_TERTIARY = 2;

    private static final String TAG = "Request";

    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;
    public Map<String, String> headers;
    public Map<String, String> params;
    public Map<String, ContentBody> multipartParts;
    public String scheme;
    public URI uri;
    public String body;
    public String charset;

    public int method;
    public int retryCount = 0;

    /**
     * 是否跟随重定向
     */
    public boolean allowRedirect = true;

    /**
     * 是否使用缓存
     */
    public boolean useCache = true;

    /**
     * 建立连接超时时间
     */
    public int connectTimeout = 6000;

    /**
     * 传输过程超时时间
     */
    public int readTimeout = 6000;
    /**
     * 请求体形式：0 URL参数，1 字符串，2 multipart/form-data
     */
    public int entityType = 0;
    /**
     * No constructor sets this, so it stays false unless a caller assigns it.
     */
    public boolean acceptGzip;

    public HttpRequest(String url) {
        this(url, METHOD_GET);
    }

    /**
     * The charset defaults to UTF-8 and the scheme to http, and the three maps start empty, so
     * callers can put entries into them directly.
     */
    public HttpRequest(String url, int method) {
        charset = "UTF-8";
        scheme = "http";
        headers = new HashMap<>();
        params = new HashMap<>();
        multipartParts = new HashMap<>();
        this.url = url;
        this.method = method;
        if (url.startsWith(SCHEME_HTTP + ":")) {
            scheme = SCHEME_HTTP;
        } else if (url.startsWith(SCHEME_HTTPS + ":")) {
            scheme = SCHEME_HTTPS;
        } else {
            LogUtils.dTag(TAG, "Request -> requri error");
        }
    }

    public URI getUri() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49646, new Class[0],
                URI.class);
        if (result.isSupported) {
            return (URI) result.result;
        }
        // The URL is parsed again on each call, and the result overwrites any URI stored earlier;
        // http and https take the same path.
        try {
            if (this.scheme.equals(SCHEME_HTTP)) {
                //通过http协议的uri获取
                this.uri = new URI(this.url);
            } else if (this.scheme.equals(SCHEME_HTTPS)) {
                //通过https协议的uri获取
                this.uri = new URI(this.url);
            } else {
                LogUtils.dTag(TAG, "getURI error");
                // Reached only when scheme was changed after construction to a value other than
                // http or https, such as SCHEME_FILE; no URI is stored in that case.
                return null;
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, e.getMessage());
            // A malformed URL surfaces to the caller as an unchecked IllegalArgumentException that
            // keeps the original exception as its cause.
            throw new IllegalArgumentException("Request -> illegal url", e);
        }
        return this.uri;
    }

    public boolean hasHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49645, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True as soon as at least one entry has been put into the headers map.
        return headers.size() > 0;
    }
}
