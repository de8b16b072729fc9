/*
 * Routes log lines from the player library into VLog. Each Android Log priority is mapped to the
 * matching logger method, and the tag, message and throwable are kept as they are.
 */
package com.evtanix.b2c.android.videoplayer;

import android.util.Log;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.telnevio.livestream.baseplayer.log.HXLPlayerLoggingInterceptor;

public class HXVLogInterceptor implements HXLPlayerLoggingInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLog(int level, String tag, String message, Throwable error) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), tag, message, error}, this, changeQuickRedirect, false,
                48135, new Class[]{int.class, String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // A level outside VERBOSE through ASSERT matches no case, so that message is dropped.
        switch (level) {
            case Log.VERBOSE:
                VLog.getLogger().v(tag, message, error);
                break;
            case Log.DEBUG:
                VLog.getLogger().d(tag, message, error);
                break;
            case Log.INFO:
                VLog.getLogger().i(tag, message, error);
                break;
            case Log.WARN:
                VLog.getLogger().w(tag, message, error);
                break;
            // ASSERT falls through to the ERROR case, so both levels are logged with e.
            case Log.ERROR:
            case Log.ASSERT:
                VLog.getLogger().e(tag, message, error);
                break;
        }
    }
}
