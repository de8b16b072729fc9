/*
 * Account that pairs the base account with an optional linked RzrqAccount. After each login step
 * it resets the RZRQ cost-cache flag and this account's RZRQCacheManager entry, the same way
 * AccountRZRQStepOne does.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;

public class AccountRZRQStepTwo extends BaseAccount {

    private RzrqAccount rzrqAccount = null;

    private void resetRzrqState() {
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setRzrqChengbenCacheUpdated(false);
        }
        RZRQCacheManager.getInstance().clearAccountCache(this);
    }

    public RzrqAccount getRzrqAccount() {
        return rzrqAccount;
    }

    public String getAccountName() {
        // With no linked RzrqAccount the name is "" rather than null.
        if (rzrqAccount != null) {
            return rzrqAccount.getAccount();
        }
        return "";
    }

    public void setRzrqAccount(RzrqAccount rzrqAccount) {
        this.rzrqAccount = rzrqAccount;
    }

    @Override
    public void markLoggedIn() {
        super.markLoggedIn();

        resetRzrqState();
    }

    @Override
    public void markLoginSuccess() {
        super.markLoginSuccess();

        resetRzrqState();
    }

    @Override
    public void clearLoginState() {
        super.clearLoginState();
        // Runs after the base state is cleared; the linked account's password is cleared only if
        // one is attached.
        if (this.rzrqAccount != null) {
            this.rzrqAccount.clearPassword();
        }
    }
}
