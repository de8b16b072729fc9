/*
 * Returns the logged-in user's profile to a web page. onEventAction reads UserInfo from
 * MiddlewareProxy; with no user or an empty user id it replies {"code":"0"} through
 * getResponseJsonObj. Otherwise it fills a String-keyed map with code "1", ids, contact fields, a
 * fixed login type and the iFind authorisation flag, serialises it with GsonUtil and sends the
 * JSON text through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Types;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfo extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CODE = "code";
    private static final String USERID = "userid";
    private static final String USERNAME = "username";
    private static final String SID = "sid";
    private static final String MOBILE = "mobile";
    private static final String EMAIL = "email";
    private static final String ONLINE = "online";
    private static final String THIRDUSERNAME = "thirdusername";
    private static final String LOGINTYPE = "logintype";
    private static final String IS_IFIND = "isifind"; // ifind用户标识
    private static final int CODE_ERROR = 0;
    private static final int CODE_SUCCESS = 1;
    private static final int LOGIN_TYPE_NO_LOGIN = 0;
    private static final int LOGIN_TYPE_MOBILE_NUM_AUTH = 1;//手机验证码认证登录
    private static final int LOGIN_TYPE_CM_AUTH = 6;//运营商认证登录


    public GetUserInfo() {
    }

    /**
     * Builds only the code field, as a string such as "0"; the content argument is never read, and
     * the one caller passes null.
     */
    public JSONObject getResponseJsonObj(String content, int status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(status)}, this, changeQuickRedirect, false, 37677, new Class[]{String.class, Integer.TYPE}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(CODE, "" + status);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return object;
    }

    @Override
    public void onEventAction(WebView view, String functionId, String jsonObject) {
        if (PatchProxy.proxy(new Object[]{view, functionId, jsonObject}, this, changeQuickRedirect, false, 37675, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, functionId, jsonObject);
        android.util.Log.i("HXJSInterface", "protocol name: getUserInfo");
        android.util.Log.i("HXJSInterface", "GetUserInfo onEventAction message=" + jsonObject);
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // Both a null and an empty user id count as logged out, giving the code "0" reply with no
        // other fields.
        if (userInfo == null || userInfo.getUserId() == null || TextUtils.isEmpty(userInfo.getUserId())) {
            onActionCallBack(getResponseJsonObj(null, 0));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Codes are sent as strings ("1" here), while logintype below is put as an integer.
        map.put(CODE, CODE_SUCCESS+"");
        map.put(USERID, userInfo.getUserId());
        map.put(USERNAME, userInfo.getUserName());

        // Each nullable string from sid through thirdusername is replaced by "", so these keys
        // carry a string value instead of null.
        String sid = userInfo.getSid();
        if (sid == null) {
            sid = "";
        }
        map.put(SID, sid);

        String mobile = userInfo.getCkMobile();
        if (mobile == null) {
            mobile = "";
        }
        map.put(MOBILE, mobile);

        String email = userInfo.getUserEmail();
        if (email == null) {
            email = "";
        }
        map.put(EMAIL, email);

        String onLineTime = userInfo.getOnLineTime();
        if (onLineTime == null) {
            onLineTime = "";
        }
        map.put(ONLINE, onLineTime);

        // Filled from getUserName, the same getter used for username, defaulting to "".
        String thirdUserName = userInfo.getUserName();
        if (thirdUserName == null) {
            thirdUserName = "";
        }
        map.put(THIRDUSERNAME, thirdUserName);

        // Always LOGIN_TYPE_MOBILE_NUM_AUTH (1), whatever method the user actually logged in with.
        map.put(LOGINTYPE, LOGIN_TYPE_MOBILE_NUM_AUTH);

        map.put(IS_IFIND,getIfindUserFlag());

        // The parameterized type Map<String, Object> tells the serializer the key and value types
        // of the map.
        String jsonData = GsonUtil.toJsonType(map, Types.newParameterizedType(Map.class, String.class, Object.class));

        android.util.Log.i("HXJSInterface", "GetUserInfo onActionCallBack");
        onActionCallBack(jsonData);

    }

    /**
     * 是否是ifind用户
     */
    private String getIfindUserFlag(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37676, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The flag is "1" when the HxAuthDialogManager singleton reports the user as authorized
        // and "0" otherwise; it is sent as a string under isifind.
        return HxAuthDialogManager.Companion.getInstance().isAuthorized() ? "1" : "0";
    }
}
