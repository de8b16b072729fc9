package com.evtanix.android.base_common_util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Activity 相关工具：从 Context 找到所在的 Activity，取前台 Activity、窗口和 DecorView。
 */
public class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * @return the activity that context is or wraps, null when there is none
     */
    public static Activity getActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity getActivityFromContext(Context context) {
        return getActivity(context);
    }

    /**
     * The activity of context, or the one in front when context belongs to none (an application
     * or service context).
     */
    public static Activity getNavgationActivity(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : getTopActivity();
    }

    /**
     * @return the resumed or most recently started activity, null before any has started
     */
    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Window getWindow(Activity activity) {
        return activity != null ? activity.getWindow() : null;
    }

    public static ViewGroup getDecorView(Activity activity) {
        Window window = getWindow(activity);
        return window != null ? (ViewGroup) window.getDecorView() : null;
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = getWindow(activity);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
