/*
 * Holds one plugin's configuration as plain mutable properties, with no validation and no logic
 * beyond getters and setters. Every string starts as null and unZip as false until a setter runs.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.plugins.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PluginConfigModel {
    /**
     * Candidate values for localMode. setLocalMode accepts any string, so nothing here limits
     * localMode to these two.
     */
    public static final String MODE_SDCARD = "sdcard";
    public static final String MODE_CACHE = "cache";

    public static ChangeQuickRedirect changeQuickRedirect;
    private String check;
    private String key;
    private String fileName;
    private String downloadUrlKey;
    private String md5;
    private String localPath;
    private String localMode;
    /**
     * Primitive flag, so an object whose setter was never called reports false from isUnZip rather
     * than an unknown state.
     */
    private boolean unZip;

    public void setCheck(String check) {
        this.check = check;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownloadUrlKey(String downloadUrlKey) {
        this.downloadUrlKey = downloadUrlKey;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUnZip(boolean unZip) {
        this.unZip = unZip;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalMode(String localMode) {
        this.localMode = localMode;
    }

    public String getCheck() {
        return check;
    }

    public String getKey() {
        return key;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrlKey() {
        return downloadUrlKey;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isUnZip() {
        return unZip;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalMode() {
        return localMode;
    }
}
