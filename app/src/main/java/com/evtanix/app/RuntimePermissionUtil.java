/*
 * Static helpers that check Android runtime permissions, plus shared state for running one
 * permission request at a time. The state is a requesting flag, a weak reference to the current
 * Activity, a first-in-first-out queue of waiting callbacks, and a single completion listener. A
 * request that cannot run yet is queued with addWaitListener. notifyNextWait takes the oldest
 * waiter off the queue and calls its onWait on the main thread 500 ms later. The push and
 * service-restart flags are plain values that are stored and read back.
 */
package com.evtanix.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.evtanix.permissionlibrary.PermissionRequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>[6.0系统下动态获取权限辅助类]</p>
 */
public class RuntimePermissionUtil {
    private static final String logTag = "RuntimePermissionUtil";
    /** 延迟运行的毫秒数 */
    private static final int DELAY_MILLIS = 500;

    /** 定位权限组 */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /** 是否正在请求权限 */
    private static boolean requesting = false;

    /** 请求权限需要使用到当前Activity */
    private static WeakReference<Activity> currentActivity = null;
    /** 权限请求等待队列 */
    private static List<OnRequestWait> waitListeners = new ArrayList<OnRequestWait>();

    /** 请求流程结束的监听器 */
    private static OnRequestComplete completeListener = null;

    /** 是否已经发送请求 */
    private static boolean hasRequestPush = false;
    /** 是否意外退出后服务重启 */
    private static boolean serviceRestart = false;

    /**
     * 是否已经拥有权限集合
     * @param context context
     * @param permissions 权限集合
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // A null context or a null or empty permission array gives false, so an empty set never
        // counts as granted.
        if(context == null || permissions == null || permissions.length == 0) {
            return false;
        }
        // Stops at the first permission that is not granted.
        for (String permission:permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否已经拥有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context gives false without calling ContextCompat.
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否拥有读取手机状态权限
     */
    public static boolean hasPhoneStatePermission() {
        return hasPermission(Utils.getApp(), Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否拥有读取手机号码权限（8.0以下由读取手机状态权限包含）
     */
    public static boolean hasReadPhoneNumberPermission(Context context) {
        // From API 26 the phone-number permission is checked. Below that, the phone-state
        // permission is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS);
        }
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否需要动态检查权限（6.0及以上，且有Activity可用于申请）
     */
    public static boolean shouldCheckPermissions(Activity activity, String[] permissions) {
        // Below API 23 this is always false, whatever arguments are passed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null
                && permissions != null && permissions.length > 0;
    }

    /**
     * 申请该权限时系统弹框是否还能弹出（未拥有，且用户未选择不再询问）
     */
    public static boolean couldPopSystemDialog(Context context, String permission) {
        // True only while the permission is not granted and the permission library has not
        // recorded "never ask again" for it.
        return !hasPermission(context, permission)
                && !PermissionRequestManager.getInstance().isNeverAskAgain(permission);
    }

    /**
     * 是否应该展示理由权限提示
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Guards the framework call against a null activity and a null or empty permission name.
        if (activity == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 权限集合是否应该展示理由权限提示
     * <p>权限集合中只要有一个权限应该展示就返回true</p>
     * @param activity 当前的Activity
     * @param permissions 权限集合
     */
    public static boolean shouldShowAnyRationale(Activity activity, String[] permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return false;
        }
        // Returns true at the first permission that needs a rationale. False means none of them
        // does.
        for (String permission:permissions) {
            if (shouldShowRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置当前正在使用的Activity
     */
    public static void setCurrentActivity(Activity currentActivity) {
        // A weak reference, so this static field does not keep the Activity alive. Passing null
        // stores an empty reference, and getCurrentActivity then returns null.
        RuntimePermissionUtil.currentActivity = new WeakReference<Activity>(currentActivity);
    }

    /**
     * 清除当前正在使用的Activity，防止全局静态引用导致泄露
     */
    public static void clearCurrentActivity() {
        if (currentActivity != null) {
            // Clearing first empties any copy of this reference that is still held elsewhere.
            currentActivity.clear();
            currentActivity = null;
        }
    }

    /**
     * 获得当前正在使用的Activity
     */
    public static Activity getCurrentActivity() {
        if (currentActivity != null) {
            // Can still be null if the Activity has been garbage-collected since it was set.
            return currentActivity.get();
        }
        return null;
    }

    /**
     * 添加权限请求等待队列
     */
    public static void addWaitListener(OnRequestWait listener) {
        if (listener == null) {
            return;
        }
        // Callers lock the list object itself, which also serialises this with notifyNextWait and
        // the remove and clear calls.
        synchronized(waitListeners) {
            // Duplicates are allowed, so a listener added twice is queued twice.
            // removeWaitListener takes out only the first occurrence.
            waitListeners.add(listener);
        }
    }

    /**
     * 等待队列是否包含该权限请求监听器
     */
    public static boolean containsWaitListener(OnRequestWait listener) {
        synchronized(waitListeners) {
            if (waitListeners!=null && waitListeners.size()>0) {
                return waitListeners.contains(listener);
            }
        }
        return false;
    }

    /**
     * 清除权限请求等待队列
     */
    public static void clearWaitListeners() {
        synchronized(waitListeners) {
            waitListeners.clear();
        }
    }


    /**
     * 移除权限请求等待队列
     */
    public static void removeWaitListener(OnRequestWait listener) {
        if (listener == null) {
            return;
        }
        synchronized(waitListeners) {
            waitListeners.remove(listener);
        }
    }

    /**
     * 调用下一个等待的请求
     */
    public static void notifyNextWait() {
        synchronized(waitListeners) {
            if (waitListeners!=null && waitListeners.size()>0) {
                // Index 0 is the oldest entry, which keeps the queue first-in-first-out.
                final OnRequestWait first = waitListeners.get(0);
                Handler handler = new Handler(Looper.getMainLooper());
                // onWait runs on the main thread after DELAY_MILLIS. On an empty queue nothing is
                // posted.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (first != null) {
                            first.onWait();
                        }
                    }
                }, DELAY_MILLIS);
                // Removal happens at once, inside the lock, so by the time onWait runs the
                // listener is no longer queued and containsWaitListener returns false for it.
                waitListeners.remove(first);
            }
        }
    }

    /**
     * 获取当前权限请求结束之后的监听器
     */
    public static OnRequestComplete getCompleteListener() {
        return completeListener;
    }

    /**
     * 判断是否权限请求流程正在进行
     */
    public static boolean isRequesting() {
        return requesting;
    }

    /**
     * 获取当前是否有请求权限时的等待队列
     */
    public static boolean hasWaitListeners() {
        return waitListeners!=null && waitListeners.size()!=0;
    }
    /**
     * 设置是否正在请求流程
     */
    public static void setRequesting(boolean requesting) {
        // Changed only through this setter. No method in this class sets or clears it on its own.
        RuntimePermissionUtil.requesting = requesting;
    }

    /**
     * 设置当前权限请求流程结束后的监听器
     */
    public static void setCompleteListener(OnRequestComplete completeListener) {
        // Holds a single listener, so each call replaces the previous one and null removes it.
        RuntimePermissionUtil.completeListener = completeListener;
    }
    /**
     * 设置是否已经已经发送请求
     */
    public static void setHasRequestPush(boolean hasRequestPush) {
        RuntimePermissionUtil.hasRequestPush = hasRequestPush;
    }

    /**
     * 获得是否已经发送过请求
     */
    public static boolean isRequestPushed() {
        return hasRequestPush;
    }
    /**
     * 设置是否意外退出后服务重启
     */
    public static void setServiceRestart(boolean isServiceRestart){
        serviceRestart = isServiceRestart;
    }
    /**
     * 获得是否意外退出后服务重启
     */
    public static boolean isServiceRestart(){
        return serviceRestart;
    }

    /**
     * 权限请求流程结束的监听器
     */
    public interface OnRequestComplete {
        /** 当前请求权限流程结束 */
        void onComplete();
    }

    /**
     * 权限等待监听器
     */
    public interface OnRequestWait {
        /** 当前请求权限等待的时机啊 */
        void onWait();
    }

    /**
     * 在权限请求中检查其它请求尝试看{@link RuntimePermissionUtil#isRequesting()}
     * <p>当前是否正在请求权限</p>
     */
    public static boolean checkRequesting() {
        // Returns exactly what isRequesting returns.
        return isRequesting();
    }

}
