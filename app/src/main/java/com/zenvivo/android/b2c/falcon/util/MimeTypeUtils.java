/*
 * Takes a lower-case extension from the last path segment and maps it to a MIME type through
 * Android's MimeTypeMap, falling back to a generic binary type.
 */
package com.zenvivo.android.b2c.falcon.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * 本地资源文件的扩展名与 MIME 类型
 */
public class MimeTypeUtils {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private MimeTypeUtils() {
    }

    /**
     * 文件扩展名（小写，不含点）；没有扩展名时为空串
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only the text after the last '/' is searched, so "a.b/c" has no extension, while
        // "x/Photo.JPG" gives "jpg".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * 按扩展名取 MIME 类型，无法识别时为 application/octet-stream
     */
    public static String getMimeType(String path) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path));
        return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
    }
}
