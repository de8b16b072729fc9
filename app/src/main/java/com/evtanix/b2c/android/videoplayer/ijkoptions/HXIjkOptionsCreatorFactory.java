/*
 * Chooses which IjkPlayerOptionsCreator the player gets. getCreator returns an installed creator
 * override first. Without one, isOptimizeEnabled decides: it uses the override flag pair when that
 * is enabled, and otherwise reads the IJK_OPTIMIZE boolean setting with DEFAULT_OPTIMIZE (true) as
 * the fallback argument. createCreator then builds a new optimized or common creator. All state is
 * static and written only by the two setters, so a setter call affects every later getCreator
 * call.
 */
package com.evtanix.b2c.android.videoplayer.ijkoptions;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.MediaLibManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Ijk播放器选项生成器工厂类
 */
public final class HXIjkOptionsCreatorFactory {

    private static final String OPTIMIZE_KEY = "IJK_OPTIMIZE";

    private static final boolean DEFAULT_OPTIMIZE = true;

    /**
     * Gates overrideOptimize: while this is false, the stored overrideOptimize value is ignored
     * and the setting is read instead.
     */
    private static boolean overrideEnabled;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean overrideOptimize;
    /**
     * When non-null, getCreator returns this as is and the optimize flag is not consulted. Passing
     * null to setCreatorOverride restores flag-based selection.
     */
    private static IjkPlayerOptionsCreator creatorOverride;

    private HXIjkOptionsCreatorFactory() {
    }

    @NonNull
    public static IjkPlayerOptionsCreator getCreator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48352, new Class[0], IjkPlayerOptionsCreator.class);
        if (result.isSupported) {
            return (IjkPlayerOptionsCreator) result.result;
        }
        if (creatorOverride != null) {
            return creatorOverride;
        }
        // Without a creator override, a new creator object is built on every call, so flag changes
        // apply from the next call.
        return createCreator(isOptimizeEnabled());
    }

    @NonNull
    private static IjkPlayerOptionsCreator createCreator(boolean optimizeEnabled) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch proxy's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(optimizeEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 48353, new Class[]{boolean.class}, IjkPlayerOptionsCreator.class);
        if (result.isSupported) {
            return (IjkPlayerOptionsCreator) result.result;
        }
        return optimizeEnabled
                ? new HXOptimizeIjkPlayerOptionsCreator()
                : new HXCommonIjkPlayerOptionsCreator();
    }

    /**
     * 是否启用直播优化配置
     */
    public static boolean isOptimizeEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48354, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //如果有设置的覆盖项，则采用
        if(overrideEnabled) {
            return overrideOptimize;
        }
        return MediaLibManager.getInstance()
                .getDefaultSettingsService()
                .getBooleanSetting(OPTIMIZE_KEY, DEFAULT_OPTIMIZE);
    }

    /**
     * 设置直播优化开关
     *
     * @param enabled 是否启用覆盖项
     * @param optimizeEnabled 是否采用直播优化配置
     */
    public static void setOptimizeOverride(boolean enabled, boolean optimizeEnabled) {
        // Both values are stored together. For example, setOptimizeOverride(false, true) stores
        // true, but isOptimizeEnabled ignores it until enabled is set.
        overrideEnabled = enabled;
        overrideOptimize = optimizeEnabled;
    }

    /**
     * 设置IJK播放器选项生成器
     * @param creator 选项生成器
     */
    public static void setCreatorOverride(IjkPlayerOptionsCreator creator){
        creatorOverride = creator;
    }
}
