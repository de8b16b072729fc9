/*
 * Holds the type string that marks the unified account login.
 */
package com.evtanix.android.component.webjs;

public class QuitAccount {
    /**
     * 统一账号登录
     */
    public final static String TYPE_THS_ACCOUNT = "thsAccount";
}
