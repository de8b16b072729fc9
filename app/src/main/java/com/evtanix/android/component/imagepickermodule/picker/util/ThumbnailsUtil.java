/*
 * Caches thumbnail paths by integer key in a static map that putThumbnailPath fills and clearCache
 * empties, and answers lookups with a caller-given default when no usable entry exists. Each
 * method first defers to the Robust patch proxy.
 */
package com.evtanix.android.component.imagepickermodule.picker.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;

public class ThumbnailsUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SuppressLint({"UseSparseArrays"})
    private static HashMap<Integer, String> pathCache = new HashMap<>();

    public static void clearCache() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26348, new Class[0], Void.TYPE).isSupported) {
            pathCache.clear();
        }
    }

    public static String getThumbnailPath(int key, String defaultPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), defaultPath}, null, changeQuickRedirect, true, 26346, new Class[]{Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A key that was never stored, or was cleared, returns the default.
        if (pathCache != null && pathCache.containsKey(Integer.valueOf(key))) {
            try {
                String cachedPath = pathCache.get(Integer.valueOf(key));
                if (TextUtils.isEmpty(cachedPath)) {
                    return defaultPath;
                }
                // The first seven characters are dropped before checking that the file exists; a
                // stored string shorter than seven throws, and the catch below turns that into the
                // default, as it does for a missing file.
                if (new File(cachedPath.substring(7)).exists()) {
                    return cachedPath;
                }
            } catch (Exception unused) {
            }
        }
        return defaultPath;
    }

    public static void putThumbnailPath(Integer key, String path) {
        if (!PatchProxy.proxy(new Object[]{key, path}, null, changeQuickRedirect, true, 26347, new Class[]{Integer.class, String.class}, Void.TYPE).isSupported) {
            // Replaces any earlier path stored for the same key.
            pathCache.put(key, path);
        }
    }
}
