/*
 * Holds one margin-trading login: account number, capital account, password, time of the last
 * login and a direct-login flag. isLoginValid compares the stored login time with the trade login
 * time. loginTime only becomes nonzero through updateLoginTime, so no stored credentials count
 * until that has been called.
 */
package com.evtanix.android.weituo.yyb;

import com.evtanix.android.weituo.utils.AccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 融资融券账户
 */
public class RzrqAccount {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String account = null;
    /**
     * Neither clear nor clearLoginCredentials touches this field.
     */
    private String capitalAccount;
    private long loginTime = 0;
    private String password = null;
    private boolean canDirectLogin = false; // 该账户是否可以直接登录

    /**
     * Resets everything except capitalAccount, so getDisplayAccount can still return the old
     * capital account after clearing.
     */
    public void clear() {
        this.account = null;
        this.password = null;
        this.loginTime = 0;
        this.canDirectLogin = false;
    }

    public long getLoginTime() {
        return this.loginTime;
    }

    public String getAccount() {
        return this.account;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Prefers the capital account and falls back to the account number; returns null when both are
     * unset.
     */
    public String getDisplayAccount() {
        String zjzh = this.capitalAccount;
        return zjzh != null ? zjzh : this.account;
    }

    /**
     * Needs a last margin login strictly later than weituoLoginTime. After that, a direct-login
     * account is valid without stored credentials, while others also need both account and
     * password. Example: loginTime 2000, weituoLoginTime 1000, canDirectLogin false, password null
     * gives false; with canDirectLogin true it gives true.
     */
    public boolean isLoginValid(long weituoLoginTime) {
        if (this.canDirectLogin && this.loginTime > weituoLoginTime) {
            return true;
        }
        return this.loginTime > weituoLoginTime && this.account != null && this.password != null;
    }

    /**
     * Unlike clear, this keeps the account number.
     */
    public void clearLoginCredentials() {
        this.password = null;
        this.loginTime = 0;
        this.canDirectLogin = false;
    }

    public void updateLoginTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46221, new Class[0], void.class).isSupported) {
            return;
        }
        this.loginTime = System.currentTimeMillis();
    }

    public void setCanDirectLogin(boolean canDirectLogin) {
        this.canDirectLogin = canDirectLogin;
    }

    public void setAccount(String rzrqAccount) {
        this.account = rzrqAccount;
    }

    public void setPassword(String rzrqPwd) {
        this.password = rzrqPwd;
    }

    public String getCapitalAccount() {
        return this.capitalAccount;
    }

    public void setCapitalAccount(String rzrqZjzh) {
        this.capitalAccount = rzrqZjzh;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46222, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AccountUtils accountUtils = AccountUtils.INSTANCE;
        return "mRzrqAccount = " + accountUtils.maskAccount(this.account) + ", mRzrqZjzh = " + accountUtils.maskAccount(this.capitalAccount);
    }
}
