/*
 * Records a caller-supplied exception text for a module at most once per day per module.
 * saveCustomException drops empty input, reads the last save time kept in SharedPreferences under
 * the module name, builds an ExceptionInfo from the text and runtime context, and hands it to
 * InfoWriter on the calling thread or on a new one, then stamps the current time for that module.
 */
package com.evtanix.performancemonitor;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.performancemonitor.exceptionmonitor.ExceptionInfo;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomExceptionSave {

    /**
     * Appended to the module name to form the exception type, so module "pay" is saved as
     * "payCustomException".
     */
    private static final String DEFAULT_EXCEPTION_TYPE = "CustomException";
    /**
     * 86,400,000 milliseconds, the minimum gap between two saves for one module.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveCustomException(String module, String exceptionInfo) {
        if (PatchProxy.isSupport(new Object[]{module, exceptionInfo}, null, changeQuickRedirect, true, 106945, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, exceptionInfo}, null, changeQuickRedirect, true, 106945, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The two-argument form always takes the background path through InfoWriter.saveInfo.
        saveCustomException(module, exceptionInfo, false);
    }

    private static long getLastSaveTime(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 106948, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 106948, new Class[]{String.class}, Long.TYPE)).longValue();
        }
        Context context = PerformanceMonitor.getMContext();
        // Without a context the stored time reads as 0, which shouldSave treats as long ago, so
        // the save is allowed.
        if (context == null) {
            return 0;
        }
        SharedPreferences preference = context.getSharedPreferences(Configuration.UPLOAD_SP_FILE, Context.MODE_PRIVATE);
        return preference.getLong(key, 0);
    }

    private static void setLastSaveTime(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 106949, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 106949, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Context context = PerformanceMonitor.getMContext();
        // With no context nothing is recorded, so throttling does not apply and every call can
        // save.
        if (context == null) {
            return;
        }
        long lastTime = System.currentTimeMillis();
        SharedPreferences preference = context.getSharedPreferences(Configuration.UPLOAD_SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putLong(key, lastTime);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // time for the next getLastSaveTime.
        edit.apply();
    }

    private static boolean shouldSave(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 106947, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 106947, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        long lastMillis = getLastSaveTime(key);
        // Strictly greater: a save at time T blocks calls up to and including T+86,400,000 and
        // allows one at T+86,400,001.
        return System.currentTimeMillis() - lastMillis > ONE_DAY_MILLIS;
    }

    public static void saveCustomException(String module, String exceptionInfo, boolean sync) {
        if (PatchProxy.isSupport(new Object[]{module, exceptionInfo, new Byte(sync ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 106946, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, exceptionInfo, new Byte(sync ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 106946, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (MonitorUtil.isStringEmpty(module) || MonitorUtil.isStringEmpty(exceptionInfo)) {
            return;
        }
        // The module name itself is the preference key, so each module has its own daily window.
        if (!shouldSave(module)) {
            return;
        }
        ExceptionInfo info = new ExceptionInfo();
        // The raw text is URL-encoded with MonitorUtil.urlEncodingPlus and then passed through
        // MonitorUtil.sunStringByLimit before being stored as the stack.
        String exceptionStr = MonitorUtil.urlEncodingPlus(exceptionInfo);
        info.setExceptionStack(MonitorUtil.sunStringByLimit(new StringBuffer(exceptionStr)));
        info.setExceptionQualifier(MonitorUtil.getQualifier());
        info.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
        info.setExceptionTime(MonitorUtil.getTimeString());
        String type = module + DEFAULT_EXCEPTION_TYPE;
        info.setExceptionType(type);
        info.setNetworkType(PerformanceMonitor.getPMContext().provideNetworkType());
        // sync true blocks the caller until the record is written; false returns at once.
        if (sync) {
            InfoWriter.save(info);
        } else {
            InfoWriter.saveInfo(info);
        }
        // The time is stamped once the write is requested, whether or not it succeeds; the result
        // of InfoWriter.save is not checked.
        setLastSaveTime(module);
    }
}
