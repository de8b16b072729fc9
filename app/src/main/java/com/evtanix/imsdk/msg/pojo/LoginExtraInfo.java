/*
 * Holds the token, md5 value and timestamp sent along with a login, and converts them to and from
 * JSON under the keys token, md5 and timestamp. fromString parses that text, toJsonStr writes it,
 * and isValid checks that all three values are usable. Each of these three methods first asks the
 * Robust PatchProxy whether a loaded patch handles the call. If it does, the method returns the
 * patch's result instead of running its own body.
 */
package com.evtanix.imsdk.msg.pojo;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类存放登录 时 附带过去的参数
 */
public class LoginExtraInfo implements Serializable {
    public final static String KEY_TOKEN     = "token";
    public final static String KEY_MD5       = "md5";
    public final static String KEY_TIME      = "timestamp";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults are null strings and a zero timestamp, which isValid treats as invalid.
     */
    private             String token       = null;
    private             String md5         = null;
    private             long   timestamp   = 0;

    public LoginExtraInfo() {

    }

    public LoginExtraInfo(String token, String md5, long time_stamp) {
        this.token = token;
        this.md5 = md5;
        this.timestamp = time_stamp;
    }

    public static final LoginExtraInfo fromString(String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 101682, new Class[]{String.class}, LoginExtraInfo.class);
        if (result.isSupported) {
            return (LoginExtraInfo) result.result;
        }
        // Null or empty input returns null without attempting a parse.
        if (TextUtils.isEmpty(info)) {
            return null;
        }

        LoginExtraInfo loginInfo = null;
        try {
            // Malformed JSON throws here before any object is built, so the method returns null.
            // Missing keys do not throw, because optString gives an empty string and optLong gives
            // 0. The result is an object that isValid rejects.
            JSONObject object = new JSONObject(info);
            loginInfo = new LoginExtraInfo();
            loginInfo.setToken(object.optString(KEY_TOKEN));
            loginInfo.setMd5(object.optString(KEY_MD5));
            loginInfo.setTimestamp(object.optLong(KEY_TIME));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginInfo;
    }

    public String getMd5() {
        return md5;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101680, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: token "a", md5 "b" and timestamp 0 gives false. Both strings non-empty with any
        // positive timestamp gives true.
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(md5) && timestamp > 0L;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTimestamp(long time_stamp) {
        this.timestamp = time_stamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toJsonStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101681, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // Null fields are left out of the JSON, so fromString later reads them back as empty
            // strings, not null. The timestamp is always written.
            if (token != null) {
                object.put(KEY_TOKEN, token);
            }
            if (md5 != null) {
                object.put(KEY_MD5, md5);
            }
            object.put(KEY_TIME, timestamp);
            return object.toString();
        } catch (JSONException el) {
            el.printStackTrace();
        }
        // Reached only when a put throws JSONException; callers then get an empty string rather
        // than null.
        return "";
    }
}
