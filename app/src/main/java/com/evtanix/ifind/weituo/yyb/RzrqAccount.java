/*
 * Holds an account's name, password, optional fund-account id and last login time, and decides
 * whether those details are still usable against a given trading-login time. updateLoginTime
 * stamps the record, isLoginValid compares that stamp with the caller's time, and clear or
 * clearPassword zero the stamp so the record fails the check until it is refreshed.
 */
package com.evtanix.ifind.weituo.yyb;

/**
 * @desc 融资融券账号信息类
 */
public class RzrqAccount {
    /**
     * 人民币账号
     */
    private String account = null;

    /**
     * 人民币密码
     */
    private String password = null;

    /**
     * 登陆时间（最后一次修改的时间）
     */
    private long loginTime = 0;

    /**
     * 是否可直接登录
     */
    private boolean canDirectLogin = false;

    /**
     * Preferred over account by getZjzhOrAccount whenever non-null; neither clear nor
     * clearPassword resets it.
     */
    private String zjzh;

    public RzrqAccount() {
    }

    public void clear() {
        account = null;
        password = null;
        loginTime = 0;
        canDirectLogin = false;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    /**
     * 优选获取资金账号
     * 资金账号或 账号（当前接口是针对新信用客户是登录提供的）
     * 则取资金账号
     * */
    public String getZjzhOrAccount() {
        if (zjzh != null) {
            return zjzh;
        } else {
            return account;
        }
    }

    /**
     * 当登录时间大于委托登录的时间
     * 并且可直接登录或有用户名和密码，认为这个账号有效
     * @param weituoLoginTime 委托登录时间
     */
    public boolean isLoginValid(long weituoLoginTime) {
        // Direct-login accounts skip the credential check, but both paths need a strictly later
        // loginTime. After clear, loginTime is 0, so any weituoLoginTime of 0 or more fails.
        if (canDirectLogin && loginTime > weituoLoginTime) {
            return true;
        }

        return loginTime > weituoLoginTime && account != null && password != null;
    }

    public void clearPassword() {
        // The account name survives, so only the password and login time must be supplied again.
        password = null;
        loginTime = 0;
        canDirectLogin = false;
    }

    public void updateLoginTime() {
        // Wall-clock milliseconds, so isLoginValid passes for any weituoLoginTime taken earlier on
        // the same clock.
        loginTime = System.currentTimeMillis();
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

    public void setZjzh(String rzrqZjzh) {
        this.zjzh = rzrqZjzh;
    }
}
