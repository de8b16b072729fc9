/*
 * Account of nature 9 whose identity comes wholly from a WeituoYYBInfo.
 */
package com.evtanix.ifind.weituo.yyb;

public class AccountSDK extends BaseAccount {

    public AccountSDK() {
        super();
        this.accountNature = 9;
    }

    @Override
    public void setWeituoYYBInfo(WeituoYYBInfo yybInfo) {
        // A null info is ignored entirely, super included. Otherwise the fields below are set
        // after super and overwrite whatever it set, with qsName reused as the account.
        if (yybInfo == null){
            return;
        }
        super.setWeituoYYBInfo(yybInfo);
        String qsName = yybInfo.qsName;
        this.account = qsName;
        this.qsId = yybInfo.qsId;
        this.accountType = yybInfo.supportType;
        this.qsName = qsName;

    }
}
