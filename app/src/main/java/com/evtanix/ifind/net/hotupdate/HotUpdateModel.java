package com.evtanix.ifind.net.hotupdate;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * HotUpdateModel 相关功能封装。
 *
 * 该类用于处理相关资源。
 */
public class HotUpdateModel {
    private String version;
    private String url;
    private String md5;
    private String engineCode;
    private String type;
    private String filePath;
    private String storeUrl;
    /**
     * The text values these flag fields hold are decided by whoever fills the model; this class
     * does not parse or check them.
     */
    private String silenceUpdate;
    private String engineUpdate;
    private String updateNotice;
    private String versionUpdate;

    private String uploadTime;
    private String bak;
    private String keyWord;

    /**
     * Empty constructor for field-by-field filling; every field stays null until it is set.
     */
    public HotUpdateModel() {
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setVersion(String str) {
        this.version = str;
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

    public void setBak(String str) {
        this.bak = str;
    }

    public void setEngineCode(String str) {
        this.engineCode = str;
    }

    public void setFilePath(String str) {
        this.filePath = str;
    }

    public void setEngineUpdate(String str) {
        this.engineUpdate = str;
    }

    public void setSilenceUpdate(String str) {
        this.silenceUpdate = str;
    }

    public void setVersionUpdate(String str) {
        this.versionUpdate = str;
    }

    public void setKeyWord(String str) {
        this.keyWord = str;
    }

    public void setMd5(String str) {
        this.md5 = str;
    }

    public void setStoreUrl(String str) {
        this.storeUrl = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUpdateNotice(String str) {
        this.updateNotice = str;
    }

    public void setUploadTime(String str) {
        this.uploadTime = str;
    }

    /**
     * Sets only type, filePath and engineCode; url, md5, version and the flags stay null.
     */
    public HotUpdateModel(String type, String filePath, String engineCode) {
        this.type = type;
        this.filePath = filePath;
        this.engineCode = engineCode;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
