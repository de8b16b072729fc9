/*
 * Serves as OkHttp's CookieJar and keeps its cookies in step with the Android WebView
 * CookieManager. Cookies are grouped under a domain key that getDomainKey derives from the request
 * host through getRootDomain. An in-memory map per key sits in front of the WebView store:
 * loadForRequest fills the map from the store on first use and filters what it returns, while
 * saveFromResponse merges incoming cookies into the map and writes them to the store. Both maps
 * are guarded by one lock object, and callers reach the class through the lazily built singleton
 * from getInstance.
 */
package com.evtanix.retrofit;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.hxutils.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * COOKIE管理类<br>
 */
public final class LocalCookieManager implements CookieJar {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String PATH_ROOT = "/";
    public final static String DOMAIN_MAIN = "stockhub.example";
    public final static String DOMAIN_ALT = "tradepass.example";

    public final static String SESSION_ID_KEY = "@#!sessionid!#@";
    public final static String USER_ID_KEY = "@#!userid!#@";

    public final static String INDEX_URL = "http://stockhub.example/index.php";
    public final static String UPASS_DOCOOKIE_URL_MAIN = "http://upass." + DOMAIN_MAIN + "/docookie2.php";
    public final static String UPASS_DOCOOKIE_URL_ALT = "http://upass." + DOMAIN_ALT + "/docookie2.php";

    /**
     * Domain key returned by getDomainKey when the url is null, so all such requests share one
     * cache entry.
     */
    public final static String UNKNOWN_DOMAIN = "unKnow";

    public static final String TICKET_COOKIE_NAME = "ticket";//用户Ticket

    private static final String TAG = "LocalCookieManager";

    private static final int REQUEST_CODE = 0x29;

    public final static char CARET_SEPARATOR = '^';
    public final static char KEY_VALUE_SEPARATOR = '=';

    private static LocalCookieManager instance;

    /**
     * cookies 缓存
     */
    private Map<String, List<Cookie>> cookieCache = new HashMap<String, List<Cookie>>();

    /**
     * {@link #getRootDomain(String)} 返回值缓存
     */
    private Map<String, String> domainCache = new HashMap<String, String>();

    /**
     * Guards both cookieCache and domainCache; every read or write of either map takes this
     * monitor, and notifyAll is called after each store into cookieCache.
     */
    private Object lock = new Object();

    private LocalCookieManager() {
    }

    /**
     * Builds the caret-separated key=value report sent when the WebView store has nothing for a
     * url; the network type is read from HXNetworkManager at call time.
     */
    private String buildDocookieParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 109548, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "t=docookie^appver=G037.08.453.1.32^net=" + HXNetworkManager.getNetWorkType()
                + "^url=" + url;
    }

    private String buildCookieCacheParams(List<Cookie> cookie, String domain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie, domain}, this, changeQuickRedirect, false, 109538, new Class[]{List.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "t=docookie^cookiesCache=" + describeCookies(cookie)
                + "^domain=" + domain;
    }

    private CookieManager getCookieManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109554, new Class[0], CookieManager.class);
        if (result.isSupported) {
            return (CookieManager) result.result;
        }
        // Creating the CookieSyncManager and syncing on each call flushes pending WebView cookie
        // writes before the CookieManager is read; any exception there is printed and ignored, so
        // the getter still returns a manager.
        try {
            CookieSyncManager.createInstance(HexinApplication.getHxApplication().getBaseContext());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        return cookieManager;
    }

    public static LocalCookieManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109535, new Class[0], LocalCookieManager.class);
        if (result.isSupported) {
            return (LocalCookieManager) result.result;
        }
        // Double-checked creation: the outer null test skips locking once the instance exists, and
        // the inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (LocalCookieManager.class) {
                if (instance == null) {
                    instance = new LocalCookieManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从本地的cache中读取cookie,缓存备查
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 109537, new Class[]{HttpUrl.class}, List.class);
        if (result.isSupported) {
            return (List<Cookie>) result.result;
        }
        // docookie 地址不携带 cookie
        if (isUpassDocookieUrl(url)) {
            return new ArrayList<Cookie>();
        }

        String domain = getDomainKey(url);

        Log.debug(TAG, "domain:" + domain);

        // A null result means the domain has never been loaded; an empty list is a cached answer
        // and is not reloaded.
        List<Cookie> cookies = getCachedCookies(domain);

        Log.debug(TAG, "loadForRequest1:" + describeCookies(cookies));
        if (cookies == null) {
            // On a miss the WebView store is read under the lock and the full, unfiltered list is
            // cached, so the expiry and secure checks below run again on every request.
            synchronized (lock) {
                cookies = loadLocalCookies(url);
                cookieCache.put(domain, cookies);
                lock.notifyAll();
            }
        }
        List<Cookie> matched = new ArrayList<Cookie>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // Only non-null, unexpired cookies are sent, and a secure one only over https: with
            // now at 1000, a cookie expiring at 900 is dropped and one expiring at 2000 is kept.
            // Cookies parsed from a bare name=value pair carry OkHttp's far-future expiry and
            // always pass this check.
            if (cookie != null && cookie.expiresAt() > now && (!cookie.secure() || url.isHttps())) {
                matched.add(cookie);
            }
        }
        cookies = matched;
        // The filtered names and value lengths are reported to MiddlewareProxy on every load, not
        // only on a cache miss.
        MiddlewareProxy.reportBehaviorWithAction(buildCookieCacheParams(cookies, domain), REQUEST_CODE);
        Log.debug(TAG, "loadForRequest2:" + describeCookies(cookies));

        return cookies;
    }

    /**
     * 缓存cookie到本地
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (PatchProxy.proxy(new Object[]{url, cookies}, this, changeQuickRedirect, false, 109536, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the domain has no cache entry yet, saveCookieCache reads the WebView store before
        // these cookies are written to it, so its merge sees only the older cookies.
        saveCookieCache(url, cookies);// 缓存到Map
        saveLocalCookies(url, cookies);//缓存到本地
    }

    /**
     * 清空cache
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing both maps under the lock makes the next request for each host recompute its
        // domain key and reload from the WebView store; the WebView store itself is left as it is.
        synchronized (lock) {
            cookieCache.clear();
            domainCache.clear();
        }
    }

    /**
     * 检测cookies中是否存在指定名称的cookie
     */
    public boolean containsCookieName(Cookie cookie, List<Cookie> cookies) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie, cookies}, this, changeQuickRedirect, false, 109546, new Class[]{Cookie.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean containsName = false;
        // Comparison is by name only, ignoring domain, path and value; a null cookie or a null
        // list gives false, and null entries in the list are skipped.
        if (cookie != null && cookies != null) {
            int size = cookies.size();
            for (int i = 0; i < size; i++) {
                Cookie different = cookies.get(i);
                if (different != null) {
                    if (TextUtils.equals(different.name(), cookie.name())) {
                        containsName = true;
                        break;
                    }
                }
            }
        }
        return containsName;
    }

    public String getRootDomain(String urlHost) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlHost}, this, changeQuickRedirect, false, 109552, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] split = StringUtils.splitTrimmed(urlHost, ".");
        if (split != null) {
            StringBuffer domainBuffer = new StringBuffer();
            boolean isAdded = false;
            // Labels are kept from the first one that is followed by 'com' or 'cn' through to the
            // end, each with a leading dot. For example, 'm.data.example.com' starts adding at
            // 'example' and builds '.example.com', while 'a.com.cn' starts at 'a' and builds
            // '.a.com.cn'.
            for (int i = 0; i < split.length; i++) {
                // 若split[i+1]为cn或是com,说明split[i]为二级或三级域名的最后一级,需要保留
                if (!isAdded) {
                    if ((i + 1) < split.length) {
                        if (TextUtils.equals(split[i + 1], "cn") || TextUtils.equals(split[i + 1], "com")) {
                            isAdded = true;
                        }
                    }
                }
                if (isAdded) {
                    domainBuffer.append(".");
                    domainBuffer.append(split[i]);
                }
            }
            // When no label after the first is 'com' or 'cn' the buffer stays empty and the host
            // comes back unchanged, so such hosts key the cache by their full name; a null split
            // result gives the same outcome.
            if (domainBuffer.length() > 0) {
                urlHost = domainBuffer.toString();
            }
        }
        return urlHost;
    }

    /**
     * 将cookies转为可读字符串
     */
    public String describeCookies(List<Cookie> cookies) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookies}, this, changeQuickRedirect, false, 109539, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only each cookie's name and the length of its value are written, so values never appear
        // in logs or reports built from this string; a null list yields an empty string.
        StringBuffer sb = new StringBuffer();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                sb.append("name:");
                sb.append(cookie.name());
                sb.append(",");
                sb.append("valueLength=");
                sb.append(cookie.value().length());
                sb.append(";");
            }
        }

        return sb.toString();
    }

    /**
     * 获取本地的cache中存储的cookies
     */
    public List<Cookie> getCachedCookies(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 109550, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<Cookie>) result.result;
        }
        if (host != null) {
            synchronized (lock) {
                return cookieCache.get(host);
            }
        }
        return null;
    }

    /**
     * 获取指定名称的cookie值
     */
    public String getCookieValue(HttpUrl url, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key}, this, changeQuickRedirect, false, 109540, new Class[]{HttpUrl.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Goes through loadForRequest, so docookie urls find nothing, expired cookies are skipped,
        // secure ones need https, and a first lookup may fill the cache from the WebView store;
        // the first cookie with a matching name wins.
        List<Cookie> cookies = loadForRequest(url);
        String value = null;
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (TextUtils.equals(cookie.name(), key)) {
                    value = cookie.value();
                    break;
                }
            }
        }
        return value;
    }

    public String getIndexCookieValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 109541, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fixed index url is http, so secure cookies are never returned through this lookup.
        return getCookieValue(HttpUrl.parse(INDEX_URL), key);
    }

    public String getDomainKey(HttpUrl url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 109551, new Class[]{HttpUrl.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String domain = UNKNOWN_DOMAIN;
        if (url != null) {
            String host = url.host();
            synchronized (lock) {
                // Each host's root domain is computed once and cached, and a missing or empty
                // cached value is recomputed; the lookup and the insert happen together under the
                // lock.
                domain = domainCache.get(host);

                if (TextUtils.isEmpty(domain)) {
                    domain = getRootDomain(host);
                    domainCache.put(host, domain);
                }
            }
        }

        return domain;
    }

    public boolean isUpassDocookieUrl(HttpUrl url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 109553, new Class[]{HttpUrl.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isUpassUrl = false;
        if (url != null) {
            String uStr = url.toString();
            if (!TextUtils.isEmpty(uStr)) {
                // Matching is by string prefix, so the scheme and host must equal the constants
                // exactly, while query strings after the path still match.
                if (uStr.startsWith(UPASS_DOCOOKIE_URL_MAIN)) {
                    isUpassUrl = true;
                } else if (uStr.startsWith(UPASS_DOCOOKIE_URL_ALT)) {
                    isUpassUrl = true;
                }
            }
        }
        return isUpassUrl;
    }

    /**
     * 获取本地存储的cookie
     */
    public List<Cookie> loadLocalCookies(HttpUrl url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 109547, new Class[]{HttpUrl.class}, List.class);
        if (result.isSupported) {
            return (List<Cookie>) result.result;
        }
        List<Cookie> cookies = new ArrayList<Cookie>();

        CookieManager cookieManager = getCookieManager();
        // getCookie returns the WebView cookies for the url as one 'name=value; name=value'
        // string; it is split on ';' and each piece is parsed against the url, and pieces OkHttp
        // cannot parse are dropped.
        String cookieVal = cookieManager.getCookie(url.toString());
        Log.debug(TAG, "loadLocalCookieCache:" + (cookieVal == null ? 0 : cookieVal.length()) + "," + url.toString());
        if (!TextUtils.isEmpty(cookieVal)) {
            String[] cookieArr = cookieVal.split(";");
            for (String cookie : cookieArr) {
                Cookie parsed = Cookie.parse(url, cookie);
                if (parsed != null) {
                    cookies.add(parsed);
                }
            }
        } else {
            //跳转Cookie获取
            MiddlewareProxy.reportBehaviorWithAction(buildDocookieParams(url.toString()), REQUEST_CODE);
        }
        return cookies;
    }

    /**
     * 缓存cookies到缓存
     */
    public void saveCookieCache(HttpUrl url, List<Cookie> cookies) {
        if (PatchProxy.proxy(new Object[]{url, cookies}, this, changeQuickRedirect, false, 109545, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "saveCookieCache1:" + describeCookies(cookies));
        if (cookieCache == null || url == null || cookies == null) {
            return;
        }

        String domain = getDomainKey(url);

        synchronized (lock) {
            // Incoming cookies go first and cached ones are appended only if their name is not
            // already present, so a newer value replaces an older one of the same name: cached
            // [a=1, b=2] plus incoming [a=3] becomes [a=3, b=2].
            List<Cookie> cached = cookieCache.get(domain);
            List<Cookie> cookiesInCache = new ArrayList<Cookie>();
            // 追加最新的结果
            cookiesInCache.addAll(cookies);

            if (cached == null) {
                // With no cache entry, the WebView store is read inside the lock so that earlier
                // cookies survive the merge.
                cached = loadLocalCookies(url);
            }

            if (cached != null) {
                // 若传入的cookies中不存在缓存中的cookie,继续追加到缓存中
                for (Cookie cookie : cached) {
                    if (!containsCookieName(cookie, cookiesInCache)) {
                        cookiesInCache.add(cookie);
                    }
                }
            }

            // The merged list replaces the entry outright and is not filtered by expiry here;
            // loadForRequest does that when reading.
            cookieCache.put(domain, cookiesInCache);
            Log.debug(TAG, "saveCookieCache2:" + describeCookies(cookiesInCache));

            lock.notifyAll();
        }
    }

    /**
     * 缓存cookies到WebView的CookieManager
     */
    public void saveLocalCookies(HttpUrl url, List<Cookie> cookies) {
        if (PatchProxy.proxy(new Object[]{url, cookies}, this, changeQuickRedirect, false, 109549, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "saveLocalCookieCache:" + describeCookies(cookies));
        CookieManager cookieManager = getCookieManager();

        if (url != null && cookies != null && cookies.size() > 0) {

            for (Cookie cookie : cookies) {
                Log.debug(TAG, "saveLocalCookieCache" + cookie.name() + "," + url.toString());
                // Each cookie goes to WebView in OkHttp's Set-Cookie form from toString, keeping
                // its domain, path and expiry, and sync runs once after the loop.
                cookieManager.setCookie(url.toString(), cookie.toString());
            }
            CookieSyncManager.getInstance().sync();
        }

        // Reading the store back for this log goes through loadLocalCookies, so a store that is
        // still empty after the save also sends the docookie report.
        Log.debug(TAG, "saveLocalCookieCache:" + describeCookies(loadLocalCookies(url)));
    }

    public void saveSessionCookies(String sessionid, String userid) {
        if (PatchProxy.proxy(new Object[]{sessionid, userid}, this, changeQuickRedirect, false, 109542, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "saveSessionCookies");
        // 有效期23小时
        long expiresAt = System.currentTimeMillis() + 82800000L;
        // Both values are written for each of the two login hosts, and each write goes through
        // saveFromResponse, so the memory cache and the WebView store both receive them.
        saveSessionCookie(HttpUrl.parse(UPASS_DOCOOKIE_URL_MAIN), sessionid, expiresAt, PATH_ROOT, DOMAIN_MAIN);
        saveUserCookie(HttpUrl.parse(UPASS_DOCOOKIE_URL_MAIN), userid, expiresAt, PATH_ROOT, DOMAIN_MAIN);
        saveSessionCookie(HttpUrl.parse(UPASS_DOCOOKIE_URL_ALT), sessionid, expiresAt, PATH_ROOT, DOMAIN_ALT);
        saveUserCookie(HttpUrl.parse(UPASS_DOCOOKIE_URL_ALT), userid, expiresAt, PATH_ROOT, DOMAIN_ALT);
    }

    public void saveSessionCookie(HttpUrl url, String value, long expires, String path, String domain) {
        if (PatchProxy.proxy(new Object[]{url, value, new Long(expires), path, domain}, this, changeQuickRedirect, false, 109543, new Class[]{HttpUrl.class, String.class, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The one-element list fits saveFromResponse's signature; the cookie carries the given
        // domain and path rather than values taken from the url.
        List<Cookie> cookies = Arrays.asList(new Cookie.Builder().name(SESSION_ID_KEY).value(value).expiresAt(expires).path(path).domain(domain).build());
        saveFromResponse(url, cookies);
    }

    public void saveUserCookie(HttpUrl url, String value, long expires, String path, String domain) {
        if (PatchProxy.proxy(new Object[]{url, value, new Long(expires), path, domain}, this, changeQuickRedirect, false, 109544, new Class[]{HttpUrl.class, String.class, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Cookie> cookies = Arrays.asList(new Cookie.Builder().name(USER_ID_KEY).value(value).expiresAt(expires).path(path).domain(domain).build());
        saveFromResponse(url, cookies);
    }
}
