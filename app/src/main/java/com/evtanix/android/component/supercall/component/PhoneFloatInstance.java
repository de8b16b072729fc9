/*
 * Keeps one shared holder for the call's floating window and answers whether a call is in
 * progress. An activity hands itself in with setActivity. Later, showFloatOnPause builds a
 * PhoneFloatWindow from that activity's application context when the call state is above zero,
 * shows it if overlays are allowed, and resumes its updates. Overlay-permission results come back
 * through onOverlayResult. The stop, dismiss and jump methods only forward to the window once it
 * exists.
 */
package com.evtanix.android.component.supercall.component;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.window.DraggableFloatWindow;

import java.lang.ref.WeakReference;

public class PhoneFloatInstance {

    private static final PhoneFloatInstance instance = new PhoneFloatInstance();

    /**
     * Kept here so that a listener set before the window exists is applied when showFloatOnPause
     * creates it.
     */
    private PhoneFloatWindow.IOnTimeChangeListener timeChangeListener;
    /**
     * Held weakly so the singleton does not keep a paused or finished activity alive;
     * showFloatOnPause returns early if it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    private PhoneFloatWindow floatWindow;

    private PhoneFloatInstance() {
    }

    public static PhoneFloatInstance getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Stops the timer, notification and event delivery but leaves the view attached; dismissFloat
     * also removes the view.
     */
    public void stopFloat() {
        if (floatWindow != null) {
            floatWindow.stopUpdates();
        }
    }

    public void dismissFloat() {
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
    }

    public void jumpToCall(Context context) {
        if (floatWindow != null) {
            floatWindow.jumpToCall(context);
        }
    }

    /**
     * On API 23 and later the overlay permission must be granted; older releases have no runtime
     * check, so they always return true.
     */
    public boolean canShowFloat(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(activity)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 用于电话服务主叫和被叫流程的拦截提示
     */
    public boolean blockIfInCallWithTip(Context context) {
        if (ImCallSdk.CallState.getInstance().getNewCallState() > 0) {
            ToastUtil.showToastText(context, context.getResources().getString(R.string.im_string_phone_tip));
            return true;
        }
        return false;
    }

    /**
     * 用于电话服务主叫和被叫流程的拦截提示
     */
    public boolean blockIfCallingFailed(Context context) {
        if (ImCallSdk.CallState.getInstance().getNewCallState() > 0) {
            ToastUtil.showToastText(context, context.getResources().getString(R.string.im_call_calling_failed_tip));
            return true;
        }
        return false;
    }

    /**
     * A state of zero or below means no call, and every in-call check in this class uses this
     * threshold.
     */
    public boolean isInCall() {
        if (ImCallSdk.CallState.getInstance().getNewCallState() > 0) {
            return true;
        }
        return false;
    }

    public void onOverlayResult(int requestCode, int resultCode, Activity activity) {
        // Both OK and cancelled results are handled, because the permission is re-read from
        // Settings rather than taken from resultCode.
        if (activity != null && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
            // 处理悬浮窗相关
            if (requestCode == 16) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(activity)) {
                        // The window only exists once showFloatOnPause has built it; otherwise
                        // there is nothing to show yet.
                        if (floatWindow != null) {
                            floatWindow.show();
                        }
                    } else {
                        // The permission is still denied, so the permission dialog is offered
                        // again instead of showing the window.
                        DraggableFloatWindow.showPermissionDialog(activity, null);
                    }
                } else if (floatWindow != null) {
                    floatWindow.show();
                }
            }
        }
    }

    public void setTimeChangeListener(PhoneFloatWindow.IOnTimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
        if (floatWindow != null) {
            floatWindow.setTimeChangeListener(timeChangeListener);
        }
    }

    /**
     * 在Activity onPause中调用，通话中时显示悬浮窗
     */
    public void showFloatOnPause() {
        Log.d("supercall_call", "onPause show_1");
        Log.d("supercall_call", "newCallState:" + ImCallSdk.CallState.getInstance().getNewCallState());
        if (!isInCall()) {
            Log.d("supercall_call", "onPause show_2");
            return;
        }
        if (activityRef == null) {
            return;
        }
        Log.d("supercall_call", "onPause show_3");
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Log.d("supercall_call", "onPause show_4");
        if (floatWindow == null) {
            Log.d("supercall_call", "onPause show_5");
            // The application context keeps the long-lived window from holding on to the activity.
            floatWindow = new PhoneFloatWindow(activity.getApplicationContext());
            floatWindow.setTimeChangeListener(timeChangeListener);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("supercall_call", "onPause show_6");
            if (Settings.canDrawOverlays(activity)) {
                Log.d("supercall_call", "onPause show_7");
                floatWindow.show();
            }
        } else {
            Log.d("supercall_call", "onPause show_8");
            floatWindow.show();
        }
        Log.d("supercall_call", "onPause show_9");
        floatWindow.resume();
    }

    /**
     * Does nothing when no proxy has been registered.
     */
    public void startCallFromProxy(Context context, String userId, String desc) {
        SuperCallModuleProxyInterface smproxy = SuperCallModuleProxy.getProxy();
        if (smproxy != null) {
            smproxy.openWebPage(context, userId, desc, "100");
        }
    }
}
