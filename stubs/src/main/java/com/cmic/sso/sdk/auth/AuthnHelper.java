/*
 * Stand-in for China Mobile's one-tap sign-in SDK (cmic SSO; no registry serves it). A sign-in
 * service is not rebuilt: every request is refused, and the network is reported as unknown.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** The result code of a refused request. */
    public static final String CODE_REFUSED = "200010";
    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** The operator and network type: unknown ("0"). */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatortype", "0");
            json.put("networktype", "0");
        } catch (JSONException ignored) {
            // put with constant keys does not fail
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        refuse(listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        refuse(listener);
    }

    private static void refuse(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", CODE_REFUSED);
            json.put("desc", "sign-in service unavailable");
        } catch (JSONException ignored) {
            // put with constant keys does not fail
        }
        listener.onGetTokenComplete(json);
    }
}
