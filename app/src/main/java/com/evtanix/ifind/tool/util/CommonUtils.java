/*
 * Static helpers for text spans, URL strings, package and activity queries, network and device
 * state, zipping folders, number formatting and base-62 conversion. Nearly every public method
 * first passes its arguments, a distinct integer and its parameter types to PatchProxy.proxy
 * together with changeQuickRedirect; when the returned result reports isSupported, that result is
 * returned and the body is skipped. There is no instance state, and changeQuickRedirect is the
 * only mutable static. Some helpers chain: getMacAddress falls back to getWlanMacAddress, which
 * reads through getMacFromInterface and filters with isValidMac; zipDirectory drives the recursive
 * addToZip; isNetworkAvailable reads getNetworkType; and isOpAllowed routes one op code to
 * areNotificationsEnabled2.
 */
package com.evtanix.ifind.tool.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.evtanix.android.theme.util.ThemeStringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CommonUtils {

    /**
     * Op code that isOpAllowed intercepts and answers through areNotificationsEnabled2 instead of
     * the reflective checkOp path.
     */
    public static final int OP_POST_NOTIFICATION = 11;
    private static final int BASE62_RADIX = 62;
    /**
     * Digit order for base 62: index 0-9 are digits, 10-35 lower case, 36-61 upper case.
     * encodeBase62 and decodeBase62 must use this same order for a round trip to hold.
     */
    private static final String BASE62_ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String HEXIN_IMAGE_DIR = "Hexin_image";
    private static final String DATA_DIR = "data";
    private static final String IMAGE_DIR = "image";
    private static final String BASE64_ENCODING = "base64";
    /**
     * Component name searched for inside the enabled accessibility services setting by
     * isTalkBackEnabled.
     */
    private static final String TALKBACK_SERVICE = "com.google.android.marvin.talkback.TalkBackService";
    /**
     * Passed as the redirect argument to each PatchProxy.proxy call, so its value decides whether
     * the proxy's isSupported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only static helpers; no instances are made.
     */
    private CommonUtils() {
    }

    /**
     * 高亮匹配文字背景
     */
    public static CharSequence highlightBackground(String string, String pattern, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string, pattern, new Integer(color)}, null, changeQuickRedirect, true, 85399, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else if (pattern == null || string == null) {
            return string;
        } else {
            // Matching ignores case by upper-casing both sides, so "ab" highlights "xAbY" at index
            // 1. The index comes from the upper-cased copy but is applied to the original string.
            int index = string.toUpperCase(Locale.getDefault()).indexOf(pattern.toUpperCase());
            int lastIndex = index + pattern.length();
            // Upper-casing can change string length, so the span end is checked against the
            // original length. An empty pattern gives lastIndex equal to index and also returns
            // the plain string.
            if (index < 0 || lastIndex <= index || string.length() < lastIndex) {
                return string;
            } else {
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                BackgroundColorSpan span = new BackgroundColorSpan(color);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the match
                // uncoloured.
                spannable.setSpan(span, index, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        }
    }

    public static void openAppDetails(Context context, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 85427, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // From API 9 the system app-details screen is opened with a package: URI; older levels
        // address the settings activity by class name instead.
        if (apiLevel >= 9) { // above 2.3
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else { // below 2.3
            // The extra key naming the package differs: API 8 reads "pkg", lower levels the longer
            // key.
            final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.setting.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // No ActivityNotFoundException handling here, so a missing settings screen reaches the
        // caller.
        context.startActivity(intent);
    }

    /**
     * Returns the first index whose element equals target, or -1. A null array or an empty target
     * also gives -1; null elements are passed over because equals is called on target.
     */
    public static int indexOf2(String[] srcArr, String target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcArr, target}, null, changeQuickRedirect, true, 85456, new Class[]{String[].class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (srcArr == null || TextUtils.isEmpty(target)) {
            return -1;
        } else {
            for (int i = 0; i < srcArr.length; ++i) {
                if (target.equals(srcArr[i])) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * 压缩文件夹为单个ZIP文件
     * @param sourcePath 源文件夹路径
     * @param zipPathName 目标ZIP文件路径及名称
     */
    public static void zipDirectory(String sourcePath, String zipPathName) {
        if (PatchProxy.proxy(new Object[]{sourcePath, zipPathName}, null, changeQuickRedirect, true, 85410, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any error is rethrown unchecked, so callers learn when the zip is incomplete or missing.
        try (OutputStream fileOutputStream = new FileOutputStream(zipPathName);
             ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream))) {
            File fileToZip = new File(sourcePath);
            // A directory is stripped of its own path, so its children appear at the archive root;
            // a single file is stripped of its parent, so it keeps only its name. For example
            // "/d/x.txt" becomes entry "x.txt".
            addToZip(fileToZip, fileToZip.isDirectory() ? fileToZip.getPath() : fileToZip.getParent(), zipOutputStream);
            // Closes whatever entry addToZip left open last before the stream is finished.
            zipOutputStream.closeEntry();
            zipOutputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查找指定目录下最新更改过的文件
     */
    public static String findLatestFileName(File dir, String extension) {
        // Scans only the direct children of dir. A null dir or empty extension gives null, as does
        // a folder with no matching file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir, extension}, null, changeQuickRedirect, true, 85450, new Class[]{File.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(extension) || dir == null) {
            return null;
        } else {
            String retFileName = null;
            long lastModifyTime = 0;
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // A plain suffix match on the name; no dot is added, so the caller decides
                    // whether to pass ".log" or "log".
                    if (file != null && file.isFile() && file.getName().endsWith(extension)) {
                        // The strict comparison keeps the first file met on equal times, and a
                        // file whose lastModified is 0 is never picked because the start time is
                        // 0.
                        if (file.lastModified() > lastModifyTime) {
                            retFileName = file.getName();
                            lastModifyTime = file.lastModified();
                        }
                    }
                }
            }
            return retFileName;
        }
    }

    /**
     * Writes every file and folder under file into the stream, naming each entry by its path with
     * strippedPath and the following separator cut off. strippedPath must be a prefix of every
     * path met, or substring gives a wrong name or fails.
     */
    private static void addToZip(File file, String strippedPath, ZipOutputStream zipOutputStream) {
        if (PatchProxy.proxy(new Object[]{file, strippedPath, zipOutputStream}, null, changeQuickRedirect, true, 85411, new Class[]{File.class, String.class, ZipOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }

        // A plain file is wrapped as a one-element array so the same loop handles both cases. If
        // listFiles returns null (for example, an unreadable directory), the loop throws and the
        // surrounding catch rethrows it unchecked.
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        // One 1024-byte copy buffer per call, reused for every file in this level.
        byte[] buffer = new byte[1024];
        try {
            for (File sourceFile : files) {
                if (sourceFile.isDirectory()) {
                    // Directory entries end in "/" and are written before recursing, so empty
                    // folders still appear. For strippedPath "/d/src" and folder "/d/src/a", the
                    // entry is "a/".
                    String recursivePath = sourceFile.getPath().substring(strippedPath.length() + 1) + "/";
                    ZipEntry recursiveZipEntry = new ZipEntry(recursivePath);
                    zipOutputStream.putNextEntry(recursiveZipEntry);
                    addToZip(sourceFile, strippedPath, zipOutputStream);
                } else {
                    String relativePath = sourceFile.getPath().substring(strippedPath.length() + 1);
                    // The input file is opened before putNextEntry, so a file that cannot be
                    // opened fails before any entry is added for it.
                    try (InputStream inputStream = new FileInputStream(sourceFile);
                         BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
                        // Each putNextEntry on a ZipOutputStream also closes the entry that was
                        // open before it.
                        zipOutputStream.putNextEntry(new ZipEntry(relativePath));
                        int bytesRead;
                        // Copies until read returns -1; a 0 from read also stops the loop.
                        while ((bytesRead = bufferedInputStream.read(buffer)) > 0) {
                            zipOutputStream.write(buffer, 0, bytesRead);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the Wi-Fi connection's address through PrivacyProxy; a null, empty or placeholder
     * value falls back to the wlan0 interface address.
     */
    public static String getMacAddress(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85406, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String macAddress = "";
            if (null != context) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = null;
                if (null != wm) {
                    try {
                        // Any failure getting the connection info leaves info null and goes to the
                        // fallback.
                        info = wm.getConnectionInfo();
                    } catch (Exception e) {
                    }

                    if (null != info) {
                        String tempMacAddress = PrivacyProxy.getMacAddress(info);
                        macAddress = null == tempMacAddress ? "" : tempMacAddress;
                    }
                }
            }

            // isValidMac rejects "", so a null context or a missing Wi-Fi service always takes the
            // interface path.
            return !isValidMac(macAddress) ? getWlanMacAddress() : macAddress;
        }
    }

    /**
     * Looks only for an interface named wlan0, ignoring case. The first match decides the result
     * even if its address is rejected, in which case null comes back instead of the placeholder.
     */
    private static String getWlanMacAddress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 85407, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            try {
                Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
                while (netInterfaces.hasMoreElements()) {
                    NetworkInterface netInterface = netInterfaces.nextElement();
                    if (netInterface != null && netInterface.getName().equalsIgnoreCase("wlan0")) {
                        return getMacFromInterface(netInterface);
                    }
                }
            } catch (SocketException e) {
            }

            // Returned when no wlan0 interface exists or listing interfaces fails; isValidMac
            // rejects this same value.
            return "02:00:00:00:00:00";
        }
    }

    /**
     * 格式化数值，保持两位小数。
     */
    public static String formatNumber(double data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(data)}, null, changeQuickRedirect, true, 85440, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Grouping separators and exactly two decimals, rounding half-even: 1234.5 gives
            // "1,234.50" and 0.125 gives "0.12". The grouping and decimal symbols follow the
            // default locale.
            DecimalFormat df = new DecimalFormat("###,##0.00");
            return df.format(data);
        }
    }

    /**
     * 格式化数值字符串的两位小数点。
     */
    public static String formatNumericString(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 85439, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (ThemeStringUtils.isNumeric(data)) {
            return formatNumber(Double.parseDouble(data));
        } else {
            return "0";
        }
    }

    /**
     * Returns null for a null context or an unknown package rather than throwing.
     */
    public static PackageInfo getPackageInfo(final Context context, final String packageName, final int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName, new Integer(flags)}, null, changeQuickRedirect, true, 85451, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (proxyResult.isSupported) {
            return (PackageInfo) proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            final PackageManager manager = context.getPackageManager();
            try {
                return PrivacyProxy.getPackageInfo(manager, packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static int randomInt(int begin, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(begin), new Integer(end)}, null, changeQuickRedirect, true, 85396, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (begin >= end) {
            return begin;
        } else {
            // A new Random is made each call; begin >= end skips it and returns begin.
            Random random = new Random();
            // The result falls in [begin, end). For example, begin=5 and end=10 can give up to 9.
            return begin + random.nextInt(end - begin);
        }
    }

    /**
     * Builds length characters, each a digit 0-9 or a letter a-f, so the result uses only
     * hexadecimal characters. A length of zero or less gives "".
     */
    public static String randomString(int length) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 85431, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (length <= 0) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            char ret = 0;
            for (int i = 0; i < length; ++i) {
                // 2.0 * Math.random() is below 2, so time is 0 or 1 and one of the two cases
                // always runs.
                int time = (int) (2.0D * Math.random());
                switch (time) {
                    case 0:
                        // 48 plus 0..9 covers the characters '0' to '9'.
                        ret = (char) (48 + (int) (10.0D * Math.random()));
                        break;
                    case 1:
                        // 97 plus 0..5 covers the letters 'a' to 'f'.
                        ret = (char) (97 + (int) (6.0D * Math.random()));
                }
                result.append(ret);
            }
            return result.toString();
        }
    }

    /**
     * Handles two URI kinds: a missing scheme or "file" returns the URI path directly; "content"
     * asks the resolver for the _data column. Other schemes, or content with a null context, give
     * null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 85442, new Class[]{Context.class, Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (uri == null) {
            return null;
        } else {
            String scheme = uri.getScheme();
            String path = null;
            if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme) && context != null) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    // Only the first row is read; a missing column, empty cursor or null cursor
                    // leaves path null.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
            return path;
        }
    }

    /**
     * Returns null when end is before start or text is null. start and end are not checked against
     * the length of text here, so callers must keep them inside it.
     */
    public static SpannableStringBuilder colorText(int textColor, String text, int start, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(textColor), text, new Integer(start), new Integer(end)}, null, changeQuickRedirect, true, 85441, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        } else if (end >= start && text != null) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(textColor);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at end pick up the colour, unlike
            // the exclusive spans used elsewhere here.
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannable;
        } else {
            return null;
        }
    }

    /**
     * Asks for one running task and returns the top activity of that first entry.
     */
    public static ComponentName getTopActivity(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85432, new Class[]{Context.class}, ComponentName.class);
        if (proxyResult.isSupported) {
            return (ComponentName) proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List runningTasks = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo cinfo = (ActivityManager.RunningTaskInfo) runningTasks.get(0);
            return cinfo.topActivity;
        }
    }

    /**
     * Returns the value of paramName from a valid URL, or null when the URL is invalid, the name
     * is empty, decoding fails or the name is absent.
     */
    public static String getUrlParam(String link, String paramName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{link, paramName}, null, changeQuickRedirect, true, 85458, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (URLUtil.isValidUrl(link) && !TextUtils.isEmpty(paramName)) {
            String decodeUrl;
            try {
                // The whole link is decoded first, so an encoded "&" inside a value becomes a real
                // separator and cuts that value short.
                decodeUrl = URLDecoder.decode(link, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return null;
            }

            String param = paramName + "=";
            String andParam = "&" + param;
            // "&name=" is tried before "?name=", so a later parameter is found by its "&" form and
            // a first one by "?".
            int pos = decodeUrl.indexOf(andParam);
            if (pos < 0) {
                String quesParam = "?" + param;
                pos = decodeUrl.indexOf(quesParam);
                if (pos < 0) {
                    return null;
                }
            }

            int endPos = decodeUrl.length();
            int startIndex = pos + param.length() + 1;
            int end = decodeUrl.indexOf("&", startIndex);
            if (end >= 0) {
                endPos = end;
            }

            return decodeUrl.substring(startIndex, endPos);
        } else {
            return null;
        }
    }

    /**
     * Returns {width, height}; a view not yet laid out (width 0) is measured with unspecified
     * specs, so its wanted size is returned instead of the zero layout size.
     */
    public static int[] getViewSize(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 85449, new Class[]{View.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        } else if (view == null) {
            return null;
        } else {
            int ret[] = new int[2];
            int width = view.getWidth();
            if (width != 0) {
                ret[0] = width;
                ret[1] = view.getHeight();
            } else {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);
                ret[0] = view.getMeasuredWidth();
                ret[1] = view.getMeasuredHeight();
            }
            return ret;
        }
    }

    /**
     * Resolves an explicit intent for the component and returns 2 when it can be started from
     * here, 1 when it exists but is neither exported nor in this app, and 0 when it is not found
     * or an argument is empty or null.
     */
    public static int getComponentAccessLevel(String packageName, String className, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName, className, context}, null, changeQuickRedirect, true, 85413, new Class[]{String.class, String.class, Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className) && context != null) {
            ComponentName component = new ComponentName(packageName, className);
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(component);
            List resolvedLists = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Iterator iterator = resolvedLists.iterator();

            while (iterator.hasNext()) {
                Object resolveInfo1 = iterator.next();
                ResolveInfo resolveInfo = (ResolveInfo) resolveInfo1;
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (packageName.equals(activityInfo.packageName) && className.equals(activityInfo.name)) {
                    // A non-exported activity still counts as 2 when it belongs to this app's own
                    // package.
                    if (activityInfo.exported) {
                        return 2;
                    } else {
                        if (context.getPackageName().equals(packageName)) {
                            return 2;
                        }
                        return 1;
                    }
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 85404, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Needs a focused view for its window token; with nothing focused, or the input method not
        // active, nothing is hidden.
        if (null == activity) {
            return;
        }
        final Object inputService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputService != null) {
            InputMethodManager manager = (InputMethodManager) inputService;
            View windowToken = activity.getCurrentFocus();
            if (windowToken != null && manager.isActive()) {
                manager.hideSoftInputFromWindow(windowToken.getWindowToken(), 0);
            }
        }
    }

    /**
     * True when at least one default-category activity resolved for intent is exported; null
     * arguments give false.
     */
    public static boolean hasExportedActivity(Intent intent, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, context}, null, changeQuickRedirect, true, 85414, new Class[]{Intent.class, Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (intent != null && context != null) {
            PackageManager pm = context.getPackageManager();
            List resolvedLists = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Iterator iterator = resolvedLists.iterator();

            while (iterator.hasNext()) {
                Object resolveInfo1 = iterator.next();
                ResolveInfo resolveInfo = (ResolveInfo) resolveInfo1;
                if (resolveInfo.activityInfo.exported) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Treats null, "", the text "null" and "--" as empty. A null or zero-length array counts as
     * all empty, and any other element makes the result false.
     */
    public static boolean isAllEmpty(String[] srcArr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcArr}, null, changeQuickRedirect, true, 85436, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (srcArr == null) {
            return true;
        } else {
            for (String aSrcArr : srcArr) {
                if (!TextUtils.isEmpty(aSrcArr) && !"null".equals(aSrcArr) && !"--".equals(aSrcArr)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * This app's own package is launchable at once. Any other package needs a launch intent that
     * resolves to an exported activity from that same package.
     */
    public static boolean isPackageLaunchable(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 85412, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(packageName) && context != null) {
            String thisPackageName = context.getPackageName();
            if (thisPackageName.equals(packageName)) {
                return true;
            } else {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    return false;
                } else {
                    List resolveLists = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    Iterator iterator = resolveLists.iterator();

                    ActivityInfo activityInfo;
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        Object resInfo = iterator.next();
                        ResolveInfo resolveInfo = (ResolveInfo) resInfo;
                        activityInfo = resolveInfo.activityInfo;
                    } while (!packageName.equals(activityInfo.packageName) || !activityInfo.exported);

                    return true;
                }
            }
        } else {
            return false;
        }
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 85397, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            boolean result = false;

            try {
                // "mounted" is the value of Environment.MEDIA_MOUNTED; any failure reading the
                // state gives false.
                result = Environment.getExternalStorageState().equals("mounted");
            } catch (Exception e) {
                ;
            }

            return result;
        }
    }

    public static boolean isGifImage(String filename) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 85447, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(filename)) {
            // The extension check is case-sensitive and needs a dot after the first character, so
            // "a.GIF" and ".gif" both give false.
            int pos = filename.lastIndexOf(".");
            if (pos > 0) {
                String ext = filename.substring(pos);
                if (".gif".equals(ext)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasNavigationBar(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85452, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            boolean hasNavigationBar = false;
            // Reads the framework's config_showNavigationBar boolean first; a null context or
            // missing resource leaves the default false.
            Resources rs = context != null ? context.getResources() : null;
            if (rs != null) {
                int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
                if (id > 0) {
                    hasNavigationBar = rs.getBoolean(id);
                }
            }

            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getProperty = systemProperties.getMethod("get", new Class[]{String.class});
                String navBarOverride = (String) getProperty.invoke(systemProperties, new Object[]{"qemu.hw.mainkeys"});
                // The qemu.hw.mainkeys property, read through the hidden SystemProperties class,
                // overrides the resource: "1" means no bar and "0" forces one. Any other value, or
                // a reflection failure, keeps the resource answer.
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return hasNavigationBar;
        }
    }

    public static boolean isActivityFinished(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 85416, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // A null activity counts as finished, so callers can treat it like one being torn
            // down.
            return activity == null || activity.isFinishing();
        }
    }

    public static boolean isInternalUrl(String link) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{link}, null, changeQuickRedirect, true, 85446, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            if (!TextUtils.isEmpty(link)) {
                try {
                    URL url = new URL(link);
                    String host = url.getHost();
                    // A link containing the blog host anywhere is rejected first, ahead of the
                    // domain checks and even when its host would match them.
                    if (link.contains("blog.stockquote.example")) {
                        return false;
                    }

                    if (isHostInDomain(host, "stockquote.example") || isHostInDomain(host, "tradedesk.example")) {
                        return true;
                    }

                    if (isHostInDomain(host, "fintechcorp.example")) {
                        return true;
                    }
                } catch (MalformedURLException e) {
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Matches the domain itself or a subdomain, ignoring case: "m.tradedesk.example" matches
     * "tradedesk.example", while "xtradedesk.example" does not because a dot must precede the
     * domain.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    public static String getLastPathSegment(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 85417, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Empty pieces from trailing or doubled slashes are skipped, so "a/b/" gives "b"; a
            // string made only of slashes gives null.
            String[] result = url.split("/");

            for (int i = result.length - 1; i >= 0; --i) {
                if (!TextUtils.isEmpty(result[i])) {
                    return result[i];
                }
            }

            return null;
        }
    }

    public static boolean isHttpUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 85385, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // The bare "http" prefix also covers "https", and any string starting with those four
            // letters passes; isAbsoluteHttpUrl is the stricter check.
            return url == null ? false : url.startsWith("http") || url.startsWith("https");
        }
    }

    public static void setViewSize(View view, int size, int type) {
        int width = size;
        if (PatchProxy.proxy(new Object[]{view, new Integer(size), new Integer(type)}, null, changeQuickRedirect, true, 85434, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        // type 0 sets the width; every other value sets the height. Nothing changes when the view
        // has no layout params yet.
        if (type == 0) {
            lp.width = width;
        } else {
            lp.height = width;
        }
        view.requestLayout();
    }

    public static boolean isMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 85457, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // Compares the calling thread's looper to the main one; a thread without a looper gets
            // null and so gives false.
            return Looper.getMainLooper() == Looper.myLooper();
        }
    }

    /**
     * Rejects empty input and a fixed set of placeholder strings by exact, case-sensitive
     * comparison; every other string, whatever its format, is accepted.
     */
    public static boolean isValidMac(String mac) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mac}, null, changeQuickRedirect, true, 85409, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(mac)) {
            return false;
        } else if (TextUtils.equals("02:00:00:00:00:00", mac)) {
            return false;
        } else if (TextUtils.equals("null", mac)) {
            return false;
        } else if (TextUtils.equals("ff:ff:ff:ff:ff:ff", mac)) {
            return false;
        } else if (TextUtils.equals("00:00:00:00:00:00", mac)) {
            return false;
        } else if (TextUtils.equals("00000000000", mac)) {
            return false;
        } else if (TextUtils.equals("123456789012345", mac)) {
            return false;
        } else if (TextUtils.equals("012345678901234", mac)) {
            return false;
        } else if (TextUtils.equals("0123456789012345", mac)) {
            return false;
        } else {
            return !TextUtils.equals("123456789abcdef", mac);
        }
    }

    /**
     * True only when the installed package's versionCode is at least versionCode parsed as an
     * integer. A non-numeric versionCode, a missing package or a negative installed code gives
     * false.
     */
    public static boolean isPackageVersionAtLeast(String packageName, Context context, String versionCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName, context, versionCode}, null, changeQuickRedirect, true, 85424, new Class[]{String.class, Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            PackageManager manager = context.getPackageManager();

            try {
                int requiredVersion = Integer.valueOf(versionCode).intValue();
                PackageInfo info = PrivacyProxy.getPackageInfo(manager, packageName, 0);
                int current = info.versionCode;
                if (current < 0) {
                    return false;
                } else if (current >= requiredVersion) {
                    return true;
                }
            } catch (Exception e) {
                ;
            }

            return false;
        }
    }

    /**
     * 判断号码是否合法
     */
    public static boolean isValidPhoneNumber(String mobiles) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobiles}, null, changeQuickRedirect, true, 85391, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // Exactly 11 digits beginning with 1, matched against the whole string.
            Pattern pattern = Pattern.compile("^1\\d{10}$");
            Matcher matcher = pattern.matcher(mobiles);
            return matcher.matches();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85419, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        NetworkInfo.State mobileState = networkInfo.getState();
                        // An UNKNOWN state is counted as connected, not only CONNECTED.
                        if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.UNKNOWN) {
                            return true;
                        }
                    } else {
                        // With no active network, the Wi-Fi and mobile entries are checked
                        // separately; a missing entry counts as DISCONNECTED.
                        NetworkInfo netWorkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo moblieNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (netWorkinfo != null || moblieNetworkInfo != null) {
                            NetworkInfo.State wifiState = NetworkInfo.State.DISCONNECTED;
                            NetworkInfo.State mobileState = wifiState;
                            if (netWorkinfo != null) {
                                wifiState = netWorkinfo.getState();
                            }

                            if (moblieNetworkInfo != null) {
                                mobileState = moblieNetworkInfo.getState();
                            }

                            // False when both are disconnected or either is still connecting; any
                            // other combination, such as one side suspended, counts as connected.
                            if (wifiState == NetworkInfo.State.DISCONNECTED && mobileState == NetworkInfo.State.DISCONNECTED || wifiState == NetworkInfo.State.CONNECTING || mobileState == NetworkInfo.State.CONNECTING) {
                                return false;
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    public static boolean isValidPhoneNumberWithCode(String mobile, String countryCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobile, countryCode}, null, changeQuickRedirect, true, 85390, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // An empty country code or one PhoneUtil.isChinaCountryCode accepts uses the local
            // 11-digit rule; any other code is checked by PhoneUtil.isValidPhoneNumber.
            return !TextUtils.isEmpty(countryCode) && !PhoneUtil.isChinaCountryCode(countryCode)?PhoneUtil.isValidPhoneNumber(mobile, countryCode):isValidPhoneNumber(mobile);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85420, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // Any connected network, Wi-Fi or other, makes this true.
            return getNetworkType(context) != 0;
        }
    }

    public static boolean isOpAllowed(Context context, int op) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(op)}, null, changeQuickRedirect, true, 85425, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (op == OP_POST_NOTIFICATION) {
            return areNotificationsEnabled2(context);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Object managerObj = context.getSystemService(Context.APP_OPS_SERVICE);
            if (null == managerObj) {
                return false;
            } else {
                Class<?> managerClz = managerObj.getClass();
                Class[] param = new Class[]{Integer.TYPE, Integer.TYPE, String.class};
                try {
                    Method method = managerClz.getMethod("checkOp", param);
                    if (null == method) {
                        return false;
                    }
                    // checkOp is called by reflection with the calling uid and this package name;
                    // a result of 0 is AppOpsManager.MODE_ALLOWED, and any failure gives false.
                    Object returnValue = method.invoke(managerObj, new Object[]{Integer.valueOf(op), Binder.getCallingUid(), context.getPackageName()});
                    int value = ((Integer) returnValue).intValue();
                    return value == 0;
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * A null context counts as enabled. From API 24 the platform NotificationManager answers,
     * below it NotificationManagerCompat.
     */
    private static boolean areNotificationsEnabled2(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 85426, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (mContext == null) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            return mNotificationManager.areNotificationsEnabled();
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
            return notificationManagerCompat.areNotificationsEnabled();
        }
    }

    public static int[] concatIntArrays(int[] left, int[] right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, null, changeQuickRedirect, true, 85435, new Class[]{int[].class, int[].class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        } else if (left == null) {
            return right;
        } else if (right == null) {
            return left;
        } else {
            int[] mergedArray = new int[left.length + right.length];
            System.arraycopy(left, 0, mergedArray, 0, left.length);
            System.arraycopy(right, 0, mergedArray, left.length, right.length);
            return mergedArray;
        }
    }

    /**
     * Foreground here means the top activity of the first running task belongs to this app's
     * package.
     */
    public static boolean isAppInForeground(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85430, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
                if (taskInfoList != null && taskInfoList.size() > 0 && taskInfoList.get(0) != null) {
                    ComponentName componentName = taskInfoList.get(0).topActivity;
                    if (componentName != null) {
                        String currentPackageName = componentName.getPackageName();
                        if (currentPackageName != null && currentPackageName.equals(context.getPackageName())) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Parses a base-62 string back to a decimal string, or returns null for an empty input, a
     * character outside the alphabet, or a value past the long range. For "1a": result becomes -1,
     * then -1*62-10 = -72, and "72" is returned.
     */
    public static String decodeBase62(String hash) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hash}, null, changeQuickRedirect, true, 85387, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(hash)) {
            return null;
        } else {
            // The value is built as a negative number so its magnitude can reach the full positive
            // long range before the final negation.
            long result = 0L;
            int len = hash.length();

            for (int i = 0; i < len; ++i) {
                int digit = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(hash.charAt(i));
                if (digit < 0) {
                    return null;
                }
                // Stops before the multiply when result is already below this fixed bound.
                if (result < -148764065110560900L) {
                    return null;
                }
                long nn = result * 62L;
                // Rejects a subtraction that would take result below -Long.MAX_VALUE, so the final
                // -result always fits in a long.
                if (nn < -9223372036854775807L + (long) digit) {
                    return null;
                }
                result = nn - (long) digit;
            }
            return String.valueOf(-result);
        }
    }

    public static boolean isSameUrlIgnoringQuery(String newUrl, String oldUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newUrl, oldUrl}, null, changeQuickRedirect, true, 85448, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(oldUrl)) {
            int pos1 = newUrl.lastIndexOf("?");
            int pos2 = oldUrl.lastIndexOf("?");
            // Cuts from the last "?" onward; a "?" at index 0 is kept, so "?a" and "?b" compare
            // unequal.
            newUrl = pos1 > 0 && pos1 <= newUrl.length() ? newUrl.substring(0, pos1) : newUrl;
            oldUrl = pos2 > 0 && pos2 <= oldUrl.length() ? oldUrl.substring(0, pos2) : oldUrl;
            return newUrl.equals(oldUrl);
        } else {
            return false;
        }
    }

    /**
     * Negative numbers come back as their plain decimal text; others are written in base 62, low
     * digit first and then reversed. For 72: remainder 10 gives 'a', quotient 1 gives '1',
     * reversed to "1a".
     */
    public static String encodeBase62(long number) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(number)}, null, changeQuickRedirect, true, 85386, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (number < 0L) {
            return String.valueOf(number);
        } else {
            StringBuilder sb = new StringBuilder();
            long next = number;

            while (next > 61L) {
                long quotient = next / 62L;
                int remainder = (int) (next % 62L);
                sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(remainder));
                next = quotient;
            }

            sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) next));
            return sb.reverse().toString();
        }
    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static int getNetworkType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85418, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        // Returns 1 when the active network's type is 1
                        // (ConnectivityManager.TYPE_WIFI), 2 for any other connected type, and 0
                        // when nothing is connected.
                        return info.getType() == 1 ? 1 : 2;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * True only when the array is non-empty and every element is exactly equal to target; a null
     * or empty array gives false. A NaN element never equals target, so it makes the result false.
     */
    public static boolean allEquals(double[] values, double target) {
        if (values != null && values.length > 0) {
            for (double value : values) {
                if (value != target) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 禁止输入框弹出系统键盘
     */
    public static void disableSoftInput(final EditText view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 85405, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // API 15 and above 15 use differently named EditText methods, found by reflection; API
            // 14 matches no branch and is left unchanged; below 14 the raw input type is cleared
            // instead. A reflection failure is ignored.
            final int sdk = Build.VERSION.SDK_INT;
            Method method;
            if (sdk == 15) {
                method = view.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(view, false);
            } else if (sdk > 15) {
                method = view.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(view, false);
            }
            if (sdk < 14) {
                view.setRawInputType(InputType.TYPE_NULL);
            }
        } catch (Exception e) {
        }
    }

    public static boolean isTalkBackEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85438, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            if (null != context) {
                ContentResolver cResolver = context.getContentResolver();
                // The setting is a list of enabled accessibility services; a null or empty value
                // means none.
                String data = PrivacyProxy.getSecureString(cResolver, "enabled_accessibility_services");

                if (!TextUtils.isEmpty(data) && data.contains(TALKBACK_SERVICE)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 提供精确的加法运算。
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static double addDecimal(double value1, double value2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, null, changeQuickRedirect, true, 85460, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        } else {
            // Going through Double.toString gives the decimal shown for each double, so 0.1 + 0.2
            // returns 0.3 rather than 0.30000000000000004. The sum is then converted back to the
            // nearest double.
            BigDecimal b1 = new BigDecimal(Double.toString(value1));
            BigDecimal b2 = new BigDecimal(Double.toString(value2));
            return b1.add(b2).doubleValue();
        }
    }

    public static boolean isAbsoluteHttpUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 85398, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
        }
    }

    /**
     * 提供精确的乘法运算。
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的乘积
     */
    public static double multiplyDecimal(double value1, double value2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, null, changeQuickRedirect, true, 85461, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        } else {
            // Same string-based conversion as addDecimal: 1.1 * 3 gives 3.3 before the result is
            // turned back into a double.
            BigDecimal b1 = new BigDecimal(Double.toString(value1));
            BigDecimal b2 = new BigDecimal(Double.toString(value2));
            return b1.multiply(b2).doubleValue();
        }
    }

    /**
     * 获取文字高度
     */
    public static int getTextHeight(float textSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(textSize)}, null, changeQuickRedirect, true, 85393, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // A fresh Paint uses the default typeface, so the height matches text drawn with
            // default settings at this size.
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            int textHeight = getLineHeight(paint);
            return textHeight;
        }
    }

    /**
     * 提供精确的减法运算。
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    public static double subtractDecimal(double value1, double value2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, null, changeQuickRedirect, true, 85459, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        } else {
            // String-based conversion as in addDecimal: 0.3 - 0.1 gives 0.2 exactly before
            // converting back.
            BigDecimal b1 = new BigDecimal(Double.toString(value1));
            BigDecimal b2 = new BigDecimal(Double.toString(value2));
            return b1.subtract(b2).doubleValue();
        }
    }

    /**
     * 获取文字行高度
     */
    public static int getLineHeight(Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint}, null, changeQuickRedirect, true, 85392, new Class[]{Paint.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // Ascent is negative, so descent + leading - ascent is the full line height. With
            // ascent -28, descent 7 and leading 0 the result is 35.
            int top = paint.getFontMetricsInt().ascent;
            int bottom = paint.getFontMetricsInt().descent;
            int space = paint.getFontMetricsInt().leading;
            int textHeight = bottom + space - top;
            return textHeight;
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 85437, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is
            // 27.5 and becomes 28.
            return (int) (dpValue * scale + 0.5F);
        }
    }

    /**
     * 获取指定字号文字的宽度
     */
    public static int getTextWidth(float textSize, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(textSize), text}, null, changeQuickRedirect, true, 85395, new Class[]{Float.TYPE, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // A fresh Paint with only the size set, so width reflects the default typeface.
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            int textWidth = measureTextWidth(paint, text);
            return textWidth;
        }
    }

    /**
     * 参数替换
     * @param url   url原始完整路径
     * @param param 需要替换的参数key
     * @param value 需要替换的参数value
     * @return 返回替换完成的url
     */
    public static String replaceUrlParam(String url, String param, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, param, value}, null, changeQuickRedirect, true, 85403, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (url != null && url.length() > 0) {
                // param is searched as given, at its first position anywhere in the URL. It is
                // appended with value directly, so the caller's param text must carry its own "=".
                int pos = url.indexOf(param);
                if (pos < 0) {
                    if (url.indexOf("?") > 0) {
                        // A "?" after the first character means a query exists, so the pair joins
                        // with "&"; otherwise it starts one with "?".
                        url = url + "&" + param + value;
                    } else {
                        url = url + "?" + param + value;
                    }
                } else {
                    pos += param.length();
                    int next = url.indexOf("&", pos);
                    if (next > 0) {
                        // The old value runs from after param to the next "&". For "a?x=1&y=2",
                        // param "x=" and value "5" this gives "a?x=5&y=2"; without a later "&" the
                        // rest of the URL is replaced.
                        url = url.substring(0, pos) + value + url.substring(next);
                    } else {
                        url = url.substring(0, pos) + value;
                    }
                }
            }
            return url;
        }
    }

    /**
     * 得到指定字符串宽度
     */
    public static int measureTextWidth(Paint paint, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text}, null, changeQuickRedirect, true, 85394, new Class[]{Paint.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // The float width is cut toward zero, so 42.9 becomes 42.
            int mTextWidth = (int) paint.measureText(text);
            return mTextWidth;
        }
    }

    /**
     * 拼接参数为 key=value&key=value 形式
     */
    public static String buildQueryString(HashMap<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 85454, new Class[]{HashMap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (params != null && params.size() != 0) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            // HashMap gives no fixed iteration order, so pair order in the result can vary; keys
            // and values are joined without URL encoding.
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (first) {
                    first = false;
                } else {
                    builder.append("&");
                }

                builder.append((String) entry.getKey());
                builder.append("=");
                builder.append((String) entry.getValue());
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85433, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (context == null) {
            return "";
        } else {
            String packageName = context.getPackageName();
            return packageName;
        }
    }

    /**
     * 格式化URL，把^符号替换为&符号，格式化%s
     * @param url   需要格式化的url
     * @param param 需要替换%s的参数值
     * @return 返回格式化完成的url
     */
    public static String formatUrl(String url, String param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, param}, null, changeQuickRedirect, true, 85389, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Every "^" becomes "&" and every "%s" is replaced by param; a null param leaves "%s"
            // in place.
            String new_url = url.replace('^', '&');
            if (param != null) {
                new_url = new_url.replace("%s", param);
            }
            return new_url;
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 85421, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != activity) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // A URL no activity can handle is silently ignored; a null activity does nothing.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ;
            }
        }
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85428, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            try {
                // Reads this app's own package; 0 is returned for a null context or a failed
                // lookup.
                PackageInfo info = PrivacyProxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }

    /**
     * 取得int数值
     * @param buff 数据
     * @param index 起始下标
     * @return 得到的int数值
     */
    public static int bytesToInt(byte[] buff, int index) {
        // Reads four bytes as a little-endian int, first byte lowest: {0x01, 0x02, 0x00, 0x00}
        // from index 0 gives 513. index + 3 must lie inside buff.
        return buff[index] & 255 | (buff[index + 1] & 255) << 8 | (buff[index + 2] & 255) << 16 | (buff[index + 3] & 255) << 24;
    }

    /**
     * 获取版本名
     * @return 当前应用的版本名
     */
    public static String getVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85429, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (context == null) {
            return "";
        } else {
            try {
                // An empty string is returned for a null context or a failed lookup, matching
                // getPackageName's null case.
                PackageInfo info = PrivacyProxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
                return info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    /**
     * 计算ListView中所有Item的总高度并设置给ListView
     */
    public static void adjustListViewHeight(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 85422, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each item view is created fresh with no recycled view, so the adapter builds every
            // row once here.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items. With an empty adapter no divider is
        // added.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // Setting params back applies the new height and requests layout. For three 40px rows and
        // a 2px divider the height becomes 124.
        listView.setLayoutParams(params);
    }

    public static String getDeviceModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 85445, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String[] models = model.split(" ");
            // Joins the manufacturer with each space-separated word of the model by "_":
            // manufacturer "Acme" and model "X 10" give "Acme_X_10".
            for (String temp : models) {
                manufacturer = manufacturer + "_" + temp.trim();
            }
            return manufacturer;
        }
    }

    /**
     * 计算ListView中所有Item为一样高宽的RelativeLayout的高度
     */
    public static void adjustListViewHeightWithParams(ListView listView, RelativeLayout.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{listView, params}, null, changeQuickRedirect, true, 85423, new Class[]{ListView.class, RelativeLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Only RelativeLayout rows get params and count toward the height, while the divider
            // count below still uses every item.
            if (listItem instanceof RelativeLayout) {
                listItem.setLayoutParams(params);
                // 计算子项View 的高度
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams list_params = listView.getLayoutParams();
        list_params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(list_params);
    }

    /**
     * 计算画面中能绘制的文字大小
     * @param drawWidth         绘制文字的宽度
     * @param drawText          绘制的文字
     * @param defaultTextSize   默认文字大小
     * @param textPaint         文字画笔，用于计算文字
     * @return 文字最大大小
     */
    public static float calculateFitTextSize(int drawWidth, String drawText, float defaultTextSize, Paint textPaint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(drawWidth), drawText, new Float(defaultTextSize), textPaint}, null, changeQuickRedirect, true, 85415, new Class[]{Integer.TYPE, String.class, Float.TYPE, Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        } else if (drawText != null && defaultTextSize != 0.0F && textPaint != null) {
            float textSize;
            // Starts from the whole-number part of the default size and steps down by 0.5,
            // stopping at the first size whose measured width fits. A default of 14.7 tries 14,
            // 13.5, 13 and so on; if none fits the loop ends at 0.
            for (textSize = (int) defaultTextSize; textSize > 0.0F; textSize = (float) (textSize - 0.5)) {
                textPaint.setTextSize(textSize);
                int calWidth = (int) textPaint.measureText(drawText);
                if (calWidth <= drawWidth) {
                    break;
                }
            }

            return textSize;
        } else {
            return 0.0F;
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Byte(darkmode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85453, new Class[]{Activity.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (activity == null) {
            return false;
        } else {
            // The window's setExtraFlags method and the flag value come by reflection from a
            // vendor LayoutParams class looked up by name; on devices without it the exception is
            // printed and false returned.
            Class clazz = activity.getWindow().getClass();

            try {
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParamsClass);
                Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                // The flag is passed as the mask, so only that one bit is set or cleared and other
                // extra flags are left alone.
                extraFlagField.invoke(activity.getWindow(), new Object[]{Integer.valueOf(darkmode ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    private static String getMacFromInterface(NetworkInterface networkInterface) throws SocketException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{networkInterface}, null, changeQuickRedirect, true, 85408, new Class[]{NetworkInterface.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (networkInterface == null) {
            return null;
        } else {
            // Each byte is written as two upper-case hex digits and a colon, and the trailing
            // colon is removed, so {0x0A, 0x1B} gives "0A:1B". An address isValidMac rejects gives
            // null.
            byte[] address = PrivacyProxy.getHardwareAddress(networkInterface);
            if (null != address && address.length != 0) {
                StringBuilder builder = new StringBuilder();
                byte[] bytes = address;
                int length = address.length;

                for (int i = 0; i < length; ++i) {
                    byte b = bytes[i];
                    builder.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                }

                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }

                return isValidMac(builder.toString()) ? builder.toString() : null;
            } else {
                return null;
            }
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(darkmode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85455, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Does nothing below API 23, where the light status bar flag is not available.
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            if (darkmode) {
                // Clearing sets all flags
                // back to 0, not just this one.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        }
    }

    public static CharSequence spanForeground(String string, int start, int end, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string, new Integer(start), new Integer(end), new Integer(color)}, null, changeQuickRedirect, true, 85401, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else if (string != null && start >= 0 && end > start && string.length() >= end) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(string);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return string;
        }
    }

    /**
     * Writes the short as two little-endian bytes, low byte first: 0x0102 gives {0x02, 0x01}. The
     * shift keeps the sign, so -1 gives {0xFF, 0xFF}.
     */
    public static byte[] shortToBytes(Short iNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iNumber}, null, changeQuickRedirect, true, 85388, new Class[]{Short.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            int iTemp = iNumber.shortValue();
            byte[] buf = new byte[2];

            for (int i = 0; i < buf.length; ++i) {
                buf[i] = (byte) (iTemp & 255);
                iTemp >>= 8;
            }

            return buf;
        }
    }

    public static CharSequence highlightForeground(String string, String pattern, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string, pattern, new Integer(color)}, null, changeQuickRedirect, true, 85402, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else if (pattern == null || string == null) {
            return string;
        } else {
            // Same case-insensitive lookup and length guard as highlightBackground, applied to the
            // text colour instead.
            int index = string.toUpperCase(Locale.getDefault()).indexOf(pattern.toUpperCase());
            int lastIndex = index + pattern.length();
            if (index < 0 || lastIndex <= index || string.length() < lastIndex) {
                return string;
            } else {
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spannable.setSpan(span, index, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        }
    }

    public static void showPopupBelow(PopupWindow window, View targetView) {
        if (PatchProxy.proxy(new Object[]{window, targetView}, null, changeQuickRedirect, true, 85443, new Class[]{PopupWindow.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Zero offsets place the popup directly under the anchor's left edge.
        showPopupWithOffset(window, targetView, 0, 0);
    }

    public static CharSequence spanBackground(String string, int start, int end, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string, new Integer(start), new Integer(end), new Integer(color)}, null, changeQuickRedirect, true, 85400, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else if (string != null && start >= 0 && end > start && string.length() >= end) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(string);
            BackgroundColorSpan span = new BackgroundColorSpan(color);
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return string;
        }
    }

    public static void showPopupWithOffset(PopupWindow window, View targetView, int xOffset, int yOffset) {
        if (PatchProxy.proxy(new Object[]{window, targetView, new Integer(xOffset), new Integer(yOffset)}, null, changeQuickRedirect, true, 85444, new Class[]{PopupWindow.class, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (null != window && null != targetView) {
            // Only API 24 places the window at absolute screen coordinates below the anchor.
            // Elsewhere showAsDropDown is used with both offsets.
            if (Build.VERSION.SDK_INT != 24) {
                window.showAsDropDown(targetView, xOffset, yOffset);
            } else {
                int[] anchorLoc = new int[2];
                targetView.getLocationOnScreen(anchorLoc);
                // Gravity 0 places the window at absolute coordinates. y is the anchor's top on
                // screen plus its height plus yOffset, so a 48px anchor at y 200 with offset 0
                // puts the popup at 248.
                window.showAtLocation(targetView, 0, anchorLoc[0] + xOffset, anchorLoc[1] + targetView.getHeight() + yOffset);
            }

        }
    }

    public static int applyAlpha(int origin, float alphaPercent) {
        // 保留RGB，用alphaPercent替换透明度
        return origin & 0xffffff | (int) (alphaPercent * 255.0F) << 24;
    }

    /**
     * 应用安装状态：2 包已安装且有 clzName 这个页面，1 只装了包，0 没有安装。
     */
    public static int getAppInstallState(String pkgName, String clzName, Context context) {
        // A null context or empty package name is reported as not installed.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        // the app's package lookups go through its privacy proxy; null when the package is not installed
        PackageInfo info = com.landevex.utils.CommonUtils.getPackageInfo(context, pkgName, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return 0;
        }
        // An empty clzName, or a package reporting no activities, stops at 1 even when the package
        // is installed.
        if (!TextUtils.isEmpty(clzName) && info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                if (clzName.equals(activity.name)) {
                    return 2;
                }
            }
        }
        return 1;
    }

}
