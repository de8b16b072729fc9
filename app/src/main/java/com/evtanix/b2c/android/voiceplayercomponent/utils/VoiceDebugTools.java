/*
 * Picks between release, development and debug values using an environment flag kept in shared
 * preferences. setClientEnv writes the flag as 1 or 0, getClientEnv reads it only when enableDebug
 * is true, isDevEnv compares it with 1, and the selectors return dev, debug or release to match.
 * Because enableDebug returns false, the unpatched path reports environment 0, and selector
 * returns the release value.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class VoiceDebugTools {
    /**
     * The preference file name and key are repeated as literals in setClientEnv and getClientEnv,
     * so a change here must also be made in both methods.
     */
    private static final String SP_NAME_ENV = "sp_voice_env";
    private static final String SP_KEY_ENV = "voice_env";
    private static final boolean DEBUG_ENABLE = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoiceDebugTools() {
    }

    public static boolean isDevEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 49504, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return getClientEnv() == 1;
        }
    }

    /**
     * Returns false unconditionally; it gates both the flag read in getClientEnv and the debug
     * branch of selector.
     */
    public static boolean enableDebug() {
        return false;
    }

    public static void setClientEnv(boolean isDev) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDev ? (byte) 1 : (byte) 0)}, (Object)null, changeQuickRedirect, true, 49506, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Context mContext = Utils.getApp();
            if (mContext != null) {
                SPUtils systemSP = SPUtils.getInstance("sp_voice_env");
                // Stores 1 for dev and 0 otherwise; the value is written even though getClientEnv
                // ignores it while enableDebug is false.
                systemSP.put("voice_env", isDev ? 1 : 0);
            }

        }
    }

    public static int getClientEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 49505, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            Context mContext = Utils.getApp();
            // When debugging is enabled and no flag has been written yet, the default 1 makes the
            // environment count as dev.
            return mContext != null && enableDebug() ? SPUtils.getInstance("sp_voice_env").getInt("voice_env", 1) : 0;
        }
    }

    public static <T> T selector(T release, T dev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{release, dev}, (Object)null, changeQuickRedirect, true, 49507, new Class[]{Object.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            // Passes release again as the debug value, so any result that is not dev is the
            // release value.
            return selector(release, dev, release);
        }
    }

    public static <T> T selector(T release, T dev, T debug) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{release, dev, debug}, (Object)null, changeQuickRedirect, true, 49508, new Class[]{Object.class, Object.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else if (isDevEnv()) {
            return dev;
        } else {
            return enableDebug() ? debug : release;
        }
    }
}
