/*
 * Keeps one process-wide flag, set true or false by token replies.
 */
package com.zenvivo.recognize.library.session.auth;

//记录用户授权状态
public class AuthState2 {

    private static boolean authorized;


    public static void setAuthorized(boolean authorized) {
        AuthState2.authorized = authorized;
    }

}
