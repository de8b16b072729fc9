/*
 * Holds per-account settings for the resolver: the enabled flag, the request timeout, production
 * and test endpoint URLs, account and user ids, a fixed SDK version, and a lazily created
 * two-thread executor for network work. It also derives some values on demand: a fresh trace id on
 * each call and the app version read from the package manager.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenvivo.android.b2c.http.domain.log.THSDomainLog;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 判断解析远程配置。
 */
public class THSDomainConfig {
        private boolean enabled = true;
        private int timeout = 15 * 1000;
        private Context context;
        private String domainUrl = "https://dns.example/dns/v1/interface";
         private String testDomainUrl = "https://dns-test.example/dns/v1/interface";
        private String appId;
        private String userId = "nouser";
        private String sdkVersion = "1.0.0";

        private ExecutorService executor = null;

        public THSDomainConfig(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        /**
         * The pattern writes appType as one digit, the serial zero-padded to 7 digits, the
         * millisecond time zero-padded to 13, then up to 11 uuid characters. getTraceId(3, 24578)
         * gives "3", "0024578", the 13-digit time and 11 hex characters, 32 characters in all.
         */
        private String generateTraceId(int appType, int FPLSerial) {
            long time = System.currentTimeMillis();
            String uuid = generateUuid();
            if (!TextUtils.isEmpty(uuid) && uuid.length() >= 11) {
                uuid = uuid.substring(0, 11);
             }
            return String.format("%1d%07d%013d%s", appType, FPLSerial, time, uuid);
         }

        /**
         * A random UUID with its dashes removed is 32 lowercase hex characters; the English locale
         * keeps the lowercasing independent of the device language.
         */
        private String generateUuid() {
            return UUID.randomUUID().toString().trim().replace("-", "").toLowerCase(Locale.ENGLISH);
         }

        public String getAppId() {
            return appId;
        }

    /**
     * Created on the first call and reused afterwards, so all downloads for this account share the
     * same two worker threads.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }

    public String getSdkVersion() {

            return sdkVersion;
        }

        public String getTestDomainUrl() {
            return testDomainUrl;
        }

        public int getTimeout() {
            return timeout;
        }

        public String getTraceId() {
            return generateTraceId(3, 24578);
        }

        public String getDomainUrl() {
            return domainUrl;
        }

        /**
         * A null or empty id falls back to "nouser", so request queries and log payloads never
         * carry an empty user.
         */
        public String getUserId() {
            if (TextUtils.isEmpty(userId)) {
                return "nouser";
            }
            return userId;
        }

        /**
         * Read on every call; a missing package is logged and yields "".
         */
        public String getAppVersion() {
            try {
                PackageInfo info = PrivacyProxy.getPackageInfo(context.getPackageManager(),
                        context.getPackageName(), 0);
                return info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                THSDomainLog.errorWithThrowable("getVersion,error:", e);
                return "";
            }
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            if (this.enabled != enabled) this.enabled = enabled;
        }

    public void setTimeout(int timeout) {
            if (this.timeout != timeout) this.timeout = timeout;
        }


    public void setUserId(String userId) {
        this.userId = userId;

        THSDomainLog.info("userId update,new userId:" + this.userId);
    }
}
