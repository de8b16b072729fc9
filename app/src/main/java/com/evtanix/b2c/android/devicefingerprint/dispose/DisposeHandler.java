/*
 * One method per kind of dispose, each returning whether it took the dispose on.
 * DefaultDisposeHandler treats false as the cue to show its own fallback.
 */
package com.evtanix.b2c.android.devicefingerprint.dispose;

import android.app.Activity;

import com.evtanix.b2c.android.devicefingerprint.model.Dispose;

public interface DisposeHandler {

  boolean showSliderBlock(Dispose dispose, DisposeResultCallback callback);

  boolean showCodeVerify(Dispose dispose, DisposeResultCallback callback);

  boolean handleGeneric(Dispose dispose, DisposeResultCallback callback);

  boolean showRiskDialog(Dispose dispose, DisposeResultCallback callback);

  Activity getCurrentActivity();

}
