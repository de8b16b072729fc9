/*
 * Translates calls for the ten names in getMethods into static calls on Fl, choosing the branch by
 * method name and shaping the first argument to suit each method. canIUse is the only branch whose
 * value is returned from invoke. Every other branch passes the callback to Fl and invoke returns
 * null. Arguments take four forms: none, text made by String.valueOf, a raw Map, or a
 * ShowLoadingParam built through HMGsonUtil.
 */
package com.zenvivo.android.b2c.falcon.api.fl;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;
import com.zenvivo.android.b2c.falcon.api.feedback.Fl;

import java.util.Map;

public class fl$$Invoker implements IInvoker<Fl> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public String[] getMethods() {
        // Every name here has a matching case in invoke, so adding one needs both a new entry and
        // a new case.
        return new String[]{"getClipboardData", "setClipboardData", "showToast", "showModal", "showLoading", "hideLoading", "canIUse", "getNetworkType", "jumpSetting", "jumpNotificationSetting"};
    }

    @Override
    public Fl getComponent() {
        return new Fl();
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public Object invoke(FalconContext context, Fl target, String namespace, String method, FalconCallback callback, Object[] args) {
        switch (method) {
            case "canIUse": {
                String apiName = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                // The only value returned from invoke itself; a missing or null argument is passed
                // as null.
                return Fl.canIUse(apiName);
            }
            case "getClipboardData": {
                Fl.getClipboardData(context, callback);
                break;
            }
            case "getNetworkType": {
                Fl.getNetworkType(context, callback);
                break;
            }
            case "hideLoading": {
                // Unlike showLoading, hideLoading gets no context, only the callback.
                Fl.hideLoading(callback);
                break;
            }
            case "jumpNotificationSetting": {
                Fl.jumpNotificationSetting(context, callback);
                break;
            }
            case "jumpSetting": {
                Fl.jumpSetting(context, callback);
                break;
            }
            case "setClipboardData": {
                // Non-null values are converted with String.valueOf, so 42 becomes "42".
                String data = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Fl.setClipboardData(context, data, callback);
                break;
            }
            case "showLoading": {
                Fl.Companion.ShowLoadingParam loadingParam = null;
                if (args.length > 0) {
                    Object param = args[0];
                    // Same conversion as the other invokers. A String accepted by HMGsonUtil.d or
                    // HMGsonUtil.c is parsed, and one rejected by both throws at the cast below.
                    if (param instanceof String && (HMGsonUtil.d((String) param) || HMGsonUtil.c((String) param))) {
                        loadingParam = HMGsonUtil.a((String) param, new TypeToken<Fl.Companion.ShowLoadingParam>() {
                        }.getType());
                    } else if (param instanceof Map) {
                        loadingParam = HMGsonUtil.a(HMGsonUtil.g(param), new TypeToken<Fl.Companion.ShowLoadingParam>() {
                        }.getType());
                    } else {
                        loadingParam = (Fl.Companion.ShowLoadingParam) param;
                    }
                }
                Fl.showLoading(context, loadingParam, callback);
                break;
            }
            case "showModal": {
                // No parsing happens here: any non-Map value, a JSON string included, becomes null
                // before Fl.showModal sees it.
                Map options = args.length > 0 && args[0] instanceof Map ? (Map) args[0] : null;
                Fl.showModal(context, options, callback);
                break;
            }
            case "showToast": {
                Map options = args.length > 0 && args[0] instanceof Map ? (Map) args[0] : null;
                // showToast receives only the options and the callback, with no context.
                Fl.showToast(options, callback);
                break;
            }
        }
        return null;
    }
}
