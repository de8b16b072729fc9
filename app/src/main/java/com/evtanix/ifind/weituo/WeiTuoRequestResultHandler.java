/*
 * Keeps accounts that are waiting for a request result in one process-wide instance, keyed by
 * package id and instance id joined with an underscore. recordAccount stores a fresh copy of the
 * given account, and takeAccount removes and returns it, so each recorded entry is handed out at
 * most once.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.HashMap;
import java.util.Map;

public class WeiTuoRequestResultHandler {

    private static final String logTag = "WeiTuoRequestResultHand";

    /**
     * Both public methods use this map, and every read or write of it happens inside
     * synchronized(this).
     */
    private Map<String, BaseAccount> pendingAccounts = new HashMap<String, BaseAccount>();

    public static WeiTuoRequestResultHandler getInstance() {
        return SingtonHolder.instance;
    }

    private String makeKey(String packageId,String instanceid){
        return packageId + "_" + instanceid;
    };

    /**
     * Returns null when nothing was recorded for the key or when it was already taken.
     */
    public BaseAccount takeAccount(String packageId,String instanceid) {
        String key = makeKey(packageId, instanceid);
        Log.i(logTag, "dataReceived key: " + key);
        synchronized (this) {
            BaseAccount oldAccount = pendingAccounts.get(key);
            pendingAccounts.remove(key);
            return oldAccount;
        }
    }

    public void recordAccount(String packageId,String instanceid, BaseAccount oldAccount) {
        String key = makeKey(packageId, instanceid);
        Log.i(logTag, "recordAccount key: " + key + "|account: " + (oldAccount == null ? "null" : oldAccount.getAccount()));
        BaseAccount account = null;
        // The copy keeps the AccountRZRQStepTwo subtype when given one; any other input, including
        // null, becomes a plain BaseAccount.
        if (oldAccount instanceof AccountRZRQStepTwo) {
            account = new AccountRZRQStepTwo();
        } else {
            account = new BaseAccount();
        }
        account.copyFrom(oldAccount);
        synchronized (this) {
            pendingAccounts.put(key, account);
        }
    }


    public static class SingtonHolder {
        private static final WeiTuoRequestResultHandler instance = new WeiTuoRequestResultHandler();

        private SingtonHolder() {
        }
    }


    private WeiTuoRequestResultHandler() {

    }
}
