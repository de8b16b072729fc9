/*
 * Returns trading account details to a web page through onActionCallBack. A message whose code
 * field is qsInfo gets a summary from getQsInfo and createQsJSONObject: login flags plus every
 * known account, split into logged-in and associated lists. Any other message, including an empty
 * or unparseable one, gets defaultResponse, which reports the account selected in
 * RuntimeDataManager and then clears that selection. When data is missing, getResponseJsonObj
 * supplies a bare code object.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWTInfo extends PrinterJavaScriptInterface {
    private static final String ACCOUNT = "account";
    private static final String ACCOUNT_TYPE_HS = "hs";
    private static final String ACCOUNT_TYPE_RZRQ = "rzrq";
    private static final String CODE = "code";
    private static final int CODE_ERROR = 0;
    private static final int CODE_SUCCESS = 1;
    private static final String GOTOYKFXFROM = "gotoykfxfrom";
    /**
     * Possible gotoykfxfrom values; 0 is also what defaultResponse sends when there is no
     * RuntimeDataManager.
     */
    public static final int GOTOYKFXFROM_CHICANG = 0;
    public static final int GOTOYKFXFROM_JIAOYI = 1;
    private static final String ISAUTOSYNC = "isautosync";
    private static final String ISLOGIN = "islogin";
    private static final String JSON_KEY_ACCOUNT = "account";
    private static final String JSON_KEY_ASSOCIATE_ACCOUNT_LIST = "associateAccounts";
    private static final String JSON_KEY_IS_BINDPHONE = "isBindPhone";
    private static final String JSON_KEY_IS_CURRENT = "isCurrent";
    private static final String JSON_KEY_IS_LOGIN = "isLogin";
    private static final String JSON_KEY_IS_THS_LOGIN = "isTHSLogin";
    private static final String JSON_KEY_LOGIN_ACCOUNT_LIST = "loginAccounts";
    private static final String JSON_KEY_QS_ID = "qsId";
    private static final String JSON_KEY_QS_NAME = "qsName";
    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_ZJZH = "zjzh";
    private static final String QSID = "qsid";
    private static final String USERID = "userid";
    private static final String USERNAME = "username";
    private static final String WEB_REQUEST = "qsInfo";
    private static final String WTID = "wtid";
    public static ChangeQuickRedirect changeQuickRedirect;

    private JSONObject getQsInfo() {
        boolean isTHSLogin = false;
        boolean isBindPhone = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37685, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        WeituoAccountManager accountManager = WeituoAccountManager.getInstance();
        // isLogin is true exactly when a latest account of kind 96 exists; createQsJSONObject
        // looks that account up again to mark the current entry.
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(96);
        boolean isLogin;
        if (currentAccount != null) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        UserInfo userInfo = TradeProxy.getUserInfo();
        // Three outcomes: no user or a guest gives isTHSLogin false and isBindPhone false; a
        // non-guest who still needs to bind a phone gives true and false; any other non-guest
        // gives true and true.
        if (userInfo != null && !userInfo.isGuest()) {
            if (WeiTuoUtil.isNeedBindPhone(null)) {
                isBindPhone = false;
                isTHSLogin = true;
            } else {
                isTHSLogin = true;
            }
        } else {
            isBindPhone = false;
        }
        return createQsJSONObject(isLogin, isTHSLogin, isBindPhone, accountManager);
    }

    private JSONObject createQsJSONObject(boolean isLogin, boolean isTHSLogin, boolean isBindPhone, WeituoAccountManager accountManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Byte(isTHSLogin ? (byte) 1 : (byte) 0), new Byte(isBindPhone ? (byte) 1 : (byte) 0), accountManager}, this, changeQuickRedirect, false, 37686, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, WeituoAccountManager.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isLogin", isLogin);
            jsonObject.put(JSON_KEY_IS_THS_LOGIN, isTHSLogin);
            jsonObject.put(JSON_KEY_IS_BINDPHONE, isBindPhone);
            JSONArray loginAccounts = new JSONArray();
            JSONArray associateAccounts = new JSONArray();
            // A null list leaves both arrays empty, but they are still sent.
            List<BaseAccount> accounts = accountManager.getAccountList(false);
            BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(96);
            if (accounts != null) {
                for (BaseAccount account : accounts) {
                    String type;
                    // Account types 2 and 6 are reported as rzrq, every other type as hs.
                    if (account.getAccountType() == 2 || account.getAccountType() == 6) {
                        type = ACCOUNT_TYPE_RZRQ;
                    } else {
                        type = ACCOUNT_TYPE_HS;
                    }
                    // isCurrent compares account, key and type against the latest account; with no
                    // latest account every entry is false.
                    boolean isCurrent = currentAccount != null ? account.isSameAccount(currentAccount.getAccount(), currentAccount.getAccountKey(), currentAccount.getAccountType()) : false;
                    JSONObject accountObject = new JSONObject();
                    accountObject.put("qsName", account.getQsName());
                    accountObject.put("qsId", account.getQsId());
                    accountObject.put("account", account.getAccount());
                    accountObject.put(JSON_KEY_ZJZH, account.getZjzh());
                    accountObject.put("type", type);
                    accountObject.put(JSON_KEY_IS_CURRENT, isCurrent);
                    // Accounts with a login time are logged in, the others are only associated
                    if (account.getLoginTime() > 0) {
                        loginAccounts.put(accountObject);
                    } else {
                        associateAccounts.put(accountObject);
                    }
                }
            }
            jsonObject.put(JSON_KEY_LOGIN_ACCOUNT_LIST, loginAccounts);
            jsonObject.put(JSON_KEY_ASSOCIATE_ACCOUNT_LIST, associateAccounts);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned, so this method does not
            // return null.
            Log.printStackTrace(e);
        }
        return jsonObject;
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37684, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        JSONObject response = null;
        try {
            // TextUtils.isEmpty keeps null and empty messages away from the parser; a code other
            // than qsInfo falls to defaultResponse.
            if (!TextUtils.isEmpty(message) && WEB_REQUEST.equals(new JSONObject(message).optString("code"))) {
                response = getQsInfo();
            } else {
                response = defaultResponse();
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            // Malformed JSON is treated like any request that is not qsInfo.
            response = defaultResponse();
        }
        // One callback per call, whichever branch produced the response.
        onActionCallBack(response);
    }

    private JSONObject defaultResponse() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37687, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        UserInfo userInfo = TradeProxy.getUserInfo();
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        int gotoYkfxFrom = 0;
        BaseAccount account = null;
        // Without a RuntimeDataManager, account stays null, so the check below returns the code 0
        // object.
        if (runtimeDataManager != null) {
            account = runtimeDataManager.getSelectedAccount();
            gotoYkfxFrom = runtimeDataManager.getGotoYkfxFrom();
        }
        WeituoYYBInfo yybInfo = ChiCangSyncManagerUtil.getYYBInfo(account);
        // Any missing piece (user info, user id, YYB info or selected account) yields an object
        // holding only code "0", and this early return leaves the selected account in place.
        if (userInfo == null || userInfo.getUserId() == null || yybInfo == null || account == null) {
            return getResponseJsonObj(null, 0);
        }
        // islogin is sent as an integer: 1 when the account's last login time is above zero,
        // otherwise 0.
        int isLogin = account.getLastLoginTime() > 0 ? 1 : 0;
        String qsId = yybInfo.qsId;
        // The auto-sync flag is looked up by qsId and sent as 1 or 0.
        boolean isAutoSync = WTFlagManager.getInstance().isAutoSync(qsId);
        JSONObject jsonObject = new JSONObject();
        try {
            // A full response is marked with the string code "1".
            jsonObject.put("code", "1");
            jsonObject.put(QSID, qsId);
            jsonObject.put(WTID, yybInfo.wtId);
            jsonObject.put("userid", userInfo.getUserId());
            jsonObject.put("username", userInfo.getUserName());
            jsonObject.put("account", account.getAccount());
            jsonObject.put("islogin", isLogin);
            jsonObject.put(ISAUTOSYNC, isAutoSync ? 1 : 0);
            jsonObject.put(GOTOYKFXFROM, gotoYkfxFrom);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        if (runtimeDataManager != null) {
            // After the selection is cleared, a second request without a new selection takes the
            // code 0 path above.
            runtimeDataManager.setSelectedAccount(null);
        }
        return jsonObject;
    }

    public JSONObject getResponseJsonObj(String content, int code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, new Integer(code)}, this, changeQuickRedirect, false, 37688, new Class[]{String.class, Integer.TYPE}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Appending an empty string turns the int into text, so 0 becomes "0", matching the
            // string code of the full response.
            jsonObject.put("code", code + "");
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    }
}
