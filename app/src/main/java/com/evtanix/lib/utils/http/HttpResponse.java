/*
 * Holds a received HTTP response, with its URL, status, body, type number, header map and
 * cacheable flag, and works out when it stops being fresh. getExpiryTime computes the expiry once,
 * from max-age in the cache-control header when present and otherwise from the expires header, and
 * stores it; setExpiryTime sets the value directly and stops any later computation. isExpired
 * compares the current time to that stored expiry. Header lookups use exact lowercase keys, so
 * headers must be stored under "cache-control" and "expires" to count.
 */
package com.evtanix.lib.utils.http;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    public static final String CACHE_CONTROL = "cache-control";
    public static final String EXPIRES = "expires";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String body;
    private boolean cacheable;
    /**
     * Epoch milliseconds, or -1 when no expiry could be derived.
     */
    private long expiryTime;
    /**
     * True once expiryTime has been computed or set, after which the headers are not read for it
     * again.
     */
    private boolean expiryComputed;
    private Map<String, Object> headers;
    /**
     * -1 until setStatusCode is called.
     */
    private int statusCode = -1;
    private int type;
    private String url;

    /**
     * Unlike the URL constructor this leaves url null; the other fields keep Java defaults, which
     * match the values the URL constructor assigns.
     */
    public HttpResponse() {
        this.headers = new HashMap();
    }

    public HttpResponse(String url) {
        this.url = url;
        this.type = 0;
        this.cacheable = false;
        this.expiryComputed = false;
        this.headers = new HashMap();
    }

    /**
     * Returns the max-age value in seconds, or -1 when the header is missing or empty, has no
     * max-age= or holds text that Long.parseLong rejects.
     */
    private long parseMaxAge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104830, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long maxAge = -1;
        // A non-String header value or a null map fails inside the try and lands in the catch,
        // leaving -1.
        try {
            String cacheControl = (String) this.headers.get(CACHE_CONTROL);
            if (!TextUtils.isEmpty(cacheControl)) {
                int pos = cacheControl.indexOf("max-age=");
                if (pos != -1) {
                    int commaPos = cacheControl.indexOf(",", pos);
                    if (commaPos != -1) {
                        // pos + 8 skips the eight characters of "max-age="; for "max-age=60,
                        // public" the text up to the comma is "60", giving 60.
                        maxAge = Long.parseLong(cacheControl.substring(pos + 8, commaPos));
                    } else {
                        maxAge = Long.parseLong(cacheControl.substring(pos + 8));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxAge;
    }

    private long computeExpiry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104831, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long maxAgeMills = parseMaxAge();
        if (maxAgeMills != -1) {
            // Seconds become milliseconds and are added to now: max-age 60 read at time T gives T
            // + 60000.
            return System.currentTimeMillis() + (maxAgeMills * 1000);
        }
        // Reached only when max-age gave -1; the expires text is passed to HttpUtils.parseHttpDate
        // as is.
        if (!TextUtils.isEmpty(getExpiresHeader())) {
            return HttpUtils.parseHttpDate(getExpiresHeader());
        }
        return -1;
    }

    private Object getHeaderValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 104833, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (this.headers == null) {
            return null;
        }
        return this.headers.get(key);
    }

    private Map<String, Object> getHeaders() {
        return this.headers;
    }

    public long getExpiryTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104827, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Only the first call computes, and the flag stays true, so later header changes do not
        // alter the result.
        if (this.expiryComputed) {
            return this.expiryTime;
        }
        this.expiryComputed = true;
        this.expiryTime = computeExpiry();
        return this.expiryTime;
    }

    public String getExpiresHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104829, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String expires = null;
        try {
            if (this.headers != null) {
                // Same lowercase key as EXPIRES; the String cast throws for a non-String value,
                // which is caught and gives null.
                expires = (String) this.headers.get("expires");
            }
            return expires;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getBody() {
        return this.body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104828, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Computes the expiry from the headers first if it was not computed or set yet. A stored -1
        // always reports expired.
        return System.currentTimeMillis() > getExpiryTime();
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public void setExpiryTime(long expiryTime) {
        // Marks the expiry as computed, so getExpiryTime returns this value without reading the
        // headers.
        this.expiryComputed = true;
        this.expiryTime = expiryTime;
    }

    public HttpResponse setCacheable(boolean cacheable) {
        // Returns this so the call can be chained.
        this.cacheable = cacheable;
        return this;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void addHeader(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 104832, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is null after setHeaders(null), and then the header is dropped.
        if (this.headers != null) {
            this.headers.put(key, value);
        }
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 104826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zero is accepted and is the value the URL constructor sets.
        if (type < 0) {
            throw new IllegalArgumentException("The type of HttpResponse cannot be smaller than 0.");
        }
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
