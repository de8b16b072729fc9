package com.evtanix.ifind.tool.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.IntentFilter;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bluetooth.BluetoothListenerReceiver;
import com.evtanix.ifind.tool.bluetooth.BluetoothStateCallBack;

import com.evtanix.android.biz_quote.core.component.tech.MyTechDataConstant;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.google.gson.Gson;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Common helpers shared by the pages: number checks and text decoding.
 */
public class HexinUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The shared handler of the main thread, for posting UI work from any thread.
     */
    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * An optional sign, digits, and an optional fraction: "12", "-0.5", "+3.25".
     */
    private static final Pattern NUMERIC = Pattern.compile("[-+]?\\d+(\\.\\d+)?");

    /**
     * Digits only: "600000", "0012".
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");

    /**
     * The server's self-stock sticky-top switch (IFIND_SELF_STOCK_STICKY_TOP), as the user-control
     * switches are stored; off until the server turns it on.
     */
    public static boolean isStickyTopEnabled = SPUtils.getBoolean("sp_name_user_control", "IFIND_SELF_STOCK_STICKY_TOP", false);

    /**
     * Debug switch for the IM bulk-send test; off unless set in a debug session.
     */
    public static boolean flagR2 = false;

    /**
     * Whether the OkHttp requests parse their responses with Moshi (MoshiUtil's adapters, with the
     * reflective Kotlin factory last, read any model class); off, they fall back to Gson. No stored
     * setting holds it; on by default, as the callers name Moshi first and Gson as the fallback.
     */
    private static boolean deserializeAny = true;

    public static boolean canDeserializeAny() {
        return deserializeAny;
    }

    /**
     * Cuts the text to its first maxLength characters followed by "..." when it is longer, as a stock
     * name is shortened for a narrow cell; null and shorter text are returned as they are.
     */
    public static String ellipsize(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Whether the text is a plain decimal number. Null, empty and any other text are not.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }

    /**
     * Groups the number's digits in thousands ("1234567" -> "1,234,567"); integer = true drops the
     * decimals, false keeps two ("1234.5" -> "1,234.50"). Text that is not a number comes back as
     * it is.
     */
    public static String formatNumber(String text, boolean integer) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // BigDecimal also reads the exponent form a double's text takes from 1e7 on.
            java.math.BigDecimal value = new java.math.BigDecimal(text.trim());
            return new java.text.DecimalFormat(integer ? "#,##0" : "#,##0.00").format(value);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Whether the text is a whole number: an optional sign then digits, so "12" and "-3" are and
     * "3.0", null and empty are not.
     */
    public static boolean isInteger(String text) {
        return !TextUtils.isEmpty(text) && INTEGER.matcher(text).matches();
    }

    /**
     * Whether the text is made of digits only, as an id or a stock code is. Null and empty are not.
     */
    public static boolean isNumeric2(String text) {
        return !TextUtils.isEmpty(text) && DIGITS.matcher(text).matches();
    }

    /**
     * Whether a quote's stock flag (YidongStockInfo.mStockFlag) is a plain number once trimmed, so
     * its bits (0x400: suspended) can be read with trim().toLong(). Null, empty and "--" are not.
     */
    public static boolean isNumericStockFlag(String flag) {
        return flag != null && isNumeric2(flag.trim());
    }

    /**
     * Whether the text is a six-digit code (an A-share stock code as typed in a search box).
     */
    public static boolean isSixDigitCode(String text) {
        return isNumeric2(text) && text.length() == 6;
    }

    /**
     * Decodes Base64 text to a UTF-8 string; empty or undecodable text gives "".
     */
    public static String decodeBase64(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Converts density-independent pixels to pixels on the context's display.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts scaled pixels (text sizes, following the user's font scale) to pixels on the
     * context's display.
     */
    public static float spToPx(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The app's version name, or "" when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two dotted version names part by part: 1 when the first is newer, -1 when it is
     * older, 0 when they are equal. An empty side counts as 0.
     */
    public static int compareAppVersions(Context context, String first, String second) {
        return com.evtanix.util.HexinUtils.compareVersion(first == null ? "" : first, second == null ? "" : second);
    }

    /**
     * Compares the app's own version name with the given one: -1 when the app is older, 1 when it
     * is newer, 0 when they are equal or no version is given.
     */
    public static int compareWithLocalVersion(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        return compareAppVersions(context, getVersionName(context), version);
    }

    /**
     * Text for display: null becomes "", surrounding blanks are dropped.
     */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Opens the file at the path for reading; null when there is no such file or it cannot be
     * opened.
     */
    public static java.io.InputStream getLocalFileStream(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        java.io.File file = new java.io.File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new java.io.BufferedInputStream(new java.io.FileInputStream(file));
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The stream behind a buffer (null stays null; a buffered stream is returned as it is).
     */
    public static java.io.InputStream wrapInputStream(java.io.InputStream inputStream) {
        if (inputStream == null || inputStream instanceof java.io.BufferedInputStream) {
            return inputStream;
        }
        return new java.io.BufferedInputStream(inputStream);
    }

    /**
     * The app's version code, or 0 when the package is not found.
     */
    public static int getAppVersionCode(Context context) {
        return com.evtanix.util.HexinUtils.getVersionCode(context);
    }

    /**
     * The shared Gson of {@link GsonUtil}.
     */
    public static Gson getGson() {
        return GsonUtil.getGson();
    }

    /**
     * Whether the device is made by vivo.
     */
    public static boolean isVivoDevice() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Hands the title and link to the system share sheet as plain text.
     */
    public static void shareText(String title, String url, Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? title : title + " " + url);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Whether the app runs on a large-screen (tablet) system, whose layouts get the pad adaptation.
     */
    public static boolean isCustomRom(Context context) {
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the touch falls inside the view's area on screen. A null view or event is outside.
     */
    public static boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /**
     * The activity behind the context, unwrapping context wrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The activity that a view is shown in; null for a view without one.
     */
    public static Activity getActivityFromView(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    /**
     * Reports an error message to the log.
     */
    public static void postErrorEvent(String message) {
        com.evtanix.ifind.tool.log.Log.e("HexinUtils", message);
    }

    /**
     * The name shown for a user: a friend's note, then the nickname, the name, the user name.
     */
    public static String getUserDisplayName(com.evtanix.ifind.tool.bean.supercallbean.IUserItem item) {
        if (item == null) {
            return null;
        }
        String note = item instanceof com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem
                ? ((com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem) item).getNote() : null;
        for (String name : new String[]{note, item.getNikname(), item.getName()}) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return item.getUsername();
    }

    /**
     * Whether a user is a personal (not a named institutional) user: one without a real name, shown
     * by the nickname only.
     */
    public static boolean isPersonalUser(com.evtanix.ifind.tool.bean.supercallbean.IUserItem item) {
        return item != null && TextUtils.isEmpty(item.getName());
    }

    /**
     * A copy of the friend item that shares no state with it (through its JSON form); null for null.
     */
    public static com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem deepCopy(
            com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem item) {
        if (item == null) {
            return null;
        }
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(gson.toJson(item), com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem.class);
    }

    /**
     * Whether a type flag is unset: null, empty or "0".
     */
    public static boolean isEmptyOrZeroType(String type) {
        return TextUtils.isEmpty(type) || "0".equals(type);
    }

    public static boolean isChineseChar(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * True for a non-empty string of the letters a-z and A-Z only.
     */
    public static boolean isAlphabetic2(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[a-zA-Z]+");
    }

    /**
     * Opens the dialer with the number filled in; nothing happens for an empty number.
     */
    public static void dialPhone(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The screen height in pixels, from the context's display metrics or the system's for null.
     */
    public static int getScreenHeight(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * The screen width in pixels, from the context's display metrics or the system's for null.
     */
    public static int getScreenWidth(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * Splits the text around the regex; empty strings at the end are left out. Null text gives an
     * empty array.
     */
    public static String[] splitIgnoringTrailingEmpty(String text, String regex) {
        if (text == null) {
            return new String[0];
        }
        return text.split(regex);
    }

    /**
     * The device identifier sent to the servers: the system's ANDROID_ID, as the phone's IMEI can
     * no longer be read by apps; "" when there is none.
     */
    public static String getDeviceImei(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The current date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateTime() {
        return formatCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The external storage root, or null when it is not mounted.
     */
    public static File getSdcardDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Zips the folder into the zip file; on failure nothing is thrown and the caller finds no zip.
     */
    public static void zipFolder(String folderPath, String zipFilePath) {
        try {
            FileUtil.zip(folderPath, zipFilePath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status bar height of the activity's window: the top of its visible frame, or 0 for a
     * null activity.
     */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * The height of the title bar between the status bar and the content view, or 0 when there is
     * none.
     */
    public static int getTitleBarHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        return content == null ? 0 : Math.max(0, content.getTop() - getStatusBarHeight(activity));
    }

    /**
     * Genymotion emulators name themselves in the device model, e.g. "Genymotion Pixel 3".
     */
    public static boolean isGenymotionModel(String model) {
        return model != null && model.toLowerCase(Locale.ROOT).contains("genymotion");
    }

    /** Whether this device is a Genymotion emulator, by its model or manufacturer. */
    public static boolean isGenymotionDevice() {
        return isGenymotionModel(Build.MODEL) || isGenymotionModel(Build.MANUFACTURER);
    }

    /**
     * Debug-tool switch: SuperCall chat lets any message be recalled.
     */
    public static boolean IS_DEBUG = false;

    /**
     * Debug-tool switch: a long press in SuperCall chat sends load-test messages.
     */
    public static boolean superCallTestEnabled = false;

    /** The server's new UI frame switch, as stored. */
    public static boolean isNewUiFrame() {
        return SPUtils.getBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrame, false);
    }

    public static void setNewUiFrame(boolean enabled) {
        SPUtils.putBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrame, enabled);
    }

    /** The local new UI frame switch. */
    public static boolean isNewUiFrameLocal() {
        return SPUtils.getBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrameLocal, false);
    }

    public static void setNewUiFrameLocal(boolean enabled) {
        SPUtils.putBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrameLocal, enabled);
    }

    /** Whether the downgrade flag may turn the new UI frame off. */
    public static boolean isNewUiFrameDowngradeEnabled() {
        return SPUtils.getBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrameDowngradeEnable, false);
    }

    public static void setNewUiFrameDowngradeEnabled(boolean enabled) {
        SPUtils.putBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrameDowngradeEnable, enabled);
    }

    /** The downgrade flag: set when the new UI frame was turned off for this install. */
    public static boolean isDisabled() {
        return SPUtils.getBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrameDowngrade, false);
    }

    public static void setDisabled(boolean disabled) {
        SPUtils.putBoolean(SPConfig.UserControlName, SPConfig.IfindNewUiFrameDowngrade, disabled);
    }

    /**
     * The final state of the UI frame switch: on when the server's or the local switch is on,
     * unless the downgrade is enabled and the downgrade flag was set.
     */
    public static boolean needsCompatMode() {
        return (isNewUiFrame() || isNewUiFrameLocal()) && !(isNewUiFrameDowngradeEnabled() && isDisabled());
    }

    /**
     * The quote status flag (field 34393) marks a suspended stock with an odd value; empty, "--"
     * and non-numeric flags are not suspended.
     */
    public static boolean isHangqingSuspended(String flag) {
        if (flag == null || flag.trim().isEmpty() || "--".equals(flag)) {
            return false;
        }
        try {
            return Integer.parseInt(flag.trim()) % 2 == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 二级（L2）指标，需要网络权限才能使用
     */
    public static boolean isSupportedNetworkTech(int techId) {
        return MyTechDataConstant.level2Techs.contains(techId);
    }

    /**
     * 指标 id 在 7130~7148 之间（含两端）
     */
    public static boolean isTechInRange7130To7148(int techId) {
        return techId >= 7130 && techId <= 7148;
    }

    /**
     * 把 view 当前的内容画成一张图；view 为 null 或还没有大小时返回 null
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 页面栈切换顶部页面期间置为 false，切换完成后恢复 true
     */
    public static boolean isClickable = true;

    public static void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    /**
     * 以 http 开头的网址
     */
    public static boolean isHttpUrl(String url) {
        return CommonUtils.isHttpUrl(url);
    }

    /**
     * 市场 id：整数（可带负号）
     */
    public static boolean isValidMarketId(String marketId) {
        return com.evtanix.util.HexinUtils.isValidMarketId(marketId);
    }

    /**
     * 创业板股票：深市（33）以 30 开头的代码
     */
    public static boolean isGemStock(String stockCode, String marketId) {
        return !TextUtils.isEmpty(stockCode) && stockCode.startsWith("30")
                && StockMarketUtils.isMarketInList(marketId, StockMarketUtils.markets33);
    }

    /**
     * 港股代码：交易返回的 5 位数字代码，或带 "HK" 前缀的代码
     */
    public static boolean isHkStock(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return false;
        }
        return stockCode.startsWith("HK") || (stockCode.length() == 5 && TextUtils.isDigitsOnly(stockCode));
    }

    /**
     * 去掉港股数值前的 "HK$" 或 "HK" 标志，其余原样返回
     */
    public static String stripHkPrefix(String value) {
        if (value == null) {
            return null;
        }
        if (value.startsWith("HK$")) {
            return value.substring(3);
        }
        return value.startsWith("HK") ? value.substring(2) : value;
    }

    /**
     * DES加密，失败时返回null
     */
    public static byte[] encryptDes(String plainText, byte[] key) {
        if (plainText == null || key == null) {
            return null;
        }
        try {
            return new DESCrypt(new String(key)).encode(plainText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DES解密，失败时返回空串
     */
    public static String decryptDes(byte[] encryptText, byte[] key) {
        if (encryptText == null || key == null) {
            return "";
        }
        try {
            return new String(new DESCrypt(new String(key)).decode(encryptText));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解析GBK编码的json结果：code存入message、msg存入title、type存入content，code为0时data数组的每项转为map存入records
     */
    public static void parseGbkJsonResult(InputStream is, ParseResult parseResult) {
        parseResponse(is, parseResult, "GBK");
    }

    /**
     * 解析指定编码（如 GBK、UTF-8，与请求的 encoding 一致）的json结果，字段规则同 parseGbkJsonResult
     */
    public static void parseResponse(InputStream is, ParseResult parseResult, String charset) {
        if (is == null || parseResult == null) {
            return;
        }
        parseResult.records = new Vector<HashMap<String, String>>();
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject retJObj = new JSONObject(sb.toString());
            parseResult.message = retJObj.optString("code");
            parseResult.title = retJObj.optString("msg");
            parseResult.content = retJObj.optString("type");
            JSONArray dataJArray = retJObj.optJSONArray("data");
            if ("0".equals(parseResult.message) && dataJArray != null) {
                for (int i = 0; i < dataJArray.length(); i++) {
                    JSONObject jObj = dataJArray.optJSONObject(i);
                    if (jObj == null) {
                        continue;
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (Iterator<String> keys = jObj.keys(); keys.hasNext(); ) {
                        String name = keys.next();
                        if (!jObj.isNull(name)) {
                            map.put(name, jObj.optString(name));
                        }
                    }
                    parseResult.records.add(map);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats an epoch time given as text (milliseconds, or seconds when isMillis is false) with
     * the pattern; null when the text is not a number or the pattern is invalid.
     */
    public static String formatTimestamp(String time, String pattern, boolean isMillis) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            long value = Long.parseLong(time.trim());
            return DateUtil.formatTimeOrNull(isMillis ? value : value * 1000L, pattern);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The height the list needs to show all its rows: each row measured at its natural size, plus
     * one divider between rows; 0 when the list has no adapter or no rows.
     */
    public static int measureListViewHeight(android.widget.ListView listView) {
        android.widget.ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        return height + listView.getDividerHeight() * (adapter.getCount() - 1);
    }

    /**
     * The boxed epoch milliseconds as a long; 0 (the epoch) when there is no value.
     */
    public static long toMillis(Long millis) {
        return millis == null ? 0L : millis;
    }

    /**
     * A copy of the array without the items equal to item; the array itself when it holds none
     * (or is null).
     */
    public static String[] removeItem(String[] items, String item) {
        if (items == null) {
            return null;
        }
        java.util.List<String> kept = new java.util.ArrayList<>();
        for (String value : items) {
            if (!TextUtils.equals(value, item)) {
                kept.add(value);
            }
        }
        return kept.size() == items.length ? items : kept.toArray(new String[0]);
    }

    /**
     * 设备首选 ABI 是否为 arm64-v8a：是返回 1，否则返回 0
     */
    public static int isArm64Device(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && "arm64-v8a".equals(abis[0]) ? 1 : 0;
    }

    /**
     * 系统是否支持 64 位 ABI
     */
    public static boolean isSupport64Abi() {
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /**
     * K线周期是否为日线及以上（5 日、6 周、7 月、8 季、9 年），这些周期的请求带复权参数
     */
    public static boolean isLongPeriod(int period) {
        return period >= 5 && period <= 9;
    }

    /**
     * 从K线的打包日期到今天的天数，日期在今天之后时为负。打包格式：分钟 0-5 位，小时 6-10 位，
     * 日 11-15 位，月（从 1 起）16-19 位，年减 1900 20-27 位
     */
    public static int daysSince(long packedDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set((int) (((packedDate & 0xff00000L) >> 20) + 1900),
                (int) ((packedDate & 0xf0000L) >> 16) - 1,
                (int) ((packedDate & 0xf800L) >> 11));
        return DateUtil.daysBetween(calendar.getTime(), new Date());
    }

    /**
     * 是否连着蓝牙耳机：蓝牙打开且耳机（HEADSET）或音频（A2DP）通道处于已连接状态；没有蓝牙的设备为否
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            return adapter.isEnabled()
                    && (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothAdapter.STATE_CONNECTED
                    || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothAdapter.STATE_CONNECTED);
        } catch (SecurityException e) {
            // Without the Bluetooth permission the state cannot be read; it counts as not connected.
            return false;
        }
    }

    /**
     * 注册蓝牙开关与设备连接/断开的广播，回调给 callBack；返回的接收器交给 unregisterBluetoothReceiver
     * 注销。没有 activity 时不注册，返回 null
     */
    public static BluetoothListenerReceiver registerBluetoothReceiver(BluetoothStateCallBack callBack, Activity activity) {
        if (callBack == null || activity == null) {
            return null;
        }
        BluetoothListenerReceiver receiver = new BluetoothListenerReceiver(callBack);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        activity.registerReceiver(receiver, filter);
        return receiver;
    }

    /**
     * 注销 registerBluetoothReceiver 注册的接收器；接收器或 activity 为空、或已注销时不做任何事
     */
    public static void unregisterBluetoothReceiver(BluetoothListenerReceiver receiver, Activity activity) {
        if (receiver == null || activity == null) {
            return;
        }
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Not registered with this activity (already unregistered): nothing to undo.
        }
    }

    /**
     * 直播播放与推流的原生库（vitamio、yasea）是否随安装包内置：应用自己的原生库目录里有它们时为真，
     * 此时不必把库路径指向下载的插件目录
     */
    public static boolean isPluginLibBuiltIn() {
        Context context = HXCommonContext.getAppContext();
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().nativeLibraryDir == null) {
            return false;
        }
        String[] libs = new File(context.getApplicationInfo().nativeLibraryDir).list();
        if (libs == null) {
            return false;
        }
        boolean vitamio = false;
        boolean yasea = false;
        for (String lib : libs) {
            vitamio |= lib.contains("vitamio");
            yasea |= lib.contains("yasea");
        }
        return vitamio && yasea;
    }

    /**
     * 撤销弹框时对页面窗口做的变暗：窗口恢复不透明并去掉背景变暗
     */
    public static void resetWindowDim(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 姓名是否合法：非空，且只由汉字、英文字母和间隔号“·”组成，如 "张三"、"Tom"、"阿依·买买提"
     */
    public static boolean isValidName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!isChineseChar(c) && !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) && c != '\u00b7') {
                return false;
            }
        }
        return true;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * The trade module's default board is the STAR market, whose codes start with 688 or 689.
     */
    public static boolean isTradeModuleStock(String stockCode) {
        return stockCode != null && (stockCode.startsWith("688") || stockCode.startsWith("689"));
    }

    public static boolean parseBoolean(String value) {
        return Boolean.parseBoolean(value == null ? null : value.trim());
    }

    /**
     * 1 for a positive number, -1 for a negative one, 0 for zero or text that is not a number.
     */
    public static int getValueSign(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (int) Math.signum(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the url outside the app, in the browser or app that handles it.
     */
    public static void openUrl(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No app handles the url: nothing is opened.
        }
    }

    /**
     * The stock search reply parsed to stock infos: a JSON array of stock items with the fields the
     * search page's hot-search list uses (name, code, hxcode, marketid, bankuai). Text that is not
     * such an array gives an empty list, never null.
     */
    public static List<EQBasicStockInfo> parseStockInfoList(String json) {
        List<EQBasicStockInfo> stockInfos = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return stockInfos;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    stockInfos.add(new EQBasicStockInfo(item.optString("name"), item.optString("code"),
                            item.optString("hxcode"), item.optString("marketid"), item.optString("bankuai")));
                }
            }
        } catch (JSONException e) {
            // Not a stock array: no stocks.
        }
        return stockInfos;
    }

    /**
     * Whether every entry equals the first; an empty or null list counts as all the same.
     */
    public static boolean isListAllSameText(List<String> texts) {
        if (texts == null || texts.isEmpty()) {
            return true;
        }
        String first = texts.get(0);
        for (String text : texts) {
            if (!TextUtils.equals(first, text)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same test for the app's own list type, which the stock-list structs are filled with.
     */
    public static boolean isListAllSameText(com.evtanix.ifind.tool.data.List texts) {
        if (texts == null || texts.isEmpty()) {
            return true;
        }
        String first = texts.getString(0);
        for (int i = 1; i < texts.size(); i++) {
            if (!TextUtils.equals(first, texts.getString(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Image options with the placeholders shown while loading, for an empty url and on failure (0
     * for none), kept in the memory and disk caches the image loader is set up with, decoded in
     * the given config.
     */
    public static DisplayImageOptions getDisplayImageOptions(int loadingRes, int emptyUriRes, int failRes, Bitmap.Config config) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyUriRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(config)
                .build();
    }

    /**
     * The same options decoded in the default config (ARGB_8888).
     */
    public static DisplayImageOptions getDisplayImageOptions(int loadingRes, int emptyUriRes, int failRes) {
        return getDisplayImageOptions(loadingRes, emptyUriRes, failRes, Bitmap.Config.ARGB_8888);
    }

    /**
     * A stock info that can be used: present, with a stock code.
     */
    public static boolean isStockInfoValid(EQBasicStockInfo stockInfo) {
        return stockInfo != null && stockInfo.isStockCodeValiable();
    }

    /**
     * Whether this runs inside the main app (not a host embedding the quote module); this build
     * is the main app.
     */
    public static boolean mainApp = true;

    /**
     * Debug switch that forces full start-up whatever the CPU check says; off.
     */
    public static boolean ignoreCpuCheck = false;

    public static boolean isMainApp() {
        return mainApp;
    }

    public static boolean isIgnoreCpuCheck() {
        return ignoreCpuCheck;
    }

    /**
     * The main activity's state as the host module reports it; null before it exists.
     */
    private static com.evtanix.ifind.tool.bean.ActivityState getMainActivityState() {
        Object state = com.evtanix.ifind.message.HxModuleManager.getInstance().getResult("ifind",
                new com.evtanix.ifind.message.ModuleEvent(4369));
        return state instanceof com.evtanix.ifind.tool.bean.ActivityState ? (com.evtanix.ifind.tool.bean.ActivityState) state : null;
    }

    /**
     * The main activity has gone to the background (stopped).
     */
    public static boolean isAppInBackground() {
        com.evtanix.ifind.tool.bean.ActivityState state = getMainActivityState();
        return state != null && state.isBackground();
    }

    /**
     * The main activity has not started yet (a cold start, e.g. from a push), so the modules
     * still need their init.
     */
    public static boolean needInitModules() {
        com.evtanix.ifind.tool.bean.ActivityState state = getMainActivityState();
        return state == null || !state.isAvailable();
    }

    /**
     * The margin-trading flag is the lowest bit of field 34393: an odd value marks the stock, as
     * the plot tables read the same field by its parity.
     */
    public static boolean isFlagOn(String flag) {
        if (flag == null) {
            return false;
        }
        try {
            return (Long.parseLong(flag.trim()) & 1L) == 1L;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Asks for the sticky-top rows in a self-stock request while the server switch is on.
     */
    public static void appendStickyTopFlag(StringBuffer buffer) {
        if (buffer != null && isStickyTopEnabled) {
            buffer.append("stickytop=1\r\n");
        }
    }

    /** {@link #appendStickyTopFlag(StringBuffer)} for a request built in a StringBuilder. */
    public static void appendStickyTopFlag(StringBuilder builder) {
        if (builder != null && isStickyTopEnabled) {
            builder.append("stickytop=1\r\n");
        }
    }

    /**
     * The name the user shows as: the given name, else the IM nickname, else "".
     */
    public static String getDisplayName(String name) {
        if (!TextUtils.isEmpty(name)) {
            return name.trim();
        }
        String nick = com.evtanix.android.component.supercall.info.IMUserInfo.getInstance().getNikName();
        return nick == null ? "" : nick.trim();
    }

    /**
     * Lines the IM server time up with the auth server time synced last (device time when none
     * was synced).
     */
    public static void initServerTimeOffset() {
        com.evtanix.android.component.supercall.util.HexinUtils.serverTimeOffset =
                com.evtanix.ifind.tool.date.AuthDataProvider.INSTANCE.getCurrentServerTimeMillis() - System.currentTimeMillis();
    }

    /**
     * A push payload as a jump model (its fields by their JSON names); null when it does not
     * parse.
     */
    public static com.evtanix.ifind.tool.bean.model.MDataModel parseDataModel(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return GsonUtil.getGson().fromJson(json.toString(), com.evtanix.ifind.tool.bean.model.MDataModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A number per signed-in user (from the user id), 0 with nobody signed in.
     */
    public static int getUserSid(Context context) {
        String userId = com.evtanix.ifind.login.UserInfoManager.Companion.getInstance().currentUserId();
        return TextUtils.isEmpty(userId) ? 0 : userId.hashCode();
    }

    /**
     * The bid/ask spread techs (7136 to 7139) are redrawn from real-time data.
     */
    public static boolean isRealtimeTech(int techId) {
        return techId >= 7136 && techId <= 7139;
    }

    /**
     * Custom self-code groups, by the server's code switch; on unless the server turns it off.
     */
    public static boolean isSelfCodeCustomGroupEnabled() {
        return com.evtanix.ifind.tool.log.config.CodeSwitch.getSwitchFlagWithDefault(
                com.evtanix.ifind.tool.log.config.CodeSwitch.SWITCH_CODE_SELF_CODE_CUSTOM_GROUP, true);
    }

    /**
     * The webid of a '^'-separated client action, or the default when it names none.
     */
    public static String parseWebId(String action, String defaultId) {
        String[] parts = StringUtils.splitIgnoringTrailingEmpty(action, "^");
        if (parts != null) {
            for (String part : parts) {
                if (part != null && part.toLowerCase(Locale.ROOT).contains("webid")) {
                    String id = StringUtils.getValueByKey("webid", part);
                    if (!TextUtils.isEmpty(id)) {
                        return id;
                    }
                }
            }
        }
        return defaultId;
    }

    /**
     * The price rounded half-up to the decimals its market quotes in: three for the three-decimal
     * markets, two otherwise. NaN and infinite values are returned as they are.
     */
    public static double getRoundByMarketId(double value, String marketId) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        int scale = StockMarketUtils.isThreeDecimalMarket(marketId) ? 3 : 2;
        return new java.math.BigDecimal(Double.toString(value)).setScale(scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Whether the user's sid marks a VIP.
     */
    public static boolean isVip(com.evtanix.ifind.login.UserInfo userInfo) {
        return userInfo != null && com.evtanix.ifind.login.UserInfoManager.Companion.getInstance().isVipUser(userInfo.getSid());
    }

    /**
     * The system user agent followed by the app's part.
     */
    public static String buildUserAgent(String appAgent) {
        String system = System.getProperty("http.agent");
        if (TextUtils.isEmpty(system)) {
            return appAgent == null ? "" : appAgent;
        }
        return TextUtils.isEmpty(appAgent) ? system : system + " " + appAgent;
    }

    /**
     * Hides the status bar (full screen).
     */
    public static void clearStatusBar(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the status bar again after {@link #clearStatusBar(Activity)}.
     */
    public static void restoreStatusBar(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The title prefix of a roadshow of this type (the roadShowType field, a number as text):
     * whitelist roadshows (personal or shared, types 2 and 4 in IMGroupItem) carry the
     * roadshow-type label, as ChatFragment puts it before such a group's name; open and ordinary
     * roadshows, and a missing or non-numeric type, have none ("").
     */
    public static String getRoadshowPrefix(String roadshowType) {
        return getRoadshowTypeName(roadshowType);
    }

    /**
     * The label of this roadshow type shown before the title: the roadshow-type label for the
     * whitelist types (2 and 4), "" for every other type.
     */
    public static String getRoadshowTypeName(String roadshowType) {
        int type;
        try {
            type = roadshowType == null ? 0 : Integer.parseInt(roadshowType.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (type != com.evtanix.android.component.supercall.model.item.IMGroupItem.ROAD_PERSONAL_SELF
                && type != com.evtanix.android.component.supercall.model.item.IMGroupItem.ROAD_SHARE_SELF) {
            return "";
        }
        Context context = HXCommonContext.getAppContext();
        return context == null ? "" : context.getString(com.evtanix.ifind.tool.R.string.im_string_road_show_type);
    }

    /**
     * Asks the host module to hide the system soft keyboard (event 4167), e.g. before a system
     * permission dialog opens over a page with a focused input.
     */
    public static void sendModuleEvent() {
        com.evtanix.ifind.message.HxModuleManager.getInstance().dispatch("ifind",
                new com.evtanix.ifind.message.ModuleEvent(4167));
    }

    /**
     * Tells the communication service (through the host module, event 65560) whether the app is
     * in the background, as the main activity's state reports it. Nothing is sent without an
     * activity.
     */
    public static void refreshActivityState(Activity activity) {
        if (activity == null) {
            return;
        }
        com.evtanix.ifind.message.HxModuleManager.getInstance().dispatch("ifind",
                new com.evtanix.ifind.message.ModuleEvent(65560, isAppInBackground()));
    }

    /**
     * Hands this activity to the communication service as its current activity (through the host
     * module, event 65559; the host falls back to its current activity when this one is null).
     */
    public static void updateActivityConfig(Activity activity) {
        com.evtanix.ifind.message.HxModuleManager.getInstance().dispatch("ifind",
                new com.evtanix.ifind.message.ModuleEvent(65559, activity));
    }

    /**
     * The market type of each market id in the list, in the same order (MiddlewareProxy.getMarketType:
     * "17" gives "2", "33" gives "1", anything else "0"); a null list gives an empty one.
     */
    public static com.evtanix.ifind.tool.data.List getMarketTypes(com.evtanix.ifind.tool.data.List marketIds) {
        com.evtanix.ifind.tool.data.List marketTypes = new com.evtanix.ifind.tool.data.List();
        if (marketIds == null) {
            return marketTypes;
        }
        for (int i = 0; i < marketIds.size(); i++) {
            Object marketId = marketIds.getElement(i);
            marketTypes.add(com.evtanix.middleware.MiddlewareProxy.getMarketType(marketId == null ? null : marketId.toString()));
        }
        return marketTypes;
    }

    /** Upper bounds of the Hong Kong price bands and the tick size inside each band. */
    private static final double[] HK_PRICE_BAND_TOPS = {0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000, 9995};
    private static final double[] HK_PRICE_BAND_TICKS = {0.001, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2, 5};

    /**
     * Hong Kong price step for one move from price: the tick of the band the move goes into. At a
     * band's upper bound a move down (isSub) keeps the lower band's tick and a move up takes the
     * next band's.
     */
    public static double getPriceTick(double price, boolean isSub) {
        for (int i = 0; i < HK_PRICE_BAND_TOPS.length; i++) {
            double top = HK_PRICE_BAND_TOPS[i];
            if (price < top || (isSub && price == top)) {
                return HK_PRICE_BAND_TICKS[i];
            }
        }
        return HK_PRICE_BAND_TICKS[HK_PRICE_BAND_TICKS.length - 1];
    }

    /**
     * US price step for one move from price: 0.01 from one dollar up, 0.0001 below it; at exactly
     * one dollar a move down (isSub) takes the sub-dollar step.
     */
    public static double getTickSizeForAction(double price, boolean isSub) {
        if (price > 1 || (price == 1 && !isSub)) {
            return 0.01;
        }
        return 0.0001;
    }

    /**
     * Whether two floats are equal within 1e-6 (so 0.0 typed as "0.00" counts as zero).
     */
    public static boolean isFloatEqual(float a, float b) {
        return Math.abs(a - b) < 1e-6f;
    }
}
