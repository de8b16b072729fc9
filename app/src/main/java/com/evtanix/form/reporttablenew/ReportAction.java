/*
 * Keeps one static IReportActionListener and forwards share requests to it. setListener replaces
 * the stored listener, and notifyShare passes the ShareModel on only while one is set.
 */
package com.evtanix.form.reporttablenew;

import com.evtanix.form.reporttablenew.callback.IReportActionListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportAction {
    private static IReportActionListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setListener(IReportActionListener IReportActionListener) {
        listener = IReportActionListener;
    }

    public static void notifyShare(ShareModel shareModel){
        if (PatchProxy.proxy(new Object[]{shareModel}, null, changeQuickRedirect, true, 51263, new Class[]{ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, the share is silently dropped.
        if(listener != null){
            listener.onShare(shareModel);
        }
    }
}
