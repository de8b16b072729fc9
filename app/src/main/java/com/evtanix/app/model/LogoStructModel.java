/*
 * Holds a bitmap together with name, version, begin and end strings, all set once through the
 * constructor and read back through getters; no shown method changes them afterwards, and values
 * are stored as given, nulls included.
 */
package com.evtanix.app.model;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

public class LogoStructModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap bitmap;
    private String name;
    private String version;
    private String begin;
    private String end;

    public LogoStructModel(Bitmap bitmap, String name, String version,
                           String begin, String end) {
        super();
        this.bitmap = bitmap;
        this.name = name;
        this.version = version;
        this.begin = begin;
        this.end = end;
    }

    public String getBegin() {
        return begin;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getEnd() {
        return end;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

}
