/*
 * Registers the device's push token with the server. A params map holding the token and the push
 * type's wire string is sent through BusinessRequest.registerPushToken, and on success the
 * caller's callback receives null.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;

import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Des:推送模块对象
 * <p>
 */
public class PushModule {

    /**
     * 调试TAG
     */
    private static final String TAG = "PushModule";

    /**
     * 推送类型
     */
    public enum PushType {
        /**
         * The constructor argument is the string sent as pushType, not the constant's name.
         */
        PUSH_TYPE_HUAWEI("hms"),
        PUSH_TYPE_XIAOMI("mipush"),
        PUSH_TYPE_OTHER("other");

        String value;

        PushType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * 注册推送的deviceToken
     */
    public static void registerPushToken(Context context, PushType pushType, String deviceToken, RequestCallback<Void> requestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceToken", deviceToken);
        params.put("pushType", pushType.getValue());

        BusinessRequest.registerPushToken(context, params, new ModuleBusinessOnHttpListener(requestCallback) {
            @Override
            public void onPayloadSuccess(Object payload) {
                // The callback may be null; success carries no data for a Void result, so null is
                // passed.
                if (requestCallback != null) {
                    requestCallback.onSuccessCallback(null);
                }
            }
        });
    }
}
