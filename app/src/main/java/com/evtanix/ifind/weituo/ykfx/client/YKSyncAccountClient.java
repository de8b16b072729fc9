/*
 * Sends one sync request for one or more accounts and handles its reply, registering itself as the
 * reply listener. sendRequest resets each account's load flags, picks the single-account or
 * comma-joined multi-account request form, and passes the request to YKManagerProxy. On a "0"
 * error_code the returned accounts are merged into YKAccountFactory and cached, and success is
 * reported through YKManager. A lone returned account also starts its user-data load. Every reply,
 * text reply or timeout ends with YKManager removing this client, and onRemove then detaches the
 * listener.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAccountFactory;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpDataInterceptListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步账号请求，可包含一个或多个账号
 */
public class YKSyncAccountClient implements YKGetBusinessDataListener {

    private static final String TAG = "YKSyncAccountClient ";

    /**
     * Holds the accounts of the current request; both setters replace the whole list. With exactly
     * one entry sendRequest uses the single-account form, otherwise the multi-account form.
     */
    private List<YKAccount> accountList = new ArrayList<>();

    /**
     * Passed to every mergeData call and compared by isSameSyncClient, so two clients with the
     * same accounts but different values here count as different requests.
     */
    private boolean isMyCapitalClient = false;

    public void setSingleAccount(YKAccount YKAccount) {
        accountList.clear();
        accountList.add(YKAccount);
    }

    public void setAccountList(List<YKAccount> YKAccountList) {
        accountList.clear();
        accountList.addAll(YKAccountList);
    }

    /**
     * The three extra arguments follow the order of the three placeholders in requestEnd: function
     * id "011", the account's pVersion, then its YK flag.
     */
    private String buildSingleAccountRequest(YKAccount ykAccount) {
        String requestHead = "Host=dataserver_function\n";

        String requestParams = "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s";

        String requestEnd = "&functionid=%s&pversion=%s&isclientagree=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";

        return YKUtils.buildRequestStr(ykAccount, requestHead, requestParams, requestEnd,
                "011", ykAccount.pVersion, YKUtils.getYkFlag(ykAccount));
    }

    /**
     * Returns an empty string when userId is empty or the list is empty, so an empty accountList
     * still leads to a request call, with an empty request string.
     */
    private String buildMultiAccountRequest(String userId, List<YKAccount> ykAccountList, String functionId, String version) {
        if (TextUtils.isEmpty(userId) || WeiTuoUtil.listSize(ykAccountList) <= 0) {
            return "";
        }
        String requestHead = "Host=dataserver_function\n";

        String requestParams = "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s";

        String requestEnd = "&functionid=%s&pversion=%s&isclientagree=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";

        StringBuilder accounts = new StringBuilder();
        StringBuilder saleids = new StringBuilder();
        StringBuilder agrees = new StringBuilder();
        int size = ykAccountList.size();
        // Builds three parallel comma-joined lists in list order, with no comma after the last
        // entry; accounts A1, A2 with qsId Q1, Q2 give "A1,A2" and "Q1,Q2".
        for (int i = 0; i < size; i++) {
            YKAccount ykAccount = ykAccountList.get(i);
            accounts.append(ykAccount.account);
            saleids.append(ykAccount.qsId);
            agrees.append(YKUtils.getYkFlag(ykAccount));
            if (i != size - 1) {
                accounts.append(",");
                saleids.append(",");
                agrees.append(",");
            }
        }

        // Arguments follow the seven placeholders in order (userid, zjzh, qsid, wtid, functionid,
        // pversion, isclientagree); wtid is left empty.
        return YKUtils.buildRequestStrNoAccount(requestHead, requestParams, requestEnd, userId, accounts.toString(), saleids.toString(), "", functionId, version, agrees.toString());
    }

    public void sendRequest() {
        Log.info("ykfx_", TAG + "request()");
        // Load flags are reset before sending, so data from an earlier sync is not reused.
        clearSyncUploadData();
        TradeCBASUtil.sendFunctionPoints("yk.sync.start");
        String requestString;
        // Stays null on the multi-account path, so that request is not tied to one account.
        YKAccount ykAccount = null;
        if (accountList.size() == 1) {
            ykAccount = accountList.get(0);
            requestString = buildSingleAccountRequest(ykAccount);
        } else {
            requestString = buildMultiAccountRequest(TradeProxy.getUserId(), accountList, "013", "");
        }
        YKManagerProxy.requestYKBusinessData(ykAccount, 2150, false, requestString, this);
    }

    /** 是否为同一个请求（参数比较） */
    public boolean isSameSyncClient(YKSyncAccountClient syncClient) {
        if (syncClient != null) {
            if (isMyCapitalClient != syncClient.isMyCapitalClient) {
                return false;
            }
            // Each account of this list counts once if any equal account exists in the other list,
            // and null entries never count. Matching is not one-to-one: [A, A] against [A, B]
            // gives 2 and returns true.
            if (accountList.size() == syncClient.accountList.size()) {
                int sameCount = 0;
                for (YKAccount account : accountList) {
                    for (YKAccount client : syncClient.accountList) {
                        if (account != null && account.equals(client)) {
                            sameCount++;
                            break;
                        }
                    }
                }
                return sameCount == accountList.size();
            }
        }
        return false;
    }

    /**
     * 清空同步账号的上传数据
     */
    private void clearSyncUploadData() {
        Log.info("ykfx_", TAG + "clearSyncYKAccountUploadData");
        for (YKAccount item : accountList) {
            if (item != null) {
                item.resetLoadFlags();
            }
        }
    }

    public void setMyCapitalClient(boolean myCapitalClient) {
        isMyCapitalClient = myCapitalClient;
    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount YKAccount, String data) {
        Log.info("ykfx_", TAG + "receiveYKBusinessResouceData");
        String errorCode = "";
        try {
            JSONObject exdata = new JSONObject(data);
            errorCode = exdata.optString("error_code");
            // Init success is recorded before the array is parsed. If an exception follows, the
            // catch below sees errorCode "0" and does not overwrite it. An empty or absent ex_data
            // reports success but sends no sync notification.
            if ("0".equals(errorCode)) {
                YKManager.getInstance().setInitResult(true, null);
                JSONArray exDataArray = exdata.optJSONArray("ex_data");
                int length = exDataArray != null ? exDataArray.length() : 0;
                // One returned account takes the single path, which merges it, caches it and may
                // start its data load. Several are each merged here, then cached once, with no
                // data load.
                if (length == 1) {
                    JSONObject item = exDataArray.getJSONObject(0);
                    // Each item is marked with accountnaturetype 1 before fromJson; the
                    // margin-account client uses 2.
                    item.put("accountnaturetype", 1);
                    YKAccount ykAccount = YKAccount.fromJson(item, false);
                    onSingleSyncSucceeded(ykAccount);
                } else if (length > 1) {
                    for (int i = 0; i < length; i++) {
                        JSONObject item = exDataArray.getJSONObject(i);
                        item.put("accountnaturetype", 1);
                        YKAccount ykAccount = YKAccount.fromJson(item, false);
                        YKAccountFactory.getInstance().mergeData(ykAccount, isMyCapitalClient);
                    }
                    onMultipleSyncSucceeded();
                }
            } else {
                // optString gives an empty message when error_msg is absent, so the failure is
                // still reported before the removal below.
                String errorMsg = exdata.optString("error_msg");
                YKManager.getInstance().setInitResult(false, errorMsg);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            // Reached with errorCode "" when data is not valid JSON, so a parse failure is
            // reported with a null message.
            if (!"0".equals(errorCode)) {
                YKManager.getInstance().setInitResult(false, null);
            }
        }
        // Runs after every parsed outcome, success or failure, so this client is always released
        // after a response.
        YKManager.getInstance().removeSyncAccountClient(this);
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount YKAccount, String data) {
        Log.info("ykfx_", TAG + "receiveYKBusinessTextData");
        YKManager.getInstance().removeSyncAccountClient(this);
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount YKAccount) {
        Log.info("ykfx_", TAG + "receiveYKBusinessTimeOut");
        TradeCBASUtil.sendFunctionPoints("yk.sync.timeout");
        YKManager.getInstance().removeSyncAccountClient(this);
    }

    private void onSingleSyncSucceeded(final YKAccount ykAccount) {
        Log.info("ykfx_", TAG + "handleSingleSyncSucc");
        TradeCBASUtil.sendFunctionPoints("yk.sync.succ");
        YKAccountFactory.getInstance().mergeData(ykAccount, isMyCapitalClient);
        YKAccountFactory.getInstance().saveToCache();
        if (YKUtils.isYKAccountEnabled(ykAccount)) {
            BaseAccount account = ykAccount.getBaseAccount();
            YKUpDataInterceptListener interceptListener = null;
            // The intercept is attached only when the module manager enables the account and local
            // calculation is available for it. It stores each uploaded buffer through
            // setCachedAccountData and returns false. Otherwise the load starts with a null
            // listener.
            if (WTModuleManager.getInstance().isAccountEnabled(account) && LocalCalUtil.isAccountAvailable(account)) {
                interceptListener = new YKUpDataInterceptListener() {

                    @Override
                    public boolean interceptUpData(byte[] buffer) {
                        YKManager.getInstance().setCachedAccountData(ykAccount, buffer);
                        return false;
                    }
                };
            }
            YKManager.getInstance().startLoadUserData(ykAccount, interceptListener);
        } else {
            // 账号不能自动加载数据
            Log.info("ykfx_", TAG + "is not CanLoadYKDataAuto !");
        }
        // Success is notified whether or not a data load was started.
        YKManager.getInstance().notifyYKSyncAccountSucc();
    }

    private void onMultipleSyncSucceeded() {
        Log.info("ykfx_", TAG + "handleMultipleSyncSucc");
        TradeCBASUtil.sendFunctionPoints("yk.sync.succ");
        YKAccountFactory.getInstance().saveToCache();
        YKManager.getInstance().notifyYKSyncAccountSucc();
    }

    public void onRemove() {
        Log.info("ykfx_", TAG + "onRemove");
        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }
}
