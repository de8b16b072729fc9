/*
 * Callbacks a slider dialog uses to report the verification outcome along with itself.
 */
package com.evtanix.b2c.android.devicefingerprint.core.webjs;

import android.app.Dialog;

public interface OnSliderVerifyListener {
    void onVerifySuccess(Dialog dialog);

    void onVerifyFailed(Dialog dialog);
}
