/*
 * Sends one trade request and reports the result to a listener as a token and a message. request()
 * sends the call in the background with this client's QueueManagement instance id. receive() first
 * removes the client from QueueManagement, then handles either a resource reply or a text reply. A
 * resource of type 5 is decoded as GBK JSON; a TipId of 0 passes the token on, and any other TipId
 * or a parse failure passes an empty token with a message.
 */
package com.evtanix.ifind.weituo.firstpage;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import org.json.JSONObject;

/**
 * 请求 Tydl Token 的客户端
 */
@SuppressWarnings({"FieldCanBeLocal", "JavadocReference"})
public class TydlTokenClient implements NetWorkClinet {

    // Sent as the token whenever no token is available.
    private static final String EMPTY = "";
    private static final String TOKEN_KEY = "token";
    private static final String MSG_KEY = "Msg";
    private static final String TIP_ID_KEY = "TipId";
    // Compared with the JSON TipId. optInt returns 0 for a missing TipId, so a reply without one
    // counts as success.
    private static final int SUCCESS_CODE = 0;
    private static final String DEFAULT_ERROR_MESSAGE = "未知异常";
    // May be null; every callback site checks it first.
    private final OnTokenResultListener tydlTokenListener;

    /**
     * Result listener callback
     */
    public interface OnTokenResultListener {


        void onTokenResult(String token, String message);
    }

    public TydlTokenClient(OnTokenResultListener listener) {
        this.tydlTokenListener = listener;
    }

    // Only type 5 is handled. A resource of any other type gets no callback.
    private void parseResource(StuffResourceStruct resourceStruct) {
        if (resourceStruct.getType() == 5) {
            try {
                byte[] data = resourceStruct.getBuffer();
                // optString returns an empty string for a missing key, so a successful reply with
                // no token still passes an empty string. Example: {"TipId":3,"Msg":"x"} gives
                // onTokenResult("", "x").
                String dataString = new String(data, "GBK");
                JSONObject object = new JSONObject(dataString);
                String token = object.optString(TOKEN_KEY);
                String msg = object.optString(MSG_KEY);
                int tid = object.optInt(TIP_ID_KEY);
                if (tid == SUCCESS_CODE) {
                    if (tydlTokenListener != null) {
                        tydlTokenListener.onTokenResult(token, msg);
                    }
                } else {
                    if(tydlTokenListener != null) {
                        tydlTokenListener.onTokenResult(EMPTY, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (tydlTokenListener != null) {
                    tydlTokenListener.onTokenResult(EMPTY, DEFAULT_ERROR_MESSAGE);
                }
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct baseStruct) {
        // Removes the client before handling the reply. Replies that are neither resource nor text
        // structs produce no callback.
        QueueManagement.removeClient(this);
        if (baseStruct instanceof StuffResourceStruct) {
            parseResource((StuffResourceStruct) baseStruct);
        } else if (baseStruct instanceof StuffTextStruct) {
            String msg = ((StuffTextStruct) baseStruct).getContent();
            if (tydlTokenListener != null) {
                tydlTokenListener.onTokenResult(EMPTY, msg);
            }
        }
    }

    @Override
    public void request() {
        // The id from QueueManagement.getInstanceId(this) is sent with the request. receive() is
        // this client's entry point for the reply.
        TradeRequestBuilder.createLegacy(true).setRequestTarget(
                2634, 25000
                , QueueManagement.getInstanceId(this), EMPTY).sendInBackground();
    }
}
