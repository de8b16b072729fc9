/*
 * Converts a file or path into a Uri only when the file exists and returns null otherwise;
 * getUriFromFile delegates to getUriFromPath after its own null and existence check.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class UriUtils {
    /**
     * 将文件转换为uri
     */
    @Nullable
    public static Uri getUriFromFile(File file) {
        if (file != null && file.exists()) {
            return getUriFromPath(file.getPath());
        }
        return null;
    }


    @Nullable
    public static Uri getUriFromPath(String path) {
        if (!FileUtils.isFileExists(path)) {
            return null;
        }

        // A path that already carries the file scheme is parsed as given; a plain path is wrapped
        // with Uri.fromFile.
        if (path.startsWith("file://")) {
            return Uri.parse(path);
        } else {
            return Uri.fromFile(new File(path));
        }
    }
}
