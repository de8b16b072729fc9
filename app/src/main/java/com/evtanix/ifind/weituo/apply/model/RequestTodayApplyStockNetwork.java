/*
 * Fetches today's new-stock subscription data for one trading account through the request queue,
 * and turns the reply into a TodayApplyStockInfo record held by AutoApplyStockManager. request()
 * stamps the send time, arms a 5-second timeout message on the manager's handler and sends the
 * trade request. receive() removes that timeout and ignores replies whose "requestAccount" differs
 * from the current account. It then parses a resource reply or stores a placeholder record for any
 * other reply type, may clear priority-dialog precondition "0", and finally posts message 2
 * carrying the account string to the same handler.
 */
package com.evtanix.ifind.weituo.apply.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.peihao.PeiHaoRequestManager;
import com.evtanix.ifind.weituo.apply.subscribe.ApplyStockEntity;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTodayApplyStockNetwork implements NetWorkClinet {

    private static final String TAG = "RequestTodayApplyStockNetwork";

    /**
     * Sent unchanged as the control parameters of every request: one control entry in
     * CRLF-separated key=value form.
     */
    private static final String REQUEST_CTRL_PARAMS = "ctrlcount=1\r\nctrlid_0=2092\r\nctrlvalue_0=1";

    /**
     * Account string fixed at construction; isRequestAccount matches against it and receive()
     * returns it as msg.obj of the completion message.
     */
    private String weituoAccount;

    /**
     * Set on every request(); before the first request() it is 0, so isRequestExpired() returns
     * true at once.
     */
    private long lastRequestTime;

    RequestTodayApplyStockNetwork(String account) {

        this.weituoAccount = account;
    }

    /**
     * Runs when the reply is not a StuffResourceStruct: only date and session state are set, so
     * lists stay empty and limits stay -1, and the record is stored under getCurrentAccountKey()
     * and written to local storage immediately.
     */
    private void storeFailedInfo(BaseAccount targetAccount) {
        Log.i("NewStockApply", "RequestTodayApplyStockNetwork RequestTodayApplyStockNetwork fail");
        // Accounts that are neither HS nor RZRQ keep whatever record they had.
        if (!ApplyCommUtil.isHsOrRzrqAccount()) {
            return;
        }
        TodayApplyStockInfo todayApplyStockInfo = null;
        // An HS account takes priority; otherwise an RZRQ record is built only when RZRQ or Moni
        // is selected, and with neither nothing is stored.
        if (targetAccount instanceof AccountHS) {
            todayApplyStockInfo = new HSTodayApplyStockInfo();
        } else if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            todayApplyStockInfo = new RZRQTodayApplyStockInfo();
        }
        if (todayApplyStockInfo != null) {
            todayApplyStockInfo.date = WeituoDateTimeManager.getInstance().formatDate("MMdd", true);
            todayApplyStockInfo.dataTime = WeituoDateTimeManager.getInstance().getSessionState(true);
            final String accountKey = ApplyCommUtil.getCurrentAccountKey();
            AutoApplyStockManager.getInstance().putTodayApplyStockInfo(accountKey, todayApplyStockInfo);
            AutoApplyStockManager.getInstance().saveTodayApplyInfoToLocal();
        }
    }

    /**
     * Only reached for a StuffResourceStruct, which the cast below relies on; the record is filled
     * section by section and stored only at the end.
     */
    private void parseResponse(BaseAccount targetAccount, StuffBaseStruct stuffBaseStruct) {
        TodayApplyStockInfo todayApplyStockInfo = null;
        if (targetAccount instanceof AccountHS) {
            todayApplyStockInfo = new HSTodayApplyStockInfo();
        } else if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            todayApplyStockInfo = new RZRQTodayApplyStockInfo();
        }
        if (todayApplyStockInfo == null) {
            return;
        }
        final List<ApplyStockEntity> applyStockEntityList = new ArrayList<>();
        final List<ApplyZhongQianModel> applyZhongQianModelList = new ArrayList<>();
        byte[] data = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
        try {
            // The buffer is decoded as GBK; an UnsupportedEncodingException is caught by the outer
            // handler and nothing is stored.
            String responseText = new String(data, "GBK");
            Log.i("NewStockApply", "RequestTodayApplyStockNetwork RequestTodayApplyStockNetwork receive " + responseText);
            try {
                // A JSONException anywhere in this block abandons the whole record, because
                // storing happens only after every section has parsed.
                JSONObject responseJsonObj = new JSONObject(responseText);
                final JSONObject xgInfo = responseJsonObj.optJSONObject("xgInfo");
                if (xgInfo != null) {
                    parseStockEntities(xgInfo, applyStockEntityList);
                }

                final JSONObject zqPromptNonTradingTime = responseJsonObj.optJSONObject("zqPromptNonTradingTime");
                final JSONObject zqPromptTransactionTime = responseJsonObj.optJSONObject("zqPromptTransactionTime");
                // Called even when either prompt object is missing; parseZqTips then leaves all
                // four tip fields at their empty defaults.
                parseZqTips(zqPromptNonTradingTime, zqPromptTransactionTime, todayApplyStockInfo);

                final JSONObject zqInfo = responseJsonObj.optJSONObject("zqInfo");
                if (zqInfo != null) {
                    parseZhongQianList(zqInfo, applyZhongQianModelList);
                }
                todayApplyStockInfo.date = WeituoDateTimeManager.getInstance().formatDate("MMdd", true);
                todayApplyStockInfo.autoStockList = applyStockEntityList;
                todayApplyStockInfo.zhongQianStockList = applyZhongQianModelList;
                // The session state stamped here is what updateStockDataIfNeeded later compares
                // with the current state to decide on a refetch.
                todayApplyStockInfo.dataTime = WeituoDateTimeManager.getInstance().getSessionState(true);

                final JSONObject extendInfo = responseJsonObj.optJSONObject("extend");
                // The record is saved only when "extend" exists. It is keyed by extend's "account"
                // value, not by ApplyCommUtil.getCurrentAccountKey().
                if (extendInfo != null) {
                    parseExtendInfo(extendInfo, todayApplyStockInfo);
                    AutoApplyStockManager.getInstance().updateTodayApplyStockInfo(extendInfo.optString("account"), todayApplyStockInfo);
                }

            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 判断账户信息是否相同
     */
    private boolean isSameAccount(BaseAccount targetAccount, BaseAccount requestAccount) {
        // When a full compare is required, account, login account and QS id must all match; a null
        // requestAccount falls through to the else branch, where a null current account gives
        // false.
        if (WeituoAccountUtils.needsFullCompare(targetAccount) && requestAccount != null) {
            // 需要比较账户，资金账号，机构代码
            return TextUtils.equals(targetAccount.getAccount(), requestAccount.getAccount())
                    && TextUtils.equals(targetAccount.getLoginAccount(), requestAccount.getLoginAccount())
                    && TextUtils.equals(targetAccount.getQsId(), requestAccount.getQsId());
        } else { // 其他一律只比较账号
            return targetAccount != null && targetAccount.isSameAccount(requestAccount);
        }
    }

    /**
     * The zqTip fields come from the non-trading-time prompt and the zqPay fields from the
     * trading-time prompt; both objects must be present or nothing is copied.
     */
    private void parseZqTips(JSONObject jsonObjectKXSJ, JSONObject jsonObjectJYSJ
            , TodayApplyStockInfo todayApplyStockInfo) {
        if (jsonObjectKXSJ == null || jsonObjectJYSJ == null) {
            return;
        }
        String zqTipText = jsonObjectKXSJ.optString("jiaoKuanContext");
        String zqTipStockStr = jsonObjectKXSJ.optString("Context");
        String zqPayText = jsonObjectJYSJ.optString("jiaoKuanContext");
        String zqPayStockStr = jsonObjectJYSJ.optString("Context");
        todayApplyStockInfo.zqTipText = zqTipText;
        todayApplyStockInfo.zqTipStockStr = zqTipStockStr;
        todayApplyStockInfo.zqPayText = zqPayText;
        todayApplyStockInfo.zqPayStockStr = zqPayStockStr;
    }

    /**
     * 解析额度等展示所需字段
     */
    private void parseExtendInfo(JSONObject extendInfo, TodayApplyStockInfo todayApplyStockInfo) {
        todayApplyStockInfo.newStockNotifyTitle = extendInfo.optString("title");
        // optInt yields 0 for a missing key, so absent limits become 0 rather than the -1 default
        // of TodayApplyStockInfo.
        todayApplyStockInfo.huLimit = extendInfo.optInt("huShiEDu");
        todayApplyStockInfo.shenLimit = extendInfo.optInt("shenShiEDu");
        // Only the value 1 hides the limits; any other value, including a missing key, shows them.
        todayApplyStockInfo.hideEdu = extendInfo.optInt("hidehead") == 1;
        todayApplyStockInfo.todayNewStockSize = extendInfo.optInt("xgNum");
        final String msgPH = extendInfo.optString("msgPH");
        final String msgZQ = extendInfo.optString("msgZQ");
        final String msgSGFailed = extendInfo.optString("msgSGFailed");

        final String totalMsgPH = extendInfo.optString("totalMsgPH");
        final String totalMsgZQ = extendInfo.optString("totalMsgZQ");
        todayApplyStockInfo.totalMsgPH = totalMsgPH;
        todayApplyStockInfo.totalMsgZQ = totalMsgZQ;

        // The three messages are always joined with CRLF, even when empty: msgPH "A" with the
        // others missing gives "A\r\n\r\n".
        todayApplyStockInfo.oneKeyResultDialogContent = msgPH + "\r\n" + msgZQ + "\r\n" + msgSGFailed;
    }

    /**
     * 解析自动申购的所有新股信息
     */
    private void parseStockEntities(JSONObject xgInfo, List<ApplyStockEntity> applyStockEntityList) {
        // Each key of xgInfo is taken as a stock code; keys whose value is not an object, or whose
        // entity fails isComplete(false), are dropped.
        final Iterator<String> keys = xgInfo.keys();
        while (keys.hasNext()) {
            final ApplyStockEntity applyStockEntity = new ApplyStockEntity();
            applyStockEntity.stockCode = keys.next();
            final JSONObject jsonObject = xgInfo.optJSONObject(applyStockEntity.stockCode);
            if (jsonObject != null) {
                applyStockEntity.price = jsonObject.optString("price");
                applyStockEntity.stockName = jsonObject.optString("stockName");
                applyStockEntity.canBuy = jsonObject.optInt("canbuy");
                if (applyStockEntity.isComplete(false)) {
                    applyStockEntityList.add(applyStockEntity);
                }
            }
        }
    }

    /**
     * Unlike parseStockEntities, every key adds a model, even when its value is not an object (msg
     * is then left unset), so the list size equals the key count that receive() later checks.
     */
    private void parseZhongQianList(JSONObject zqInfo, List<ApplyZhongQianModel> applyZhongQianModelList) {
        final Iterator<String> keys = zqInfo.keys();
        while (keys.hasNext()) {
            final ApplyZhongQianModel applyZhongQianModel = new ApplyZhongQianModel();
            final JSONObject jsonObject = zqInfo.optJSONObject(keys.next());
            if (jsonObject != null) {
                applyZhongQianModel.msg = jsonObject.optString("msg");
            }
            applyZhongQianModelList.add(applyZhongQianModel);
        }
    }

    /**
     * Posts message 3 after 5000 ms; receive() removes it first, so it fires only if no reply
     * arrives within 5 seconds, and without a handler no timeout is armed.
     */
    private void scheduleTimeout() {
        final Handler handler = AutoApplyStockManager.getInstance().getMessageHandler();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(3, 5000L);
        }
    }

    /**
     * Removes every pending message 3 on the shared handler, not only the one this instance
     * posted.
     */
    private void removeTimeout() {
        final Handler handler = AutoApplyStockManager.getInstance().getMessageHandler();
        if (handler != null) {
            handler.removeMessages(3);
        }
    }

    /**
     * TextUtils.equals treats two null strings as equal.
     */
    boolean isRequestAccount(String account) {
        return TextUtils.equals(weituoAccount, account);
    }

    /**
     * Removes this client from QueueManagement, whose instance id request() sends along with the
     * trade request.
     */
    public void cancelRequest() {
        QueueManagement.removeClient(this);
    }

    /**
     * 请求是否过期
     */
    boolean isRequestExpired() {
        // 20-second window: a request sent at t is not expired at t+19999 ms and is expired at
        // t+20000 ms.
        return System.currentTimeMillis() - lastRequestTime >= 20000L;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // The timeout is removed before the account check, so even an ignored reply cancels it.
        removeTimeout();
        PeiHaoRequestManager.getInstance().cancelRequest();
        Log.i("NewStockApply", "AutoApplyStockManager RequestTodayApplyStockNetwork receive");
        final BaseAccount currAccount = WeituoAccountUtils.getLatestAccount(116);
        final BaseAccount requestAccount = (BaseAccount) stuffBaseStruct.getExtendedData("requestAccount");
        // A mismatched reply returns before message 2 is posted, and since the timeout was already
        // removed the handler receives neither message for this request.
        if (!isSameAccount(currAccount, requestAccount)) {
            Log.i("NewStockApply", "RequestTodayApplyStockNetwork not sameAccount request");
            return;
        }
        // Any struct other than a resource reply is treated as a failed request.
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            parseResponse(currAccount, stuffBaseStruct);
        } else {
            storeFailedInfo(currAccount);
        }

        if (ApplyCommUtil.isHsOrRzrqAccount()) {
            final String accountKey = ApplyCommUtil.getCurrentAccountKey();
            // Looked up by the current account key, which can differ from the extend "account" key
            // parseResponse stored under.
            TodayApplyStockInfo todayApplyStockInfo = AutoApplyStockManager.getInstance().getInfoByKey(accountKey);
            // With no stored record or no allotments, the precondition "0" of the priority queue is
            // cleared.
            if (todayApplyStockInfo == null
                    || WeiTuoUtil.listSize(todayApplyStockInfo.zhongQianStockList) <= 0) {
                PriorityDialogManager.getInstance().removePreconditions2("0");
            }
        }

        // Message 2 is posted whether parsing succeeded, failed or stored nothing.
        final Message msg = Message.obtain();
        msg.obj = weituoAccount;
        msg.what = 2;
        final Handler handler = AutoApplyStockManager.getInstance().getMessageHandler();
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        Log.i("NewStockApply", "RequestTodayApplyStockNetwork RequestTodayApplyStockNetwork request");
        // The time is stamped and the timeout armed before sending, so both the 5-second timeout
        // and the 20-second expiry count from before the send.
        lastRequestTime = System.currentTimeMillis();
        scheduleTimeout();
        // The same RZRQ/Moni check that picks the record type on reply also picks the second
        // request id here; the instance id is what ties the reply back to this client.
        TradeProxy.sendRequestWithWait(2633, WeituoAccountUtils.isRzrqOrMoniSelected() ? 22545 : 22523
                , QueueManagement.getInstanceId(this), REQUEST_CTRL_PARAMS, true, true, false);
    }
}
