/*
 * Tinker delegate that runs the app's real startup. onBaseContextAttached attaches the application
 * to ApplicationManager, installs MultiDex, sets the common context, starts MMKV, and configures
 * and installs Tinker. onCreate then runs a Robust patch when a baseres folder exists and ends
 * with ApplicationManager.initCore, and memory-trim levels are passed on to ApplicationManager.
 */
package com.evtanix.ifind.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.evtanix.app.robust.PatchManipulateImp;
import com.evtanix.app.robust.RobustCallBackSample;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.start.monitor.AppBootHelper;
import com.evtanix.ifind.tinker.IFinDTinkerLogImp;
import com.evtanix.ifind.tinker.TinkerManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.inter.NetModuleProxyInterface;
import com.evtanix.util.Log;
import com.meituan.robust.PatchExecutor;
import com.tencent.mmkv.MMKV;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class IFinDApplicationLike extends DefaultApplicationLike {
    private final static String TAG = "IFinDApplicationLike";
    private NetModuleProxyInterface newModuleProxy;

    /**
     * All arguments go unchanged to DefaultApplicationLike.
     */
    public IFinDApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        //1. 初始化 AppConfig 配置
        ApplicationManager.getInstance().attachApplication(getApplication());
        //2.分包
        MultiDex.install(base);

        //3. 公共上下文及 MMKV 初始化
        HXCommonContext.setAppContext(getApplication());
        // Any MMKV start-up exception is swallowed so the rest of the attach sequence still runs.
        try {
            MMKV.initialize(getApplication());
        } catch (Exception e) {
            //ignore
        }

        //4. tinker 配置
        TinkerManager.setApplicationLike(this);
        // Crash protection, upgrade retry and the log sink are all set before installTinker runs.
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        TinkerInstaller.setLogIml(new IFinDTinkerLogImp());
        TinkerManager.installTinker(this);
        Tinker.with(getApplication());

        CookieManager.Companion.getInstance().setAppVersion(MiddlewareProxy.getDeviceId());
    }

    @Override
    public void onCreate() {
        // Called before super.onCreate, ahead of every other step of creation.
        AppBootHelper.getInstance().onApplicationCreate();
        super.onCreate();
        //在 AppConfig 配置初始化之后
        try {
            // The folder is the files directory plus "/baseres/", for example <filesDir>/baseres/,
            // and the same path is handed to PatchManipulateImp.
            File robustFile = new File(getApplication().getFilesDir() + "/baseres/");
            // Without that folder no Robust patch runs and startup goes straight to initCore.
            if (robustFile.exists()) {
                PatchExecutor patchExecutor = new PatchExecutor(getApplication(),
                        new PatchManipulateImp(getApplication().getFilesDir() + "/baseres/", getApplication()),
                        new RobustCallBackSample());
                patchExecutor.start();
            }
        } catch (Exception e) {
            // Any failure while building or starting the patch executor is only logged, so
            // initCore still runs.
            Log.verbose(TAG, e.getMessage());
        }
        ApplicationManager.getInstance().initCore(getApplication());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ApplicationManager.getInstance().onTrimMemory(level);
    }
}
