/*
 * Sends profit-and-loss agreement sign, logoff and margin (RZRQ) requests, keeping at most one
 * pending request per equal client, and passes results to registered callbacks. Each request
 * method builds a client, scans its own pending list while synchronized on that list, returns
 * early if an equal request is already there, and otherwise adds the client and calls request().
 * The four static lists are shared process-wide, and each is guarded only by its own monitor.
 * Pending entries leave a list only through the public remove methods; until one is called for a
 * client, any equal request is silently dropped.
 */
package com.evtanix.ifind.weituo.ykfx;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.ykfx.client.RzrqUserOptSetClient;
import com.evtanix.ifind.weituo.ykfx.client.UserOptSetClient;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * description：盈亏分析签约解约管理类
 */
public class YKAgreementManager {

    private static final String TAG = "YKAgreementManager ";
    /**
     * Holds both single-account and batch sign clients, so the two sign methods de-duplicate
     * against each other.
     */
    private static final List<UserOptSetClient> pendingSignRequests = new ArrayList<>();
    private static final List<UserOptSetClient> pendingLogoffRequests = new ArrayList<>();
    /**
     * Margin sign clients; de-duplicated by account alone, unlike the other two lists.
     */
    private static final List<RzrqUserOptSetClient> pendingRzrqRequests = new ArrayList<>();
    /**
     * Registered result listeners; every notify method reads this list and the add and remove
     * methods change it, all under this list's own lock.
     */
    private static final List<YKSetAgreementCallBack> callbackListeners = new ArrayList<>();

    /**
     * Duplicates are detected by reference (==), not equals, so registering the same instance
     * twice leaves one entry, while two distinct but equal callbacks are both kept.
     */
    static void addYKAgreementListener(YKSetAgreementCallBack callback) {
        Log.i(YKConstant.LOG_TAG, TAG + "addYKAgreementListener: ");
        synchronized (callbackListeners) {
            for (YKSetAgreementCallBack presentCallback : callbackListeners) {
                if (presentCallback == callback) {
                    return;
                }
            }
            callbackListeners.add(callback);
        }
    }

    /**
     * The logoff client carries CODE_016; whether a request counts as a duplicate depends entirely
     * on UserOptSetClient.equals.
     */
    public static void logoffYKAgreementRequest(YKAccount account, String pType) {
        Log.i(YKConstant.LOG_TAG, TAG + "logoffYKAgreementRequest: ");
        synchronized (pendingLogoffRequests) {
            UserOptSetClient userOptSetClient = new UserOptSetClient(account, pType, YKConstant.CODE_016);
            for (UserOptSetClient pendingRequest : pendingLogoffRequests) {
                if (pendingRequest.equals(userOptSetClient)) {
                    return;
                }
            }
            pendingLogoffRequests.add(userOptSetClient);
            // request() runs while the lock is still held, so no other thread can pass the
            // duplicate check for an equal client between the add and the send.
            userOptSetClient.request();
        }
    }

    /**
     * The copy matters because dispatch runs inside the lock: a callback on this thread that calls
     * removeYKAgreementListener re-enters the lock and changes the original list, not the one
     * being iterated. A callback that adds or removes a listener from another thread blocks until
     * dispatch ends.
     */
    public static void notifyYKAgreementSetFail2(String retMsg) {
        Log.i(YKConstant.LOG_TAG, TAG + "notifyYKAgreementSetFail: ");
        List<YKSetAgreementCallBack> localCallbackList;
        synchronized (callbackListeners) {
            localCallbackList = new ArrayList<>(callbackListeners);
            for (YKSetAgreementCallBack pendingRequest : localCallbackList) {
                pendingRequest.notifyYKAgreementSetFail(retMsg);
            }
        }
    }

    public static void notifyYKAgreementSetSuccess2(String retMsg, boolean isLogoff) {
        Log.i(YKConstant.LOG_TAG, TAG + "notifyYKAgreementSetSuccess: ");
        List<YKSetAgreementCallBack> localCallbackList;
        synchronized (callbackListeners) {
            localCallbackList = new ArrayList<>(callbackListeners);
            for (YKSetAgreementCallBack pendingRequest : localCallbackList) {
                // isLogoff is passed through unchanged, letting one listener tell a successful
                // logoff from a successful sign.
                pendingRequest.notifyYKAgreementSetSuccess(retMsg, isLogoff);
            }
        }
    }

    public static void notifyYKAgreementTimeOut2(String retMsg) {
        Log.i(YKConstant.LOG_TAG, TAG + "notifyYKAgreementTimeOut: ");
        List<YKSetAgreementCallBack> localCallbackList;
        synchronized (callbackListeners) {
            localCallbackList = new ArrayList<>(callbackListeners);
            for (YKSetAgreementCallBack pendingRequest : localCallbackList) {
                pendingRequest.notifyYKAgreementTimeOut(retMsg);
            }
        }
    }

    /**
     * ArrayList.remove(Object) drops the first element that equals the argument and does nothing
     * if there is none, so calling this twice is harmless.
     */
    public static void removeLogoffYKAgreementRequest(UserOptSetClient userOptSetClient) {
        Log.i(YKConstant.LOG_TAG, TAG + "removeLogoffYKAgreementRequest: ");
        synchronized (pendingLogoffRequests) {
            pendingLogoffRequests.remove(userOptSetClient);
        }
    }

    /**
     * Removal uses RzrqUserOptSetClient.equals, while the duplicate check in
     * signRZRQYKAgreementRequest compares accounts only.
     */
    public static void removeRZRQYKAgreementRequest(RzrqUserOptSetClient client) {
        Log.i(YKConstant.LOG_TAG, TAG + "removeRZRQYKAgreementRequest: ");
        synchronized (pendingRzrqRequests) {
            pendingRzrqRequests.remove(client);
        }
    }

    public static void removeSignYKAgreementRequest(UserOptSetClient userOptSetClient) {
        Log.i(YKConstant.LOG_TAG, TAG + "removeSignYKAgreementRequest: ");
        synchronized (pendingSignRequests) {
            pendingSignRequests.remove(userOptSetClient);
        }
    }

    static void removeYKAgreementListener(YKSetAgreementCallBack callback) {
        Log.i(YKConstant.LOG_TAG, TAG + "removeYKAgreementLister: ");
        synchronized (callbackListeners) {
            callbackListeners.remove(callback);
        }
    }

    /**
     * Only the account is compared, so a second request for the same account with a different
     * rzjzh is dropped while the first is pending. The client is built before the check and is
     * discarded on a match. If account is null and the list is not empty, account.equals throws.
     */
    public static void signRZRQYKAgreementRequest(YKAccount account, String rzjzh) {
        Log.i(YKConstant.LOG_TAG, TAG + "signRZRQYKAgreementRequest: ");
        synchronized (pendingRzrqRequests) {
            RzrqUserOptSetClient client = new RzrqUserOptSetClient(account, rzjzh);
            for (RzrqUserOptSetClient pendingRequest : pendingRzrqRequests) {
                if (account.equals(pendingRequest.getAccount())) {
                    return;
                }
            }
            pendingRzrqRequests.add(client);
            client.request();
        }
    }

    /**
     * Signing uses CODE_012. A request equal to one already in pendingSignRequests, including one
     * made by the batch method, is dropped.
     */
    static void signYKAgreementRequest(YKAccount account, String pType) {
        Log.i(YKConstant.LOG_TAG, TAG + "signYKAgreementRequest: ");
        synchronized (pendingSignRequests) {
            UserOptSetClient userOptSetClient = new UserOptSetClient(account, pType, YKConstant.CODE_012);
            for (UserOptSetClient pendingRequest : pendingSignRequests) {
                if (pendingRequest.equals(userOptSetClient)) {
                    return;
                }
            }
            pendingSignRequests.add(userOptSetClient);
            userOptSetClient.request();
        }
    }

    public static void signYKAgreementRequests(List<YKAccount> ykAccounts, String pType) {
        Log.i(YKConstant.LOG_TAG, TAG + "signYKAgreementRequests: ");
        synchronized (pendingSignRequests) {
            // The whole account list goes into one client, so the batch is sent as a single
            // request and de-duplicated as a unit.
            UserOptSetClient userOptSetClient = new UserOptSetClient(ykAccounts, pType, YKConstant.CODE_012);
            for (UserOptSetClient pendingRequest : pendingSignRequests) {
                if (pendingRequest.equals(userOptSetClient)) {
                    return;
                }
            }
            pendingSignRequests.add(userOptSetClient);
            userOptSetClient.request();
        }
    }
}
