/*
 * Holds COOKIE_KEY, a shared constant whose string value is cookie.
 */
package com.evtanix.android.search.legacy;

public class MultipleSearchUtil {
    public static final String COOKIE_KEY = "cookie";
}
