/*
 * Supplies the fallback values behind MediaLibManager.DefaultSettingsService: every method ignores
 * the service passed in and returns a fixed value (false, the given default, null, 1 or an empty
 * string).
 */
package com.evtanix.b2c.android.common_video_lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class DefaultSettingsHelper {
    public static boolean isDefaultLoggedIn(ISettingsService service) {
        return false;
    }

    /**
     * Returns defaultValue unchanged, so DefaultSettingsService.checkLogin passes its
     * checkCommonOnly argument straight through here.
     */
    public static boolean resolveLoginFlag(ISettingsService service, boolean defaultValue) {
        return defaultValue;
    }

    public static boolean resolveBooleanSetting(@NonNull ISettingsService service, String settingName, boolean defaultValue) {
        return defaultValue;
    }

    @Nullable
    public static List getDefaultShareChannels(ISettingsService service) {
        return null;
    }

    public static int getDefaultTheme(ISettingsService service) {
        return 1;
    }

    /**
     * Returns an empty string rather than null, as do the server IP and token getters below.
     */
    @Nullable
    public static String getDefaultSessionId(ISettingsService service) {
        return "";
    }

    @Nullable
    public static String getDefaultServerIp(ISettingsService service) {
        return "";
    }

    @Nullable
    public static String getDefaultToken(ISettingsService service) {
        return "";
    }
}
