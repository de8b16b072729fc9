/*
 * Immutable settings shared through Yggdrasil: the Application, app id, version, base URL and user
 * id. A Builder collects the values and the constructor validates them. Every instance therefore
 * has a non-null application, a non-empty appId, version and baseUrl, and a non-null userId that
 * may be empty. builderFrom copies an instance for edits such as withUserId, and buildAndApply
 * also installs the result through Yggdrasil.setContext.
 */
package com.zenvivo.android.b2c.yggdrasil;

import android.app.Application;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class YggdrasilContext {
    @NonNull
    private static final String TAG = "";
    @NonNull
    private final Application application;
    @NonNull
    private final String appId;
    @NonNull
    private final String version;
    @NonNull
    private final String baseUrl;

    @NonNull
    private final String userId;

    /**
     * Validation runs in field order, so the first missing value decides the exception. A fresh
     * builder with only an application set fails on appId with a NullPointerException carrying
     * "appId is empty.". One with an appId but no base URL fails with an IllegalArgumentException,
     * because baseUrl defaults to "".
     */
    public YggdrasilContext(@NonNull Builder builder) {
        this.application = Objects.requireNonNull(builder.application, "application is null.");
        this.appId = requireNonEmpty(builder.appId, "appId is empty.");
        this.version = requireNonEmpty(builder.version, "version is empty.");
        this.baseUrl = requireNonEmpty(builder.baseUrl, "base url is empty.");
        this.userId = Objects.requireNonNull(builder.userId);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public static Builder builderFrom(@NonNull YggdrasilContext copy) {
        return new Builder(copy);
    }

    @NonNull
    private static String requireNonEmpty(@Nullable String string, @NonNull String message) {
        Objects.requireNonNull(string, message);
        if (string.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return string;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YggdrasilContext that = (YggdrasilContext) o;
        // The application is compared here but left out of hashCode. Equal contexts still hash
        // equally, because the hashed fields are a subset of the compared ones.
        return application.equals(that.application) &&
                appId.equals(that.appId) &&
                version.equals(that.version) &&
                baseUrl.equals(that.baseUrl) &&
                userId.equals(that.userId);
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, version, baseUrl, userId);
    }

    @NonNull
    public Application getApplication() {
        return application;
    }

    @NonNull
    public String getBaseUrl() {
        return baseUrl;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @NonNull
    public String getVersion() {
        return this.version;
    }

    @NonNull
    @CheckResult
    public YggdrasilContext withUserId(@NonNull String userId) {
        // Returns a new context and leaves both this instance and the installed Yggdrasil context
        // unchanged; unlike Yggdrasil.setUserId, nothing is applied.
        return builderFrom(this)
                .setUserId(userId)
                .build();
    }

    @Override
    public String toString() {
        // The application is not included in this text.
        return "AdContext{" +
                "appId='" + appId + '\'' +
                ", version='" + version + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    public static final class Builder {
        @Nullable
        private Application application;
        @Nullable
        private String appId;
        /**
         * Of the defaults, version "1.0" and userId "" pass validation, but baseUrl "" does not,
         * so setBaseUrl is required before build succeeds.
         */
        @NonNull
        private String version = "1.0";
        @NonNull
        private String baseUrl = "";

        @NonNull
        private String userId = "";

        Builder() {
        }

        /**
         * Copies all five fields, so build returns a context equal to the source unless a setter
         * changes something.
         */
        Builder(@NonNull YggdrasilContext copy) {
            this.application = copy.application;
            this.appId = copy.appId;
            this.version = copy.version;
            this.baseUrl = copy.baseUrl;
            this.userId = copy.userId;
        }

        @NonNull
        public Builder setAppId(@NonNull String appId) {
            this.appId = appId;
            return this;
        }

        @NonNull
        public Builder setApplication(@NonNull Application application) {
            this.application = application;
            return this;
        }

        @NonNull
        public Builder setBaseUrl(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        @NonNull
        public YggdrasilContext build() {
            return new YggdrasilContext(this);
        }

        @NonNull
        public YggdrasilContext buildAndApply() {
            // build may throw before anything is applied. setContext skips a context equal to the
            // current one, but the new instance is still returned.
            YggdrasilContext context = build();
            Yggdrasil.setContext(context);
            return context;
        }

        @NonNull
        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }

        @NonNull
        public Builder setVersion(@NonNull String version) {
            this.version = version;
            return this;
        }
    }
}
