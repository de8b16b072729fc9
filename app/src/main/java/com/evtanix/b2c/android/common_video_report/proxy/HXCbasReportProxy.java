/*
 * Wraps an HXCbasReport. Each cbasReport call may be taken over by the patch hook; otherwise it is
 * logged with page id, type and extras, then forwarded unchanged to the target if one is set.
 */
package com.evtanix.b2c.android.common_video_report.proxy;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_report.ReportLog;
import com.evtanix.b2c.android.common_video_report.methods.HXCbasReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class HXCbasReportProxy extends BaseProxy<HXCbasReport> implements HXCbasReport{
    public static ChangeQuickRedirect changeQuickRedirect;

    public HXCbasReportProxy(HXCbasReport target) {
        super(target);
    }

    @Override
    public void cbasReport(int type, String pageid, @Nullable Map<String, Object> extMap) {
        // The int type is autoboxed for the argument array but declared as int.class; the nullable
        // extras map is passed on as the same reference, not copied.
        if (PatchProxy.proxy(new Object[]{type, pageid, extMap}, this, changeQuickRedirect, false, 47750,
                new Class[]{int.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        ReportLog.getLogger().d(getClass().getSimpleName(), "cbasReport action={}  actionType={} extras={}"
                , pageid,type, extMap);
        if (getTarget() != null) {
            getTarget().cbasReport(type, pageid,extMap);
        }
    }
}
