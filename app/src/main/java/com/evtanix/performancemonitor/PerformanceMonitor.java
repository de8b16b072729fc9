/*
 * A single start call reads an EntryParameter, keeps the app context and the app-supplied context
 * object in static fields, fills CommonInfo with app, device and memory details, and then starts
 * each monitor whose switch is on. Other classes read the stored objects through the static
 * getters, which return null until start has stored them. The security monitor is built on every
 * full start, even when its switch is off.
 */
package com.evtanix.performancemonitor;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.evtanix.performancemonitor.anr.AnrMonitor;
import com.evtanix.performancemonitor.blockmonitor.BlockMonitor;
import com.evtanix.performancemonitor.leakmonitor.LeakMonitor;
import com.evtanix.performancemonitor.securitymode.SecurityMonitor;
import com.evtanix.performancemonitor.utils.MonitorUtil;

/**
 * 性能监控的入口，保存启动参数并初始化各条记录共用的信息
 */
public class PerformanceMonitor {

    private static Context mContext;
    private static PerformanceMonitorContext mPMContext;
    private static LeakCatchListener mLeakCatchListener;
    private static BlockCatchListener mBlockCatchListener;
    private static AnrCatchListener mAnrCatchListener;

    public static void start(EntryParameter parameter) {
        // A null parameter returns at once, leaving every field and the log switch as they were.
        if (parameter == null) {
            return;
        }
        mPMContext = parameter.getMpmContext();
        PMLog.setLogSwitch(parameter.getLogSwitch());
        Context context = parameter.getContext();
        // By this point the context object and the log switch are already set, but without a
        // context CommonInfo and every monitor stay uninitialised.
        if (context == null) {
            return;
        }
        // The application context is preferred, so the static field does not pin a short-lived
        // component such as an Activity; the given context is kept only when getApplicationContext
        // returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CommonInfo.initRootPath(mContext);
        // App fields are filled only when a context object was supplied, while the device fields
        // below are set in every case.
        if (mPMContext != null) {
            CommonInfo.setAppName(mPMContext.provideAppName());
            CommonInfo.setPackageName(mPMContext.providePackageName());
            CommonInfo.setVersionName(mPMContext.provideVersionName());
            CommonInfo.setSvnVersion(mPMContext.provideSvnVersion());
        }
        CommonInfo.setPhoneModel(Build.MODEL);
        CommonInfo.setApiLevel(String.valueOf(Build.VERSION.SDK_INT));
        CommonInfo.setTotalMemory(MonitorUtil.getTotleMemory());
        // Runs after every CommonInfo setter above, so whatever it builds sees all of their
        // values.
        CommonInfo.initInfoString();
        PMLog.i("PERFORMANCE_MONITOR", "start, root path: " + CommonInfo.ROOT_PATH);
        // the security mode keeps the context and its config (the readers of the bundled configs take that
        // context); it watches for repeated crashes only when its switch is on
        SecurityMonitor.build(mContext, parameter.getSecurityModeConfig());
        if (parameter.isSecurityModeSwitch()) {
            SecurityMonitor.start();
        }
        if (parameter.isLeakSwitch()) {
            // The cast requires the stored context to be an Application; any other Context type
            // throws ClassCastException here.
            LeakMonitor.start((Application) mContext);
        }
        if (parameter.isBlockSwitch()) {
            // Each limit is set before its monitor starts, so the monitor begins with it.
            BlockMonitor.setBlockLimitTimes(parameter.getBlockLimitTimes());
            BlockMonitor.start(mContext);
        }
        if (parameter.isAnrSwitch()) {
            AnrMonitor.setLimitTimes(parameter.getAnrLimitTimes());
            AnrMonitor.start(mContext);
        }
    }

    public static PerformanceMonitorContext getPMContext() {
        return mPMContext;
    }

    public static Context getMContext() {
        return mContext;
    }

    public static LeakCatchListener getLeakCatchListener() {
        return mLeakCatchListener;
    }

    public static BlockCatchListener getBlockCatchListener() {
        return mBlockCatchListener;
    }

    public static AnrCatchListener getAnrCatchListener() {
        return mAnrCatchListener;
    }
}
