/*
 * Static helpers shared across the app, grouped by concern: screen and device facts, the signed-in
 * user's permission bits, skin colors, literal string splitting and replacing, URLs and blocking
 * HTTP, stream reading and compression, spanned text, version comparison, stock lists and page
 * navigation. Many public methods are aliases that forward to one implementation, so a change to
 * that implementation reaches every alias. State is static and shared: the application context
 * from HXCommonContext, a weak reference to the main page that init sets and
 * isMainActivityFinished, hideSoftInput and getContentHeight() read, the volatile oppoPushChecked
 * flag behind all the landscape queries, and public switch fields read by plain getters. The
 * network helpers all go through fetchUrlBytes and readBytes and block the calling thread.
 */
package com.evtanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ImageView;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.ifind.Util;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jiechic.library.android.snappy.Snappy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具：屏幕方向与尺寸、用户权限位、服务端颜色转皮肤色、字符串判断与拆分。
 */
public class HexinUtils {

    /**
     * Matched literally by fillPlaceholder, not as a format specifier, so other sequences such as
     * %d or %% in a template are left untouched.
     */
    private static final String PLACEHOLDER = "%s";

    /**
     * The only character that counts as an open bit; '0', a space or any other character at that
     * position reads as off.
     */
    private static final char BIT_ON = '1';

    /**
     * Used with matches(), so the whole string must fit: one optional sign, then one or more
     * digits. "-12" and "+7" pass; "1.5", "+", " 7" and "" do not. Without the
     * UNICODE_CHARACTER_CLASS flag, \d matches only ASCII 0 to 9.
     */
    private static final Pattern SIGNED_INTEGER = Pattern.compile("[-+]?\\d+");

    /**
     * Set as both the connect and the read timeout, so each phase has its own limit of 15 seconds
     * rather than the request having one overall limit.
     */
    private static final int HTTP_TIMEOUT_MS = 15000;

    /**
     * Compared with smallestScreenWidthDp, the shorter side of the screen, so turning the device
     * does not change the answer.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /**
     * One SPUtils store holds the push type, the push-type-set flag and the device uuid; clearing
     * this store therefore also makes getUuid generate a new id.
     */
    private static final String SP_PUSH = "sp_push_type";

    private static final String KEY_PUSH_TYPE = "push_type";

    private static final String KEY_PUSH_TYPE_SET = "push_type_set";

    private static final String KEY_UUID = "device_uuid";

    /**
     * 是否接入 OPPO 推送；关闭时 OPPO 手机只建通知通道。
     */
    public static boolean OPPO_PUSH_ENABLED = true;

    /**
     * 调试开关（调试工具里切换）。
     */
    public static boolean IS_DEBUG = false;

    /**
     * 当前显示的是否横屏页面：切换页面时由界面管理按页面设置，{@link #isModuleEnabled()} 读取。
     */
    public static volatile boolean oppoPushChecked = false;

    /**
     * Weak so this static field does not keep a destroyed page in memory; once the page is
     * collected, get() gives null and every reader treats that the same as never having called
     * init.
     */
    private static WeakReference<Activity> mainActivity;

    private HexinUtils() {
    }

    /**
     * May give null (every caller in this class checks for it), so each helper picks its own
     * fallback: system resources, 0, null or false.
     */
    private static Context appContext() {
        return HXCommonContext.getAppContext();
    }

    /**
     * Falling back to Resources.getSystem() keeps the size and density helpers answering when
     * there is no application context; system resources carry the device-wide configuration, not
     * any app-level override.
     */
    private static Resources resources() {
        Context context = appContext();
        return context == null ? Resources.getSystem() : context.getResources();
    }

    // ---------------- 屏幕 ----------------

    /**
     * 当前是否横屏页面：打开页面或返回上一页面时按页面记下。
     */
    private static volatile boolean inSearchPage;

    /**
     * 标记当前是否处于搜索页：进入搜索页时置 true，离开时置 false。
     */
    public static void setInSearchPage(boolean inSearch) {
        // Volatile write, so a read of inSearchPage on another thread sees the new value without
        // extra locking.
        inSearchPage = inSearch;
    }

    /**
     * Returns the shared volatile oppoPushChecked flag as it stands; the field is public, so its
     * value comes from whichever code assigns it.
     */
    public static boolean isModuleEnabled() {
        return oppoPushChecked;
    }

    /**
     * This and the next three queries report the stored flag, not the current Configuration;
     * isActivityLandscape is the one that reads a page's real orientation.
     */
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
        // With no page to ask, the stored flag stands in for the orientation.
        if (activity == null) {
            return isModuleEnabled();
        }
        // Reads the page's own resources, so the answer follows that page's configuration (for
        // example in multi-window) rather than the application's.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Pixels from the application-wide display metrics; width and height swap when the screen
     * turns.
     */
    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    /**
     * The overload with a context forwards to the tool-module helper instead of using resources(),
     * so the two forms may measure differently.
     */
    public static int getScreenWidth(Context context) {
        return com.evtanix.ifind.tool.util.HexinUtils.getScreenWidth(context);
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return com.evtanix.ifind.tool.util.HexinUtils.getScreenHeight(context);
    }

    /**
     * The dp-to-pixel factor: with a density of 3.0, a 10 dp view is 30 pixels.
     */
    public static float getScreenDensity() {
        return resources().getDisplayMetrics().density;
    }

    /**
     * 应用自己的外部存储目录；存储不可用时为 null。
     */
    public static File getStorageDir() {
        // getExternalFilesDir(null) is the app-specific directory, which needs no storage
        // permission and returns null when shared storage is not available.
        Context context = appContext();
        return context == null ? null : context.getExternalFilesDir(null);
    }

    // ---------------- 用户权限位 ----------------

    /**
     * 权限串第 index 位（从 0 起）是否为 '1'；串为空或不够长时没有权限。
     */
    public static boolean isSidSupported(String bits, int index) {
        // Each bound is checked before charAt, so a null, short or negative index never throws.
        // Example with "0110": index 1 gives true, 0 gives false, 4 gives false because the length
        // is 4, and -1 gives false.
        return bits != null && index >= 0 && index < bits.length() && bits.charAt(index) == BIT_ON;
    }

    /**
     * Alias of isSidSupported with the same argument order; hasPermission(String, int) below is
     * another.
     */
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
        // The user check runs first, so without user info the permission string is never read.
        // With user info and bits "101", index 2 gives true and index 1 false.
        UserInfoProvider user = UserInfoProvider.instance;
        return user.hasUserInfo() && isSidSupported(user.getPermissionBits(), index);
    }

    /**
     * Five aliases from here on forward to isUserInfoFlagAt with the same index.
     */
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
        // The whole conversion is done by Util.getThemeColor; every color alias below ends here.
        return Util.getThemeColor(color, context);
    }

    /**
     * This and the aliases through getColorByValue differ only in name; the two that take the
     * context first simply swap the arguments before forwarding.
     */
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

    /**
     * With transform false the color is returned unchanged, without going through the skin
     * mapping.
     */
    public static int getThemeColor(int color, Context context, boolean transform) {
        return transform ? getSkinColor(color, context) : color;
    }

    // ---------------- 字符串 ----------------

    public static Gson getGson() {
        // Forwards to the tool module, so callers share its Gson instance and settings.
        return com.evtanix.ifind.tool.util.HexinUtils.getGson();
    }

    /**
     * 是否全为数字（非空）。
     */
    public static boolean isNumeric2(String text) {
        // Forwards to the tool module; the five aliases after it all end here.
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
        // Unlike isNumeric2, this accepts a sign and a fractional part, as its own comment says;
        // both checks live in the tool module.
        return com.evtanix.ifind.tool.util.HexinUtils.isNumeric(text);
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    public static boolean isNumerical(String text) {
        return isNumeric(text);
    }

    /**
     * The emptiness test comes first because TextUtils.isEmpty accepts null, while matcher(null)
     * would throw.
     */
    public static boolean isSignedInteger(String text) {
        return !TextUtils.isEmpty(text) && SIGNED_INTEGER.matcher(text).matches();
    }

    public static boolean isAlphabetic(String text) {
        // Forwards to the tool module's isAlphabetic2.
        return com.evtanix.ifind.tool.util.HexinUtils.isAlphabetic2(text);
    }

    /**
     * 按分隔串（按字面，不是正则）拆分，保留相邻分隔串之间的空串；null 得到空数组。
     */
    public static String[] split(String text, String separator) {
        // null gives no parts at all, while an empty string gives one empty part from the code
        // below.
        if (text == null) {
            return new String[0];
        }
        // Without this early return an empty separator would loop forever, since indexOf("",
        // start) keeps finding a match at start.
        if (TextUtils.isEmpty(separator)) {
            return new String[]{text};
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        // Each match moves start past the whole separator, so matches never overlap: "aaa" split
        // by "aa" gives "" and "a". Unlike String.split, "." here means a literal dot.
        while ((index = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
        }
        // The part after the last separator is always added, so n separators give n + 1 parts,
        // trailing empties included: "a,,b," by "," gives "a", "", "b", "".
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
        // A null value becomes "", so a template never shows the word null. Example: "Price %s,
        // %s" with "12" gives "Price 12, %s"; only the first placeholder is filled.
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

    /**
     * Literal search rather than regex, so characters such as $ or \ in target or replacement need
     * no escaping.
     */
    public static String replaceFirstOccurrence(String text, String target, String replacement) {
        // An empty target returns the text unchanged; otherwise indexOf("") would match at 0 and
        // put the replacement in front.
        if (text == null || TextUtils.isEmpty(target)) {
            return text;
        }
        int index = text.indexOf(target);
        if (index < 0) {
            return text;
        }
        // Example: "a-b-c" with "-" and "+" gives "a+b-c".
        return text.substring(0, index) + replacement + text.substring(index + target.length());
    }

    public static String replaceAllOccurrences(String text, String target, String replacement) {
        if (text == null || TextUtils.isEmpty(target)) {
            return text;
        }
        // The empty-target guard above matters here too: String.replace with an empty target would
        // insert the replacement between every character.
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
        // Start is clamped into [0, length], and the end into [from, length], so a negative length
        // gives "". Example: "abcdef", start 4, length 10 gives from 4, to min(6, 14) = 6, so
        // "ef"; start -2 is treated as 0.
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(text.length(), from + length));
        return text.substring(from, to);
    }

    /**
     * SQL 字符串字面量里的单引号成对写。
     */
    public static String escapeSql(String text) {
        // Only single quotes are doubled, so "O'Neil" becomes "O''Neil"; no other character is
        // changed.
        return text == null ? null : text.replace("'", "''");
    }
    // ---------------- 主页面与设备 ----------------

    /**
     * 记下主页面，供 {@link #isMainActivityFinished()} 判断。
     */
    public static void init(Activity activity) {
        // Passing null clears the record, after which isMainActivityFinished reports true.
        mainActivity = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * 主页面不在或已经在关闭。
     */
    public static boolean isMainActivityFinished() {
        // True both when init was never called and when the page has been collected; isDestroyed
        // is not checked, only isFinishing.
        Activity activity = mainActivity == null ? null : mainActivity.get();
        return activity == null || activity.isFinishing();
    }

    /**
     * 平板：最短边不小于 600dp。
     */
    public static boolean isPad() {
        // smallestScreenWidthDp comes from the application resources, or from the system resources
        // when there is no application context.
        return resources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPadMode() {
        return isPad();
    }

    /**
     * With a page, its own configuration is used, so a page in a small window can count as a phone
     * on a tablet.
     */
    public static boolean isPadMode(Activity activity) {
        if (activity == null) {
            return isPad();
        }
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isTabletDevice() {
        return isPad();
    }

    public static boolean isPhone() {
        return !isPad();
    }

    /**
     * Compares the running platform version with the ICE_CREAM_SANDWICH constant; on any device at
     * or above that level this is true.
     */
    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isX86Device() {
        // SUPPORTED_ABIS lists every ABI the device can run in order of preference, and startsWith
        // also matches "x86_64", so a 64-bit x86 device counts too.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    /**
     * x86 设备上能否完整启动：安装包带了 x86 的本地库才行。
     */
    public static boolean isX86Supported() {
        Context context = appContext();
        // Decides from the path text of the installed library directory; "x86_64" also contains
        // "x86".
        if (context == null || context.getApplicationInfo().nativeLibraryDir == null) {
            return false;
        }
        return context.getApplicationInfo().nativeLibraryDir.contains("x86");
    }

    /**
     * 设备内存总量（字节）；取不到时为 0。
     */
    public static long getTotalMemory() {
        Context context = appContext();
        // Without a context or the activity service the answer is 0, as the method comment says.
        android.app.ActivityManager manager = context == null ? null
                : (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object; totalMem is in bytes.
        manager.getMemoryInfo(info);
        return info.totalMem;
    }

    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts; read-only mounts (MEDIA_MOUNTED_READ_ONLY) report false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdcard() {
        return isSdCardMounted();
    }

    public static int getStatusBarHeight(Activity activity) {
        return com.evtanix.ifind.tool.util.HexinUtils.getStatusBarHeight(activity);
    }

    /**
     * Status bar text style for a page that draws its own top area instead of the title bar (the
     * home page, the visitor "my" page): true while such a page is in front gives dark text on the
     * day theme's light top area (light text on the night theme); false, when it leaves, gives back
     * the title bar's style, light text.
     */
    public static void updateStatusBarStyle(boolean ownTopArea) {
        // Applies to whichever page ModuleProxy reports as current, not to the main page kept by
        // init; with none, nothing changes.
        Activity activity = com.evtanix.hexinuilib.proxy.ModuleProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // On the night theme both cases take the dark-mode branch, so the ownTopArea flag only
        // matters on the day theme.
        if (ownTopArea && !com.evtanix.hexinuilib.component.theme.HxThemeManager.isNightTheme()) {
            com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(activity);
        } else {
            com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        }
    }

    public static String getVersionName(Context context) {
        return com.evtanix.ifind.tool.util.HexinUtils.getVersionName(context);
    }

    /**
     * 本应用的 User-Agent："iFinD/android/版本名"，平板上为 "iFinD/android_apad/版本名"。
     */
    public static String getUserAgent(Context context) {
        // The tablet prefix is chosen by AppProvider.isIpad, not by this class's isPad.
        String versionName = getVersionName(context);
        return com.evtanix.commonservice.provider.AppProvider.isIpad(context)
                ? "iFinD/android_apad/" + versionName : "iFinD/android/" + versionName;
    }

    /**
     * 本应用的版本号；取不到时为 0。
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // Any lookup failure of its own package gives 0, the same as a null context.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 已安装应用的版本号；没有安装（或没有这个页面）时为 -1。
     */
    public static int getInstalledVersionCode(String packageName, String className, Context context) {
        // -1 is the "not found" value because 0 can be a real version code; isAppInstalled relies
        // on the >= 0 test.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // The class check runs only when a class name is given and the package lists
            // activities; a package without an activities array passes on its version alone.
            if (!TextUtils.isEmpty(className) && info.activities != null) {
                boolean found = false;
                for (android.content.pm.ActivityInfo activity : info.activities) {
                    // ActivityInfo.name holds the full class name, so className must be fully
                    // qualified to match.
                    if (className.equals(activity.name)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return -1;
                }
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Passing a null class name makes this a package-only check.
        return getInstalledVersionCode(packageName, null, context) >= 0;
    }

    /**
     * 打开拨号界面并填好号码。
     */
    public static void callPhone(Context context, String number) {
        com.evtanix.ifind.tool.util.HexinUtils.dialPhone(context, number);
    }

    /**
     * 打开短信界面，填好号码和内容。
     */
    public static void sendSms(Context context, String phoneNumber, String content) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The smsto: scheme plus the sms_body extra is the standard way to prefill a messaging
        // app's recipient and text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", content);
        // Starting a page from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or
        // the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getUdid() {
        // Reads the id through the tool module with the application context, which may be null.
        return com.evtanix.ifind.tool.util.HexinUtils.getDeviceId(appContext());
    }

    /**
     * 本机安装后生成一次、之后不变的 uuid。
     */
    public static synchronized String getUuid() {
        // Synchronized so two threads asking for the first time cannot each create and store a
        // different id; after the first call the stored value is reused.
        String uuid = SPUtils.getString(SP_PUSH, KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.putString(SP_PUSH, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getDeviceInfo(Context context) {
        // Manufacturer, model and Android release joined by spaces; the context argument is not
        // read.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getSystemType() {
        return "android";
    }

    // ---------------- 推送通道 ----------------

    /**
     * 手机系统：xiaomi_miui、huawei_emui、honor_magic、meizu_flyme、vivo_origin、oppo_colorOS、google，其他为 other。
     */
    public static String getPhoneBrand() {
        // A null manufacturer becomes "" and falls to "other"; Locale.ROOT keeps lowercasing the
        // same under every device locale, so the case labels always match.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (manufacturer) {
            case "xiaomi":
                return "xiaomi_miui";
            case "huawei":
                return "huawei_emui";
            case "honor":
                return "honor_magic";
            case "meizu":
                return "meizu_flyme";
            case "vivo":
                return "vivo_origin";
            case "oppo":
            // The three manufacturers in this group share one tag.
            case "oneplus":
            case "realme":
                return "oppo_colorOS";
            case "google":
                return "google";
            default:
                return "other";
        }
    }

    public static String getRomType() {
        return getPhoneBrand();
    }

    public static boolean isOppoDevice(Context context) {
        // Only the brand tag is compared; the context argument is not read.
        return "oppo_colorOS".equals(getPhoneBrand());
    }

    /**
     * 推送是否可用：系统允许本应用发通知。
     */
    public static boolean isPushSupported(Context context) {
        // A null context gives false; otherwise the answer is whether notifications are switched
        // on for this app in system settings.
        return context != null && androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void savePushType(String type) {
        // Stored in the push store under KEY_PUSH_TYPE; getPushType and getPushChannel read the
        // same entry back.
        SPUtils.putString(SP_PUSH, KEY_PUSH_TYPE, type);
    }

    public static String getPushType() {
        return SPUtils.getString(SP_PUSH, KEY_PUSH_TYPE);
    }

    public static String getPushChannel() {
        return getPushType();
    }

    public static void setPushTypeFlag() {
        // Only ever set to true in this class; isPushTypeSet reads false until this has run once.
        SPUtils.putBoolean(SP_PUSH, KEY_PUSH_TYPE_SET, true);
    }

    public static boolean isPushTypeSet() {
        return SPUtils.getBoolean(SP_PUSH, KEY_PUSH_TYPE_SET, false);
    }

    // ---------------- 网址 ----------------

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 按 UTF-8 解码；解不了时原样返回。
     */
    public static String decodeUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space: "a%20b+c" becomes "a b c". A malformed
            // escape such as "%zz" throws IllegalArgumentException, and the url comes back
            // unchanged.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    public static String getURLDecoderString(String url) {
        return decodeUrl(url);
    }

    public static String normalizeUrl(String url) {
        return decodeUrl(url);
    }

    /**
     * 设置网址参数：已有 key（如 "period="）时换掉它的值，否则用 ? 或 & 接在后面。
     */
    public static String addUrlParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        // The key carries its own '=', so "period=" with "w" gives "period=w"; a null value leaves
        // "period=".
        String param = key + (value == null ? "" : value);
        int index = url.indexOf(key);
        // The key counts as a parameter only when it directly follows '?' or '&'; index > 0 also
        // keeps charAt(index - 1) in range. A key found inside "subperiod=" is preceded by 'b', so
        // the parameter is appended instead.
        if (index > 0 && (url.charAt(index - 1) == '?' || url.charAt(index - 1) == '&')) {
            int end = url.indexOf('&', index);
            return url.substring(0, index) + param + (end < 0 ? "" : url.substring(end));
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + param;
    }

    /**
     * 把网址里的 %s 换成股票代码；没有代码时网址不变。
     */
    public static String formatUrl(String url, String stockCode) {
        // Only null leaves the url as it is; an empty code replaces the %s with nothing.
        if (stockCode == null) {
            return url;
        }
        return fillPlaceholder(url, stockCode);
    }

    public static String formatStockCodeUrl(String url, String stockCodes) {
        return formatUrl(url, stockCodes);
    }

    /**
     * 网址路径的最后一段（去掉参数）。
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---------------- 网络请求 ----------------

    /**
     * GET 网址，按 UTF-8 返回内容；失败或非 2xx 时为 null。在子线程调用。
     */
    public static String fetchUrlContent(String url) {
        // The body is always decoded as UTF-8, whatever charset the response declares.
        byte[] body = fetchUrlBytes(url);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    public static String getUrlContent(String url) {
        return fetchUrlContent(url);
    }

    public static String requestUrl(String url) {
        return fetchUrlContent(url);
    }

    public static String requestUrlContent(String url) {
        return fetchUrlContent(url);
    }

    public static String requestString(String url) {
        return fetchUrlContent(url);
    }

    public static String httpGet(String url) {
        return fetchUrlContent(url);
    }

    private static byte[] fetchUrlBytes(String url) {
        // Anything but http or https gives null without opening a connection, so file: or content:
        // urls are never read.
        if (!isHttpUrl(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // HttpURLConnection uses GET by default; the network is touched on the calling thread,
            // and on the main thread the platform throws an unchecked exception that the catch
            // below does not handle.
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            // getResponseCode sends the request and waits for the status line within the timeouts
            // above.
            int code = connection.getResponseCode();
            // HttpURLConnection follows redirects within one protocol by itself, so a 3xx that
            // reaches here (such as http to https) is treated as failure.
            if (code < 200 || code >= 300) {
                return null;
            }
            // Closing the stream comes before the finally block disconnects, so each path releases
            // both.
            try (InputStream in = connection.getInputStream()) {
                return readBytes(in);
            }
        } catch (IOException e) {
            // Timeouts and malformed urls are IOException subclasses, so they also end up as null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 远端文件大小（HEAD 请求的 Content-Length）；取不到时为 -1。
     */
    public static long getRemoteFileSize(String url) {
        if (!isHttpUrl(url)) {
            return -1;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            // HEAD asks for headers only, so no body is downloaded.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            // Dividing by 100 accepts the whole 2xx range, e.g. 206 / 100 = 2;
            // getContentLengthLong itself gives -1 when the header is missing.
            return connection.getResponseCode() / 100 == 2 ? connection.getContentLengthLong() : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Bitmap getBitmapFromUrl(String url) {
        byte[] body = fetchUrlBytes(url);
        // decodeByteArray gives null for bytes that are not an image, so a non-image download also
        // ends as null.
        return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
    }

    /**
     * 下载图片存到应用缓存目录下的 fileName，返回文件路径；失败时为 null。
     */
    public static String downloadImage(String url, String fileName) {
        Context context = appContext();
        // The download runs before the context check, so it happens even when the file cannot be
        // written.
        byte[] body = fetchUrlBytes(url);
        if (context == null || body == null) {
            return null;
        }
        // FileOutputStream truncates an existing file of that name, so a repeated download
        // overwrites the earlier copy.
        File file = new File(context.getCacheDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------- 读文件与压缩 ----------------

    /**
     * 按 UTF-8 读完并关闭流；流为 null 或读失败时为 null。
     */
    public static String readStreamToString(InputStream in) {
        if (in == null) {
            return null;
        }
        // The caller's stream is closed in every case, so it cannot be reused after this call.
        try (InputStream input = in) {
            return new String(readBytes(input), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFileToString(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // FileNotFoundException is an IOException, so a file removed between isFile and
            // opening also gives null.
            return readStreamToString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssetsFile(AssetManager assets, String path) {
        if (assets == null || path == null) {
            return null;
        }
        try {
            // assets.open throws IOException for a missing asset, which becomes null.
            return readStreamToString(assets.open(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssetText(AssetManager assets, String path) {
        return readAssetsFile(assets, path);
    }

    /**
     * Reads to the end in 8 KB chunks and keeps the whole content in memory; the stream is left
     * open for the caller to close.
     */
    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Only -1 ends the loop; a read of zero bytes just loops again.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * UTF-8 文本 gzip 压缩；null 或失败时为 null。
     */
    public static byte[] compressGzip(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIP stream at the end of the try writes the trailer, which is why
        // toByteArray is only taken after the block; taken inside, the data would be incomplete.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * gzip 数据解压为 UTF-8 文本；null 或失败时为 null。
     */
    public static String unCompressGzip(byte[] data) {
        if (data == null) {
            return null;
        }
        // The constructor reads the gzip header, so data that is not gzip fails at once with a
        // ZipException, an IOException, and gives null.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(readBytes(gzip), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * snappy 解压；解不了时原样返回。
     */
    public static byte[] decompressSnappy(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // Any failure or a null result returns the input itself, so callers get bytes back
            // either way and cannot tell whether they were compressed.
            byte[] result = Snappy.uncompress(data);
            return result == null ? data : result;
        } catch (Exception e) {
            return data;
        }
    }

    public static byte[] snappyUncompress(byte[] data) {
        return decompressSnappy(data);
    }

    /**
     * 小写十六进制的 MD5。
     */
    public static String md5Hex(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // A failed MessageDigest lookup gives null instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so byte -1 prints "ff" rather than
                // "ffffffff"; %02x pads, so 10 prints "0a". The result is always 32 characters.
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    // ---------------- 文本显示 ----------------

    private static int highlightColor() {
        // Red is passed through the skin mapping, with the application context (possibly null) as
        // its context.
        return getSkinColor(Color.RED, appContext());
    }

    /**
     * 把 [start, end) 标成 color；范围不对时原样返回。
     */
    public static CharSequence highlightRange(String text, int start, int end, int color) {
        if (text == null) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        // Both ends are clamped into the text; "abcdef" with -3 and 4 colors [0, 4), and start >=
        // end leaves the text plain but still spanned.
        int from = Math.max(0, start);
        int to = Math.min(text.length(), end);
        if (from < to) {
            span.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static CharSequence highlightRange(String text, int start, int end) {
        return highlightRange(text, start, end, highlightColor());
    }

    /**
     * 把文本里出现的关键字（不分大小写）都标成 color。
     */
    public static CharSequence highlightKeywordWithColor(String text, String keyword, int color) {
        if (text == null) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        // The search runs on lowercased copies, and the offsets found there are used on the
        // original text.
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the whole match, so matches never overlap: "aaaa" with
            // "aa" colors [0, 2) and [2, 4).
            index = lowerText.indexOf(lowerKey, index + lowerKey.length());
        }
        return span;
    }

    public static CharSequence highlightKeyword(String text, String keyword) {
        return highlightKeywordWithColor(text, keyword, highlightColor());
    }

    public static CharSequence highlightWords(String text, String keyword) {
        return highlightKeyword(text, keyword);
    }

    /**
     * 财经早餐正文：【】括起的小标题加粗并标成 color，每段（换行分开）之后空出 paragraphGap 像素。
     */
    public static CharSequence highlightBold(String text, int paragraphGap, int color) {
        if (text == null) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        int start = text.indexOf('【');
        while (start >= 0) {
            // Each opening bracket pairs with the next closing one after it; an opening bracket
            // with no closing one stops the loop, leaving it and the rest plain.
            int end = text.indexOf('】', start);
            if (end < 0) {
                break;
            }
            // end + 1 makes the span include the closing bracket, so both brackets are bold and
            // colored too.
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(color), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf('【', end + 1);
        }
        // Each span runs from a paragraph start through its '\n'; "A\nB\nC" gets gaps after "A"
        // and "B", and the text after the last newline gets none.
        int paragraphStart = 0;
        int lineBreak = text.indexOf('\n');
        // A gap of zero or less skips the loop, so no paragraph spans are added.
        while (paragraphGap > 0 && lineBreak >= 0) {
            span.setSpan(new ParagraphGapSpan(paragraphGap), paragraphStart, lineBreak + 1,
                    Spanned.SPAN_PARAGRAPH);
            paragraphStart = lineBreak + 1;
            lineBreak = text.indexOf('\n', paragraphStart);
        }
        return span;
    }

    /** Adds a gap below the last line of the paragraph it covers. */
    private static final class ParagraphGapSpan implements LineHeightSpan {
        /**
         * Extra space in pixels added under the paragraph.
         */
        private final int gap;

        ParagraphGapSpan(int gap) {
            this.gap = gap;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                                 Paint.FontMetricsInt fm) {
            // chooseHeight runs for every line the span covers; only the line ending where the
            // span ends gets the gap, so a wrapped paragraph is not spaced after each line.
            if (text instanceof Spanned && end == ((Spanned) text).getSpanEnd(this)) {
                // Growing descent and bottom together pushes the next line down by gap without
                // moving this line's text.
                fm.descent += gap;
                fm.bottom += gap;
            }
        }
    }

    public static int measureTextWidth(Paint paint, String text) {
        if (paint == null || text == null) {
            return 0;
        }
        // Rounded up so a measured 10.2 pixels becomes 11 and the last glyph is not clipped.
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * 一行文字的高度。
     */
    public static int getLineHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so with ascent -30 and descent 8 the height is 38; the font's top,
        // bottom and leading are not included.
        return metrics.descent - metrics.ascent;
    }

    /**
     * 无障碍朗读文本：动作 + 名称。
     */
    public static void setContentDescription(String action, String name, View view) {
        if (view == null) {
            return;
        }
        // Nulls become "", and the parts are joined with no space between them.
        view.setContentDescription((action == null ? "" : action) + (name == null ? "" : name));
    }

    public static void setTechContentDescription(String action, String techName, View view) {
        setContentDescription(action, techName, view);
    }

    /**
     * 收起主页面上的软键盘。
     */
    public static void hideSoftInput() {
        // Works on the main page kept by init, not on whatever page is in front; without it, or
        // without a focused view, nothing happens.
        Activity activity = mainActivity == null ? null : mainActivity.get();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable, double scale) {
        if (drawable == null) {
            return null;
        }
        // At scale 1 a BitmapDrawable hands back its own bitmap instead of drawing a new one.
        if (drawable instanceof BitmapDrawable && scale == 1.0 && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which the max turns into a 1 by 1 bitmap.
        // Example: 48 by 24 at scale 1.5 gives 72 by 36.
        int width = Math.max(1, (int) Math.round(drawable.getIntrinsicWidth() * scale));
        int height = Math.max(1, (int) Math.round(drawable.getIntrinsicHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable draws at whatever size it last had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---------------- 数据下标与涨跌 ----------------

    /**
     * 数组第 index 项；数组为空、越界或该项为 null 时为 -1。
     */
    public static Integer getSafeElement(Integer[] array, int index) {
        // -1 is the fallback value, so a stored -1 cannot be told apart from a missing item.
        if (array == null || index < 0 || index >= array.length || array[index] == null) {
            return -1;
        }
        return array[index];
    }

    public static Integer getIntegerAt(Integer[] array, int index) {
        return getSafeElement(array, index);
    }

    public static int getArrayItem(Integer[] array, int index) {
        // Unboxing here cannot fail, because getSafeElement never returns null.
        return getSafeElement(array, index);
    }

    /**
     * 涨跌值的符号：负数为 "-"，正数为 "+"，零和非数字为空；去掉符号后的数值写进 unsigned。
     */
    public static String getChangeSign(String value, StringBuffer unsigned) {
        if (value == null) {
            return "";
        }
        String text = value.trim();
        String sign = "";
        // A leading sign is taken as it is: "-1.23" gives "-" with "1.23" as the value, and "+0.5"
        // gives "+".
        if (text.startsWith("-") || text.startsWith("+")) {
            sign = text.substring(0, 1);
            text = text.substring(1);
        } else if (isNumeric(text)) {
            try {
                if (Double.parseDouble(text) > 0) {
                    sign = "+";
                }
            } catch (NumberFormatException e) {
                sign = "";
            }
        }
        if (unsigned != null) {
            // Appended, not replaced, so whatever the caller's buffer already held is kept in
            // front.
            unsigned.append(text);
        }
        return sign;
    }

    /**
     * 带符号的涨跌值（正数前加 "+"），去掉符号后的数值写进 unsigned。
     */
    public static String getSignedChange(String value, StringBuffer unsigned) {
        StringBuffer buffer = unsigned == null ? new StringBuffer() : unsigned;
        // The length before the call marks where this call's digits start, so earlier buffer
        // content is left out of the result. Example: buffer "x" and value "3.5" give "+3.5" and
        // leave the buffer as "x3.5".
        int start = buffer.length();
        String sign = getChangeSign(value, buffer);
        return sign + buffer.substring(start);
    }

    /**
     * 把 source 的每一项写进 target（同名覆盖）。
     */
    public static void mergeJson(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        java.util.Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // opt hands over the source's value as it is, so a nested object replaces the
                // target's whole value instead of being merged into it.
                target.put(key, source.opt(key));
            } catch (JSONException e) {
                // a key that cannot be written is left out
            }
        }
    }

    // ---------------- 股票代码与市场 ----------------

    /**
     * 市场 id：整数（可带负号）。
     */
    public static boolean isValidMarketId(String marketId) {
        return isSignedInteger(marketId);
    }

    /**
     * 有内容的值（不是空串、"--" 或 "null"）。
     */
    public static boolean isValidValue(String value) {
        // Only "--" and "null" are compared after trimming; a string of spaces is not empty and
        // counts as valid.
        return !TextUtils.isEmpty(value) && !"--".equals(value.trim()) && !"null".equalsIgnoreCase(value.trim());
    }

    public static boolean isValidStockName(String name) {
        return isValidValue(name);
    }

    public static boolean isStockNameAvailable(String name) {
        return isValidStockName(name);
    }

    /**
     * 形如 A 股的 6 位数字代码。
     */
    public static boolean isValidStockCode(String code) {
        // Length is checked first; isNumeric2 then requires all six characters to be digits.
        return code != null && code.length() == 6 && isNumeric2(code);
    }

    public static boolean isValidStockCode2(String code) {
        return isValidStockCode(code);
    }

    /**
     * 由字母、数字组成的代码（各市场的代码都算）。
     */
    public static boolean isValidStockCode3(String code) {
        // Dots are allowed as well as letters and digits, so a code with a market suffix such as
        // "600000.SH" passes.
        return !TextUtils.isEmpty(code) && code.matches("[A-Za-z0-9.]+");
    }
    // ---------------- 图片与版本 ----------------

    public static void displayImage(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(context) ties the request to the lifecycle of that context's page.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 加载网络图片；加载中和失败时显示 defaultResId。
     */
    public static void loadImageWithDefault(String url, int defaultResId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty url shows the default at once, without starting a request.
            imageView.setImageResource(defaultResId);
            return;
        }
        // The default shows while loading (placeholder) and again if loading fails (error).
        Glide.with(imageView.getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    /**
     * 本应用版本是否在 [minVersion, maxVersion] 里；空的一端不限。版本按点分的数字逐段比较。
     */
    public static boolean isVersionSupported(String minVersion, String maxVersion) {
        String current = getVersionName(appContext());
        // Without a known app version every range counts as supported.
        if (TextUtils.isEmpty(current)) {
            return true;
        }
        // Both ends are inclusive. Example: current "5.10.2" with min "5.9" compares 5 = 5, then
        // 10 > 9, so it is at or above the minimum.
        return (TextUtils.isEmpty(minVersion) || compareVersion(current, minVersion) >= 0)
                && (TextUtils.isEmpty(maxVersion) || compareVersion(current, maxVersion) <= 0);
    }

    public static int compareVersion(String left, String right) {
        // Splits on a literal dot; a missing part counts as 0, so "5.1" and "5.1.0" compare equal.
        String[] a = left.trim().split("\\.");
        String[] b = right.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseVersionPart(a[i]) : 0;
            int y = i < b.length ? parseVersionPart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        // Everything from the first non-digit on is dropped: "3beta" reads 3, and "rc1" leaves ""
        // and reads 0.
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
    // ---------------- 页面区域 ----------------

    /**
     * 这个页面（context 所在的 Activity）是否横屏；横屏页面的行情头不响应点击，按默认方式处理触摸。
     */
    public static boolean isModuleEnabledFor(Context context) {
        Activity activity = com.evtanix.ifind.tool.util.HexinUtils.getActivity(context);
        // With a page found, its real orientation decides; without one, the stored flag does.
        return activity == null ? isModuleEnabled() : isActivityLandscape(activity);
    }

    public static boolean shouldUseDefaultTouch(Context context) {
        return isModuleEnabledFor(context);
    }

    public static boolean useDefaultTouch(Context context) {
        return isModuleEnabledFor(context);
    }

    /**
     * 页面内容区（不含状态栏和标题栏）的高度；还没有布局时为 0。
     */
    public static int getContentHeight(Context context) {
        Activity activity = com.evtanix.ifind.tool.util.HexinUtils.getActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        // ID_ANDROID_CONTENT is the view that holds the page's own layout, below the status and
        // title bars; its height stays 0 until the first layout pass.
        View content = activity.getWindow().findViewById(android.view.Window.ID_ANDROID_CONTENT);
        return content == null ? 0 : content.getHeight();
    }

    public static int getContentHeight() {
        // Uses the main page kept by init; without it the context overload gets null and answers
        // 0.
        return getContentHeight(mainActivity == null ? null : mainActivity.get());
    }

    /**
     * 状态栏加标题栏的高度。
     */
    public static int getTopAreaHeight(Context context) {
        Activity activity = com.evtanix.ifind.tool.util.HexinUtils.getActivity(context);
        return com.evtanix.ifind.tool.util.HexinUtils.getStatusBarHeight(activity)
                + com.evtanix.ifind.tool.util.HexinUtils.getTitleBarHeight(activity);
    }

    /**
     * 页面的类名，没有页面时为空串。
     */
    public static String getActivityInfo(Activity activity) {
        return activity == null ? "" : activity.getClass().getName();
    }

    public static boolean isUserIdValid(String userId) {
        return isValidValue(userId);
    }

    /**
     * 系统是否允许本应用做 op 这项操作（AppOpsManager 的操作码，如发通知）；查不到时按允许。
     */
    public static boolean checkAppOpsPermission(Context context, int op) {
        if (context == null) {
            return false;
        }
        // A null context denies, but a missing service allows, so the two "cannot tell" cases give
        // opposite answers.
        android.app.AppOpsManager manager = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return true;
        }
        try {
            // checkOpNoThrow with an int op code is looked up by reflection; any lookup or call
            // failure counts as allowed.
            java.lang.reflect.Method check = android.app.AppOpsManager.class.getMethod("checkOpNoThrow",
                    int.class, int.class, String.class);
            Object mode = check.invoke(manager, op, context.getApplicationInfo().uid, context.getPackageName());
            // Only MODE_ALLOWED gives true; MODE_IGNORED, MODE_ERRORED or a non-Integer result
            // give false.
            return mode instanceof Integer && (Integer) mode == android.app.AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /**
     * A tech stock info for the looked-at stock, set to show the given tech; null without a stock.
     */
    public static EQTechStockInfo createTechStockInfo(EQLookedStockInfo lookedStock, int techId) {
        if (lookedStock == null) {
            return null;
        }
        // Name, code and market come from the looked-at stock; the hexin code is copied after
        // construction.
        EQTechStockInfo info = new EQTechStockInfo(lookedStock.stockName, lookedStock.stockCode,
                lookedStock.market);
        info.mHexinCode = lookedStock.hexinCode;
        info.setTech(techId);
        return info;
    }

    // The contents of this market table are not in the tree: the callers name the check, but
    // nothing says which markets it holds.
    private static final String[] TARGET_MARKETS = {};

    public static boolean isTargetMarket(String marketId) {
        // Membership is decided by StockMarketUtils.isMarketInList against the TARGET_MARKETS
        // table.
        return com.evtanix.ifind.tool.util.StockMarketUtils.isMarketInList(marketId, TARGET_MARKETS);
    }

    // ---------------- 引导气泡 ----------------

    /**
     * A guide bubble (layout bubble_guide_pop) showing the text, in a popup that is not shown yet;
     * callers measure it, place its arrow and show it.
     */
    public static PopupWindow createGuidePopup(Context context, int textResId) {
        // The string resource is resolved here, so the layout receives ready text.
        return createPopupWindow(context, context.getString(textResId), com.evtanix.ifind.android.R.layout.bubble_guide_pop);
    }

    /**
     * A popup of the given guide layout, with the text in its bubble_guide_content view; not shown
     * yet.
     */
    public static PopupWindow createPopupWindow(Context context, String text, int layoutId) {
        // Inflated with no parent, so the root's own layout size is ignored; the popup gives it
        // WRAP_CONTENT instead.
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        View textView = content.findViewById(com.evtanix.ifind.android.R.id.bubble_guide_content);
        // A layout without a TextView under that id still yields a popup, just without the text
        // set.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is what lets outside touches dismiss the popup on older platform
        // versions; transparent keeps the bubble's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    // ---------------- 开关 ----------------

    /**
     * Switches the callers read and that no setting in the app keeps; each holds the default its
     * callers' branches take as the normal case.
     * Level-2 verification of the user: off, so with the level-2 check switch on the level-2
     * techs stay denied until verified.
     */
    public static boolean level2Verified = false;

    /**
     * The chart-side feature switch (the "ji tu" row of the tech settings, the entrust
     * distribution guide): off, as for a user without it.
     */
    public static boolean featureEnabled = false;

    /** VOL is left out of the kline tech list: off, VOL shows. */
    public static boolean volumeHidden = false;

    /** Kline scale labels drawn translucent: off, labels drawn opaque. */
    public static boolean translucentScaleText = false;

    /** The kline cursor stays hidden when history fenshi hides its own: off. */
    public static boolean keepCursorHidden = false;

    /** Web pages open in the new browser frame (2741) instead of 2740: off. */
    public static boolean newBrowserFrame = false;

    /** The VIP logo beside the fund flow title: off. */
    public static boolean flagSet = false;

    /** Exclamation marks are blanked in push notification text: off. */
    public static boolean replaceExclamation = false;

    /** The waiting dialog of a page's load (the research report first page) is left out: off, it shows. */
    public static boolean skipWaitingDialog = false;

    /**
     * Each getter reads its public field directly, so a caller that assigns the field changes the
     * answer at once; nothing here stores the value.
     */
    public static boolean isLevel2Verified() {
        return level2Verified;
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static boolean isVolumeHidden() {
        return volumeHidden;
    }

    public static boolean useTranslucentScaleText() {
        return translucentScaleText;
    }

    public static boolean shouldKeepCursorHidden() {
        return keepCursorHidden;
    }

    public static boolean useNewBrowserFrame() {
        return newBrowserFrame;
    }

    public static boolean isFlagSet() {
        return flagSet;
    }

    public static boolean needReplaceExclamation() {
        return replaceExclamation;
    }

    public static boolean shouldSkipWaitingDialog() {
        return skipWaitingDialog;
    }

    // ---------------- 市场 ----------------

    private static boolean isAShareMarket(String marketId) {
        // Each of the three market checks below forwards to this one comparison, so they always
        // agree.
        return com.evtanix.android.biz_quote.charts.curve.tech.select.MarketTypeByTech.of(marketId)
                == com.evtanix.android.biz_quote.charts.curve.tech.select.MarketTypeByTech.CHINA_MAINLAND_A;
    }

    /**
     * A-share stocks have an industry index (requested before their price).
     */
    public static boolean isIndustryIndexMarket(String marketId) {
        return isAShareMarket(marketId);
    }

    /**
     * Buy/sell points are given for A-share markets.
     */
    public static boolean isSupportedMarket(String marketId) {
        return isAShareMarket(marketId);
    }

    /**
     * The kline long/short (dk) setting applies to A-share markets.
     */
    public static boolean isInMarketList(String marketId) {
        return isAShareMarket(marketId);
    }

    /**
     * The price of a market that needs conversion (StockMarketUtils.needConvertPrice), for the
     * change percent. No conversion rule is known for any market here, so the value is returned
     * as given.
     */
    public static double convertPrice(double value, String marketId) {
        // The market id is not read; the value comes back exactly as passed.
        return value;
    }

    /**
     * Mainland users (IP area) get the default quote service: login opens real-time quotes.
     */
    public static boolean isDefaultSupported() {
        // A null or unknown area compares unequal, so it gives false.
        return com.evtanix.ifind.market.detail.ad.model.IpAreaModel.getInstance().getArea()
                == com.evtanix.ifind.tool.constants.IpArea.CHINA_MAINLAND;
    }

    /**
     * The IP area is not known yet (no reply): callers wait for it.
     */
    public static boolean isDefaultUnsupported() {
        com.evtanix.ifind.tool.constants.IpArea area = com.evtanix.ifind.market.detail.ad.model.IpAreaModel.getInstance().getArea();
        return area == null || area == com.evtanix.ifind.tool.constants.IpArea.UNKNOWN;
    }

    /**
     * A frame id is usable when it is a positive number (no page shown gives 0 or -1).
     */
    public static boolean isFrameSupported(String frameId) {
        // The pattern check runs first so parseLong only sees a signed integer. Examples: "12"
        // gives true, "0" and "-1" give false.
        return isSignedInteger(frameId) && Long.parseLong(frameId.trim().replace("+", "")) > 0;
    }

    /**
     * The derived type of a stock-pick model: for the period models 4961, 4963, 4964 and 4965 the
     * rise, fall, turnover and high types 1 to 4; for the pattern model 4962 the period carries
     * the tech (10 KDJ, 11 BOLL, 12 MACD); 0 for anything else.
     */
    public static int getPeriodByModel(int modelType, int period) {
        // Traces: (4962, 11) gives 11, (4961, 11) gives 1, (1, 5) gives 0.
        switch (modelType) {
            case 4961:
                return 1;
            case 4963:
                return 2;
            case 4964:
                return 3;
            case 4965:
                return 4;
            case 4962:
                return period;
            default:
                return 0;
        }
    }

    // ---------------- 页面跳转 ----------------

    private static void gotoFrame(com.evtanix.ifind.tool.action.EQGotoFrameAction action) {
        // The action is wrapped in a ModuleEvent and sent through HxModuleManager to the "ifind"
        // module, which performs the page change.
        com.evtanix.ifind.message.HxModuleManager.getInstance().dispatch("ifind",
                new com.evtanix.ifind.message.ModuleEvent(4097, action));
    }

    /**
     * Opens the url in the app's browser frame (2804, which takes a bare url); fontZoom "no"
     * is the browser's default, so the url alone is passed.
     */
    public static void openBrowserPage(Context context, String url, String fontZoom) {
        openUrlInActivity(url);
    }

    public static void openUrlInActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The url goes in as the goto param; an empty url returns above without dispatching
        // anything.
        com.evtanix.ifind.tool.action.EQGotoFrameAction action = new com.evtanix.ifind.tool.action.EQGotoFrameAction(1, 2804);
        action.setParam(new com.evtanix.ifind.tool.bean.param.EQGotoParam(19, url));
        gotoFrame(action);
    }

    /**
     * Opens the AI voice translator page (tool 8010).
     */
    public static void openAiVoiceTranslator() {
        // No param is attached; the page opens with its own defaults.
        gotoFrame(new com.evtanix.ifind.tool.action.EQGotoFrameAction(1, 8010));
    }

    // ---------------- 用户 ----------------

    /**
     * Fills the first %s of the text with the signed-in user's mobile number.
     */
    public static String replaceUserPlaceholders(String content) {
        // Only the first %s is filled; with no number the placeholder becomes "".
        return fillPlaceholder(content, UserInfoProvider.instance.getPhoneNumberOrEmpty());
    }

    /**
     * The version of the auth RSA public key kept by the key client; "" when none is kept.
     */
    public static String getAuthPublicKeyVersion() {
        Context context = appContext();
        if (context == null) {
            return "";
        }
        // Read with "" as the default; the null check covers SPUtils returning null anyway.
        String version = SPUtils.getString(context, "sp_name_rsa_publickey", "sp_key_rsa_publickey_version", "");
        return version == null ? "" : version;
    }

    /**
     * The broker's logo drawable (qs_logo_QSID), 0 when the app has none.
     */
    public static int getQSLogoResourceId(Context context, String qsid) {
        if (context == null || TextUtils.isEmpty(qsid)) {
            return 0;
        }
        // getIdentifier gives 0 for a missing resource; qsid "12" looks up the drawable
        // "qs_logo_12".
        return context.getResources().getIdentifier("qs_logo_" + qsid, "drawable", context.getPackageName());
    }

    /**
     * Loads the signed-in user's head picture (the IM avatar url) in the background and hands
     * it, PNG in Base64, to the voice assistant's image module; nothing changes without a url.
     */
    public static void prepareUserHead() {
        // The avatar url is read on the calling thread; the download and encoding run on a new
        // thread started for each call.
        final String url = com.evtanix.android.component.supercall.info.IMUserInfo.getInstance().getAvatar();
        if (!isHttpUrl(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmapFromUrl(url);
                if (bitmap == null) {
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value has no effect on the result.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // NO_WRAP keeps the Base64 text on one line, without the line breaks the default
                // flags add.
                com.tordabex.ImageModule.getInstance().setUserHeadBase64(
                        android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP));
            }
        }, "user-head").start();
    }

    /**
     * Parses a GBK XML reply the way XmlUtils does (tag name in content, ret code/msg in
     * message/title, item attributes as records).
     */
    public static void parseGbkXmlResult(InputStream is, com.evtanix.ifind.tool.bean.parse.XMLParseResult result) {
        if (is == null || result == null) {
            return;
        }
        // Parsed into a fresh ParseResult with GBK as the encoding, then five fields are copied
        // over; records is passed on as the same list object.
        com.evtanix.ifind.tool.bean.parse.ParseResult parsed = new com.evtanix.ifind.tool.bean.parse.ParseResult();
        com.evtanix.ifind.tool.util.XmlUtils.parseXmlWithEncoding(is, parsed, "GBK");
        result.title = parsed.title;
        result.message = parsed.message;
        result.content = parsed.content;
        result.url = parsed.url;
        result.records = parsed.records;
    }

    /**
     * The app's digit typeface (the one HexinApplication hands to stock views), for views that set
     * it on their prices and codes; null until the font is loaded.
     */
    public static android.graphics.Typeface getAppTypeface() {
        // Asks the HexinApplication instance each time, so views get whatever typeface it holds at
        // that moment.
        return com.evtanix.android.biz_frame.startup.HexinApplication.getInstance().getTypeface();
    }

    /**
     * Registers the convertible bond list (analysis stocks, or issue calendar / reserve-plan rows) as the
     * stock list the stock page pages through: names, codes,
     * market ids, hexin codes and templates of every stock, the clicked position as the current index,
     * attached to the param as its "stock_list" extra (applyExtras then hands it to the page, as the
     * market tables do). Returns the index StockListManager gives the list, which the caller stores as
     * the param's index.
     */
    public static int saveStockList(int position,
                                    List<?> stocks,
                                    com.evtanix.ifind.tool.bean.param.EQParam param) {
        com.evtanix.ifind.tool.data.TitleLabelListStruct listStruct = new com.evtanix.ifind.tool.data.TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockMarketIds = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockHexinCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List templates = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List template2List = new com.evtanix.ifind.tool.data.List();
        // The column order here must match the order of values each addStockRow call passes.
        com.evtanix.ifind.tool.data.List[] columns = {stockNames, stockCodes, stockMarketIds, stockHexinCodes, templates, template2List};
        if (stocks != null) {
            // Rows of any other type are skipped and add nothing to the columns.
            for (Object row : stocks) {
                if (row instanceof com.evtanix.android.component.convertiblebondanalysis.model.Stock) {
                    com.evtanix.android.component.convertiblebondanalysis.model.Stock stock = (com.evtanix.android.component.convertiblebondanalysis.model.Stock) row;
                    addStockRow(columns, stock.getName(), stock.getHqCode(), stock.getMarketCode(),
                            stock.getThsCode(), stock.getTemplate(), stock.getTemplateExt());
                } else if (row instanceof com.evtanix.android.component.convertiblebondissue.model.IssueCalendarModel.IssueCalenderItemData) {
                    com.evtanix.android.component.convertiblebondissue.model.IssueCalendarModel.IssueCalenderItemData item = (com.evtanix.android.component.convertiblebondissue.model.IssueCalendarModel.IssueCalenderItemData) row;
                    // The issue-calendar rows carry no second template, so that column gets null
                    // for them.
                    addStockRow(columns, item.getStockName(), item.getStockCode(), item.getMarketId(),
                            item.getHexinCode(), item.getStockTmpl(), null);
                } else if (row instanceof com.evtanix.android.component.convertiblebondissue.model.ReservePlanAndIssueModel.ReservePlanAndIssueItem) {
                    com.evtanix.android.component.convertiblebondissue.model.ReservePlanAndIssueModel.ReservePlanAndIssueItem item = (com.evtanix.android.component.convertiblebondissue.model.ReservePlanAndIssueModel.ReservePlanAndIssueItem) row;
                    addStockRow(columns, item.getStockName(), item.getStockCode(), item.getMarketId(),
                            item.getHexinCode(), item.getStockTmpl(), null);
                }
            }
        }
        listStruct.setStockListIndex(position);
        listStruct.setStockNames(stockNames);
        listStruct.setStockCodes(stockCodes);
        listStruct.setStockMarketIds(stockMarketIds);
        listStruct.setStockHexinCodes(stockHexinCodes);
        listStruct.setTemplates(templates);
        listStruct.setTemplate2List(template2List);
        // Whether all market ids are the same is worked out from the finished market column.
        listStruct.setSameMarket(com.evtanix.ifind.tool.util.HexinUtils.isListAllSameText(stockMarketIds));
        // The list is registered with StockListManager even when there is no param to attach it
        // to.
        if (param != null) {
            param.putExtraKeyValue("stock_list", listStruct);
        }
        return com.evtanix.ifind.tool.StockListManager.getInstance().addStruct(listStruct);
    }

    /**
     * Adds one stock row to saveStockList's columns: name, code, market id, hexin code, template and
     * second template, each to the column at the same place.
     */
    private static void addStockRow(com.evtanix.ifind.tool.data.List[] columns, String... values) {
        // values[i] goes to columns[i]; every call in this class passes six values for the six
        // columns.
        for (int i = 0; i < columns.length; i++) {
            columns[i].add(values[i]);
        }
    }

    /** Period columns of the select-stock result table (rise rankings, then the type-3 ranking), one per period. */
    private static final int[] SELECT_STOCK_RISE_PERIOD_COLUMNS = {35292, 35273, 35283, 35277, 35295, 35281};
    /**
     * Same period order as the rise table above, one column id per period.
     */
    private static final int[] SELECT_STOCK_TYPE3_PERIOD_COLUMNS = {35274, 35284, 35294, 35288, 35278, 35285};

    /**
     * The select-stock result column that holds a ranking's value for a period: the rise rankings
     * (types 1 and 2, top and bottom 50) read the first six period columns SelectStockInCommonUseTable
     * requests, type 3 the next six. Periods 10..5 are the 5, 10, 30, 60, 100 and 250 trading-day
     * choices, in SelectStockList's order. 0 when the type or period has no such column.
     */
    public static int getPeriodCode(int selectStockType, int periodId) {
        // Period 10 maps to index 0 and period 5 to index 5. Example: type 1 with period 10 gives
        // 35292, type 3 with period 5 gives 35285; period 4 gives index 6 and period 11 gives -1,
        // both 0.
        int index = 10 - periodId;
        if (index < 0 || index >= SELECT_STOCK_RISE_PERIOD_COLUMNS.length) {
            return 0;
        }
        switch (selectStockType) {
            case 1:
            case 2:
                return SELECT_STOCK_RISE_PERIOD_COLUMNS[index];
            case 3:
                return SELECT_STOCK_TYPE3_PERIOD_COLUMNS[index];
            default:
                return 0;
        }
    }
}
