/*
 * Carries one recorded note between the server's JSON and local storage, with each mapped field
 * annotated for both Gson and Moshi. Several sync and source flags are kept as "1"/"0" strings and
 * exposed as booleans, so only the exact string "1" counts as true. Local file paths, text content
 * and sync state sit in the same object as the server URLs, digest and translation details.
 */
package com.evtanix.ifind.hxrecord.bean;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class RecordNoteBean {

    /**
     * The JSON key "id" fills uuId while "noteId" fills id, so the two identifiers are crossed
     * relative to their field names; keep both annotations of a pair in step when renaming.
     */
    @SerializedName("id")
    @Json(name = "id")
    private String uuId;
    @SerializedName("noteId")
    @Json(name = "noteId")
    private String id;
    @SerializedName("audioSrc")
    @Json(name = "audioSrc")
    private String httpRecordUrl;
    @SerializedName("textSrcs")
    @Json(name = "textSrcs")
    private String httpText;
    @SerializedName("digestStatus")
    @Json(name = "digestStatus")
    private String digestStatus;

    @SerializedName("type")
    @Json(name = "type")
    private String type;
    /**
     * Unannotated fields such as this one, date, audioSize and the local paths are read and
     * written under their own field names with default naming.
     */
    private String audioOrigin;
    @SerializedName("title")
    @Json(name = "title")
    private String title;
    @SerializedName("detail")
    @Json(name = "detail")
    private String description;
    private String date;
    /**
     * The JSON "duration" value lands in time, which getTime returns as the raw string.
     */
    @SerializedName("duration")
    @Json(name = "duration")
    private String time;
    private String audioSize;
    private String localTextPath;
    private String localRecordPath;
    /**
     * Stored as "1" or "0"; the boolean setter converts to that form and the getter treats
     * anything but "1", including null, as false.
     */
    private String isSyncTextSuccess = "0";
    private boolean isSyncSuccess = false;
    /**
     * Starts true, unlike isSyncSuccess, and changes only through its setter.
     */
    private boolean hasSyncSuccess = true;
    private String txtContent;
    @SerializedName("createdTime")
    @Json(name = "createdTime")
    private String createdTime;
    /**
     * Also a "1"/"0" string; isFromServer() is true only for "1".
     */
    @SerializedName("isFromServer")
    @Json(name = "isFromServer")
    private String isFromServer;

    /**
     * Nested digest and translation objects come from their own JSON objects and stay null when
     * the key is absent.
     */
    @SerializedName("digestDetail")
    @Json(name = "digestDetail")
    private AIDigestBean digestDetail;

    @SerializedName("newDetail")
    @Json(name = "newDetail")
    private AITranslateDetail newDetail;
    @SerializedName("tranStatus")
    @Json(name = "tranStatus")
    private String tranStatus;

    @SerializedName("digestId")
    @Json(name = "digestId")
    private String digestId;
    @SerializedName("digestSrc")
    @Json(name = "digestSrc")
    private String digestSrc;

    public AITranslateDetail getNewDetail() {
        return newDetail;
    }

    public boolean isFromServer() {
        return "1".equals(this.isFromServer);
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setLocalTextPath(String localTextPath) {
        this.localTextPath = localTextPath;
    }

    public void setIsSyncTextSuccess(boolean isSyncTextSuccess) {
        if (isSyncTextSuccess) {
            this.isSyncTextSuccess = "1";
        } else {
            this.isSyncTextSuccess = "0";
        }
    }

    public void setLocalRecordPath(String localRecordPath) {
        this.localRecordPath = localRecordPath;
    }

    /**
     * A value passed raw through the constructor, such as "true" or null, returns false here.
     */
    public boolean getIsSyncTextSuccess() {
        return "1".equals(isSyncTextSuccess);
    }

    /**
     * True only when the audio flag is set and the text flag holds "1"; e.g. isSyncSuccess true
     * with isSyncTextSuccess "0" gives false.
     */
    public boolean isAllSyncSuccess() {
        return isSyncSuccess && getIsSyncTextSuccess();
    }

    public void setSyncSuccess(boolean syncSuccess) {
        isSyncSuccess = syncSuccess;
    }

    public boolean isSyncSuccess() {
        return isSyncSuccess;
    }

    public String getUuId() {
        return uuId;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }


    public String getLocalTextPath() {
        return localTextPath;
    }

    public String getHttpText() {
        return httpText;
    }

    public String getLocalRecordPath() {
        return localRecordPath;
    }

    public String getHttpRecordUrl() {
        return httpRecordUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public String getType() {
        return type;
    }


    public String getCreatedTime() {
        return createdTime;
    }

    public String getDigestStatus() {
        return digestStatus;
    }

    /**
     * Stores the string unchanged, so a value like "true" makes isFromServer() return false; the
     * boolean overload below writes "1" or "0" instead.
     */
    public void setIsFromServer(String fromServer) {
        isFromServer = fromServer;
    }

    public void setHttpRecordUrl(String httpRecordUrl) {
        this.httpRecordUrl = httpRecordUrl;
    }

    public void setHttpText(String httpText) {
        this.httpText = httpText;
    }

    public void setDigestStatus(String digestStatus) {
        this.digestStatus = digestStatus;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setIsFromServer(boolean fromServer) {
        isFromServer = fromServer ? "1" : "0";
    }

    public boolean isHasSyncSuccess() {
        return hasSyncSuccess;
    }

    public void setHasSyncSuccess(boolean hasSyncSuccess) {
        this.hasSyncSuccess = hasSyncSuccess;
    }

    public void setNewDetail(AITranslateDetail newDetail) {
        this.newDetail = newDetail;
    }

    public String getAudioOrigin() {
        return audioOrigin;
    }

    public void setAudioOrigin(String audioOrigin) {
        this.audioOrigin = audioOrigin;
    }

    public String getTranStatus() {
        return tranStatus;
    }

    public void setTranStatus(String tranStatus) {
        this.tranStatus = tranStatus;
    }

    public RecordNoteBean() {
    }

    /**
     * Builds a note from string columns, taking id before uuId. isSyncSuccess becomes true only
     * for "1", while isSyncTextSuccess and isFromServer are kept exactly as given. Digest,
     * translation, audio origin, size, text content and created time stay unset, and
     * hasSyncSuccess keeps its default true.
     */
    public RecordNoteBean(String id, String uuId, String title, String date, String time,
                          String description, String localTextPath, String httpTextUrl,
                          String localRecordPath, String httpRecordUrl, String isSyncTextSuccess,
                          String isSyncSuccess, String isFromServer, String type) {
        this.id = id;
        this.uuId = uuId;
        this.title = title;
        this.date = date;
        this.time = time;
        this.description = description;
        this.localTextPath = localTextPath;
        this.httpText = httpTextUrl;
        this.localRecordPath = localRecordPath;
        this.httpRecordUrl = httpRecordUrl;
        this.isSyncTextSuccess = isSyncTextSuccess;
        this.isSyncSuccess = "1".equals(isSyncSuccess);
        this.isFromServer = isFromServer;
        this.type = type;
    }

    public AIDigestBean getDigestDetail() {
        return digestDetail;
    }

    public void setDigestDetail(AIDigestBean digestDetail) {
        this.digestDetail = digestDetail;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }
}
