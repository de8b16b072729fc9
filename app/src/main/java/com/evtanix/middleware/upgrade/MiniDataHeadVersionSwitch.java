/*
 * Global flag choosing the new or old mini head format, with one listener notified on every set.
 */
package com.evtanix.middleware.upgrade;

/**
 * 新旧版本miniHead切换
 */
public class MiniDataHeadVersionSwitch {

    // 默认采用新版本miniHead
    private static volatile boolean newVersion = true;

    public static boolean isNewVersion() {
        return newVersion;
    }

    public static void setNewVersion(boolean newVersion) {
        MiniDataHeadVersionSwitch.newVersion = newVersion;
        // Copied to a local so that a concurrent setListener cannot null it between the check and
        // the call; the listener fires even when the value is unchanged.
        MiniDataHeadVersionChange listener = MiniDataHeadVersionSwitch.listener;
        if (listener != null) {
            listener.onVersionChanged(newVersion);
        }
    }

    static MiniDataHeadVersionChange listener;

    public static void setListener(MiniDataHeadVersionChange listener) {
        MiniDataHeadVersionSwitch.listener = listener;
    }

    public interface MiniDataHeadVersionChange {
        void onVersionChanged(boolean newVersion);
    }
}
