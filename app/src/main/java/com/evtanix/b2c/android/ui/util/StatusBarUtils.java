/*
 * Styles the status bar. It parses colour and alpha strings into ARGB ints, makes the status bar
 * transparent with content laid out beneath it, and switches status-bar icons between dark and
 * light. setStatusBarLightMode is the entry point for icon mode. It applies the platform
 * light-status flag on API 23 and above, then the MIUI or Flyme reflective variant chosen by
 * RomDetector. Parse and reflection failures are logged or swallowed, leaving a default value or
 * the window unchanged.
 */
package com.evtanix.b2c.android.ui.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    private static final String logTag = "AM_JAVASCRIPT";
    private static final String classTag = "StatusBarUtils";
    public static final int typeNone = -1;
    /**
     * 默认白色
     */
    public static final int typeLight = 1;
    public static final int typeDark = 2;
    private static final int minAlpha = 0;
    private static final int maxAlpha = 255;
    private static final int maxPercent = 100;

    /**
     * 解析颜色，不合法颜色用默认颜色
     *
     * @param color  颜色字符串
     * @param type 默认颜色类型
     * @return Integer
     */
    public static int parseColorOrDefault(String color, int type) {
        // typeLight picks white. typeDark, typeNone and any other value pick black.
        int c = typeLight == type ? Color.WHITE : Color.BLACK;
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws IllegalArgumentException for unknown formats; the caught
                // case keeps the default and logs.
                c = Color.parseColor(color);
            } catch (Exception e) {
                Log.i(logTag, classTag + "_getColor()_exception:java.lang.IllegalArgumentException: Unknown color" + e.toString());
            }
        }
        return c;
    }

    /**
     * Keeps the RGB channels of baseColor and replaces only alpha, with no clamping of the alpha
     * argument.
     */
    public static int withAlpha(int baseColor, int alpha) {
        int a = alpha;
        int r = Color.red(baseColor);
        int g = Color.green(baseColor);
        int b = Color.blue(baseColor);
        return Color.argb(a, r, g, b);
    }

    /**
     * Non-numeric or null input keeps 255, fully opaque. For example "128" gives 128 and "abc"
     * gives 255.
     */
    public static int parseAlpha(String alpha) {
        int a = 255;
        try {
            a = Integer.parseInt(alpha);
        } catch (Exception e) {
        }
        return a;
    }

    /**
     * 百分比转 0-255
     *
     * @param alpha 百分比
     */
    public static int alphaFromPercent(int alpha) {
        // Out-of-range percentages fall back to opaque rather than being clamped.
        if (alpha < 0 || alpha > 100) {
            return 255;
        } else {
            // Integer math truncates: 50 gives 50*255/100 = 127, and 100 gives 255.
            return alpha * 255 / 100;
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (null == activity) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // EMUI 3 builds on API 21 and above skip this branch and take the translucent-flag path
        // below instead.
        if (Build.VERSION.SDK_INT >= 21 && !isEmotionUi3()) {
            //取消透明状态栏，改为由窗口绘制系统栏背景
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //布局延伸到状态栏下，并保持系统栏显示状态稳定
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //保留窗口当前已设置的全屏相关标志
    @TargetApi(Build.VERSION_CODES.M)
    private static int addLightStatusFlags(Window window, int oldFlags) {
        // Carries the window's current fullscreen-related flags into the new value, because
        // setLightStatusBar replaces rather than merges the visibility flags.
        oldFlags = addFlagIfSet(window, oldFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        oldFlags = addFlagIfSet(window, oldFlags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        oldFlags = addFlagIfSet(window, oldFlags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return oldFlags;
    }

    private static int addFlagIfSet(Window window, int oldFlags, int newFlag) {
        // Checks that every bit of newFlag is set, not just any one of them.
        if ((window.getDecorView().getSystemUiVisibility() & newFlag) == newFlag) {
            //System UI Visibility set: add.
            oldFlags |= newFlag;
        }
        return oldFlags;
    }

    /**
     * API 23 及以上设置状态栏是否为浅色模式
     *
     * @param window  activity.getWindow();
     * @param isLight 是否浅色，那么文字色为黑色
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("NewApi")
    public static void setLightStatusBar(Window window, boolean isLight) {
        // When isLight is false the new value omits SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which is how
        // light mode is cleared. When it is true, LAYOUT_STABLE is not kept unless it was in
        // neither mask.
        int newFlag = isLight ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(addLightStatusFlags(window, newFlag));
    }

    public static void setFlymeLightStatusBar(final Window window, boolean param) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads the Meizu icon-colour bit and flag field by reflection. On builds without
                // them the lookup throws, is logged, and the window is left unchanged.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (param) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams take effect only once passed back through setAttributes.
                window.setAttributes(lp);
            } catch (Exception e) {
                Log.i(logTag, classTag + "_setFlymeStatusBarLightMode()_exception:" + e.toString());
            }
        }
    }

    private static void setMiuiLightStatusBar(final Window window, boolean param) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask. Passing the flag as both sets it, and
                // passing 0 with the flag as mask clears just that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (param) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                Log.i(logTag, classTag + "_setMIUIStatusBarLightMode()_exception:" + e.toString());
            }
        }
    }

    public static void setStatusBarLightMode(Activity activity, boolean param) {
        if (activity == null) {
            return;
        }
        // The platform flag is applied first on API 23 and above. The vendor call below is added
        // on top of it rather than instead of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity.getWindow(), param);
        }
        // MIUI takes precedence; the Flyme path runs only for non-MIUI devices.
        if (RomDetector.getInstance().isMiui()) {
            setMiuiLightStatusBar(activity.getWindow(), param);
        } else {
            if (RomDetector.getInstance().isFlyme()) {
                setFlymeLightStatusBar(activity.getWindow(), param);
            }
        }
    }

    //是否为EMUI 3.x
    private static boolean isEmotionUi3() {
        String emotionti = RomDetector.getInstance().getRomVersion(Rom.EMUI);
        // Matches either an exact "EmotionUI 3" version or any version containing "EmotionUI_3.1";
        // an absent property gives an empty string and false.
        return "EmotionUI 3".equals(emotionti) || emotionti.contains("EmotionUI_3.1");
    }


}
