/*
 * Routes calls named by string to static methods of HxFalconApi. invoke switches on functionName
 * and shapes the arguments per case. Plain values become text through String.valueOf; share
 * accepts only a Map; onClickMenuItem and isGrayReleaseOn convert their argument through
 * HMGsonUtil. Every case returns null, and getMethods lists the same 11 names in the same order as
 * the switch.
 */
package com.evtanix.android.dsl.falcon;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<HxFalconApi> {
    @Override
    public HxFalconApi getComponent() {
        return new HxFalconApi();
    }

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public Object invoke(FalconContext context, HxFalconApi component, String componentName, String functionName, FalconCallback callback, Object[] parameters) {
        switch (functionName) {
            case "jumpNativePage":
                // A missing or null first argument gives a null url; any other value becomes text
                // through String.valueOf.
                String url = parameters.length > 0 && parameters[0] != null ? String.valueOf(parameters[0]) : null;
                HxFalconApi.jumpNativePage(context, url, callback);
                break;
            case "getCookie":
                HxFalconApi.getCookie(callback);
                break;
            case "isHqConnected":
                HxFalconApi.isHqConnected(callback);
                break;
            case "getServerTime":
                HxFalconApi.getServerTime(callback);
                break;
            case "tradingDay":
                HxFalconApi.tradingDay(callback);
                break;
            case "login":
                HxFalconApi.login(callback);
                break;
            case "share":
                // No conversion happens here. Anything that is not a Map, including a String,
                // becomes null before share is called.
                Map<String, Object> shareParams = parameters.length > 0 && parameters[0] instanceof Map ? (Map<String, Object>) parameters[0] : null;
                HxFalconApi.share(context, shareParams, callback);
                break;
            case "onClickMenuItem":
                String menuId = parameters.length > 0 && parameters[0] != null ? String.valueOf(parameters[0]) : null;

                // param2 follows the three-way rule with TypeToken<Object>. A value that is
                // neither a String accepted by d or c nor a Map is passed through as is, so param2
                // may be of any type or null.
                Object param2 = null;
                if (parameters.length > 1){
                    if (parameters[1] instanceof String && (HMGsonUtil.d((String)parameters[1]) || HMGsonUtil.c((String)parameters[1]))){
                        param2 = HMGsonUtil.a((String)parameters[1], new TypeToken<Object>(){}.getType());
                    }else if (parameters[1] instanceof Map){
                        param2 = HMGsonUtil.a(HMGsonUtil.g(parameters[1]), new TypeToken<Object>(){}.getType());
                    }else {
                        param2 = parameters[1];
                    }
                }
                HxFalconApi.onClickMenuItem(context,menuId,param2,callback);
                break;
            case "getHostUserInfo":
                HxFalconApi.getHostUserInfo(context, callback);
                break;
            case "getSessionId":
                HxFalconApi.getSessionId(callback);
                break;
            case "isGrayReleaseOn":
                // Built by the same rule. An accepted String or a Map goes through HMGsonUtil.a
                // with IsGrayReleaseOnParam's type. Any other value is cast, so it must already be
                // an IsGrayReleaseOnParam or null.
                HxFalconApi.Companion.IsGrayReleaseOnParam isGrayReleaseOnParam = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        isGrayReleaseOnParam = (HxFalconApi.Companion.IsGrayReleaseOnParam) HMGsonUtil.a((String) parameters[0], new TypeToken<HxFalconApi.Companion.IsGrayReleaseOnParam>() {
                        }.getType());
                    } else if (parameters[0] instanceof Map) {
                        isGrayReleaseOnParam = (HxFalconApi.Companion.IsGrayReleaseOnParam) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<HxFalconApi.Companion.IsGrayReleaseOnParam>() {
                        }.getType());
                    } else {
                        isGrayReleaseOnParam = (HxFalconApi.Companion.IsGrayReleaseOnParam) parameters[0];
                    }
                }
                HxFalconApi.isGrayReleaseOn(isGrayReleaseOnParam, callback);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public String[] getMethods() {
        // Must stay in step with the switch in invoke, which currently handles exactly these 11
        // names.
        return new String[]{
                "jumpNativePage",
                "getCookie",
                "isHqConnected",
                "getServerTime",
                "tradingDay",
                "login",
                "share",
                "onClickMenuItem",
                "getHostUserInfo",
                "getSessionId",
                "isGrayReleaseOn"
        };
    }
}
