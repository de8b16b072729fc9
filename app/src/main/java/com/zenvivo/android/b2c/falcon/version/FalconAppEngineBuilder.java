/*
 * Collects the settings for a FalconAppEngine through chainable setters that each return the same
 * builder, with getters that are read later when the engine initialises its manager. The
 * constructor fills defaults for resource extensions, enabled, the refresh policy, manifest path,
 * product id and security prefix; every other field keeps the Java default of false, 0 or null
 * until set.
 */
package com.zenvivo.android.b2c.falcon.version;

import com.zenvivo.android.b2c.falcon.version.bean.RequestRemotePolicy;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppConfig;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppErrorListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FalconAppEngineBuilder {

    /**
     * Kept private to the builder: the setter stores a copy and the getter hands out a fresh copy,
     * so neither side can change the other's list.
     */
    private List<String> resourceExtensions;
    private IFalconAppErrorListener errorListener;
    private String manifestPath;

    private String productId;
    private String securityPrefix;
    /**
     * 随app版本迭代的版本号
     */
    private String appVersion;
    /**
     * 是否预下载包
     */
    private boolean preload;
    /**
     * 是否允许使用离线包
     */
    private boolean enabled;

    /**
     * 请求远程刷新的间隔
     */
    private RequestRemotePolicy remotePolicy;


    /**
     * 是否开启debug模式
     */
    private boolean enableDebug;

    /**
     * 网络请求业务线超时
     */
    private long timeout;
    /**
     * 包下载渠道
     */
    private String channel;

    /**
     * 是否开启自动更新
     */
    private boolean autoUpdate;

    private boolean sandbox;


    /**
     * 是否开启debug模式
     */
    private boolean debugMode;
    /**
     * Null until setConfig is called; the constructor gives it no default.
     */
    private IFalconAppConfig config;

    public static FalconAppEngineBuilder create() {
        return new FalconAppEngineBuilder();
    }

    public FalconAppEngineBuilder() {
        // The default list is unmodifiable, but getResourceExtensions still returns a modifiable
        // LinkedList copy of it.
        this.resourceExtensions = Collections
                .unmodifiableList(Arrays.asList("html", "js", "css", "json"));
        this.enabled = true;
        // Daily applies unless setRemotePolicy replaces it, as FalconVersionManager does with an
        // Interval built from the config's refresh interval.
        this.remotePolicy = new RequestRemotePolicy.Daily();
        this.manifestPath = "pkg/hxpkg.json";
        this.productId = "ths";
        this.securityPrefix = "hrsec";
    }

    public FalconAppEngineBuilder setResourceExtensions(List<String> extensions) {
        // Copying means later edits to the caller's list do not reach the builder; a null argument
        // makes the LinkedList constructor throw NullPointerException.
        this.resourceExtensions = new LinkedList<>(extensions);
        return this;
    }

    public FalconAppEngineBuilder setErrorListener(IFalconAppErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public FalconAppEngineBuilder setManifestPath(String manifestPath) {
        this.manifestPath = manifestPath;
        return this;
    }


    public FalconAppEngineBuilder setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }
    public FalconAppEngineBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * Sets debugMode, a field separate from enableDebug; each has its own setter and getter, and
     * neither changes the other.
     */
    public FalconAppEngineBuilder setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public FalconAppEngineBuilder setSecurityPrefix(String securityPrefix) {
        this.securityPrefix = securityPrefix;
        return this;
    }

    public IFalconAppConfig getConfig() {
        return config;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getResourceExtensions() {
        // Returns a new copy on each call, so edits by the caller stay out of the builder's list.
        return new LinkedList<String>(resourceExtensions);
    }

    public IFalconAppErrorListener getErrorListener() {
        return errorListener;
    }

    public String getManifestPath() {
        return manifestPath;
    }


    public RequestRemotePolicy getRemotePolicy() {
        return remotePolicy;
    }

    public String getProductId() {
        return productId;
    }

    public String getSecurityPrefix() {
        return securityPrefix;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public FalconAppEngineBuilder setConfig(IFalconAppConfig config) {
        this.config = config;
        return this;
    }

    public FalconAppEngineBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public FalconAppEngineBuilder setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    /**
     * The constructor already sets enabled to true, so this setter only matters for turning the
     * flag off.
     */
    public FalconAppEngineBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public FalconAppEngineBuilder setRemotePolicy(RequestRemotePolicy remotePolicy) {
        this.remotePolicy = remotePolicy;
        return this;
    }


    public FalconAppEngineBuilder setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    /**
     * No lower bound is enforced here; if this is never called, timeout stays 0.
     */
    public FalconAppEngineBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public FalconAppEngineBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FalconAppEngineBuilder setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        return this;
    }
}
