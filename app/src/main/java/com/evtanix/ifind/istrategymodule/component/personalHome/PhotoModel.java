/*
 * Holds one photo's file path and whether the user has checked it. It is Serializable with a fixed
 * serialVersionUID of 1, so stored instances keep matching while the fields stay compatible.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 图片的实体,相册的构成成分是图片
 */


public class PhotoModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private String originalPath;//原始路径
    /**
     * Defaults to false and is flipped by the grid cell and the adapter as the user toggles the
     * box.
     */
    private boolean isChecked;

    public PhotoModel(String originalPath, boolean isChecked) {

        this.originalPath = originalPath;
        this.isChecked = isChecked;
    }

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {

        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setOriginalPath(String imgPath) {
        this.originalPath = imgPath;
    }


}
