/*
 * Reads and changes three notification switches for the current trading account and reports each
 * result to one listener. The yswt and xgsg switches use plain HTTP text fetches run on the shared
 * thread pool. The xgzq switch uses two request/response network clients with a 3-second timeout.
 * queryAllStatus stores the yswt and xgsg results in fields and then starts the xgzq query, whose
 * reply or timeout reports all three at once through initSwitchStatus. Each change method reports
 * only its own switch, and the status values passed to the listener are the public STATUS_
 * constants.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.HttpUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared through getInstance, so the status fields below hold the latest results for every caller.
 */
public class WeituoSettingDataProcessor {

    /**
     * 云端一账通信息
     */
    private static final String JSON_DATA_KEY = "data";
    private static final String JSON_ERROR_CODE_KEY = "errorCode";

    private static final String JSON_CODE_KEY = "code";

    private static final String JSON_ALL_ID_KEY = "allId";

    private static final String JSON_USER_INFO_KEY = "userinfo";

    private static final String JSON_QSID_KEY = "qsid";
    /**
     * parseXgsgNotice treats the xgsg switch as on when the reply array contains this entry.
     */
    private static final String XGSG_TYPE_CODE = "17";

    //申购提醒接口，add：添加提醒 del：删除提醒
    private static final String ACTION_ADD = "add";
    private static final String ACTION_DEL = "del";

    private static final String ACTION_SET_NOTICE = "setNotice";
    private static final String ACTION_CANCEL_NOTICE = "cancelNotice";
    private static final String NOTICE_TYPE_VALUE = "2";
    /**
     * Timeout of 3000 ms, returned by both network clients' getOutTime.
     */
    private static final long TIMEOUT_MS = 3 * 1000;

    private static final int DEFAULT_VALUE = 0;
    /**
     * Codes sent to the listener: -2 means no reply text or a timeout, -1 means failure, 0 means
     * success, and 2 means the account's qsId has no allId entry.
     */
    public static final int STATUS_NO_RESPONSE = -2;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_SUCCESS = 0;
    /**
     * STATUS_MATCHED never reaches the listener. Both callers replace it, either through
     * parseYswtUserInfo or with the result of the change request.
     */
    private static final int STATUS_MATCHED = 1;
    public static final int STATUS_NOT_FOUND = 2;

    /**
     * These query parameters are appended after the formatted yswt change URL.
     */
    private static final String PARAM_QS_ID = "param[0][qsId]=";
    private static final String PARAM_QS_NAME = "param[0][qsName]=";
    private static final String PARAM_NOTICE_TYPE = "param[0][noticeType]=";
    /**
     * setXgzqStatus sends one of these two values, and sendSetStatus derives pendingOn from them.
     */
    public static final String STATUS_OFF_VALUE = "0";
    public static final String STATUS_ON_VALUE = "1";

    /**
     * Created lazily on the first setXgzqStatus call and reused for later calls.
     */
    private YzqStatusSetNetWorkClient setClient;

    private YzqStatusQueryNetworkClient queryClient;

    /**
     * Written on a pool thread by queryAllStatus and read later in the query client's callbacks.
     */
    private int yswtStatus;

    private int xgsgStatus;

    /**
     * Written by both clients' receiveData, so it holds the latest xgzq result from either a query
     * or a set.
     */
    private int xgzqResult;

    private WeituoSettingDataListener listener;

    public interface WeituoSettingDataListener {
        /**
         * For the change callbacks, desSwitchStatus echoes the caller's isOn, or pendingOn for
         * xgzq. On some no-response paths it is false.
         */
        void changeXGSGSwitchStatus(int status, boolean desSwitchStatus);

        void changeYSWTSwitchStatus(int status, boolean desSwitchStatus);

        void changeXGZQSwitchStatus(int status, boolean desSwitchStatus);

        void initSwitchStatus(int yswtStatus, int xgsgStatus, int xgzqStatus);
    }

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private final static WeituoSettingDataProcessor instance = new WeituoSettingDataProcessor();

        private SingletonHolder() {
        }
    }

    public static WeituoSettingDataProcessor getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 方式1：解析代码为0时，表示开通成功，否则认为开通失败
     */
    private int parseCodeResult(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            // The has() check matters because optInt returns 0 for a missing key, which would
            // otherwise count as success. For example, {"code":0} gives SUCCESS, while {} or
            // {"code":5} gives FAILED.
            if (jo.has(JSON_CODE_KEY) && jo.optInt(JSON_CODE_KEY) == DEFAULT_VALUE) {
                return STATUS_SUCCESS;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return STATUS_FAILED;
    }

    /**
     * 方式2：解析错误码为0时，表示开通成功，否则认为开通失败
     */
    private int parseErrorCodeResult(String s) {
        // Empty or null text returns FAILED without parsing.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jo = new JSONObject(s);
                if (jo.has(JSON_ERROR_CODE_KEY) && jo.optInt(JSON_ERROR_CODE_KEY) == DEFAULT_VALUE) {
                    return STATUS_SUCCESS;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return STATUS_FAILED;
    }

    /**
     * 解析一账通是否已开通和所在券商是否已开通
     */
    private int parseAllIdResult(String s, BaseAccount account) {
        // A null account is reported as FAILED without parsing.
        if (account == null) {
            return STATUS_FAILED;
        }
        try {
            JSONObject jo = new JSONObject(s);
            if (jo.has(JSON_ERROR_CODE_KEY) && jo.optInt(JSON_ERROR_CODE_KEY) == DEFAULT_VALUE) {
                JSONObject dataJsonObject = jo.optJSONObject(JSON_DATA_KEY);
                if (dataJsonObject != null) {
                    JSONObject allIdJsonObject = dataJsonObject.optJSONObject(JSON_ALL_ID_KEY);
                    if (allIdJsonObject != null) {
                        // The allId object is keyed by qsId. For example,
                        // {"errorCode":0,"data":{"allId":{"A1":"x"}}} with qsId A1 gives MATCHED.
                        // A missing or empty value gives NOT_FOUND. A missing data or allId
                        // object, a non-zero errorCode, or bad JSON gives FAILED.
                        String qsId = allIdJsonObject.optString(account.getQsId());
                        if (!TextUtils.isEmpty(qsId)) {
                            return STATUS_MATCHED;
                        } else {
                            return STATUS_NOT_FOUND;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return STATUS_FAILED;
    }


    /**
     * 解析一账通用户信息
     */
    private void parseYswtUserInfo(String s, BaseAccount currentAccount) {
        try {
            JSONObject jo = new JSONObject(s);
            // This parses the same reply text that parseAllIdResult has already matched. The first
            // userinfo entry whose qsid equals the account's qsId sets SUCCESS. No match, or any
            // parse problem, falls through to FAILED.
            if (jo.has(JSON_ERROR_CODE_KEY) && jo.optInt(JSON_ERROR_CODE_KEY) == DEFAULT_VALUE) {
                JSONObject dataJsonObject = jo.optJSONObject(JSON_DATA_KEY);
                if (dataJsonObject != null) {
                    JSONArray userInfoArray = dataJsonObject.optJSONArray(JSON_USER_INFO_KEY);
                    if (userInfoArray != null) {
                        for (int i = 0; i < userInfoArray.length(); i++) {
                            JSONObject userInfoJsonObject = userInfoArray.optJSONObject(i);
                            if (userInfoJsonObject != null && currentAccount != null) {
                                String qsId = userInfoJsonObject.optString(JSON_QSID_KEY);
                                if (TextUtils.equals(currentAccount.getQsId(), qsId)) {
                                    yswtStatus = STATUS_SUCCESS;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        yswtStatus = STATUS_FAILED;
    }


    private void parseXgsgNotice(String s) {
        try {
            // Elements are compared by their toString, so the number 17 and the string "17" both
            // match XGSG_TYPE_CODE.
            JSONArray jo = new JSONArray(s);
            boolean isOpen = false;
            for (int i = 0; i < jo.length(); i++) {
                if (XGSG_TYPE_CODE.equals(jo.get(i).toString())) {
                    isOpen = true;
                    break;
                }
            }
            xgsgStatus = isOpen ? STATUS_SUCCESS : STATUS_FAILED;
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that is not a JSON array sets STATUS_FAILED, the same value as a list that
            // lacks the type code.
            xgsgStatus = STATUS_FAILED;
        }
    }


    /**
     * Runs on the pool thread and checks listener there, so a null listener means no request is
     * sent. When isOn is true the request carries ACTION_DEL, otherwise ACTION_ADD. The isOn value
     * is echoed back in the callback.
     */
    public void changeXgsgSwitch(final boolean isOn) {
        //添加或删除相应用户的打新提醒
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                if (listener == null) {
                    return;
                }

                // url holds the response body. The URL template's two format slots receive the
                // user id and the action.
                String url = HttpUtils.fetchText(String.format(TradeProxy.getUrlByKey("xgsg_change_notice_url", true),
                        TradeProxy.getUserId(), isOn ? ACTION_DEL : ACTION_ADD), true, "UTF-8");

                if (TextUtils.isEmpty(url)) {
                    listener.changeXGSGSwitchStatus(STATUS_NO_RESPONSE, isOn);
                    return;
                }
                listener.changeXGSGSwitchStatus(parseCodeResult(url), isOn);
            }
        });
    }


    /**
     * Returns silently with no callback when the listener or the account is null.
     */
    public void queryAllStatus(final BaseAccount account) {
        //查询各项推送状态
        if (listener == null) {
            return;
        }

        if (account == null) {
            return;
        }

        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // An empty reply gives NO_RESPONSE. MATCHED is refined to SUCCESS or FAILED by
                // parseYswtUserInfo. NOT_FOUND and FAILED are stored unchanged.
                String s = HttpUtils.fetchText(TradeProxy.getUrlByKey("yswt_query_notice_url", true), true, "UTF-8");

                if (TextUtils.isEmpty(s)) {
                    yswtStatus = STATUS_NO_RESPONSE;
                } else {
                    int result = parseAllIdResult(s, account);
                    if (result == STATUS_MATCHED) {
                        parseYswtUserInfo(s, account);
                    } else {
                        yswtStatus = result;
                    }
                }

                String xgsgStatusUrl = HttpUtils.fetchText(String.format(TradeProxy.getUrlByKey("xgsg_notice_url", true), TradeProxy.getUserId()), false, "UTF-8");

                if (TextUtils.isEmpty(xgsgStatusUrl)) {
                    xgsgStatus = STATUS_NO_RESPONSE;
                } else {
                    parseXgsgNotice(xgsgStatusUrl);
                }

                // This call must come last, because the query client's callback reports yswtStatus
                // and xgsgStatus alongside its own result.
                requestQueryStatus();
            }
        });
    }


    /**
     * First fetches the yswt query reply to check that the account's qsId is registered. Only a
     * MATCHED result sends the change request. NOT_FOUND or FAILED is reported directly with isOn.
     */
    public void changeYswtSwitch(final BaseAccount account, final boolean isOn) {
        //设置一账通推送状态
        if (listener == null) {
            return;
        }

        if (account == null) {
            return;
        }

        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.fetchText(TradeProxy.getUrlByKey("yswt_query_notice_url", true), true, "UTF-8");

                if (TextUtils.isEmpty(s)) {
                    // A missing reply reports NO_RESPONSE with false instead of isOn.
                    listener.changeYSWTSwitchStatus(STATUS_NO_RESPONSE, false);
                    return;
                }

                int result = parseAllIdResult(s, account);

                if (result == STATUS_MATCHED) {

                    String url;
                    // isOn true sends cancelNotice with qsId only. Otherwise setNotice is sent
                    // with qsId, qsName and noticeType 2.
                    if (isOn) {
                        url = String.format(TradeProxy.getUrlByKey("yswt_change_notice_url", true), ACTION_CANCEL_NOTICE)
                                + "&" + PARAM_QS_ID + account.getQsId();
                    } else {
                        url = String.format(TradeProxy.getUrlByKey("yswt_change_notice_url", true), ACTION_SET_NOTICE)
                                + "&" + PARAM_QS_ID + account.getQsId()
                                + "&" + PARAM_QS_NAME + account.getQsNameOrInfo()
                                + "&" + PARAM_NOTICE_TYPE + NOTICE_TYPE_VALUE;
                    }
                    String changeResult = HttpUtils.fetchText(url, true, "UTF-8");
                    if (TextUtils.isEmpty(changeResult)) {
                        listener.changeYSWTSwitchStatus(STATUS_NO_RESPONSE, false);
                        return;
                    }
                    // The change request uses errorCode rather than code, so parseErrorCodeResult
                    // decides the result.
                    result = parseErrorCodeResult(changeResult);
                }
                listener.changeYSWTSwitchStatus(result, isOn);
            }
        });
    }

    public void setListener(WeituoSettingDataListener listener) {
        this.listener = listener;
    }

    /**
     * A null status still creates the client but sends nothing, and no callback follows.
     */
    public void setXgzqStatus(String status) {
        if (setClient == null) {
            setClient = new YzqStatusSetNetWorkClient();
        }
        if (status != null) {
            setClient.sendSetStatus(status);
        }
    }

    private void requestQueryStatus() {
        if (queryClient == null) {
            queryClient = new YzqStatusQueryNetworkClient();
        }
        queryClient.request();
    }

    public class YzqStatusQueryNetworkClient extends WeituoBaseNetworkClient {

        @Override
        public void request() {
            // The timeout task is started before sending, so onTimeOut can report NO_RESPONSE if
            // no reply arrives within TIMEOUT_MS.
            startOverTimeTask();

            int requestID = 4219;
            int serviceid = 1101;
            // The request body has three newline-separated lines: Host, Url and flag.
            StringBuilder cbas = new StringBuilder("Host=new_stock_switch\nUrl=op=selectSwitchByUserid\nflag=post");
            TradeRequestBuilder.createDefault()
                    .setNetWorkTarget(requestID, serviceid, this, cbas.toString()).send();
        }

        @Override
        public long getOutTime() {
            return TIMEOUT_MS;
        }

        @Override
        public void onTimeOut() {
            super.onTimeOut();
            if (listener != null) {
                // On timeout the stored yswt and xgsg results are still reported, and only the
                // xgzq status is NO_RESPONSE.
                listener.initSwitchStatus(yswtStatus, xgsgStatus, STATUS_NO_RESPONSE);
            }
        }

        @Override
        public void receiveData(StuffBaseStruct stuffBaseStruct) {
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                // A reply that is not a StuffResourceStruct counts as FAILED.
                xgzqResult = parseResource((StuffResourceStruct) stuffBaseStruct);
            } else {
                xgzqResult = STATUS_FAILED;
            }

            if (listener != null) {
                listener.initSwitchStatus(yswtStatus, xgsgStatus, xgzqResult);
            }
        }

        private int parseResource(StuffResourceStruct struct) {
            byte[] data = struct.getBuffer();
            if (data == null) {
                return STATUS_FAILED;
            }
            return parseBuffer(data);
        }

        private int parseBuffer(byte[] buffer) {

            try {
                // The buffer is decoded as GBK. SUCCESS is reached only when the data object's
                // status equals STATUS_ON_VALUE. A missing data object, any other status, or bad
                // JSON gives FAILED.
                String resultStr = new String(buffer, "GBK");
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject dataObject = jsonObject.optJSONObject(JSON_DATA_KEY);

                    if (dataObject != null && dataObject.optString("status").equals(STATUS_ON_VALUE)) {
                    } else {
                        return STATUS_FAILED;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return STATUS_FAILED;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return STATUS_FAILED;
            }

            return STATUS_SUCCESS;

        }
    }

    public class YzqStatusSetNetWorkClient extends WeituoBaseNetworkClient {

        private boolean pendingOn;

        @Override
        public void request() {
            //空实现，请求由sendSetStatus发起
        }

        public void sendSetStatus(String checkStatus) {
            startOverTimeTask();

            // pendingOn is true only when checkStatus equals STATUS_OFF_VALUE ("0"). The value is
            // echoed to changeXGZQSwitchStatus on both the reply and the timeout paths.
            pendingOn = STATUS_OFF_VALUE.equals(checkStatus);

            int requestID = 4219;
            int serviceid = 1101;
            String statusUrl = "Url=op=setSwitchByUserid&status=%1$s";
            StringBuilder cbas = new StringBuilder("Host=new_stock_switch\n");
            // For example, checkStatus "1" produces
            // "Host=new_stock_switch\nUrl=op=setSwitchByUserid&status=1\nflag=post".
            cbas.append(String.format(statusUrl, checkStatus)).append("\nflag=post");
            TradeRequestBuilder.createDefault()
                    .setNetWorkTarget(requestID, serviceid, this, cbas.toString()).send();
        }

        @Override
        public long getOutTime() {
            return TIMEOUT_MS;
        }

        @Override
        public void onTimeOut() {
            super.onTimeOut();
            if (listener != null) {
                listener.changeXGZQSwitchStatus(STATUS_NO_RESPONSE, pendingOn);
            }
        }

        @Override
        public void receiveData(StuffBaseStruct stuffBaseStruct) {
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                // This also overwrites the shared xgzqResult that the query client reports.
                xgzqResult = parseResource((StuffResourceStruct) stuffBaseStruct);
            } else {
                xgzqResult = STATUS_FAILED;
            }

            if (listener != null) {
                listener.changeXGZQSwitchStatus(xgzqResult, pendingOn);
            }
        }

        private int parseResource(StuffResourceStruct struct) {
            byte[] data = struct.getBuffer();
            if (data == null) {
                return STATUS_FAILED;
            }
            return parseBuffer(data);
        }

        private int parseBuffer(byte[] buffer) {
            try {
                String resultStr = new String(buffer, "GBK");
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // optString turns the number 0 into "0", so both {"code":0} and {"code":"0"}
                    // give SUCCESS.
                    if ("0".equals(jsonObject.optString(JSON_CODE_KEY))) {
                        return STATUS_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return STATUS_FAILED;
        }
    }

}
