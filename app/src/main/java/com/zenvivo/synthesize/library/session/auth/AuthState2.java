/*
 * Holds one process-wide authorization flag in a static field that any caller can set or read.
 */
package com.zenvivo.synthesize.library.session.auth;

public class AuthState2 {

    private static boolean authorized;

    public static void setAuthorized(boolean authorized) {
        AuthState2.authorized = authorized;
    }

    public static boolean isAuthorized() {
        return authorized;
    }
}
