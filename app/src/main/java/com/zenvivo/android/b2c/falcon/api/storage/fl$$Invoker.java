/*
 * Routes the falcon calls named in getMethods to the matching static Storage methods, turning
 * positional args into a key and, for setStorageSync, a value. The key is String.valueOf of the
 * first argument, or null when that argument is absent or null. Get and info calls return the
 * Storage result; set, remove, clear and unrecognised names return null.
 */
package com.zenvivo.android.b2c.falcon.api.storage;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<Storage> {
    @Override
    public Storage getComponent() {
        return new Storage();
    }

    @Override
    public Object invoke(FalconContext context, Storage Component, String module, String method, FalconCallback callback, Object[] args) {
        switch (method) {
            case "setStorageSync":
                String key = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Object value = null;
                if (args.length > 1) {
                    // A string that HMGsonUtil.d or HMGsonUtil.c accepts goes through HMGsonUtil.a
                    // with type Object before storing, so it is not saved as the raw string.
                    if (args[1] instanceof String && (HMGsonUtil.d((String) args[1]) || HMGsonUtil.c((String) args[1]))) {
                        value = HMGsonUtil.a((String) args[1], new TypeToken<Object>() {
                        }.getType());
                    } else if (args[1] instanceof Map) {
                        // Maps are turned into a string by HMGsonUtil.g and back through
                        // HMGsonUtil.a, so Storage receives the result of that round trip instead
                        // of the caller's map.
                        value = HMGsonUtil.g(args[1]);
                        value = HMGsonUtil.a((String) value, new TypeToken<Object>() {
                        }.getType());
                    } else {
                        // Other values, including plain strings, pass through unchanged; with
                        // fewer than two args the value stays null.
                        value = args[1];
                    }
                }
                Storage.setStorageSync(context, key, value);
                break;
            case "getStorageSync":
                key = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Object result = Storage.getStorageSync(context, key);
                return result;
            case "removeStorageSync":
                key = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Storage.removeStorageSync(context, key);
                break;
            case "getStorageInfoSync":
                return Storage.getStorageInfoSync(context);
            case "clearStorageSync":
                Storage.clearStorageSync(context);
                break;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        return new String[]{
                "setStorageSync",
                "getStorageSync",
                "removeStorageSync",
                "getStorageInfoSync",
                "clearStorageSync"};
    }

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public boolean isHost() {
        return false;
    }
}
