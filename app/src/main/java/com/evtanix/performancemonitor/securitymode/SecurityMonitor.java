/*
 * Static entry point that keeps the context and config SecurityMode needs and starts it; start
 * does nothing until build has stored a config.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;

import com.evtanix.performancemonitor.PerformanceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SecurityMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context mContext;
    public static SecurityModeConfig mConfig;

    /**
     * 初始化SecurityMonitor
     * @param context 建议传入Application级别的Context
     * @param config 安全模式配置文件
     */
    public static void build(Context context, SecurityModeConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 107218, new Class[]{Context.class, SecurityModeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores the call and keeps the earlier values when either argument is null or
        // checkoutIfMainApplication returns false.
        if(context == null || config == null || !PerformanceUtil.checkoutIfMainApplication()) {
            return;
        }
        // The context is stored together with the config, so SecurityMode's constructor can read
        // it when start reaches getInstance.
        mContext = context;
        mConfig = config;
    }

    public static void start() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mConfig != null) {
            SecurityMode.getInstance().start(mConfig);
        }
    }
}
