/*
 * Derives a bare file name, an extension and a MIME type from a path, looking only at the part
 * after the last slash.
 */
package com.evtanix.android.component.imagepickermodule.util.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 文件名和类型的小工具。
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 去掉路径和扩展名后的文件名，如 "/a/b/report.pdf" 得 "report"。
     */
    public static String getFileNameNoExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole, so ".nomedia" stays ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 不带点的扩展名，如 "report.PDF" 得 "PDF"；没有扩展名时返回空串。
     */
    public static String getExtensionName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A trailing dot yields no extension: "a." gives "", while ".png" gives "png" because a
        // dot at index 0 is accepted here.
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /**
     * 按扩展名得到 MIME 类型，未知扩展名时为任意类型。
     */
    public static String getMimeType(String filePath) {
        String extension = getExtensionName(filePath).toLowerCase(Locale.ROOT);
        String mime = TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime == null ? "*/*" : mime;
    }
}
