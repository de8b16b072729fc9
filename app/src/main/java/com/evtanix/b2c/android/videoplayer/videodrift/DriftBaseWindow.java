/*
 * Shows a view supplied by a subclass in a system overlay window in the bottom-end corner, and
 * removes it again. show gets the WindowManager from the application context, wraps the content in
 * a DriftViewContainer, adds that container with fresh overlay params and passes the container
 * this window and those params. hide, and a failed add, both go through release, which detaches
 * the container and clears both fields. A non-null container means the window is showing, so
 * repeated show or hide calls do nothing. Most methods first call PatchProxy.proxy with the static
 * hook and return early when it reports the call as handled.
 */
package com.evtanix.b2c.android.videoplayer.videodrift;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class DriftBaseWindow {
    private static final String TAG = "DriftBaseWindow";
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private WindowManager windowManager;
    @Nullable
    private DriftViewContainer container;

    /**
     * Package-private, so any subclass must be in this package.
     */
    DriftBaseWindow() {
    }

    @Nullable
    public Display getDisplay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48463, new Class[0],
                Display.class);
        // Without a hook result, returns the default display of the window manager taken in show,
        // or null when none is held.
        return proxyResult.isSupported ? (Display) proxyResult.result : this.windowManager != null ? this.windowManager.getDefaultDisplay() : null;
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VLog.getLogger().d("DriftBaseWindow", "hide");
        if (!this.isShowing()) {
            return;
        }

        this.release();
    }

    public boolean isShowing() {
        return this.container != null;
    }

    public void show(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48462, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        VLog.getLogger().d("DriftBaseWindow", "show");
        if (this.isShowing()) {
            return;
        }
        // A null view stops show before any window work starts, so nothing is left half-created.
        View contentView = this.getContentView();
        if (contentView == null) {
            return;
        }
        try {
            // The service comes from the application context, but the container is built from the
            // context passed in.
            this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (this.windowManager == null) {
                return;
            }
            // The container is created before addView. If addView throws BadTokenException,
            // the window is released, so isShowing reports false and a later show can retry.
            this.container = new DriftViewContainer(context);
            WindowManager.LayoutParams layoutParams = this.createLayoutParams();
            this.windowManager.addView(this.container, layoutParams);
            contentView.setVisibility(View.VISIBLE);
            // The content fills the container, and the container's window size is WRAP_CONTENT
            // from createLayoutParams.
            this.container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Passes the container this window and the same params object that was used in
            // addView.
            this.container.setWindowManager(this, layoutParams);
            return;
        } catch (WindowManager.BadTokenException ignored) {
            this.release();
            return;
        }
    }

    public abstract View getContentView();

    /**
     * Replaces the container's window params. Nothing happens when params is null or no window
     * manager is held.
     */
    public void updateLayout(@Nullable WindowManager.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 48464, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null && this.windowManager != null) {
            this.windowManager.updateViewLayout(this.container, params);
        }
    }

    @NonNull
    private WindowManager.LayoutParams createLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48461, new Class[0],
                WindowManager.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (WindowManager.LayoutParams) proxyResult.result;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The overlay window type depends on the API level
        if (android.os.Build.VERSION.SDK_INT < 26) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // The overlay never takes key focus, lets touches outside it go to the windows below, and
        // keeps the screen on.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48466, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        VLog.getLogger().d("DriftBaseWindow", "doRelease");
        if (this.container != null) {
            // Removing the children first frees the content view, so it can be added to a new
            // container on a later show.
            this.container.removeAllViews();
            // removeView runs only when the container is attached, which covers an addView that
            // threw before attaching it.
            if (this.windowManager != null && ViewCompat.isAttachedToWindow(this.container)) {
                this.windowManager.removeView(this.container);
            }

            // Both fields are cleared together, so isShowing turns false and the next show starts
            // with a fresh lookup.
            this.container = null;
            this.windowManager = null;
        }
    }
}
