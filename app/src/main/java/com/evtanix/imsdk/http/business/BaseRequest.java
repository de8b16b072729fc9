/*
 * Fills a request-parameter map with the device, app and user fields that business requests share.
 * Each public method writes platform, language, version, app name, app id, brand-model, OS version
 * and ext entries. It then reads the cached user from ImMemoryManager and adds operator and
 * operator-name entries when a user exists. The app name is cached in a static field after the
 * first non-empty lookup, and getAppVersion does the same for the version name; both caches are
 * shared across calls and are not cleared here. Each method first asks PatchProxy whether a
 * replacement is supported and, if so, returns its result without running its own body.
 */
package com.evtanix.imsdk.http.business;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.utils.AppInfoUtils;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 功能：业务相关http请求基本参数调用类
 */
public class BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached app name; it stays empty until getAppName stores a non-empty lookup, so an empty
     * result from AppInfoUtils is fetched again on the next call.
     */
    private static String appName = "";
    /**
     * Cached version name, filled by getAppVersion in the same way; only addBasicParamNoLogin
     * reads through it.
     */
    private static String appVersion = "";

    /**
     * 功能：添加基本参数
     *
     * @param context
     * @param params
     */
    public static void addBasicParam(Context context, Map<String, Object> params){
        // A supported PatchProxy result replaces the whole method, so no parameters are added by
        // this body.
        if (PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 100843, new Class[]{Context.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null map is left alone; the callers in BusinessHttpUtil replace a null map with a new
        // HashMap before calling.
        if (params == null) {
            return;
        }
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_UA, "android");
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_LANG, AppInfoUtils.getPhoneLanguage(context));
        // Reads the version name from AppInfoUtils on every call, while addBasicParamNoLogin goes
        // through the cached getAppVersion.
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_VERSION, AppInfoUtils.getAppVersionName(context));
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_APPNAME, getAppName(context));
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_APPID, HXIMConfigure.get().getAppId());
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_BRAND_MODEL, getPhoneBrandModel());
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_OS_VERSION, getOsVersion());
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_EXT, HXIMConfigure.get().getAppExt());
        UserInfo userInfo = ImMemoryManager.getInstance().getUserInfo(context);
        // Without a cached user, the device and app entries already written stay in the map but
        // the operator keys are never added, and the caller still sends the request.
        if (userInfo == null) {
            HXIMLogger.get().debug("BaseRequest: addBasicParam:userInfo is null>error!", null);
            return;
        }
        String userCid = userInfo.getUserCid();
        // An empty or null cid is skipped, as is an empty user name below, so this map never
        // carries an empty operator value.
        if (!TextUtils.isEmpty(userCid)) {
            params.put(BusinessNetConst.REQUEST_PARAM_KEY_OPERATOR, userCid);
        }

        String sysUserName = userInfo.getUserName();
        if (!TextUtils.isEmpty(sysUserName)) {
            params.put(BusinessNetConst.REQUEST_PARAM_KEY_OPERATORNAME, sysUserName);
        }

    }

    /**
     * 功能：添加基本参数
     *
     * @param context
     * @param params
     */
    public static void addBasicParamNoLogin(Context context, Map<String, String> params){
        if (PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 100844, new Class[]{Context.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_UA, "android");
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_LANG, AppInfoUtils.getPhoneLanguage(context));
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_VERSION, getAppVersion(context));
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_APPNAME, getAppName(context));
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_APPID, HXIMConfigure.get().getAppId());
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_BRAND_MODEL, getPhoneBrandModel());
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_OS_VERSION, getOsVersion());
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_EXT,HXIMConfigure.get().getAppExt());
        UserInfo userInfo = ImMemoryManager.getInstance().getUserInfo(context);
        if (userInfo == null) {
            HXIMLogger.get().debug("BaseRequest: addBasicParamNoLogin:userInfo is null>error!", null);
            return;
        }
        // Unlike addBasicParam, both user values are put even when they are null or empty.
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_OPERATOR, userInfo.getUserCid());
        params.put(BusinessNetConst.REQUEST_PARAM_KEY_OPERATORNAME, userInfo.getUserName());

    }




    /**
     * 功能：获取应用名称（缓存）
     *
     * @param context
     * @return
     */
    private static String getAppName(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 100846, new Class[]{Context.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A non-empty cached name is returned without touching the Context.
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }

        appName = AppInfoUtils.getAppName(context);

        return appName;

    }

    /**
     * 功能：获取应用版本名（缓存）
     *
     * @param context
     * @return
     */
    private static String getAppVersion(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 100845, new Class[]{Context.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }

        appVersion = AppInfoUtils.getAppVersionName(context);

        return appVersion;

    }

    /**
     * 功能：获取操作系统版本
     *
     * @return
     */
    private static String getOsVersion() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100848, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Prefixes the system version; for example, a value of 13 from AppInfoUtils.getSysVersion
        // gives "android 13".
        return "android " + AppInfoUtils.getSysVersion();

    }

    /**
     * 功能：获取手机品牌和型号
     *
     * @return
     */
    private static String getPhoneBrandModel() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100847, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Joins vendor and model with one space, so vendor X and model Y give "X Y"; the result is
        // stored under the brandModel key.
        return AppInfoUtils.getVendor() + " " + AppInfoUtils.getMobileModel();

    }

}
