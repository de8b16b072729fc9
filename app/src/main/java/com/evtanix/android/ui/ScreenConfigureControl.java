/*
 * Decides after an Android configuration change whether an activity's pages must be rebuilt, and
 * triggers that rebuild. onConfigurationChanged is the entry point. It pushes the new
 * configuration into ScreenFoldConfigure, resyncs rem units and the cached width in
 * parallel-window mode, and filters out several cases. It then compares the stored configuration
 * with the new one after a 50 ms delay. handleConfigurationUpdate checks the width, height,
 * orientation, fold and picture-in-picture state saved on the TranStatusParentActivity against
 * fresh values and routes to one of the handle helpers. Every path that detects a change ends in
 * refreshPages.
 */
package com.evtanix.android.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.hummer.render.utility.RemUtil;
import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.android.FullDetailActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.annotation.Nonnull;

public class ScreenConfigureControl {
    private static final String TAG = "ScreenConfigureControl";

    /**
     * Robust redirect hook read by every PatchProxy.proxy call below; each method runs its own
     * body only when the proxy reports that no patch supports the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void syncWindowWidth(@NonNull Configuration newConfiguration, Activity activity) {
        if (PatchProxy.proxy(new Object[]{newConfiguration, activity}, null, changeQuickRedirect, true, 43902, new Class[]{Configuration.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares the device width with the activity's own width, converted from screenWidthDp to
        // pixels.
        int deviceWidth = UIFrameworkConfig.getScreenWidth(activity);
        int activityWidth = CommonUtils.dpToPx(activity, newConfiguration.screenWidthDp);
        // A gap of up to 2 px counts as rounding: with a device width of 1080 and an activity
        // width of 1079 nothing is cached, while a 540 px split window caches 540.
        if (Math.abs(activityWidth - deviceWidth) <= 2) {
            return;
        }

        UIFrameworkConfig.setCachedWidth(activityWidth);
    }

    private static void handlePipStateChange(TranStatusParentActivity tempActivity, boolean lastPIPState) {
        if (PatchProxy.proxy(new Object[]{tempActivity, Byte.valueOf(lastPIPState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43905, new Class[]{TranStatusParentActivity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Recomputes the picture-in-picture state before the pages are refreshed.
        ScreenFoldConfigure.checkPIPState();
        refreshPages(tempActivity);
    }

    private static void handleFoldStateChange(TranStatusParentActivity tempActivity, boolean lastFoldState) {
        if (PatchProxy.proxy(new Object[]{tempActivity, Byte.valueOf(lastFoldState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43907, new Class[]{TranStatusParentActivity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // lastFoldState was read before ScreenFoldConfigure was updated, so this only refreshes
        // when the fold state actually flipped.
        if (lastFoldState != ScreenFoldConfigure.isFolded()) {
            Log.info("AM_SCREEN", "ScreenConfigureControl_doFoldStateChange");
            refreshPages(tempActivity);
        }
    }

    private static void handlePipScreenChange(TranStatusParentActivity tempActivity) {
        if (PatchProxy.proxy(new Object[]{tempActivity}, null, changeQuickRedirect, true, 43906, new Class[]{TranStatusParentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        ScreenFoldConfigure.checkPIPState();
        refreshPages(tempActivity);
    }

    public static void onConfigurationChanged(final Configuration config, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{config, activity}, null, changeQuickRedirect, true, 43900, new Class[]{Configuration.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast to TranStatusParentActivity further down relies on this guard.
        if (!(activity instanceof TranStatusParentActivity)) {
            return;
        }

        // Runs before the parallel-mode checks so ScreenFoldConfigure already reflects the new
        // configuration when queried.
        ScreenFoldConfigure.updateConfiguration(config);
//        判断多窗口模式
        if (ParallelWindowManager.getInstance().isParallelMode()) {
            //重置rem单位大小
            updateRemUnit(config, activity);
            //通知Hummer容器刷新rem
            NotifyCenter.n("onFoldingStatusChange", true);
            //多窗口模式，刷新Activity的windowWidth
            syncWindowWidth(config, activity);
        }
//        判断多窗口模式
        if ((ParallelWindowManager.getInstance().isParallelMode() && !(activity instanceof FullDetailActivity))
                || ScreenFoldConfigure.isActivityInMultiWindow(activity)
                || ScreenFoldConfigure.isActivityInPipMode(activity)
                || (!(activity instanceof Hexin) && !(activity instanceof FullDetailActivity))
                || config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        } else {
            // Reached only when every listed condition fails: a Hexin or FullDetailActivity in
            // landscape, outside multi-window and PiP, and not parallel mode (except for a
            // FullDetailActivity). Such a full-screen landscape change skips the delayed
            // comparison entirely.
            Log.info("AM_SCREEN", "ScreenConfigureControlfullScreen landSpace");
            return;
        }
        // Parallel mode was already handled by the rem and width sync above, so the delayed
        // comparison is skipped.
        if(ParallelWindowManager.getInstance().isParallelMode()){
            return;
        }

        final TranStatusParentActivity parentActivity = (TranStatusParentActivity) activity;
//      延时处理配置更新
        GlobalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This patch check is keyed on the Runnable instance rather than the static class.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43909, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // With a null stored configuration nothing is compared, refreshed or saved.
                Configuration configuration = parentActivity.getConfiguration2();
                if (configuration != null) {
                    // updateFrom copies changed fields into the stored configuration and returns a
                    // bitmask of what changed; only the screen-size bit triggers a refresh.
                    if ((configuration.updateFrom(config) & ActivityInfo.CONFIG_SCREEN_SIZE) != 0) {
                        Log.info("AM_SCREEN", "ScreenConfigureControl_updateFrom true isChange true");
                        refreshPages(parentActivity);
                    }
                    // The new configuration becomes the baseline for the next comparison.
                    parentActivity.setConfiguration(config);
                }
            }
        }, 50L);
    }

    private static void handleConfigurationUpdate(Configuration newConfig, TranStatusParentActivity tempActivity) {
        if (PatchProxy.proxy(new Object[]{newConfig, tempActivity}, null, changeQuickRedirect, true, 43903, new Class[]{Configuration.class, TranStatusParentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both previous states are captured before updateConfiguration overwrites them, so the
        // fold helper can compare old with new.
        boolean lastPIPState = ScreenFoldConfigure.isPipMode();
        Log.info("AM_SCREEN", "ScreenConfigureControl_lastPIPState == " + lastPIPState);
        boolean lastFoldState = ScreenFoldConfigure.isFolded();
        Log.info("AM_SCREEN", "ScreenConfigureControl_lastFoldState == " + lastFoldState);

        // PiP mode is cleared before the update and recomputed further down from checkPIPState.
        ScreenFoldConfigure.applyPipMode(false);
        ScreenFoldConfigure.updateConfiguration(newConfig);

        int currentWidth = getCurrentWidth(newConfig.orientation, tempActivity);
        Log.info("AM_SCREEN", "ScreenConfigureControl_currentWidth == " + currentWidth);
        int currentHeight = UIFrameworkConfig.getScreenHeight(tempActivity);
        Log.info("AM_SCREEN", "ScreenConfigureControl_currentHeight == " + currentHeight);
        ScreenFoldConfigure.setActivityVisibility(tempActivity.getActivityVisibility());
        ScreenFoldConfigure.applyPipMode(ScreenFoldConfigure.checkPIPState());
        // Branches are checked in priority order, and at most one handler runs per call:
        // split-mode change, then width change, then PiP change, then height change.
        if (ScreenFoldConfigure.isSplitModeChange()) {
            Log.info("AM_SCREEN", "ScreenConfigureControl_isSplitModeChange");
            refreshPages(tempActivity);
        } else if (tempActivity.getWindowWidth() != currentWidth) {
            Log.info("AM_SCREEN", "ScreenConfigureControl_tempActivity.getWindowWidth() != currentWidth");
            // When the width changed, a PiP change takes precedence over a fold change.
            if (ScreenFoldConfigure.isPIPScreenChange()) {
                Log.info("AM_SCREEN", "ScreenConfigureControl_isPIPScreenChange");
                handlePipStateChange(tempActivity, lastPIPState);
            } else {
                handleFoldStateChange(tempActivity, lastFoldState);
            }
        } else if (ScreenFoldConfigure.isPIPScreenChange()) {
            Log.info("AM_SCREEN", "ScreenConfigureControl_isPIPScreenChange");
            handlePipScreenChange(tempActivity);
        }
        else if (ScreenFoldConfigure.shouldCheckHeight() &&
                (tempActivity.getOrientation() == newConfig.orientation)) {
            Log.debug("AM_SCREEN", "ScreenConfigureControl_mWindowHeight = "
                    + tempActivity.getWindowHeight() + ";currentHeight = "
                    + currentHeight);
            // Height is compared only when shouldCheckHeight allows it and the orientation is
            // unchanged, so a rotation alone never triggers this branch.
            if ((tempActivity.getWindowHeight() != currentHeight)) {

                refreshPages(tempActivity);
            }
        }
        // Saved as the baseline that the next call compares against, whether or not a refresh
        // happened.
        tempActivity.setOrientation(newConfig.orientation);
        tempActivity.setWindowWidth(currentWidth);
        tempActivity.setWindowHeight(currentHeight);
    }

    /**
     * Common sink for every detected change: it sends a page jump event and then notifies the
     * activity's configuration listeners.
     */
    private static void refreshPages(@Nonnull TranStatusParentActivity currentActivity) {
        if (PatchProxy.proxy(new Object[]{currentActivity}, null, changeQuickRedirect, true, 43908, new Class[]{TranStatusParentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("AM_SCREEN", "ScreenConfigureControl_doPagesChange, currentActivity = " + currentActivity);
        // 刷新页面
        MiddlewareProxy.sendCbasJump("pingmubianhua", -1);
        // The page event is sent before the activity's own configuration listener is notified.
        currentActivity.notifyConfigurationListener();
    }

    /**
     * 多窗口模式，刷新rem单位倍数
     *
     * @param newConfiguration
     * @param activity
     */
    private static void updateRemUnit(@NonNull Configuration newConfiguration, Activity activity) {
        if (PatchProxy.proxy(new Object[]{newConfiguration, activity}, null, changeQuickRedirect, true, 43901, new Class[]{Configuration.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same dp-to-pixel conversion as syncWindowWidth, so the pixel width passed to
        // RemUtil.d matches the cached window width.
        int activityWidth = CommonUtils.dpToPx(activity, newConfiguration.screenWidthDp);
        RemUtil.d(activityWidth);
    }

    private static int getCurrentWidth(int orientation, TranStatusParentActivity tempActivity) {
        // When a patch handles the call, its boxed Integer result is returned as the width.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orientation, tempActivity}, null, changeQuickRedirect, true, 43904, new Class[]{Integer.TYPE, TranStatusParentActivity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Portrait reports the screen width; landscape, square and any other orientation report
        // the screen height.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return UIFrameworkConfig.getScreenWidth(tempActivity);
        } else {//横屏和方屏
            return UIFrameworkConfig.getScreenHeight(tempActivity);
        }
    }
}
