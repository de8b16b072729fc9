/*
 * Adapts the internal ErrorExportListener callback to the outward INativeWebErrorListener, so
 * modules such as NwSecurityService can report errors without holding the outward listener type.
 */
package com.evtanix.android.bank.nativewebview.manager;

import com.evtanix.android.bank.nativewebview.api.INativeWebErrorListener;
import com.evtanix.android.bank.nativewebview.logger.ErrorExportListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * native-webview异常上报Service
 *
 */
public class NwErrorExportService implements ErrorExportListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private INativeWebErrorListener mListener;

    NwErrorExportService(INativeWebErrorListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void notifyWebError(int code, String msg) {
        // Hot-patch hook: when a patch takes this call, the forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 2599, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null listener the error is dropped without any log.
        if (mListener != null) {
            mListener.onNativeWebError(code, msg);
        }
    }
}
