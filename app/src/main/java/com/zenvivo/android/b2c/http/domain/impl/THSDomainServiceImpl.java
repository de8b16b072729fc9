/*
 * Rewrites hosts and URLs using two host maps downloaded from a remote endpoint. When the
 * lifecycle hook reports the app in the foreground, downloadDomain fetches a new mapping on the
 * config's executor, unless the feature is off or the last result has not expired.
 * HostRequestCallback then swaps in the maps, md5 and expiry time under the instance lock. Lookups
 * try the exact map first, then the wildcard map, and return null whenever no rewrite applies, so
 * callers keep the original value.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.http.domain.ILogger;
import com.zenvivo.android.b2c.http.domain.THSDomainService;
import com.zenvivo.android.b2c.http.domain.interpret.InterpretHostResponse;
import com.zenvivo.android.b2c.http.domain.interpret.InterpretHostResponseTranslator;
import com.zenvivo.android.b2c.http.domain.log.THSDomainLog;
import com.zenvivo.android.b2c.http.domain.request.HttpRequest;
import com.zenvivo.android.b2c.http.domain.request.HttpRequestConfig;
import com.zenvivo.android.b2c.http.domain.request.HttpRequestTask;
import com.zenvivo.android.b2c.http.domain.request.RequestCallback;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * 判断解析服务实现类。
 */

public class THSDomainServiceImpl implements THSDomainService {

    /**
     * Used by every request URL and log report of this account; the enabled state and user id live
     * here.
     */
    protected THSDomainConfig config;
    /**
     * Epoch millis before which no new download starts; -1 lets the first foreground event fetch
     * at once.
     */
    private volatile long expiredTime = -1;

    /**
     * Null until a successful download and again after a failed one; both lookup methods return
     * null while it is empty, which turns rewriting off.
     */
    private volatile String domainMd5;
    private volatile Map<String, String> wildcardMaps;
    private volatile Map<String, String> exactMaps;
    private LogReportService logReporter;
    private THSDomainEnableCallBack callback;

    private boolean testMode = false;

    /**
     * Registers a lifecycle listener on the application whose hook calls onForeground, and that
     * hook is what drives downloads; the constructor itself starts no request.
     */
    public THSDomainServiceImpl(Application context, String appId, THSDomainEnableCallBack callback, boolean testMode) {
        this.config = new THSDomainConfig(context, appId);
        this.logReporter = new LogReportService(context);
        this.callback = callback;
        this.testMode = testMode;
        context.registerActivityLifecycleCallbacks(new DomainActivityLifecycleCallbacks(() -> onForeground()));
    }


    /**
     * 从服务端拉去域名映射，如果返回内容与本地一致则不更新
     */


    private void downloadDomain() {
        // Both the disabled state and an unexpired earlier result are checked before any request
        // is built, so neither case spends a trace id or a worker thread.
        if (!config.isEnabled()) {
            THSDomainLog.warn("downloadDomain isEnabled is false");
            return;
        }
        if (System.currentTimeMillis() < expiredTime) {
            THSDomainLog.warn("currentTimeMillis time is less than domainExpiredTime ");
            return;
        }
        final HttpRequestConfig requestConfig =
                new HttpRequestConfig(buildRequestUrl(), config.getTimeout());
        if (THSDomainLog.isEnabled()) {
            THSDomainLog.debug("start downloadDomain");
        }
        HttpRequest<InterpretHostResponse> request =
                new HttpRequest<>(requestConfig, new InterpretHostResponseTranslator());

        // The request runs off the calling thread, and its result arrives in HostRequestCallback.
        config.getExecutor().execute(new HttpRequestTask<>(request, new HostRequestCallback()));
    }

    /**
     * Picks the test or production endpoint from testMode at call time and appends appid, userid,
     * app_version, sdk_version and traceid as query parameters; a new trace id is generated for
     * every request.
     */
    private String buildRequestUrl() {
        final StringBuilder builder = new StringBuilder(
                testMode ? config.getTestDomainUrl() : config.getDomainUrl());
        builder.append("?").append("appid").append("=").append(config.getAppId())
                .append("&").append("userid").append("=").append(config.getUserId())
                .append("&").append("app_version").append("=").append(config.getAppVersion())
                .append("&").append("sdk_version").append("=").append(config.getSdkVersion())
                .append("&").append("traceid").append("=").append(config.getTraceId());
        return builder.toString();
    }


    /**
     * Works on the lowercased host. An exact key wins; otherwise the first wildcard key contained
     * in the host has every occurrence replaced, so key "example.com" mapped to "example.net"
     * turns "api.example.com" into "api.example.net". Returns null when nothing matches.
     */
    private String replaceHost(@NonNull String host) throws Exception {
        try {
            host = host.toLowerCase();
            Map<String, String> wildcardMaps;
            Map<String, String> exactMaps;
            // Both references are read together under the lock the callback uses to replace them,
            // so one lookup never pairs a new exact map with an old wildcard map.
            synchronized (this) {
                wildcardMaps = this.wildcardMaps;
                exactMaps = this.exactMaps;
            }
            if (exactMaps != null && exactMaps.get(host) != null) {
                return exactMaps.get(host);
            } else if (wildcardMaps != null && wildcardMaps.size() != 0) {
                // The first matching entry in the map's iteration order decides the result, so
                // overlapping keys depend on that order.
                for (Map.Entry<String, String> stringStringEntry : wildcardMaps.entrySet()) {
                    String key = stringStringEntry.getKey();
                    String value = stringStringEntry.getValue();
                    if (host.contains(key) && value != null) {
                        return host.replace(key, value);
                     }
                }
            }
            return null;
        } catch (Exception e) {
            // Any failure is rethrown unchecked with its message; both public lookups catch it and
            // return null.
            throw new RuntimeException("getReplaceHost fail" + e.getMessage());
        }
    }
    /**
     * 处理请求结果。
     */
     public class HostRequestCallback implements RequestCallback<InterpretHostResponse> {
        /**
         * On failure the maps and md5 are cleared, which turns rewriting off, and the next
         * download is held back for 120 * 1000 = 120000 ms.
         */
        @Override
        public void onError(Throwable throwable) {
            synchronized (THSDomainServiceImpl.this) {
                wildcardMaps = new HashMap<>();
                exactMaps = new HashMap<>();
                domainMd5 = null;
                expiredTime = System.currentTimeMillis() + 120 * 1000;
            }
            THSDomainLog.errorWithThrowable("HostRequestCallback fail", throwable);
            // Passes an empty trace id; a throwable with a null message produces no report,
            // because reportLog drops empty info.
            logReporter.reportLog(config, "", throwable.getMessage());
         }

        @Override
        public void onSuccess(InterpretHostResponse result) {
            // A missing result or md5 leaves the maps and expiry unchanged, so the next foreground
            // event may fetch again at once.
            if (null == result || null == result.md5) {
                THSDomainLog.warn("response or md5 is null");
                return;
            }
            THSDomainLog.warn("HostRequestCallback onSuccess");
            synchronized (THSDomainServiceImpl.this) {
            // ttl is in seconds, and 1000L keeps the product in long arithmetic; ttl 300 sets the
            // expiry 300000 ms from now. The expiry is refreshed even when the md5 has not
            // changed.
            expiredTime = System.currentTimeMillis() + result.ttl * 1000L;
                if (isMd5Changed(domainMd5, result.md5)) {
                 THSDomainLog.debug("domainMd5 is :" + domainMd5 + ",had update");
                wildcardMaps = result.wildcardHosts;
                exactMaps = result.exactHosts;
                domainMd5 = result.md5;
                // The report and callback fire only when at least one new map has entries; an
                // empty update still replaces the maps and md5.
                if ((wildcardMaps != null && wildcardMaps.size() != 0) || (exactMaps != null && exactMaps.size() != 0)) {
                    logReporter.reportLog(config, result.traceId, "update success,domainMd5:" + domainMd5);
                    if (null != callback) callback.onDomainUpdated();
                 } else {
                    THSDomainLog.warn("wildcardMaps and exactMaps is null,not push elk log");
                }
            } else {
                THSDomainLog.warn("domainMd5 is :" + domainMd5 + ",not update");
             }
            }

        }
     }

    /**
     * 监听APP回到前台事件。
     */
    private void onForeground() {
        THSDomainLog.info("onForGround downloadDomain ");
        downloadDomain();
     }

    @Override
    public void setEnabled(boolean enable) {
        config.setEnabled(enable);
     }

    /**
     * Each guard returns null so the caller keeps its host: feature off, no md5 yet, both maps
     * empty, or an empty host. Exceptions from replaceHost are logged and also yield null.
     */
    @Override
    public String getOverrideHost(String host) {
        try {
            if (!config.isEnabled()) {
                THSDomainLog.warn("getOverrideHost isEnabled is false");
                return null;
            }
            if (TextUtils.isEmpty(domainMd5)) {
                THSDomainLog.warn("domainMd5 not find");
                return null;
            }
            final Map<String, String> wildcardMaps = this.wildcardMaps;
            final Map<String, String> exactMaps = this.exactMaps;
            if ((null == wildcardMaps || wildcardMaps.size() == 0) && (null == exactMaps || exactMaps.size() == 0)) {
                THSDomainLog.warn("wildcardMaps and exactMaps is null");
                return null;
             }
            if (TextUtils.isEmpty(host)) {
                THSDomainLog.warn("host is null or length is zero");
                return null;
            }
            final String hostUpdate = replaceHost(host);
            THSDomainLog.warn("normal Host:" + host + ",hostUpdate:" + hostUpdate);
            if (hostUpdate == null) {
                THSDomainLog.warn("hostUpdate is null");
                return null;
            }

            return hostUpdate;
        } catch (Exception e) {
            THSDomainLog.errorWithThrowable("getOverrideHost error,host:" + host, e);
            return null;
        }
    }


    @Override
    public void setUserId(String userId) {
        config.setUserId(userId);
    }

    /**
     * Registers through the static THSDomainLog, not on this instance.
     */
    @Override
    public void setLogger(ILogger logger) {
        THSDomainLog.addLogger(logger);
    }



    @Override
    public String getOverrideURL(String url) {
        try {
            if (!config.isEnabled()) {
                THSDomainLog.warn("getOverrideURL isEnabled is false");
                return null;
            }
            if (TextUtils.isEmpty(domainMd5)) {
                THSDomainLog.warn("domainMd5 not find");
                return null;
             }

            final Map<String, String> wildcardMaps = this.wildcardMaps;
            final Map<String, String> exactMaps = this.exactMaps;
            if ((null == wildcardMaps || wildcardMaps.size() == 0) && (null == exactMaps || exactMaps.size() == 0)) {
                THSDomainLog.warn("wildcardMaps and exactMaps is null");
                return null;
             }
            if (TextUtils.isEmpty(url)) {
                THSDomainLog.warn("replaceDomain url is null or length is zero");
                return null;
            }
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                THSDomainLog.warn("url is need http or https");
                return null;
             }
            URI u = new URI(url);
            String host = u.getHost();
            if (TextUtils.isEmpty(host)) {
                THSDomainLog.warn("host is null or length is zero");
                return null;
            }
            host = u.getHost();
            final String hostUpdate = replaceHost(host);
            THSDomainLog.warn("normal Host:" + host + ",hostUpdate:" + hostUpdate);
            if (hostUpdate == null) {
                THSDomainLog.warn("hostUpdate is null");
                return null;
             }
            return url.replaceFirst(host, hostUpdate);
         } catch (Exception e) {
            THSDomainLog.errorWithThrowable("replaceDomain error,URL:" + url, e);
            return null;
        }
     }

    /**
     * Takes effect only on the next download; maps already loaded stay in place.
     */
    @Override
    public void setTestMode(boolean enable) {
        this.testMode = enable;
    }



    /**
     * A null old value counts as changed, so the first successful download always installs its
     * maps.
     */
    public boolean isMd5Changed(String oldMd5, String newMd5) {
        if (oldMd5 == null) {
            return true;
        }
        return !oldMd5.equals(newMd5);
    }

    /**
     * While the feature is disabled this call is ignored and the global log switch keeps its
     * current value.
     */
    @Override
    public void setLogEnabled(boolean enabled) {
        if (!config.isEnabled()) {
            THSDomainLog.warn("setLogEnabled isEnabled is false");
            return;
        }
        THSDomainLog.setEnabled(enabled);
    }
}
