/*
 * Holds process-wide SDK state in static fields: the host's VAInterface callback, page selection
 * values and an error state flag. The bridge classes fall back to getVAInterface when built
 * without their own callback, so setVAInterface must run before such a bridge handles a message.
 */
package com.evtanix.android.voiceassistant;

import com.meituan.robust.ChangeQuickRedirect;

public class VoiceAssistantSDK {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static VAInterface getVAInterface() {
        return vaInterface;
    }

    /**
     * Global callback; null until setVAInterface runs, and each later call replaces it.
     */
    private static VAInterface vaInterface;

    public static void setVAInterface(VAInterface callBack) {
        vaInterface = callBack;
    }

    /**
     * 获取当前版本号
     */
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static int defaultTab = 1;
    public static int pageType = 2;

    /** 当前状态值：normal */
    public static final int STATE_NORMAL = 0;
    /** 当前状态值：error */
    public static final int STATE_ERROR = 1;
    /** 当前state状态 */
    public static int errorState = STATE_NORMAL;
}
