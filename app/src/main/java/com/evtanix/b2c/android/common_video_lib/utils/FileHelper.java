/*
 * Builds absolute paths for cached files, images and videos under one cache root. The root is
 * chosen once, when the singleton is created: it is the "hexin" folder in the external cache, or
 * the internal cache directory if that folder can't be found or made. Every getter goes through
 * getDir, which adds a ".sdk_video" subfolder and a named child folder, creating them when needed.
 * Each method first calls PatchProxy.proxy, and when that result isSupported it returns that
 * result and skips its own body.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FileHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FOLDER_NAME = "hexin";

    /**
     * Set once by the constructor and never reassigned, so each path this class returns starts
     * from it.
     */
    private String cacheDir;
    private static FileHelper instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance; the first call also
     * touches the file system through the constructor.
     */
    public static synchronized FileHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47219, new Class[0], FileHelper.class);
        if (result.isSupported) {
            return (FileHelper) result.result;
        }
        if (instance == null) {
            instance = new FileHelper();
        }
        return instance;
    }

    private FileHelper() {
        initCacheDir(Utils.getApp());
    }

    /**
     * 在给定目录下创建 .sdk_video 子目录，创建失败时返回给定目录
     */
    private String ensureSdkVideoDir(String dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 47221, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File file = new File(dir, ".sdk_video");
        // exists() is checked before mkdirs() because mkdirs() returns false for a folder that is
        // already there, which would otherwise count as a failure.
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        // Returning the given directory on failure means callers still get a usable parent path
        // instead of a missing subfolder.
        return dir;
    }

    // 外部缓存目录不可用时退回到内部缓存目录
    private void initCacheDir(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47220, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(context.getExternalCacheDir(), FOLDER_NAME);
        // If the external cache is unavailable or the "hexin" folder can't be made, the app's
        // internal cache directory is used instead.
        if (file.exists() || file.mkdirs()) {
            cacheDir = file.getAbsolutePath();
        } else {
            cacheDir = context.getCacheDir().getAbsolutePath();
        }
    }

    public String getDir(String folderName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{folderName}, this, changeQuickRedirect, false, 47222, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The ".sdk_video" folder is checked on every call, so it is made again if it was deleted
        // after an earlier call.
        String p = ensureSdkVideoDir(cacheDir);
        // An empty or null folderName resolves to the ".sdk_video" folder itself; otherwise the
        // trimmed name is a child, so " img " gives <root>/.sdk_video/img.
        File file = TextUtils.isEmpty(folderName) ? new File(p) : new File(p, folderName.trim());
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        // When the folder can't be created, the intended path is still returned as a string, so
        // the folder may not exist.
        return p + File.separator + folderName.trim();
    }

    public String getFilePath(@NonNull String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 47223, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // fileName is appended as given, without trimming or an added extension, inside the "file"
        // folder.
        return getDir("file") + File.separator + fileName;
    }

    public String getImageDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47224, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getDir("img");
    }

    public String getMoviesDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47225, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getDir("movies");
    }

    public String getVideoPath(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 47226, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty name becomes VIDEO_<current millis>.mp4, and a name without a dot gets
        // ".mp4", so "intro" becomes "intro.mp4". A name with any dot is kept as is, so "clip.v2"
        // gets no extension.
        if (TextUtils.isEmpty(name)) {
            name = "VIDEO_" + System.currentTimeMillis() + ".mp4";
        } else if (!name.contains(".")) {
            name = name.trim() + ".mp4";
        }
        return getMoviesDir() + File.separator + name.trim();
    }

    public String getImagePath(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 47227, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The same naming rules as getVideoPath apply, with an IMG_ prefix and a ".jpeg"
        // extension.
        if (TextUtils.isEmpty(name)) {
            name = "IMG_" + System.currentTimeMillis() + ".jpeg";
        } else if (!name.contains(".")) {
            name = name.trim() + ".jpeg";
        }
        return getImageDir() + File.separator + name.trim();
    }
}
