/*
 * Handles the case where Hong Kong/US trading is opened without an account and queries whether the
 * user has a bound phone number. The owner passes in a DataCallBack: onRequest calls onNoAccount,
 * and onBindStatus delivers each query result. One QueryBindPhoneNumberNetworkClient is created on
 * first use and shared by trySendCode and onRequest until cancelQuery unregisters it and drops it.
 * The sendingInProgress flag stops requestSms from starting a second query until a result arrives
 * or the query is cancelled.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import android.text.TextUtils;

import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.QueryBindPhoneNumberNetworkClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HKUSWeiTuoNoAccountModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every result; the constructor does not check it, so a null callback fails the first
     * time a result or no-account notice is delivered.
     */
    private DataCallBack callBack;
    private QueryBindPhoneNumberNetworkClient networkClient;
    /**
     * Counts onRequest calls for the whole life of this object and is never reset, so only the
     * very first call can trigger notifyEvent4117 for a temporary user.
     */
    private int requestCount;
    /**
     * Set by requestSms and cleared by onQueryResult or cancelQuery; the query started in
     * onRequest neither sets nor checks it.
     */
    private boolean sendingInProgress;

    public interface DataCallBack {
        void onBindStatus(int code);

        void onNoAccount();
    }

    public HKUSWeiTuoNoAccountModel(DataCallBack mDataCallBack) {
        this.callBack = mDataCallBack;
    }

    private QueryBindPhoneNumberNetworkClient obtainClient() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93869, new Class[0], QueryBindPhoneNumberNetworkClient.class);
        if (patchProxyResult.isSupported) {
            return (QueryBindPhoneNumberNetworkClient) patchProxyResult.result;
        }
        // The client is built once and then reused; after cancelQuery sets it to null, the next
        // call builds a fresh client with a new callback.
        if (this.networkClient == null) {
            this.networkClient = new QueryBindPhoneNumberNetworkClient(new QueryBindPhoneNumberNetworkClient.IQueryBindPhoneNumberCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.evtanix.ifind.weituo.control.QueryBindPhoneNumberNetworkClient.IQueryBindPhoneNumberCallback
                public void onQueryResult(int status, String mobile) {
                    if (PatchProxy.proxy(new Object[]{new Integer(status), mobile}, this, changeQuickRedirect, false, 93872, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is cleared before the callback runs, so the callback can start
                    // another request right away without being blocked.
                    HKUSWeiTuoNoAccountModel.this.sendingInProgress = false;
                    HKUSWeiTuoNoAccountModel.this.callBack.onBindStatus(status);
                }
            });
        }
        return this.networkClient;
    }

    private void requestSms(boolean isFirstTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 93871, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A temporary user or a query that is already running ends the call here, with no request
        // sent.
        if (TradeProxy.isTempUser()) {
            return;
        }
        if (this.sendingInProgress) {
            return;
        }
        this.sendingInProgress = true;
        // The first attempt uses requestQuery and later ones requestQueryAsync; in this class only
        // trySendCode calls this method, and always with true.
        if (isFirstTime) {
            obtainClient().requestQuery();
        } else {
            obtainClient().requestQueryAsync();
        }
    }

    private void notifyNoAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callBack.onNoAccount();
    }

    /**
     * Returns true when this method dealt with the request itself: missing user info or isMtUser
     * triggers notifyEvent4117, and a user without login info gets a phone-binding query. It
     * returns false only when login info already exists, and the caller then carries on.
     */
    public boolean trySendCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93870, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo == null || userInfo.isMtUser()) {
            TradeProxy.notifyEvent4117();
            return true;
        } else if (TradeProxy.hasLoginInfo()) {
            return false;
        } else {
            requestSms(true);
            return true;
        }
    }

    public void cancelQuery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The client is unregistered first so its callback stops, then set to null so obtainClient
        // builds a new one; with no client there is nothing to reset.
        QueryBindPhoneNumberNetworkClient queryBindPhoneNumberNetworkClient = this.networkClient;
        if (queryBindPhoneNumberNetworkClient != null) {
            queryBindPhoneNumberNetworkClient.unregister();
            this.networkClient = null;
            this.sendingInProgress = false;
        }
    }

    public void onRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The count goes up before any check, so calls from users who have login info also count.
        this.requestCount++;
        if (TradeProxy.isTempUser()) {
            if (this.requestCount == 1) {
                TradeProxy.notifyEvent4117();
            }
        } else if (TradeProxy.hasLoginInfo()) {
        } else {
            // The owner is told first; the binding query then runs only if a user id exists, and
            // it runs even when one started by requestSms is still pending.
            notifyNoAccount();
            if (!TextUtils.isEmpty(TradeProxy.getUserId())) {
                obtainClient().requestQueryAsync();
            }
        }
    }
}
