/*
 * Sets up and fronts device risk control. init first configures the device fingerprint manager
 * with values read from the caller's callback, then creates one shared manager and hands its
 * management support back through that same callback. The manager turns a RiskControlData into a
 * request parameter string, folding in any pending dispose from its receiver, and offers shortcuts
 * to the fingerprint manager's provider, passport service and server time sync. Instances are
 * reached through getInstance, which throws until init has run, and each method except the
 * constructor lets the patch hook supply its result first.
 */
package com.evtanix.b2c.android.devicefingerprint;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.devicefingerprint.dispose.DefaultDisposeHandler;
import com.evtanix.b2c.android.devicefingerprint.dispose.DefaultDisposeReceiver;
import com.evtanix.b2c.android.devicefingerprint.dispose.DisposeHandler;
import com.evtanix.b2c.android.devicefingerprint.dispose.DisposeReceiver;
import com.evtanix.b2c.android.devicefingerprint.model.Dispose;
import com.evtanix.b2c.android.devicefingerprint.model.RiskControlData;
import com.evtanix.b2c.android.devicefingerprint.support.ManagementSupport;
import com.evtanix.b2c.android.devicefingerprint.support.RiskManagementSupport;
import com.evtanix.b2c.android.fingerprint.DeviceFingerPrintManager;
import com.evtanix.b2c.android.fingerprint.DeviceFingerProvider;
import com.evtanix.b2c.android.fingerprint.DevicePassportService;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.net.HxOkHttp3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;

public class DeviceRiskControlManager {

    /**
     * Volatile so that the double-checked creation in init publishes a fully built instance to
     * other threads.
     */
    private static volatile DeviceRiskControlManager instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor; getManagementSupport still refuses a null value with
     * IllegalStateException.
     */
    private ManagementSupport managementSupport;

    /**
     * Supplies the dispose that buildRequestParams reads; it is built around a
     * DefaultDisposeHandler that wraps the caller's handler and callback.
     */
    private DisposeReceiver disposeReceiver;

    /**
     * Private so that only init creates it; the dispose handler is read from the callback once
     * here and kept for the manager's whole lifetime.
     */
    private DeviceRiskControlManager(Context context, @NonNull OnInitialCallback initCallback) {
        super();
        DisposeHandler disposeHandler = initCallback.getDisposeHandler();
        managementSupport = new RiskManagementSupport();
        disposeReceiver = new DefaultDisposeReceiver(new DefaultDisposeHandler(disposeHandler, initCallback));
        // Ensures the HxOkHttp3 client exists: it is initialised from the application context when
        // that is an Application, otherwise construction throws, which also aborts init before
        // onManagementReady is called.
        if (HxOkHttp3.getClient() == null) {
            if (context.getApplicationContext() instanceof Application) {
                HxOkHttp3.init((Application) context.getApplicationContext());
            } else {
                throw new IllegalStateException("HxOkhttp should initialised by call init()");
            }
        }
    }

    @NonNull
    private String buildExtend(@Nullable String userKey, @Nullable String userVersion) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userKey, userVersion}, this, changeQuickRedirect,
                false, 47762, new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return "ukey=" + userKey + "&uver=" + userVersion;
    }

    @NonNull
    public static DeviceRiskControlManager getInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47755,
                new Class[0], DeviceRiskControlManager.class);
        if (patchResult.isSupported) {
            return (DeviceRiskControlManager) patchResult.result;
        }
        // Throws instead of creating the instance lazily, since creation needs the context and
        // callback that only init receives.
        if (instance == null) {
            throw new IllegalStateException("call this method should call after init()");
        }
        return instance;
    }

    private ManagementSupport getManagementSupport() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47759,
                new Class[0], ManagementSupport.class);
        if (patchResult.isSupported) {
            return (ManagementSupport) patchResult.result;
        }
        if (managementSupport == null) {
            throw new IllegalStateException("management support class is null.");
        }
        return managementSupport;
    }

    /**
     * 初始化该sdk的一些必要配置
     */
    public static void init(Context context, @NonNull OnInitialCallback initCallback) {
        if (PatchProxy.proxy(new Object[]{context, initCallback}, null, changeQuickRedirect, true, 47754,
                new Class[]{Context.class, OnInitialCallback.class}, void.class).isSupported) {
            return;
        }
        // The fingerprint manager is initialised on every init call, before the singleton exists,
        // with an adapter that reads the app key, passport mode and log flag from initCallback
        // each time it is asked.
        DeviceFingerPrintManager.init(context, new DeviceFingerPrintManager.OnInitialCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getAppKey() {
                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                false, 47763, new Class[0], String.class);
                        if (patchResult.isSupported) {
                            return (String) patchResult.result;
                        }
                        return initCallback.getUserKey();
                    }

                    @Override
                    public int getPassportMode() {
                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                false, 47764, new Class[0], int.class);
                        if (patchResult.isSupported) {
                            return (Integer) patchResult.result;
                        }
                        return initCallback.getUserVersion();
                    }

                    @Override
                    public boolean isLogEnabled() {
                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                false, 47765, new Class[0], boolean.class);
                        if (patchResult.isSupported) {
                            return (Boolean) patchResult.result;
                        }
                        return initCallback.isEnabled();
                    }
                }
        );

        // Double-checked locking: only the first init creates the instance, so later calls keep
        // its original dispose handler and receiver even if they pass another callback.
        if (instance == null) {
            synchronized (DeviceRiskControlManager.class) {
                if (instance == null) {
                    instance = new DeviceRiskControlManager(context, initCallback);
                }
            }
        }
        // Runs on every init call, repeats included, handing over the support object held by the
        // single instance.
        initCallback.onManagementReady(instance.getManagementSupport());
    }


    /**
     * build url params.
     *
     * @return url String
     */
    public String buildRequestParams(@NonNull RiskControlData data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 47761,
                new Class[]{RiskControlData.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Each pair is written as name=value followed by data.token, e.g. with token "&" the
        // result reads dpass=P&did=D&sdtis=H&ttype=ANDROID&extend=ukey=...; no token follows the
        // last pair.
        final StringBuilder builder = new StringBuilder();
        builder.append("dpass").append('=').append(data.passport.getPassCode()).append(data.token)
                .append("did").append('=').append(data.passport.getDeviceCode()).append(data.token);
        // hex starts as the management support's hex string and is sent unchanged unless a
        // blocking dispose with a non-empty id is pending.
        String hex = getManagementSupport().getHexString();
        Dispose dispose = getDisposeReceiver().getDispose();
        // Only a dispose that exists and cannot proceed changes the sdtis value; a null dispose,
        // or one that can proceed, leaves it as is.
        if (dispose != null && !dispose.canProceed()) {
            String disposeIden = dispose.getDisposeId();
            //有风险信息时，注意判断是否重复上报,若前一次已经上报，则本次不再上报
            if (!TextUtils.isEmpty(disposeIden)) {
                String value = hex + "#" + dispose.getCode() + "#" + disposeIden;
                try {
                    // If encoding throws, the exception is logged and hex keeps the plain hex
                    // string without the dispose suffix.
                    hex = data.riskEnabled ? URLEncoder.encode(value, "UTF-8") : value;
                } catch (Exception e) {
                    DfLog.logException(e);
                }
                // Marked confirmed as soon as a non-empty id is found, even when encoding failed.
                dispose.setConfirmed(true);
            }
        }
        builder.append("sdtis").append('=').append(hex).append(data.token)
                .append("ttype").append('=').append("ANDROID").append(data.token)
                .append("extend").append('=').append(buildExtend(data.userAgent, data.serverUrl));
        return builder.toString();
    }

    /**
     * easy way to get device finger provider
     *
     * @return DeviceFingerProvider instance
     */
    public DeviceFingerProvider getFingerProvider() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47757,
                new Class[0], DeviceFingerProvider.class);
        if (patchResult.isSupported) {
            return (DeviceFingerProvider) patchResult.result;
        }
        // Delegates to the fingerprint manager that init configured; nothing is cached here.
        return DeviceFingerPrintManager.getInstance().getProvider();
    }

    /**
     * easy way to get device passport
     *
     * @return DevicePassportService instance
     */
    public DevicePassportService getPassportService() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47756,
                new Class[0], DevicePassportService.class);
        if (patchResult.isSupported) {
            return (DevicePassportService) patchResult.result;
        }
        // Looked up from the fingerprint manager on each call rather than held by this object.
        return DeviceFingerPrintManager.getInstance().getPassportService();
    }

    /**
     * @return DisposeReceiver instance
     */
    public DisposeReceiver getDisposeReceiver() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47758,
                new Class[0], DisposeReceiver.class);
        if (patchResult.isSupported) {
            return (DisposeReceiver) patchResult.result;
        }
        // buildRequestParams calls this on every request, so a null receiver surfaces there as the
        // IllegalStateException below.
        if (disposeReceiver != null) {
            return disposeReceiver;
        }
        throw new IllegalStateException("DisposeReceiver is null.");
    }

    /**
     * @param userAgent userAgent of the http client
     */
    public void applyUserAgent(String userAgent) {
        if (PatchProxy.proxy(new Object[]{userAgent}, this, changeQuickRedirect, false, 47760,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The user agent is passed to the fingerprint manager's server time sync; this class keeps
        // no copy of it.
        DeviceFingerPrintManager.getInstance().syncServerTime(userAgent);
    }

    /**
     * init callback interface
     */
    public interface OnInitialCallback {
        /**
         * Handed to the fingerprint manager as its app key.
         */
        String getUserKey();

        /**
         * Handed to the fingerprint manager as its passport mode.
         */
        int getUserVersion();

        /**
         * Handed to the fingerprint manager as its log-enabled flag.
         */
        boolean isEnabled();

        /**
         * ManagementSupport instance.
         *
         * @param support ManagementSupport instance
         */
        void onManagementReady(@NonNull ManagementSupport support);

        /**
         * 返回DisposeHandler
         */
        DisposeHandler getDisposeHandler();


        /**
         * 接入方UI的主题色
         */
        int getTheme();

        /**
         * 用户的UserAgent
         */
        String getUserAgent();

    }

}
