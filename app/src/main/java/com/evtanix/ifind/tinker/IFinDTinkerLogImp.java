/*
 * Routes Tinker's log calls to Android logging. v, i, w and e go to android.util.Log at the
 * matching level, d goes to the app's own Log.d, and printErrStackTrace writes an error entry with
 * the stack trace appended. Each method first formats the message with String.format whenever an
 * argument array is present.
 */
package com.evtanix.ifind.tinker;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tinker.lib.util.TinkerLog;

public class IFinDTinkerLogImp implements TinkerLog.TinkerLogImp {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void v(String tag, String msg, Object... objs) {
        if (PatchProxy.proxy(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 84497, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Java passes an empty array when no arguments follow msg, so String.format runs for every
        // varargs call. For example, v("T", "size %d", 3) logs "size 3". msg is logged unformatted
        // only when objs itself is null.
        android.util.Log.v(tag, null != objs ? String.format(msg, objs) : msg);
    }

    @Override
    public void i(String tag, String msg, Object... objs) {
        if (PatchProxy.proxy(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 84498, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(tag, null != objs ? String.format(msg, objs) : msg);
    }

    @Override
    public void w(String tag, String msg, Object... objs) {
        if (PatchProxy.proxy(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 84499, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.w(tag, null != objs ? String.format(msg, objs) : msg);
    }

    @Override
    public void d(String tag, String msg, Object... objs) {
        if (PatchProxy.proxy(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 84500, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Debug output goes through com.evtanix.ifind.tool.log.Log rather than android.util.Log,
        // so it follows that class's handling.
        Log.d(tag, null != objs ? String.format(msg, objs) : msg);
    }

    @Override
    public void e(String tag, String msg, Object... objs) {
        if (PatchProxy.proxy(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 84501, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e(tag, null != objs ? String.format(msg, objs) : msg);
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... objs) {
        if (PatchProxy.proxy(new Object[]{tag, tr, format, objs}, this, changeQuickRedirect, false, 84502, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != objs) {
            format = String.format(format, objs);
        }
        // A null format becomes an empty string, so the entry is then two spaces followed by the
        // trace; getStackTraceString renders tr together with its causes.
        android.util.Log.e(tag, (format != null ? format : "") + "  " + android.util.Log.getStackTraceString(tr));
    }
}
