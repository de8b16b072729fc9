/*
 * Mutable holder pairing an image's file path with its decoded Bitmap; StockOcrError keeps a list
 * of these to send again on retry.
 */
package com.evtanix.android.component.ocr;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

public class OcrImage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String path;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
