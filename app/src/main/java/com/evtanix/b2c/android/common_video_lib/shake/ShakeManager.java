/*
 * Shares one ShakeDetector across callers through getInstance and forwards each detected shake to
 * the listener passed last to updateShakeListener, unless the weakly held context reports
 * landscape orientation. updateShakeListener creates the detector on first use with this manager
 * as its listener, then starts detection for a non-null listener or stops it for null.
 * stopDetection stops the detector but keeps the stored listener.
 */
package com.evtanix.b2c.android.common_video_lib.shake;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 晃动事件管理类
 * Singleton
 */
public class ShakeManager implements ShakeDetector.ShakeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ShakeDetector shakeDetector;
    private ShakeDetector.ShakeListener listener;
    /**
     * Context 会内存泄漏，
     */
    private WeakReference<Context> contextRef;

    private static ShakeManager instance;

    public static ShakeManager getInstance() {
        // Locking on the class makes creation happen at most once even with concurrent callers.
        synchronized (ShakeManager.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47161, new Class[0], ShakeManager.class);
            if (result.isSupported) {
                return (ShakeManager) result.result;
            }
            if (instance == null) {
                synchronized (ShakeManager.class) {
                    if (instance == null) {
                        instance = new ShakeManager();
                    }
                }
            }
            return instance;
        }
    }

    private boolean isLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47163, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A missing or collected context yields false, so shakes are still forwarded.
        if (contextRef == null || contextRef.get() == null) {
            return false;
        }
        Configuration configuration = contextRef.get().getResources().getConfiguration();
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    /**
     * 摇了一摇
     */
    @Override
    public void onShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no listener or in landscape the shake is dropped, not queued.
        if (listener != null && !isLandscape()) {
            listener.onShake();
        }
    }

    public void updateShakeListener(Context context, @Nullable ShakeDetector.ShakeListener newListener) {
        if (PatchProxy.proxy(new Object[]{context, newListener}, this, changeQuickRedirect, false, 47160, new Class[]{Context.class, ShakeDetector.ShakeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(this);
        }
        this.contextRef = new WeakReference<>(context);
        this.listener = newListener;
        if (newListener != null) {
            // Calling start on a detector that is already running re-registers it and clears any
            // partial shake count.
            shakeDetector.start(context);
        } else {
            shakeDetector.stop();
        }
    }

    /**
     * 停止监听的事件
     */
    public void stopDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }
}
