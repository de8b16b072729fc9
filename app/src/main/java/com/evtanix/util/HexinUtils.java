package com.evtanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.ifind.Util;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具：屏幕方向与尺寸、用户权限位、服务端颜色转皮肤色、字符串判断与拆分。
 */
public class HexinUtils {

    private static final String PLACEHOLDER = "%s";

    private static final char BIT_ON = '1';

    private static final Pattern SIGNED_INTEGER = Pattern.compile("[-+]?\\d+");

    private HexinUtils() {
    }

    private static Context appContext() {
        return HXCommonContext.getAppContext();
    }

    private static Resources resources() {
        Context context = appContext();
        return context == null ? Resources.getSystem() : context.getResources();
    }

    // ---------------- 屏幕 ----------------

    /**
     * 当前是否横屏（按应用当前的屏幕配置）。
     */
    public static boolean isModuleEnabled() {
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape() {
        return isModuleEnabled();
    }

    public static boolean isLandscapeScreen() {
        return isModuleEnabled();
    }

    public static boolean isLandscapeMode() {
        return isModuleEnabled();
    }

    public static boolean isLandscapeLayout() {
        return isModuleEnabled();
    }

    /**
     * 页面是否横屏；没有页面时按应用当前的屏幕配置。
     */
    public static boolean isActivityLandscape(Activity activity) {
        if (activity == null) {
            return isModuleEnabled();
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return com.evtanix.ifind.tool.util.HexinUtils.getScreenWidth(context);
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return com.evtanix.ifind.tool.util.HexinUtils.getScreenHeight(context);
    }

    public static float getScreenDensity() {
        return resources().getDisplayMetrics().density;
    }

    /**
     * 应用自己的外部存储目录；存储不可用时为 null。
     */
    public static File getStorageDir() {
        Context context = appContext();
        return context == null ? null : context.getExternalFilesDir(null);
    }

    // ---------------- 用户权限位 ----------------

    /**
     * 权限串第 index 位（从 0 起）是否为 '1'；串为空或不够长时没有权限。
     */
    public static boolean isSidSupported(String bits, int index) {
        return bits != null && index >= 0 && index < bits.length() && bits.charAt(index) == BIT_ON;
    }

    public static boolean isPermissionBitSet(String bits, int index) {
        return isSidSupported(bits, index);
    }

    public static boolean hasPermission(String bits, int index) {
        return isSidSupported(bits, index);
    }

    /**
     * 当前用户的权限串第 index 位是否打开；没有用户信息时没有权限。
     */
    public static boolean isUserInfoFlagAt(int index) {
        UserInfoProvider user = UserInfoProvider.instance;
        return user.hasUserInfo() && isSidSupported(user.getPermissionBits(), index);
    }

    public static boolean hasPermission(int index) {
        return isUserInfoFlagAt(index);
    }

    public static boolean isFunctionSupported(int index) {
        return isUserInfoFlagAt(index);
    }

    public static boolean isFunctionEnabled(int index) {
        return isUserInfoFlagAt(index);
    }

    public static boolean isPermitted(int index) {
        return isUserInfoFlagAt(index);
    }

    public static boolean isSwitchOn(int index) {
        return isUserInfoFlagAt(index);
    }

    // ---------------- 颜色 ----------------

    /**
     * 把服务端下发的颜色值转换为当前皮肤下的颜色。
     */
    public static int getSkinColor(int color, Context context) {
        return Util.getThemeColor(color, context);
    }

    public static int transformColor(int color, Context context) {
        return getSkinColor(color, context);
    }

    public static int getTransformedColor(int color, Context context) {
        return getSkinColor(color, context);
    }

    public static int getTransformedColor(Context context, int color) {
        return getSkinColor(color, context);
    }

    public static int getThemeColorForRawColor(Context context, int color) {
        return getSkinColor(color, context);
    }

    public static int resolveColor(int color, Context context) {
        return getSkinColor(color, context);
    }

    public static int getValueColor(int color, Context context) {
        return getSkinColor(color, context);
    }

    public static int toSkinColor(int color, Context context) {
        return getSkinColor(color, context);
    }

    public static int getColorByValue(int color, Context context) {
        return getSkinColor(color, context);
    }

    public static int getThemeColor(int color, Context context, boolean transform) {
        return transform ? getSkinColor(color, context) : color;
    }

    // ---------------- 字符串 ----------------

    public static Gson getGson() {
        return com.evtanix.ifind.tool.util.HexinUtils.getGson();
    }

    /**
     * 是否全为数字（非空）。
     */
    public static boolean isNumeric2(String text) {
        return com.evtanix.ifind.tool.util.HexinUtils.isNumeric2(text);
    }

    public static boolean isDigitsOnly(String text) {
        return isNumeric2(text);
    }

    public static boolean digitsOnly(String text) {
        return isNumeric2(text);
    }

    public static boolean isDigits(String text) {
        return isNumeric2(text);
    }

    public static boolean isDigitString(String text) {
        return isNumeric2(text);
    }

    public static boolean isValidNumericFlag(String text) {
        return isNumeric2(text);
    }

    /**
     * 是否为十进制数（可带符号和小数部分）。
     */
    public static boolean isNumeric(String text) {
        return com.evtanix.ifind.tool.util.HexinUtils.isNumeric(text);
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    public static boolean isNumerical(String text) {
        return isNumeric(text);
    }

    public static boolean isSignedInteger(String text) {
        return !TextUtils.isEmpty(text) && SIGNED_INTEGER.matcher(text).matches();
    }

    public static boolean isAlphabetic(String text) {
        return com.evtanix.ifind.tool.util.HexinUtils.isAlphabetic2(text);
    }

    /**
     * 按分隔串（按字面，不是正则）拆分，保留相邻分隔串之间的空串；null 得到空数组。
     */
    public static String[] split(String text, String separator) {
        if (text == null) {
            return new String[0];
        }
        if (TextUtils.isEmpty(separator)) {
            return new String[]{text};
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String[] splitString(String text, String separator) {
        return split(text, separator);
    }

    /**
     * 把模板里第一个 %s 换成 value（按字面）；模板为 null 时返回 null。
     */
    public static String fillPlaceholder(String template, String value) {
        return replaceFirstOccurrence(template, PLACEHOLDER, value == null ? "" : value);
    }

    public static String formatArg(String template, String value) {
        return fillPlaceholder(template, value);
    }

    public static String replaceFirstPlaceholder(String template, String value) {
        return fillPlaceholder(template, value);
    }

    public static String formatString(String template, String value) {
        return fillPlaceholder(template, value);
    }

    public static String replaceFirstOccurrence(String text, String target, String replacement) {
        if (text == null || TextUtils.isEmpty(target)) {
            return text;
        }
        int index = text.indexOf(target);
        if (index < 0) {
            return text;
        }
        return text.substring(0, index) + replacement + text.substring(index + target.length());
    }

    public static String replaceAllOccurrences(String text, String target, String replacement) {
        if (text == null || TextUtils.isEmpty(target)) {
            return text;
        }
        return text.replace(target, replacement);
    }

    public static String replaceString(String text, String target, String replacement) {
        return replaceAllOccurrences(text, target, replacement);
    }

    /**
     * 从 start 起截取至多 length 个字符，越界部分截掉；null 返回 null。
     */
    public static String subString(String text, int start, int length) {
        if (text == null) {
            return null;
        }
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(text.length(), from + length));
        return text.substring(from, to);
    }

    /**
     * SQL 字符串字面量里的单引号成对写。
     */
    public static String escapeSql(String text) {
        return text == null ? null : text.replace("'", "''");
    }
}
