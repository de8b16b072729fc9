/*
 * Subscribes to and unsubscribes from an incremental realtime feed keyed by requestParam:
 * request() sends a "sub" message, and unSubscribe() sends "unsub" and then removes the client
 * from QueueManagement. Both messages go through RequestEmitter with this object named as the
 * target client, so replies arrive in receive(). receive() decodes the buffer as UTF-8 text for
 * the listener, or reports an error when the reply is not a StuffResourceStruct with a buffer.
 */
package com.evtanix.android.biz_hangqing.tab_wap.realtimedata.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.ITCPClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;

import java.nio.charset.StandardCharsets;

public class IncrementDataRequestClient implements ITCPClient {
    private static final String TAG               = "AnalysisIncrementDataRequest";
    @NonNull
    private              String requestParam;

    /**
     * Set to null by unSubscribe; receive copies it into a local before the null check, so the
     * reference that was checked is the one called.
     */
    @Nullable
    private IncrementDataReceiveListener listener;

    public IncrementDataRequestClient(@NonNull String requestParam, @Nullable IncrementDataReceiveListener listener) {
        this.requestParam = requestParam;
        this.listener = listener;
    }

    /**
     * 取消订阅
     */
    public void unSubscribe() {
        HXLog.realDataLogger().i(TAG, "unSubscribeRequest", "request key is", requestParam);
        // Cleared before the unsub message goes out, so any reply that still arrives is dropped
        // instead of reaching the caller.
        listener = null;
        sendSubscribeRequest(false);
        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(StuffBaseStruct stb) {
        if (stb instanceof StuffResourceStruct) {
            StuffResourceStruct response = (StuffResourceStruct) stb;
            if (response.getBuffer() != null) {
                byte[] data = response.getBuffer();
                String reportData = new String(data, StandardCharsets.UTF_8);
                IncrementDataReceiveListener receiveListener = listener;
                if (receiveListener != null) {
                    receiveListener.onData(reportData);
                }
                return;
            }
        }
        // buffer 为空
        IncrementDataReceiveListener receiveListener = listener;
        if (receiveListener != null) {
            receiveListener.onError("receive data StuffResourceStruct error");
        }
    }

    @Override
    public void request() {
        HXLog.realDataLogger().i(TAG, "request", "request key is", requestParam);
        sendSubscribeRequest(true);
    }

    /**
     * @param isSubscribe true : 订阅  false： 取消订阅
     */
    private void sendSubscribeRequest(boolean isSubscribe) {
        RequestEmitter.createRealtimeBuilder()
                .setTargetWithClient(6005, 1007, this, buildRequestParams(isSubscribe))
                .setRequestType(0x00040000)
                .sendNow();
    }

    private String buildRequestParams(boolean isSub) {
        // Builds CRLF-separated lines with no trailing break; for isSub true and requestParam
        // "abc" the body is method=sub, then userid= with the value from UserInfoProvider, then
        // param=abc.
        StringBuilder builder = new StringBuilder()
                .append("method=").append(isSub ? "sub" : "unsub").append("\r\n")
                .append("userid=").append(UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty()).append("\r\n")
                .append("param=").append(requestParam);
        return builder.toString();
    }

    public interface IncrementDataReceiveListener {
        void onData(@Nullable String data);

        void onError(@NonNull String errorMessage);
    }

}
