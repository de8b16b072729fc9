/*
 * Sends business HTTP requests by combining BaseRequest's shared parameters with request headers
 * and handing the result to MainHttpUtil or AppWebHttpUtil. The JSON methods replace a null map,
 * let BaseRequest add the device, app and user fields, serialize the map with the shared Gson
 * instance, log it, and then build a header map. After-login calls add a Bearer token from the
 * cached UserInfo; the web-server variant uses the separate web-server token, and the before-login
 * call sends no headers. File uploads send the shared fields as form attributes alongside the
 * files, while the old upload sends neither attributes nor headers.
 */
package com.evtanix.imsdk.http.business;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.http.HttpFile;
import com.evtanix.imsdk.http.OnHttpListener;
import com.evtanix.imsdk.http.mainweb.AppWebHttpUtil;
import com.evtanix.imsdk.http.mainweb.MainHttpUtil;
import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.utils.AppInfoUtils;
import com.evtanix.imsdk.utils.GsonCommonUtil;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务相关网络请求封装类
 */
public class BusinessHttpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "HttpBusinessUtil";

    /**
     * Prefix for the Authorization value; the trailing space separates it from the token, so token
     * abc gives "Bearer abc".
     */
    private final static String BEARER = "Bearer ";
    /**
     * Header name used for the phone-language value that both token helpers add.
     */
    private final static String AUTHORIZATION_LANGUAGE = "Accept-Language";
    private final static String AUTHORIZATION_KEY = "Authorization";

    /**
     * 功能：添加Authorization用来验证鉴权。
     * @param context
     * @param headers
     */
    private static void addTokenToHeader(Context context, Map<String, String> headers ) {
        if (PatchProxy.proxy(new Object[]{context, headers}, null, changeQuickRedirect, true, 100854, new Class[]{Context.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        UserInfo userInfo = ImMemoryManager.getInstance().getUserInfo(context);
        // With no cached user, neither the language header nor the Authorization header is set, so
        // the caller sends the request with an empty header map.
        if ( userInfo == null ) {
            HXIMLogger.get().debug( TAG + " addTokenToHeader:userInfo is null>error!", null);
            return;
        }

        headers.put(AUTHORIZATION_LANGUAGE, AppInfoUtils.getPhoneLanguage(context));
        headers.put( AUTHORIZATION_KEY,BEARER + userInfo.getToken() );
    }

    /**
     * 功能：添加Authorization用来验证鉴权。
     * @param context
     * @param headers
     */
    private static void addWebServerTokenToHeader(Context context, Map<String, String> headers ) {
        if (PatchProxy.proxy(new Object[]{context, headers}, null, changeQuickRedirect, true, 100855, new Class[]{Context.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }

        UserInfo userInfo = ImMemoryManager.getInstance().getUserInfo(context);
        if ( userInfo == null ) {
            HXIMLogger.get().debug( TAG + " addTokenToHeader:userInfo is null>error!", null);
            return;
        }

        headers.put(AUTHORIZATION_LANGUAGE, AppInfoUtils.getPhoneLanguage(context));
        // Unlike addTokenToHeader, this method omits the Authorization header when the web-server
        // token is empty, leaving only the language header.
        if ( !TextUtils.isEmpty( userInfo.getWebServerToken()) ) {
            headers.put(AUTHORIZATION_KEY, BEARER + userInfo.getWebServerToken());
        }
    }

    /**
     * 功能：登录后的用json格式传参的业务接口
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void postRequestByJsonParamAfterLogin(Context context, String url, Map<String,Object> params, final OnHttpListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, params, listener}, null, changeQuickRedirect, true, 100850, new Class[]{Context.class, String.class, Map.class, OnHttpListener.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A null map is replaced so that the basic parameters still form a JSON body; a non-null
        // map from the caller is changed in place.
        if (params == null) {
            params = new HashMap<>();
        }

        //添加基本参数
        BaseRequest.addBasicParam(context,params);

        //参数转为json
        String paramJson = GsonCommonUtil.getGson().toJson(params);
        HXIMLogger.get().debug(TAG + " postRequestByJsonParamAfterLogin:path=" + url + " param=" + paramJson, null);

        Map<String, String> headers = new HashMap<>();
        //添加authorization
        addTokenToHeader( context, headers );
        // The listener is passed through unchanged, and MainHttpUtil delivers the response to it.
        MainHttpUtil.postRequestByJsonParam(url, paramJson, headers, listener);
    }

    /**
     * 功能：登录前的用json格式传参的业务接口
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void postRequestByJsonParamBeforeLogin(Context context, String url, Map<String, String> params, final OnHttpListener listener) {

        if (PatchProxy.proxy(new Object[]{context, url, params, listener}, null, changeQuickRedirect, true, 100849, new Class[]{Context.class, String.class, Map.class, OnHttpListener.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A null map is replaced for the same reason as in the after-login call; here the map
        // holds String values, which matches addBasicParamNoLogin.
        if (params == null) {
            params = new HashMap<>();
        }
        //添加基本参数
        BaseRequest.addBasicParamNoLogin(context, params);

        //参数转为json
        String paramJson = GsonCommonUtil.getGson().toJson(params);
        HXIMLogger.get().debug(TAG + " postRequestByJsonParamBeforeLogin:path=" + url + " param=" + paramJson, null);
        // Passes null headers, so requests made before login carry neither an Authorization header
        // nor a language header.
        MainHttpUtil.postRequestByJsonParam(url, paramJson, null, listener);

    }

    /**
     * 功能：登录后的用json格式传参的web服务接口
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void postRequestByJsonParamToWebServer(Context context, String url, Map<String,Object> params, final OnHttpListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, params, listener}, null, changeQuickRedirect, true, 100851, new Class[]{Context.class, String.class, Map.class, OnHttpListener.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }

        //添加基本参数
        BaseRequest.addBasicParam(context,params);

        //参数转为json
        String paramJson = GsonCommonUtil.getGson().toJson(params);
        HXIMLogger.get().debug(TAG + " postRequestByJsonParamAfterLogin:path=" + url + " param=" + paramJson, null);

        Map<String, String> headers = new HashMap<>();
        //添加authorization
        addWebServerTokenToHeader( context, headers );
        // Goes to AppWebHttpUtil rather than MainHttpUtil, together with the web-server token set
        // just above.
        AppWebHttpUtil.postRequestByJsonParam(url, paramJson, headers, listener);
    }

    /**
     * 功能：上传文件 登录后的业务接口请求
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void uploadFile(Context context, String url, Map<String, HttpFile> params, final OnHttpListener listener) {

        if (PatchProxy.proxy(new Object[]{context, url, params, listener}, null, changeQuickRedirect, true, 100852, new Class[]{Context.class, String.class, Map.class, OnHttpListener.class},
                Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> headers = new HashMap<>();
        //添加authorization
        addTokenToHeader( context, headers );

        // The shared fields go into a String map that is sent as form attributes; the no-login
        // variant is used because its map type matches, and it still adds the operator keys when a
        // cached user exists.
        HashMap<String, String> attrMap = new HashMap<>();
        //添加基本参数
        BaseRequest.addBasicParamNoLogin(context, attrMap);
        // In this call, params holds the files, attrMap holds the text fields and headers holds
        // the token.
        MainHttpUtil.postFileRequest(url, attrMap, headers, params, listener);

    }

    /**
     * 功能：上传文件 old，未带token
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */

    public static void uploadFileOld(Context context, String url, Map<String, HttpFile> params, final OnHttpListener listener) {

        if (PatchProxy.proxy(new Object[]{context, url, params, listener}, null, changeQuickRedirect, true, 100853, new Class[]{Context.class, String.class, Map.class, OnHttpListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Both the attribute and header arguments are null, so only the files are sent, without a
        // token or the shared fields.
        MainHttpUtil.postFileRequestOld(url, null, null, params, listener);
    }


}
