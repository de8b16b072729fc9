/*
 * Collects optional Elk, HXCbasReport and ActionReport implementations through chained setters and
 * turns them into a ReportMethods. The object returned by build does not copy the fields. Each of
 * its getters calls back into this builder, runs ensureDefaults, then returns the current field,
 * so setter calls made after build still take effect. ensureDefaults fills every field that is
 * still null with a stub that only writes a debug log line, and it logs an error for each field it
 * fills.
 */
package com.evtanix.b2c.android.common_video_report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_report.methods.ActionReport;
import com.evtanix.b2c.android.common_video_report.methods.Elk;
import com.evtanix.b2c.android.common_video_report.methods.HXCbasReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;

import java.util.Map;

/**
 * 这里使用默认实现，使得调用者仅仅需要的时候进行实现的赋值，减少多余的未实现接口的感知
 */

public class MethodBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for the error logs in ensureDefaults; the stubs write the same string as a literal.
     */
    private static final String TAG = "ReportMethods";
    private Elk elk;
    private HXCbasReport hxCbasReport;
    private ActionReport actionReport;

    /**
     * Fills all three fields at once, whichever getter asked, so after it runs no field is left
     * null. Each missing field is reported once per fill, since a filled field is skipped the next
     * time. Setting a field back to null brings a new stub and a new error log on the next getter
     * call.
     */
    private void ensureDefaults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (elk == null) {
            ReportLog.getLogger().e(TAG, "elk is empty!!!");
            // Anonymous Elk stub whose methods only log, showing apiKey or action so the dropped
            // report can be identified.
            elk = new Elk() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.evtanix.b2c.android.common_video_report.methods.Elk
                public void apiFailedReport(@NonNull String path, @NonNull String apiKey, @NonNull String errCode, @NonNull String errMsg, @Nullable String jsonExtra) {
                    Object[] objArr = {path, apiKey, errCode, errMsg, jsonExtra};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47729, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger logger = ReportLog.getLogger();
                    StringBuilder sb = new StringBuilder();
                    sb.append("elk.onApiFailedReport empty!!! apiKey=");
                    sb.append(apiKey);
                    logger.d("ReportMethods", sb.toString());
                }

                @Override // com.evtanix.b2c.android.common_video_report.methods.Elk
                public void videoActionReport(@NonNull String errCode, @NonNull String action, @NonNull String source, @NonNull String start, long end, long play, String videoPos) {
                    Object[] objArr = {errCode, action, source, start, new Long(end), new Long(play), videoPos};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47728, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ReportLog.getLogger().d("ReportMethods", "elk.onVideoActionReport empty!!! action={}", action);
                }
            };
        }
        if (actionReport == null) {
            ReportLog.getLogger().e(TAG, "ActionReport is empty!!!");
            // Lambda stub that takes the four strings and logs only action.
            actionReport = (action, errMsg, apiKey, jsonOrExtra) -> {
                Object[] objArr = {action, errMsg, apiKey, jsonOrExtra};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 47727, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReportLog.getLogger().d("ReportMethods", "UserActionReport action={}", action);
            };
        }
        if (hxCbasReport == null) {
            ReportLog.getLogger().e(TAG, "HxCbasReport is empty!!!");
            // Lambda stub that drops the int and map arguments and logs only statPage.
            hxCbasReport = (i, statPage, map) -> {
                Object[] objArr = {new Integer(i), statPage, map};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 47726, new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReportLog.getLogger().d("ReportMethods", "HXCbasReport action={}", statPage);
            };
        }
    }

    /**
     * Chained setters: each stores the value as given, null included, and returns this builder.
     */
    public MethodBuilder setElk(Elk elk) {
        this.elk = elk;
        return this;
    }

    public MethodBuilder setHxCbasReport(HXCbasReport hxCbasReport) {
        this.hxCbasReport = hxCbasReport;
        return this;
    }

    public MethodBuilder setActionReport(ActionReport actionReport) {
        this.actionReport = actionReport;
        return this;
    }

    /**
     * Returns a new view on every call. All views share this builder's fields, so views built
     * earlier also see later setter calls.
     */
    public ReportMethods build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47725, new Class[0], ReportMethods.class);
        if (proxy.isSupported) {
            return (ReportMethods) proxy.result;
        }
        return new ReportMethods() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Nullable
            @Override // com.evtanix.b2c.android.common_video_report.ReportMethods
            public Elk getElk() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47730, new Class[0], Elk.class);
                if (proxy.isSupported) {
                    return (Elk) proxy.result;
                }
                // Defaults are filled here rather than in build, so a builder that is never
                // queried never logs the missing-implementation errors.
                MethodBuilder.this.ensureDefaults();
                return MethodBuilder.this.elk;
            }

            @Nullable
            @Override // com.evtanix.b2c.android.common_video_report.ReportMethods
            public HXCbasReport getHXCbasReport() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47732, new Class[0], HXCbasReport.class);
                if (proxy.isSupported) {
                    return (HXCbasReport) proxy.result;
                }
                MethodBuilder.this.ensureDefaults();
                return MethodBuilder.this.hxCbasReport;
            }

            @Nullable
            @Override // com.evtanix.b2c.android.common_video_report.ReportMethods
            public ActionReport getActionReport() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47731, new Class[0], ActionReport.class);
                if (proxy.isSupported) {
                    return (ActionReport) proxy.result;
                }
                MethodBuilder.this.ensureDefaults();
                return MethodBuilder.this.actionReport;
            }
        };
    }
}
