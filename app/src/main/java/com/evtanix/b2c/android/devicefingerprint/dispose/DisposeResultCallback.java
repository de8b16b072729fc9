package com.evtanix.b2c.android.devicefingerprint.dispose;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.devicefingerprint.model.Dispose;

/**
 * May be called more than once per dispose, such as after a slider failure followed by a retry.
 */
public interface DisposeResultCallback {
  /**
   * The dispose result callback.
   *
   * @param result  the operation result of the dispose
   * @param dispose the handled dispose
   */
  void onResult(boolean result, @NonNull Dispose dispose);
}
