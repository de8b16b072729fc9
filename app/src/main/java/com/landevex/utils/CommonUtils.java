/*
 * A set of stateless static helpers for an Android app. They cover text spans and measurement,
 * decimal formatting and exact-decimal arithmetic, base-62 number codes, URL parsing and
 * rewriting, saving images and zipping folders, and queries about the device, the network,
 * installed packages and the UI. Every field is a final constant, so callers share no mutable
 * state and no call order is required. A few helpers chain together. getMacAddress falls back to
 * getWlanMacAddress, which goes through getMacFromInterface and isValidMacAddress;
 * checkOpPermission routes one code to areNotificationsEnabled3; zipDirectory drives
 * zipFileRecursive; both image savers finish with scanMediaFile.
 */
package com.landevex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.evtanix.hxutils.CommonLog;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.PhoneUtil;
import com.evtanix.lib.utils.BitmapUtils;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CommonUtils {

    /**
     * DecimalFormat pattern with thousands grouping, at least one integer digit and exactly three
     * fraction digits; 1234.5678 formats as 1,234.568 under a locale that groups with commas.
     */
    public static final String FORMAT_3_DECIMAL = "###,##0.000";
    /**
     * Two-digit variant used by formatDecimal2 and formatDecimal2String; 1234.5 becomes 1,234.50
     * and -3 becomes -3.00.
     */
    public static final String FORMAT_2_DECIMAL = "###,##0.00";

    /**
     * checkOpPermission compares its code against this value and, on a match, answers through the
     * notification check instead of the reflective app-op query.
     */
    public static final int CODE_NOTIFICATION = 11;
    public static final int CODE_NOTIFICATION_ALT = 11;

    /**
     * The index of each character is its digit value: '0'..'9' are 0 to 9, 'a'..'z' are 10 to 35,
     * 'A'..'Z' are 36 to 61. base62Encode and base62Decode both read this table, so reordering it
     * changes every code produced and breaks decoding of stored ones.
     */
    private static final String BASE62_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * isTalkBackEnabled looks for this class name as a substring of the enabled accessibility
     * services setting.
     */
    private static final String TALKBACK_SERVICE = "com.google.android.marvin.talkback.TalkBackService";
    /**
     * Subfolder under the public pictures directory where saveBase64Image and saveImageToGallery
     * write their files.
     */
    private static final String APP_FOLDER_NAME = "ExampleApp";
    private static final String TAG = "CommonUtils";
    private static final int BASE62_RADIX = 62;

    /**
     * The private constructor keeps the class from being instantiated, since it only offers static
     * members.
     */
    private CommonUtils() {
    }

    /**
     * Colours only the first case-insensitive occurrence of high. When either argument is null or
     * nothing matches, the original String is returned as is, so callers get either a plain String
     * or a SpannableStringBuilder.
     */
    public static CharSequence highlightForegroundColor(String text, String high, int foregroundId) {
        if (high == null || text == null) {
            return text;
        }
        int start = text.toUpperCase(Locale.getDefault()).indexOf(high.toUpperCase());
        int end = start + high.length();
        // end > start rejects an empty high, whose length 0 makes end equal start. text.length()
        // >= end guards against an index found in the upper-cased copy, whose length can differ
        // from text when a character expands on upper-casing.
        if (start >= 0 && end > start && text.length() >= end) {
            SpannableStringBuilder selected = new SpannableStringBuilder(text);
            selected.setSpan(new ForegroundColorSpan(foregroundId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return selected;
        } else {
            return text;
        }
    }

    /**
     * Ascent is negative because it lies above the baseline, so subtracting it adds its size:
     * ascent -28, descent 7 and leading 0 give 35 pixels for one line.
     */
    public static int getTextHeight(Paint p) {
        int ascent = p.getFontMetricsInt().ascent;
        int descent = p.getFontMetricsInt().descent;
        int leading = p.getFontMetricsInt().leading;
        return descent + leading - ascent;
    }

    /**
     * Uses the same matching rules as highlightForegroundColor, but attaches the caller's own
     * ClickableSpan object over the first match instead of a colour span.
     */
    public static CharSequence highlightClickable(String text, String high, ClickableSpan click) {
        if (high == null || text == null) {
            return text;
        }
        int start = text.toUpperCase(Locale.getDefault()).indexOf(high.toUpperCase());
        int end = start + high.length();
        if (start >= 0 && end > start && text.length() >= end) {
            SpannableStringBuilder selected = new SpannableStringBuilder(text);
            selected.setSpan(click, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return selected;
        } else {
            return text;
        }
    }

    /**
     * A fresh Paint is built on each call with only the text size set, so the default typeface is
     * measured; the width is truncated to an int by measureTextWidth.
     */
    public static int getTextWidthForSize(float textSize, String text) {
        Paint mPaint = new Paint();
        mPaint.setTextSize(textSize);
        return measureTextWidth(mPaint, text);
    }

    public static CharSequence setBackgroundRange(String text, int start, int end,
                                                  int backgroundId) {
        // The range is accepted only when 0 <= start < end <= text.length(). Otherwise the input
        // is returned unchanged, including when text is null.
        if (text == null || start < 0 || end <= start || text.length() < end) {
            return text;
        } else {
            SpannableStringBuilder selected = new SpannableStringBuilder(text);
            selected.setSpan(new BackgroundColorSpan(backgroundId), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return selected;
        }
    }

    /**
     * The float width is truncated toward zero, so 12.9 pixels becomes 12.
     */
    public static int measureTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * Background-colour counterpart of highlightForegroundColor. It follows the same first-match,
     * case-insensitive rules and the same fallbacks to the plain text.
     */
    public static CharSequence highlightBackgroundColor(String text, String high, int backgroundId) {
        if (high == null || text == null) {
            return text;
        }
        int start = text.toUpperCase(Locale.getDefault()).indexOf(high.toUpperCase());
        int end = start + high.length();
        if (start >= 0 && end > start && text.length() >= end) {
            SpannableStringBuilder selected = new SpannableStringBuilder(text);
            selected.setSpan(new BackgroundColorSpan(backgroundId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return selected;
        } else {
            return text;
        }
    }

    /**
     * Broadcasts a media-scanner request for the file so gallery apps index an image that was just
     * written. Both image-saving methods call it after writing.
     */
    private static void scanMediaFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Returns the index of the first entry exactly equal to ch, case-sensitive. A null or empty ch
     * gives -1 even when entries contain an empty string.
     */
    public static int indexOfItem(String[] entries, String ch) {
        if (entries == null || TextUtils.isEmpty(ch)) {
            return -1;
        }
        for (int i = 0; i < entries.length; i++) {
            if (ch.equals(entries[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives an empty string rather than null when no context is available.
     */
    public static String getAppPackageName(Context context) {
        String packageName = "";
        if (context != null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Linear search returning the first index holding token; a null array or no match gives -1.
     */
    public static int indexOfValue(int token, int[] contents) {
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                if (token == contents[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URI. A null activity does nothing, and when no
     * app can handle the URI the ActivityNotFoundException is swallowed, so the call quietly does
     * nothing.
     */
    public static void openUrlInBrowser(Activity activity, String urlString) {
        try {
            if (activity != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri url = Uri.parse(urlString);
                intent.setData(url);
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Returns only the name, not the path, of the most recently modified regular file whose name
     * ends with suffix. It gives null for a missing folder or suffix, and also when listFiles
     * returns null because folder is not a readable directory.
     */
    public static String findLatestFileBySuffix(File folder, String suffix) {
        if (TextUtils.isEmpty(suffix) || folder == null) {
            return null;
        }
        String latestFileName = null;
        long lastModify = 0;
        File[] sourceFiles = folder.listFiles();
        if (sourceFiles != null && sourceFiles.length > 0) {
            for (File aFile : sourceFiles) {
                if (aFile == null || !aFile.isFile()) {
                    continue;
                }
                String fileName = aFile.getName();
                // The strict > means that on equal timestamps the first file listed wins. Because
                // lastModify starts at 0, a file that reports a modification time of 0 is never
                // chosen.
                if (fileName.endsWith(suffix) && (aFile.lastModified() > lastModify)) {
                    latestFileName = aFile.getName();
                    lastModify = aFile.lastModified();
                }
            }
        }
        return latestFileName;
    }

    public static int parseIntOrDefault(@Nullable String valueString, int defaultInt) {
        // Text that StringUtils.isEmptyOrNullText flags returns the default without logging.
        if (StringUtils.isEmptyOrNullText(valueString)) {
            return defaultInt;
        }
        int result = defaultInt;
        try {
            // Unparseable text such as "12a", or a value out of int range such as "99999999999",
            // is logged and leaves result at defaultInt.
            result = Integer.parseInt(valueString);
        } catch (Exception e) {
            CommonLog.logException(e);
        }
        return result;
    }

    /**
     * Same selection as findLatestFileBySuffix, except the name must also start with prefix. Both
     * prefix and suffix must be non-empty.
     */
    public static String findLatestFileByPrefixSuffix(File folder, String prefix, String suffix) {
        if (TextUtils.isEmpty(prefix) || folder == null || TextUtils.isEmpty(suffix)) {
            return null;
        }
        String latestFileName = null;
        long lastModify = 0;
        File[] sourceFiles = folder.listFiles();
        if (sourceFiles != null && sourceFiles.length > 0) {
            for (File aFile : sourceFiles) {
                if (aFile == null || !aFile.isFile()) {
                    continue;
                }
                String fileName = aFile.getName();
                if (fileName.endsWith(suffix)
                        && fileName.startsWith(prefix)
                        && (aFile.lastModified() > lastModify)) {
                    latestFileName = aFile.getName();
                    lastModify = aFile.lastModified();
                }
            }
        }
        return latestFileName;
    }

    // Reads four bytes starting at offset as a little-endian int.
    public static int readIntLittleEndian(byte[] b, int offset) {
        // Masking each byte with 0xff stops negative bytes from sign-extending. For example {0x01,
        // 0x02, 0x03, 0xFF} at offset 0 yields 0xFF030201, which is a negative int. The caller
        // must make sure offset + 3 is inside the array.
        return (((((b[offset + 3] & 0xff) << 8) + (b[offset + 2] & 0xff)) << 8)
                + (b[offset + 1] & 0xff) << 8)
                + (b[offset] & 0xff);
    }

    /**
     * Tries the Wi-Fi connection info first and falls back to the wlan0 interface whenever the
     * first value fails isValidMacAddress.
     */
    public static String getMacAddress(Context aContext) {
        String strMacAddress = "";
        int curVersion = Build.VERSION.SDK_INT;
        // Only below API level M is the Wi-Fi connection info read, through PrivacyProxy. On M and
        // later this block is skipped, so the result always comes from the wlan0 lookup.
        if (curVersion < Build.VERSION_CODES.M && aContext != null) {
            WifiManager wifi = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = null;
                try {
                    info = wifi.getConnectionInfo();
                } catch (Exception e) {
                }
                if (info != null) {
                    strMacAddress = PrivacyProxy.getMacAddress(info);
                    if (strMacAddress == null) {
                        strMacAddress = "";
                    }
                }
            }
        }
        // The fallback can return null when wlan0 exists but its address is rejected by
        // getMacFromInterface, so callers must handle null as well as the placeholder.
        if (!isValidMacAddress(strMacAddress)) {
            strMacAddress = getWlanMacAddress();
        }

        return strMacAddress;
    }

    /**
     * Decodes a base-64 image string into the app's pictures folder and returns the new file name,
     * or null when the input isn't recognised as a base-64 image or any step throws.
     */
    public static String saveBase64Image(Context context, String base64Source) {
        try {
            if (StringUtils.isBase64Image(base64Source)) {
                // The payload is everything after the first comma. For
                // "data:image/png;base64,QUJD" it is "QUJD".
                int firstCardIndex = base64Source.indexOf(",");
                String imgStr = base64Source.substring((firstCardIndex + 1), base64Source.length());
                // The target directory is the public pictures directory, as returned by FileUtils,
                // plus APP_FOLDER_NAME.
                File sdRoot = FileUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES);
                File appRoot = new File(sdRoot,APP_FOLDER_NAME);
                String fileName = com.evtanix.ifind.tool.util.BitmapUtils.getImageFileName(base64Source);
                File myImageFile = new File(appRoot, fileName);
                byte[] decoded = Base64.decode(imgStr, Base64.DEFAULT);
                for (int i = 0; i < decoded.length; ++i) {
                    if (decoded[i] < 0) {
                        decoded[i] += 256;
                    }
                }
                FileUtils.writeFileBytes(myImageFile, decoded);
                // Runs the media scan only after FileUtils has written the bytes, so the gallery
                // picks up the finished file.
                scanMediaFile(context, myImageFile);
                return fileName;
            }
        } catch (Exception e) {
            CommonLog.logException(e);
        }
        return null;
    }

    // Looks up the wlan0 interface; falls back to the placeholder address when it is missing.
    private static String getWlanMacAddress() {
        // The default is the same placeholder address that isValidMacAddress rejects, so
        // getMacAddress can recognise a failed lookup.
        String defValue = "02:00:00:00:00:00";
        try {
            for (Enumeration<NetworkInterface> pIntf = NetworkInterface.getNetworkInterfaces(); pIntf.hasMoreElements(); ) {
                NetworkInterface nif = pIntf.nextElement();
                // The first interface named wlan0, in any letter case, decides the result. The
                // loop returns there even when getMacFromInterface gives null, so later interfaces
                // are never tried.
                if (nif != null && nif.getName().equalsIgnoreCase("wlan0")) {
                    return getMacFromInterface(nif);
                }
            }
        } catch (SocketException ex) {
        }
        return defValue;
    }

    /**
     * Sets the ListView's height to the sum of all row heights plus the dividers between them.
     */
    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, count = listAdapter.getCount(); i < count; i++) {
            // Passing null as convertView makes the adapter build a new view for each row, so
            // every row is measured from scratch.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED with size 0, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only count - 1 dividers sit between rows: three rows of 40 pixels with a 2-pixel divider
        // give 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() -
                1));
        listView.setLayoutParams(params);
    }

    public static String formatDecimal2(double value) {
        DecimalFormat myformat = new DecimalFormat(FORMAT_2_DECIMAL);
        return myformat.format(value);
    }

    /**
     * Only rows that are RelativeLayouts get itemParams and are measured. Other rows add no
     * height, but the divider count still uses every adapter item.
     */
    public static void setListViewHeightWithItemParams(ListView listView, RelativeLayout.LayoutParams itemParams) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, count = listAdapter.getCount(); i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof RelativeLayout) {
                // Setting the supplied params before measuring makes each row's measured height
                // reflect those params.
                listItem.setLayoutParams(itemParams);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() -
                1));
        listView.setLayoutParams(params);
    }

    /**
     * flag is any DecimalFormat pattern. DecimalFormat throws IllegalArgumentException for a
     * malformed pattern, and nothing here catches it.
     */
    public static String formatNumber(double value, String flag) {
        DecimalFormat myformat = new DecimalFormat(flag);
        return myformat.format(value);
    }

    /**
     * Looks up a vendor-specific window flag by name and calls setExtraFlags on the window through
     * reflection. It returns true only when both the lookup and the call succeed; any missing
     * class, field or method is caught and gives false.
     */
    public static boolean setStatusBarDarkModeMiui(Activity activity, boolean darkMode) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is passed as the mask, so setting the value to the flag turns the bit on
            // and setting it to 0 clears it without touching other extra flags.
            extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An empty value gives "0". Unparseable text such as "abc" is formatted as zero, giving
     * "0.00".
     */
    public static String formatDecimal2String(String value) {
        return formatNumberString(value, FORMAT_2_DECIMAL, "0");
    }

    /**
     * Only on API level M and above. Dark mode sets the light-status-bar flag, which draws dark
     * icons. setSystemUiVisibility replaces the whole flag set, so any other system UI flags on
     * the decor view are cleared as well.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (activity == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (darkMode) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View
                        .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View
                        .SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    public static String formatNumberString(String value, String flag, String defaultStr) {
        if (!TextUtils.isEmpty(value)) {
            // Starting at 0 means a parse failure is logged and then formatted as zero instead of
            // returning defaultStr.
            double valueNumber = 0;
            try {
                valueNumber = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                CommonLog.logException(e);
            }
            return formatNumber(valueNumber, flag);
        } else {
            return defaultStr;
        }
    }

    /**
     * Writes the low byte first, little-endian: 0x1234 becomes {0x34, 0x12}. -1 gives {0xFF,
     * 0xFF}, because >>= keeps the sign bit. A null Short throws on unboxing.
     */
    public static byte[] shortToBytes(Short src) {
        int temp = src;
        byte[] bs = new byte[2];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = Integer.valueOf(temp & 0xff).byteValue();
            temp >>= 8;
        }
        return bs;
    }

    /**
     * ext is passed on as the PackageManager flags. The method gives null when context is null or
     * the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int ext) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                return PrivacyProxy.getPackageInfo(pm, packageName, ext);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * Same as showPopupWithOffset with both offsets 0, so the popup opens directly below the
     * target.
     */
    public static void showPopupAsDropDown(PopupWindow popupWindow, View target) {
        showPopupWithOffset(popupWindow, target, 0, 0);
    }

    /**
     * The result falls in [lowerLimit, upperLimit). For example, (5, 10) gives 5..9.
     */
    public static int randomIntUpTo(int lowerLimit, int upperLimit) {
        // An empty or inverted range returns lowerLimit unchanged, for example (7, 3) gives 7. The
        // check also keeps the bound passed to nextInt positive.
        if (lowerLimit >= upperLimit) {
            return lowerLimit;
        }
        return new Random().nextInt(upperLimit - lowerLimit) + lowerLimit;
    }

    /**
     * A null popup or a null target does nothing.
     */
    public static void showPopupWithOffset(PopupWindow popupWindow, View target, int xOffset, int yOffset) {
        if (popupWindow == null || target == null) return;
        // Only on API level N is the position computed by hand. The popup goes at the target's
        // left edge on screen plus xOffset, and at the target's bottom plus yOffset, with gravity
        // 0. All other levels use showAsDropDown.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(target, xOffset, yOffset);
        } else {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            popupWindow.showAtLocation(target, 0, location[0] + xOffset,
                    location[1] + target.getHeight() + yOffset);
        }
    }

    /**
     * Same behaviour as randomIntUpTo, with the upper bound excluded: (0, 3) yields 0, 1 or 2, and
     * (4, 4) returns 4.
     */
    public static int randomIntBetween(int lowerLimit, int upperLimit) {
        if (lowerLimit >= upperLimit) {
            return lowerLimit;
        }
        return new Random().nextInt(upperLimit - lowerLimit) + lowerLimit;
    }

    public static void openAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent();
        int sdkVersion = Build.VERSION.SDK_INT;
        // From API level 9 the standard app-details settings screen is opened with a
        // package-scheme URI naming packageName.
        if (sdkVersion >= 9) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            // Older releases address the settings component directly. The extra key that carries
            // the package name is "pkg" on level 8 and a longer key below that.
            final String appPkgName = (sdkVersion == 8 ? "pkg" : "com.android.setting" +
                    ".ApplicationPkgName");
            final String appDetailPkgName = "com.android.settings";
            final String appDetailClass = "com.android.settings.InstalledAppDetails";
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(appDetailPkgName, appDetailClass);
            intent.putExtra(appPkgName, packageName);
        }
        // Any failure to start the activity propagates to the caller.
        context.startActivity(intent);
    }

    // Builds a string of digits and the letters a-f.
    public static String randomString(int length) {
        // A zero or negative length gives an empty string.
        if (length <= 0)
            return "";
        StringBuilder str = new StringBuilder();
        char email = 0;

        for (int i = 0; i < length; i++) {
            // Each character is a coin flip. Heads picks a digit, '0' (48) plus 0 to 9; tails
            // picks a letter, 'a' (97) plus 0 to 5. Math.random is shared and not seeded here, so
            // results can't be reproduced.
            final int rand = (int) (Math.random() * 2);
            switch (rand) {
                case 0:
                    email = (char) ((int) (Math.random() * 10) + 48);
                    break;
                case 1:
                    email = (char) ((int) (Math.random() * 6) + 97);
                    break;
            }
            str.append(email);
        }
        return str.toString();
    }

    /**
     * Writes src, either a single file or a whole directory tree, into a new zip at desPath. Any
     * error is logged and not rethrown, so callers can't tell from the return whether it worked.
     */
    public static void zipDirectory(final String src, final String desPath) {
        try {
            File desinationFile = new File(desPath);
            try (
                    FileOutputStream dest = new FileOutputStream(desinationFile);
                    BufferedOutputStream buff = new BufferedOutputStream(dest);
                    ZipOutputStream out = new ZipOutputStream(buff)) {
                File file = new File(src);
                // The prefix decides the entry names. Zipping directory /d/logs that holds
                // /d/logs/a.txt gives the entry "a.txt"; zipping the single file /d/x.log uses
                // prefix /d and gives "x.log".
                String prefixPath = file.isDirectory() ? file.getPath() : file.getParent();
                zipFileRecursive(file, prefixPath, out);
                // The last open entry is closed before try-with-resources closes the streams.
                // Closing ZipOutputStream writes the archive's central directory.
                out.closeEntry();
            }
        } catch (Exception e) {
            HXLog.logLogger().e(TAG, "zip error", e);
        }
    }

    /**
     * A null or empty scheme, or the file scheme, returns the URI path directly. The content
     * scheme queries the media DATA column of the first row. Any other scheme, or a null context,
     * gives null.
     */
    public static String getFilePathFromUri(Context aContext, final Uri mUri) {
        if (mUri == null) {
            return null;
        }
        String scheme = mUri.getScheme();
        String dataPath = null;
        if (TextUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            dataPath = mUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme) && aContext != null) {
            Cursor cursor = aContext.getContentResolver().query(mUri, new String[]{MediaStore
                    .Images.ImageColumns.DATA}, null, null,
                    null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (columnIndex > -1) {
                            dataPath = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    // The finally block closes the cursor even when reading the row throws.
                    cursor.close();
                }
            }
        }

        return dataPath;
    }

    /**
     * Adds file, or each child of the directory file, to out with names made relative to
     * prefixPath, and recurses into subdirectories.
     */
    private static void zipFileRecursive(File file, String prefixPath, ZipOutputStream out) {
        try {
            String filePath;
            File files[];
            // A single file is wrapped in a one-element array so the same loop handles both cases.
            if (file.isDirectory()) {
                files = file.listFiles();
            } else {
                files = new File[1];
                files[0] = file;
            }
            ZipEntry zipEntry;
            final int BUFFER = 1024;
            int count;
            byte data[] = new byte[BUFFER];

            // listFiles returns null for an unreadable directory, in which case nothing is added
            // for it.
            if (files == null) {
                return;
            }
            for (File curFile : files) {
                if (curFile.isDirectory()) {
                    // The + 1 strips the separator after the prefix. Directory entries end with
                    // "/" so archivers treat them as folders, for example "sub/".
                    filePath = curFile.getPath().substring(prefixPath.length() + 1) + "/";
                    zipEntry = new ZipEntry(filePath);
                    out.putNextEntry(zipEntry);
                    // The recursion passes the same prefix, so nested files keep their relative
                    // path, such as "sub/a.txt".
                    zipFileRecursive(curFile, prefixPath, out);
                } else {
                    filePath = curFile.getPath().substring(prefixPath.length() + 1);
                    try (
                            FileInputStream fi = new FileInputStream(curFile);
                            BufferedInputStream origin = new BufferedInputStream(fi)) {
                        zipEntry = new ZipEntry(filePath);
                        out.putNextEntry(zipEntry);
                        // Copies the file through the shared 1024-byte buffer until read returns
                        // -1.
                        while ((count = origin.read(data)) > 0) {
                            out.write(data, 0, count);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops the loop at this level only. The caller's level catches nothing, so
            // it goes on with its remaining siblings.
            HXLog.logLogger().e(TAG, "zipFile error", e);
        }
    }

    public static SpannableStringBuilder buildColoredText(int color, String sourceText, int
            startPos, int endPos) {
        // Returns null for null text or endPos < startPos. Equal positions are allowed and give an
        // empty span.
        if (sourceText == null || endPos < startPos) {
            return null;
        }
        SpannableStringBuilder coloredBuilder = new SpannableStringBuilder(sourceText);
        CharacterStyle colorSpan = new ForegroundColorSpan(color);
        // With EXCLUSIVE_INCLUSIVE, text later inserted at endPos takes on the colour, while text
        // inserted at startPos does not.
        coloredBuilder.setSpan(colorSpan, startPos, endPos, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        return coloredBuilder;
    }

    /**
     * Returns the top activity of the first running task that getRunningTasks(1) reports. A null
     * context gives null.
     */
    public static ComponentName getTopActivityComponent(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        return runningTaskInfo.topActivity;
    }

    public static String getUrlParam(String url, String parameterKey) {
        // Requires a URL that URLUtil accepts as valid and a non-empty key; anything else gives
        // null.
        if (!URLUtil.isValidUrl(url) || TextUtils.isEmpty(parameterKey)) {
            return null;
        }

        String decodeURL;
        try {
            // The whole URL is decoded before searching, so an encoded "%26" inside a value
            // becomes "&" and cuts that value short. Malformed percent escapes give null.
            decodeURL = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }

        String k = parameterKey + "=";
        // The key must follow "&" or "?" and be followed by "=". This keeps a key that is only a
        // suffix of another name, such as "b" inside "ab=", from matching. "&key=" is tried before
        // "?key=".
        int keyStartLoc = decodeURL.indexOf("&" + k);
        if (keyStartLoc < 0) {
            keyStartLoc = decodeURL.indexOf("?" + k);
            if (keyStartLoc < 0) {
                return null;
            }
        }

        int nextValueLoc = decodeURL.length();
        keyStartLoc += k.length() + 1;
        int keyEndLoc = decodeURL.indexOf("&", keyStartLoc);
        if (keyEndLoc >= 0) {
            nextValueLoc = keyEndLoc;
        }
        return decodeURL.substring(keyStartLoc, nextValueLoc);
    }

    public static int[] getViewSize(View view) {
        if (view == null) {
            return null;
        }
        int[] ints = new int[2];
        int width = view.getWidth();
        // A width of 0 is taken to mean the view hasn't been laid out. The view is then measured
        // with UNSPECIFIED specs, which report its desired size instead. The array holds width
        // then height.
        if (width != 0) {
            ints[0] = width;
            ints[1] = view.getHeight();
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            ints[0] = view.getMeasuredWidth();
            ints[1] = view.getMeasuredHeight();
        }
        return ints;
    }

    // 0: not found, 1: found but not reachable from the caller, 2: reachable.
    public static int getActivityExportState(String packageName, String activityName, Context context) {
        // Empty names or a null context count as not found, returning 0.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(activityName) || context == null) {
            return 0;
        }
        ComponentName componentName = new ComponentName(packageName, activityName);
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // MATCH_DEFAULT_ONLY limits the result to activities that can handle an intent without an
        // explicit category choice.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo aResolveInfo : resolveInfoList) {
            ActivityInfo activityInfo = aResolveInfo.activityInfo;
            if (packageName.equals(activityInfo.packageName) && activityName.equals(activityInfo.name)) {
                // An activity that is not exported can still be started from its own package, so
                // the caller's package decides between 2 and 1.
                if (!activityInfo.exported) {
                    String callerPackageName = context.getPackageName();
                    if (callerPackageName.equals(packageName)) {
                        return 2;
                    } else {
                        return 1;
                    }
                } else {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing when the input method service is missing, the view is null or no input method
     * is active. It otherwise hides the keyboard using the window token of v.
     */
    private static void hideSoftInput(Activity mContext, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService
                (mContext.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null || v == null || !inputMethodManager
                .isActive()) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static String getLastPathSegment(String URL) {
        // split drops trailing empty strings, so "a/b/" yields "b" and "/" yields an empty array,
        // which returns null. A null URL throws.
        String[] strs = URL.split("/");
        int i = strs.length - 1;
        for (; i >= 0; i--) {
            if (!TextUtils.isEmpty(strs[i])) {
                return strs[i];
            }
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        // Uses the currently focused view. When no view has focus, hideSoftInput gets null and
        // does nothing.
        if (activity == null) return;
        hideSoftInput(activity, activity.getCurrentFocus());
    }

    public static void setViewSize(View v, int size, int type) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }

        // Only LinearLayout.HORIZONTAL sets the width; every other type value sets the height.
        if (type == LinearLayout.HORIZONTAL) {
            params.width = size;
        } else {
            params.height = size;
        }
        // requestLayout makes the changed params take effect. A view without layout params is left
        // alone.
        v.requestLayout();
    }

    public static void hideKeyboardForView(Activity activity, View v) {
        if (activity == null) {
            return;
        }

        if (v == null) {
            // Falls back to the focused view so callers can pass null when they have no specific
            // field.
            v = activity.getCurrentFocus();
        }

        hideSoftInput(activity, v);

    }

    /**
     * Rejects empty text, the literal "null", the placeholder, the all-zero and all-ones
     * addresses, and several fixed digit or hex strings. Comparisons are exact and case-sensitive,
     * so any other string, well-formed or not, counts as valid.
     */
    public static boolean isValidMacAddress(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        if (TextUtils.equals("02:00:00:00:00:00", mac)) {
            return false;
        }
        if (TextUtils.equals("null", mac)) {
            return false;
        }
        if (TextUtils.equals("ff:ff:ff:ff:ff:ff", mac)) {
            return false;
        }
        if (TextUtils.equals("00:00:00:00:00:00", mac)) {
            return false;
        }
        if (TextUtils.equals("00000000000", mac)) {
            return false;
        }
        if (TextUtils.equals("123456789012345", mac)) {
            return false;
        }
        if (TextUtils.equals("012345678901234", mac)) {
            return false;
        }
        if (TextUtils.equals("0123456789012345", mac)) {
            return false;
        }
        if (TextUtils.equals("123456789abcdef", mac)) {
            return false;
        }

        return true;
    }

    public static boolean saveImageToGallery(Context activity, String url) {
        try {
            // BitmapUtils.getBitmapFromUrl supplies the image; a null bitmap makes the method
            // return false without touching storage.
            Bitmap b = BitmapUtils.getBitmapFromUrl(url);
            if (null != b) {
                File sdRoot = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
                File myDir = new File(sdRoot,APP_FOLDER_NAME);
                // A plain file at the folder path is deleted so that FileUtils.createExternalDir
                // can create a directory there.
                if (myDir.exists() && myDir.isFile()) {
                    myDir.delete();
                }
                if (!FileUtils.createExternalDir(APP_FOLDER_NAME)) {
                    return false;
                }
                String fileName = com.evtanix.ifind.tool.util.BitmapUtils.getImageFileName(url);
                File myImageFile = new File(myDir, fileName);
                // The file name comes from the URL and the bitmap is written as PNG. Scanning then
                // makes it visible in the gallery, and true is returned only after both steps
                // complete.
                com.evtanix.ifind.tool.util.BitmapUtils.saveBitmapAsPng(b, myImageFile);
                scanMediaFile(activity, myImageFile);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static boolean isMobileNumber(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            return false;
        } else {
            // Accepts exactly eleven digits with the first digit 1, with no spaces, signs or
            // country prefix.
            return Pattern.compile("^1\\d{10}$").matcher(mobileNumber).matches();
        }
    }

    /**
     * True when at least one default-matching activity is exported. Activities that match but
     * aren't exported, even in this app, are not counted.
     */
    public static boolean canHandleIntent(Intent intent, Context context) {
        if (intent == null || context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo.exported) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPhoneNumberValid(String phoneNumber, String countryCode) {
        // An empty country code, or one that PhoneUtil.isChinaCountryCode accepts, uses the local
        // eleven-digit check. Any other code is validated by PhoneUtil.
        if (!TextUtils.isEmpty(countryCode) && !PhoneUtil.isChinaCountryCode(countryCode)) {
            return PhoneUtil.isValidPhoneNumber(phoneNumber, countryCode);
        } else {
            return isMobileNumber(phoneNumber);
        }
    }

    /**
     * The strings "null" and "--" count as empty. {"", "--", null} gives true, {"", "0"} gives
     * false, and an empty or null array gives true.
     */
    public static boolean isAllEmpty(String[] args) {
        if (args == null) {
            return true;
        }
        for (String s : args) {
            if (!TextUtils.isEmpty(s) && !"null".equals(s) && !"--".equals(s)) {
                return false;
            }
        }
        return true;
    }

    // Queries AppOpsManager.checkOp through reflection; the notification op is checked separately.
    public static boolean checkOpPermission(Context context, int resCode) {
        // The notification code never reaches the reflective app-op query.
        if (resCode == CODE_NOTIFICATION) {
            return areNotificationsEnabled3(context);
        }
        // Below KITKAT the method reports the permission as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object appOpsService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsService == null) {
                return false;
            }
            Class c = appOpsService.getClass();
            Class[] cArg = new Class[3];
            cArg[0] = int.class;
            cArg[1] = int.class;
            cArg[2] = String.class;
            try {
                Method lMethod = c.getMethod("checkOp", cArg);
                if (lMethod != null) {
                    // Outside an incoming binder call, Binder.getCallingUid returns this process's
                    // own uid, so the op is checked for this app. Only a result equal to
                    // MODE_ALLOWED counts; any other mode, a non-Integer result or any reflection
                    // failure gives false.
                    Object mode = lMethod.invoke(appOpsService, resCode, Binder.getCallingUid(), context.getPackageName());
                    if (mode instanceof Integer) {
                        return (Integer) mode == AppOpsManager.MODE_ALLOWED;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * The app's own package is always launchable. Any other package needs a launch intent that
     * resolves to an exported activity belonging to that same package.
     */
    public static boolean isAppLaunchable(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        final String contextPkgName = context.getPackageName();
        if (contextPkgName.equals(packageName)) {
            return true;
        }
        final PackageManager packageManager = context.getPackageManager();
        final Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            List<ResolveInfo> list = packageManager.queryIntentActivities(launchIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo aResolveInfo : list) {
                ActivityInfo activityInfo = aResolveInfo.activityInfo;
                if (packageName.equals(activityInfo.packageName) && activityInfo.exported) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When one array is null the other is returned as the same reference, not a copy; when both
     * are null the result is null.
     */
    public static int[] concatIntArrays(int[] arrayA, int[] arrayB) {
        if (arrayA == null) {
            return arrayB;
        }
        if (arrayB == null) {
            return arrayA;
        }
        int[] result = new int[arrayA.length + arrayB.length];
        System.arraycopy(arrayA, 0, result, 0, arrayA.length);
        System.arraycopy(arrayB, 0, result, arrayA.length, arrayB.length);
        return result;
    }

    public static boolean isBluetoothEnabled() {
        // A device without Bluetooth has no default adapter and reports false. A SecurityException
        // from isEnabled is logged and also gives false.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnable = false;
        if (bluetoothAdapter != null) {
            try {
                isEnable = bluetoothAdapter.isEnabled();
            } catch (SecurityException e) {
                CommonLog.logException(e);
            }
        }

        return isEnable;
    }

    // Accumulates as a negative number so overflow can be detected before it happens.
    public static String base62Decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        long result = 0;
        int len = value.length();
        for (int i = 0; i < len; i++) {
            int chIndex = BASE62_CHARS.indexOf(value.charAt(i));
            // -148764065110560900 is Long.MIN_VALUE divided by 62 and truncated. Below it, the
            // next multiplication by 62 would overflow, so an over-long input returns null. A
            // character outside BASE62_CHARS also returns null.
            if (chIndex < 0 || result < -148764065110560900L) {
                return null;
            } else if ((result *= 62L) < Long.MIN_VALUE + 1 + chIndex) {
                return null;
            } else {
                result -= (long) chIndex;
            }
        }
        // Because the guards stop the value at Long.MIN_VALUE + 1, negating it can't overflow, and
        // the largest decodable value is Long.MAX_VALUE.
        result = -result;
        return String.valueOf(result);
    }

    public static boolean isExternalStorageMounted() {
        final String externalStorageMounted = Environment.MEDIA_MOUNTED;
        try {
            // Any exception while reading the state is treated as not mounted.
            String state = Environment.getExternalStorageState();
            if (state.equals(externalStorageMounted)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String base62Encode(long value) {
        // Negative values can't be base-62 encoded here, so they come back as their plain decimal
        // text, for example -5 gives "-5".
        if (value < 0) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder();
        // Digits are produced least significant first, hence the reverse at the end. 72 yields 'a'
        // and then '1', giving "1a"; 0 skips the loop and gives "0".
        while (value > 61L) {
            int remainder = Long.valueOf(value % 62L).intValue();
            sb.append(BASE62_CHARS.charAt(remainder));
            value /= 62L;
        }
        sb.append(BASE62_CHARS.charAt(Long.valueOf(value).intValue()));
        return sb.reverse().toString();
    }

    public static boolean isGifImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Requires a dot after the first character and an exact, case-sensitive ".gif" ending.
            // "a.GIF" and "a.gif?x=1" both give false.
            int index = url.lastIndexOf(".");
            if (index > 0) {
                String subStr = url.substring(index);
                if (".gif".equals(subStr)) {
                    return true;
                }
            }
        }

        return false;
    }

    // 0: not connected, 1: Wi-Fi, 2: any other connected network.
    public static int getNetworkType(Context context) {
        int netType = 0;
        if (context == null) {
            return netType;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (manager == null) {
            return netType;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Every connected type other than Wi-Fi, such as mobile or ethernet, maps to 2.
            int networkType = info.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasSoftwareKeys = false;
        if (context != null) {
            Resources resources = context.getResources();
            // The system boolean resource is looked up by name. getIdentifier returns 0 when it is
            // absent, and then the method reports false.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasSoftwareKeys = resources.getBoolean(id);
            }
        }
        return hasSoftwareKeys;
    }

    public static void disableSoftInputOnFocus(EditText mEditText) {
        try {
            int currentapiVersion = VERSION.SDK_INT;
            // API level 15 uses one method name and later levels another, both called by
            // reflection. Level 14 matches neither branch and isn't below 14, so on it the
            // EditText is left unchanged.
            if (currentapiVersion == VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Method method = mEditText.getClass().getMethod("setSoftInputShownOnFocus", boolean
                        .class);
                method.setAccessible(true);
                method.invoke(mEditText, false);
            } else if (currentapiVersion > VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Method method = mEditText.getClass().getMethod("setShowSoftInputOnFocus", boolean
                        .class);
                method.setAccessible(true);
                method.invoke(mEditText, false);
            }
            // Below level 14 the raw input type is set to 0 instead. Any exception, such as a
            // missing method, is swallowed.
            if (currentapiVersion < VERSION_CODES.ICE_CREAM_SANDWICH) {
                mEditText.setRawInputType(0);
            }
        } catch (Exception e1) {
        }
    }

    public static boolean isActivityFinished(Activity activity) {
        // A null activity counts as finished, so callers can use this as one guard before touching
        // the activity.
        return ((null == activity) || (null != activity && activity.isFinishing()));
    }

    public static double addDouble(double v1, double v2) {
        // Double.toString gives the shortest decimal that round-trips, so BigDecimal works on
        // "0.1" rather than its binary expansion. 0.1 + 0.2 returns 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static boolean isOwnDomainUrl(String urlString) {
        boolean isOwnDomain = false;
        if (!TextUtils.isEmpty(urlString)) {
            try {
                URL url = new URL(urlString);
                String host = url.getHost();
                // This exclusion is a substring test on the whole URL and runs before the host
                // check, so any URL that contains that blog host text anywhere is reported as not
                // owned.
                if (urlString.contains("blog.stockinfo.example")) {
                    isOwnDomain = false;
                } else if (isHostInDomain(host, "stockinfo.example") || isHostInDomain(host, "quotes.example")
                        || isHostInDomain(host, "finance.example")) {
                    isOwnDomain = true;
                }
            } catch (MalformedURLException e) {
                return false;
            }
        }
        return isOwnDomain;
    }

    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        // The host is lower-cased with the ROOT locale so the comparison doesn't depend on the
        // device language. Requiring a dot before the domain means "a." plus the domain matches,
        // while a host that merely ends with the domain's letters glued to another label does not.
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    public static double multiplyDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Same decimal-string approach as addDouble: 1.1 × 3 returns 3.3 instead of
        // 3.3000000000000003.
        return b1.multiply(b2).doubleValue();
    }

    public static boolean isHttpUrl(String s) {
        // True for any string beginning with "http", which already covers "https"; null gives
        // false.
        return s != null && (s.startsWith("http") || s.startsWith("https"));
    }

    public static boolean allEqualTo(double[] srcArr, double threshold) {
        // A null or empty array gives false rather than true.
        if (srcArr == null || srcArr.length <= 0) {
            return false;
        }
        for (double aSrcArr : srcArr) {
            // The comparison is exact. A NaN element never equals anything, so an array holding
            // NaN gives false.
            if (aSrcArr != threshold) {
                return false;
            }
        }
        return true;
    }

    /**
     * 两个数相差在 1.0E-07 以内视为相等
     */
    public static boolean isDoubleEqual(double v1, double v2) {
        // The tolerance is absolute and doesn't scale with magnitude, so 1.00000005 and 1.0
        // compare equal, and so do two large values that differ by 5.0E-8.
        return Math.abs(v1 - v2) <= 0.0000001d;
    }

    public static double subtractDouble(double v1, double v2) {
        // 0.3 - 0.1 returns 0.2 instead of 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static boolean isMainThread() {
        // A thread without a Looper has a null myLooper and therefore reports false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. A density of
        // 1.5 and 3 dp give 4.5 + 0.5, which is 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isPackageVersionAtLeast(String packageName, Context context, String expectedVersionString) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // A non-numeric expected version throws and is caught, as does a package that isn't
            // installed; both return false.
            int expectedVersionInt = Integer.valueOf(expectedVersionString);

            int versionCode = PrivacyProxy.getPackageInfo(packageManager, packageName, 0).versionCode;
            if (versionCode < 0) {
                return false;
            }

            if (versionCode >= expectedVersionInt) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    // Replaces the value after param, or appends param directly followed by value when param is absent.
    public static String setUrlParam(String url, String param, String value) {
        if (url != null && url.length() > 0) {
            // For example, "h?x=1&y=2" with param "x=" and value "9" finds "x=" and gives
            // "h?x=9&y=2".
            int paramIndex = url.indexOf(param);
            if (paramIndex < 0) {
                // A "?" at index 0 doesn't count as an existing query, so "?" is added rather than
                // "&".
                if (url.indexOf("?") > 0) {
                    url = url + "&" + param + value;
                } else {
                    url = url + "?" + param + value;
                }
            } else {
                int valueStart = paramIndex + param.length();
                int nextParamIndex = url.indexOf("&", valueStart);
                // The old value runs up to the next "&" after the parameter. Without one it runs
                // to the end of the URL and everything after the parameter is replaced.
                if (nextParamIndex > 0) {
                    url = url.substring(0, valueStart) + value + url.substring(nextParamIndex);
                } else {
                    url = url.substring(0, valueStart) + value;
                }
            }
        }
        return url;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    NetworkInfo.State activeState = activeNetInfo.getState();
                    // An UNKNOWN state is counted as connected, along with CONNECTED.
                    if (activeState == NetworkInfo.State.CONNECTED ||
                            activeState == NetworkInfo.State.UNKNOWN) {
                        isConnected = true;
                    }
                } else {
                    // With no active network, the per-type Wi-Fi and mobile entries are checked
                    // instead.
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo
                            (ConnectivityManager.TYPE_MOBILE);
                    if (wifiInfo != null || mobileInfo != null) {
                        NetworkInfo.State wifiState = NetworkInfo.State.DISCONNECTED;
                        NetworkInfo.State mobileState = NetworkInfo.State.DISCONNECTED;
                        if (wifiInfo != null) {
                            wifiState = wifiInfo.getState();
                        }
                        if (mobileInfo != null) {
                            mobileState = mobileInfo.getState();
                        }
                        // Connected unless both types are disconnected or either one is still
                        // connecting. Wi-Fi CONNECTED with mobile DISCONNECTED gives true; Wi-Fi
                        // CONNECTING gives false whatever the mobile state.
                        if (!((wifiState == NetworkInfo.State.DISCONNECTED &&
                                mobileState == NetworkInfo.State.DISCONNECTED) ||
                                (wifiState == NetworkInfo.State.CONNECTING || mobileState == NetworkInfo
                                        .State.CONNECTING))) {
                            isConnected = true;
                        }
                    }
                }
            }
        }

        return isConnected;
    }

    /**
     * Joins entries as key=value pairs separated by "&", with no URL encoding, in HashMap
     * iteration order. {a=1} gives "a=1", and null or empty input gives "".
     */
    public static String mapToQueryString(HashMap<String, String> params) {
        if (params != null && params.size() != 0) {
            StringBuilder sb = new StringBuilder();
            boolean highest = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (highest) {
                    highest = false;
                } else {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
            return sb.toString();
        }
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        // True for Wi-Fi and for every other connected network type.
        return getNetworkType(context) != 0;
    }

    public static String formatUrlWithParam(String url, String curParam) {
        // Every '^' becomes '&' and every "%s" becomes curParam. "p?x=%s^y=1" with "5" gives
        // "p?x=5&y=1". A null url throws.
        String result = url.replace('^', '&');
        if (curParam != null) {
            result = result.replace("%s", curParam);
        }

        return result;
    }

    /**
     * With no context to ask, notifications are reported as enabled. From API level N the platform
     * NotificationManager answers; earlier levels go through NotificationManagerCompat.
     */
    private static boolean areNotificationsEnabled3(Context context) {
        if (context == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when context is null or the own package can't be found.
        int versionCode = 0;
        if (context == null) {
            return versionCode;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = PrivacyProxy.getPackageInfo(packageManager, context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static boolean isAppInForeground(Context context) {
        boolean isTop = false;
        // Compares the package of the top task's activity with this app's package. A null context
        // throws here.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                if(runningTaskInfo.get(0) != null){
                    ComponentName componentName = runningTaskInfo.get(0).topActivity;
                    if(componentName != null){
                        String pkg = componentName.getPackageName();
                        if(pkg != null && pkg.equals(context.getPackageName())){
                            isTop = true;
                        }
                    }
                }
            }
        }
        return isTop;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        // Returns an empty string for a null context or a failed lookup.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = PrivacyProxy.getPackageInfo(packageManager, context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static boolean isSameUrlIgnoringQuery(String shareUrl, String url) {
        if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        // Cuts at the last "?". The > 0 test leaves a "?" at index 0 in place. "a/b?x=1" and
        // "a/b?y=2" compare equal.
        int qMarkPosA = shareUrl.lastIndexOf("?");
        if (qMarkPosA > 0 && qMarkPosA <= shareUrl.length()) {
            shareUrl = shareUrl.substring(0, qMarkPosA);
        }
        int qMarkPosB = url.lastIndexOf("?");
        if (qMarkPosB > 0 && qMarkPosB <= url.length()) {
            url = url.substring(0, qMarkPosB);
        }
        return shareUrl.equals(url);
    }
    
    /**
     * Appends "_" and each space-separated, trimmed model word to the manufacturer. A manufacturer
     * of "Acme" and a model of "X 10" give "Acme_X_10"; a double space adds an empty word, giving
     * "Acme_X__10".
     */
    public static String getDeviceName() {
        final String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        final String[] split = model.split(" ");
        for (final String s : split) {
            manufacturer += "_" + s.trim();
        }
        return manufacturer;
    }

    public static boolean isSdkAtLeast14() {
        return VERSION.SDK_INT >= 14;
    }

    // Shrinks the text size in steps of 0.5 until the content fits the width.
    @Deprecated
    public static float calcFitTextSize(int limitWidth, String content,
                                        float maxTextSize, Paint paint) {
        // A null content or paint, or a maxTextSize of exactly 0, returns 0.
        if (content == null || maxTextSize == 0.0f || paint == null) {
            return 0.0f;
        }
        float textSize;
        // The search starts at the integer part of maxTextSize, so 15.7 becomes 15, then tries
        // 14.5, 14 and so on. The first size whose truncated width fits limitWidth is returned,
        // and the paint keeps that size afterwards. If nothing fits, the loop stops exactly at 0
        // and 0 is returned.
        for (textSize = (int) maxTextSize; textSize > 0.0f; textSize -= 0.5) {
            paint.setTextSize(textSize);
            if ((int) paint.measureText(content) <= limitWidth) {
                break;
            }
        }
        return textSize;
    }

    private static String getMacFromInterface(NetworkInterface networkInterface) throws SocketException {
        if (networkInterface == null) {
            return null;
        }
        // The hardware address comes through PrivacyProxy. A null or empty array gives null.
        byte[] macArray = PrivacyProxy.getHardwareAddress(networkInterface);
        if (macArray == null || macArray.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte macArr : macArray) {
            // %02X prints each byte as two upper-case hex digits, treating it as unsigned, so a
            // byte of -1 becomes "FF".
            builder.append(String.format("%02X:", macArr));
        }
        if (builder.length() > 0) {
            // Removes the colon left after the last byte.
            builder.deleteCharAt(builder.length() - 1);
        }

        // Addresses that isValidMacAddress rejects come back as null rather than as the
        // placeholder string.
        if (CommonUtils.isValidMacAddress(builder.toString())) {
            return builder.toString();
        }
        return null;
    }

    /**
     * Reports only whether keyName is present in the named private preferences, regardless of its
     * value; a null context gives false.
     */
    public static boolean hasSharedPreference(Context context, String pName, String keyName) {
        if (null != context) {
            SharedPreferences preferences = context.getSharedPreferences(pName, Context.MODE_PRIVATE);
            if (null != preferences) {
                return preferences.contains(keyName);
            }

        }
        return false;
    }

    public static CharSequence highlightOrDash(@Nullable String text, @Nullable String high, int foregroundId) {
        // Null or empty text shows as "--" instead of being highlighted.
        if (TextUtils.isEmpty(text)) {
            return "--";
        }

        return highlightForegroundColor(text, high, foregroundId);
    }

    public static boolean isTalkBackEnabled(Context context) {
        if (null != context) {
            // Reads the enabled accessibility services setting through PrivacyProxy and checks for
            // TALKBACK_SERVICE as a substring.
            String service = PrivacyProxy.getSecureString(context.getContentResolver(), Settings
                    .Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (!TextUtils.isEmpty(service) && service.contains(TALKBACK_SERVICE)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static CharSequence setForegroundRange(String text, int start, int end, int foregroundId) {
        // Same bounds rules as setBackgroundRange: only 0 <= start < end <= text.length() gets a
        // span, and any other input is returned unchanged.
        if (text == null || start < 0 || end <= start || text.length() < end) {
            return text;
        } else {
            SpannableStringBuilder selected = new SpannableStringBuilder(text);
            selected.setSpan(new ForegroundColorSpan(foregroundId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return selected;
        }
    }

    public static boolean isHttpLink(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("http://") || str.startsWith("https://");
    }

    public static CharSequence setClickableRange(String text, int start, int end, ClickableSpan clickSpan) {
        // Same bounds rules as setForegroundRange, with the caller's ClickableSpan attached over
        // the range instead of a colour span.
        if (text == null || start < 0 || end <= start || text.length() < end) {
            return text;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    public static int getTextHeightForSize(float textSize) {
        // Builds a fresh Paint with only the size set, so the height is for the default typeface.
        Paint mPaint = new Paint();
        mPaint.setTextSize(textSize);
        return getTextHeight(mPaint);
    }

    // Replaces the alpha channel of the color with alpha (0..1).
    public static int applyAlpha(int baseColor,float alpha){
        // alpha 0.5 gives (int) 127.5, which is 0x7F, so 0xRRGGBB becomes 0x7FRRGGBB. An alpha of
        // 1 puts 0xFF in the top byte, which makes the int negative, as is normal for opaque ARGB
        // colours.
        return (baseColor & 0xFFFFFF) | ((int)(alpha*0xFF)<<24) ;
    }

}
