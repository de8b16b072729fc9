/*
 * Routes log calls from both interfaces into com.evtanix.util.Log. i goes to infoLocal and d goes
 * to verboseLocal, each after the redirect in changeQuickRedirect has had a chance to take the
 * call. info and debug delegate to i and d, so the same check covers them. The boolean flag is
 * passed through unchanged, and no other state is kept.
 */
package com.evtanix.middleware.imp;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import net.ossrs.yasea.ILog;

/**
 * One adapter serves both logging interfaces and forwards to com.evtanix.util.Log.
 */
public class LogImp implements ILog, com.evtanix.ifind.biz.media.ILog {
    /**
     * Public and static so the Robust runtime can assign it; i and d each pass it with their own
     * id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogImp() {
    }

    @Override
    public void i(String tag, String msg, boolean local) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(local ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 106106, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.infoLocal(tag, msg, local);
    }

    @Override
    public void d(String tag, String msg, boolean local) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(local ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 106107, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // d maps to the verbose level, so debug-level messages from either interface are written
        // as verbose.
        Log.verboseLocal(tag, msg, local);
    }

    @Override
    public void debug(String tag, String info, boolean save2SDCard) {
        // Calls d rather than Log directly, so the redirect check on d also governs debug;
        // save2SDCard becomes the local flag.
        d(tag, info, save2SDCard);
    }

    @Override
    public void info(String tag, String info, boolean save2SDCard) {
        // Delegates to i for the same reason, so info ends up in Log.infoLocal.
        i(tag, info, save2SDCard);
    }
}
