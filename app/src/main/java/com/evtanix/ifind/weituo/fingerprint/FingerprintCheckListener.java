/*
 * Callbacks that CheckFingerprintDialog sends its owner for errors, failed matches, success and
 * dismissal; BaseFingerprintCheckListener gives defaults.
 */
package com.evtanix.ifind.weituo.fingerprint;

import android.content.Context;

public interface FingerprintCheckListener {
    void onFingerprintCheckError(Context context, int errorCode, CharSequence errString);

    void onFingerprintCheckFailed(CheckFingerprintDialog checkFingerprintDialog, boolean isUplimit);

    void onFingerprintCheckSuccess(CheckFingerprintDialog checkFingerprintDialog);

    void onFingerprintDismiss();
}
