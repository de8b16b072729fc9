/*
 * Uploads one record to the server as a background trade request and reports the outcome to the
 * shared handler of PeiHaoRequestManager, keyed by the account string given at construction.
 * sendRequest stamps the start time, queues a what=4 timeout message delayed 2000 ms and then
 * sends the formatted parameter text. receive cancels that pending timeout and drops the response
 * when the account attached to it no longer matches the latest account. Otherwise it logs a
 * resource buffer if there is one and posts a what=3 message. isRequestTimedOut is a separate
 * 20-second check against the same start time.
 */
package com.evtanix.ifind.weituo.apply.peihao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 配号记录上传
 */
public class PeiHaoUploadNetwork implements NetWorkClinet{

    private static final String TAG = "PeiHaoUploadNetwork";

    /**
     * Set by each sendRequest; until the first send it is 0, so isRequestTimedOut returns true.
     */
    private long requestTime;

    /**
     * Used as msg.obj for both the what=3 and what=4 messages, so the manager can tell which
     * account a message belongs to.
     */
    private String requestAccount;

    PeiHaoUploadNetwork(String requestAccount) {
        this.requestAccount = requestAccount;
    }

    @Override
    public void request() {}

    /**
     * Returns "" for a null record, and also when GBK encoding fails, because params starts as ""
     * and is returned unchanged.
     */
    private String buildUploadParams(PeiHaoRecordInfo recordInfo) {
        if (recordInfo == null) {
            return "";
        }

        String params = "";
        try {
            String body = "Host=newstock_phupload\r\n"
                    + "Url=op=upload&qsid=%1$s&userid=%2$s&version=%3$s&qsname=%4$s&logaccount=%5$s&phdata=%6$s&isrzrq=1\r\n"
                    + "flag=post\r\n"
                    + "ReplySnappy=1";
            // Only a margin or simulated selection keeps the trailing isrzrq=1; the two templates
            // otherwise share the same six positional slots.
            if (!WeituoAccountUtils.isRzrqOrMoniSelected()) {
                //非融资融券账号不带isrzrq=1参数
                body = "Host=newstock_phupload\r\n"
                        + "Url=op=upload&qsid=%1$s&userid=%2$s&version=%3$s&qsname=%4$s&logaccount=%5$s&phdata=%6$s\r\n"
                        + "flag=post\r\n"
                        + "ReplySnappy=1";
            }
            // Only the name is URL-encoded as GBK; the id, user id, account and record data are
            // inserted as they are.
            String qsName = URLEncoder.encode(recordInfo.qsName, "GBK");
            // With qsId "12" and userId "u1", the Url line starts
            // "op=upload&qsid=12&userid=u1&version=..." and the slots fill in order 1 to 6.
            params = String.format(
                    body,
                    recordInfo.qsId,
                    recordInfo.userId,
                    "AF037.08.211.1.1",
                    qsName,
                    recordInfo.logAccount,  //zjzhm
                    recordInfo.phData
            );
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
        return params;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // The timeout is cancelled before the account check, so even a response that gets dropped
        // below stops the what=4 message.
        removeTimeoutMessage();
        Log.debug("NewStockApply", "PeiHaoRequestManager PeiHaoUploadNetwork receive");
        // When getLatestAccount returns null, isSameAccount yields false and the response is
        // dropped without any what=3 message.
        if (!isSameAccount(WeituoAccountUtils.getLatestAccount(99),
                (BaseAccount)stuffBaseStruct.getExtendedData("requestAccount"))) {
            Log.debug("NewStockApply", "PeiHaoUploadNetwork not sameAccount request");
            return;
        }
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            logResponse(stuffBaseStruct);
        }
        // what=3 tells the manager this account's upload got a reply.
        Message msg = Message.obtain();
        msg.obj = requestAccount;
        msg.what = 3;
        Handler h = PeiHaoRequestManager.getInstance().getHandler();
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    private void logResponse(StuffBaseStruct stuffBaseStruct) {
        byte[] buffer = ((StuffResourceStruct)stuffBaseStruct).getBuffer();
        try {
            String s = new String(buffer, "GBK");
            Log.debug("NewStockApply", "PeiHaoRequestManager PeiHaoUploadNetwork receive " + s);
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * False when the first account is null; otherwise BaseAccount.isSameAccount decides, including
     * for a null second account.
     */
    private boolean isSameAccount(BaseAccount account, BaseAccount currentAccount) {
        boolean flag = false;
        if (account != null) {
            flag = account.isSameAccount(currentAccount);
        }
        return flag;
    }

    /**
     * Fires what=4 after 2000 ms unless receive removes it first; nothing is scheduled when the
     * manager has no handler yet.
     */
    private void sendTimeoutMessage() {
        Message msg = Message.obtain();
        msg.obj = requestAccount;
        msg.what = 4;
        Handler handler = PeiHaoRequestManager.getInstance().getHandler();
        if (handler != null) {
            handler.sendMessageDelayed(msg, 2000);
        }

    }

    private void removeTimeoutMessage() {
        Handler handler = PeiHaoRequestManager.getInstance().getHandler();
        if (handler != null) {
            // This removes only the what=4 messages that carry this client's requestAccount, so
            // other accounts' pending timeouts on the shared handler stay scheduled.
            handler.removeMessages(4, requestAccount);
        }
    }

    /**
     * TextUtils.equals is null-safe, so a null account matches only a client created with a null
     * account.
     */
    boolean matchesAccount(String account) {
        return TextUtils.equals(requestAccount, account);
    }

    public void unregister() {
        QueueManagement.removeClient(this);
    }

    public void sendRequest(PeiHaoRecordInfo recordInfo) {
        Log.debug("NewStockApply", "PeiHaoRequestManager PeiHaoUploadNetwork request");
        // The time is stamped and the timeout queued before the request goes out, so a fast reply
        // always finds a pending message to remove.
        requestTime = System.currentTimeMillis();
        sendTimeoutMessage();
        String params = buildUploadParams(recordInfo);
        // The request carries this client's QueueManagement instance id and runs in the background
        // with the text built above, which may be "".
        TradeRequestBuilder.createDefault()
                .putExtParamLegacy("wt_account", WeituoAccountUtils.getLatestAccount(119))
                .setFrameId(4401)
                .setPageId(1101)
                .setInstanceId(QueueManagement.getInstanceId(this))
                .setRequestType(69632)
                .setRequestText(params)
                .setRequestInBackground(true)
                .send();
    }

    /**
     * With a send at time t, this turns true at t + 20000 ms and stays true until the next
     * sendRequest.
     */
    boolean isRequestTimedOut() {
        return System.currentTimeMillis()-requestTime >= 20 * 1000;
    }
}
