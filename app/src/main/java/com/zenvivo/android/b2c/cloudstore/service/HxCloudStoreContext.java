/*
 * Carries the settings for one cloud store request: app name, store path, optional sub path, user
 * id, request mode, decode type and an auto strategy flag. It is made through the nested Builder,
 * whose defaults are request mode 0, decode type 0 and auto strategy true, and it stays mutable
 * through setters afterwards. The five build methods differ in which fields they copy. Skipped
 * fields keep Java defaults (null, 0, false), so one builder can yield contexts with different sub
 * paths or auto strategy values. decodeType picks GBK when it is 1 and UTF-8 otherwise.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @Description 云存储上下文
 */
public class HxCloudStoreContext {
    private static final String utf8Name = "utf-8";
    private static final String gbkName = "gbk";

    @NonNull
    private String cloudAppName;

    @NonNull
    private String cloudStorePath;

    /**
     * Optional; only build and buildWithAutoStrategy copy it from the builder.
     */
    private String subPath;

    @NonNull
    private String userId;

    /**
     * Copied by every build method except buildMinimal, which leaves it at 0.
     */
    private int requestMode;

    /**
     * 1 means GBK and any other value means UTF-8; buildMinimal leaves it at 0, which is UTF-8.
     */
    private int decodeType;

    /**
     * Only buildWithAutoStrategy copies this, so every other build method leaves it false even
     * though the builder defaults to true.
     */
    private boolean autoStrategy;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getCloudAppName() {
        return cloudAppName;
    }

    public String getCloudStorePath() {
        return cloudStorePath;
    }

    public String getSubPath() {
        return subPath;
    }

    public int getDecodeType() {
        return decodeType;
    }

    /**
     * Follows the same rule as the processor's charset choice; for example, decodeType 2 returns
     * "utf-8".
     */
    @NonNull
    public String getCharsetName() {
        return (getDecodeType() == 1) ? "gbk" : "utf-8";
    }

    public int getRequestMode() {
        return requestMode;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public void setCloudAppName(String cloudAppName) {
        this.cloudAppName = cloudAppName;
    }

    public void setCloudStorePath(String cloudStorePath) {
        this.cloudStorePath = cloudStorePath;
    }

    public void setSubPath(String subPath) {
        this.subPath = subPath;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * subPath and autoStrategy are not printed.
     */
    @Override
    public String toString() {
        return "HxCloudStoreContext{cloudAppName='" + this.cloudAppName + '\'' + ", cloudStorePath='" + this.cloudStorePath + '\'' + ", userId='" + this.userId + '\'' + ", requestMode=" + this.requestMode + ", decodeType=" + this.decodeType + '}';
    }

    public static class Builder {
        @Nullable
        private String cloudAppName;
        @Nullable
        private String cloudStorePath;
        @Nullable
        private String subPath;
        @Nullable
        private String userId;
        private int requestMode;
        private int decodeType;
        private boolean autoStrategy;

        /**
         * Defaults: request mode 0, decode type 0 (UTF-8) and auto strategy true.
         */
        public Builder() {
            this.requestMode = 0;
            this.decodeType = 0;
            this.autoStrategy = true;
        }

        /**
         * Copies every field except autoStrategy, so isAutoStrategy() on the result is false. No
         * field is checked for null.
         */
        public HxCloudStoreContext build() {
            HxCloudStoreContext hxCsContext = new HxCloudStoreContext();
            hxCsContext.setCloudAppName(this.cloudAppName);
            hxCsContext.setCloudStorePath(this.cloudStorePath);
            hxCsContext.setUserId(this.userId);
            hxCsContext.setDecodeType(this.decodeType);
            hxCsContext.setRequestMode(this.requestMode);
            hxCsContext.setSubPath(this.subPath);
            return hxCsContext;
        }

        /**
         * Like build, but it also skips subPath, which stays null.
         */
        public HxCloudStoreContext buildWithoutSubPath() {
            HxCloudStoreContext hxCsContext = new HxCloudStoreContext();
            hxCsContext.setCloudAppName(this.cloudAppName);
            hxCsContext.setCloudStorePath(this.cloudStorePath);
            hxCsContext.setUserId(this.userId);
            hxCsContext.setDecodeType(this.decodeType);
            hxCsContext.setRequestMode(this.requestMode);
            return hxCsContext;
        }

        /**
         * Copies only app name, store path and user id; decodeType and requestMode stay 0 even if
         * they were set on the builder.
         */
        public HxCloudStoreContext buildMinimal() {
            HxCloudStoreContext hxCsContext = new HxCloudStoreContext();
            hxCsContext.setCloudAppName(this.cloudAppName);
            hxCsContext.setCloudStorePath(this.cloudStorePath);
            hxCsContext.setUserId(this.userId);
            return hxCsContext;
        }

        /**
         * The only variant that copies every builder field, autoStrategy and subPath included.
         */
        public HxCloudStoreContext buildWithAutoStrategy() {
            HxCloudStoreContext hxCsContext = new HxCloudStoreContext();
            hxCsContext.setCloudAppName(this.cloudAppName);
            hxCsContext.setCloudStorePath(this.cloudStorePath);
            hxCsContext.setUserId(this.userId);
            hxCsContext.setDecodeType(this.decodeType);
            hxCsContext.setRequestMode(this.requestMode);
            hxCsContext.setAutoStrategy(this.autoStrategy);
            hxCsContext.setSubPath(this.subPath);
            return hxCsContext;
        }

        /**
         * Copies the same fields as buildWithoutSubPath.
         */
        public HxCloudStoreContext buildBasic() {
            HxCloudStoreContext hxCsContext = new HxCloudStoreContext();
            hxCsContext.setCloudAppName(this.cloudAppName);
            hxCsContext.setCloudStorePath(this.cloudStorePath);
            hxCsContext.setUserId(this.userId);
            hxCsContext.setDecodeType(this.decodeType);
            hxCsContext.setRequestMode(this.requestMode);
            return hxCsContext;
        }

        /**
         * Each setter returns this so calls can be chained; no value is validated.
         */
        public Builder setCloudAppName(String cloudAppName) {
            this.cloudAppName = cloudAppName;
            return this;
        }

        public Builder setCloudStorePath(String cloudStorePath) {
            this.cloudStorePath = cloudStorePath;
            return this;
        }

        public Builder setDecodeType(int decodeType) {
            this.decodeType = decodeType;
            return this;
        }

        public Builder setAutoStrategy(boolean autoStrategy) {
            this.autoStrategy = autoStrategy;
            return this;
        }

        public Builder setRequestMode(int requestMode) {
            this.requestMode = requestMode;
            return this;
        }

        public Builder setSubPath(String subPath) {
            this.subPath = subPath;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
