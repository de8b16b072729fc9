package com.evtanix.android.base_common_util;

/**
 * The user's cookie as the modules send it with their requests. The login module keeps and updates
 * the cookie; it hands its cookie source in here once it is loaded, so that modules below it read
 * the cookie without depending on it. Before that every getter answers null, as with no login.
 */
public class CookieUpdateHelper {

    /**
     * Where the cookie comes from: the login module's cookie manager.
     */
    public interface CookieSource {

        /**
         * The cookie built for requests (user, session, device and version fields).
         */
        String getCookie();

        /**
         * The cookie of the last update, as the server set it; empty when none is cached.
         */
        String getLastCookie();

        /**
         * The cached cookie, or the one the web pages hold when none is cached.
         */
        String getWebViewCookie();
    }

    private static volatile CookieSource cookieSource;

    private CookieUpdateHelper() {
    }

    public static void setCookieSource(CookieSource source) {
        cookieSource = source;
    }

    public static String getCookie() {
        CookieSource source = cookieSource;
        return source == null ? null : source.getCookie();
    }

    public static String getLastCookie() {
        CookieSource source = cookieSource;
        return source == null ? null : source.getLastCookie();
    }

    public static String getWebViewCookie() {
        CookieSource source = cookieSource;
        return source == null ? null : source.getWebViewCookie();
    }
}
