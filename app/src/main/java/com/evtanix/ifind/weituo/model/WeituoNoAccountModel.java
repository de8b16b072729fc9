/*
 * Reports the user's trade-account state to a listener as STATUS_HAS_ACCOUNT (165) or
 * STATUS_NO_ACCOUNT (164). checkAccountStatus is the entry point. It notifies at once when
 * getKHAccounts is non-empty, and otherwise only for a non-temporary user whose info is present
 * and not an Mt user. notifyAccountStatus then limits how often it sends anything by using
 * retryCount.
 */
package com.evtanix.ifind.weituo.model;

import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.interfaces.OnDataHandleListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;

public class WeituoNoAccountModel {

    public static final int STATUS_NO_ACCOUNT = 100 + 64;
    public static final int STATUS_HAS_ACCOUNT = 100 + 65;

    private OnDataHandleListener listener;

    // 有帐户时的通知次数，有帐户的状态只通知一次
    private int retryCount = 0;

    /**
     * 通知帐号状态
     */
    public void notifyAccountStatus() {
        // Each call that sees accounts bumps retryCount. For example, call 1 with accounts sets it
        // to 1 and still notifies, call 2 without accounts also notifies, and call 3 with accounts
        // sets it to 2 and returns. From then on every call returns, including no-account ones.
        if (WeituoAccountManager.getInstance().getAccountsWithTmp(true).size() > 0) {
            this.retryCount++;
        }
        if (this.retryCount > 1) {
            return;
        }

        // Uses the same getAccountsWithTmp(true) size test as the counter above.
        int status = WeituoAccountManager.getInstance().getAccountsWithTmp(true).size() > 0 ? STATUS_HAS_ACCOUNT : STATUS_NO_ACCOUNT;
        if (listener != null) {
            listener.onDataHandled(status, null);
        }
    }

    public boolean isUserInfoIncomplete() {
        UserInfo userInfo = TradeProxy.getUserInfo();
        // Null user info or an Mt user counts as incomplete.
        return userInfo == null || userInfo.isMtUser();
    }


    public void checkAccountStatus() {
        if (WeituoAccountManager.getInstance().getKHAccounts().size() > 0) {
            notifyAccountStatus();
            return;
        }
        if (!TradeProxy.isTempUser() && !isUserInfoIncomplete()) {
            notifyAccountStatus();
        }
    }

    /**
     * While no listener is set, notifyAccountStatus still advances retryCount but sends nothing.
     */
    public void setListener(OnDataHandleListener listener) {
        this.listener = listener;
    }
}
