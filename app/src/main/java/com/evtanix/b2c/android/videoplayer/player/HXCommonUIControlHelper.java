/*
 * Static helpers that apply UI settings to an HXCommonUIControl passed in by the caller.
 */
package com.evtanix.b2c.android.videoplayer.player;

/**
 * 控件配置默认实现
 */
public final class HXCommonUIControlHelper {
    /**
     * 设置背景是否可见
     *
     * @param mask    控件
     * @param visible 是否可见
     */
    public static void setMaskVisible(HXCommonUIControl mask, boolean visible) {
    }

    public static void setTitleVisible(HXCommonUIControl control, boolean visible) {
    }

    public static void setBackIconVisible(HXCommonUIControl control, boolean visible) {
    }

    public static void setLoopEnabled(HXCommonUIControl control, boolean enabled) {
    }

    public static void setTitle(HXCommonUIControl control, CharSequence charSequence) {
    }

    public static void setFullscreenEnabled(HXCommonUIControl control, boolean enabled) {
    }

    public static void hideTopLayout(HXCommonUIControl control) {
        // Hides the top bar by passing false for visibility and for the back icon, an empty title
        // and a null click listener. A null control throws NullPointerException here.
        control.showTopLayout(false, "", false, null);
    }
}
