/*
 * Polls a server-side reconciliation job for one YKAccount and turns the reply into an account
 * status and a listener notification through YKManager. request() starts the overtime timer and
 * sends the query in the background. receiveData forwards each reply as a message to a main-looper
 * Handler, so parsing, retries and account writes run on the main thread. Status "1" schedules
 * another request with a doubling delay. Final replies store the status, merge and cache the
 * account, deregister this client from YKManager and notify listeners; a timeout only deregisters
 * and notifies the error listener.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAccountFactory;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import org.json.JSONException;
import org.json.JSONObject;

public class YKQueryJobStatusClient extends WeituoBaseNetworkClient {
    private static final String TAG = "YKQueryJobStatusClient ";

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAIL = 2;
    private static final int MSG_RETRY = 3;

    /**
     * Mutated in place: status is overwritten and the same object is merged into YKAccountFactory.
     */
    private YKAccount account;

    /**
     * Delay in ms, doubled before each retry, so the first retry waits 2000 ms.
     */
    private int retryDelay = 1000;
    private int retryCount = 0;

    /**
     * The check is retryCount > RETRY_LIMIT, so four retries go out at 2000, 4000, 8000 and 16000
     * ms, and a fifth "1" reply ends in failure.
     */
    private static final int RETRY_LIMIT = 3;

    public YKQueryJobStatusClient(@NonNull YKAccount account) {
        this.account = account;
    }

    /**
     * Merge runs before saveToCache so the cache holds the updated account.
     */
    private void persistAccount(YKAccount yKAccount) {
        YKAccountFactory.getInstance().merge(yKAccount);
        YKAccountFactory.getInstance().saveToCache();
    }

    /**
     * Stores the given status, persists, removes this client from YKManager, then passes failMsg
     * to the error listeners.
     */
    private void handleFail(String failMsg, String state) {
        Log.i("ykfx_", TAG + "handleFailData");
        account.status = state;
        persistAccount(account);
        YKManager.getInstance().removeQueryJobStatusClient(this);
        YKManager.getInstance().notifyJobStatusErrorListener(failMsg);
    }

    private void handleSuccess(@NonNull JSONObject exData) {
        Log.i("ykfx_", TAG + "handleSuccData");
        // optString yields "" for missing keys, so an absent status falls into the fail-point
        // branch below and is stored as "".
        String status = exData.optString("status");
        String stepName = exData.optString("step_name");

        if ("1".equals(status)) {
            //对账中
            if (retryCount > RETRY_LIMIT) {
                handleFail(HXCommonContext.getContext().getString(R.string.wtyk_duizhangdan_nodata), "-100");
                TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.repeatout_%s", account.wtId));
            } else {
                // The doubled value is used before it is stored, e.g. retryDelay 1000 schedules at
                // 2000 and then becomes 2000.
                handler.sendEmptyMessageDelayed(MSG_RETRY, retryDelay * 2);
                retryDelay *= 2;
                ++retryCount;
                TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.ing_%s", account.wtId));
            }
        } else {
            //0 对账完成，parseStatus，赋值返回
            //2 对账单无效，从毫秒网重新同步，然后通知给界面
            if ("0".equals(status)) {
                account.parseStatus();
                TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.succ_%s", account.wtId));
            } else if ("2".equals(status)) {
                // Sync is started before status "2" is stored and listeners are told.
                YKManager.getInstance().syncYKAccount(account, true);
                TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.invalid_%s", account.wtId));
            } else {
                TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.fail_%s", account.wtId));
            }

            // Any status other than "1" is stored verbatim, including unknown values, and
            // listeners receive it with stepName.
            account.status = status;
            persistAccount(account);
            YKManager.getInstance().removeQueryJobStatusClient(this);
            YKManager.getInstance().notifyJobStatusListener(status, stepName);
        }
    }

    private void parseReceiveData(StuffResourceStruct struct) {
        byte[] rec = struct.getBuffer();
        if (rec == null) {
            return;
        }

        // Decoded with the platform default charset.
        String recString = new String(rec);
        Log.i("ykfx_", TAG + "parseReceiveData");

        try {
            JSONObject jsonObject = new JSONObject(recString);

            String errorCode = jsonObject.optString("error_code");
            JSONObject data = jsonObject.optJSONObject("ex_data");
            // Success needs error_code "0" and an ex_data object; a missing error_code reads as ""
            // and takes the failure path with status "-1".
            if ("0".equals(errorCode) && data != null) {
                handleSuccess(data);
            } else {
                handleFail(jsonObject.optString("error_msg"), "-1");
                TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.fail_%s", account.wtId));
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
            // Malformed JSON is reported with the no-data message and status "-100".
            handleFail(HXCommonContext.getContext().getString(R.string.wtyk_duizhangdan_nodata), "-100");
            TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.fail_%s", account.wtId));
        }
    }

    public YKAccount getAccount() {
        return account;
    }

    /**
     * Clears every pending message, including a scheduled retry; it does not remove the client
     * from YKManager.
     */
    public void remove() {
        Log.i("ykfx_", TAG + "onRemove");

        QueueManagement.removeClient(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onTimeOut() {
        Log.i("ykfx_", TAG + "requestTimeOut");

        YKManager.getInstance().removeQueryJobStatusClient(this);
        YKManager.getInstance().notifyJobStatusErrorListener(HXCommonContext.getContext().getString(R.string.network_time_out_retry_message));
        TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.timeout_%s", account.wtId));
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct) {
        Log.i("ykfx_", TAG + "receive");

        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct struct = (StuffResourceStruct) stuffBaseStruct;

            Message message = new Message();
            message.obj = struct;
            message.what = MSG_SUCCESS;
            handler.sendMessage(message);
        } else if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct struct = (StuffTextStruct) stuffBaseStruct;

            Message message = new Message();
            message.obj = struct.getContent();
            message.what = MSG_FAIL;
            handler.sendMessage(message);
        }
    }

    @Override
    public void request() {
        Log.i("ykfx_", TAG + "request");

        // Runs on every retry too, because MSG_RETRY calls request() again.
        startOverTimeTask();
        TradeProxy.sendRequestInBackground(2155, 1101, QueueManagement.getInstanceId(this), YKUtils.buildRequestStr(account, "Host=dataserver_job\n", "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&terminal=2&version=AF037.08.211.1.1\nflag=post"), true, true);
        TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.start_%s", account.wtId));
    }

    @Override
    public boolean isAutoRemoveNetworkClient() {
        return false;
    }

    /**
     * Bound to the main looper, so messages are handled on the main thread no matter which thread
     * calls receiveData.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    Log.i("ykfx_", TAG + "HANDLER_REQUEST_SUCCESS");
                    Object object = msg.obj;
                    if (object instanceof StuffResourceStruct) {
                        StuffResourceStruct struct = (StuffResourceStruct) object;
                        parseReceiveData(struct);
                    }
                    break;
                case MSG_FAIL:
                    Log.i("ykfx_", TAG + "HANDLER_REQUEST_FAIL");
                    // MSG_FAIL always carries the String content from a StuffTextStruct.
                    String errMsg = (String) msg.obj;
                    handleFail(errMsg, "-100");
                    TradeCBASUtil.sendFunctionPoints(String.format("yk.queryjob.fail_%s", account.wtId));
                    break;
                case MSG_RETRY:
                    Log.i("ykfx_", TAG + "HANDLER_REQUEST_RETRY");
                    request();
                    break;
                default:
                    break;
            }
        }
    };
}
