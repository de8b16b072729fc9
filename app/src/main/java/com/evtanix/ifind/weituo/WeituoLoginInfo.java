/*
 * Holds one login's data in public fields and offers two getters that read loginInfo, falling back
 * to an empty string when it is null.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class WeituoLoginInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TransLoginInfo loginInfo;
    public int loginType;
    public int loginStatus;
    public WeituoYYBInfo yybInfo;
    public WeituoLoginStatusCallBack statusCallBack;

    /**
     * Yields "" when loginInfo is null, otherwise whatever account holds, which may itself be
     * null.
     */
    public String getAccountNo() {
        if (loginInfo != null) {
            return loginInfo.account;
        }

        return "";
    }

    /**
     * Returns loginInfo.pwdJY, or "" when loginInfo is null.
     */
    public String getAccountName() {
        if (loginInfo != null) {
            return loginInfo.pwdJY;
        }

        return "";
    }
}
