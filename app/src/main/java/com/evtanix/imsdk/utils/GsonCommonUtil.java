package com.evtanix.imsdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Gson built with default settings, kept in a map under the "ordinary_gson" key.
 */
public class GsonCommonUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Map<String, Gson> mGsonMap = new HashMap<>();
    private static final String ORDINARY_GSON = "ordinary_gson";

    public GsonCommonUtil() {
    }

    public static Gson getGson() {
        Object localGson = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 101803, new Class[0], Gson.class);
        if(result.isSupported) {
            return (Gson)result.result;
        } else {
            localGson = (Gson)mGsonMap.get("ordinary_gson");
            if(localGson == null) {
                // Locking happens only after the unlocked null check, and nothing re-checks the
                // map inside the lock, so two racing callers can each build and store a Gson;
                // whichever put runs last is what the map keeps.
                synchronized(GsonCommonUtil.class) {
                    localGson = new GsonBuilder().create();
                    mGsonMap.put("ordinary_gson", (Gson)localGson);
                }
            }

            return (Gson)localGson;
        }
    }
}
