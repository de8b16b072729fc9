/*
 * Reads and writes the system-wide brightness settings through Settings.System, using the content
 * resolver of Utils.getApp(), and reads and writes a single window's brightness through its
 * WindowManager.LayoutParams. The system values use a 0–255 scale, while a window stores a float
 * from 0 to 1, so the window methods convert by the factor 255. Android requires the
 * WRITE_SETTINGS permission for the system writes. Each method checks PatchProxy first.
 */
package com.evtanix.lib.utils;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BrightnessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private BrightnessUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isAutoBrightness() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 102874, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Mode 1 is automatic brightness; when the setting is missing, false (manual) is
            // reported.
            return Settings.System.getInt(Utils.getApp().getContentResolver(), "screen_brightness_mode") == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setAutoBrightness(boolean autoBrightness) {
        // The boolean is boxed as a Byte of 1 or 0 in the proxy argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(autoBrightness ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 102875, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return Settings.System.putInt(Utils.getApp().getContentResolver(), "screen_brightness_mode", autoBrightness ? 1 : 0);
    }

    public static int getScreenBrightness() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 102876, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            return Settings.System.getInt(Utils.getApp().getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // When the setting is missing, 0 is returned.
            return 0;
        }
    }

    public static boolean setScreenBrightness(@IntRange(from = 0, to = 255) int brightness) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(brightness)}, null, changeQuickRedirect, true, 102877, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        ContentResolver resolver = Utils.getApp().getContentResolver();
        boolean isSuccess = Settings.System.putInt(resolver, "screen_brightness", brightness);
        // Observers registered on the brightness URI are notified even if the write failed. The
        // value is not clamped, because @IntRange is only a lint hint.
        resolver.notifyChange(Settings.System.getUriFor("screen_brightness"), null);
        return isSuccess;
    }

    public static int getWindowBrightness(Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 102879, new Class[]{Window.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        float brightness = window.getAttributes().screenBrightness;
        // A negative value, such as the -1 "no override" setting, means the window follows the
        // system, so the system value is returned.
        if (brightness < 0.0f) {
            return getScreenBrightness();
        }
        // Truncates, so 0.5 gives 127 (127.5 → 127).
        return (int) (255.0f * brightness);
    }

    public static void setWindowBrightness(@NonNull Window window, @IntRange(from = 0, to = 255) int brightness) {
        if (!PatchProxy.proxy(new Object[]{window, Integer.valueOf(brightness)}, null, changeQuickRedirect, true, 102878, new Class[]{Window.class, Integer.TYPE}, Void.TYPE).isSupported) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, 128 gives about 0.502. The modified params must be passed back through
            // setAttributes before the window uses them.
            lp.screenBrightness = ((float) brightness) / 255.0f;
            window.setAttributes(lp);
        }
    }
}
