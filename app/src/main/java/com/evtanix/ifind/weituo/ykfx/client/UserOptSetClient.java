/*
 * Signs or logs off the commission-sharing agreement for one or more accounts in a single request,
 * then turns the reply into stored status and notifications. request builds a single- or
 * comma-joined multi-account request string and passes it to YKManagerProxy.requestYKBusinessData,
 * with this object as the listener. The reply comes back through one of the three
 * YKGetBusinessDataListener callbacks. Each callback first removes this client from
 * YKAgreementManager's pending requests and then reports success, failure or timeout. Throughout,
 * functionId "016" selects the logoff path; any other value means signing, and pType chooses the
 * status that is written.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAgreementManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签署/签退佣金分享协议
 */
public class UserOptSetClient implements YKGetBusinessDataListener {

    private static final String TAG = "UserOptSetClient ";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once by a constructor and only read afterwards. A size of exactly 1 selects the
     * single-account request form; any other size selects the comma-joined form.
     */
    private List<YKAccount> accounts = new ArrayList<>();
    private String pType;
    private String functionId;

    private static final String TIMEOUT_MESSAGE = "请求超时，请稍后重试!";

    public UserOptSetClient(YKAccount account, String pType, String functionId) {
        this.accounts.clear();
        this.accounts.add(account);

        this.pType = pType;
        this.functionId = functionId;
    }

    /**
     * Copies the list's elements, so later changes to accountList do not alter this request.
     */
    public UserOptSetClient(List<YKAccount> accountList, String pType, String functionId) {
        this.accounts.clear();
        this.accounts.addAll(accountList);
        this.pType = pType;
        this.functionId = functionId;

    }

    @Override
    public boolean equals(Object o) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body is skipped; every method in these files opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 99674, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Two clients are equal when they hold the same number of accounts and each account here
        // has an equal one in the other, in any order. functionId and pType are not compared.
        // Matching is not one-to-one: [A, A] against [A, B] counts 2 and returns true. Different
        // sizes, or an object that is not a client, fall back to super.equals.
        if (o instanceof UserOptSetClient) {
            UserOptSetClient client = (UserOptSetClient) o;
            if (accounts.size() == client.accounts.size()) {
                int count = 0;
                for (YKAccount account : accounts) {
                    for (YKAccount account2 : client.accounts) {
                        if (account.equals(account2)) {
                            count++;
                            break;
                        }
                    }
                }
                return count == accounts.size();
            }
        }
        return super.equals(o);
    }

    /**
     * 从协议管理中移除当前请求
     */
    private void removeCurrentClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "removeCurrentClient");
        // Removal uses the same functionId test as the success path: "016" requests are kept with
        // the logoff requests, and all others with the sign requests.
        if (TextUtils.equals(functionId, "016")) {
            YKAgreementManager.removeLogoffYKAgreementRequest(this);//服务器签退协议
        } else {
            YKAgreementManager.removeSignYKAgreementRequest(this);//交易系统签署协议
        }
    }

    /**
     * 保存签署成功的协议状态
     *
     * @param msg 错误msg
     */
    private void saveAgreementSucc(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 99676, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "saveYKAgreementSucc");
        TradeCBASUtil.sendFunctionPoints("yk.agreement.succ");
        // Cleared only on the sign branch, so the success notification tells listeners which
        // operation finished.
        boolean isLogoff = true;
        //签退佣金分享协议
        if (TextUtils.equals(functionId, "016")) {
            YKManagerProxy.updateYKAccountsAgreementStatus(accounts, "0", 1);
        } else {//签署
            // For signing, pType "1" writes status "1" with 2 and pType "2" writes status "1" with
            // 1. Any other pType writes nothing but is still reported as a sign success below.
            if (TextUtils.equals(pType, "1")) {
                YKManagerProxy.updateYKAccountsAgreementStatus(accounts, "1", 2);
            } else if (TextUtils.equals(pType, "2")) {
                YKManagerProxy.updateYKAccountsAgreementStatus(accounts, "1", 1);
            }
            isLogoff = false;
        }
        YKAgreementManager.notifyYKAgreementSetSuccess2(msg, isLogoff);
    }

    /**
     * 通知协议设置失败
     *
     * @param msg 错误msg
     */
    private void notifyAgreementFail(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 99677, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "notifyYKAgreementFail");
        TradeCBASUtil.sendFunctionPoints("yk.agreement.fail");
        YKAgreementManager.notifyYKAgreementSetFail2(msg);
    }

    /**
     * 发起签署请求
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99678, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Log.info("ykfx_", TAG + "request");
        String requestString;
        YKAccount account = null;
        // With one account, that account goes to requestYKBusinessData and its qsId tags the
        // statistics point. Otherwise account stays null and "--" is the tag. An empty list
        // reaches buildRequest with size 0 and yields an empty request string.
        if (accounts.size() == 1) {
            account = accounts.get(0);
            requestString = buildSingleAccountRequest(account);
            TradeCBASUtil.sendFunctionPoints(String.format("yk.agreement_%s", account.qsId));
        } else {
            requestString = buildMultiAccountRequest();
            TradeCBASUtil.sendFunctionPoints(String.format("yk.agreement_%s", "--"));
        }
        YKManagerProxy.requestYKBusinessData(account, 2150, false, requestString, this);
    }

    /**
     * 移除
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "onRemove");
        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }


    /**
     * 构造签署佣金分享协议请求string
     *
     * @param account 对应的account数据
     * @return 构造出来的请求串
     */
    private String buildSingleAccountRequest(YKAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99680, new Class[]{YKAccount.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the three values for the tail pattern are passed here; YKUtils.buildRequestStr also
        // receives the account for the four Url placeholders.
        String pVerison = account.pVersion;
        return YKUtils.buildRequestStr(account, "Host=dataserver_function\n",
                "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&functionid=%s&pversion=%s&ptype=%s&terminal=2&version=AF037.08.211.1.1\nflag=post",
                functionId, pVerison, pType);
    }

    /**
     * 构造一次性对多个账号签署请求string
     *
     * @return 构造出来的请求串
     */
    private String buildMultiAccountRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99681, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both lists are filled in the same order, so position i refers to the same account in
        // each. pVersion ends as the last account's value, or "" for an empty list.
        List<String> zjzhList = new ArrayList<>();
        List<String> qsidList = new ArrayList<>();
        String pVerison = "";
        for (YKAccount account : accounts) {
            zjzhList.add(account.account);
            qsidList.add(account.qsId);
            pVerison = account.pVersion;
        }
        return buildRequest(TradeProxy.getUserId(), zjzhList, qsidList, functionId, pVerison, pType);
    }

    /**
     * 构造一次发送多个账号签署请求string
     *
     * @return 构造出来的请求串
     */
    private String buildRequest(String userId, List<String> zjzhList, List<String> qsidList, String functionId, String pVerison, String pType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, zjzhList, qsidList, functionId, pVerison, pType}, this, changeQuickRedirect, false, 99682, new Class[]{String.class, List.class, List.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing userId, null lists, lists of different sizes, or empty lists all give ""
        // instead of a request.
        if (TextUtils.isEmpty(userId) || zjzhList == null || qsidList == null || qsidList.size() != zjzhList.size() ||
                qsidList.size() <= 0) {
            return "";
        }
        StringBuilder zjzh = new StringBuilder();
        StringBuilder qsid = new StringBuilder();
        int size = qsidList.size();
        // Joins without a trailing comma: accounts "a1","a2" with qsIds "q1","q2" give zjzh
        // "a1,a2" and qsid "q1,q2".
        for (int i = 0; i < size; i++) {
            zjzh.append(zjzhList.get(i));
            qsid.append(qsidList.get(i));
            if (i != size - 1) {
                zjzh.append(",");
                qsid.append(",");
            }
        }
        // wtid is sent as an empty string. The seven values fill the four Url placeholders and
        // then the three tail placeholders, in order.
        return YKUtils.buildRequestStrNoAccount("Host=dataserver_function\n",
                "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&functionid=%s&pversion=%s&ptype=%s&terminal=2&version=AF037.08.211.1.1\nflag=post",
                userId, zjzh.toString(), qsid.toString(), "", functionId, pVerison, pType);
    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount account, String string) {
        if (PatchProxy.proxy(new Object[]{account, string}, this, changeQuickRedirect, false, 99683, new Class[]{YKAccount.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "receiveYKBusinessResouceData");
        // Runs before the reply is examined, so the client leaves the pending list whatever the
        // outcome.
        removeCurrentClient();
        String msg = "";
        // Defaults to "1", so text that is not JSON counts as a failure. JSON without error_code
        // gives "" from optString, which also fails the "0" test.
        String errorCode = "1";
        try {
            JSONObject object = new JSONObject(string);
            errorCode = object.optString("error_code");
            msg = object.optString("error_msg");

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        // Only "0" is a success. msg comes from error_msg either way and is "" when that field is
        // absent or parsing failed.
        if ("0".equals(errorCode)) {
            saveAgreementSucc(msg);
        } else {
            notifyAgreementFail(msg);
        }
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount account, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{account, errorMsg}, this, changeQuickRedirect, false, 99684, new Class[]{YKAccount.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "receiveYKBusinessTextData");
        // Text data always counts as a failure, and its text becomes the failure message.
        removeCurrentClient();
        notifyAgreementFail(errorMsg);
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99685, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "receiveYKBusinessTimeOut");
        removeCurrentClient();
        // A timeout has its own statistics point and notification and carries the fixed
        // TIMEOUT_MESSAGE instead of any reply text.
        TradeCBASUtil.sendFunctionPoints("yk.agreement.timeout");
        YKAgreementManager.notifyYKAgreementTimeOut2(TIMEOUT_MESSAGE);
    }

}
