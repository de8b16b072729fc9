/*
 * Takes trade requests from a web page as JSON, forwards each one to the weituo backend through a
 * ForwardRequestClient, and answers the page through onActionCallBack with a JSON object that has
 * a head and a body. onEventAction checks the network and the message first. parseMessage then
 * builds a client, stores it and calls its request method. Each client starts a 20-second timer.
 * The timer only answers if receive has not run first, and receive only answers if the timer has
 * not fired. Clients stay in mForwardRequestClients until onInterfaceRemoved unregisters them,
 * cancels their timers and clears the list.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Interface description
 * <b>Sample</b>
 * <pre><code>
 * 功能描述：用来接收js的请求，转发给后台weituo；
 *
 * 请求参数（json）：
 * {
 *      "protocolId"    :       1448,        //请求协议号
 *      "pageId"        :       0,           //页面id
 *      "requestDic"    :       "",          //参照证券weituo，多个参数之间用“|”分隔
 *      "reqAccount":{                    //请求帐号
 *          "acountNature"  :       3,              //账户性质
 *          "qsid"          :       "1"             //券商id
 *          "account"       :       ""              //交易帐户
 *      }
 * }
 *
 * 结果返回:
 * {
 *  "head" : {
 *  "errorCode"             :       0,                  //错误码，0正确，负数为错误
 *  "errorMsg"              :       "",                 //错误消息
 *  "pageId"                :        0,                 //页面id
 *  "protocolId"            :        0,                 //协议号
 *  "type"                  :       "TEXT"              //类型，TEXT和JSON
 * },
 *  "body" : {                                          //TEXT类型时的body，JSON类型时为返回的json数据
 *      "textId"            :       0,                   //元数据textId
 *      "title"             :       "",                  //元数据标题
 *      "text"              :       ""                   //元数据内容
 *  }
 * }
 *
 *
 * </code></pre>
 */
public class WTRequestBridge extends PrinterJavaScriptInterface {

    private static final String TAG = "WTRequestBridge";
    /**
     * Delay in milliseconds (20 seconds) given to Timer.schedule in request; when it passes
     * unanswered, the page gets CODE_ERROR_TIME_OUT.
     */
    private static final long OUT_TIME = 20 * 1000;
    /**
     * Negative codes are errors and 0 is success; each goes into the head's errorCode together
     * with the matching MSG_ text.
     */
    private static final int CODE_ERROR_NO_PARAM = -100;
    private static final int CODE_ERROR_PARAM_NOT_JSON = -101;
    private static final int CODE_ERROR_TIME_OUT = -131;
    private static final int CODE_ERROR_NO_NET = -130;
    private static final int CODE_SUCC = 0;
    private static final int CODE_ERROR_CANT_PARSE_DATA = -160;
    private static final String MSG_TIME_OUT = "请求超时";
    private static final String MSG_NO_NET = "无网络";
    private static final String MSG_NO_PARAM = "入参为空";
    private static final String MSG_PARAM_NOT_JSON = "入参无法解析为json格式";
    private static final String MSG_CANT_PARSE_DATA = "不支持的解析返回数据类型";
    //数据类型
    private static final String TYPE_TEXT = "TEXT";
    private static final String TYPE_JSON = "JSON";
    //变量
    private static final String KEY_BODY = "body";
    private static final String KEY_QS_ID = "qsid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_NATURE = "acountNature";
    private static final String KEY_ERROR_CODE = "errorCode";//错误代码
    private static final String KEY_ERROR_MSG = "errorMsg";//错误信息
    private static final String KEY_PAGE_ID = "pageId";//页面id
    private static final String KEY_PROTOCOL_ID = "protocolId";//协议id
    private static final String KEY_TYPE = "type";
    private static final String KEY_HEAD = "head";//头部字段
    private static final String KEY_TEXT = "text";//元数据内容
    private static final String KEY_REQUEST_TEXT = "requestDic";//请求字符串
    private static final String KEY_REQUEST_ACCOUNT = "reqAccount";//请求帐号
    private static final String KEY_TEXT_ID = "textId";//元数据textId
    private static final String KEY_TITLE = "title";//元数据标题


    //转发到weituo的请求容器
    private final List<ForwardRequestClient> mForwardRequestClients = new ArrayList<ForwardRequestClient>(0);


    /**
     * Turns the page's JSON into a ForwardRequestClient and sends it; a message that is not JSON
     * gets CODE_ERROR_PARAM_NOT_JSON with -1 for both ids, because no ids could be read.
     */
    private void parseMessage(String message) {

        JSONObject json = null;
        try {
            json = new JSONObject(message);
        } catch (JSONException e1) {
            Log.d(TAG, "message failed to parse to json!!");
            onActionCallBack(getErrorJsonObj(CODE_ERROR_PARAM_NOT_JSON, MSG_PARAM_NOT_JSON, -1, -1));
        }
        // After a parse failure the error answer has already been sent, so nothing is queued.
        if (json == null) {
            return;
        }
        ForwardRequestClient requestClient = new ForwardRequestClient();
        //get pageid
        requestClient.pageid  = json.optInt(KEY_PROTOCOL_ID);
        requestClient.frameid = json.optInt(KEY_PAGE_ID);
        requestClient.requestText = json.optString(KEY_REQUEST_TEXT);
        // reqAccount is optional; without it account stays null and request adds no wt_account
        // parameter.
        JSONObject reqAccount = json.optJSONObject(KEY_REQUEST_ACCOUNT);
        if (reqAccount != null) {
            BaseAccount account = new BaseAccount();
            account.setAccount(reqAccount.optString(KEY_ACCOUNT));
            account.setQsId(reqAccount.optString(KEY_QS_ID));
            account.setAccountNature(reqAccount.optInt(KEY_ACCOUNT_NATURE));
            requestClient.account = account;
        }
        // The client is stored before request runs so that onInterfaceRemoved can reach it while
        // it is still pending.
        mForwardRequestClients.add(requestClient);

        requestClient.request();
    }


    /**
     * Builds the success answer for a reply struct; any other struct type, or a resource whose
     * type is not 5, falls through to the CODE_ERROR_CANT_PARSE_DATA answer at the end.
     */
    private JSONObject getResponseJsonObj(final StuffBaseStruct struct, final int frameid, final int pageid) {
        if (struct instanceof StuffResourceStruct) {
            StuffResourceStruct rst = (StuffResourceStruct) struct;
            // 5: JSON resource data
            if (rst.getType() == 5) {
                JSONObject json = getInitJsonObj(CODE_SUCC, "", TYPE_JSON, frameid, pageid);

                try {
                    // The buffer is decoded as GBK and trimmed before parsing; text that is not a
                    // JSON object turns the whole answer into the CODE_ERROR_CANT_PARSE_DATA error
                    // instead of a partial body.
                    String dataStr = new String(rst.getBuffer(), "GBK");
                    json.put(KEY_BODY, new JSONObject(dataStr.trim()));
                } catch (JSONException e) {
                    Log.d(TAG, e.getMessage());
                    return getErrorJsonObj(CODE_ERROR_CANT_PARSE_DATA, MSG_CANT_PARSE_DATA, frameid, pageid);
                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "unsupported encoding");
                }
                return json;
            }
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct trx = (StuffTextStruct) struct;
            // Text replies always have type TEXT, and a null or empty caption or content becomes
            // "" through trimString.
            JSONObject json = getInitJsonObj(CODE_SUCC, "", TYPE_TEXT, frameid, pageid);
            JSONObject smallBody = new JSONObject();
            try {
                smallBody.put(KEY_TEXT_ID, trx.getId());
                smallBody.put(KEY_TITLE, trimString(trx.getCaption()));
                smallBody.put(KEY_TEXT, trimString(trx.getContent()));
                json.put(KEY_BODY, smallBody);
            } catch (JSONException e) {
                Log.d(TAG, e.getMessage());
            }
            return json;
        }
        return getErrorJsonObj(CODE_ERROR_CANT_PARSE_DATA, MSG_CANT_PARSE_DATA, frameid, pageid);
    }


    /**
     * Builds an answer holding only a head; frameid is written as pageId and pageid as protocolId,
     * and the caller adds a body when there is one.
     */
    private JSONObject getInitJsonObj(int errorCode, String errorMsg, String type, int frameid, int pageid) {
        JSONObject json = new JSONObject();
        try {
            JSONObject head = new JSONObject();
            head.put(KEY_ERROR_CODE, errorCode);
            head.put(KEY_ERROR_MSG, errorMsg);
            head.put(KEY_PAGE_ID, frameid);
            head.put(KEY_PROTOCOL_ID, pageid);
            head.put(KEY_TYPE, type);
            json.put(KEY_HEAD, head);
        } catch (JSONException e) {
            Log.d(TAG, "getInitJsonObj error: " + e.getMessage());
        }
        return json;
    }


    /**
     * 默认返回的是 type=TEXT
     *
     * @param errorCode
     * @param errorMsg
     * @param frameid
     * @param pageid
     * @return
     */
    private JSONObject getErrorJsonObj(int errorCode, String errorMsg, int frameid, int pageid) {

        // Error answers have no body.
        return getInitJsonObj(errorCode, errorMsg, TYPE_TEXT, frameid, pageid);
    }


    private String trimString(String s) {
        // Null and empty strings both become "", so title and text in a TEXT body are never null.
        return TextUtils.isEmpty(s) ? "" :s.trim();
    }


    @Override
    public void onEventAction(WebView webview, String callbackId, String message) {
        super.onEventAction(webview, callbackId, message);
        // The network is checked before the message, so an empty message with no network reports
        // CODE_ERROR_NO_NET.
        if (!CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
            onActionCallBack(getErrorJsonObj(CODE_ERROR_NO_NET, MSG_NO_NET, -1, -1));
            return;
        }
        if (TextUtils.isEmpty(message)) {
            Log.i(TAG, "message is empty!!");
            onActionCallBack(getErrorJsonObj(CODE_ERROR_NO_PARAM, MSG_NO_PARAM, -1, -1));
            return;
        }
        parseMessage(message);
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // Each pending client is unregistered and its timer cancelled, so no timeout answer is
        // sent after the interface is gone.
        for (ForwardRequestClient forwardRequestClient : mForwardRequestClients) {
            QueueManagement.removeClient(forwardRequestClient);
            forwardRequestClient.cancelTimeoutTask();
        }
        mForwardRequestClients.clear();
    }

    /**
     * Carries one forwarded request and takes either its reply or its timeout; pageid, frameid,
     * requestText and account must be set before request is called.
     */
    public class ForwardRequestClient implements NetWorkClinet {
        private int pageid;
        private int frameid;
        private String requestText;//符合weituo框架的请求字符串
        private BaseAccount account;
        /**
         * timedOut and responded are read and written only while holding this client's lock, so
         * the reply path and the timer thread cannot both answer.
         */
        private boolean timedOut;
        private boolean responded;
        /**
         * Each client has its own Timer; once cancelTimeoutTask has cancelled it, scheduling on it
         * again throws IllegalStateException, so request can run only once per client.
         */
        private Timer timer = new Timer();
        private TimerTask task = new TimerTask() {
            //timeout
            @Override
            public void run() {
                // Runs on the Timer's thread; if receive already set responded, the reply has been
                // sent and the timeout is dropped.
                synchronized (ForwardRequestClient.this) {
                    if (responded) {
                        return;
                    }
                    timedOut = true;
                }
                // Unregisters the client from QueueManagement before sending the timeout error.
                cancelTimeoutTask();
                QueueManagement.removeClient(ForwardRequestClient.this);
                final WTRequestBridge pBridge = outerBridge();
                pBridge.onActionCallBack(
                        pBridge.getErrorJsonObj(CODE_ERROR_TIME_OUT, MSG_TIME_OUT, frameid, pageid));
            }
        };

        private ForwardRequestClient() {
        }

        @Override
        public void receive(final StuffBaseStruct struct) {
            // A reply that arrives after the timeout has fired is ignored; otherwise responded
            // stops any later timeout.
            synchronized (this) {
                if (timedOut) {
                    return;
                }
                responded = true;
            }
            cancelTimeoutTask();
            outerBridge().onActionCallBack(outerBridge().getResponseJsonObj(struct, frameid, pageid));
        }

        @Override
        public void request() {
            // The id from QueueManagement for this client is sent with frameid, pageid and
            // requestText, and wt_account is added only when the page supplied reqAccount.
            int requestID = QueueManagement.getInstanceId(this);
            TradeRequestBuilder builder = TradeRequestBuilder.createLegacy(true)
                    .setRequestTarget(frameid, pageid, requestID, requestText);
            if (account != null) {
                builder.putExtParamLegacy("wt_account", account);
            }
            builder.sendInBackground();
            // The timer starts after the request is handed to sendInBackground, so the 20 seconds
            // count from the send.
            timer.schedule(task, OUT_TIME);//超时取消 net client对象
        }

        /**
         * Cancels the task and ends the Timer's thread; purge then drops cancelled tasks from its
         * queue.
         */
        private void cancelTimeoutTask() {
            task.cancel();
            timer.cancel();
            timer.purge();
        }

        /**
         * Gives the anonymous TimerTask access to the enclosing bridge, since this inside the task
         * refers to the task itself.
         */
        final WTRequestBridge outerBridge() {
            return WTRequestBridge.this;
        }
    }

}
