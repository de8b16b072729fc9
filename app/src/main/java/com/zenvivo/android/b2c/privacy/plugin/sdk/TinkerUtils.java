package com.zenvivo.android.b2c.privacy.plugin.sdk;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

/**
 * Tinker's own lookups, for the proxies that fall back on them.
 */
public final class TinkerUtils {

    private TinkerUtils() {
    }

    /**
     * The process name as Tinker works it out.
     */
    public static String TinkerProcessNameInternal(Context context) {
        return ShareTinkerInternals.getProcessName(context);
    }
}
