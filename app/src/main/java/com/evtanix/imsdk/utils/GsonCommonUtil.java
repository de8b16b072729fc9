/*
 * Hands out one shared Gson built with default GsonBuilder settings, created lazily on the first
 * call and cached in a concurrent map under a fixed key. Each later call returns the same
 * instance, unless an installed patch answers the call first.
 */
package com.evtanix.imsdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GsonCommonUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Map<String, Gson> mGsonMap = new ConcurrentHashMap<>();
    private static final String ORDINARY_GSON = "ordinary_gson";

    public GsonCommonUtil() {
    }

    public static Gson getGson() {
        Object localGson = null;
        // PatchProxy.proxy lets an installed patch replace this method; when isSupported is true
        // the patch's result is returned, and the local cache is neither read nor filled.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 101803, new Class[0], Gson.class);
        if(result.isSupported) {
            return (Gson)result.result;
        } else {
            localGson = (Gson)mGsonMap.get("ordinary_gson");
            if(localGson == null) {
                // Locking happens only after the unlocked null check, so the map is checked
                // again inside the lock and only one Gson is ever built and stored.
                synchronized(GsonCommonUtil.class) {
                    localGson = (Gson)mGsonMap.get("ordinary_gson");
                    if(localGson == null) {
                        localGson = new GsonBuilder().create();
                        mGsonMap.put("ordinary_gson", (Gson)localGson);
                    }
                }
            }

            return (Gson)localGson;
        }
    }
}
