package com.evtanix.request.websocket.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar that keeps every saved cookie in one list, regardless of URL.
 */
public class WebSocketCookie implements CookieJar {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Cookie> cookies = new ArrayList<>();

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // The same list is returned for every URL, without filtering by domain, path or expiry.
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookie) {
        if (PatchProxy.proxy(new Object[]{url, cookie}, this, changeQuickRedirect, false, 109508, new Class[]{HttpUrl.class, List.class}, void.class).isSupported) {
            return;
        }
        // Duplicates are not merged, so a cookie set again is appended once more.
        cookies.addAll(cookie);
    }

}
