/*
 * Wraps a command string in a one-entry map under setContent and hands it to the subclass's send,
 * together with a callback that only logs the outcome.
 */
package com.zendanex.sdk.im.cmd.send;

import android.util.Log;

import com.zendanex.sdk.im.Constant;

import java.util.HashMap;
import java.util.Map;

public abstract class CmdMessageSender {
    private static final String TAG = "CmdMessageSender";

    public void sendMessage(String command) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(Constant.KEY_SET_CONTENT, command);
        // The caller of sendMessage gets no result; success or failure is visible only in the
        // debug log.
        send(paramsMap, new OnSendMsgCallback() {
            @Override
            public void onSendFailed(String errMsg) {
                Log.d(TAG, " sendMsg sendFailed -------> msg=" + errMsg);
            }

            @Override
            public void onSendSuccess(String msg) {
                Log.d(TAG, " sendMsg sendSuccess -------> msg=" + msg);
            }
        });
    }

    public interface OnSendMsgCallback {


        void onSendFailed(String errMsg);

        void onSendSuccess(String msg);
    }

    /**
     * Subclasses provide the transport and report back through the callback.
     */
    public abstract void send(Map<String, String> params, OnSendMsgCallback callback);
}
