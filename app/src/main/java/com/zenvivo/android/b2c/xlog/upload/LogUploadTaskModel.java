/*
 * Holds the settings of one upload task: batch id, target url, file date, app and device identity,
 * and whether chunk files are deleted afterward. It is created through the nested Builder or the
 * full constructor and read only through getters. buildChunkParams turns a task and one chunk into
 * the form fields that DefaultUploadXLogImpl posts with that chunk.
 */
package com.zenvivo.android.b2c.xlog.upload;

import com.zenvivo.android.b2c.xlog.core.ChunkInfo;

import java.util.HashMap;
import java.util.Map;

public class LogUploadTaskModel {
    private Long batchId;
    private String url;
    private String fileDate;
    /**
     * When true, the default uploader deletes every chunk file once the batch has finished,
     * whether or not it succeeded.
     */
    private boolean deleteAfterUpload;
    private String appId;
    private String unionId;
    private String deviceId;
    private String appVersion;
    private String buildVersion;

    public LogUploadTaskModel(Long batchId, String url, String fileDate, String appId, String unionId,
                              String deviceId, String appVersion, String buildVersion, boolean deleteAfterUpload) {
        this.batchId = batchId;
        this.url = url;
        this.fileDate = fileDate;
        this.appId = appId;
        this.unionId = unionId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.buildVersion = buildVersion;
        this.deleteAfterUpload = deleteAfterUpload;
    }

    /**
     * Every setter returns the builder so calls can be chained. Unset fields stay null, and
     * deleteAfterUpload stays false.
     */
    public static class Builder {
        private Long batchId;
        private String url;
        private String fileDate;
        private boolean deleteAfterUpload;
        private String appId;
        private String unionId;
        private String deviceId;
        private String appVersion;
        private String buildVersion;

        public Builder setBatchId(Long batchId) {
            this.batchId = batchId;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileDate(String fileDate) {
            this.fileDate = fileDate;
            return this;
        }

        public Builder setDeleteAfterUpload(boolean deleteAfterUpload) {
            this.deleteAfterUpload = deleteAfterUpload;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
            return this;
        }

        /**
         * Builds a new model on each call, so one builder can produce several tasks.
         */
        public LogUploadTaskModel build() {
            return new LogUploadTaskModel(batchId, url, fileDate, appId, unionId, deviceId, appVersion, buildVersion,
                    deleteAfterUpload);
        }
    }

    /**
     * Map keys are the form field names posted with each chunk, and platform is always "1". A null
     * task leaves only chunk and chunks, a null chunk leaves only the task fields, and both null
     * give an empty map. A null batch id becomes the string "null". HashMap iteration order is
     * unspecified, so the form parts have no fixed order.
     */
    public static Map<String, String> buildChunkParams(LogUploadTaskModel task, ChunkInfo chunkInfo) {
        final Map<String, String> params = new HashMap<>();
        if (task != null) {
            params.put("file_date", task.getFileDate());
            params.put("app_id", task.getAppId());
            params.put("union_id", task.getUnionId());
            params.put("device_id", task.getDeviceId());
            params.put("app_version", task.getAppVersion());
            params.put("build_version", task.getBuildVersion());
            params.put("platform", "1");
            params.put("batch_id", String.valueOf(task.getBatchId()));
        }
        if (chunkInfo != null) {
            params.put("chunk", String.valueOf(chunkInfo.getChunk()));
            params.put("chunks", String.valueOf(chunkInfo.getChunks()));
        }
        return params;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getFileDate() {
        return fileDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDeleteAfterUpload() {
        return deleteAfterUpload;
    }
}
