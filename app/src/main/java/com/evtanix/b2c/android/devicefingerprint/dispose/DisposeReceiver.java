/*
 * Entry point for incoming dispose events, plus access to the most recently recorded dispose,
 * which may be null.
 */
package com.evtanix.b2c.android.devicefingerprint.dispose;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.devicefingerprint.model.Dispose;

public interface DisposeReceiver {

  @Nullable
  Dispose getDispose();

  void receive(Dispose dispose, DisposeResultCallback callback);
}
