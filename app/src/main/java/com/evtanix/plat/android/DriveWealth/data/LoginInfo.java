package com.evtanix.plat.android.DriveWealth.data;

/**
 * The email address and trade account that LocalCacheUtil keeps per phone number.
 */
public class LoginInfo {

    private String emailAddress;

    private String tradeAccount;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getTradeAccount() {
        return tradeAccount;
    }

    public void setTradeAccount(String tradeAccount) {
        this.tradeAccount = tradeAccount;
    }
}
