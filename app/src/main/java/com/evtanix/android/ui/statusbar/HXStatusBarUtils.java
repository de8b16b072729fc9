/*
 * Static helpers that build a status bar backdrop inside an activity's decor view, recolor it, or
 * hand status bar work to a fragment's StatusBarManager. translucentAndSetStatusBar inserts a
 * container with id status_background holding a view with id status_textView, sized to the
 * reported status bar height. The color setters later find that view by id and paint it, so they
 * do nothing until it exists. initStatusBar runs the insertion and then applies the default
 * fragment color. Each patchable method first offers the call to PatchProxy and returns at once
 * when a redirect handles it.
 */
package com.evtanix.android.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.statusbar.color.Color;
import com.evtanix.android.ui.statusbar.compat.StatusBarContainer;
import com.evtanix.android.ui.statusbar.compat.StatusBarView;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.LandscapeActivity;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galdabex.utils.PSUtils;

public class HXStatusBarUtils {
    /**
     * Redirect hook that every PatchProxy.proxy call in this class consults before running the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void onStatusBarCreated(Activity activity) {

    }

    public static void prepareStatusBar(@Nullable Activity activity) {
    }

    /**
     * 重置状态栏背景色
     */
    public static void resetStatusBarColor(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 44716, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Below API 19 (Android 4.4), or with a null activity, nothing happens.
        if (Build.VERSION.SDK_INT >= 19 && activity != null) {
            ViewGroup decorView = ActivityUtil.getDecorView(activity);
            if (decorView == null) {
                return;
            }
            // Looks up the view added by translucentAndSetStatusBar; if that method has not run
            // yet, the lookup returns null and the reset is skipped.
            TextView statusBarView = (TextView)decorView.findViewById(R.id.status_textView);
            if (statusBarView == null) {
                return;
            }
            // The reset color is the title bar background resource, resolved through
            // CommonThemeManager for this activity.
            statusBarView.setBackgroundColor(CommonThemeManager.getColor(activity, com.evtanix.ifind.android.R.color.titlebar_bg_color));
        }
    }

    /**
     * 设置状态栏背景色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect, true, 44717, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19 && activity != null) {
                ViewGroup decorView = ActivityUtil.getDecorView(activity);
                if (decorView == null) {
                    return;
                }
                TextView statusBarView = (TextView)decorView.findViewById(R.id.status_textView);
                if (statusBarView == null) {
                    return;
                }
                // color is a packed ARGB value handed straight to setBackgroundColor, not a
                // resource id.
                statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Same as setStatusBarColor, except that activity is not checked for null, so a null goes
     * straight to ActivityUtil.getDecorView.
     */
    public static void setStatusBarColorUnchecked(Activity activity, int color) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect, true, 44718, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
                ViewGroup decorView = ActivityUtil.getDecorView(activity);
                if (decorView == null) {
                    return;
                }
                TextView statusBarView = (TextView)decorView.findViewById(R.id.status_textView);
                if (statusBarView == null) {
                    return;
                }
                statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * 沉浸式/透明 状态栏,并添加状态栏的背景view
     */
    public static void translucentAndSetStatusBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 44714, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < 19) {
            // 4.4版本以下不做处理
            return;
        }

        // Projection mode and picture-in-picture skip the backdrop entirely and only log the
        // reason.
        if (PSUtils.isProjectionMode() || ScreenFoldConfigure.isPipMode()) {
            Log.info("AM_SCREEN", "statusTranslucentAndSetColor(): return cuase in pip or ps model.");
            return;
        }

        Window window = ActivityUtil.getWindow(activity);
        if (window == null) {
            return;
        }
        final ViewGroup decorView = (ViewGroup)window.getDecorView();
        if (decorView == null) {
            return;
        }

        // This height serves both to detect a stale backdrop below and to size a new one.
        int statusBarHeight=UIFrameworkConfig.getStatusBarHeightForActivity(ApplicationUtil.getContext(),activity);
        TextView statusBarView = (TextView)decorView.findViewById(R.id.status_textView);
        if (statusBarView != null) {
            int barHeight = statusBarView.getHeight();
            Log.warn("AM_SCREEN", "statusTranslucentAndSetColor(): status bar height = " + barHeight + ", getStatusBarHeight = " + statusBarHeight);
            // A height of 0, as before layout or while the container is gone, is not treated as a
            // mismatch; only a measured, different height is. Example: an existing 72 px against a
            // reported 96 px removes the container and rebuilds it at 96 px, while 0 against 96
            // keeps it.
            if (barHeight != 0 && barHeight != statusBarHeight) {
                // 不为0 但是还是不相等，移除原来的statusBarView
                LinearLayout statusGroup = (LinearLayout)decorView.findViewById(com.evtanix.ifind.android.R.id.status_background);
                if (statusGroup != null) {
                    // The whole status_background container is detached, not just the inner view,
                    // so the rebuild below does not stack a second container.
                    statusGroup.removeAllViews();
                    decorView.removeView(statusGroup);
                }
                // Clearing the reference sends control into the creation branch below.
                statusBarView = null;
            }
        }
        if (statusBarView == null) {
            StatusBarView statusBarView1 = new StatusBarView(activity);
            // Both ids must be set before insertion: the color setters find the inner view by
            // status_textView, and the mismatch check above removes the container by
            // status_background.
            statusBarView1.setId(R.id.status_textView);
            statusBarView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            StatusBarContainer containerView = new StatusBarContainer(activity);
            containerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            containerView.setId(com.evtanix.ifind.android.R.id.status_background);
            containerView.addView(statusBarView1);
            // addView without an index appends the container after the decor view's existing
            // children.
            decorView.addView(containerView);
            onStatusBarCreated(activity);
            // The container is inserted hidden, and nothing in this method makes it visible.
            containerView.setVisibility(View.GONE);
        }
    }

    public static void setFragmentStatusBarColor(int colorRes, @NonNull Context context) {
        Fragment fragment = UIFrameUtils.getCurrentFragment(context);
        if (fragment == null) {
            return;
        }
        // -1 is the sentinel for no explicit color and maps to titleBar_old_firstPage_bg;
        // initStatusBar passes it.
        if (colorRes == -1) {
            colorRes = com.evtanix.ifind.android.R.color.titleBar_old_firstPage_bg;
        }
        // colorRes is a color resource id wrapped by Color.ofColorRes, unlike the raw color int
        // that setStatusBarColor takes.
        StatusBarManager.obtain(fragment).applyColor(Color.ofColorRes(colorRes));
    }

    public static void setStatusBarTranslucent(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 44715, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // These two activity types route translucency through the current fragment's
        // StatusBarManager, and do nothing when there is no current fragment. Every other activity
        // is made translucent directly through ActivityUtil.
        if (activity instanceof AbstractHexin || activity instanceof LandscapeActivity) {
            Fragment fragment = UIFrameUtils.getCurrentFragment(activity);
            if (fragment != null) {
                StatusBarManager.obtain(fragment).withStatus(StatusBar.Status.TRANSLUCENT);
            }
        } else {
            ActivityUtil.setTranslucentStatus(activity);
        }
    }

    public static void initStatusBar(Activity activity){
        HXStatusBarUtils.translucentAndSetStatusBar(activity);
        HXStatusBarUtils.setFragmentStatusBarColor(-1,activity);
    }
}
