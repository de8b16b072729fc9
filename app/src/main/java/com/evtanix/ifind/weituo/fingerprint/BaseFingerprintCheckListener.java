/*
 * Default FingerprintCheckListener: on a check error it shows errString as a toast for 2000 ms
 * unless the code is 5. It ignores success, failure and dismissal, so a subclass overrides only
 * the callbacks it needs.
 */
package com.evtanix.ifind.weituo.fingerprint;

import android.content.Context;

import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseFingerprintCheckListener implements FingerprintCheckListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onFingerprintCheckError(Context context, int errorCode, CharSequence errString) {
        // When the redirect held in changeQuickRedirect reports the call as supported, it replaces
        // this whole body.
        if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode), errString}, this, changeQuickRedirect, false, 91884, new Class[]{Context.class, Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        int errMsg = errorCode;
        if (errMsg != 5) {
            WeituoToastUtil.showToast(context, errString, 2000);
        }
    }

    @Override
    public void onFingerprintCheckSuccess(CheckFingerprintDialog dialog) {
    }

    @Override
    public void onFingerprintDismiss() {
    }

    @Override
    public void onFingerprintCheckFailed(CheckFingerprintDialog dialog, boolean isUplimit) {
    }
}
