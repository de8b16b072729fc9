/*
 * Keeps a list of Permission objects in memory and mirrors it to a JSON file,
 * permission/jsonData.json, under the app's files directory. getInstance hands out one shared
 * object, and getPermissions loads the file lazily on first use. addPermission and savePermissions
 * change the in-memory list and then rewrite the whole file through GsonUtil. clearCache and a
 * null save delete the file and drop the list, so the next read starts over. Two of the static
 * file helpers, deleteRecursively and writeCacheFile, are public.
 */
package com.evtanix.permission.requester.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evtanix.permission.requester.Permission;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileLocale {
    private static final String CHARSET_NAME = "UTF-8";
    private static final String CACHE_FILE_BASE = "permission/jsonData";
    private static final String JSON_EXTENSION = ".json";
    private static final String TAG = "FileLocale";
    /**
     * Created on the first getInstance call and reused after that; the context passed to later
     * calls is ignored.
     */
    private static FileLocale instance;
    private File cacheFile;
    /**
     * Null means not loaded. getPermissions fills it and returns this same list object, so callers
     * who change that list change the cached state without saving it.
     */
    private List<Permission> permissions;

    private FileLocale(@NonNull Context context) {
        cacheFile = resolveCacheFile(context);
    }

    @NonNull
    private File resolveCacheFile(@NonNull Context context) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 107381, new Class[]{Context.class}, File.class);
        // Resolves to <filesDir>/permission/jsonData.json; the permission directory is created on
        // the first write.
        return stck$r$proxyResult.isSupported ? (File) stck$r$proxyResult.result : new File(context.getFilesDir(), CACHE_FILE_BASE + JSON_EXTENSION);
    }

    private static boolean createFileIfAbsent(@NonNull File file) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 107378, new Class[]{File.class}, boolean.class);
        if (stck$r$proxyResult.isSupported) return (boolean) stck$r$proxyResult.result;
        // Returns true only when a new file was created here. An existing file or an IOException
        // gives false, and writeCacheFile ignores the result.
        if (!file.exists()) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "createFile: ", e);
            }
        }
        return false;
    }

    public static boolean deleteRecursively(@NonNull File file) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 107380, new Class[]{File.class}, boolean.class);
        if (stck$r$proxyResult.isSupported) return (boolean) stck$r$proxyResult.result;
        // A missing path gives false and a plain file gives delete's result; for a directory each
        // child is deleted first, and true is returned whatever those calls gave.
        if (!file.exists()) return false;
        else if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File childFile : files) {
                    deleteRecursively(childFile);
                }
            }
        }
        return true;
    }

    public static FileLocale getInstance(@NonNull Context context) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 107376, new Class[]{Context.class}, FileLocale.class);
        if (stck$r$proxyResult.isSupported) return (FileLocale) stck$r$proxyResult.result;
        if (instance == null) {
            instance = new FileLocale(context);
        }
        return instance;
    }

    @NonNull
    private String readCacheFile(@NonNull File file) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 107383, new Class[]{File.class}, String.class);
        return stck$r$proxyResult.isSupported ? (String) stck$r$proxyResult.result : readString(file, CHARSET_NAME);
    }

    @NonNull
    private static String readString(@NonNull File file, @NonNull String charset) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{file, charset}, null, changeQuickRedirect, true, 107379, new Class[]{File.class, String.class}, String.class);
        if (stck$r$proxyResult.isSupported) return (String) stck$r$proxyResult.result;
        // A missing file, an empty file or an IOException all yield "", which getPermissions
        // treats as an empty list.
        if (!file.exists()) return "";
        try (InputStream inputStream = new FileInputStream(file)) {
            // The buffer is sized by available(), and the string is built from only the bytes
            // actually read; a read of 120 bytes gives new String(buffer, 0, 120, charset).
            int size = inputStream.available();
            if (size > 0) {
                byte[] buffer = new byte[size];
                int available = inputStream.read(buffer);
                if (TextUtils.isEmpty(charset)) {
                    charset = CHARSET_NAME;
                }
                return available >= 0 ? new String(buffer, 0, available, charset) : "";
            }
        } catch (IOException e) {
            Log.e(TAG, "readStringCache: ", e.getCause());
        }
        return "";
    }

    private boolean writeCache(@NonNull File file, @NonNull String content) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{file, content}, this, changeQuickRedirect, false, 107382, new Class[]{File.class, String.class}, boolean.class);
        return stck$r$proxyResult.isSupported ? (boolean) stck$r$proxyResult.result : writeCacheFile(file, content, false);
    }

    public static boolean writeCacheFile(@NonNull File file, @NonNull String contentStr, boolean append) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{file, contentStr, new Byte(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 107377, new Class[]{File.class, String.class, boolean.class}, boolean.class);
        if (stck$r$proxyResult.isSupported) return (boolean) stck$r$proxyResult.result;
        // Missing parent directories, here permission/, are created before writing; with append
        // false, the FileWriter replaces any earlier content.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        createFileIfAbsent(file);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, append))) {
            writer.write(contentStr);
            writer.flush();
        } catch (IOException e) {
            Log.e(TAG, "writeStringCache: ", e.getCause());
            // Write failures are logged and reported as false rather than thrown.
            return false;
        }
        return true;
    }

    public boolean addPermission(Permission permission) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 107387, new Class[]{Permission.class}, boolean.class);
        if (stck$r$proxyResult.isSupported) return (boolean) stck$r$proxyResult.result;
        // Works on the shared cached list, so the add is visible in memory even when the save that
        // follows fails.
        List<Permission> permissions = getPermissions();
        // Duplicates are judged by Permission's equals; a permission already present is not added
        // again, but the file is still rewritten.
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return savePermissions(permissions);
    }

    public boolean clearCache() {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107389, new Class[0], boolean.class);
        if (stck$r$proxyResult.isSupported) return (boolean) stck$r$proxyResult.result;
        // Dropping the list before deleting makes the next getPermissions read the file again,
        // which after deletion gives an empty list.
        permissions = null;
        return deleteRecursively(cacheFile);
    }

    @NonNull
    public String toJson(List<Permission> permissions) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 107385, new Class[]{List.class}, String.class);
        return stck$r$proxyResult.isSupported ? (String) stck$r$proxyResult.result : GsonUtil.toJson(permissions);
    }

    @NonNull
    public List<Permission> fromJson(String permissionsJson) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{permissionsJson}, this, changeQuickRedirect, false, 107384, new Class[]{java.lang.String.class}, List.class);
        return stck$r$proxyResult.isSupported ? (List) stck$r$proxyResult.result : GsonUtil.fromJsonToList(permissionsJson, Permission.class);
    }

    @NonNull
    public List<Permission> getPermissions() {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107386, new Class[0], List.class);
        if (stck$r$proxyResult.isSupported) return (List<Permission>) stck$r$proxyResult.result;
        if (permissions == null) {
            String permissionsJson = readCacheFile(cacheFile);
            // Malformed JSON does not throw here: GsonUtil.fromJsonToList logs the error and
            // returns an empty list.
            if (!TextUtils.isEmpty(permissionsJson)) {
                permissions = fromJson(permissionsJson);
            } else {
                permissions = new ArrayList<>();
            }
        }
        return permissions;
    }

    public boolean savePermissions(List<Permission> permissions) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 107388, new Class[]{List.class}, boolean.class);
        if (stck$r$proxyResult.isSupported) return (boolean) stck$r$proxyResult.result;
        // The reference is kept, not copied, before writing, so the in-memory list changes even if
        // the write returns false.
        this.permissions = permissions;
        if (permissions == null) {
            // Saving null deletes the file, and the next getPermissions then rebuilds an empty
            // list.
            return deleteRecursively(cacheFile);
        } else {
            // If Gson fails, toJson yields "", the file is written empty, and a later load reads
            // it as an empty list.
            String jsonStr = toJson(permissions);
            return writeCache(cacheFile, jsonStr);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
