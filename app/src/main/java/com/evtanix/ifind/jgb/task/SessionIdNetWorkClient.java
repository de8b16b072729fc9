/*
 * Fetches a session id for the current user through CommunicationService and hands it to an
 * optional listener and to SessionIdManager.saveSessionId. request gets a request id from
 * QueueManagement for this client and sends the formatted template. receive unregisters the
 * client, parses the returned buffer into a ParseResult and passes it to handleParseResult.
 * handleParseResult accepts only a get_sessionid reply with code "0". A reply that is not a
 * StuffResourceStruct, or that fails this check, produces no callback and saves nothing.
 */
package com.evtanix.ifind.jgb.task;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * 请求sessionid的网络客户端，获取成功后回调并保存sessionid。
 */
public class SessionIdNetWorkClient implements NetWorkClinet {

    public static final String TAG = "SessionIdNetWork";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求sessionid的报文模板。
     */
    private static final String REQUEST_TEMPLATE = "host=auth\r\n" +
            "url=verify?reqtype=get_sessionid&userid=%s";

    /**
     * 获取用户sessionid类型
     */
    public static final String REQ_TYPE_GET_SESSIONID = "get_sessionid";
    /**
     * 成功的返回值
     */
    public static final String SUCCESS_CODE = "0";

    public static final String KEY_SESSION_ID = "sessionid";


    /**
     * This listener is optional. It must be set before the reply arrives in receive to be called.
     */
    protected SessionIdLoadListener listener;

    /**
     * 判断当前的解析数据的type和code是有正常的返回。
     *
     * @param type 请求的关键字段。
     * @param code 请求的关键字段。
     * @return
     */
    private boolean isSuccess(String type, String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, code}, this, changeQuickRedirect, false, 69472, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isSuccess = false;
        if (TextUtils.equals(type, REQ_TYPE_GET_SESSIONID) && TextUtils.equals(code, SUCCESS_CODE)) {
            isSuccess = true;
        }
        return isSuccess;
    }

    private void handleParseResult(ParseResult parseResult) {
        if (PatchProxy.proxy(new Object[]{parseResult}, this, changeQuickRedirect, false, 69471, new Class[]{ParseResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (parseResult == null) {
            return;
        }
        // The request type is read from content and the result code from message. Both must match
        // before any record is read.
        String reqType = parseResult.content;
        String code = parseResult.message;
        Log.info(TAG, "parse type = " + reqType + " code = " + code);
        if (isSuccess(reqType, code)) {
            if (parseResult.records.isEmpty()) {
                Log.info(TAG, "parse vector is empty");
                return;
            }
            // Only the first record is used. Its "sessionid" value may be null; the listener still
            // receives it, but saveSessionId ignores it.
            HashMap<String, String> map = parseResult.records.get(0);
            if (map != null) {
                String sessionId = map.get(KEY_SESSION_ID);
                // callback...
                if (listener != null) {
                    // The listener runs before the id is saved, so reading SessionIdManager inside
                    // the callback still returns the previously cached value.
                    listener.sessionIdLoad(sessionId);
                }
                // save sessionId...
                SessionIdManager.saveSessionId(sessionId);
            }
        }
    }

    public void setSessionIdLoadListener(SessionIdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 69470, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unregistering first removes the client from the queue whatever the reply type or parse
        // outcome.
        QueueManagement.removeClient(this);
        Log.info(TAG, "SessionIdNetWorkClient receive");
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
            ByteArrayInputStream byteStream = new ByteArrayInputStream(resourceStruct.getBuffer());
            ParseResult parseResult = new ParseResult();
            HexinUtils.parseGbkJsonResult(byteStream, parseResult);
            handleParseResult(parseResult);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userid = UserInfoManager.Companion.getInstance().currentUserId();
        int mRequestID = 0;
        try {
            // If the queue is full, the exception is only printed, the id stays 0, and the request
            // is still sent with that id.
            mRequestID = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(userid)) {
            String format = String.format(REQUEST_TEMPLATE, userid);
            CommunicationService sCS = CommunicationService.getInstance();
            if (sCS != null) {
                sCS.request(4301,
                        1101, mRequestID, 0,
                        format,
                        true,
                        false,
                        true,
                        null);
            }
            Log.info(TAG, "SessionIdNetWorkClient request");
        } else {
            // With no current user nothing is sent, so no reply will reach receive to unregister
            // the client; it is removed here instead.
            QueueManagement.removeClient(this);
        }
    }

    public interface SessionIdLoadListener {
        void sessionIdLoad(String sessionId);
    }
}
