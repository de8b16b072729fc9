package com.evtanix.request.websocket.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar that keeps every saved cookie in one list and returns those matching the request URL.
 */
public class WebSocketCookie implements CookieJar {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Cookie> cookies = new ArrayList<>();

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Only unexpired cookies whose domain and path match the URL are returned.
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : cookies) {
            if (c.expiresAt() > now && c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookie) {
        if (PatchProxy.proxy(new Object[]{url, cookie}, this, changeQuickRedirect, false, 109508, new Class[]{HttpUrl.class, List.class}, void.class).isSupported) {
            return;
        }
        // A cookie set again replaces the stored one with the same name, domain and path.
        for (Cookie c : cookie) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain())
                        && old.path().equals(c.path()) && old.hostOnly() == c.hostOnly()) {
                    it.remove();
                }
            }
            cookies.add(c);
        }
    }

}
