/*
 * Loads a single card from a Falcon package into a FalconHummerContent. loadPackage asks
 * FalconVersionManager for the app and, when it arrives, reads and parses config.json from the
 * app's resource path. loadCard then runs on the main thread: it finds the named card, points it
 * at the package's resources, attaches a render callback and starts loading. Failures such as a
 * null app, an unparsable config, a missing card or a failed render end in a prompt dialog naming
 * the package and the error; a load error from the version manager shows a toast instead.
 */
package com.zenvivo.android.b2c.falcon.main;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.didi.hummer.HummerJsException;
import com.didi.hummer.HummerLayoutRender;
import com.didi.hummer.HummerRenderInfo;
import com.evtanix.hxutils.GlobalHandler;
import com.zenvivo.android.b2c.falcon.config.BaseModel;
import com.zenvivo.android.b2c.falcon.config.FalconConfig;
import com.zenvivo.android.b2c.falcon.core.R;
import com.zenvivo.android.b2c.falcon.page.content.FalconHummerContent;
import com.zenvivo.android.b2c.falcon.util.FalconLog;
import com.zenvivo.android.b2c.falcon.util.FileIOUtils;
import com.zenvivo.android.b2c.falcon.version.FalconVersionManager;
import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppLoadCallback;
import com.zenvivo.android.b2c.falcon.version.common.FalconVersionError;
import com.zenvivo.android.b2c.falcon.version.ui.DialogManager;
import com.zenvivo.android.b2c.falcon.version.ui.FalconDialog;

/**
 * @Description FalconCardView调用通类
 */
public final class FalconCardViewHelper {

  public static final String TAG = "FalconCardViewHelper";

  static void loadPackage(@NonNull FalconHummerContent content,
                          @NonNull String falconName,
                          @NonNull String cardName,
                          Context context) {
    // onAppLoaded reads and parses the config where it is called, and moves dialog and card work
    // to the main thread with GlobalHandler.runOnMain.
    FalconVersionManager.loadApp(falconName, context, new IFalconAppLoadCallback() {

      @Override
      public void onAppLoaded(FalconAPP falconAPP, String sourceType) {
        FalconLog.getMainLogger().i(TAG, "loadFalconPackageFinish,falconName={},sourceType={}", falconAPP == null ? "null" : falconAPP.getFalconName(), sourceType);
        if (falconAPP == null) {
          GlobalHandler.runOnMain(() -> showErrorDialog(falconName, "FalconAPP is Null", content.getContext()));
          return;
        }
        // The config file name is appended directly to the resource path, so that path must end
        // with a separator.
        String configJson = FileIOUtils.readFileToStringByPath(falconAPP.getResourcePath() + "config.json");
        FalconConfig falconConfig = FalconConfig.parse(configJson);
        if (falconConfig == null) {
          FalconLog.getMainLogger().e(TAG, "falconConfig is null");
          GlobalHandler.runOnMain(() -> showErrorDialog(falconName, "Can`t find config.json", content.getContext()));
        } else {
          GlobalHandler.runOnMain(() -> loadCard(content, falconConfig, cardName, falconAPP));
        }
      }

      @Override
      public void onAppLoadError(String falconName, int errorCode, String errorMessage) {
        Toast.makeText(content.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onAppLoadProgress(String falconName, int percent) {

      }

      @Override
      public void onAppLoadFinish(String falconName, String startType, int resultCode, String errorMessage) {
        showErrorDialog(falconName, errorMessage, content.getContext());
      }
    });
  }

  /**
   * Builds a prompt with a fixed title and an OK button that only dismisses it; when DialogManager
   * returns null, nothing is shown.
   */
  private static void showErrorDialog(String falconName, String message, @NonNull Context context) {
    FalconDialog dialog = DialogManager.createPromptDialog(context,
        "Falcon Load Fail",
        "falconName:" + falconName + "\nerrorMessage:" + message,
        "确定");
    if (dialog == null) return;
    Button okBtn = dialog.findViewById(R.id.ok_btn);
    okBtn.setOnClickListener(v -> dialog.dismiss());
    dialog.show();
  }

  private static void loadCard(@NonNull FalconHummerContent content,
                               @NonNull FalconConfig falconConfig,
                               @NonNull String cardName,
                               @NonNull FalconAPP falconAPP) {
    // An unknown card name stops here with a dialog labelled by the config's app id rather than
    // the falcon name.
    BaseModel card = falconConfig.findCard(cardName);
    if (card == null) {
      showErrorDialog(falconConfig.getAppId(), "Can`t find card:" + cardName, content.getContext());
      return;
    }
    // The card gets the package resource path as its prefix before it is handed to the content and
    // loaded.
    card.setPrefixPath(falconAPP.getResourcePath());
    content.initFalconNameAndModel(card);
    // Only render failure is acted on; this callback ignores success and JS exceptions.
    content.setLoadRenderCallback(new HummerLayoutRender.RenderCallback() {
      @Override
      public void onRenderSucceed(HummerRenderInfo hummerRenderInfo) {
        // empty
      }

      @Override
      public void onRenderFailed(HummerRenderInfo hummerRenderInfo) {
        // Posting to the main thread keeps the dialog on the UI thread, whichever thread reports
        // the failure.
        GlobalHandler.postToMain(() -> {
          String message = FalconVersionError.LAYOUT_LOAD_FAILED.getMessage();
          showErrorDialog(falconConfig.getAppId(), message, content.getContext());
        });
      }

      @Override
      public void onJsException(HummerJsException e) {
        // empty
      }
    });
    // Loading starts only after the model and the render callback are set, so a render failure is
    // reported through the callback above.
    content.loadContent();
  }

}
