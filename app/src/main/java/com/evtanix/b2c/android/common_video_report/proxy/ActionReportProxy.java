/*
 * Wraps an ActionReport so that each user action first passes the patch hook, is then logged at
 * debug level with only its action and target id, and is finally forwarded unchanged to the
 * wrapped target; when that target is null the call is logged and dropped.
 */
package com.evtanix.b2c.android.common_video_report.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_report.ReportLog;
import com.evtanix.b2c.android.common_video_report.methods.ActionReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionReportProxy extends BaseProxy<ActionReport> implements ActionReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActionReportProxy(ActionReport target) {
        super(target);
    }

    @Override
    public void userActionReport(@NonNull String action, @Nullable String targetId,
                                 @Nullable String lastCurPage, @Nullable String obj) {
        // If the patch hook reports the call as supported, patched code has already handled it, so
        // the method returns before logging or forwarding.
        if (PatchProxy.proxy(new Object[]{action, targetId, lastCurPage, obj}, this, changeQuickRedirect, false, 47747,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        ReportLog.getLogger().d(getClass().getSimpleName(), "onUserActionReport action={}  targid={}"
                , action, targetId);
        if (getTarget() != null) {
            getTarget().userActionReport(action, targetId, lastCurPage, obj);
        }
    }
}
