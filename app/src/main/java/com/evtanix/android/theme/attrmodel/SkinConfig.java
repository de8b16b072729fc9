/*
 * Reports night mode as the opposite of SkinManager's white-theme flag, read from the shared
 * instance on each call.
 */
package com.evtanix.android.theme.attrmodel;

import android.content.Context;

import com.evtanix.android.theme.SkinManager;

/**
 * 换肤的当前配置。
 */
public class SkinConfig {

    private SkinConfig() {
    }

    /**
     * 当前是否为夜间主题（{@link SkinManager} 不是白天主题）。
     */
    public static boolean isNightMode(Context context) {
        return !SkinManager.getInstance().isWhiteTheme();
    }
}
