/*
 * Static helpers for the ad module; the private constructor throws, so the class is never
 * instantiated. Helpers give access to the FragmentFactory singleton and to a logger named by TAG.
 * Two helpers upload either an exception's stack trace or a plain message through
 * ElkLogUploadManager, passing null as the middle argument. As in the other classes, each helper
 * first checks its PatchProxy result and returns early when that result is supported.
 */
package com.evtanix.android.biz_quote.core.templatemodule.ad;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;

public abstract class AbstractAdvertisements {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here also blocks creation through reflection; the class being abstract already
     * blocks new.
     */
    private AbstractAdvertisements() {
        throw new UnsupportedOperationException("Cannot instantiate.");
    }

    @NonNull
    static final String TAG = "Association";

    @NonNull
    public static FragmentFactory createFragmentFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13089, new Class[0], FragmentFactory.class);
        if (result.isSupported) {
            return (FragmentFactory) result.result;
        }
        // Returns the shared FragmentFactory instance rather than creating a new one.
        return FragmentFactory.getInstance();
    }

    @NonNull
    static Logger getLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13090, new Class[0], Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        // Uses TAG, "Association", as the logger name.
        return HXLog.loggerByName(TAG);
    }

    static void logException(@NonNull final String tag, @NonNull final Exception e) {
        if (PatchProxy.proxy(new Object[]{tag, e}, null, changeQuickRedirect, true, 13092, new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Log.getStackTraceString turns the exception and its causes into one text block, which is
        // uploaded under the given tag.
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, Log.getStackTraceString(e));
    }

    static void logMessage(@NonNull final String tag, @NonNull final String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 13091, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, message);
    }
}
