/*
 * Static helpers for Hummer bridge code: one turns a page URL into a business id taken from its
 * file name, the other defers a JavaScript callback onto GlobalHandler.
 */
package com.evtanix.android.component.hangqing.etf.homepage.bridge;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.hummer.core.engine.JSCallback;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.landevex.utils.StringUtils;

/**
 * Hummer相关工具类
 */
public class HummerUtil {
    private HummerUtil() {
    }

    /**
     * Uses the last path segment with its final extension cut off, so a path ending in
     * list/page.min.js gives page.min. A segment whose only dot is at index 0, such as .cfg, is
     * kept whole. An empty URL, or one without path segments, gives defaultBusiness.
     */
    public static String getBusinessIdFromUrl(String url, String defaultBusiness) {
        if (StringUtils.isEmptyOrNullText(url)) {
            return defaultBusiness;
        }
        String path;
        Uri uri = Uri.parse(url);
        String lastSegment = uri.getLastPathSegment();
        String fileNameNoExtension = "";
        if (!TextUtils.isEmpty(lastSegment)) {
            fileNameNoExtension = lastSegment;
            int dotIndex = lastSegment.lastIndexOf(".");
            if (dotIndex > 0) {
                fileNameNoExtension = lastSegment.subSequence(0, dotIndex).toString();
            }
        }
        if (TextUtils.isEmpty(fileNameNoExtension)) {
            path = defaultBusiness;
        } else {
            path = fileNameNoExtension;
        }
        return path;
    }

    /**
     * 通过GlobalHandler投递执行callback
     */
    public static void postCallback(@Nullable JSCallback callback, Object... args) {
        if (callback != null) {
            // The call runs later through GlobalHandler.post rather than inline, with the same
            // args array; a null callback is skipped.
            GlobalHandler.post(() -> callback.call(args));
        }
    }
}
