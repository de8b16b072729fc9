/*
 * Keeps one ReportEngine per BusinessType and hands out wrapped report channels and typed report
 * sets from it. getInstance creates and caches an engine for each type other than ANY. It answers
 * ANY with the first engine created, or with a shared fallback if none exists. Channels come from
 * a ReportMethods that is either set through setReportMethods or built lazily from an empty
 * MethodBuilder, so unset channels fall back to logging stubs. Report sets are stored by class:
 * registerReportSet adds concrete implementations, and getReportSet finds one matching the
 * requested interface or creates and caches a proxy through ProxyUtils.
 */
package com.evtanix.b2c.android.common_video_report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_report.methods.ActionReport;
import com.evtanix.b2c.android.common_video_report.methods.Elk;
import com.evtanix.b2c.android.common_video_report.methods.HXCbasReport;
import com.evtanix.b2c.android.common_video_report.proxy.ActionReportProxy;
import com.evtanix.b2c.android.common_video_report.proxy.ElkProxy;
import com.evtanix.b2c.android.common_video_report.proxy.HXCbasReportProxy;
import com.evtanix.b2c.android.common_video_report.proxy.ProxyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportEngine {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ReportEngine";

    /**
     * Per-engine cache keyed by class. It holds concrete classes from registerReportSet and
     * interfaces for the proxies made in getReportSet; insertion order decides which match wins
     * there.
     */
    private final Map<Class<?>, BaseReportSet> reportSets = new LinkedHashMap<>();
    /**
     * Engines by type, in creation order. ANY is never stored here, which lets the ANY lookup
     * return the first real engine.
     */
    private static final Map<BusinessType, ReportEngine> engines = new LinkedHashMap<>();
    /**
     * Returned for ANY only while no typed engine exists yet.
     */
    private static final ReportEngine anyEngine = new ReportEngine(BusinessType.ANY);
    /**
     * 当前的业务
     */
    private final BusinessType businessType;
    private ReportMethods reportMethods;

    private ReportEngine(BusinessType businessType) {
        this.businessType = businessType;
    }

    @NonNull
    public static synchronized ReportEngine getInstance(@NonNull BusinessType businessType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessType}, null, changeQuickRedirect, true, 47733, new Class[]{BusinessType.class}, ReportEngine.class);
        if (proxy.isSupported) {
            return (ReportEngine) proxy.result;
        } else if (businessType == BusinessType.ANY) {
            ReportEngine engine = null;
            Iterator<Map.Entry<BusinessType, ReportEngine>> it = engines.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ReportEngine value = it.next().getValue();
                engine = value;
                if (value != null) {
                    ReportLog.getLogger().d(TAG, "businessType={}", engine.businessType);
                    break;
                }
            }
            // With an empty map the loop ends with engine still null, which gives anyEngine.
            return engine == null ? anyEngine : engine;
        } else {
            ReportEngine engine2 = engines.get(businessType);
            if (engine2 != null) {
                return engine2;
            }
            // First request for this type: the engine is created and cached, and no method here
            // removes it.
            ReportEngine engine3 = new ReportEngine(businessType);
            engines.put(businessType, engine3);
            return engine3;
        }
    }

    public BusinessType getBusinessType() {
        return this.businessType;
    }

    @NonNull
    public ActionReport getActionReport() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47738, new Class[0], ActionReport.class);
        if (proxy.isSupported) {
            return (ActionReport) proxy.result;
        }
        // Each call wraps the current channel in a new ActionReportProxy; the other two getters do
        // the same with their own proxy types.
        return new ActionReportProxy(getReportMethods().getActionReport());
    }

    @NonNull
    public HXCbasReport getHXCbasReport() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47739, new Class[0], HXCbasReport.class);
        if (proxy.isSupported) {
            return (HXCbasReport) proxy.result;
        }
        return new HXCbasReportProxy(getReportMethods().getHXCbasReport());
    }

    @NonNull
    public Elk getElk() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47737, new Class[0], Elk.class);
        if (proxy.isSupported) {
            return (Elk) proxy.result;
        }
        return new ElkProxy(getReportMethods().getElk());
    }

    @NonNull
    ReportMethods getReportMethods() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47734, new Class[0], ReportMethods.class);
        if (proxy.isSupported) {
            return (ReportMethods) proxy.result;
        }
        if (this.reportMethods == null) {
            this.reportMethods = new MethodBuilder().build();
        }
        return this.reportMethods;
    }

    @NonNull
    public <T extends BaseReportSet> T getReportSet(@NonNull Class<T> classInterface) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{classInterface}, this, changeQuickRedirect, false, 47736, new Class[]{Class.class}, BaseReportSet.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        ProxyUtils.checkInterface(classInterface);
        Class<?> targetKey = classInterface;
        for (Map.Entry<Class<?>, BaseReportSet> entry : this.reportSets.entrySet()) {
            // There is no break, so when several registered classes implement the interface, the
            // one inserted last wins.
            if (targetKey.isAssignableFrom(entry.getKey())) {
                targetKey = entry.getKey();
            }
        }
        Logger logger = ReportLog.getLogger();
        logger.d(TAG, "getReportSet targetKey={}", targetKey);
        BaseReportSet t = this.reportSets.get(targetKey);
        if (t == null || !classInterface.isInstance(t)) {
            T create = ProxyUtils.create(classInterface);
            // The proxy is cached under the interface key. A class registered later still wins the
            // search above, because it comes after this key in insertion order.
            this.reportSets.put(classInterface, create);
            return create;
        }
        ReportLog.getLogger().d(TAG, "getReportSet from cache");
        return (T) t;
    }

    public void setReportMethods(ReportMethods reportMethods) {
        this.reportMethods = reportMethods;
    }

    /**
     * Stores the set under its runtime class, replacing an earlier set of the same class; null is
     * ignored. getInterfaces lists only the interfaces the class itself declares, so a subclass
     * that inherits its interface from a superclass is rejected with IllegalArgumentException.
     */
    public <T extends BaseReportSet> void registerReportSet(@Nullable T reportSet) {
        if (PatchProxy.proxy(new Object[]{reportSet}, this, changeQuickRedirect, false, 47735, new Class[]{BaseReportSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reportSet != null) {
            if (reportSet.getClass().getInterfaces().length != 0) {
                this.reportSets.put(reportSet.getClass(), reportSet);
                return;
            }
            throw new IllegalArgumentException("ReportEngine.registerReportSet()  register reportSet must extend a Interfaces");
        }
    }

    /**
     * ANY is only a lookup key for getInstance and never gets its own entry in the engines map.
     */
    public enum BusinessType {
        ANY,
        VIDEO,
        LIVE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
