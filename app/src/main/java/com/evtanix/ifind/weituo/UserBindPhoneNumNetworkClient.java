/*
 * Asks the server for the phone numbers bound to the current user's account and stores them on
 * UserInfo. sendRequest skips temporary users, starts the timeout task, and sends a background
 * "query_account" request. Then receiveData gets the reply, or onTimeOut fires. Both paths end in
 * handleErrorEvent with a result type: 0 for none, 1 for timeout, 2 for a wrong or unexpected
 * reply. Types 1 and 2 write a WARNING trade log entry when a user id is known, and make
 * WeituoPhoneManager sync its phone number into UserInfo. Type 0 only writes a debug line.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.log.LogBean;
import com.evtanix.ifind.weituo.log.LogContent;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.log.TradeLogTools;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBindPhoneNumNetworkClient extends WeituoBaseNetworkClient {
    private static final int LOG_SUB_TYPE_DEFAULT = 0;
    private static final int LOG_TYPE_DEFAULT = 0;
    /**
     * Result types shared by handleErrorEvent, buildErrorMessage and resetPhoneManager.
     */
    private static final int RESULT_NONE = 0;
    private static final int RESULT_TIMEOUT = 1;
    private static final int RESULT_TYPE_ERROR = 2;
    private static final String ERROR_NAME = "mobileNumError";
    private static final String RETMSG_TIMEOUT = "[timeout]";
    private static final String RETMSG_TYPE_ERROR = "[typeError]";
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String TAG = "UserBindPhoneNumNetworkClient";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String buildErrorMessage(int resultType, String code, String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resultType), code, msg}, this, changeQuickRedirect, false, 86897, new Class[]{Integer.TYPE, String.class, String.class}, String.class);
        // Maps 1 to "[timeout]" and 2 to "[typeError]". Any other type gives the empty string,
        // which recordErrorLog takes as nothing to log.
        return proxy.isSupported ? (String) proxy.result : resultType != 1 ? resultType != 2 ? "" : buildLogContent(RETMSG_TYPE_ERROR, code, msg) : buildLogContent(RETMSG_TIMEOUT, code, msg);
    }

    private String buildLogContent(String retmsg, String code, String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{retmsg, code, msg}, this, changeQuickRedirect, false, 86898, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String userId = TradeProxy.getUserId();
        // Without a user id the content is empty, so no log entry is written.
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        // The log line carries the marker, then the reply's code and msg, and ends with an empty
        // field. The other values are passed as written.
        return TradeLogTools.buildQueryString(new LogContent(String.valueOf(3801), userId, "AF037.08.211.1.1", String.valueOf(0), String.valueOf(0), TradeProxy.getUserSid(), "mobileNumError", retmsg, code, msg, ""));
    }

    private String buildQueryAccountRequest(String userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 86902, new Class[]{String.class}, String.class);
        // userId "u1" gives "host=auth\r\nurl=verify?reqtype=query_account&fieldid=110&userid=u1",
        // followed by whatever getMobFuncParam returns.
        return proxy.isSupported ? (String) proxy.result : "host=auth\r\nurl=verify?reqtype=query_account&fieldid=110&userid=" + userId + HangqingConfigManager.getMobFuncParam();
    }

    private void handleErrorEvent(int resultType, String code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultType), code, msg}, this, changeQuickRedirect, false, 86894, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "handleErrorEvent resultType=" + resultType);
        // The log is written before the reset, and both use the same result type.
        recordErrorLog(resultType, code, msg);
        resetPhoneManager(resultType);
    }

    private void recordErrorLog(int resultType, String code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultType), code, msg}, this, changeQuickRedirect, false, 86896, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String buildErrorMessage = buildErrorMessage(resultType, code, msg);
        if (TextUtils.isEmpty(buildErrorMessage)) {
            return;
        }
        // Each entry is a WARNING line with fixed qsId 0 and type 48.
        String formatLogLine = TradeLogTools.formatLogLine("WARNING", buildErrorMessage);
        LogBean logBean = new LogBean();
        logBean.qsId = 0;
        logBean.type = 48;
        logBean.content = formatLogLine;
        TradeLogManager.getInstance().recordLog(logBean);
    }

    private void resetPhoneManager(int resultType) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultType)}, this, changeQuickRedirect, false, 86895, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the failure types resync; a good reply has already written its numbers to UserInfo.
        if (resultType == 1 || resultType == 2) {
            WeituoPhoneManager.getInstance().syncPhoneNumToUserInfo();
        }
    }

    public void sendRequest() {
        // Temporary users send nothing and start no timer.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86900, new Class[0], Void.TYPE).isSupported || TradeProxy.isTempUser()) {
            return;
        }
        String buildQueryAccountRequest = buildQueryAccountRequest(TradeProxy.getUserId());
        Log.debug(TAG, "sendRequest ");
        // The timer starts before the send, so a reply that never comes still ends in onTimeOut.
        startOverTimeTask();
        // The instance id comes from QueueManagement for this client; the frame, page and request
        // type values are passed as written.
        TradeRequestBuilder.createDefault().setFrameId(4209).setPageId(1101).setInstanceId(QueueManagement.getInstanceId(this)).setRequestType(65536).setRequestText(buildQueryAccountRequest).setRequestInBackground(true).send();
    }

    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base timeout handling runs first, then the timeout is reported with empty code and
        // msg.
        super.onTimeOut();
        handleErrorEvent(1, "", "");
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct) {
        // Stays 0 unless the reply has the wrong shape.
        int resultType = 0;
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 86899, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "receiveData");
        String msg = "";
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
            String code = "";
            try {
                // The whole buffer is decoded as GBK for the top-level "code" and "msg", and
                // optString gives "" for a missing key. A parse error leaves both empty, and the
                // type check below still runs.
                String json = new String(stuffResourceStruct.getBuffer(), "GBK");
                JSONObject jsonObject = new JSONObject(json);
                String optString = jsonObject.optString("code");
                msg = jsonObject.optString("msg");
                code = optString;
            } catch (JSONException e) {
                Log.printStackTrace(e);
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }
            // Only resource type 4 is parsed as a result; any other type counts as a type error.
            if (stuffResourceStruct.getType() == 4) {
                ParseResult parseResult = new ParseResult();
                HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(stuffResourceStruct.getBuffer()), parseResult);
                String reqType = parseResult.content;
                // The content must equal "query_account", the reqtype sent by
                // buildQueryAccountRequest.
                if (reqType != null && reqType.equals("query_account")) {
                    Vector<HashMap<String, String>> vector = parseResult.records;
                    // Only the first record is read. No records leave UserInfo unchanged, yet the
                    // result stays 0.
                    if (vector != null && vector.size() > 0) {
                        // A missing key yields null, and that null is still written to UserInfo.
                        String ckMobile = vector.get(0).get("ckmobile");
                        UserInfo userInfo = TradeProxy.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setPhoneNum2(ckMobile);
                        }
                        String wtMobile = vector.get(0).get("wtmobile");
                        if (userInfo != null) {
                            userInfo.setWtPhoneNum(wtMobile);
                        }
                    }
                } else {
                    resultType = 2;
                }
            } else {
                resultType = 2;
            }
            // Also called with 0 on success; that only logs at debug level and resets nothing.
            handleErrorEvent(resultType, code, msg);
            return;
        }
        // Any other data type, null included, counts as a type error with empty code and msg.
        handleErrorEvent(2, "", "");
    }

    /**
     * Requests go out only through sendRequest; this override has an empty body.
     */
    @Override
    public void request() {
    }
}
