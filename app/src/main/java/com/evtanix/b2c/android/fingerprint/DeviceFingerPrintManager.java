/*
 * Holds one process-wide set of device fingerprint services, created by init() from the values an
 * OnInitialCallback supplies. The constructor builds a single provider and hands it to both the
 * fingerprint builder and the passport handler, so both read the same collected device data. The
 * RSA service and the cached time are set up alongside them. getInstance() and the getters only
 * return what init() made, and getInstance() throws until init() has run. Each public method
 * except getRsaEncryptService first asks PatchProxy, and returns PatchProxy's value instead when
 * it reports the call as supported.
 */
package com.evtanix.b2c.android.fingerprint;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.fingerprint.base.TimeHelper;
import com.evtanix.b2c.android.fingerprint.core.DefaultDeviceFingerBuilder;
import com.evtanix.b2c.android.fingerprint.core.DeviceFingerCollection;
import com.evtanix.b2c.android.fingerprint.core.DevicePassportHandler;
import com.evtanix.b2c.android.fingerprint.core.HXRSAEncryptService;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.net.HxOkHttp3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Device finger print manager.
 * <p>
 * Get the uniq identifies.
 */
public class DeviceFingerPrintManager {
    /**
     * volatile so the double-checked locking in init() publishes a fully built manager to threads
     * that read it without taking the lock.
     */
    private volatile static DeviceFingerPrintManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private Context appContext;
    private DeviceFingerProvider provider;
    private DeviceFingerBuilder builder;
    private DevicePassportService passportService;
    private RSAEncryptService rsaEncryptService;

    /**
     * Order matters here: the cached time is loaded first, and appKey and passportMode are read
     * only once, so later callbacks cannot change them. If HxOkHttp3 has no instance and the
     * application context is not an Application, the constructor throws. init() then leaves
     * instance null, and getInstance() keeps throwing.
     */
    private DeviceFingerPrintManager(@NonNull Context context, @NonNull OnInitialCallback onInitialCallback) {
        this.appContext = context.getApplicationContext();
        TimeHelper.initFromCache(context);

        String appKey = onInitialCallback.getAppKey();
        int passportMode = onInitialCallback.getPassportMode();
        provider = new DeviceFingerCollection.Builder(appKey).build();
        builder = new DefaultDeviceFingerBuilder(provider);
        passportService = new DevicePassportHandler(context, provider, passportMode);
        rsaEncryptService = new HXRSAEncryptService(context.getApplicationContext());

        //init
        if (HxOkHttp3.getInstance() == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                HxOkHttp3.init((Application) appContext);
            } else {
                throw new IllegalStateException("HxOkhttp should initialised by call init()");
            }
        }
    }

    @NonNull
    public static DeviceFingerPrintManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47825, new Class[0], DeviceFingerPrintManager.class);
        if (result.isSupported) {
            return (DeviceFingerPrintManager) result.result;
        }
        if (instance == null)
            throw new IllegalStateException("call this method should call after init()");
        return instance;
    }

    /**
     * Initialise the manager once.
     *
     * @param context  context
     * @param callback OnInitialCallback
     */
    public static void init(@NonNull Context context, @NonNull OnInitialCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 47824, new Class[]{Context.class, OnInitialCallback.class}, Void.TYPE).isSupported)
            return;
        // Runs on every init() call, so the log switch follows the latest callback even though
        // only the first call builds the manager.
        DfLog.setEnabled(callback.isLogEnabled());//设置开关
        if (instance == null) {
            synchronized (DeviceFingerPrintManager.class) {
                // Checked again under the lock so that two threads racing past the outer check
                // create only one manager.
                if (instance == null)
                    instance = new DeviceFingerPrintManager(context, callback);
            }
        }
    }

    public DeviceFingerBuilder getBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47828, new Class[0], DeviceFingerBuilder.class);
        if (result.isSupported) {
            return (DeviceFingerBuilder) result.result;
        }
        if (builder == null)
            throw new IllegalStateException("device fingerprint builder is null.");
        return builder;
    }

    public DeviceFingerProvider getProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47827, new Class[0], DeviceFingerProvider.class);
        if (result.isSupported) {
            return (DeviceFingerProvider) result.result;
        }
        if (provider == null)
            throw new IllegalStateException("device fingerprint provider is null.");
        return provider;
    }

    public DevicePassportService getPassportService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47826, new Class[0], DevicePassportService.class);
        if (result.isSupported) {
            return (DevicePassportService) result.result;
        }
        if (passportService == null)
            throw new IllegalStateException("device passport service is null.");
        return passportService;
    }

    /**
     * Skips the PatchProxy check that the other getters make and returns the field directly; the
     * constructor sets it.
     */
    @NonNull
    public RSAEncryptService getRsaEncryptService() {
        return rsaEncryptService;
    }

    /**
     * Hands the server time string and the application context to TimeHelper, the same helper the
     * constructor seeded from its cache.
     */
    public void syncServerTime(String serverTime) {
        if (PatchProxy.proxy(new Object[]{serverTime}, this, changeQuickRedirect, false, 47829, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        TimeHelper.initFromServer(serverTime, appContext);
    }

    public interface OnInitialCallback {
        String getAppKey();

        int getPassportMode();

        boolean isLogEnabled();
    }
}
