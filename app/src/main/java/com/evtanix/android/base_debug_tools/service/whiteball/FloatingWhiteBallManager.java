/*
 * Shows a draggable overlay window with live CPU, memory and FPS readings and account text, as a
 * lazily created singleton. show() starts the performance samplers, then adds the window right
 * away, or on Android 6+ without overlay permission opens the overlay settings screen and waits
 * for the permission callback before adding it. Once the window is added, runUpdateLoop on the
 * thread pool sleeps 500 ms per pass and posts updateViews to the main thread while `showing` is
 * true. updateViews then schedules refreshAccountInfo, which rebuilds the model text. hide() stops
 * the samplers and clears `showing`, which makes the loop exit on its next pass.
 */
package com.evtanix.android.base_debug_tools.service.whiteball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import com.evtanix.android.base_debug_tools.service.cbas.PerformanceInfoManager;
import com.evtanix.android.debugtools.FloatEntryManager;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.landevex.HXCommonContext;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.landevex.utils.DecimalFormat;
import com.fennevex.R;

/**
 * 实现如下:
 * 0. 检查权限. 安卓6+需要单独申请, 否则直接添加
 * 1. 通过worker获取PerformanceInfo信息并定时展示
 * 2. 处理touch, click事件
 * 3. 显示隐藏
 */
public class FloatingWhiteBallManager {
    private static final String TAG = "FloatingWhiteBall";
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatingWhiteBallView ballView;
    /**
     * Read by runUpdateLoop on a pool thread; volatile makes writes from other threads visible to
     * that loop.
     */
    private volatile boolean showing;
    private FloatingWhiteBallModel model;
    /**
     * Starts as the latest account for 119 at construction and is replaced by refreshAccountInfo
     * and the account callbacks.
     */
    private BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

    /**
     * Non-null only while showing; updateAccountObservers creates and clears both observers.
     */
    private Observer<BaseAccount> accountStateObserver;
    private Observer<BaseAccount> accountResetObserver;

    /**
     * The same Runnable instance goes to the thread pool and to GlobalHandler.removeFromMain.
     */
    private Runnable updateTask = this::runUpdateLoop;

    /**
     * True while one update loop owns the refresh work, so only one loop runs at a time.
     */
    private final AtomicBoolean loopRunning = new AtomicBoolean(false);


    private PerformanceInfoManager performanceManager = PerformanceInfoManager.getInstance();

    /**
     * Samplers start before the permission check, so sampling already runs while the user is on
     * the settings screen. When no activity is available to launch that screen, the samplers are
     * stopped again.
     */
    private void requestShow() {
        if (showing) return;
        startMonitors();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(HXCommonContext.getAppContext())) {
            Intent intent2 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            Activity currentActivity = MiddlewareProxy.getCurrentActivity2();
            if (currentActivity != null) {
                currentActivity.startActivityForResult(intent2, 3002);
                // The callback is registered after the settings screen is launched;
                // onOverlayPermissionGranted rechecks the permission itself.
                PermissionRequestManager.getInstance().setFloatPermissionRequestCallback(this::onOverlayPermissionGranted);
            } else {
                stopMonitors();
            }
        } else {
            addWindowView();
        }
    }

    private void startMonitors() {
        performanceManager.startFpsMonitoring();
        performanceManager.startCpuSampling();
        performanceManager.startMemorySampling();
    }


    /**
     * Clearing the range data here means the next show starts new max/min/avg ranges.
     */
    private void stopMonitors() {
        performanceManager.stopFpsMonitoring();
        performanceManager.stopCpuSampling();
        performanceManager.stopMemorySampling();
        performanceManager.clearRangeData();
    }

    /**
     * `showing` is set before the loop task is submitted, so runUpdateLoop sees true on its first
     * pass and does not exit at once. The immediate updateViews fills the view, because the loop
     * waits 500 ms before its first update.
     */
    private void addWindowView() {
        if (!showing && windowManager != null && ballView != null && layoutParams != null) {
            showing = true;
            windowManager.addView(ballView, layoutParams);
            updateAccountObservers();
            updateViews();
            HexinThreadPool.execute(updateTask);
        }
    }

    /**
     * Builds three lines of max,min,avg; a missing range prints "无数据". FPS and CPU values are cut
     * to whole numbers by Float.intValue, e.g. 59.7 becomes 59.
     */
    private String getPerformanceText() {
        PerformanceInfoManager.PerformanceRangeData fpsRangeData = performanceManager.getFpsRange();
        PerformanceInfoManager.PerformanceRangeData cpuRangeData = performanceManager.getCpuRange();
        PerformanceInfoManager.PerformanceRangeData memoryRangeData = performanceManager.getMemoryRange();
        StringBuilder sb = new StringBuilder();
        sb.append("----- 性能区间数据(max,min,avg) -----\n");
        sb.append("FPS＝").append(fpsRangeData != null
                ? Float.valueOf(fpsRangeData.getMax()).intValue() + ","
                + Float.valueOf(fpsRangeData.getMin()).intValue() + ","
                + Float.valueOf(fpsRangeData.getAverage()).intValue()
                : "无数据").append("\n");
        sb.append("CPU＝").append(cpuRangeData != null
                ? Float.valueOf(cpuRangeData.getMax()).intValue() + "%,"
                + Float.valueOf(cpuRangeData.getMin()).intValue() + "%,"
                + Float.valueOf(cpuRangeData.getAverage()).intValue() + "%"
                : "无数据").append("\n");
        sb.append("内存＝").append(memoryRangeData != null
                ? new DecimalFormat("0.##").format(memoryRangeData.getMax()) + "M,"
                + new DecimalFormat("0.##").format(memoryRangeData.getMin()) + "M,"
                + new DecimalFormat("0.##").format(memoryRangeData.getAverage()) + "M"
                : "无数据").append("\n");
        return sb.toString();
    }

    public void show() {
        if (!isShowing()) {
            requestShow();
        }
    }

    public void hide() {
        if (isShowing()) {
            removeWindowView();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The samplers stop even when the view or window manager is missing; `showing` is cleared only
     * after the view is removed.
     */
    private void removeWindowView() {
        stopMonitors();
        if (windowManager != null && ballView != null) {
            windowManager.removeView(ballView);
            showing = false;
            updateAccountObservers();
            GlobalHandler.removeFromMain(updateTask);
        }
    }

    private void updateAccountObservers() {
        if (showing) {
            accountStateObserver = accountStateEvent -> onAccountChanged(accountStateEvent);
            accountResetObserver = accountStateEvent -> onAccountReset(accountStateEvent);
        } else {
            accountStateObserver = null;
            accountResetObserver = null;
        }
    }

    /**
     * Assumes ballView is non-null. Each call schedules one refreshAccountInfo 500 ms later on the
     * main thread, so the account text lags the performance numbers by that delay.
     */
    public void updateViews() {
        ballView.updateCPU(performanceManager.getCpu());
        ballView.updateMemory(performanceManager.getMemory());
        ballView.updateFPS(performanceManager.getFps());
        GlobalHandler.postDelayedToMain(() -> refreshAccountInfo(), 500L);
    }

    /**
     * Handler for a quick tap; it asks FloatEntryManager for overlay permission only when a
     * context exists.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private OnClickListenerImpl() {
        }

        @Override
        public void onClick(View v) {
            if (HXCommonContext.getContext() != null) {
                FloatEntryManager.Companion.getInstance().requestOverlayPermission();
            }
        }
    }

    /**
     * Handler for a long tap; it forwards to the singleton's onDismissClick with the tapped view's
     * context.
     */
    public static class OnDismissClickListenerImpl implements View.OnClickListener {
        private OnDismissClickListenerImpl() {
        }

        @Override
        public void onClick(View v) {
            FloatingWhiteBallManager.getInstance().onDismissClick(v.getContext());
        }
    }

    public void onDismissClick(@NonNull Context context) {
    }

    /**
     * Inner class so it can move the window through the manager's windowManager and layoutParams.
     */
    public class OnTouchListenerImpl implements View.OnTouchListener {
        /**
         * A tap held for less than this many milliseconds counts as quick; a longer one counts as
         * slow.
         */
        private static final int QUICK_CLICK_MS = 1000;


        /**
         * lastX/lastY are updated on each move to give step deltas, while downX/downY keep the
         * press point for the tap test.
         */
        private int lastX;
        private int lastY;
        private long downTime;
        private int downX;
        private int downY;
        /**
         * Largest finger travel, in pixels, that still counts as a tap.
         */
        private int touchSlop;

        /**
         * Both listeners must be set before the first tap; ACTION_UP calls them without a null
         * check.
         */
        private View.OnClickListener quickClickListener;
        private View.OnClickListener slowClickListener;

        public OnTouchListenerImpl(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();

        }

        public void setQuickClickListener(View.OnClickListener quickClickListener) {
            this.quickClickListener = quickClickListener;
        }

        public void setSlowClickListener(View.OnClickListener slowClickListener) {
            this.slowClickListener = slowClickListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Without window params the touch cannot move anything, so the event is not consumed.
            if (windowManager == null || layoutParams == null) return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    downTime = System.currentTimeMillis();
                    // The DOWN event is passed to the view so it can show its pressed state.
                    return v.onTouchEvent(event);
                // Every move shifts the window by the delta since the previous event, even inside
                // the touch slop, e.g. lastX 100 and a new x of 112 add 12 to layoutParams.x.
                case MotionEvent.ACTION_MOVE: {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - lastX;
                    int dy = y - lastY;
                    lastX = x;
                    lastY = y;
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(v, layoutParams);

                    // 拖动时取消视图自身的按压状态
                    MotionEvent e = MotionEvent.obtain(event);
                    // A copy is used because the incoming event belongs to the caller. The copy is
                    // recycled after the view has handled it.
                    e.setAction(MotionEvent.ACTION_CANCEL | event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                    v.onTouchEvent(e);
                    e.recycle();

                    return true;
                }
                // The tap test measures from the press point, not the last move. With a slop of 8
                // and a press at x=100, an up at x=105 is a tap, a quick one if held 300 ms and a
                // slow one if held 1200 ms. An up 20 px away returns false, and the view never
                // sees that UP.
                case MotionEvent.ACTION_UP:
                    long downMS = System.currentTimeMillis();
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                        if (downMS - downTime < QUICK_CLICK_MS) {
                            quickClickListener.onClick(v);
                        } else {
                            slowClickListener.onClick(v);
                        }
                        return true;
                    }
                    return false;

            }
            // Other actions, such as CANCEL or pointer events, go straight to the view.
            return v.onTouchEvent(event);
        }
    }

    /**
     * The compareAndSet lets only one loop run. When `showing` turns false, the loop frees the
     * flag and then checks again. If a new show started meanwhile and no other loop holds the
     * flag, this loop takes it back and continues. Otherwise it returns, which avoids a gap where
     * a freshly submitted task saw the flag still set and quit. Exceptions, including an interrupt
     * during sleep, are logged and the loop continues.
     */
    private void runUpdateLoop() {
        if (!loopRunning.compareAndSet(false, true)) return;
        while (true) {
            try {
                if (!showing) {
                    loopRunning.set(false);
                    if (!showing || !loopRunning.compareAndSet(false, true)) return;
                }
                Thread.sleep(500);
                GlobalHandler.runOnMain(this::updateViews);
            } catch (Exception e) {
                Log.errorWithException(TAG, "UpdateViewLoopRunnable", e);
            }
        }
    }

    /**
     * Needs both the view and the model. The account is read again here, so it overrides any value
     * a callback stored. With no account, the broker is blank and trading shows as disabled.
     */
    private void refreshAccountInfo() {
        if (ballView == null || model == null) return;
        account = WeituoAccountUtils.getLatestAccount(119);

        if (account == null) {
            model.setBrokerId("");
            model.setTradeEnabled(false);
        } else {
            String qsid = account.getQsId();
            model.setBrokerId(qsid);
            boolean tradeEnabled = WTModuleManager.getInstance().isAccountEnabled(account);
            model.setTradeEnabled(tradeEnabled);
        }
        ballView.setText(model.getDisplayText());
    }

    /**
     * A null event keeps the previous account. Either way the scheduled refreshAccountInfo
     * re-reads the latest one.
     */
    private void onAccountChanged(BaseAccount accountStateEvent) {
        if (accountStateEvent != null) {
            Log.debug(TAG, "WeituoAccountStateEvents, account = " + accountStateEvent.toString());
            account = accountStateEvent;
        } else {
            Log.debug(TAG, "WeituoAccountStateEvents, account is null");
        }
        updateViews();
    }

    private void onAccountReset(BaseAccount accountStateEvent) {
        Log.debug(TAG, "WeituoAccountStateEvents, reset");
        account = null;
        updateViews();
    }

    /**
     * The callback can arrive when the user left settings without granting the permission, so the
     * check is repeated. If the permission is still missing, the samplers started by requestShow
     * are stopped.
     */
    private void onOverlayPermissionGranted() {
        if (Settings.canDrawOverlays(HXCommonContext.getAppContext())) {
            addWindowView();
        } else {
            stopMonitors();
        }
    }

    /**
     * The window manager and params come before the view, and the model comes last so initModel
     * can put its text on the inflated view. Any step needing a context is skipped when
     * HXCommonContext has none.
     */
    private FloatingWhiteBallManager() {
        startPerformanceCollection();
        initWindowManager();
        initLayoutParams();
        inflateBallView();
        bindTouchListener();
        initModel();
    }

    private void initModel() {
        model = new FloatingWhiteBallModel();
        if (ballView != null) {
            ballView.setText(model.getDisplayText());
        }
    }


    /**
     * Window type depends on the API level: TYPE_APPLICATION_OVERLAY on 8.0+, TYPE_PHONE on 7.1,
     * and TYPE_TOAST below that. START|TOP gravity makes x and y offsets from the top-left corner,
     * which the drag deltas change.
     */
    private void initLayoutParams() {
        if (HXCommonContext.getContext() == null) return;
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the window to other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.x = 0;
        layoutParams.y = 0;
        HXCommonContext.getContext().getResources().getDimensionPixelSize(R.dimen.dp_230);
        int height = HXCommonContext.getContext().getResources().getDimensionPixelSize(R.dimen.dp_95);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = height;
    }


    private void startPerformanceCollection() {
        performanceManager.startHandlerThread();
    }

    private void bindTouchListener() {
        if (ballView != null) {
            OnClickListenerImpl clickListener = new OnClickListenerImpl();
            OnDismissClickListenerImpl slowClickListener = new OnDismissClickListenerImpl();
            OnTouchListenerImpl touchListener = new OnTouchListenerImpl(ballView.getContext());

            touchListener.setQuickClickListener(clickListener);
            touchListener.setSlowClickListener(slowClickListener);

            ballView.setOnTouchListener(touchListener);
        }
    }


    private void inflateBallView() {
        if (HXCommonContext.getContext() != null) {
            LayoutInflater inflater = LayoutInflater.from(HXCommonContext.getContext());
            // Inflated with no parent, so the root's layout params are dropped and the window
            // params set its size.
            ballView = (FloatingWhiteBallView) inflater.inflate(com.evtanix.ifind.android.R.layout.layout_white_ball, null);
        }
    }


    private void initWindowManager() {
        if (HXCommonContext.getContext() != null) {
            windowManager = (WindowManager) HXCommonContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * The holder class is initialized on first access, and JVM class initialization runs the
     * constructor once, in a thread-safe way.
     */
    public static FloatingWhiteBallManager getInstance() {
        return FloatingWhiteBallManagerHolder.instance;
    }

    public static class FloatingWhiteBallManagerHolder {
        private static FloatingWhiteBallManager instance = new FloatingWhiteBallManager();

        private FloatingWhiteBallManagerHolder() {
        }
    }
}
