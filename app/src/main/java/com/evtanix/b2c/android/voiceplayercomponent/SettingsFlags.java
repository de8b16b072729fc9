package com.evtanix.b2c.android.voiceplayercomponent;

/**
 * Every flag here returns a fixed value and ignores the provider, so changing provider settings
 * has no effect on these checks.
 */
public final class SettingsFlags {

    /**
     * 是否测试模式
     * @param settingsProvider ISettingsProvider
     * @return boolean
     */
    public static boolean isTestMode(ISettingsProvider settingsProvider) {
        // Test mode is always off.
        return false;
    }

    /**
     * Offline mode is always off.
     */
    public static boolean isOfflineMode(ISettingsProvider settingsProvider) {
        return false;
    }

    /**
     * 是否显示浮窗入口
     * @param settingsProvider ISettingsProvider
     * @return boolean
     */
    public static boolean isFloatingEntryShown(ISettingsProvider settingsProvider) {
        return true;
    }

    /**
     * 是否自动播放下一个
     * @param settingsProvider ISettingsProvider
     * @return boolean
     */
    public static boolean isAutoNextEnabled(ISettingsProvider settingsProvider) {
        return true;
    }

    /**
     * 是否启用倍速控制
     * @param settingsProvider ISettingsProvider
     * @return boolean
     */
    public static boolean isSpeedControlEnabled(ISettingsProvider settingsProvider) {
        return true;
    }

    /**
     * Always null; callers must handle a missing account id.
     */
    public static String getAccountId(ISettingsProvider settingsProvider) {
        return null;
    }
}
