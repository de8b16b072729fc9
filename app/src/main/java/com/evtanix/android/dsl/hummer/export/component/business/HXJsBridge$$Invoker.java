/*
 * Routes calls from Hummer JavaScript pages to the static methods of HXJsBridge. getName gives the
 * component name that scripts use, createInstance builds the bridge, and invoke matches a Java
 * method name to one bridge call. Before each call, invoke turns JSON-string arguments into maps
 * and boxes primitive results. Both createInstance and invoke first ask the Robust PatchProxy, and
 * a supported patch result is returned in place of the normal path. Void methods and unmatched
 * names return null.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class HXJsBridge$$Invoker extends BaseInvoker<HXJsBridge> {
    /**
     * Robust hot-patch hook passed to every PatchProxy.proxy call; when a patch claims the call,
     * isSupported is true and proxy.result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "HXJsBridge";
    }

    @Override
    public HXJsBridge createInstance(JSValue jsValue, Object[] params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsValue, params}, this, changeQuickRedirect, false, 39931, new Class[]{JSValue.class, Object[].class}, HXJsBridge.class);
        // The bridge takes no construction data, so jsValue and params are not used; every bridge
        // member is static, so the instance carries no state.
        return proxy.isSupported ? (HXJsBridge) proxy.result : new HXJsBridge();
    }

    @Override
    public Object invoke(HXJsBridge instance, String methodName, Object[] params) {
        Object obj;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{instance, methodName, params}, this, changeQuickRedirect, false, 39932, new Class[]{HXJsBridge.class, String.class, Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Cases match the Java method names, not the names in the @JsMethod annotations. Arguments
        // are read only after params.length is checked, so a call with no arguments passes null
        // instead of failing on the index.
        switch (methodName) {
            case "authRefresh":
                HXJsBridge.authRefresh();
                obj = null;
                break;
            case "currentServerTime":
                obj = instance.currentServerTime();
                break;
            case "getAppInfo":
                obj = instance.getAppInfo();
                break;
            case "getDeviceInfo":
                obj = instance.getDeviceInfo();
                break;
            case "getInnerVersion":
                obj = instance.getInnerVersion();
                break;
            case "getNetStatus":
                obj = instance.getNetStatus();
                break;
            case "getScreenHeight":
                // Primitive results are boxed because invoke has to return an Object to the script
                // engine.
                obj = Float.valueOf(instance.getScreenHeight());
                break;
            case "getScreenWidth":
                obj = Float.valueOf(instance.getScreenWidth());
                break;
            case "getServerDomain":
                obj = instance.getServerDomain();
                break;
            case "getServerIndex":
                obj = Integer.valueOf(instance.getServerIndex());
                break;
            case "getServerTime":
                obj = Long.valueOf(instance.getServerTime());
                break;
            case "getSystemInfo":
                obj = instance.getSystemInfo();
                break;
            case "getTextWidth":
                // The script sends the map as a JSON string, which is handed to HMGsonUtil.a with
                // a Map<String, Object> type token; a missing or null argument gives null, and
                // getTextWidth answers null with "0".
                Map map = (params.length <= 0 || params[0] == null) ? null : (Map) HMGsonUtil.a((String) params[0], new TypeToken<Map<String, Object>>() {
                }.getType());
                obj = instance.getTextWidth(map);
                break;
            case "getTheme":
                obj = Integer.valueOf(instance.getTheme());
                break;
            case "getToken":
                obj = instance.getToken();
                break;
            case "getUserAgent":
                obj = instance.getUserAgent();
                break;
            case "getUserCookie":
                obj = instance.getUserCookie();
                break;
            case "getUserName":
                obj = instance.getUserName();
                break;
            case "getWebImageSize":
                // The second argument is the script's callback. The image size comes back later
                // through that callback, so invoke returns null at once.
                HXJsBridge.getWebImageSize(params.length > 0 && params[0] != null ? (Map) HMGsonUtil.a((String) params[0], new TypeToken<Map<String, Object>>() {
                }.getType()) : null, params.length > 1 && params[1] != null ? (JSCallback) params[1] : null);
                obj = null;
                break;
            case "goBack":
                instance.goBack();
                obj = null;
                break;
            case "hasIFindAuth":
                obj = instance.hasIFindAuth();
                break;
            case "hummerLog":
                instance.hummerLog(params.length > 0 && params[0] != null ? String.valueOf(params[0]) : null);
                obj = null;
                break;
            case "isHQConnected":
                obj = Boolean.valueOf(instance.isHQConnected());
                break;
            case "isIFindUser":
                HXJsBridge.isIFindUser();
                obj = null;
                break;
            case "jumpPage":
                instance.jumpPage(params.length > 0 && params[0] != null ? String.valueOf(params[0]) : null);
                obj = null;
                break;
            case "previewPicture":
                instance.previewPicture(params.length > 0 && params[0] != null ? String.valueOf(params[0]) : null);
                obj = null;
                break;
            case "sendBehaviorLog":
                // Strings for which HMGsonUtil.d or HMGsonUtil.c returns true go through
                // HMGsonUtil.a with a LinkedTreeMap<String, String> token; any other value,
                // including a non-string object, is cast as it stands, and no argument gives null.
                instance.sendBehaviorLog((LinkedTreeMap) (params.length > 0 ? params[0] instanceof String ? (HMGsonUtil.d((String) params[0]) || HMGsonUtil.c((String) params[0])) ? HMGsonUtil.a((String) params[0], new TypeToken<LinkedTreeMap<String, String>>() {
                }.getType()) : params[0] : params[0] : null));
                obj = null;
                break;
            case "sendClientCbas":
                instance.sendClientCbas((params.length > 0 && params[0] != null) ? (Map) HMGsonUtil.a((String) params[0], new TypeToken<Map<String, String>>() {
                }.getType()) : null);
                obj = null;
                break;
            case "sendELKLog":
                // Converted the same way as sendBehaviorLog, into a LinkedTreeMap of string
                // values.
                instance.sendELKLog((LinkedTreeMap) (params.length > 0 ? params[0] instanceof String ? (HMGsonUtil.d((String) params[0]) || HMGsonUtil.c((String) params[0])) ? HMGsonUtil.a((String) params[0], new TypeToken<LinkedTreeMap<String, String>>() {
                }.getType()) : params[0] : params[0] : null));
                obj = null;
                break;
            case "sendElk":
                instance.sendElk(params.length > 0 && params[0] != null ? (Map) HMGsonUtil.a((String) params[0], new TypeToken<Map<String, Object>>() {
                }.getType()) : null);
                obj = null;
                break;
            case "sendEventBehaviorLog":
                // Values are typed as Object here, so the numeric actionType and the nested logMap
                // keep the types that sendEventBehaviorLog casts them to.
                instance.sendEventBehaviorLog((LinkedTreeMap) (params.length > 0 ? params[0] instanceof String ? (HMGsonUtil.d((String) params[0]) || HMGsonUtil.c((String) params[0])) ? HMGsonUtil.a((String) params[0], new TypeToken<LinkedTreeMap<String, Object>>() {
                }.getType()) : params[0] : params[0] : null));
                obj = null;
                break;
            case "shouldShowAiChatEverywhere":
                obj = Boolean.valueOf(HXJsBridge.shouldShowAiChatEverywhere());
                break;
            case "showBondPermissionDialog":
                HXJsBridge.showBondPermissionDialog();
                obj = null;
                break;
            case "tradingDay":
                obj = instance.tradingDay();
                break;
            // Any name not listed above runs no bridge code and returns null.
            default:
                obj = null;
                break;
        }
        return obj;
    }
}
