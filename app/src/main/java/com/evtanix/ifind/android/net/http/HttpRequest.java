/*
 * Holds one request's settings as public mutable fields that HttpRequestProcessor reads. The
 * constructor fills in defaults (GET, UTF-8, gzip on, 10000 ms timeouts, empty maps) and sets
 * scheme from the URL prefix. getUri then parses url only for the http and https schemes. Each
 * method first offers the call to PatchProxy and returns the proxy's result when isSupported is
 * set.
 */
package com.evtanix.ifind.android.net.http;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;

public class HttpRequest {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result is supported,
     * it replaces the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Request";
    /**
     * Values for entityType, which the processor compares as literals: 0 is form-encoded params, 1
     * is the body string and 2 is the multipart parts.
     */
    public static final int ENTITY_FORM = 0;
    public static final int ENTITY_STRING = 1;
    public static final int ENTITY_MULTIPART = 2;
    /**
     * On the client path the processor answers any method value other than these two with onError.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final String SCHEME_FILE = "file";
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";

    /**
     * 该Request请求的头信息
     */
    public HashMap<String, String> headers;
    /**
     * 请求的url地址
     */
    public String url;
    /**
     * Uri
     */
    public URI uri;
    /**
     * 请求方式
     */
    public int method;
    /**
     * 请求的编码
     */
    public String charset;
    /**
     * 标记该链接是http，还是https，还是file等协议
     */
    public String scheme;
    /**
     * 请求的参数key-value
     */
    public Map<String, String> params;


    /**
     * 保存post的http请求
     */
    public String body;

    /**
     * 请求实体的类型form类型、string或者multipart
     */
    public int entityType;

    /**
     * 表单数据
     */
    public HashMap<String, ContentBody> parts;

    public boolean acceptGzip;

    /**
     * 超时时间
     */
    public int connectTimeout;
    public int readTimeout;

    public HttpRequest(String requri) {
        this(requri, ENTITY_FORM);
    }

    /**
     * requri must not be null, since startsWith is called on it.
     */
    public HttpRequest(String requri, int entityType) {
        method = METHOD_GET;
        charset = "UTF-8";
        scheme = SCHEME_HTTP;
        params = new HashMap();
        headers = new HashMap();
        parts = new HashMap();
        acceptGzip = true;
        connectTimeout = 10000;
        readTimeout = 10000;
        url = requri;
        this.entityType = entityType;
        if(requri.startsWith("http:")) {
            scheme = "http";
        } else if(requri.startsWith("https:")) {
            scheme = "https";
        } else {
            Log.debug("Request", "Request -> requri error");
        }
    }

    public boolean hasParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61126, new Class[0], Boolean.TYPE);
        // True when params holds at least one pair.
        return result.isSupported ? ((Boolean)result.result).booleanValue() : this.params.size() > 0;
    }

    /**
     * Rebuilds and caches uri on every call. On a URI syntax error the exception is printed and
     * rethrown as an IllegalArgumentException. Any scheme other than http or https
     * yields null, which callers then dereference.
     */
    public URI getUri() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61127, new Class[0], URI.class);
        if(result.isSupported) {
            return (URI)result.result;
        } else {
            try {
                if(this.scheme.equals("http")) {
                    // Both branches parse the same way; the scheme only decides whether parsing
                    // happens at all.
                    this.uri = new URI(this.url);
                } else if(this.scheme.equals("https")) {
                    this.uri = new URI(this.url);
                } else {
                    Log.debug("Request", "getURI error");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException("Request -> illegal url", e);
            }
            return this.uri;
        }
    }
}
