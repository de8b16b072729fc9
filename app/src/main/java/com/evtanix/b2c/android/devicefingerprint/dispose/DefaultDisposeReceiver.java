/*
 * Takes dispose events, posts them to the main looper and routes each one by code to a single
 * DisposeHandler method. Every handler call gets an InnerDisposeResultCallback. On success, that
 * callback records the dispose for getDispose and marks a passed slider as skippable, then it
 * forwards the result to the caller's callback.
 */
package com.evtanix.b2c.android.devicefingerprint.dispose;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.devicefingerprint.model.Dispose;
import com.evtanix.b2c.android.fingerprint.log.DfLog;

public class DefaultDisposeReceiver implements DisposeReceiver {

  private DisposeHandler handler;
  private Handler mainHandler;

  /**
   * Written only by InnerDisposeResultCallback on a true result, so it holds the latest successful
   * dispose, or null.
   */
  private Dispose lastDispose;

  public DefaultDisposeReceiver(@NonNull
  DisposeHandler handler) {
    this.handler = handler;
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Nullable
  @Override
  public Dispose getDispose() {
    return lastDispose;
  }

  @Override
  public void receive(Dispose dispose, DisposeResultCallback callback) {
    if (dispose == null) return;

    // 1. Handle different dispose type with different handlers.
    // 2. Return result for each handle.
    if (handler.getCurrentActivity() == null) {
      // With no Activity yet, dispatch waits 100 ms once and is not retried, so the handler may
      // still find no Activity.
      mainHandler.postDelayed(() -> dispatch(dispose, callback), 100L);
    } else {
      mainHandler.post(() -> dispatch(dispose, callback));
    }

  }

  private void dispatch(Dispose dispose, DisposeResultCallback callback) {
    // The handler's return value is only logged, and nothing here calls the callback when it is
    // false.
    boolean result = false;
    switch (dispose.getCode()) {
      case DisposeConfig.CODE_10507: {
        result = handler.showSliderBlock(dispose, new InnerDisposeResultCallback(callback));
        break;
      }
      case DisposeConfig.CODE_10510: {
        result = handler.showCodeVerify(dispose, new InnerDisposeResultCallback(callback));
        break;
      }
      // 10501, 10502 and 10511 share the message dialog; codes without a case, such as 10503, go
      // to handleGeneric.
      case DisposeConfig.CODE_10501:
      case DisposeConfig.CODE_10502:
      case DisposeConfig.CODE_10511: {
        result = handler.showRiskDialog(dispose, new InnerDisposeResultCallback(callback));
        break;
      }
      default:
        result = handler.handleGeneric(dispose, new InnerDisposeResultCallback(callback));
        break;
    }

    DfLog.logInfo("receiver(): code = " + dispose.getCode() + ", handle rst = " + result);
  }

  public class InnerDisposeResultCallback implements DisposeResultCallback {
    DisposeResultCallback delegate;

    InnerDisposeResultCallback(DisposeResultCallback callback) {
      this.delegate = callback;
    }

    @Override
    public void onResult(boolean result, @NonNull Dispose dispose) {
      DfLog.logInfo("InnerDisposeResultCallback_callback(): result = " + result + ", code = " + dispose.getCode());
      if (result) {
        // 滑块验证成功后设置可忽略标志
        if (dispose.getCode() == DisposeConfig.CODE_10507) {
          // After this, Dispose.canProceed returns false until setConfirmed(true) is called on the
          // same object.
          dispose.setSkippable(true);
        }
        lastDispose = dispose;
      }
      if (delegate != null) delegate.onResult(result, dispose);
    }
  }


}
