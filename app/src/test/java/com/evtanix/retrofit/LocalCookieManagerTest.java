/*
 * Checks the key and cookie helpers of LocalCookieManager's singleton. Hosts ending in com or cn
 * are cut to a root domain with a leading dot that keeps the label before the suffix, including
 * .com.cn. Other hosts, such as an IP address or a .org name, are keyed by their full host.
 * Cookies are matched by name only, and describeCookies lists each name with its value length
 * rather than its value.
 */
package com.evtanix.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalCookieManagerTest {

    /**
     * Every test cookie has the domain example.com; only the name and value vary.
     */
    private static Cookie cookie(String name, String value) {
        return new Cookie.Builder().name(name).value(value).domain("example.com").build();
    }

    @Test
    public void rootDomainKeepsTheLabelBeforeComOrCn() {
        LocalCookieManager manager = LocalCookieManager.getInstance();
        assertEquals(".example.com", manager.getRootDomain("news.example.com"));
        assertEquals(".example.com.cn", manager.getRootDomain("a.b.example.com.cn"));
        // The cache key of a url is its host's root domain.
        assertEquals(".example.com", manager.getDomainKey(HttpUrl.parse("http://m.example.com/x")));
    }

    @Test
    public void cookieNamesAreComparedAndDescribed() {
        LocalCookieManager manager = LocalCookieManager.getInstance();
        List<Cookie> cookies = Arrays.asList(cookie("ticket", "t1"), cookie("uid", "42"));
        assertTrue(manager.containsCookieName(cookie("uid", "other"), cookies));
        assertFalse(manager.containsCookieName(cookie("sid", "42"), cookies));
        // t1 and 42 each have length 2, and each entry ends with a semicolon.
        assertEquals("name:ticket,valueLength=2;name:uid,valueLength=2;", manager.describeCookies(cookies));
    }

    @Test
    public void hostsOutsideComAndCnKeepTheirOwnKey() {
        LocalCookieManager manager = LocalCookieManager.getInstance();
        assertEquals("10.0.0.1", manager.getDomainKey(HttpUrl.parse("http://10.0.0.1/x")));
        assertEquals("news.example.org", manager.getDomainKey(HttpUrl.parse("http://news.example.org/x")));
    }
}
