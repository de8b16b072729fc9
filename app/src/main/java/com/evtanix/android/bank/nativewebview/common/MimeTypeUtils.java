package com.evtanix.android.bank.nativewebview.common;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * <p>Description: 由文件地址得到扩展名和 MIME 类型</p>
 */
public class MimeTypeUtils {

    /**
     * @return the lower-case extension of the url's file ("js" for "a/b.js?v=1"), "" when none
     */
    public static String getFileExtensionFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = path.substring(path.lastIndexOf('/') + 1);
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    /**
     * @return the MIME type of the url's extension, null when unknown
     */
    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromUrl(url));
    }
}
