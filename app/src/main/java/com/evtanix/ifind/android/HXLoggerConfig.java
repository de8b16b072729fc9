/*
 * Configures app logging. init installs a logger factory at Level.NULL and applies the persisted
 * log switch, which defaults to off, to each logging library in setLogEnabled2. When that switch
 * is on at startup, it also turns on StrictMode checks that only write to the log. toggleLog flips
 * the in-memory flag, applies the new state and persists it, so the next init starts with the same
 * state.
 */
package com.evtanix.ifind.android;

import android.content.Context;
import android.os.StrictMode;

import com.blankj.utilcode.util.LogUtils;
import com.evtanix.android.mastermodule.log.MasterModuleLog;
import com.evtanix.hxutils.CommonLog;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.http.domain.THSDomainResolver;
import com.zenvivo.android.middleware.logger.core.AndroidLoggerFactory;
import com.zenvivo.android.middleware.logger.core.StaticLoggerBinder;
import com.zenvivo.android.middleware.logger.event.Level;

import java.lang.reflect.Method;

public class HXLoggerConfig {
    public static void init(Context context) {
        StaticLoggerBinder.getInstance().setLoggerFactory(new AndroidLoggerFactory(Level.NULL));
        setLogEnabled2(SPUtils.getBoolean(context, "sp_name_log_switch", "sp_key_log_switch", false));
        //检测主线程action
        if (Log.isEnabled()) {
            // Because the policies are set only here, StrictMode follows the switch as it stood at
            // init; later toggles do not add or remove them.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
    }

    /**
     * The patch library is reached through reflection; if the class or its turnLog method is
     * absent, the exception is printed and the other switches are still applied.
     */
    private static void setPatchLogEnabled(boolean enable) {
        try {
            Class<?> clazzPatch = Class.forName("com.zenvivo.android.b2c.hxpatch.HexinPatch");
            Method method = clazzPatch.getMethod("turnLog", boolean.class);
            method.invoke(null, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last state applied, which toggleLog inverts; it stays false until init applies the saved
     * switch.
     */
    private static boolean logOpen = false;

    public static void setLogEnabled2(boolean enable) {
        logOpen = enable;
        Log.setLogEnabled(enable);
        LogUtils.getConfig().setLogSwitch(enable);
        CommonLog.setDebugEnabled(enable);
        setPatchLogEnabled(enable);
        MasterModuleLog.setEnabled(enable);
        HXLog.setLoggerOpen(enable);
        THSDomainResolver.getService("<DOMAIN_RESOLVER_APP_ID>").setLogEnabled(enable);
    }

    public static void toggleLog() {
        logOpen = !logOpen;
        setLogEnabled2(logOpen);
        // The new state is saved under the same keys that init reads, so it carries over to the
        // next start.
        SPUtils.putBoolean(HXCommonContext.getAppContext(), "sp_name_log_switch", "sp_key_log_switch", logOpen);
    }
}
