/*
 * Fetches a full snapshot for requestParam in one shot: request() sends an "hget" message through
 * RequestEmitter naming this client as the target. receive() turns the reply buffer into UTF-8
 * text for listener.onData, or calls onError with a fixed message when the reply is not a
 * StuffResourceStruct or has no buffer. There is no teardown call, and the listener set in the
 * constructor is never cleared here.
 */
package com.evtanix.android.biz_hangqing.tab_wap.realtimedata.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.ITCPClient;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;

import java.nio.charset.StandardCharsets;

public class TotalDataRequestClient implements ITCPClient {

    private static final String TAG             = "TotalDataRequestClient";
    @NonNull
    private              String requestParam;

    @Nullable
    private TotalDataReceiveListener listener;

    public TotalDataRequestClient(@NonNull String requestParam, @NonNull TotalDataReceiveListener listener) {
        this.requestParam = requestParam;
        this.listener = listener;
    }

    @Override
    public void receive(StuffBaseStruct stb) {
        if (stb instanceof StuffResourceStruct) {
            StuffResourceStruct response = (StuffResourceStruct) stb;
            if (response.getBuffer() != null) {
                byte[] data = response.getBuffer();
                String reportData = new String(data, StandardCharsets.UTF_8);
                TotalDataReceiveListener receiveListener = listener;
                if (receiveListener != null) {
                    receiveListener.onData(reportData);
                }
                // Returning here keeps the error callback below for non-resource replies and null
                // buffers only.
                return;
            }
        }
        // buffer 为空
        TotalDataReceiveListener receiveListener = listener;
        if (receiveListener != null) {
            receiveListener.onError("receive data StuffResourceStruct error");
        }
    }

    @Override
    public void request() {
        // The body is three CRLF-separated lines with no trailing break: method=hget, userid= with
        // the value from UserInfoProvider, and param= with requestParam.
        HXLog.realDataLogger().i(TAG, "request key is:", requestParam);
        // 构造拼装请求参数
        StringBuilder builder = new StringBuilder()
                .append("method=").append("hget").append("\r\n")
                .append("userid=").append(UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty()).append("\r\n")
                .append("param=").append(requestParam);
        // 发送请求
        RequestEmitter.createRealtimeBuilder().setTargetWithClient(6004 , 1006, this,  builder.toString()).setRequestType(0x00040000).sendNow();
    }


    public interface TotalDataReceiveListener {
        void onData(@Nullable String data);

        void onError(String errorMessage);
    }

}
