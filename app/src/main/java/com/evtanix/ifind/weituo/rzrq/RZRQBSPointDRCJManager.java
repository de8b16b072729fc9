/*
 * Keeps a queue of pending accounts and turns each queued entry into one network request through
 * the single-client manager, either at once or after a five-second delay, then tells a registered
 * listener when a request succeeds. sendDrcjRequestDelayed queues the latest account for 119 and
 * schedules a check, while sendDrcjRequest fires early for an account already queued. Both paths
 * must remove the account before requesting, so each queued entry leads to at most one request.
 * Separately it holds a string array, guarded by its own lock, that hasHeldCode matches against
 * the account's qsId.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.interfacemoudle.proxy.callback.weituo.WTDataUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class RZRQBSPointDRCJManager {
    public static final String TAG = "RZRQBSPointDRCJManager";
    /**
     * Accounts waiting for a request, guarded by synchronizing on the list itself; codes uses lock
     * instead, so the two states never share a monitor.
     */
    private final List<BaseAccount> accounts = new ArrayList<>();
    private String[] codes;
    private WTDataUpdateListener listener;
    private final Object lock = new Object();

    private static final int DELAY_MILLIS = 5 * 1000;

    public static class SingletonHolder {
        private static final RZRQBSPointDRCJManager INSTANCE = new RZRQBSPointDRCJManager();

        private SingletonHolder() { }
    }

    public RZRQBSPointDRCJManager() { }

    public static RZRQBSPointDRCJManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Duplicates are matched with isSameAccount, so repeated calls keep one entry; e.g. two
     * delayed calls 1 s apart post two runnables, the first removes the entry and requests, the
     * second finds nothing and does nothing.
     */
    private void addAccount(BaseAccount account) {
        if (account == null) {
            return;
        }
        synchronized (accounts) {
            for (final BaseAccount itemAccount : accounts) {
                if (itemAccount.isSameAccount(account)) {
                    return;
                }
            }
            accounts.add(account);
        }
    }

    /**
     * Returns whether an account was removed.
     */
    private boolean removeAccount(BaseAccount account) {
        if (account == null) {
            return false;
        }
        synchronized (accounts) {
            for (final BaseAccount itemAccount : accounts) {
                if (itemAccount.isSameAccount(account)) {
                    // Removing inside the for-each is safe only because the loop returns at once;
                    // without that the iterator would throw on its next step.
                    accounts.remove(itemAccount);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A successful request reaches the listener only when getIntEvent8 returns 5233 and a listener
     * is set; otherwise it is silent.
     */
    private void notifyDataUpdated() {
        if (TradeProxy.getIntEvent8() == 5233) {
            if (listener != null) {
                listener.onDataUpdated();
            }
        }
    }

    public void setCodes(String[] data) {
        synchronized (lock) {
            codes = data;
        }
    }

    public void clearCodes() {
        synchronized (lock) {
            codes = null;
        }
    }

    public void clearAccounts() {
        synchronized (accounts) {
            accounts.clear();
        }
    }

    public boolean hasHeldCode() {
        final BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        String[] data;
        // The codes array is copied under lock so the matching loop below runs without holding it
        // and is unaffected by a concurrent setCodes or clearCodes.
        synchronized (lock) {
            if (WeituoAccountUtils.isValidAccount(account) && codes != null) {
                data = new String[codes.length];
                System.arraycopy(codes, 0, data, 0, codes.length);
            } else {
                return false;
            }
        }

        final String qsId = account.getQsId();
        if (!TextUtils.isEmpty(qsId) && WeiTuoUtil.arrayLength(data) > 0) {
            for (String item : data) {
                if (TextUtils.equals(item, qsId)) {
                    return true;
                }
            }
        }
        // Also reached when qsId is empty or the copied array has no elements.
        return false;
    }

    public void clearListener() {
        listener = null;
    }

    void sendDrcjRequest() {
        Log.debug(TAG, "sendRZRQDRCJRequest");
        final BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        // Requests immediately only if the latest account is still queued; removing it here makes
        // the pending delayed runnable find nothing, so the account is not requested twice.
        if (removeAccount(account)) {
            requestDrcjData();
        }
    }

    public void sendDrcjRequestDelayed() {
        Log.debug(TAG, "sendRZRQDRCJRequestDelay");
        final BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        addAccount(account);
        GlobalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The latest account is read again so that a switch to another account during the
                // 5 s wait cancels the request; the old entry then stays queued until a later
                // sendDrcjRequest for it or clearAccounts.
                final BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);
                if (currentAccount != null && currentAccount.isSameAccount(account)
                        && removeAccount(account)) {
                    requestDrcjData();
                }
            }
        }, DELAY_MILLIS);
    }

    private void requestDrcjData() {
        // Only success notifies; the timeout and finish callbacks do nothing, and the account has
        // already been removed from the queue either way.
        WeituoSingleNetWorkClientManager.getInstance().requestWithListener(
                WeituoSingleNetWorkClientManager.SingleClient.RZRQ_DRCJ, new WeituoSingleNetWorkClientManager.OnSingleRequestStateListener() {
                    @Override
                    public void onRequestSucceeded() {
                        notifyDataUpdated();
                    }
                    @Override
                    public void onRequestTimedOut() {

                    }
                    @Override
                    public void onFinished() {

                    }
                });
    }

    public void setListener(WTDataUpdateListener newListener) {
        if (this.listener != newListener) {
            this.listener = newListener;
        }
    }
}
