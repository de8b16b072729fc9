/*
 * Receives middleware exception callbacks and forwards only onError to the app's ExceptionHandler,
 * tagging the message with the current server IP. getTime always returns 0, and the other
 * callbacks do nothing.
 */
package com.evtanix.middleware.imp;

import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.middleware.ExceptionReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HXException implements ExceptionReport.ExceptionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public void logEvent(String module, String tag, String content, Object object) {
    }

    @Override // com.evtanix.middleware.ExceptionReport.ExceptionListener
    public void onError(String module, String content, Object object, boolean monitor) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy's argument array, and a
        // patched version replaces the whole method.
        if (PatchProxy.proxy(new Object[]{module, content, object, new Byte(monitor ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 105860, new Class[]{String.class, String.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService instance = CommunicationService.getInstance();
        // Without a CommunicationService instance, the content is reported unchanged with an empty
        // suffix.
        ExceptionHandler.reportErrorMessage(content + (instance != null ? instance.getServerIp() : ""));
    }

    @Override
    public void onReport(String module, String content, Object object) {
    }
}
