/*
 * Holds one process-wide authorization flag, written through setAuthorized and shared by every
 * caller.
 */
package com.zenvivo.recognize.library.longSpeech.session.auth;

public class SessionAuthState {
    private static boolean authorized = false;

    public static void setAuthorized(boolean authorized) {
        SessionAuthState.authorized = authorized;
    }
}
