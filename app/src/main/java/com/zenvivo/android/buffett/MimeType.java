package com.zenvivo.android.buffett;

import android.text.TextUtils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Media types the picker can list. The chosen set decides which rows of the media store are
 * shown.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public static Set<MimeType> ofImageWithoutGIF() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP);
    }

    /**
     * True for any "image/..." type; null and empty give false.
     */
    public static boolean isHasImage(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("image");
    }

    /**
     * True when the path is a content:// uri rather than a file path.
     */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
