/*
 * Chooses which runtime permission to request for picking images or videos, based on the device's
 * API level. Also gives the relative Pictures directory name from API 29 on.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.Manifest;
import android.os.Build;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ChoosePermissionUtils {

    /**
     * API levels of Android 13 and Android 11, the two thresholds that split the permission choice
     * into three bands.
     */
    public static final int ANDROID_13_SDK_INT = 33;
    public static final int ANDROID_11_SDK_INT = 30;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ChoosePermissionUtils() {
        // Throwing stops instantiation through reflection as well as through the private
        // constructor.
        throw new IllegalStateException("Utility class");
    }

    /**
     * 选择相册图片权限
     */
    public static String getImagePermission() {
        // API 33 and up gets the media-specific permission, API 30 to 32 gets
        // READ_EXTERNAL_STORAGE, and anything older gets WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= ANDROID_13_SDK_INT) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        else if (Build.VERSION.SDK_INT >= ANDROID_11_SDK_INT) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    /**
     * 选择相册视频权限
     */
    public static String getVideoPermission() {
        // Same three API bands as getImagePermission, with the video permission on API 33 and up.
        if (Build.VERSION.SDK_INT >= ANDROID_13_SDK_INT) {
            return Manifest.permission.READ_MEDIA_VIDEO;
        }
        else if (Build.VERSION.SDK_INT >= ANDROID_11_SDK_INT) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        else {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    /**
     * 获取图片相对目录
     * @return Android 10 及以上返回 Pictures 目录名加分隔符,否则返回空字符串
     */
    public static String getPicturesDirectory() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47201, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // The separator char is appended so a file name can follow directly; below API 29 the
            // result is "", so a path built from it has no Pictures prefix.
            return Environment.DIRECTORY_PICTURES + File.separatorChar;
        }
        return "";
    }
}
