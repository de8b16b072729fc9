/*
 * Static helpers that normalise and compare app version strings, test whether a version falls
 * inside a dash-separated range, read a version number from a starred package name, and cut file
 * names, business names and query strings out of paths and URLs. Most methods first pass their
 * arguments to PatchProxy with changeQuickRedirect; when the result reports isSupported, they
 * return its value instead of running their own body. Version validity is judged by
 * getAppVersionIntValue, which flattens a version to an int. isVersionInside then orders versions
 * with compareVersion, segment by segment.
 */
package com.evtanix.android.bank.nativewebview.common;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;
import java.util.regex.Pattern;

public final class Utils {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with the method's arguments
     * and their types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Path prefix that getBusinessName requires; the business name is the segment right after it.
     */
    private static final String HX_APP = "/hxapp/";

    private static final String VERSION_PREFIX = "V";
    /**
     * Matches any character that is neither a digit nor a dot; getAppVersion deletes every such
     * character.
     */
    private static final String REGEX = "[^0-9.]";
    /**
     * Expected part count both for a starred package name (name*version) and for a range with two
     * bounds.
     */
    private static final int VERSION_SIZE = 2;
    /**
     * Must match the whole string and needs at least one digit, so an empty string fails too.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");
    /**
     * Sentinel from getAppVersionIntValue when a version string cannot be turned into a number.
     */
    private static final int INVALID_DIGITAL = -1;

    private Utils() {
    }

    public static boolean isEmpty(String urlstr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlstr}, null, changeQuickRedirect, true, 2524, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The literal text "null" counts as missing, so null, "" and "null" all return true.
        return TextUtils.isEmpty(urlstr) || urlstr.equals("null");
    }

    public static boolean checkAppVersion(String version, String appVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version, appVersion}, null, changeQuickRedirect, true, 2525, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both strings lose one leading v/V and every dot, so "V1.2.3" and "1.2.3" both become 123
        // and the check returns true.
        int appVersionInt = getAppVersionIntValue(version);
        int inputVersionInt = getAppVersionIntValue(appVersion);
        // An unparsable second argument gives false even when the first is unparsable too, since
        // -1 fails the first test.
        return inputVersionInt != INVALID_DIGITAL && (appVersionInt == inputVersionInt);
    }

    /**
     * @param pkgName 业务包名称
     */
    public static float getBusinessVersion(String pkgName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 2526, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (isEmpty(pkgName)) {
            return -1f;
        }
        // split drops trailing empty strings, so "pkg*" yields one part and "a*b*c" three, and
        // both return -1; "pkg*1.5" returns 1.5f.
        String[] pkgs = pkgName.split("\\*");
        if (pkgs.length != VERSION_SIZE) {
            return -1f;
        }
        String version = pkgs[1];
        try {
            return Float.parseFloat(version);
        } catch (NumberFormatException e) {
            LocalWebViewLogger.printStackTrace(e);
            return -1f;
        }
    }

    private static boolean isDigital(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 2527, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (null != text) {
            return NUMBER_PATTERN.matcher(text).matches();
        }
        return false;
    }

    /**
     * 获取应用程序版本号数值标识
     */
    private static int getAppVersionIntValue(String appVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appVersion}, null, changeQuickRedirect, true, 2528, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        String tempAppVersion = appVersion;
        if (TextUtils.isEmpty(tempAppVersion)) {
            return INVALID_DIGITAL;
        }
        // Only one leading prefix letter is removed, in either case.
        if (tempAppVersion.startsWith(VERSION_PREFIX.toLowerCase(Locale.getDefault())) ||
                tempAppVersion.startsWith(VERSION_PREFIX)) {
            tempAppVersion = tempAppVersion.substring(1);
        }
        // Dots go before the digit check, so "v10.2.1" becomes 1021 and "1.2-beta" gives -1; a
        // digit string above Integer.MAX_VALUE makes parseInt throw NumberFormatException, which
        // is not caught here.
        String tempResult = tempAppVersion.replace(".", "");
        if (isDigital(tempResult)) {
            return Integer.parseInt(tempResult);
        }
        return INVALID_DIGITAL;
    }

    /**
     * Strips the same leading v/V and splits on dots, with no null or format check, so callers
     * pass only strings that getAppVersionIntValue has already accepted.
     */
    private static String[] getVersionSegments(String version) {
        String tempVersion = version;
        if (tempVersion.startsWith(VERSION_PREFIX.toLowerCase(Locale.getDefault())) ||
                tempVersion.startsWith(VERSION_PREFIX)) {
            tempVersion = tempVersion.substring(1);
        }
        return tempVersion.split("\\.");
    }

    /**
     * Compares two valid version strings segment by segment; missing segments count as 0.
     */
    private static int compareVersion(String left, String right) {
        String[] leftSegments = getVersionSegments(left);
        String[] rightSegments = getVersionSegments(right);
        int size = Math.max(leftSegments.length, rightSegments.length);
        for (int i = 0; i < size; i++) {
            // Empty segments, as in "1..2", and positions past the shorter array count as 0, so
            // "1.0" equals "1"; comparing by segment makes "1.10" lower than "2.0" although their
            // flattened ints are 110 and 20.
            int l = i < leftSegments.length && !leftSegments[i].isEmpty() ? Integer.parseInt(leftSegments[i]) : 0;
            int r = i < rightSegments.length && !rightSegments[i].isEmpty() ? Integer.parseInt(rightSegments[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 判断指定的版本号是否在某个区间范围内
     */
    public static boolean isVersionInside(String appVersion, String versionRanges) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appVersion, versionRanges}, null, changeQuickRedirect, true, 2530, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A missing app version fails every range, while a missing range admits every version.
        if (isEmpty(appVersion)) {
            return false;
        }
        if (isEmpty(versionRanges)) {
            return true;
        }
        // May be -1 when the app version does not parse; it then counts as lower than every
        // bound.
        int appVersionValue = getAppVersionIntValue(appVersion);
        // Spaces go before splitting on '-': "1.0-" gives ["1.0"], "-2.0" gives ["", "2.0"] and
        // "1.0-2.0" gives two bounds, matching the open-upper, open-lower and closed forms below.
        String[] versionParameters = versionRanges.replace(" ", "").split("-");
        // The trailing-dash test reads the unstripped string, so the dash must be its last
        // character; more than one part before it returns false.
        if (versionRanges.endsWith("-")) {
            if (versionParameters.length == 1) {
                int versionValue = getAppVersionIntValue(versionParameters[0]);
                // Passes when the lower bound is at or below the app version, e.g. "8.0-" admits
                // "8.2.0".
                return versionValue != INVALID_DIGITAL && appVersionValue != INVALID_DIGITAL
                        && (compareVersion(versionParameters[0], appVersion) <= 0);
            } else {
                return false;
            }
        }
        if (versionParameters.length == VERSION_SIZE) {
            int toVersion = getAppVersionIntValue(versionParameters[1]);
            if (versionRanges.startsWith("-")) {
                // Upper bound only: the || skips compareVersion when the app version is -1, so
                // parseInt never sees an unparsable app version.
                return toVersion != INVALID_DIGITAL && (appVersionValue == INVALID_DIGITAL
                        || compareVersion(versionParameters[1], appVersion) >= 0);
            }
            int fromVersion = getAppVersionIntValue(versionParameters[0]);
            // Inclusive at both ends: for "8.0-9.1" and app "8.2.0", compareVersion gives -1
            // against 8.0 and 1 against 9.1, so the result is true.
            return fromVersion != INVALID_DIGITAL && (toVersion != INVALID_DIGITAL) && appVersionValue != INVALID_DIGITAL
                    && (compareVersion(versionParameters[0], appVersion) <= 0) && (compareVersion(versionParameters[1], appVersion) >= 0);
        }
        // A single version with no dash, or three dash-separated parts, lands here.
        return false;
    }

    public static String getAppVersion(String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 2529, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        // Keeps only digits and dots, e.g. "V8.2.0-beta" becomes "8.2.0"; null or empty input
        // gives "".
        return version.replaceAll(REGEX, "");
    }

    public static String getFileName(String filePath) {
        String fileName = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 2531, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (filePath == null) {
            return fileName;
        }
        // "/data/pkg/index.html" gives "index.html"; a path with no slash gives null and one
        // ending in '/' gives "".
        int i = filePath.lastIndexOf("/");
        if (i != -1) {
            fileName = filePath.substring(i + 1);
        }
        return fileName;
    }

    public static String getBusinessName(String url) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2532, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        Uri uri = Uri.parse(url);
        // Uri.getPath leaves out scheme, host and query, so only the path is tested against the
        // prefix.
        String path = uri.getPath();
        if (path == null) {
            return result;
        }
        if (!path.startsWith(HX_APP)) {
            return result;
        }
        String pathString = path.substring(HX_APP.length());
        int i = pathString.indexOf("/");
        // For the path /hxapp/loan/index.html the result is "loan"; it stays null when no '/'
        // follows the name, as in /hxapp/loan, or when the name is empty, as in /hxapp//x.
        if (i > 0) {
            result = pathString.substring(0, i);
        }
        return result;
    }

    public static String getRealUrl(String url) {
        int i;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2533, new Class[]{String.class}, String.class);
        // Cuts at the first '?': "page.html?a=1" gives "page.html"; a URL with no '?' or one
        // starting with it comes back unchanged, and url must not be null.
        return result.isSupported ?
                (String) result.result :
                (i = url.indexOf("?")) <= 0 ? url : url.substring(0, i);
    }

}
