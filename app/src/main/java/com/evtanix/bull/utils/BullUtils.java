package com.evtanix.bull.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Paths, files, preferences and network checks of the bundle (plug-in) manager. Bundle paths are
 * relative to the app's files dir: the installed apk under bundles/current, the downloaded one
 * waiting to be installed under bundles/backup.
 */
public class BullUtils {
    private static final String TAG = "Bull";

    public static String getRelativeBundlesConfigPath() {
        return BullConstants.BUNDLES_DIR + File.separator + BullConstants.BUNDLES_CONFIG_FILE;
    }

    /** Where the previous config is kept when a new one is written. */
    public static String getBundlesConfigPath() {
        return BullConstants.BUNDLE_BACKUP_DIR + File.separator + BullConstants.BUNDLES_CONFIG_FILE;
    }

    public static String getBundlesConfigTempPath() {
        return BullConstants.BUNDLES_DIR + File.separator + BullConstants.BUNDLES_CONFIG_TEMP_FILE;
    }

    public static String getBundlesConfigStatusPath() {
        return BullConstants.BUNDLES_DIR + File.separator + BullConstants.BUNDLES_CONFIG_STATUS;
    }

    public static String getBundleApkPath(String id, String pname) {
        return BullConstants.BUNDLE_CURRENT_DIR + File.separator + apkName(id, pname);
    }

    public static String getDownloadedApkPath(String id, String pname) {
        return BullConstants.BUNDLE_BACKUP_DIR + File.separator + apkName(id, pname);
    }

    /** The apk while it is downloading; it becomes the downloaded apk once complete. */
    public static String getDownloadingApkPath(String id, String pname) {
        return getDownloadedApkPath(id, pname) + ".temp";
    }

    private static String apkName(String id, String pname) {
        return pname + "_" + id + BullConstants.APK_SUFFIX;
    }

    public static void ensureParentDir(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFileText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readText(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The asset's text, or null when there is no such asset. */
    public static String readAssetText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return readText(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeStringToFile(String text, String path) {
        if (text == null || path == null) {
            return false;
        }
        ensureParentDir(path);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + path, e);
            return false;
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static String getPreference(Context context, String spName, String key, String defaultValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putPreference(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Records a step of the bundle process in the log. */
    public static void notifyProcessObservers(String tag, String method, String message) {
        Log.d(TAG, tag + "." + method + ": " + message);
    }
}
