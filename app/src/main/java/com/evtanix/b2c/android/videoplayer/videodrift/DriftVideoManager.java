/*
 * Shows one draggable floating video window at a time and asks the user for the overlay permission
 * that the window needs. showDrift stores the video and listeners, creates a DriftVideoWindow and
 * posts checkRunnable to the main handler. showDriftWindow then keeps re-posting itself every 100
 * ms while a BaseVideoActivity is on top, and gives up once both the time limit and the retry
 * count run out. The showing flag and the single waitUntil observer link a pending attempt to
 * callers who want its outcome. dismissWindow cancels the attempt and resets all of this state.
 */
package com.evtanix.b2c.android.videoplayer.videodrift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.b2c.android.common_video_lib.BaseVideoActivity;
import com.evtanix.b2c.android.common_video_lib.utils.ContextUtils;
import com.evtanix.b2c.android.common_video_lib.utils.MainHandler;
import com.evtanix.b2c.android.common_video_lib.utils.ResUtils;
import com.evtanix.b2c.android.common_video_lib.utils.SettingsCompat;
import com.evtanix.b2c.android.common_video_lib.utils.SpUtils;
import com.evtanix.b2c.android.common_video_lib.utils.SystemToastUtils;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_lib.widget.CustomMessageDialog;
import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.Video;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.TimeUnit;

/**
 * 可以拖拽的小视频浮窗
 */
public class DriftVideoManager {
    /**
     * Every PatchProxy.proxy call in this class is checked against this field; when the call is
     * reported as supported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "DriftVideoManager";
    /**
     * 最长检测时间
     */
    private static final int timeoutMs = 3_000;
    /**
     * 最多检测次数
     */
    private static final int maxRetryCount = 10;
    /**
     * 每次检测间隔
     */
    private static final int retryDelayMs = 100;

    /**
     * Shared instance that getInstance creates lazily; it keeps appContext, which showDrift always
     * sets to the application Context, together with the window it owns.
     */
    @SuppressLint("StaticFieldLeak") private static DriftVideoManager instance;

    /**
     * showDriftWindow calls onShown right after the window is shown; dismissWindow calls onDismiss
     * with the video the window held, before that video is cleared.
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnShowListener {
        void onShown(Video video);

        void onDismiss(Video video);
    }

    /**
     * 浮窗关闭按钮点击事件
     */
    @SuppressWarnings("WeakerAccess")
    public interface CloseClickListener {
        void onClose(Context context);
    }

    /**
     * 浮窗全屏按钮点击事件
     */
    @SuppressWarnings("WeakerAccess")
    public interface FullClickListener {
        void onFullClick(@NonNull Context context);
    }

    /**
     * Gets the final showing state once a pending show attempt finishes or times out, or false
     * when dismissWindow cancels the attempt.
     */
    @SuppressWarnings("WeakerAccess")
    public interface WaitUntil {
        void onResult(boolean isWindowShowing);
    }

    /**
     * 请求浮窗权限回调
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnGrantPermissionCallback {
        /**
         * The settings screen has only been launched at this point, so callers must check
         * hasFloatPermission again to learn whether the user granted it.
         */
        void onOpened();                //设置页面已打开
        /**
         * Reported when the user declines in the dialog, when a non-forced request falls inside
         * the 24-hour limit, and below Android 6.0.
         */
        void cancel();
        void onAlreadyGranted();
    }

    private DriftVideoManager() {
    }

    /**
     * When the redirect does not handle the call, the instance is created lazily, and the null
     * check is repeated under the class lock so that two threads cannot both create one.
     */
    @NonNull
    public static DriftVideoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48483, new Class[0], DriftVideoManager.class);
        if (result.isSupported) {
            return (DriftVideoManager) result.result;
        }
        if (instance == null) {
            synchronized (DriftVideoManager.class) {
                if (instance == null) {
                    instance = new DriftVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * showDrift sets these listeners, and DriftVideoWindow reads them back through the getters
     * when its close or full-screen button is clicked.
     */
    @Nullable
    private CloseClickListener closeClickListener;
    @Nullable
    private FullClickListener fullClickListener;
    @Nullable
    private OnShowListener showListener;

    /**
     * These fields describe the current show attempt; showDrift sets them, and dismissWindow or a
     * timed-out showDriftWindow clears window and video.
     */
    private Video video;
    private long startTime;
    /**
     * Starts at maxRetryCount and drops by one on every showDriftWindow call, and it may go
     * negative.
     */
    private int retryCount;
    private DriftVideoWindow window;          //视频浮窗
    private Context appContext;
    private Runnable checkRunnable;
    private final MainHandler handler = new MainHandler();

    private void openOverlaySettings(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48487, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SettingsCompat.manageDrawOverlays(context);
    }

    private void showPermissionDialog(@NonNull final Activity activity,
                                      @Nullable final OnGrantPermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 48489, new Class[]{Activity.class, OnGrantPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final CustomMessageDialog dialog = new CustomMessageDialog(activity)
                .withTitle(R.string.note_title_tips)
                .withMessage(R.string.note_request_permission);
        // The dialog cannot be cancelled, so only its two buttons close it, and each button
        // reports to the callback.
        dialog.setCancelable(false);
        dialog.withPositiveButton(activity.getResources().getString(R.string.note_open_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriftVideoManager.this.onOpenClicked(activity, callback, dialog, v);
            }
        })
                .withNegativeButton(activity.getResources().getString(R.string.note_cancel_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{activity, callback, dialog, v}, null, changeQuickRedirect, true, 48495, new Class[]{Activity.class, OnGrantPermissionCallback.class, CustomMessageDialog.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both buttons save the request time, so a non-forced request made within
                        // the next 24 hours is skipped.
                        SpUtils.put(activity, "LAST_REQUEST_LIVE_DRIFT_PERMISSION", System.currentTimeMillis());
                        if (callback != null) callback.cancel();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Runs when the positive button is clicked: it saves the time, opens the overlay settings
     * screen, reports onOpened and then closes the dialog.
     */
    private void onOpenClicked(Activity activity, OnGrantPermissionCallback callback, CustomMessageDialog dialog, View v) {
        if (PatchProxy.proxy(new Object[]{activity, callback, dialog, v}, this, changeQuickRedirect, false, 48496, new Class[]{Activity.class, OnGrantPermissionCallback.class, CustomMessageDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtils.put(activity, "LAST_REQUEST_LIVE_DRIFT_PERMISSION", System.currentTimeMillis());
        openOverlaySettings(activity);
        if (callback != null) callback.onOpened();
        dialog.dismiss();
    }

    /**
     * 请求浮窗权限
     *
     * @param context  必须是Activity
     * @param force    强制请求，不判断时间间隔
     * @param callback 回调
     */
    public void requestFloatPermission(@NonNull Context context,
                                       boolean force, @Nullable OnGrantPermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(force ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 48488, new Class[]{Context.class, Boolean.TYPE, OnGrantPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFloatPermission(context)) {
            if (callback != null) {
                callback.onAlreadyGranted();
            }
            return;
        }
        //判断此次提示时间距离上次提示是否超过24小时，没有则不提示
        if (!force) {
            // The default is 0 when no request has been saved, so the first request always passes
            // the 24-hour check.
            long opTime = (long) SpUtils.get(context,
                    "LAST_REQUEST_LIVE_DRIFT_PERMISSION", 0L);
            // Example: a request saved 10 hours ago gives about 36,000,000 ms, which is below the
            // 86,400,000 ms in a day, so cancel is reported and no dialog appears.
            if (System.currentTimeMillis() - opTime < TimeUnit.DAYS.toMillis(1)) {
                if (callback != null) {
                    callback.cancel();
                }
                return;
            }
        }
        //低于Android 6.0时提示手动开启权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SystemToastUtils.createToast(context, ResUtils.getString(R.string.note_float_error), 0).show();
            if (callback != null) {
                callback.cancel();
            }
            return;
        }
        // If no Activity can be found, or it is finishing, the method returns without calling any
        // callback method.
        Activity activity = ContextUtils.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            showPermissionDialog(activity, callback);
        }

    }

    /**
     * 判断是否有浮窗权限，需要用户授予权限时使用
     *
     * @param context context
     */
    public boolean hasFloatPermission(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48491, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SettingsCompat.canDrawOverlays(context);

    }

    /**
     * 强制请求浮窗权限
     *
     * @param context  必须是Activity
     * @param callback 回调
     */
    public void forceRequestFloatPermission(@NonNull Context context,
                                            @Nullable OnGrantPermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 48490, new Class[]{Context.class, OnGrantPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestFloatPermission(context, true, callback);
    }

    @Nullable
    public CloseClickListener getCloseClickListener() {
        return closeClickListener;
    }

    @Nullable
    public FullClickListener getFullClickListener() {
        return fullClickListener;
    }

    /**
     * True while a show attempt is waiting in showDriftWindow; waitUntil uses it to decide whether
     * to hold the observer or answer at once.
     */
    private boolean showing = false;
    private WaitUntil waitUntil;

    private void showDriftWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The check reads retryCount before it is decremented, and both conditions must hold.
        // Example: while a BaseVideoActivity stays on top, the 11th call sees 0 but only about
        // 1,000 ms have passed, so retries continue until more than 3,000 ms have passed, which is
        // roughly 30 calls.
        boolean timeOut = System.currentTimeMillis() - startTime > timeoutMs && retryCount <= 0;
        retryCount--;
        VLog.getLogger().d(logTag, "showDriftWindow getTopActivity={} timeOut={}",
                ActivityUtils.getTopActivity(), timeOut);
        // window is set to null before the waiter is told the result, so on this path
        // isWindowShowing always reports false.
        if (window == null || video == null || timeOut) {
            //如果没有准备好或超时
            window = null;
            video = null;
            showing = false;
            if (waitUntil != null) {
                waitUntil.onResult(isWindowShowing());
                waitUntil = null;
            }
            return;
        }
        if (ActivityUtils.getTopActivity() instanceof BaseVideoActivity) {
            //如果视频全屏正在播放则稍后再试
            handler.removeCallbacks2(checkRunnable);
            handler.postDelayed2(checkRunnable, retryDelayMs);
            showing = true;
        } else {
            // appContext is passed to the window rather than the caller's Context.
            window.show(appContext, video);
            if (showListener != null) {
                showListener.onShown(video);
            }
            showing = false;
            if (waitUntil != null) {
                waitUntil.onResult(isWindowShowing());
                waitUntil = null;
            }
        }
    }

    /**
     * Cancels any queued attempt, hides the window and notifies the show listener. It then resets
     * the fields so that a later showDrift starts from a clean state.
     */
    public void dismissWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkRunnable != null) {
            handler.removeCallbacks2(checkRunnable);
            checkRunnable = null;
        }
        DriftVideoWindow window = this.window;
        if (window != null) {
            window.hide();
            if (showListener != null) {
                showListener.onDismiss(video);
            }
        }
        // A waiter is stored only while showing is true; it is told false because the pending
        // attempt is being cancelled.
        if (showing && waitUntil != null)
            waitUntil.onResult(false);
        waitUntil = null;
        showing = false;
        this.window = null;
        this.video = null;
    }

    /**
     * While an attempt is pending, a new observer replaces any earlier stored one, and the earlier
     * one is never called.
     */
    public void waitUntil(@NonNull WaitUntil observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 48494, new Class[]{WaitUntil.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showing) {
            waitUntil = observer;
        } else {
            observer.onResult(isWindowShowing());
        }
    }

    /**
     * @return 浮窗是否正在显示
     */
    public boolean isWindowShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48493, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return window != null && window.isShowing();
    }

    /**
     * 展示浮窗
     *
     * @param context context
     * @param video   当前视频
     */
    public boolean show(@Nullable Context context,
                        @NonNull Video video,
                        @Nullable FullClickListener fullClickListener,
                        @Nullable CloseClickListener closeClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, video, fullClickListener, closeClickListener}, this, changeQuickRedirect, false, 48484, new Class[]{Context.class, Video.class, FullClickListener.class, CloseClickListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Behaves the same as showDrift without an OnShowListener.
        return showDrift(context, video, fullClickListener, closeClickListener, null);
    }

    /**
     * 展示浮窗
     *
     * @param context context
     * @param video   当前视频
     */
    public boolean showDrift(@Nullable Context context,
                             @NonNull Video video,
                             @Nullable FullClickListener fullClickListener,
                             @Nullable CloseClickListener closeClickListener,
                             @Nullable OnShowListener showListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, video, fullClickListener, closeClickListener, showListener}, this, changeQuickRedirect, false, 48485, new Class[]{Context.class, Video.class, FullClickListener.class, CloseClickListener.class, OnShowListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Clears any previous window, queued attempt and waiter first, even when this call goes on
        // to return false.
        dismissWindow();
        if (context == null || TextUtils.isEmpty(video.getUrl())) {
            return false;
        }
        if (!hasFloatPermission(context)) {
            VLog.getLogger().d(logTag, "no Float Permission");
            return false;
        }
        VLog.getLogger().d(logTag, "show");
        this.video = video;
        this.appContext = context.getApplicationContext();
        this.fullClickListener = fullClickListener;
        this.closeClickListener = closeClickListener;
        this.showListener = showListener;
        // A fresh window is created for each show attempt.
        window = new DriftVideoWindow();
        startTime = System.currentTimeMillis();
        checkRunnable = () -> {
            showDriftWindow();
        };
        retryCount = maxRetryCount;
        // The window is shown asynchronously on the main handler, so a return value of true means
        // only that an attempt has started; waitUntil reports the real outcome.
        handler.post2(checkRunnable);
        showing = true;
        return true;
    }
}
