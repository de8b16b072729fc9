/*
 * Reads system properties through a native library named getprop, which ReLinker loads.
 * loadLibrary must be called before getProp: it sets loaded at once, while libLoaded turns true
 * only when ReLinker reports success. getProp throws if loadLibrary was never called and returns
 * an empty string while the library is not loaded. Otherwise it passes a getprop command string to
 * the native method. Load and lookup failures are logged and, when a listener is set, passed to
 * uploadListener as text.
 */
package com.evtanix.android.service.push;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.getkeepsafe.relinker.ReLinker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GetPropJni {

    /**
     * These flags are volatile so that a write made in a ReLinker callback is visible to getProp
     * on any thread without locking.
     */
    private static volatile boolean loaded = false;
    private static volatile boolean libLoaded = false;

    private static String logTag = GetPropJni.class.getSimpleName();
    private static volatile UploadElkInterface uploadListener;

    public static String getProp(String setting) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{setting}, null, changeQuickRedirect, true, 43502, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (loaded) {
            if (libLoaded) {
                try {
                    // Example: setting "ro.product.model" sends "getprop ro.product.model" to
                    // native code, and newlines in the reply are removed. A null reply throws in
                    // replace, and the catch below handles it by returning an empty string.
                    return getSystemProp("getprop " + setting).replace("\n", "");
                } catch (Exception e) {
                    Log.e(logTag, "getSysProp: get system prop failed!", e);
                    if (uploadListener != null) {
                        uploadListener.upload("get system prop failed!! " + e.getMessage());
                    }
                    return "";
                }
            } else {
                Log.e(logTag, "getSysProp: load libgetprop failed!");
                return "";
            }
        } else {
            throw new IllegalStateException("have not load lib, load lib first !");
        }
    }

    private static native String getSystemProp(String key);


    //use relinker lib to load so
    public static void loadLibrary(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43501, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // loaded is set before loading starts, so after any loadLibrary call getProp no longer
        // throws, even if the load later fails.
        loaded = true;
        ReLinker.loadLibrary(context, "getprop", new ReLinker.LoadListener() {
            @Override
            public void success() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43503, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                libLoaded = true;
            }

            @Override
            public void failure(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 43504, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                libLoaded = false;
                if (uploadListener != null) {
                    uploadListener.upload("load libgetprop.so failed! " + th.getMessage());
                }
                Log.e(logTag, "failure: load libgetprop failed", th);
            }
        });
    }

    public static void setUploadListener(UploadElkInterface uploadElkInterface) {
        uploadListener = uploadElkInterface;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
