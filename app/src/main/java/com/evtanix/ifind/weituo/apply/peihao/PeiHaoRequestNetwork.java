/*
 * Performs one background query for one account key and passes a usable reply to the manager's
 * upload path. request records the send time, posts a timeout message to the manager's handler and
 * sends the trade request. receive accepts a reply only if the account attached to it matches the
 * latest account; it then cancels the timeout, parses the reply and posts a response message so
 * the manager drops this network. The manager controls its lifetime through matchesAccount,
 * isExpired and cancel.
 */
package com.evtanix.ifind.weituo.apply.peihao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配号信息查询请求
 *
 */

public class PeiHaoRequestNetwork implements NetWorkClinet {

    private static final String LOG_TAG = "PeiHaoRequestNetwork";
    /**
     * Account key that identifies this network in the manager's list and is sent as obj in its
     * messages.
     */
    private String requestAccount;
    /**
     * Zero until request runs, so a network that was never sent counts as expired.
     */
    private long requestTime;

    PeiHaoRequestNetwork(String requestAccount) {
        this.requestAccount = requestAccount;
    }

    /**
     * The caller must pass a StuffResourceStruct, as receive checks. The buffer is decoded as GBK;
     * an encoding or JSON error is logged and nothing is uploaded.
     */
    private void parseResponse(BaseAccount currAccount, StuffBaseStruct stuffBaseStruct) {
        StuffResourceStruct resourceStruct = (StuffResourceStruct)stuffBaseStruct;
        byte[] buffer = resourceStruct.getBuffer();
        try {
            String responseStr = new String(buffer, "GBK");
            Log.d("NewStockApply", "PeiHaoRequestManager PeiHaoRequestNetwork receive " + responseStr);
            try {
                JSONObject object = new JSONObject(responseStr);
                // optString returns an empty string, not null, for a missing key.
                String qsid = object.optString(PeiHaoConstants.KEY_QSID);
                String qsName = object.optString(PeiHaoConstants.KEY_QS_NAME);
                String userid = object.optString(PeiHaoConstants.KEY_USER_ID);
                String zjzh = object.optString(PeiHaoConstants.KEY_ZJZH);
                String phStr = object.optString(PeiHaoConstants.KEY_PH_STR);

                if (matchesRecord(userid, qsid, qsName, zjzh, phStr)) {
                    // The record key comes from the current account passed in, not from
                    // requestAccount.
                    String accountKey = ApplyCommUtil.getAccountKey(currAccount);
                    PeiHaoRecordInfo recordInfo = new PeiHaoRecordInfo(accountKey, phStr, qsid, qsName, userid, zjzh);
                    PeiHaoRequestManager.getInstance().upload(recordInfo);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
    }

    private boolean matchesRecord(String userId, String qsid, String qsName, String zjzh, String phStr) {
        // Besides the five values passing allNotEmpty, the reply's user id must equal the one
        // TradeProxy reports.
        return WeiTuoUtil.allNotEmpty(userId, qsid, qsName, zjzh, phStr) && TextUtils.equals(TradeProxy.getUserId(), userId);
    }

    private boolean isSameAccount(BaseAccount currentAccount, BaseAccount requestAccount) {
        // A null current account counts as a mismatch.
        return currentAccount != null && currentAccount.isSameAccount(requestAccount);
    }

    private void scheduleTimeout() {
        Message message = Message.obtain();
        // obj is set to the requestAccount reference so that cancelTimeout can remove exactly this
        // message.
        message.obj = requestAccount;
        message.what = PeiHaoConstants.MSG_REQUEST_TIMEOUT;
        Handler handler = PeiHaoRequestManager.getInstance().getHandler();
        if (handler != null) {
            handler.sendMessageDelayed(message, PeiHaoConstants.REQUEST_TIMEOUT_MS);
        }
    }

    /**
     * This removes only the pending request timeout posted for this network's account, leaving
     * other accounts' networks untouched.
     */
    private void cancelTimeout() {
        Handler handler = PeiHaoRequestManager.getInstance().getHandler();
        if (handler != null) {
            // Handler.removeMessages compares obj by reference, so removal relies on the same
            // requestAccount instance that scheduleTimeout attached.
            handler.removeMessages(PeiHaoConstants.MSG_REQUEST_TIMEOUT, requestAccount);
        }
    }

    boolean matchesAccount(String weituoAccount) {
        return TextUtils.equals(requestAccount, weituoAccount);
    }

    public void cancel() {
        QueueManagement.removeClient(this);
    }

    // 请求发出超过20秒视为过期
    boolean isExpired() {
        // Example: sent at 1000 ms and checked at 21000 ms gives 20000, which counts as expired
        // because the bound is inclusive.
        return System.currentTimeMillis() - requestTime >= 20000L;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        Log.d("NewStockApply", "PeiHaoRequestManager PeiHaoRequestNetwork receive");
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(99);
        BaseAccount extAccount = (BaseAccount)stuffBaseStruct.getExtendedData("requestAccount");
        // A reply for another account is only logged; its timeout stays pending and later removes
        // this network.
        if (isSameAccount(currentAccount, extAccount)) {
            cancelTimeout();
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                parseResponse(currentAccount, stuffBaseStruct);
            }
            // Posted after any same-account reply, even one that is not a resource struct, so the
            // manager drops this network either way.
            Message message = Message.obtain();
            message.obj = requestAccount;
            message.what = PeiHaoConstants.MSG_RESPONSE_RECEIVED;
            Handler handler = PeiHaoRequestManager.getInstance().getHandler();
            if (handler != null) {
                handler.sendMessage(message);
            }
        } else {
            Log.d("NewStockApply", "PeiHaoRequestNetwork not sameAccount request");
        }
    }

    @Override
    public void request() {
        Log.d("NewStockApply", "PeiHaoRequestManager PeiHaoRequestNetwork request");
        // Stamped before sending, so isExpired measures from this call.
        requestTime = System.currentTimeMillis();
        scheduleTimeout();
        int frameId;
        // One of two page ids is chosen by isRzrqOrMoniSelected; the fixed 2633 goes to
        // setFrameId, not setPageId.
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            frameId = 22547;
        } else {
            frameId = 22526;
        }
        // Sent in the background with REQUEST_CTRL_PARAMS as its text and this object's queue
        // instance id.
        TradeRequestBuilder.createLegacy(true)
                .putExtParamLegacy("wt_account", WeituoAccountUtils.getLatestAccount(119))
                .setFrameId(2633)
                .setPageId(frameId)
                .setInstanceId(QueueManagement.getInstanceId(this))
                .setRequestType(65536)
                .setRequestText(PeiHaoConstants.REQUEST_CTRL_PARAMS)
                .setRequestInBackground(true)
                .send();
    }
}
