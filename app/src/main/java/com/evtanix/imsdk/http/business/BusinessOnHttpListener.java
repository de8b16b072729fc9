/*
 * Turns raw HTTP response bytes into one of three callbacks for subclasses. success decodes the
 * body as UTF-8 JSON and reads the integer code. It calls onPayloadSuccess with the payload field
 * when the code is 0 and onServerError otherwise, and a 401 code also triggers
 * LoginModule.callTokenError after the error callback. Transport failures reported through error
 * go straight to onNetError.
 */
package com.evtanix.imsdk.http.business;

import com.evtanix.imsdk.http.HttpError;
import com.evtanix.imsdk.http.OnHttpListener;
import com.evtanix.imsdk.http.module.LoginModule;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 功能：HTTP请求通用回调listener
 */
public abstract class BusinessOnHttpListener implements OnHttpListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onPayloadSuccess(Object object);

    public abstract void onServerError(int code, String msg);

    public abstract void onNetError(HttpError httpError);

    private final static String TAG = "HttpBusinessUtil";

    public final static int RESPONSE_CODE_SUCCESS = 0;
    private final static int RESPONSE_CODE_TOKEN_ERROR = 401;

    @Override
    public void success(byte[] data, String statusLine, String responseHeader) {
        if (PatchProxy.proxy(new Object[]{data, statusLine, responseHeader}, this, changeQuickRedirect, false, 100856, new Class[]{byte[].class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Stays -1 when decoding or the code lookup throws, so onServerError then receives -1.
        // Once the code has been read, a later failure reports the real code; for example, code 0
        // with no payload field reports 0 with the exception message.
        int code = -1;
        try {

            String str_data = new String(data, "utf-8");

            JSONObject jsonObject = new JSONObject(str_data);

            int code1 = jsonObject.getInt("code");
            code = code1;

            if (HXIMLogger.get().isDebug()) {
                HXIMLogger.get().debug(TAG + " ------->success:back code=" + code1 + " msg=" + jsonObject.toString(), null);
            }

            if (RESPONSE_CODE_SUCCESS != code1) {
                String msg = "";
                // A missing msg field gives an empty message rather than an exception.
                if(jsonObject.has("msg")){
                    msg = jsonObject.getString("msg");
                }
                onServerError(code1, msg);

                if(RESPONSE_CODE_TOKEN_ERROR == code) {
                    LoginModule.callTokenError();
                }
                return;
            }

            Object payLoadObject = jsonObject.get("payload");
            // An exception thrown by onPayloadSuccess is caught below and reported through
            // onServerError with code 0.
            onPayloadSuccess(payLoadObject);

        } catch (Exception e) {
            e.printStackTrace();
            onServerError(code, e.getMessage());
        }
    }

    @Override
    public void error(HttpError httpError) {
        if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 100857, new Class[]{HttpError.class},
                Void.TYPE).isSupported) {
            return;
        }

        onNetError(httpError);
    }
}
