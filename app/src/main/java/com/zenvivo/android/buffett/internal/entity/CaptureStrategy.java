package com.zenvivo.android.buffett.internal.entity;

/**
 * Where a camera capture is written: public pictures or the app's own pictures folder, and the
 * FileProvider authority that shares the file with the camera app.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
