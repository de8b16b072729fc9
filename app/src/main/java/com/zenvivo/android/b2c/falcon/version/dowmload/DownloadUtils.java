/*
 * Builds the local file for a download: the URL with everything from its last dot removed, plus a
 * .rbd suffix, under the given directory. An empty or null URL falls back to a fixed default name.
 */
package com.zenvivo.android.b2c.falcon.version.dowmload;

import android.text.TextUtils;

import java.io.File;

public final class DownloadUtils {

    private DownloadUtils() {
        // no need construct
    }

    private final static String DEFAULT_FILE_NAME = "hexin";
    private static final String EXTENSION = ".rbd";

    public static File getDownloadFile(String downloadDir, String downloadUrl) {
        File downloadFile;
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Cuts at the last dot anywhere in the string, so the rest of the URL, slashes
            // included, becomes the name. For example, "a/b.zip" gives downloadDir/a/b.rbd.
            int index = downloadUrl.lastIndexOf('.');
            String fileName;
            if (index != -1) {
                fileName = downloadUrl.substring(0, index);
            } else {
                fileName = downloadUrl;
            }
            downloadFile = new File(downloadDir + File.separator + fileName + EXTENSION);
        } else {
            downloadFile = new File(downloadDir + File.separator + DEFAULT_FILE_NAME + EXTENSION);
        }
        return downloadFile;
    }
}
