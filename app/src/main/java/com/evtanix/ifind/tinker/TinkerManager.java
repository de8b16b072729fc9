package com.evtanix.ifind.tinker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.evtanix.ifind.tinker.service.IFinDTinkerResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

/**
 * Sets up Tinker for the application: holds the ApplicationLike that IFinDApplicationLike hands
 * over, installs Tinker once, turns patch-upgrade retry on or off, and guards against a loaded
 * patch that makes the app crash right after start.
 */
public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";

    /**
     * A crash within this many milliseconds of application start counts as a quick crash.
     */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    /**
     * After this many quick crashes with the same patch version, the patch is cleaned.
     */
    private static final int MAX_QUICK_CRASH_COUNT = 3;
    private static final String CRASH_SP_NAME = "tinker_fast_crash";

    private static ApplicationLike applicationLike;
    private static boolean isInstalled = false;
    private static ITinkerPatchResultListener patchResultListener;

    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /**
     * Puts a handler in front of the current default uncaught-exception handler. It counts quick
     * crashes while a Tinker patch is loaded and cleans the patch once there are too many, or at
     * once when Xposed is in the crash's stack. The crash then goes on to the previous handler.
     */
    public static void initFastCrashProtect() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof FastCrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new FastCrashHandler(previous));
    }

    /**
     * Whether Tinker retries a patch upgrade that was interrupted; needs setApplicationLike first.
     */
    public static void setUpgradeRetryEnable(boolean enable) {
        if (applicationLike == null) {
            TinkerLog.e(TAG, "setUpgradeRetryEnable: applicationLike is null");
            return;
        }
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    /**
     * Installs Tinker for the given ApplicationLike with Tinker's default reporters and listener, and
     * the app's result service (IFinDTinkerResultService, which hands results to notifyPatchResult). Only the first call installs; later calls are logged and ignored. Without
     * the loader's result intent (the ApplicationLike was not made by TinkerApplication) there is
     * no load result to install from, so nothing is installed.
     */
    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        if (appLike.getTinkerResultIntent() == null) {
            TinkerLog.w(TAG, "install tinker, but there is no tinker result intent, ignore");
            return;
        }
        TinkerInstaller.install(appLike, new DefaultLoadReporter(appLike.getApplication()),
                new DefaultPatchReporter(appLike.getApplication()), new DefaultPatchListener(appLike.getApplication()),
                IFinDTinkerResultService.class, new UpgradePatch());
        isInstalled = true;
    }

    /**
     * Hands a downloaded patch file to Tinker for installing; the listener gets the result (through
     * notifyPatchResult, from the patch result service) until finishPatch.
     */
    public static void installPatch(Context context, String patchPath, ITinkerPatchResultListener listener) {
        patchResultListener = listener;
        TinkerInstaller.onReceiveUpgradePatch(context, patchPath);
    }

    /**
     * Passes a patch result on to the listener of the patch being installed, if any.
     */
    public static void notifyPatchResult(PatchResult result) {
        ITinkerPatchResultListener listener = patchResultListener;
        if (listener != null) {
            listener.onPatchResult(result);
        }
    }

    /**
     * Applies an installed patch now: the process ends, and the patch loads when it starts again.
     */
    public static void installNow() {
        if (applicationLike != null && applicationLike.getApplication() != null) {
            ShareTinkerInternals.killAllOtherProcess(applicationLike.getApplication());
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Ends the patch install: its listener gets no more results.
     */
    public static void finishPatch() {
        patchResultListener = null;
    }

    private static class FastCrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        FastCrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                protectFromPatch(ex);
            } catch (Throwable t) {
                TinkerLog.e(TAG, "fast crash protect failed: %s", t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }

        private void protectFromPatch(Throwable ex) {
            ApplicationLike appLike = applicationLike;
            if (appLike == null || appLike.getApplication() == null
                    || !TinkerApplicationHelper.isTinkerLoadSuccess(appLike)) {
                return;
            }
            Context context = appLike.getApplication();
            if (TinkerUtils.hasXposedInStack(ex)) {
                TinkerLog.e(TAG, "crash with xposed in stack, disable tinker and clean patch");
                ShareTinkerInternals.setTinkerDisableWithSharedPreferences(context);
                TinkerApplicationHelper.cleanPatch(appLike);
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - appLike.getApplicationStartElapsedTime();
            if (elapsed >= QUICK_CRASH_ELAPSE) {
                return;
            }
            String currentVersion = TinkerApplicationHelper.getCurrentVersion(appLike);
            if (ShareTinkerInternals.isNullOrNil(currentVersion)) {
                return;
            }
            SharedPreferences sp = context.getSharedPreferences(CRASH_SP_NAME, Context.MODE_PRIVATE);
            int quickCrashCount = sp.getInt(currentVersion, 0) + 1;
            if (quickCrashCount >= MAX_QUICK_CRASH_COUNT) {
                TinkerLog.e(TAG, "quick crash count %d for patch %s, clean patch", quickCrashCount, currentVersion);
                TinkerApplicationHelper.cleanPatch(appLike);
                sp.edit().remove(currentVersion).commit();
            } else {
                sp.edit().putInt(currentVersion, quickCrashCount).commit();
            }
        }
    }
}
