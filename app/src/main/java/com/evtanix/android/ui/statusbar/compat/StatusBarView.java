/*
 * A deprecated TextView that never paints a background of its own: each background setter passes
 * the requested color to the StatusBarManager of the current fragment and then uploads a debug log
 * holding the caller's stack. setVisibility is overridden to do nothing, so callers can't show or
 * hide the view through it. Every method first offers its arguments to PatchProxy; when the result
 * reports isSupported, the method returns at once, with the proxy's result where there is one, and
 * skips its own body.
 */
package com.evtanix.android.ui.statusbar.compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.statusbar.StatusBarManager;
import com.evtanix.android.ui.statusbar.color.Color;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 已废弃的状态栏 View，背景设置会转交给 StatusBarManager，并上报调用。
 */
@Deprecated
public final class StatusBarView extends TextView {
    
    /**
     * Shared tag for the local error log and for every uploaded report from this view.
     */
    private static final String LOG_TAG = "StatusBar_Rebuild";
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public StatusBarView(Context context) {
        super(context);
    }
    
    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * The IllegalArgumentException is built only to capture the current call stack as text for the
     * debug upload; it is never thrown.
     */
    private void reportError(@NonNull String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 44806, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager
                .logDebug(LOG_TAG, Log.getStackTraceText(new IllegalArgumentException(message)));
    }
    
    @Nullable
    private Window getForegroundWindow() {
        // Returns the window of ActivityUtil's current activity, or null when there is no current
        // activity.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44805, new Class[0], Window.class);
        if (result.isSupported) {
            return (Window) result.result;
        }
        Activity activity = ActivityUtil.getCurrentActivity();
        if (activity != null) {
            return activity.getWindow();
        }
        return null;
    }
    
    /**
     * The empty override drops every visibility request made through this method.
     */
    @Override
    public void setVisibility(int visibility) {
        // 忽略可见性变化
    }
    
    @Override
    public void setBackground(Drawable background) {
        if (PatchProxy.proxy(new Object[]{background}, this, changeQuickRedirect, false, 44803, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The color reaches StatusBarManager only when the context yields a fragment that is
        // attached to an activity; otherwise it is dropped. super.setBackground is never called,
        // so the view itself stays unpainted.
        Fragment fragment = UIFrameUtils.getCurrentFragment(getContext());
        if (fragment != null && fragment.getActivity() != null) {
            StatusBarManager.obtain(fragment).applyColor(Color.ofDrawable(background));
        }
        // The report is sent whether or not the color was applied.
        reportError("there is a call to setBackground:");
    }
    
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Unlike the drawable setters, the raw color int goes straight to withColor with no Color
        // conversion.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 44801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Fragment fragment = UIFrameUtils.getCurrentFragment(getContext());
        if (fragment != null && fragment.getActivity() != null) {
            StatusBarManager.obtain(fragment).withColor(color);
        }
        reportError("there is a call to setBackgroundColor:");
    }
    
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (PatchProxy.proxy(new Object[]{background}, this, changeQuickRedirect, false, 44804, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same path as setBackground: the color goes to the current fragment's StatusBarManager
        // only when an activity is attached, and the report follows either way.
        Fragment fragment = UIFrameUtils.getCurrentFragment(getContext());
        if (fragment != null && fragment.getActivity() != null) {
            StatusBarManager.obtain(fragment).applyColor(Color.ofDrawable(background));
        }
        reportError("there is a call to setBackgroundDrawable:");
    }
    
    @Override
    public void setBackgroundResource(int resid) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resid)}, this, changeQuickRedirect, false, 44802, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This path needs both a foreground window and a current fragment, but it does not check
        // fragment.getActivity(). The resource is resolved against the window's context, not this
        // view's own.
        Window window = getForegroundWindow();
        Fragment fragment = UIFrameUtils.getCurrentFragment(getContext());
        if (window != null && fragment != null) {
            try {
                // A failure to resolve the resource is caught and logged locally, then uploaded as
                // well, so the setter never throws for a bad resid.
                StatusBarManager.obtain(fragment).applyColor(Color.ofDrawableRes(resid, window.getContext()));
            } catch (Exception e) {
                HXLog.logLogger().e(LOG_TAG, "there is an exception", e);
                ElkLogUploadManager.logDebug(LOG_TAG, "can't get the drawable!");
            }
        }
        // Runs after both the success path and the failure path.
        reportError("there is a call to setBackgroundResource:");
    }
}
