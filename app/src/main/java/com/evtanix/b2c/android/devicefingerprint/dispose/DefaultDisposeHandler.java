/*
 * Wraps an optional next DisposeHandler. For slider and risk-dialog requests, the next handler
 * gets the first try, and this class shows its own dialog only when that returns false. Code
 * verification and generic handling pass straight through. The Activity for the fallback dialogs
 * also comes from the next handler, so with no next handler every method returns false. The
 * initial callback only supplies the slider's user agent and theme.
 */
package com.evtanix.b2c.android.devicefingerprint.dispose;

import android.app.Activity;
import android.app.Dialog;

import com.evtanix.b2c.android.devicefingerprint.DeviceRiskControlManager;
import com.evtanix.b2c.android.devicefingerprint.R;
import com.evtanix.b2c.android.devicefingerprint.core.RiskControlDialog;
import com.evtanix.b2c.android.devicefingerprint.core.SliderBlockManager;
import com.evtanix.b2c.android.devicefingerprint.core.webjs.OnSliderVerifyListener;
import com.evtanix.b2c.android.devicefingerprint.model.Dispose;

public class DefaultDisposeHandler implements DisposeHandler {

  /**
   * May be null, and every method checks it before delegating.
   */
  private DisposeHandler nextHandler;

  private DeviceRiskControlManager.OnInitialCallback initialCallback;

  public DefaultDisposeHandler(DisposeHandler handler, DeviceRiskControlManager.OnInitialCallback callback) {
    nextHandler = handler;
    initialCallback = callback;
  }

  @Override
  public boolean showSliderBlock(Dispose dispose, DisposeResultCallback callback) {
    // A true result from the next handler ends the call here, so its own UI takes priority over
    // the built-in slider.
    if (nextHandler != null) {
      boolean result = nextHandler.showSliderBlock(dispose, callback);
      if (result) {
        return true;
      }
    }
    if (dispose == null) {
      return false;
    }
    Activity activity = getCurrentActivity();
    if (activity == null) {
      return false;
    }

    // The slider page address is read from a string resource, which is why a live Activity is
    // needed first.
    String url = activity.getString(R.string.slide_web_url);
    Dialog dialog = new SliderBlockManager.Builder()
      .setUserAgent(initialCallback != null ? initialCallback.getUserAgent() : null)
      .setServerUrl(url)
      .setTheme(initialCallback != null ? initialCallback.getTheme() : 0)
      .setVerifyListener(new OnSliderVerifyListener() {
        // Success reports true to the callback before the dialog dismisses itself.
        @Override
        public void onVerifySuccess(Dialog slideDialog) {
          if (callback != null) {
            callback.onResult(true, dispose);
          }
          slideDialog.dismiss();
        }

        // A failed check reports false but leaves the dialog showing.
        @Override
        public void onVerifyFailed(Dialog slideDialog) {
          if (callback != null) {
            callback.onResult(false, dispose);
          }
        }
      })
      .setCloseListener((v) -> {
        if (callback != null) {
          callback.onResult(false, dispose);
        }
      })
      .setActivity(activity)
      .show();
    // True only when the builder returned a dialog that is on screen; a null dialog counts as not
    // handled.
    return dialog != null && dialog.isShowing();
  }

  @Override
  public boolean showCodeVerify(Dispose dispose, DisposeResultCallback callback) {
    if (nextHandler != null) return nextHandler.showCodeVerify(dispose, callback);
    return false;
  }

  @Override
  public boolean handleGeneric(Dispose dispose, DisposeResultCallback callback) {
    if (nextHandler != null) return nextHandler.handleGeneric(dispose, callback);
    return false;
  }

  @Override
  public boolean showRiskDialog(Dispose dispose, DisposeResultCallback callback) {
    if (nextHandler != null) {
      boolean result = nextHandler.showRiskDialog(dispose, callback);
      if (result) {
        return true;
      }
    }
    if (dispose == null) {
      return false;
    }
    Activity activity = getCurrentActivity();
    if (activity == null) {
      return false;
    }

    // The single button only dismisses the dialog, and this fallback never calls the result
    // callback.
    String btnText = activity.getString(R.string.ok_btn_string);
    // The message is the dispose's msg param, which is absent when Dispose.create got an empty
    // msg.
    Dialog dialog = new RiskControlDialog.Builder(getCurrentActivity())
      .setCancelable(true)
      .setMessage(dispose.getParam(Dispose.KEY_MSG))
      .setButton(btnText, (dialogInterface, type) -> dialogInterface.dismiss()).create();
    dialog.show();
    return dialog.isShowing();
  }

  @Override
  public Activity getCurrentActivity() {
    // There is no Activity lookup here, so without a next handler the fallback dialogs can never
    // be shown.
    if (nextHandler != null) {
      return nextHandler.getCurrentActivity();
    } else {
      return null;
    }
  }


}
