/*
 * Sends a sync request for one margin-trading account and handles its reply. The request uses the
 * margin host, a business id of "2" and the rzjzh passed to sendRequest. On a "0" error_code the
 * single ex_data object is merged and cached, and its data load starts if the account is valid.
 * Every reply, text reply or timeout then removes this client through YKManager, and onRemove
 * detaches it as a listener.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAccountFactory;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class YKSyncRzrqAccountClient implements YKGetBusinessDataListener {

    private static final String TAG = "YKSyncRzrqAccountClient ";

    private YKAccount account;

    public YKSyncRzrqAccountClient(@NonNull YKAccount YKAccount) {
        this.account = YKAccount;
    }

    /**
     * 融资融券账户同步账号方式
     */
    private String buildRequest(String pzjzh) {
        String ContentHead = "Host=dataserver_rzrq_function\n";

        String ContentParment = "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s";

        // The five extra arguments below fill these placeholders in order: functionid "011",
        // pversion, businessid, rzjzh, then isclientagree with the YK flag.
        String ContentEnd = "&functionid=%s&pversion=%s&businessid=%s&rzjzh=%s&isclientagree=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";

        String pVersion = account.pVersion;
        // Holds the YK flag, which fills the isclientagree slot, not a qsid.
        String saleId = YKUtils.getYkFlag(account);
        String businessType = "2"; //融资融券账户同步账号业务类别
        return YKUtils.buildRequestStr(account, ContentHead, ContentParment, ContentEnd,
                "011", pVersion, businessType, pzjzh, saleId);
    }

    public void sendRequest(String rzjzh) {
        Log.info("ykfx_", TAG + "request");
        String paramsString = buildRequest(rzjzh);
        YKManagerProxy.requestYKBusinessData(
                account,
                2157,
                false, paramsString, this);
    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount ykAccount, String data) {
        Log.info("ykfx_", TAG + "receiveYKBusinessResouceData");
        String errorMessage = "";
        String errorCode = "";
        try {
            JSONObject jsObj = new JSONObject(data);
            errorCode = jsObj.optString("error_code");
            if ("0".equals(errorCode)) {
                YKManager.getInstance().setInitResult(true, null);
                // Here ex_data is a single object, not an array as in the multi-account sync; when
                // it is absent, success is still recorded but nothing is merged.
                JSONObject danziObj = jsObj.optJSONObject("ex_data");
                if (danziObj != null) {
                    // The value 2 marks the parsed account, where the plain sync client uses 1.
                    danziObj.put("accountnaturetype", 2);
                    YKAccount rzrqAccount = YKAccount.fromJson(danziObj, false);
                    YKAccountFactory.getInstance().merge(rzrqAccount);
                    YKAccountFactory.getInstance().saveToCache();
                    if (YKUtils.isYkAccountValid(rzrqAccount)) {
                        YKManager.getInstance().startLoadRzrqUserData(rzrqAccount);
                    }
                }
            } else {
                // A missing error_msg leaves the message empty; the failure result is still set.
                errorMessage = jsObj.optString("error_msg");
                YKManager.getInstance().setInitResult(false, errorMessage);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            // errorMessage is still empty here. A parse failure of data gives errorCode "" and
            // reports failure. An exception after success was recorded leaves the result as set.
            if (!"0".equals(errorCode)) {
                YKManager.getInstance().setInitResult(false, errorMessage);
            }
        }
        YKManager.getInstance().removeSyncRzrqAccountClient(this);
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount YKAccount, String data) {
        Log.info("ykfx_", TAG + "receiveYKBusinessTextData");
        YKManager.getInstance().removeSyncRzrqAccountClient(this);
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount YKAccount) {
        Log.info("ykfx_", TAG + "receiveYKBusinessTimeOut");
        YKManager.getInstance().removeSyncRzrqAccountClient(this);
    }

    public void onRemove() {
        Log.info("ykfx_", TAG + "onRemove");
        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }

    public YKAccount getAccount() {
        return account;
    }
}
