/*
 * Holds, as one lazily created process-wide instance, the settings the logging wrapper reads: the
 * application, app version, debug flag, status listener, timestamp provider and upload info. The
 * host fills them through the plain setters. HxLogan reads them through the getters when it
 * initializes, and again each time it builds a message or needs the current time. The values that
 * initLogan hands to the logging library (application, debug flag, timestamp provider, upload
 * info) must be set before the first ensureInitialized call, because the setters only store fields
 * and never push anything to the library.
 */
package com.evtanix.ifind.biz.hxlog.xlog;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.xlog.servicetime.TimeStampProvider;
import com.zenvivo.android.b2c.xlog.upload.XLogUploadConfigInfo;

/**
 * xlog相关配置统一管理
 */
public class HXLogConfigManager {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to threads that skip the lock.
     */
    private static volatile HXLogConfigManager instance;

    /**
     * Read by the PatchProxy.proxy calls below; when it supplies a replacement that reports
     * isSupported, that result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * b2c组件提供的，上传日志所需的配置信息
     */
    private XLogUploadConfigInfo uploadConfigInfo;

    /**
     * 是否开启日志，日志行为监听
     */
    private HXLogStatusListener statusListener;

    /**
     * 当前应用的context
     */
    private Application application;

    /**
     * 当前应用的版本号
     */
    private String appVersion;

    /**
     * b2c组件提供的时间戳
     */
    private TimeStampProvider timeStampProvider;

    /**
     * 日志输出是否debug模式
     */
    private boolean debuggable;

    public static HXLogConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62048, new Class[0], HXLogConfigManager.class);
        if(result.isSupported) {
            return (HXLogConfigManager) result.result;
        }

        // The instance is checked once without locking and again inside the class lock, so
        // concurrent first calls still create exactly one manager.
        if (instance == null) {
            synchronized (HXLogConfigManager.class) {
                if (instance == null) {
                    instance = new HXLogConfigManager();
                }
            }
        }
        return instance;
    }
    /**
     * Returned as stored and possibly null; buildLogMessage appends it directly, so an unset
     * version shows up as the text null in the appver field.
     */
    public String getAppVersion2() {
        return this.appVersion;
    }

    public Application getApplication() {
        return application;
    }

    public HXLogStatusListener getStatusListener() {
        return statusListener;
    }

    public TimeStampProvider getTimeStampProvider() {
        return timeStampProvider;
    }

    @NonNull
    public XLogUploadConfigInfo getUploadConfigInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62049, new Class[0], XLogUploadConfigInfo.class);
        if(result.isSupported) {
            return (XLogUploadConfigInfo) result.result;
        }

        // The result is never null: when no info was set, each call builds a fresh anonymous
        // object whose six getters all return null, so Logan.setAppInfo gets an object with no
        // URL, key, ids or version.
        return uploadConfigInfo == null ? new XLogUploadConfigInfo() {
            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public String getAppKey() {
                return null;
            }

            @Override
            public String getAppId() {
                return null;
            }

            @Override
            public String getAppVersion() {
                return null;
            }

            @Override
            public String getUnionId() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return null;
            }
        } : uploadConfigInfo;
    }

    public boolean isDebuggable() {
        return debuggable;
    }


    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Read by createConfigBuilder and by the init callback during setup only, so changing it
     * afterwards does not reconfigure the library.
     */
    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setStatusListener(HXLogStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Also read by HxLogan.getCurrentTime on every call, so a provider set after initialization
     * still changes message times and upload dates, while TimeStampCreator keeps the provider it
     * was given at init.
     */
    public void setTimeStampProvider(TimeStampProvider timeStampProvider) {
        this.timeStampProvider = timeStampProvider;
    }

    public void setUploadConfigInfo(XLogUploadConfigInfo uploadConfigInfo) {
        this.uploadConfigInfo = uploadConfigInfo;
    }
}
