/*
 * Holds one shared instance that loads three typefaces from the app's assets on first request and
 * then returns the cached objects. getInstance creates the instance lazily with double-checked
 * locking. Each getter is synchronized on that instance, so concurrent first calls load a font
 * only once. Each method returns PatchProxy's result instead when it reports the call as
 * supported.
 */
package com.evtanix.uicomponents.constants;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FontTypeFaceProvider {
    /**
     * Volatile so that double-checked locking can't publish a partly constructed instance to
     * another thread.
     */
    private static volatile FontTypeFaceProvider instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private Typeface mediumTypeface;

    public static FontTypeFaceProvider getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110456, new Class[0], FontTypeFaceProvider.class);
        if (proxy.isSupported) {
            return (FontTypeFaceProvider)proxy.result;
        }
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if(instance == null) {
            synchronized (FontTypeFaceProvider.class) {
                if(instance == null) {
                    instance = new FontTypeFaceProvider();
                }
            }
        }
        return instance;
    }

    public synchronized @NonNull Typeface getBoldTypeface(@NonNull Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 110457, new Class[]{Context.class}, Typeface.class);
        if (proxy.isSupported) {
            return (Typeface)proxy.result;
        }
        if (boldTypeface == null) {
            // Only the first call's context supplies the assets; later calls return the cached
            // Typeface and don't touch their context.
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/THSJinRongTi-Bold.otf");
        }
        return boldTypeface;
    }

    public synchronized @NonNull Typeface getMediumTypeface(@NonNull Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 110458, new Class[]{Context.class}, Typeface.class);
        if (proxy.isSupported) {
            return (Typeface)proxy.result;
        }
        if (mediumTypeface == null) {
            mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/THSJinRongTi-Medium.otf");
        }
        return mediumTypeface;
    }

    public synchronized @NonNull Typeface getRegularTypeface(@NonNull Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 110459, new Class[]{Context.class}, Typeface.class);
        if (proxy.isSupported) {
            return (Typeface)proxy.result;
        }
        if (regularTypeface == null) {
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/THSJinRongTi-Regular.otf");
        }
        return regularTypeface;
    }
}
