/*
 * Front for one FalconAppLoadManager built with the given builder: callers construct it, call init
 * with a Context to hand the builder's settings to the manager, then load, query, read and clear
 * offline apps through it. release drops the manager, and from then on every method falls back to
 * a neutral result instead of delegating: null, an empty list, false, a skipped call, or an
 * INIT_FAILED callback from loadApp.
 */
package com.zenvivo.android.b2c.falcon.version;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;
import com.zenvivo.android.b2c.falcon.version.bean.ErrorCode;
import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP;
import com.zenvivo.android.b2c.falcon.version.callback.CallBack;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppLoadCallback;
import com.zenvivo.android.b2c.falcon.version.common.FalconVersionError;
import com.zenvivo.android.b2c.falcon.version.interceptor.FalconWebViewRequestInterceptor;
import com.zenvivo.android.b2c.falcon.version.manager.FalconAppLoadManager;
import com.zenvivo.android.b2c.falcon.version.manager.FalconSecurityManager;

import java.util.Collections;
import java.util.List;

public class FalconAppEngine {

    /**
     * Set in the constructor and cleared only by release; a null value marks the engine as
     * released.
     */
    private FalconAppLoadManager loadManager;

    private FalconAppEngineBuilder builder;

    public FalconAppEngine(FalconAppEngineBuilder builder) {
        this.builder = builder;
        this.loadManager = new FalconAppLoadManager();
    }

    /**
     * 更新全部app
     */
    public void refreshAll() {
        if (loadManager != null) {
            loadManager.requestRemoteVersion("|biz_name_all|");
        }
    }

    public void release() {
        if (loadManager != null) {
            loadManager.release();
            loadManager = null;
        }
    }

    public void loadApp(@NonNull String bizName, Context context,
                        IFalconAppLoadCallback appLoadCallback) {
        if (loadManager == null) {
            ErrorCode initError = FalconVersionError.INIT_FAILED;
            // The callback still runs after release, with source "remote" and the INIT_FAILED code
            // and message, so a caller waiting on it always gets an answer.
            appLoadCallback.onAppLoadFinish(bizName,
                    "remote",
                    initError.getCode(),
                    initError.getMessage());
            return;
        }
        loadManager.loadFalconApp(bizName, context, appLoadCallback);
    }

    /**
     * 用于获取已下载到本地的app
     */
    public FalconAPP getApp(String bizName) {
        if (loadManager == null) {
            return null;
        }
        return loadManager.getPreLoadFalconApp(bizName);
    }


    /**
     * 用于获取已下载到本地的app
     */
    public List<FalconAPP> getAllApps() {
        if (loadManager == null) {
            return Collections.emptyList();
        }
        return loadManager.getLoadedFalconApps();
    }


    public String readAppContent(String fileName) {
        if (loadManager == null) {
            return null;
        }
        // Any exception from the manager is logged and turned into a null return, so callers
        // cannot tell a read failure from a released engine.
        try {
            return loadManager.readAppContent(fileName);
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
        return null;
    }

    public void fetchRemote(CallBack<String> callBack) {
        if (loadManager != null) {
            loadManager.getSyncAllBizVersionInfo(callBack);
        }
    }

    public FalconWebViewRequestInterceptor getWebViewInterceptor() {
        if (loadManager != null) {
            // Null comes back both when the engine is released and when the manager has no
            // security manager.
            FalconSecurityManager securityManager = loadManager.getSecurityManager();
            if (securityManager != null) {
                return securityManager.getRequestInterceptor();
            }
        }
        return null;

    }


    public void init(Context context) {
        if (this.loadManager != null) {
            // Passes the builder kept since construction; calling init after release does nothing.
            this.loadManager.init(context, builder);
        }
    }

    public boolean hasApp(String bizName) {
        if (loadManager == null) {
            return false;
        }
        // Only checks that a local version record exists; isReady is the method that asks the
        // manager whether the app is up to date.
        return loadManager.getLocalVersion(bizName) != null;
    }

    public boolean isReady(String bizName) {
        if (loadManager != null) {
           return loadManager.isUpToDate(bizName);
        }
        return false;
    }

    public FalconAppLoadManager getLoadManager() {
        return loadManager;
    }

    public void clearApp(String bizName){
        if(loadManager != null){
            loadManager.removeFalconApp(bizName);
        }
    }
}
