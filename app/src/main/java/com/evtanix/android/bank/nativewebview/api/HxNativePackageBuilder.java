/*
 * Fluent configuration holder for the native package system: each setter stores one option and
 * returns this so calls chain, and getters read values back. Defaults are update checks on, assets
 * config "pkg/hxpkg.json", root directory "ths", a daily remote-request policy, and html, js, css
 * and json as encrypted types. The encrypt type list is copied on both get and set, so the caller
 * and the builder never share it. Values are only held here; nothing in the class validates them
 * or starts any update work.
 */
package com.evtanix.android.bank.nativewebview.api;

import com.evtanix.android.bank.nativewebview.bean.RequestRemotePolicy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HxNativePackageBuilder {
    /**
     * Hook read by PatchProxy in the methods that call it, letting a loaded patch supply their
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String checkUpdateURL;
    private String appVersion;
    /**
     * No unit is fixed here; it stays 0 until set.
     */
    private long checkUpdateTimingInterVal;

    private ILoadBusinessListener loadBusinessListener;

    private INativeWebErrorListener nativeWebErrorListener;
    private boolean logEnable;
    /**
     * The only option enabled by default; the other boolean flags start false.
     */
    private boolean checkUpdateEnabled = true;
    private boolean checkUpdateTimingEnabled;
    private boolean checkAppVersionEnabled;
    private String fullAssetsConfig = "pkg/hxpkg.json";
    private String rootDir = "ths";
    private String seed2 = "hrsec";
    /**
     * Unmodifiable default; setEncryptTypeList replaces it with a mutable LinkedList copy.
     */
    private List<String> encryptTypeList = Collections.unmodifiableList(Arrays.asList("html", "js", "css", "json"));
    /**
     * Each builder gets its own Daily policy instance unless setCheckUpdateRequestPolicy replaces
     * it.
     */
    private RequestRemotePolicy requestRemotePolicy = new RequestRemotePolicy.Daily();
    private INativeWebUserConfig userConfig;
    private boolean needCreateRootPath = false;
    private boolean encryptResourceEnabled;

    public HxNativePackageBuilder() {
    }

    /**
     * Static factory that matches the constructor unless a patch overrides it; being static, it
     * passes null instead of an instance to PatchProxy.
     */
    public static HxNativePackageBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2434, new Class[0], HxNativePackageBuilder.class);
        if (result.isSupported) {
            return (HxNativePackageBuilder) result.result;
        } else {
            return new HxNativePackageBuilder();
        }
    }

    public boolean isCheckUpdateEnabled() {
        return this.checkUpdateEnabled;
    }

    public HxNativePackageBuilder setCheckUpdateEnabled(boolean enabled) {
        this.checkUpdateEnabled = enabled;
        return this;
    }

    public long getCheckUpdateTimingInterVal() {
        return this.checkUpdateTimingInterVal;
    }

    public HxNativePackageBuilder setCheckUpdateTimingInterVal(long checkUpdateTimingInterVal) {
        this.checkUpdateTimingInterVal = checkUpdateTimingInterVal;
        return this;
    }

    /**
     * Stored under requestRemotePolicy and read back through getRequestRemotePolicy; passing null
     * replaces the Daily default with null.
     */
    public HxNativePackageBuilder setCheckUpdateRequestPolicy(RequestRemotePolicy requestPolicy) {
        this.requestRemotePolicy = requestPolicy;
        return this;
    }

    public String getFullAssetsConfig() {
        return this.fullAssetsConfig;
    }

    public HxNativePackageBuilder setFullAssetsConfig(String fullAssetsConfig) {
        this.fullAssetsConfig = fullAssetsConfig;
        return this;
    }

    public boolean isCheckUpdateTimingEnabled() {
        return this.checkUpdateTimingEnabled;
    }

    public HxNativePackageBuilder setCheckUpdateTimingEnabled(boolean checkUpdateTimingEnabled) {
        this.checkUpdateTimingEnabled = checkUpdateTimingEnabled;
        return this;
    }

    public boolean isCheckAppVersionEnabled() {
        return this.checkAppVersionEnabled;
    }

    public HxNativePackageBuilder setCheckAppVersionEnabled(boolean checkAppVersionEnabled) {
        this.checkAppVersionEnabled = checkAppVersionEnabled;
        return this;
    }

    public String getCheckUpdateURL() {
        return this.checkUpdateURL;
    }

    public HxNativePackageBuilder setCheckUpdateURL(String checkUpdateURL) {
        this.checkUpdateURL = checkUpdateURL;
        return this;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public HxNativePackageBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getRootDir() {
        return this.rootDir;
    }

    public HxNativePackageBuilder setRootDir(String rootDir) {
        this.rootDir = rootDir;
        return this;
    }

    public String getSeed2() {
        return this.seed2;
    }

    public HxNativePackageBuilder setSeed2(String seed2) {
        this.seed2 = seed2;
        return this;
    }

    public INativeWebErrorListener getNativeWebErrorListener() {
        return this.nativeWebErrorListener;
    }

    public HxNativePackageBuilder setNativeWebErrorListener(INativeWebErrorListener nativeWebErrorListener) {
        this.nativeWebErrorListener = nativeWebErrorListener;
        return this;
    }

    public boolean isLogEnable() {
        return this.logEnable;
    }

    public HxNativePackageBuilder setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public ILoadBusinessListener getLoadBusinessListener() {
        return this.loadBusinessListener;
    }

    public HxNativePackageBuilder setLoadBusinessListener(ILoadBusinessListener loadBusinessListener) {
        this.loadBusinessListener = loadBusinessListener;
        return this;
    }

    /**
     * Returns a fresh LinkedList each call, so changes to the result never reach the builder.
     */
    public List<String> getEncryptTypeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2435, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            return new LinkedList(this.encryptTypeList);
        }
    }

    /**
     * Copies the given list, so later changes by the caller do not affect the builder; a null
     * argument makes the LinkedList constructor throw NullPointerException, while an empty list is
     * accepted.
     */
    public HxNativePackageBuilder setEncryptTypeList(List<String> encryptTypeList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptTypeList}, this, changeQuickRedirect, false, 2436, new Class[]{List.class}, HxNativePackageBuilder.class);
        if (result.isSupported) {
            return (HxNativePackageBuilder) result.result;
        } else {
            this.encryptTypeList = new LinkedList(encryptTypeList);
            return this;
        }
    }

    /**
     * Counterpart of setCheckUpdateRequestPolicy; returns the stored instance itself, not a copy.
     */
    public RequestRemotePolicy getRequestRemotePolicy() {
        return this.requestRemotePolicy;
    }

    public INativeWebUserConfig getUserConfig() {
        return this.userConfig;
    }

    public HxNativePackageBuilder setUserConfig(INativeWebUserConfig userConfig) {
        this.userConfig = userConfig;
        return this;
    }

    public boolean isNeedCreateRootPath() {
        return this.needCreateRootPath;
    }

    public HxNativePackageBuilder setNeedCreateRootPath(boolean needCreateRootPath) {
        this.needCreateRootPath = needCreateRootPath;
        return this;
    }

    public boolean isEncryptResourceEnabled() {
        return this.encryptResourceEnabled;
    }

    public HxNativePackageBuilder setEncryptResourceEnabled(boolean encryptResourceEnable) {
        this.encryptResourceEnabled = encryptResourceEnable;
        return this;
    }
}
