/*
 * Holds the absolute path of one picked local image; it is Serializable so a list of them can
 * travel as a single intent extra.
 */
package com.evtanix.android.component.imagepickermodule.picker.model;

import java.io.Serializable;

/**
 * 选中的一张图片（本地文件）。
 */
public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String absolutePath;

    public PhotoInfo(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
