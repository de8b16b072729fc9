/*
 * Mutable holder of string fields describing one update entry, filled through setters or a
 * three-argument constructor and read back through getters. Nothing is validated or converted on
 * the way in or out.
 */
package com.evtanix.ifind.net.hotupdate;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * HotUpdateModel 相关功能封装。
 *
 * 该类用于处理相关资源。
 */
public class HotUpdateModel {
    /**
     * Every field is a String, including those named like flags or times; this class never parses
     * them, so callers must read the text themselves.
     */
    private String version;
    private String url;
    private String md5;
    private String engineCode;
    private String type;
    private String filePath;
    private String storeUrl;
    private String silenceUpdate;
    private String engineUpdate;
    private String updateNotice;
    private String versionUpdate;

    private String uploadTime;
    private String bak;
    private String keyWord;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public HotUpdateModel() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBak() {
        return this.bak;
    }

    public String getEngineCode() {
        return this.engineCode;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getEngineUpdate() {
        return this.engineUpdate;
    }

    public String getSilenceUpdate() {
        return this.silenceUpdate;
    }

    public String getVersionUpdate() {
        return this.versionUpdate;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getStoreUrl() {
        return this.storeUrl;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdateNotice() {
        return this.updateNotice;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Each setter stores the value as given, null and empty strings included, and replaces any
     * earlier value.
     */
    public void setBak(String bak) {
        this.bak = bak;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setEngineUpdate(String engineUpdate) {
        this.engineUpdate = engineUpdate;
    }

    public void setSilenceUpdate(String silenceUpdate) {
        this.silenceUpdate = silenceUpdate;
    }

    public void setVersionUpdate(String versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateNotice(String updateNotice) {
        this.updateNotice = updateNotice;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Sets only type, filePath and engineCode; version, url, md5 and the remaining fields stay
     * null until set.
     */
    public HotUpdateModel(String type, String filePath, String engineCode) {
        this.type = type;
        this.filePath = filePath;
        this.engineCode = engineCode;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
